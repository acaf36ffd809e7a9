/*
 * Lists dates paired with room-type labels taken from ProcessingModel entries. Tapping a row calls
 * onRoomTypeSelected with no position. viewMode 1 shows each entry's own room type; viewMode 2
 * shows the same headerText on every row. Any other mode leaves the label as the layout or a
 * recycled holder set it. The Context argument is not stored.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.DateUtils2;

import java.util.ArrayList;

public class RoomTypeAdapter extends RecyclerView.Adapter<RoomTypeAdapter.RoomTypeViewHolder> {
    private ArrayList<ProcessingModel> roomTypes;
    private OnRoomTypeClickListener listener;
    private String headerText;
    private int viewMode;

    public RoomTypeAdapter(Context context, ArrayList<ProcessingModel> roomTypes, String headerText, int viewMode, OnRoomTypeClickListener listener) {
        this.roomTypes = roomTypes;
        this.headerText = headerText;
        this.viewMode = viewMode;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RoomTypeViewHolder holder, int position) {
        // Hides the divider under the last row; no branch makes it visible again.
        if (position == roomTypes.size()-1) {
            holder.itemView.findViewById(R.id.hori_view).setVisibility(View.GONE);
        }
        // Dates arrive in the yyyy-MM-dd'T'HH:mm:ss layout and are shown as day, short month name
        // and year.
        holder.dateText.setText(DateUtils2.reformatDate(roomTypes.get(position).date,"yyyy-MM-dd'T'HH:mm:ss","dd MMM yyyy"));

        switch(viewMode){

            case 1:
                // A non-empty selectedRoomType takes priority. Otherwise the label joins type,
                // count and a trailing bar, so RoomType "Studio" with count 2 becomes "Studio X 2
                // | ".
                if (roomTypes.get(position).selectedRoomType !=null && !roomTypes.get(position).selectedRoomType.isEmpty()) {
                    holder.roomTypeText.setText(roomTypes.get(position).selectedRoomType);
                } else {
                    holder.roomTypeText.setText(roomTypes.get(position).RoomType+" X "+roomTypes.get(position).selectedRoomCount+" | ");
                }
                break;
            case 2:
                holder.roomTypeText.setText(headerText);
                break;

        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRoomTypeSelected();
            }
        });
    }

    @Override
    public RoomTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_room_type_item, viewGroup, false);
        return new RoomTypeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return roomTypes.size();
    }

    /**
     * The callback takes no position, so every row triggers the same action.
     */
    public interface OnRoomTypeClickListener {
        void onRoomTypeSelected();
    }

    public class RoomTypeViewHolder extends RecyclerView.ViewHolder {
        private final TextView dateText;
        private final TextView roomTypeText;
        private LinearLayout rootLayout;


        /**
         * Looks up the date, label and root views once per inflated row; the root layout receives
         * the tap.
         */
        public RoomTypeViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.wait_booking_date_tv);
            roomTypeText = (TextView) itemView.findViewById(R.id.tv_br1);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.view_root);
        }
    }
}
