/*
 * Shows non-member room types in a RecyclerView, one row per model with type, description,
 * address, an image and a variable list of sub-description rows. onCreateViewHolder inflates the
 * row once per holder. onBindViewHolder fills the row and rebuilds the sub-description rows from
 * scratch on each bind. The context given to the constructor must be an Activity whenever a model
 * has sub-descriptions, because their rows are inflated through that Activity's inflater.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.nonMember.RoomTypeModel;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class NonMemberRoomTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount calls size on it directly, so it must not be null.
     */
    private ArrayList<RoomTypeModel> roomTypes;
    private final Context context;

    public NonMemberRoomTypeAdapter(ArrayList<RoomTypeModel> roomTypes,Context context){
        this.roomTypes = roomTypes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return roomTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomTypeViewHolder roomTypeViewHolder = (RoomTypeViewHolder) holder;
        RoomTypeModel roomTypeModel = roomTypes.get(position);
        // A null entry still occupies a row but leaves the holder's views as they were.
        if (roomTypeModel != null) {
            roomTypeViewHolder.bedroomText.setText(roomTypeModel.getRoomType());
            roomTypeViewHolder.descriptionText.setText(roomTypeModel.getDescription());
            roomTypeViewHolder.addressText.setText(roomTypeModel.getAddress());
            // ImageLoader loads the model's URL and shows resort1 as the placeholder.
            ImageLoader.getInstance().displayImageWithPlaceholder(roomTypeViewHolder.imageView, roomTypeModel.getImageURL(), context, R.drawable.resort1);

            // Add SubDescription Values
            roomTypeViewHolder.subPointsLayout.removeAllViews();
            // The removal just above matters because holders are reused; without it, a recycled
            // row would keep the previous room type's sub-descriptions and add these to them.
            if(roomTypeModel.getSubDescription() != null) {
                for (int i = 0; i < roomTypeModel.getSubDescription().size(); i++) {
                    // Inflated with a null parent, so the row root's layout parameters are not
                    // resolved against subPointsLayout. The cast to Activity throws
                    // ClassCastException if the context is not one.
                    RelativeLayout layout = (RelativeLayout) ((Activity)context).getLayoutInflater().inflate(R.layout.adapter_nonmember_roomtype_subdescription, null);
                    ((TextView) layout.findViewById(R.id.roomtypeDescriptionTv)).setText((CharSequence) roomTypeModel.getSubDescription().get(i));
                    // A row is inflated for each entry, but added only when StringUtils.isEmpty returns false
                    // for that string.
                    if (!StringUtils.isEmpty(roomTypeModel.getSubDescription().get(i)))
                        roomTypeViewHolder.subPointsLayout.addView(layout);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nonmember_roomtype, parent, false);
        return new RoomTypeViewHolder(view);
    }


    public class RoomTypeViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView bedroomText;
        private final TextView descriptionText;
        private final TextView addressText;
        private final LinearLayout subPointsLayout;

        /**
         * Views are looked up once per holder and reused by every bind.
         */
        RoomTypeViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.roomTypeIv);
            bedroomText = view.findViewById(R.id.roomTypeBedroomTv);
            descriptionText = view.findViewById(R.id.roomTypeDescriptionTv);
            addressText = view.findViewById(R.id.roomTypeAddressTv);
            subPointsLayout = view.findViewById(R.id.roomTypeSubPointsLl);


        }
    }

}
