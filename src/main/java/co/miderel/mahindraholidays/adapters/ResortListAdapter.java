/*
 * Shows resorts by id, building each row from a search-result record fetched from DatabaseHelper:
 * name, terrain, state, review count, offer count, image and room types. Each bind also resets the
 * row's fixed look, because holders are recycled between rows. That look is the padding, a hidden
 * waiting layout and separator, the room-text colour and a hidden unavailable label. Tapping a row
 * passes the resort id and position to the host activity, if it implements ResortClickListener.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.SearchResultModel;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

public class ResortListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = ResortListAdapter.class.getSimpleName();
    /**
     * Kept by reference from the caller and must be non-null, since getItemCount calls size on it.
     */
    private ArrayList<Integer> resortIds;
    private DatabaseHelper resortData;
    private Context context;
    private ResortClickListener listener;

    /**
     * Implemented by the host activity; receives the tapped resort's id and its row position.
     */
    public interface ResortClickListener {
        void onResortOfferSelected(int resortId, int position);
    }

    public ResortListAdapter(Activity context, ArrayList<Integer> resortIds) {
        Logger.logVerbose(tag, "OfferResortDetailRecyclerAdapter");
        this.resortIds = resortIds;
        this.context = context;
        // The database handle is obtained once and used for every row lookup.
        resortData = DatabaseHelper.getInstance(context);
        if (context instanceof ResortClickListener) {
            listener = (ResortClickListener) context;
        }

    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return resortIds.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        Logger.logDebug(tag, "position = " + position);
        ResortOfferViewHolder resortOfferViewHolder = (ResortOfferViewHolder) holder;
        SearchResultModel searchResultModel = null;
        // A failed lookup is logged and the row continues with a null model, so only the common
        // styling below is applied.
        try {
            searchResultModel = resortData.getSearchResultForResort(resortIds.get(position));
            if (searchResultModel != null){
                // Marks the fetched record as having rooms available before it is shown.
                searchResultModel.roomAvailable = 1;
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", "" + e.getMessage());
        }

        // getDimension returns pixels as a float and the cast truncates, so 19dp on a 1.5 density
        // screen gives 28.5 and then 28.
        int padding = (int) context.getResources().getDimension(R.dimen.padding19dp);
        resortOfferViewHolder.confirmLayout.setPadding(padding,padding,padding,padding);

        if (searchResultModel != null) {
            resortOfferViewHolder.name.setText(searchResultModel.resortName);
            resortOfferViewHolder.type.setText(searchResultModel.resortTerrain);
            resortOfferViewHolder.city.setText(searchResultModel.state);
            // Shows the count, a space and then the reviews string.
            resortOfferViewHolder.reviewText.setText(String.valueOf(searchResultModel.reviewsCount + " " + context.getString(R.string.reviews)));

            // Zero offers hide the icon and blank the text. One offer uses the singular offer_text
            // string; more use offers_text, so a count of 3 shows "3 " followed by offers_text.
            if (searchResultModel.offerCount == 0) {
                resortOfferViewHolder.offerIcon.setVisibility(View.GONE);
                resortOfferViewHolder.offerText.setText("");
            } else {
                resortOfferViewHolder.offerIcon.setVisibility(View.VISIBLE);
                if (searchResultModel.offerCount > 1) {
                    resortOfferViewHolder.offerText.setText(searchResultModel.offerCount + " " + context.getResources().getString(R.string.offers_text));
                } else {
                    resortOfferViewHolder.offerText.setText(searchResultModel.offerCount + " " + context.getResources().getString(R.string.offer_text));
                }
            }

            // The image is chosen by resort id, with resort1 as the placeholder.
            ImageLoader.getInstance().displayResortImage(resortOfferViewHolder.resortImage, searchResultModel.resortId, context, R.drawable.resort1);

            resortOfferViewHolder.roomAvailableText.setText(searchResultModel.roomTypes);
        }
        // This fixed state is applied to every row whether or not the lookup succeeded.
        resortOfferViewHolder.unavailableIcon.setImageResource(R.drawable.r2);

        resortOfferViewHolder.waitingLayout.setVisibility(View.GONE);
        resortOfferViewHolder.separatorView.setVisibility(View.GONE);
        resortOfferViewHolder.roomAvailableText.setTextColor(context.getResources().getColor(R.color.fontPrimary80));
        resortOfferViewHolder.unavailableLabel.setVisibility(View.INVISIBLE);
        // The id is read from the list at the bound position when the row is tapped.
        resortOfferViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.onResortOfferSelected(resortIds.get(position), position);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_result_recycler_item_offer, parent, false);
        return new ResortOfferViewHolder(root);
    }

    public class ResortOfferViewHolder extends RecyclerView.ViewHolder  {
        private final TextView name;
        private final TextView type;
        private final TextView city;
        private final TextView offerText;
        private final TextView reviewText;
        private final TextView roomAvailableText;
        private final TextView unavailableLabel;
        private final ImageView unavailableIcon;
        private final ImageView resortImage;
        private final ImageView offerIcon;
        private final LinearLayout waitingLayout;
        private final LinearLayout confirmLayout;
        private final ViewGroup rootView;
        private final View separatorView;

        ResortOfferViewHolder(View itemView){
            super(itemView);
            name = itemView.findViewById(R.id.tv_resort_name);
            type = itemView.findViewById(R.id.tv_resort_type);
            city = itemView.findViewById(R.id.tv_resort_city);
            offerText = itemView.findViewById(R.id.tv_offer);
            reviewText = itemView.findViewById(R.id.tv_review);
            roomAvailableText = itemView.findViewById(R.id.tv_room_available);
            unavailableLabel = itemView.findViewById(R.id.tv_yellow_unavailable);
            unavailableIcon = itemView.findViewById(R.id.iv_unavailable);
            resortImage = itemView.findViewById(R.id.iv_resort_image);
            offerIcon = itemView.findViewById(R.id.iv_offer);
            waitingLayout = itemView.findViewById(R.id.ll_waiting);
            confirmLayout = itemView.findViewById(R.id.ll_confirm);
            rootView = itemView.findViewById(R.id.root_view);
            separatorView = itemView.findViewById(R.id.view);
        }
    }
}
