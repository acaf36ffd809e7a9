/*
 * Shows one non-member booking as a card: the resort's image, name and city from
 * ResortDatabaseHelper, plus a countdown or status worked out from the check-in date and the stay
 * length. onCreate copies the booking arguments into fields, and onViewCreated binds the views and
 * fills them. Tapping the card forwards the same booking values to
 * BookingConfirmationActivityNonMember.
 */
package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.BookingConfirmationActivityNonMember;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.HashMap;

public class UpcomingBookingFragment extends NonMemberBaseFragment {

    /**
     * Holds the host stored by both onAttach overloads; it is used for loading the resort image.
     */
    private Context context;
    private int resortId, days;
    private String checkInDate, roomType, email, cvNumber, cvUrl, voucherId;
    private TextView nameText, daysText, cityText, holidayText;
    private ImageView userImage;

    private void initViews(View view) {
        userImage = (ImageView) view.findViewById(R.id.iv_user_image);
        nameText = (TextView) view.findViewById(R.id.tv_heading_name);
        daysText = (TextView) view.findViewById(R.id.tv_days);
        cityText = (TextView) view.findViewById(R.id.tv_city_name);
        holidayText = (TextView) view.findViewById(R.id.tv_upcoming_holiday);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.bookingDetailRl);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBookingConfirmation();
            }
        });
        // Runs after the view lookups above because it writes into those views.
        loadResortInfo();
        TextView tvToolbarTitle = (TextView) view.findViewById(R.id.toolbarTitleTv);
        tvToolbarTitle.setText(getString(R.string.bookings));
    }

    public static UpcomingBookingFragment newInstance(Bundle data) {
        UpcomingBookingFragment mFragment = new UpcomingBookingFragment();
        mFragment.setArguments(data);
        return mFragment;
    }

    private void openBookingConfirmation() {
        Intent intent = new Intent(activity, BookingConfirmationActivityNonMember.class);
        // RESORT_ID is forwarded as a String, although it arrives in this fragment as an int.
        intent.putExtra("RESORT_ID", String.valueOf(resortId));
        intent.putExtra("SELECTED_ROOM_TYPE", roomType);
        intent.putExtra("email", email);
        intent.putExtra("voucherId", voucherId);
        intent.putExtra("CHECK_IN_DATE", checkInDate);
        intent.putExtra("days", days);
        intent.putExtra("CV_NUMBER", cvNumber);
        intent.putExtra("CV_URL", cvUrl);
        // Request code 107 tags this launch so that its result can be matched.
        startActivityForResult(intent, 107);
    }


    private void loadResortInfo() {
        HashMap<String, String> map = ResortDatabaseHelper.getInstance(activity).getResortDetailInBrief(resortId);
        ImageLoader.getInstance().displayResortImage(userImage, resortId, context, R.drawable.resort1);

        // A missing resort record leaves the name and city unset.
        if (map != null) {
            nameText.setText(map.get("RESORT_NAME"));
            cityText.setText(map.get("RESORT_CITY"));
        }
        // diff is getDaysUntil's result for the check-in date. A positive value shows a count of
        // days to go. Otherwise, if -diff is greater than the stay length, the holiday is past and
        // the count is hidden; if not, the holiday is ongoing. With days 3, diff -2 is ongoing, -5
        // is past and 0 is ongoing.
        int diff = DateUtils2.getDaysUntil(checkInDate, "yyyy-MM-dd");
        if (diff > 0) {
            daysText.setText(diff + " " + activity.getString(R.string.daysToGo));
            holidayText.setText(getString(R.string.yourUpcomingHoliday));
        } else if (diff * -1 > days) {
            daysText.setVisibility(View.GONE);
            holidayText.setText(getString(R.string.yourPastHoliday));
        } else {
            daysText.setText(activity.getString(R.string.goingOn));
            holidayText.setText(getString(R.string.youronGoingHoliday));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Fields are filled only when all five required keys are present; voucherId, days and
        // email are optional and default to null or 0 when absent. If any required key is missing,
        // every field keeps its default.
        if (bundle != null && bundle.containsKey("CHECK_IN_DATE")
                && bundle.containsKey("RESORT_ID") && bundle.containsKey("SELECTED_ROOM_TYPE") && bundle.containsKey("CV_NUMBER") && bundle.containsKey("CV_URL")) {
            voucherId = bundle.getString("voucherId");
            checkInDate = bundle.getString("CHECK_IN_DATE");
            resortId = bundle.getInt("RESORT_ID");
            days = bundle.getInt("days");
            roomType = bundle.getString("SELECTED_ROOM_TYPE");
            email = bundle.getString("email");
            cvNumber = bundle.getString("CV_NUMBER");
            cvUrl = bundle.getString("CV_URL");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nonmember_booking_final, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenVoucherBookingHistoryNonMember(getHostContext(), false);

    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenVoucherBookingHistoryNonMember(getHostContext(), true);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the view just created in onCreateView, the same object as view.
        initViews(getView());
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced by an empty one before it reaches the framework.
        if (intent == null)
            intent = new Intent();
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }
}
