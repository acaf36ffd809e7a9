/*
 * Shows request categories as icon-and-title rows and reports the tapped row's position to the
 * context, which must implement ItemClickListener. Items with category key "RFR" are removed from
 * the caller's list in the constructor, so the list it passed is changed too, and positions
 * reported later refer to the shortened list.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

import core.common.util.StringUtils;

import java.util.List;

public class RaiseRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RaiseRequestModel> items;
    private ItemClickListener listener;

    public RaiseRequestAdapter(List<RaiseRequestModel> items, Context context) {
        this.items = items;
        this.context = context;
        removeRfrItems(items);
        listener = (ItemClickListener) context;
    }

    /**
     * Removes in place while walking forward by index; each item's catKey must be non-null, since
     * equals is called on it.
     */
    private void removeRfrItems(List<RaiseRequestModel> items) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).catKey.equals("RFR")) {
                items.remove(i);
            }
        }
    }

    public interface ItemClickListener {
        void onItemClicked(int position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder itemHolder = (CategoryViewHolder) holder;
        int adapterPosition = holder.getAdapterPosition();
        RaiseRequestModel model = items.get(adapterPosition);
        if (holder.getAdapterPosition() == -1)
            return;

        // The icon resource is chosen by the model from its own catKey.
        itemHolder.icon.setImageResource(model.loadRequestImage(context, model.catKey));
        // With an empty title the view keeps whatever text it already had.
        if (!StringUtils.isEmpty(model.catTitle)) {
            itemHolder.title.setText(model.catTitle);
        }
        // Reads the position at tap time, so a row that has moved since binding reports its
        // current index.
        itemHolder.rootView.setOnClickListener(v -> listener.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_raise_a_request, parent, false);
        return new CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private RelativeLayout rootView;
        private TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_profile_update);
            title = itemView.findViewById(R.id.tv_update_profile);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }
}
