/*
 * Shows pre-purchased activities as cards from one layout, shaping each card with two flags fixed
 * at construction. isSelectedMode shows a tick and, when the list has more than one item, sizes
 * each card to 90% of the screen width reported by ApplicationClass. showBookingDates looks up the
 * resort name in the local DatabaseHelper and lists the booking dates. Without it, the date,
 * resort and icon views are hidden and the activity name is centred. The card image comes from the
 * first carousel image, or else from main_image. Both modes keep bookingDetails hidden.
 */
package co.miderel.mahindraholidays.adapters;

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
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CornerImageView;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrePurchaseAdapter3 extends RecyclerView.Adapter<PrePurchaseAdapter3.PrePurchaseViewHolder> {

    private final String TAG = PrePurchaseAdapter3.class.getName();
    private List<PrePurchaseListModel.PrePurchaseDetails> purchases;
    private Context context;
    /**
     * Both flags are fixed for the adapter's lifetime and together choose which views each card
     * shows.
     */
    private boolean isSelectedMode, showBookingDates;

    public PrePurchaseAdapter3(Context context, List<PrePurchaseListModel.PrePurchaseDetails> purchases, boolean isSelectedMode, boolean showBookingDates) {
        this.context = context;
        this.purchases = purchases;
        this.isSelectedMode = isSelectedMode;
        this.showBookingDates = showBookingDates;
    }

    @Override
    public void onBindViewHolder(PrePurchaseViewHolder holder, int position) {
        PrePurchaseListModel.PrePurchaseDetails purchaseDetail = purchases.get(position);
        //selected prePurchaseOption
        if (isSelectedMode) {
            holder.tickedIcon.setVisibility(View.VISIBLE);
            holder.bookingDetails.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.resortName.setVisibility(View.GONE);
            holder.resortIcon.setVisibility(View.GONE);
            holder.calendarIcon.setVisibility(View.GONE);

            // Lines up the start of the date with the activity name while the resort name and
            // icons are hidden.
            RelativeLayout.LayoutParams layoutParams;
            layoutParams = (RelativeLayout.LayoutParams) holder.dateText.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_START, R.id.tv_activity_name);
            holder.dateText.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams params = null;
            // Uses integer arithmetic; for example, a 1080 px screen gives 1080 * 90 / 100 = 972
            // px per card. A single item uses MATCH_PARENT instead.
            if (purchases.size() != 1) {
                int hundredPX = ((ApplicationClass) context.getApplicationContext()).getScreenWidth() * 90 / 100;
                params = new LinearLayout.LayoutParams(hundredPX, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.bookedLayout.setLayoutParams(params);
            } else {
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            // params is set in both branches, so this call applies whichever width was chosen.
            holder.bookedLayout.setLayoutParams(params);
        } else {
            holder.tickedIcon.setVisibility(View.GONE);
            holder.bookingDetails.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.resortName.setVisibility(View.GONE);
            holder.resortIcon.setVisibility(View.GONE);
            holder.calendarIcon.setVisibility(View.GONE);
        }

        // When neither image source exists, no load is started and the image view keeps what it
        // showed before.
        if (purchaseDetail.media != null && purchaseDetail.media.carousel_image != null && purchaseDetail.media.carousel_image.size() > 0)
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.resortImage, purchaseDetail.media.carousel_image.get(0).image_name, context, R.drawable.resort1);
        else if (purchaseDetail.main_image != null)
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.resortImage, purchaseDetail.main_image, context, R.drawable.resort1);

        // A title that StringUtils.isEmpty rejects falls back to the generic former-resort label.
        holder.activityName.setText(!StringUtils.isEmpty(purchaseDetail.title) ? purchaseDetail.title : context.getString(R.string.former_club_mahindra_resort));

        if (showBookingDates) {
            String resortName = null;
            // Any failure here, such as a null or non-numeric crest_resort_id throwing
            // NumberFormatException or a database error, falls back to the former-resort label and
            // is logged.
            try {
                int id = Integer.parseInt(purchaseDetail.crest_resort_id);
                DatabaseHelper instance = DatabaseHelper.getInstance(context);
                resortName = instance.getResortName(id);
            } catch (Exception e) {
                resortName = context.getString(R.string.former_club_mahindra_resort);
                Logger.logError("Exception", e.toString());
            }
            holder.resortName.setText(resortName);
            ArrayList<String> bookingDatesStrs = purchaseDetail.booking_dates;
            // Each date is parsed as dd-MM-yyyy and rewritten as dd MMM yyyy, and the results are
            // joined with a bare comma (no space). An empty list leaves the text empty. The
            // Calendar step sets and reads back the same Date.
            if (bookingDatesStrs != null) {
                int count = bookingDatesStrs.size();
                StringBuilder builder = new StringBuilder();
                if (count > 0) {
                    for (int index = 0; index < count; ++index) {
                        Calendar calendar = Calendar.getInstance();
                        Date date = DateUtils2.parseDateOrNow(bookingDatesStrs.get(index), "dd-MM-yyyy");
                        calendar.setTime(date);
                        builder.append(DateUtils2.formatDate(calendar.getTime(), "dd MMM yyyy"));
                        if (index != count - 1) {
                            builder.append(",");
                        }
                    }
                }
                holder.dateText.setText(builder);
            } else {
                // When there is no booking-date list, created_at is shown exactly as received,
                // without reformatting.
                holder.dateText.setText(purchaseDetail.created_at != null ? purchaseDetail.created_at : "");
            }
        } else {
            // Because showBookingDates never changes for a given adapter, the centring rule added
            // here never has to be removed from a recycled row.
            holder.dateText.setVisibility(View.GONE);
            holder.resortName.setVisibility(View.GONE);
            holder.resortIcon.setVisibility(View.GONE);
            holder.calendarIcon.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams;
            layoutParams = (RelativeLayout.LayoutParams) holder.activityName.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            holder.activityName.setLayoutParams(layoutParams);
        }
    }

    @Override
    public PrePurchaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Logger.logVerbose(TAG, "onCreateViewHolder");

        // Every row uses the same layout; the flags alone decide which views are visible.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_purchase_selected, viewGroup, false);
        return new PrePurchaseViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // purchases must be non-null, because its size is read directly.
        return purchases.size();
    }

    /**
     * Each child view is looked up once per inflated row.
     */
    public class PrePurchaseViewHolder extends RecyclerView.ViewHolder {
        private CornerImageView resortImage;
        private TextView activityName, resortName, dateText;
        private ImageView resortIcon, calendarIcon, tickedIcon;
        private RelativeLayout bookingDetails;
        private LinearLayout bookedLayout;

        PrePurchaseViewHolder(View itemView) {
            super(itemView);
            resortImage = (CornerImageView) itemView.findViewById(R.id.iv_resort);
            activityName = (TextView) itemView.findViewById(R.id.tv_activity_name);
            resortName = (TextView) itemView.findViewById(R.id.tv_resort_name);
            resortIcon = (ImageView) itemView.findViewById(R.id.iv_resort_icon);
            calendarIcon = (ImageView) itemView.findViewById(R.id.iv_calender_icon);
            tickedIcon = (ImageView) itemView.findViewById(R.id.iv_ticked);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            bookingDetails = itemView.findViewById(R.id.rl_booking_details);
            bookedLayout = itemView.findViewById(R.id.mRelativeLayBooked);
        }
    }
}
