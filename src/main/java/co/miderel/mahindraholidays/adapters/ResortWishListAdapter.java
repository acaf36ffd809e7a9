/*
 * Shows wish-listed resorts in a RecyclerView built on the home_list_row layout. Each row gets
 * terrain name, resort name and state from the model, a bookmark icon fixed to the red drawable,
 * and an offer label built from the ReshapeDemandImageModel that ResortDatabaseHelper returns for
 * the resort id. The resort image is loaded through ImageLoader. Row taps go to the hosting
 * Activity when it implements OnBookmarkClickListener; otherwise no listener is set and taps do
 * nothing. setWishList swaps the list and redraws every row.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.MyWishListModel;
import co.miderel.mahindraholidays.models.ReshapeDemandImageModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.util.StringUtils;

import java.util.List;

public class ResortWishListAdapter extends RecyclerView.Adapter<ResortWishListAdapter.ResortViewHolder> {
    private String tag = ResortWishListAdapter.class.getSimpleName();
    private List<MyWishListModel> wishList;
    private OnBookmarkClickListener listener;
    private Context context;
    private ResortDatabaseHelper dataStore;


    /**
     * Only the Activity and the wish list are kept; the listener comes from checking whether that
     * Activity implements OnBookmarkClickListener.
     */
    public ResortWishListAdapter(Activity context, List<String> selectedReshapeList, List<MyWishListModel> mobileRequestModel) {
        Logger.logVerbose(tag, "AllResortListRecyclerAdapter");
        this.context = context;
        this.wishList = mobileRequestModel;
        if (context instanceof OnBookmarkClickListener) {
            listener = (OnBookmarkClickListener) context;
        }
    }

    @Override
    public void onBindViewHolder(final ResortViewHolder holder, final int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        // The helper is fetched through getInstance on every bind and stored in the field, so the
        // field is null until the first row is bound.
        dataStore = ResortDatabaseHelper.getInstance(context);
        MyWishListModel mobilerequest = wishList.get(position);
        // Star, review area and review text are hidden on every bind, so a recycled row never
        // shows them.
        holder.starView.setVisibility(View.GONE);
        holder.reviewContainer.setVisibility(View.GONE);
        holder.reviewText.setVisibility(View.GONE);
        // For a null entry the three texts keep whatever the recycled row held, and the image load
        // below is skipped.
        if (mobilerequest != null) {
            holder.typeText.setText(mobilerequest.terrainName);
            holder.nameText.setText(mobilerequest.resortName);
            holder.cityText.setText(mobilerequest.state);
        }
        holder.bookmarkIcon.setImageResource(R.drawable.bookmark_red);

        // The offer count picks the label. A count of 0 hides the icon and box and clears the
        // text. A count of 1 shows "1 " plus offer_text, and 2 or more show, for example, "3 "
        // plus offers_text. No stored model is handled like 0.
        ReshapeDemandImageModel reshapeDemandImageModel = dataStore.getReshapeDemandImageModel(wishList.get(position).resortId);
        if(reshapeDemandImageModel != null) {
            if(reshapeDemandImageModel.offerCount == 0) {
                holder.offerIcon.setVisibility(View.GONE);
                holder.offerContainer.setVisibility(View.GONE);
                holder.offerText.setText("");
            } else {
                holder.offerIcon.setVisibility(View.VISIBLE);
                holder.offerContainer.setVisibility(View.VISIBLE);

                if (reshapeDemandImageModel.offerCount > 1) {
                    holder.offerText.setText(String.valueOf(reshapeDemandImageModel.offerCount + " " + context.getResources().getString(R.string.offers_text)));
                } else {
                    holder.offerText.setText(String.valueOf(reshapeDemandImageModel.offerCount + " " + context.getResources().getString(R.string.offer_text)));
                }
            }
        } else {
            holder.offerIcon.setVisibility(View.GONE);
            holder.offerContainer.setVisibility(View.GONE);
            holder.offerText.setText("");
        }
        if (mobilerequest != null)
        {

            ImageLoader.getInstance().displayResortImage(holder.resortImage, mobilerequest.resortId, context, R.drawable.default_event_image);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps are ignored.
                if (listener != null) {
                    // The click is passed on only when StringUtils.isEmpty returns false for the resort id given
                    // as a string.
                    if(!StringUtils.isEmpty(String.valueOf(wishList.get(position).resortId))) {
                        listener.onBookmarkClick(wishList.get(position).resortId, position);
                    }
                }
            }
        });
    }

    @Override
    public ResortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_list_row, parent, false);
        return new ResortViewHolder(itemView);
    }


    /**
     * The list is replaced, not copied, and notifyDataSetChanged makes the RecyclerView rebind
     * every visible row from it. It must not be null, since getItemCount reads its size.
     */
    public void setWishList(List<MyWishListModel> selectedReshapeList) {
        this.wishList = selectedReshapeList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return wishList.size();
    }

    /**
     * Implemented by the hosting Activity; it receives the resort id and row position of a tapped
     * row.
     */
    public interface OnBookmarkClickListener {
        void onBookmarkClick(int resortID, int position);
    }

    public class ResortViewHolder extends RecyclerView.ViewHolder {
        private final TextView offerText;
        private final TextView typeText;
        private final TextView nameText;
        private final TextView cityText;
        private final TextView reviewText;
        private final ImageView resortImage;
        private final ImageView bookmarkIcon;
        private final ImageView offerIcon;
        private final View reviewContainer;
        private final View starView;
        private final View rootView;
        private final View offerContainer;

        /**
         * Looks each view up once per inflated row so every later bind reuses them.
         */
        ResortViewHolder(View itemView) {
            super(itemView);
            reviewContainer = itemView.findViewById(R.id.view_review);
            starView = itemView.findViewById(R.id.iv_star);
            rootView = itemView.findViewById(R.id.root_view);
            offerContainer = itemView.findViewById(R.id.view_offer);
            offerText = (TextView)itemView.findViewById(R.id.tv_offer);
            reviewText = (TextView) itemView.findViewById(R.id.tv_review);
            typeText = (TextView) itemView.findViewById(R.id.tv_resort_type);
            nameText = (TextView) itemView.findViewById(R.id.tv_resort_name);
            cityText = (TextView) itemView.findViewById(R.id.tv_resort_city);
            resortImage = (ImageView) itemView.findViewById(R.id.iv_resort_image);
            bookmarkIcon = (ImageView) itemView.findViewById(R.id.iv_bookmark);
            offerIcon = (ImageView) itemView.findViewById(R.id.iv_offer);
        }
    }
}
