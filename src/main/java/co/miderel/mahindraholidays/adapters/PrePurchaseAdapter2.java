/*
 * A RecyclerView adapter that lists pre-purchase offers in two card layouts: vertical "Package"
 * items use the inclusive layout, and all other items, or every item in horizontal mode, use the
 * offer layout. At construction and in loadResortOffers, it asks the application object for the
 * pre-purchase details of the first item's resort. It then indexes those details by id, and any
 * listed item whose id is in that index shows its "interested" label. Prices are shown as styled
 * or HTML text. Taps on a card are forwarded to the listener with the bound position, and hideLast
 * leaves the last list entry out of the count.
 */
package co.miderel.mahindraholidays.adapters;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrePurchaseAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the application object, string resources and the image-loading context.
     */
    private final BaseActivity activity;
    private final List<PrePurchaseListModel.PrePurchaseDetails> purchaseList;
    private ActivityClickListener listener;
    /**
     * Keyed by offer id. It stays null until buildPurchaseMap runs, and while null no "interested"
     * label is shown.
     */
    private Map<Integer, PrePurchaseListModel.PrePurchaseDetails> purchaseMap;
    private List<PrePurchaseListModel.PrePurchaseDetails> resortOffers;
    /**
     * When set, the item count is one less than the list size, so the last entry is never bound.
     */
    private boolean hideLast;
    /**
     * When set, every item uses view type 2 and offer cards get fixed widths.
     */
    private boolean horizontal;
    private OfferViewHolder lastOffersHolder;
    private InclusiveViewHolder lastInclusiveHolder;

    /**
     * Defaults to vertical layout with every item shown.
     */
    public PrePurchaseAdapter2(BaseActivity games, List<PrePurchaseListModel.PrePurchaseDetails> purchaseList, ActivityClickListener listener) {
        this(games, purchaseList, listener, false, false);
    }

    public PrePurchaseAdapter2(BaseActivity games, List<PrePurchaseListModel.PrePurchaseDetails> purchaseList, ActivityClickListener listener, boolean hideLast, boolean horizontal) {
        this.activity = games;
        this.purchaseList = purchaseList;
        this.listener = listener;
        this.hideLast = hideLast;
        this.horizontal = horizontal;

        // The resort id comes from the first item; a null or empty id becomes "-1".
        // Integer.parseInt throws NumberFormatException on a non-numeric id. For example, "12"
        // looks up resort 12.
        if(purchaseList.size()>0) {
            resortOffers = ((ApplicationClass) games.getApplication()).getPrePurchaseDetails(Integer.parseInt(this.purchaseList.get(0).crest_resort_id != null && !this.purchaseList.get(0).crest_resort_id.equals("") ? this.purchaseList.get(0).crest_resort_id : "-1"));
            // The map is built only when offers exist; otherwise purchaseMap stays null.
            if (resortOffers.size() > 0) buildPurchaseMap();
        }
    }

    /**
     * Reuses the existing map, clearing it first so ids from an earlier load are dropped. If two
     * offers share an id, the later one wins.
     */
    private void buildPurchaseMap() {
        if(resortOffers != null){
            if(purchaseMap!=null){
                purchaseMap.clear();
            }else{
                purchaseMap = new HashMap<>();
            }
            for (PrePurchaseListModel.PrePurchaseDetails details : resortOffers) {
                purchaseMap.put(details.id, details);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Five entries with hideLast give a count of 4.
        return hideLast ? purchaseList.size() - 1 : purchaseList.size();
    }

    /**
     * Unlike the constructor, this builds the map even when the lookup is empty, then redraws
     * every row so "interested" labels match the reloaded offers.
     */
    public void loadResortOffers() {
        if (purchaseList != null && purchaseList.size() > 0) {
            resortOffers = ((ApplicationClass) activity.getApplication()).getPrePurchaseDetails(Integer.parseInt(this.purchaseList.get(0).crest_resort_id != null&&!this.purchaseList.get(0).crest_resort_id.equals("") ? this.purchaseList.get(0).crest_resort_id : "-1"));
            buildPurchaseMap();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type match ignores case, so "package" also gives type 1. In horizontal mode every
        // item falls to type 2.
        if (purchaseList.get(position).type.equalsIgnoreCase("Package") && !horizontal) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrePurchaseListModel.PrePurchaseDetails details = purchaseList.get(position);
        if (holder instanceof InclusiveViewHolder) {
            InclusiveViewHolder inclusiveHolder = (InclusiveViewHolder) holder;
            lastInclusiveHolder = inclusiveHolder;
            bindInclusiveHolder(inclusiveHolder, details, position);
        } else {
            OfferViewHolder offers = (OfferViewHolder) holder;
            lastOffersHolder = offers;

            // Size and margins are set only for horizontal lists; vertical offer cards keep their
            // inflated layout params.
            if(horizontal) {
                FrameLayout.LayoutParams playoutParams = null;
                // The card is 90% of the screen width in integer pixels. For example, on a 1080 px
                // screen, 1080 * 90 / 100 = 972 px, with a height of 170dp.
                if (purchaseList.size() != 2) {
                    int width = (((ApplicationClass) activity.getApplicationContext()).getScreenWidth() * 90) / 100;
                    playoutParams = new FrameLayout.LayoutParams(width, (int) CommonUtils.dpToPx(170));
                    // The first card gets 10dp on the left. The entry at size minus two, which is
                    // the last one shown when hideLast is set, gets 10dp on the right. All other
                    // cards get 5dp on each side.
                    if (position == 0)
                        playoutParams.setMargins((int) CommonUtils.dpToPx(10), 0, (int) CommonUtils.dpToPx(5), 0);
                    else if (position == purchaseList.size() - 2)
                        playoutParams.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(10), 0);
                    else
                        playoutParams.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(5), 0);
                } else {
                    // With exactly two entries, the card fills the width with 10dp on each side.
                    playoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) CommonUtils.dpToPx(170));
                    playoutParams.setMargins((int) CommonUtils.dpToPx(10), 0, (int) CommonUtils.dpToPx(10), 0);
                }
                offers.rootView.setLayoutParams(playoutParams);
            }
            bindOfferHolder(offers, details, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value returned by getItemViewType: 1 for the inclusive layout, anything
        // else for the offer layout.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.inclusive_listing, parent, false);
            return new InclusiveViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offers_listing, parent, false);
            return new OfferViewHolder(v);
        }
    }

    private void bindInclusiveHolder(InclusiveViewHolder inclusiveHolder, PrePurchaseListModel.PrePurchaseDetails details, int position) {
        FrameLayout.LayoutParams playoutParams = null;
        // With more than one entry, the card gets 10dp left and top margins and a right margin of
        // 15 raw pixels, not dp. A single entry gets 5dp on each side.
        if (purchaseList.size() != 1) {
            int width = (((ApplicationClass) activity.getApplicationContext()).getScreenWidth() * 90) / 100;
            playoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            playoutParams.setMargins((int) CommonUtils.dpToPx(10), (int) CommonUtils.dpToPx(10), 15, 0);
        } else {
            playoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            playoutParams.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(5), 0);
        }
        inclusiveHolder.cardView.setLayoutParams(playoutParams);

        // Uses the first carousel image; with none, the resort1 placeholder is shown.
        if (this.purchaseList.get(position).media.carousel_image != null && this.purchaseList.get(position).media.carousel_image.size() > 0)
            ImageLoader.getInstance().displayImageWithPlaceholder(inclusiveHolder.image, details.media.carousel_image.get(0).image_name, activity, R.drawable.resort1);
        else
            ImageLoader.getInstance().displayImageWithPlaceholder(inclusiveHolder.image, null, activity, R.drawable.resort1);

        // The bold price goes on a second line under the title. For example, an actual price of
        // 1500 reads "@ Just ₹ 1500".
        String price = "@ Just ₹ " + purchaseList.get(position).getActualPrice();
        SpannableString spannableString = new SpannableString(price);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), 0);
        inclusiveHolder.mealOffer.setText(this.purchaseList.get(position).title);
        inclusiveHolder.mealOffer.append("\n");
        inclusiveHolder.mealOffer.append(spannableString);

        inclusiveHolder.addons.setText(this.purchaseList.get(position).additional_information);

        // Builds a two-line "Save" label with the bold discount beneath, such as "₹500".
        String priceDiscount = "₹" + this.purchaseList.get(position).getPriceDiscount();
        SpannableString spannableString1 = new SpannableString(priceDiscount);
        spannableString1.setSpan(new StyleSpan(Typeface.BOLD), 0, priceDiscount.length(), 0);

        inclusiveHolder.offerDiscount.setText("Save");
        inclusiveHolder.offerDiscount.append("\n");
        inclusiveHolder.offerDiscount.append(spannableString1);

        // The label is set in both branches because recycled holders keep their last visibility.
        if (purchaseMap != null && purchaseMap.containsKey(this.purchaseList.get(position).id)) inclusiveHolder.interested.setVisibility(View.VISIBLE);
        else inclusiveHolder.interested.setVisibility(View.GONE);

        // The listener gets the tapped card and the position captured at bind time.
        inclusiveHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onActivityClick(v, position);
            }
        });
    }

    private void bindOfferHolder(final OfferViewHolder offers, PrePurchaseListModel.PrePurchaseDetails details, int position) {
        // The title is upper-cased, or shown as an empty string when null.
        offers.activityTitle.setText(String.valueOf(details.title != null ? this.purchaseList.get(position).title.toUpperCase() : ""));

        // Compared case-sensitively against the free_type string resource, unlike the "Package"
        // check in getItemViewType. Free items hide the struck-out price and show "Free" and "Save
        // All".
        if (this.purchaseList.get(position).type.equals(activity.getString(R.string.free_type))) {
            offers.adultPrice.setVisibility(View.GONE);
            offers.offerAdultPrice.setText(Html.fromHtml("<b>Free</b>"));

            offers.offerDiscount.setText(Html.fromHtml("Save <br> <b>All</b>"));
        } else {
            offers.adultPrice.setVisibility(View.VISIBLE);
            String adult = " ₹" + details.getPrice();
            offers.adultPrice.setText(Html.fromHtml(adult));
            // The strike-through flag is OR-ed into the existing paint flags, so other flags on
            // the view are kept.
            offers.adultPrice.setPaintFlags(offers.adultPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            String offValue = " <b> ₹" + details.getActualPrice() + "<b>";
            offers.offerAdultPrice.setText(Html.fromHtml(offValue));

            // The HTML break puts "Save" above the bold discount amount.
            String saveAll = "Save <br> <b>₹" + details.getPriceDiscount() + "</b>";
            offers.offerDiscount.setText(Html.fromHtml(saveAll));
        }

        if (this.purchaseList.get(position).media.carousel_image != null && this.purchaseList.get(position).media.carousel_image.size() > 0)
            ImageLoader.getInstance().displayImageWithPlaceholder(offers.image, details.media.carousel_image.get(0).image_name, activity, R.drawable.resort1);
        else
            ImageLoader.getInstance().displayImageWithPlaceholder(offers.image, null, activity, R.drawable.resort1);

        offers.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onActivityClick(v, position);
            }
        });

        // The label is shown only when this item's id is among the resort offers loaded into
        // purchaseMap.
        if (purchaseMap != null && purchaseMap.containsKey(this.purchaseList.get(position).id))
            offers.interested.setVisibility(View.VISIBLE);
        else offers.interested.setVisibility(View.GONE);
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter.
     */
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        private final TextView activityTitle;
        private final ImageView image;
        private final TextView offerAdultPrice;
        private final TextView offerDiscount;
        private final TextView adultPrice;
        private final TextView interested;
        private final View rootView;

        public OfferViewHolder(View view) {
            super(view);
            // Kept as a plain View because horizontal binding only replaces its layout params.
            this.rootView = view.findViewById(R.id.root_view);
            this.image = (ImageView) view.findViewById(R.id.iv_offer);
            this.offerDiscount = (TextView) view.findViewById(R.id.tv_offer_discount);
            this.adultPrice = (TextView) view.findViewById(R.id.tv_adult_price);
            this.interested = (TextView) view.findViewById(R.id.tv_intrested);
            this.offerAdultPrice = (TextView) view.findViewById(R.id.tv_offer_adult_price);
            this.activityTitle = (TextView) view.findViewById(R.id.tv_activity_title);
        }
    }

    /**
     * Holds the views of the inclusive layout; its cardView receives both the margins and the
     * click listener.
     */
    public class InclusiveViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView mealOffer;
        private TextView addons;
        private TextView offerDiscount;
        private CardView cardView;
        private TextView interested;

        public InclusiveViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView) itemView.findViewById(R.id.iv_offer);
            this.mealOffer = (TextView) itemView.findViewById(R.id.tv_meal_offer);
            this.addons = (TextView) itemView.findViewById(R.id.tv_addons);
            this.offerDiscount = (TextView) itemView.findViewById(R.id.tv_offer_discount);
            this.cardView = (CardView) itemView.findViewById(R.id.cardView);
            this.interested = (TextView) itemView.findViewById(R.id.tv_intrested);
        }
    }

}
