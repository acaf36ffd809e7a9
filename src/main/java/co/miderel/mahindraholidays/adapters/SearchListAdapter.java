/*
 * Shows a flat search list in which region header rows and place rows are mixed, with each item's
 * isHeader flag choosing its row type. Header rows show the region name and an icon that depends
 * on isRecent. Place rows show the place name and report their position to the hosting context,
 * but only when that context implements PlaceClickListener.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.SearchListModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = SearchListFragment.class.getSimpleName();
    private List<SearchListModel> items;
    private PlaceClickListener listener;

    public SearchListAdapter(Context context, List<SearchListModel> items) {
        Logger.logVerbose(TAG, "SearchListRecyclerAdapter");
        this.items = items;
        // The listener is taken only from the context passed in; if it does not implement the
        // interface, place rows ignore taps.
        if (context instanceof PlaceClickListener) {
            this.listener = (PlaceClickListener) context;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(TAG, "getItemCount");
        // The item list must be non-null; size() is called without a check.
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(TAG, "getItemViewType");
        Logger.logDebug(TAG, "position = " + position);
        // 0 = region header, 1 = place row
        if (items.get(position).isHeader) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger.logVerbose(TAG, "onBindViewHolder");
        Logger.logDebug(TAG, "position = " + position);
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.placeName.setText(items.get(position).region);
            // Both branches set an icon, so a recycled header never keeps the icon from an earlier
            // row.
            if (items.get(position).isRecent)
                headerHolder.mapIcon.setImageResource(R.drawable.recent_search);
            else
                headerHolder.mapIcon.setImageResource(R.drawable.map);
        } else if (holder instanceof PlaceViewHolder) {
            PlaceViewHolder placeHolder = (PlaceViewHolder) holder;
            placeHolder.placeName.setText(items.get(position).name);
            // The row's position is stored as the tag of the name view.
            placeHolder.placeName.setTag(position);
            placeHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Only the position is passed, so the receiver must look the place up in
                        // the same list the adapter holds.
                        listener.onPlaceSelected(position);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        // The view type returned by getItemViewType picks the layout. Any other value gets a bare
        // View wrapped in EmptyViewHolder, which onBindViewHolder leaves untouched because it is
        // neither holder type.
        if (viewType == 0) {
            View headerView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_list_header_item_non_member, parent, false);
            return new HeaderViewHolder(headerView);
        } else if (viewType == 1) {
            View childView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_list_item_non_member, parent, false);
            return new PlaceViewHolder(childView);
        } else {
            View emptyView = new View(parent.getContext());
            return new EmptyViewHolder(emptyView);
        }
    }

    /**
     * Receives the list position of the tapped place row.
     */
    public interface PlaceClickListener {
        void onPlaceSelected(int tag);
    }

    /**
     * Header row views: the region name and the icon for recent or map headers.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView placeName;
        private final ImageView mapIcon;

        HeaderViewHolder(View itemView) {
            super(itemView);
            this.placeName = itemView.findViewById(R.id.tv_place_name);
            this.mapIcon = itemView.findViewById(R.id.iv_map);
        }
    }

    public class PlaceViewHolder extends RecyclerView.ViewHolder {
        private final TextView placeName;
        private final LinearLayout rootView;

        PlaceViewHolder(View itemView) {
            super(itemView);
            this.placeName = itemView.findViewById(R.id.tv_place_name);
            this.rootView = itemView.findViewById(R.id.root_view);
        }
    }
}
