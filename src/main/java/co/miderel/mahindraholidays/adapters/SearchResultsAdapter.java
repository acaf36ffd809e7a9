/*
 * Shows resort search results as a RecyclerView that mixes sub-header rows and resort rows.
 * getItemViewType picks 0 for models flagged isHeader and 1 otherwise. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills whichever holder it gets. A tap on a resort
 * image is reported to the listener by row position, and updateResorts swaps in a whole new list.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.nonMember.ResortListItemModel;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import java.util.ArrayList;

public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;

    public interface OnResortClickListener {
        void onResortClick(int position);
    }

    /**
     * Replaced, not merged, by updateResorts; getItemCount calls size on it, so it must not be
     * null.
     */
    private ArrayList<ResortListItemModel> resorts;
    /**
     * May be null, in which case resort images get no click handler on bind.
     */
    private OnResortClickListener listener;

    public SearchResultsAdapter(Context context, ArrayList<ResortListItemModel> resorts, OnResortClickListener listener) {
        this.resorts = resorts;
        this.listener = listener;
        this.context = context;
    }

    /**
     * The new list is used by reference, and every row is redrawn.
     */
    public void updateResorts(ArrayList<ResortListItemModel> resorts) {
        this.resorts = resorts;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return resorts.size();
    }

    /**
     * Example: a list of header, resort, resort gives types 0, 1, 1, so the first row uses the
     * sub-header layout.
     */
    @Override
    public int getItemViewType(int position) {
        if (resorts.get(position).isHeader()) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ResortListItemModel resort = resorts.get(position);
        if (holder instanceof SubHeaderViewHolder) {
            SubHeaderViewHolder subHeaderHolder = (SubHeaderViewHolder) holder;
            // Header models reuse the resort fields: the city goes into the count view and the
            // name into the header view.
            subHeaderHolder.countText.setText(resort.getResortCity());
            subHeaderHolder.headerText.setText(resort.getResortName());
        } else if (holder instanceof ResortViewHolder) {
            ResortViewHolder resortHolder = (ResortViewHolder) holder;
            if (resort != null) {
                resortHolder.typeText.setText(resort.getResortType());
                resortHolder.nameText.setText(resort.getResortName());
                resortHolder.cityText.setText(resort.getResortState());
                // ImageLoader is given the resort id rather than a URL, with resort1 as the
                // placeholder.
                ImageLoader.getInstance().displayResortImage(resortHolder.imageView, resort.getResortId(), context, R.drawable.resort1);
                if (listener !=null){
                    resortHolder.imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position from this bind, not the model itself.
                            listener.onResortClick(position);
                        }
                    });
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            View headerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_result_recycler_sub_header, viewGroup, false);
            viewHolder = new SubHeaderViewHolder(headerView);
        } else if (viewType == 1) {
            View resortView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_nonmember_resort_item, viewGroup, false);
            viewHolder = new ResortViewHolder(resortView);
        } else {
            // A type other than 0 or 1 gets a bare View, so such a row shows nothing.
            viewHolder = new EmptyViewHolder(new View(context));
        }
        return viewHolder;
    }

    public class ResortViewHolder extends RecyclerView.ViewHolder {
        private final TextView typeText;
        private final TextView nameText;
        private final TextView cityText;
        private final ImageView imageView;

        ResortViewHolder(View view) {
            super(view);
            typeText = (TextView) view.findViewById(R.id.tv_resort_type);
            nameText = (TextView) view.findViewById(R.id.tv_resort_name);
            cityText = (TextView) view.findViewById(R.id.tv_resort_city);
            imageView = (ImageView) view.findViewById(R.id.iv_resort_image);
        }
    }

    public class SubHeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView headerText;
        private final TextView countText;

        SubHeaderViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.tv_place_sub_header);
            countText = view.findViewById(R.id.tv_place_count_sub_header);
        }
    }
}
