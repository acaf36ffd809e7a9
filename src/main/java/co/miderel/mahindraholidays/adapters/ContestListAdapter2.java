/*
 * Shows contest images in a RecyclerView and opens ContestActivity for the one tapped. addContests
 * appends contests and also replaces the shared image base path, so each row's image URL is that
 * path joined with the contest's image name. The token from the constructor and the image path go
 * to the opened activity along with the contest itself.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ContestActivity;
import co.miderel.mahindraholidays.models.contestList.ContestList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class ContestListAdapter2 extends RecyclerView.Adapter<ContestListAdapter2.ContestViewHolder> {

    private String token;

    /**
     * Starts empty and only grows; addContests appends, and nothing here removes entries.
     */
    private ArrayList<ContestList> contests = new ArrayList<>();
    private Context context;
    /**
     * Null until addContests runs. It is shared by every row, so a later call also changes the URL
     * prefix of rows added earlier.
     */
    private String imagePath;

    public ContestListAdapter2(Context context, Boolean isFirst, String token) {
        this.token = token;
        this.context = context;
    }

    /**
     * notifyDataSetChanged redraws every row, since all of them may now use the new image path.
     */
    public void addContests(List<ContestList> contestList, String imagePath) {
        this.imagePath = imagePath;
        contests.addAll(contestList);
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(ContestViewHolder holder, int position) {

        final ContestList contestList = contests.get(position);
        // Glide loads imagePath followed by the image name, e.g. /images/ and a.jpg give
        // /images/a.jpg, and shows the placeholder while loading.
        RequestBuilder build = (RequestBuilder) Glide.with(context).load(imagePath + contests.get(position).getImage()).placeholder(R.drawable.default_event_image);
        build.into(holder.imageView);

        // The listener captures this row's contest, so a tap opens the contest bound here.
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(holder.itemView.getContext(), ContestActivity.class);
            intent.putExtra("obj", contestList);
            intent.putExtra("fromadapter", true);
            // The same token is put under both the "hfrpTokenn" and "hfrpToken" keys.
            intent.putExtra("hfrpTokenn", token);
            intent.putExtra("hfrpToken", token);
            intent.putExtra("imagePath", imagePath);
            // NEW_TASK is set because the activity is started from the item view's context, and
            // starting an activity from a context that is not an Activity requires it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            holder.itemView.getContext().startActivity(intent);
        });

    }

    @Override
    public ContestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.contest_image_item, parent, false);
        return new ContestViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return contests.size();
    }

    public class ContestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private ImageView imageView;

        public ContestViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivContestList);
        }

        @Override
        public void onClick(View view) {

        }
    }

}
