/*
 * Shows a list of pre-purchase offers in one card layout, each with its first carousel image,
 * title and price, additional information, savings and an interested marker. At construction and
 * on reloadOffers, the adapter asks the application object for the stored details of the first
 * offer's resort and indexes them by id. A card shows the marker when its own id is in that index.
 * Card width depends on how many offers there are, and taps go to the ActivityClickListener with
 * the card position.
 */
package co.miderel.mahindraholidays.adapters;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrePurchaseOfferAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final BaseActivity activity;
    private final ArrayList<PrePurchaseListModel.PrePurchaseDetails> offers;
    /**
     * Details fetched for the first offer's resort. This stays null when offers was empty at
     * construction.
     */
    private List<PrePurchaseListModel.PrePurchaseDetails> resortOffers;
    /**
     * Built from resortOffers by rebuildDetailsMap and used only for membership tests. It stays
     * null when resortOffers was never loaded, which hides every marker.
     */
    private Map<Integer, PrePurchaseListModel.PrePurchaseDetails> detailsById;
    private ActivityClickListener listener;

    /**
     * offers must be non-null. The resort id comes from the first offer only. A null or empty
     * crest_resort_id is replaced by "-1", while any other non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public PrePurchaseOfferAdapter(BaseActivity activity, ArrayList<PrePurchaseListModel.PrePurchaseDetails> offers, ActivityClickListener listener) {
        this.activity = activity;
        this.offers = offers;
        this.listener = listener;
        if (offers.size() > 0) {
            ApplicationClass appClass = (ApplicationClass) activity.getApplication();
            resortOffers = appClass.getPrePurchaseDetails(Integer.parseInt(offers.get(0).crest_resort_id != null && !offers.get(0).crest_resort_id.equals("") ? offers.get(0).crest_resort_id : "-1"));
        }
        rebuildDetailsMap();
    }

    /**
     * Clears and reuses the existing map. If two details share an id, the later one overwrites the
     * earlier. When resortOffers is null, the map is left as it was.
     */
    private void rebuildDetailsMap() {
        if (resortOffers != null) {
            if (detailsById != null)
                detailsById.clear();
            else
                detailsById = new HashMap<>();
            for (PrePurchaseListModel.PrePurchaseDetails details : resortOffers) {
                detailsById.put(details.id, details);
            }
        }
    }

    /**
     * Refetches the resort details and rebinds every card so the interested markers match the
     * stored data. It does nothing when offers is null or empty.
     */
    public void reloadOffers() {
        if (offers != null && offers.size() > 0) {
            ApplicationClass appClass = (ApplicationClass) activity.getApplication();
            resortOffers = appClass.getPrePurchaseDetails(Integer.parseInt(offers.get(0).crest_resort_id != null && !offers.get(0).crest_resort_id.equals("") ? offers.get(0).crest_resort_id : "-1"));
            rebuildDetailsMap();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // offers is final and assumed non-null; its size is the item count.
        return offers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        OfferViewHolder o_holder = (OfferViewHolder) holder;
        FrameLayout.LayoutParams params;

        // With more than one offer, each card is 90% of the screen width, computed in integer
        // arithmetic: a 1080 px screen gives (90 * 1080) / 100 = 972 px.
        if (offers.size() != 1) {
            /* card takes 90% of the screen width */
            int width = (90 * ((ApplicationClass) activity.getApplicationContext()).getScreenWidth()) / 100;
            params = new FrameLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            // End cards get 10 dp on their outer side and 5 dp on the inner side, and middle cards
            // get 5 dp on each side. The gap between neighbours is therefore 10 dp, the same as
            // the outer edges.
            if (position == 0) {
                params.setMargins((int) CommonUtils.dpToPx(10), 0, (int) CommonUtils.dpToPx(5), 0);
            } else if (position == offers.size() - 1) {
                params.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(10), 0);
            } else {
                params.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(5), 0);
            }
        } else {
            /* a single card fills the width */
            params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(5), 0);
        }
        o_holder.cardView.setLayoutParams(params);

        //setting offer image
        if (offers.get(position).media != null && offers.get(position).media.carousel_image != null && offers.get(position).media.carousel_image.size() > 0) {
            ImageLoader.getInstance().displayImageWithPlaceholder(o_holder.offerImage,
                    offers.get(position).media.carousel_image.get(0).image_name, activity,
                    R.drawable.resort1);
        } else {
            o_holder.offerImage.setImageResource(R.drawable.resort1);
        }

        //setting title
        String title = "@ Just ₹ " + offers.get(position).getActualPrice();
        SpannableString str = new SpannableString(title);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);

        o_holder.titleView.setText(offers.get(position).title);
        o_holder.titleView.append("\n");
        o_holder.titleView.append(str);

        //setting additional information
        o_holder.addonsView.setText(offers.get(position).additional_information);

        //setting discount offered
        String discount = "₹" + offers.get(position).getPriceDiscount();
        SpannableString discountStr = new SpannableString(discount);
        discountStr.setSpan(new StyleSpan(Typeface.BOLD), 0, discount.length(), 0);

        o_holder.discountView.setText("Save");
        o_holder.discountView.append("\n");
        o_holder.discountView.append(discountStr);

        //setting is they intrested
        if (detailsById != null && detailsById.containsKey(offers.get(position).id))
            o_holder.interestedView.setVisibility(View.VISIBLE);
        else
            o_holder.interestedView.setVisibility(View.GONE);

        o_holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional. position is the value bound to this card, and the
                // whole card view takes the tap.
                if (listener != null) {
                    listener.onActivityClick(v, position);
                }
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every item uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inclusive_listing, parent, false);
        return new OfferViewHolder(view);
    }

    /**
     * inner class defining view of the card in pre purchase offers screen
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        private ImageView offerImage;
        private TextView titleView, addonsView, discountView, interestedView;
        private CardView cardView;

        /**
         * Looks up the child views once per inflated layout so they can be reused across binds.
         */
        public OfferViewHolder(View itemView) {
            super(itemView);
            offerImage = itemView.findViewById(R.id.iv_offer);
            titleView = itemView.findViewById(R.id.tv_meal_offer);
            addonsView = itemView.findViewById(R.id.tv_addons);
            discountView = itemView.findViewById(R.id.tv_offer_discount);
            cardView = itemView.findViewById(R.id.cardView);
            interestedView = itemView.findViewById(R.id.tv_intrested);
        }
    }
}
