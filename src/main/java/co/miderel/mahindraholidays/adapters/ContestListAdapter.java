/*
 * Shows a list of contests, each with an image built from a shared base URL plus the contest's own
 * image path, and with an optional subheader, description and refer button. Callers fill it with
 * setContests to replace the rows or appendContests to add more, and both reset the base URL used
 * by every row. Tapping a row opens ContestActivity with the contest and base URL as extras, while
 * the refer button hands the adapter's single referral code to the listener.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ContestActivity;
import co.miderel.mahindraholidays.models.contestList.ContestList;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ContestListAdapter extends RecyclerView.Adapter<ContestListAdapter.ContestViewHolder>{

    private Context context;
    private ArrayList<ContestList> contests;
    private ReferClickListener referListener;
    private String referralCode;
    /**
     * Fixed for the adapter's life, so every row takes the same branch in onBindViewHolder and
     * hidden views never need to be made visible again. It is unboxed there, so it must not be
     * null.
     */
    private Boolean hideDetails;
    private String imageBaseUrl;

    public ContestListAdapter(Context context, Boolean hideDetails, String referalCode, ReferClickListener listener) {
        contests = new ArrayList<>();
        this.referListener = listener;
        this.referralCode = referalCode;
        this.context = context;
        this.hideDetails = hideDetails;
    }

    /**
     * Adds to the end of the current list; the new base URL also applies to rows already shown,
     * and the whole list is redrawn.
     */
    public void appendContests(List<ContestList> contests, String imageBaseUrl) {
        this.imageBaseUrl = imageBaseUrl;
        this.contests.addAll(contests);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final ContestViewHolder holder, int position) {
        ContestList contest = contests.get(position);
        if (hideDetails) {
            holder.subheader.setVisibility(View.GONE);
            holder.description.setVisibility(View.GONE);
            holder.referButton.setVisibility(View.GONE);
        } else {
            holder.subheader.setText(contest.getSubheader());
            holder.description.setText(contest.getDescription());
        }
        // Every row passes the same referralCode, whichever contest it shows; in hidden mode the
        // button is gone but the listener is still attached.
        holder.referButton.setOnClickListener(view -> referListener.onReferClicked(referralCode));
        // Example: a base of "img/" and an image of "c1.png" load "img/c1.png"; the placeholder
        // shows until the image arrives.
        Glide.with(context)
                .load(imageBaseUrl + contests.get(position).getImage())
                .placeholder(R.drawable.default_event_image).into(holder.contestImage);

        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(holder.itemView.getContext(), ContestActivity.class);
            intent.putExtra("obj", contest);
            intent.putExtra("imagePath", imageBaseUrl);
            intent.putExtra("fromadapter", true);
            // The start is made from the row view's context, which need not be an activity; this
            // flag allows that.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            holder.itemView.getContext().startActivity(intent);
        });
    }

    @NonNull
    @Override
    public ContestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contest_list_item, parent, false);
        return new ContestViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return contests.size();
    }

    /**
     * Clears first, so unlike appendContests the old rows are dropped before the new ones are
     * added.
     */
    public void setContests(List<ContestList> contests, String imageBaseUrl) {
        this.contests.clear();
        this.imageBaseUrl = imageBaseUrl;
        this.contests.addAll(contests);
        notifyDataSetChanged();
    }

    public interface ReferClickListener {
        void onReferClicked(String code);
    }


    public class ContestViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView contestImage;
        private TextView subheader;
        private TextView description;
        private Button referButton;

        public ContestViewHolder(@NonNull View itemView) {
            super(itemView);

            subheader=itemView.findViewById(R.id.tvHeader);
            description=itemView.findViewById(R.id.tvDescription);
            contestImage=itemView.findViewById(R.id.ivContestList);
            referButton = itemView.findViewById(R.id.btnRefer);
        }

        @Override
        public void onClick(View view) {
        }
    }
}
