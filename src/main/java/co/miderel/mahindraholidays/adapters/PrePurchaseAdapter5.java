/*
 * Binds pre-purchase offers to fixed-size RecyclerView cards showing an image, a save and price
 * pair built as HTML, and an "interested" label. The label depends on a map from offer id to
 * details. The map is filled from ApplicationClass.getPrePurchaseDetails for the crest_resort_id
 * of the first booking, once in the constructor and again in refreshResorts, which also rebinds
 * every row. Card width is 90% of the screen width that ApplicationClass reports. Row taps send
 * the view and position to an ActivityClickListener.
 */
package co.miderel.mahindraholidays.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Pre purchase offers adapter
 */
public class PrePurchaseAdapter5 extends RecyclerView.Adapter<PrePurchaseAdapter5.PrePurchaseViewHolder> {

    private final static String TAG = "y3";
    private BaseActivity context;
    /**
     * The constructor casts the incoming List to ArrayList, so any other List type throws
     * ClassCastException. The constructor and refreshResorts call size() unguarded, so this must
     * be non-null there, unlike in getItemCount.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> bookings;
    private ActivityClickListener listener;
    /**
     * Offers whose id appears in this list are the ones shown as interested.
     */
    private java.util.List<PrePurchaseListModel.PrePurchaseDetails> resortDetails;
    /**
     * Stays null until a non-empty details list is loaded; onBindViewHolder treats null as "hide
     * every interested label".
     */
    private java.util.Map<Integer, PrePurchaseListModel.PrePurchaseDetails> detailsById;

    /**
     * Instantiates a new pre purchase adapter.
     *
     * @param context  the context
     * @param bookings the bookings
     * @param listener the listener
     */
    public PrePurchaseAdapter5(BaseActivity context, java.util.List<PrePurchaseListModel.PrePurchaseDetails> bookings,
                               ActivityClickListener listener) {
        this.context = context;
        this.bookings = (java.util.ArrayList<PrePurchaseListModel.PrePurchaseDetails>) bookings;
        this.listener = listener;
        // With no bookings nothing is looked up and the map stays null.
        if (this.bookings.size() > 0) {
            // Only the first booking's resort id is used for the whole list. A null or empty id
            // becomes "-1", and a non-numeric id makes Integer.parseInt throw
            // NumberFormatException.
            this.resortDetails = ((ApplicationClass) context.getApplication())
                    .getPrePurchaseDetails(Integer.parseInt(this.bookings.get(0).crest_resort_id != null &&
                            !this.bookings.get(0).crest_resort_id.equals("")
                            ? this.bookings.get(0).crest_resort_id : "-1"));
            // The returned list must be non-null here; an empty list skips the rebuild and leaves
            // the map null.
            if(this.resortDetails.size() > 0) {
                // Rebuild map
                this.rebuildDetailsMap();
            }

        }
    }

    /**
     * Rebuild details map.
     */
    private void rebuildDetailsMap() {
        // A null details list leaves any earlier map untouched instead of clearing it.
        if (this.resortDetails != null) {
            // An existing map is cleared and reused. For duplicate ids the later entry in
            // resortDetails overwrites the earlier one.
            if (this.detailsById != null)
                this.detailsById.clear();
            else
                this.detailsById = new java.util.HashMap<>();
            for (PrePurchaseListModel.PrePurchaseDetails details : this.resortDetails) {
                this.detailsById.put(details.id, details);
            }
        }
    }

