package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityRequestServiceOthersOngoing;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;

import common.core.helpers.EmailUtils;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;
import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;

/**
 * Booking screen fragment: turns contact numbers into dial links and opens the service request
 * screen for a selected booking service. The activity field must be set before any of these
 * methods run, or every guard returns early.
 */
public class BookingFragment extends BaseFragment implements ImageUploadTask.UploadCallback, HolidayBookingsAdapter.BookingActionListener, View.OnClickListener, BookedActivityAdapter.BookingActionListener{


    private BaseActivity activity;
    private DashboardActionListener bookingCallback;
    private final String logTag = BookingFragment.class.getSimpleName();
    private String travellerName = "";
    private String resortId = "";
    private String bookingId4 = "";
    private String memberName = "";
    private String memberMobile = "";
    private String memberEmail = "";
    private String serviceId = "";
    private String imageUrl = "";
    private String serviceTitle = "";
    private String serviceDescription = "";
    private String serviceDuration = "";
    private String analyticsCategory="";
    private String analyticsSource="";
    private String bookingStatus="";
    private String emailAddress;
    private String bookingId3,bookingNumber;
    private String attachmentName;

    private void addPhoneLinks(final String phoneNumber, LinearLayout linearLayout) {
        // Views are built with the host activity as context and read resources, so nothing is
        // added once the fragment is detached or the activity is going away.
        if(activity==null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;
        // A literal "null" string is treated like a missing number, so no empty dial row is shown.
        if (phoneNumber == null || phoneNumber.equals("null") || phoneNumber.equals(""))
            return;
        // Contact clicks are tracked only for ongoing holidays. The check runs once per call that
        // adds links, not on each tap.
        if(!StringUtils.isNullOrEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")) {
            AnalyticsUtil.trackOngoingContactUsClick(AppPreferences.getMemberId(activity),AppPreferences.getMembershipId(activity),
                    analyticsSource,analyticsCategory,"Ongoing Holiday",AppPreferences.getContactApartmentType(activity));
        }
        String[] strArr = null;
        // Determine the separator between two seperate numbers based on which we split the number.
        if (phoneNumber.contains("/")) {
            // "/" is checked before "\", so a value holding both splits only on "/". Parts are not
            // trimmed, so "123 / 456" gives "123 " and " 456".
            strArr = phoneNumber.split("/");
        } else if (phoneNumber.contains("\\")) {
            // The regex "\\\\" matches one literal backslash; a bare "\\" would be an invalid
            // pattern.
            strArr = phoneNumber.split("\\\\");
        } else {
            strArr = new String[]{phoneNumber};
        }
        for (String availNumber : strArr) {
            // Construct the linear layout parameters and add them to the view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            final TextView textview = new TextView(activity);
            textview.setLayoutParams(params);
            textview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.call_blue,0,0,0);
            textview.setLinksClickable(true);
            textview.setPadding(0, 12, 0, 8);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font17dp));
            textview.setTextColor(getResources().getColor(R.color.fontPrimary100));
            // The leading spaces pad the text away from the call icon. They also end up in the
            // dialled string below.
            textview.setText("     " + availNumber);
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activity==null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
                        return;
                    // The whole original value is compared, not this row's part, so only an exact
                    // "not available" text suppresses dialling.
                    if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.ph_not_avail))) {
                        return;
                    }

                    // The row text is dialled, leading spaces included. ACTION_DIAL only opens the
                    // dialer prefilled and places no call.
                    dialNumber(((TextView) v).getText().toString());

                }
            });
            linearLayout.addView(textview);
        }
    }


    private void dialNumber(String phoneNumber) {
        Logger.logVerbose(logTag, "IntentForCall");

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    private void sendEmail(String emailAddress) {
        if(activity==null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;
        Logger.logVerbose(logTag, "IntentForEmail");
        EmailUtils.openEmailComposer(activity, emailAddress, null, null);
    }

    @Override
    public void onServiceClick(String name, String mobile, String email, String resortId, String serviceId, String bookingId, String imgUrl, String serviceTitle, String serviceDescription, String serviceDuration, String checkInDate, String checkOutDate) {
        // The selection is stored before the guards, so the fields hold the last tap even when no
        // screen opens because the fragment is detached or offline.
        this.resortId = resortId;
        this.bookingId4 = bookingId;
        this.memberName = name;
        this.memberMobile = mobile;
        this.memberEmail = email;
        this.serviceId = serviceId;
        this.imageUrl = imgUrl;
        this.serviceTitle = serviceTitle;
        this.serviceDescription = serviceDescription;
        this.serviceDuration = serviceDuration;
        if(activity==null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;
		if(!NetworkUtils.isNetworkConnected(activity))
        {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
            return;
        }
        Intent intent=new Intent(activity,ActivityRequestServiceOthersOngoing.class);
        intent.putExtra("MEMBER_NAME", name);
        intent.putExtra("MEMBER_MOBILE", mobile);
        intent.putExtra("MEMBER_EMAIL", email);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("SERVICE_ID", serviceId);
        intent.putExtra("BOOKING_BOOKING_ID", bookingId);
        // "0" marks this as a booking service rather than an "others" request, as the extra name
        // suggests. The value is passed as a string, not an int.
        intent.putExtra("ISOTHER_OTHERS_SERVICE", "0");
        intent.putExtra("IMG_URL_SERVICE", imgUrl);
        intent.putExtra("SERVICE_TITLE", serviceTitle);
        intent.putExtra("SERVICE_DESC", serviceDescription);
        intent.putExtra("SERVICE_DURATION", serviceDuration);
        intent.putExtra("CHECK_IN_DATE",checkInDate);
        intent.putExtra("CHECK_OUT_DATE",checkOutDate);
        startActivity(intent);
    }

}
