/*
 * Lists reshape-demand entries as resort cards. Each entry is joined with a locally stored image
 * record found by its ReshapeID. That record supplies the resort name and state shown on the card,
 * while the entry itself decides the star badge and keys the resort image. Taps are reported to
 * the listener with the bound position and the adapter's list, and setItems swaps the list and
 * redraws every row.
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
import co.miderel.mahindraholidays.models.ReshapeDemandImageModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.List;

public class ReshapeDemandAdapter extends RecyclerView.Adapter<ReshapeDemandAdapter.ReshapeDemandViewHolder> {

    private final Context context;
    private final ResortDatabaseHelper database;
    private List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> items;
    private ReshapeDemandListener listener;

    public ReshapeDemandAdapter(Context context, ReshapeDemandListener listener, List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> items) {
        database = ResortDatabaseHelper.getInstance(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(ReshapeDemandViewHolder holder, final int position) {
        // Looked up on every bind. A null result means there is no stored record for this ID,
        // which selects the blank-text branch below.
        final ReshapeDemandImageModel reshapeDemandImageModel = database.getReshapeDemandImageModel(items.get(position).ReshapeID);

        // The star shows only when r_Method equals RRA, ignoring case. A null method hides it, so
        // a recycled holder never keeps an old star.
        if (items.get(position).r_Method != null && items.get(position).r_Method.equalsIgnoreCase("RRA")) {
            holder.starImage.setVisibility(View.VISIBLE);
        } else {
            holder.starImage.setVisibility(View.GONE);
        }

        if (reshapeDemandImageModel != null) {
            holder.resortNameText.setText(reshapeDemandImageModel.resortName == null ? "" : reshapeDemandImageModel.resortName);
            // The city view is filled from the record's state field. Null fields become empty
            // strings so recycled rows don't keep old text.
            holder.cityText.setText(reshapeDemandImageModel.state == null ? "" : reshapeDemandImageModel.state);
            // The image is requested in both branches with the same placeholder, keyed by the
            // entry's ReshapeID rather than by the record.
            ImageLoader.getInstance().displayResortImage(holder.resortImage, items.get(position).ReshapeID, context, R.drawable.default_event_image);

            // Click handling is set only when the database has a record; otherwise the holder's
            // click listener is cleared.
            holder.rootView.setOnClickListener(v -> {
                // position is fixed at bind time, but items is read from the field when tapped, so
                // after setItems the listener gets the new list.
                listener.onResortClicked(position, items);
            });

        } else {
            holder.resortNameText.setText("");
            holder.cityText.setText("");
            holder.rootView.setOnClickListener(null);
            ImageLoader.getInstance().displayResortImage(holder.resortImage, items.get(position).ReshapeID, context, R.drawable.default_event_image);

        }


    }

    @Override
    public ReshapeDemandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_reshape_demand_item, parent, false);
        return new ReshapeDemandViewHolder(v);
    }

    public void setItems(List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> itemLists) {
        // Only the reference is stored, so later changes the caller makes to this list show up on
        // the next bind. notifyDataSetChanged rebinds every row because no per-item diff is
        // computed.
        items = itemLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }


    public interface ReshapeDemandListener {
        void onResortClicked(int position, List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> items);
    }

    /**
     * Looks up its views once at creation so that binding only sets values.
     */
    public static class ReshapeDemandViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final ImageView resortImage;
        private final ImageView starImage;
        private final TextView resortNameText;
        private final TextView cityText;

        public ReshapeDemandViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            resortImage = itemView.findViewById(R.id.iv_resort);
            starImage = itemView.findViewById(R.id.iv_star);
            resortNameText = itemView.findViewById(R.id.tv_resort_name);
            cityText = itemView.findViewById(R.id.tv_resort_city);
        }
    }
}
