/*
 * Binds a list of booked activity details to RecyclerView rows. Each row shows the booking dates,
 * a title and an image, plus a menu icon and a cancel text that pass the row's data to a
 * BookingActionListener. The list given to the constructor is read directly by onBindViewHolder
 * and getItemCount, and no method replaces it. The single resortId given at construction is passed
 * unchanged to both listener callbacks for every row.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import core.common.util.StringUtils;

import java.util.Calendar;

/**
 * Shows booked activities
 */
public class BookedActivityAdapter extends RecyclerView.Adapter<BookedActivityAdapter.BookingViewHolder> {

    private final static String TAG = "z3";
    private final android.content.Context context;
    /**
     * May be null: getItemCount then reports zero rows, so onBindViewHolder never indexes into it.
     */
    private java.util.ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> activities;
    private BookingActionListener actionListener;
    /**
     * One value shared by all rows; it is not taken from the individual activities.
     */
    private int resortId;

    public BookedActivityAdapter(android.content.Context context, BookingActionListener actionListener, java.util.ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> activitiesResponse,
                                 int resortId) {
        this.context = context;
        this.activities = activitiesResponse;
        this.resortId = resortId;
        this.actionListener = actionListener;

    }

    @Override
    public void onBindViewHolder(final BookingViewHolder holder, final int position) {

        // The click listeners below capture this activity and this position as they are at bind
        // time.
        final SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails activity = activities.get(position);
        // Concat dates
        java.util.ArrayList<String> dates = activity.booking_dates;
        // booking_dates must be non-null, because size() is called on it without a check.
        int totalDates = dates.size();
        StringBuilder datesBuilder = new StringBuilder();
        // With no dates the builder stays empty, so the date view is cleared rather than keeping a
        // recycled row's text.
        if (totalDates > 0) {
            for (int i = 0; i < totalDates; i++) {
                Calendar calendar = Calendar.getInstance();
                // Each entry is parsed with the dd-MM-yyyy pattern, passed through a Calendar and
                // formatted again with dd MMM yyyy, so the month appears as a short name.
                calendar.setTime(DateUtils2.parseDateOrNow(dates.get(i), "dd-MM-yyyy"));
                datesBuilder.append(DateUtils2.formatDate(calendar.getTime(), "dd MMM yyyy"));
                // A separator goes only between entries: three dates give "a,b,c", with no
                // trailing comma and no spaces.
                if (i != totalDates - 1)
                    datesBuilder.append(",");
            }
        }
        holder.dateText.setText(datesBuilder);

        // When StringUtils.isEmpty reports the title as empty, a fixed string resource is shown in
        // its place.
        String headerTextDesc = StringUtils.isEmpty(activity.activity_title) ? context.getString(R.string.former_club_mahindra_resort) : activity.activity_title;
        holder.resortName.setText(headerTextDesc);
        // The resort1 drawable is passed as the placeholder for the activity image.
        ImageLoader.getInstance().displayImageWithPlaceholder(holder.resortImage, activity.actImage, this.context, R.drawable.resort1);

        // Listeners are set again on every bind, so a recycled holder always reports the activity
        // it currently shows.
        holder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shortName goes into the resortName parameter, and the menu icon itself is passed
                // as the view argument.
                actionListener.onMenuClick(activity.shortName, activity.cv_number, resortId, position, holder.menuIcon);
            }
        });
        holder.cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel passes the booking, activity and member identifiers together with the
                // bind-time position as index.
                actionListener.onCancelBooking(activity.activity_booking_id, activity.activity_id, activity.member_id,
                        activity.cv_number, resortId, position);
            }
        });
    }

    @Override
    public BookingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_booking_activity_item, parent, false);
        return new BookingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return activities != null ? activities.size() : 0;
    }

    /**
     * Contract for listening clicks for menu and cancel
     */
    public interface BookingActionListener {
        /**
         * When the pop up menu is clicked at first
         *
         * @param resortName
         * @param cv_number
         * @param resortId
         * @param index
         * @param view
         */
        void onMenuClick(String resortName, String cv_number, int resortId, int index, final View view);

        /**
         * On cancelling a booking
         *
         * @param activityBookingId
         * @param activityId
         * @param memberId
         * @param cvNumber
         * @param resortId
         * @param index
         */
        void onCancelBooking(String activityBookingId, String activityId, String memberId, String cvNumber, int resortId, int index);

    }

    /**
     * Looks up the five child views once per inflated row, so binding does no findViewById calls.
     */
    public class BookingViewHolder extends RecyclerView.ViewHolder {
        private final ImageView resortImage;
        private final TextView resortName;
        private final TextView dateText;
        private final TextView cancelText;
        private final ImageView menuIcon;

        /**
         * Instantiates a new booking view holder.
         *
         * @param view the view
         */
        public BookingViewHolder(View view) {
            super(view);

            resortImage = view.findViewById(R.id.iv_resort);
            resortName = view.findViewById(R.id.tv_resort_name);
            dateText = view.findViewById(R.id.tv_date);
            cancelText = view.findViewById(R.id.tv_cancel);
            menuIcon = view.findViewById(R.id.iv_menu);
        }
    }
}