    @Override
    public void onBindViewHolder(final PrePurchaseViewHolder holder, final int position) {
        PrePurchaseListModel.PrePurchaseDetails activities = bookings.get(position);
        int screenWidth = ((ApplicationClass) context.getApplicationContext()).getScreenWidth();
        // Integer percentage of the screen width, for example 1080 px gives 90 * 1080 / 100 = 972
        // px. Multiplying first keeps the remainder from being lost before the division.
        int mCardWidth = 90 * screenWidth / 100;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mCardWidth, (int) CommonUtils.dpToPx(170));
        // Outer cards get 10dp on their outside edge and 5dp elsewhere; a single-item list takes
        // the first branch, giving 10dp left and 5dp right.
        if (position == 0) {
            params.setMargins((int) CommonUtils.dpToPx(10), 0, (int) CommonUtils.dpToPx(5), 0);
        } else if (position == bookings.size() - 1) {
            params.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(10), 0);
        } else {
            params.setMargins((int) CommonUtils.dpToPx(5), 0, (int) CommonUtils.dpToPx(5), 0);
        }
        holder.rootView.setLayoutParams(params);
        // Uses the first carousel image when one exists; otherwise null is passed with the same
        // resort1 placeholder.
        if (activities.media != null && activities.media.carousel_image != null && activities.media.carousel_image.size() > 0) {
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.offerImage, activities.media.carousel_image.get(0).image_name, context, R.drawable.resort1);
        } else {
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.offerImage, null, context, R.drawable.resort1);
        }
        // type must be non-null; it is compared with the free_type string resource.
        boolean isFree = bookings.get(position).type.equals(context.getString(R.string.free_type));
        if (isFree) {

            // Free offers show "Save" over a bold "All", and the title as given over a bold
            // "Free"; <br> splits each text into two lines.
            holder.discountText.setText(Html.fromHtml("Save <br> <b>All</b>"));

            String text = (activities.title == null ? "" : activities.title) + " <br> <b>Free</b>";
            holder.priceText.setText(Html.fromHtml(text));

        } else {
            // Paid offers show the discount and actual price prefixed with a rupee sign, and the
            // title is upper-cased only in this branch. For example title "spa" at 500 becomes
            // "SPA" over "@ JUST ₹500".
            String priceDiscount = "Save <br> <b> ₹" + activities.getPriceDiscount() + "</b>";
            holder.discountText.setText(Html.fromHtml(priceDiscount));
            String priceTemp = "";
            priceTemp = activities.title == null ? priceTemp : activities.title.toUpperCase();
            priceTemp += " <br> <b> @ JUST ₹" + activities.getActualPrice() + "</b>";
            holder.priceText.setText(Html.fromHtml(priceTemp));
        }

        String info = "";
        // A null additional_information becomes empty text.
        info = activities.additional_information == null ? info : activities.additional_information;

        holder.detailsText.setText(info);
        holder.detailsText.setVisibility(View.GONE);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored when no listener was given; the position sent is the one
                // captured at bind time.
                if (listener != null) {
                    listener.onActivityClick(view, position);
                }
            }
        });
        // Show the interested label when this activity is in the details map
        if(this.detailsById != null && this.detailsById.containsKey(this.bookings.get(position).id))
            holder.interestedText.setVisibility(View.VISIBLE);
        else
            holder.interestedText.setVisibility(View.GONE);
    }

    @Override
    public PrePurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_prepurchase_item, parent, false);
        return new PrePurchaseViewHolder(view);
    }

    /**
     * Refresh interested resorts
     */
    public void refreshResorts() {
        // Unlike the constructor, this rebuilds even when the fetched list is empty, which clears
        // the map and hides every interested label. An empty bookings list does nothing.
        if (this.bookings.size() > 0) {
            this.resortDetails = ((ApplicationClass) context.getApplication())
                    .getPrePurchaseDetails(Integer.parseInt(this.bookings.get(0).crest_resort_id != null &&
                            !this.bookings.get(0).crest_resort_id.equals("")
                            ? this.bookings.get(0).crest_resort_id : "-1"));
            // Rebuild map
            this.rebuildDetailsMap();
            // Rebinds every row so each interested label follows the rebuilt map.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return bookings != null ? bookings.size() : 0;
    }

    /**
     * Sets bookings.
     *
     * @param bookings the bookings
     */
    public void setBookings(ArrayList<PrePurchaseListModel.PrePurchaseDetails> bookings) {
        // The details map is not refreshed here; it still reflects the resort id read from the
        // earlier first booking until refreshResorts runs.
        this.bookings = bookings;
        this.notifyDataSetChanged();
    }

    /**
     * The type Pre purchase view holder.
     */
    public class PrePurchaseViewHolder extends RecyclerView.ViewHolder {
        private final TextView priceText;
        private final TextView discountText;
        private final TextView detailsText;
        private final ImageView offerImage;
        private final View rootView;
        private final TextView interestedText;

        /**
         * Instantiates a new Pre purchase view holder.
         *
         * @param view the view
         */
        public PrePurchaseViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root_view);
            offerImage = view.findViewById(R.id.iv_offer);
            discountText = view.findViewById(R.id.tv_offer_discount);
            priceText = view.findViewById(R.id.tv_offer_price);
            detailsText = view.findViewById(R.id.tv_offer_details);
            interestedText = view.findViewById(R.id.tv_intrested);
        }
    }
}
