package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.ActivityEventListing;
import co.miderel.mahindraholidays.activities.ActvityComplain;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.ReactActivity;
import co.miderel.mahindraholidays.activities.UpcomingOthersActivity;
import co.miderel.mahindraholidays.activities.ViewResortActivities;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Booking tab screen. It acts as click listener and as callback for both booking adapters and the
 * image upload task. Most handlers first check that the host activity is alive and the fragment is
 * attached, and return silently otherwise.
 */
public class BookingFragment extends BaseFragment implements View.OnClickListener, HolidayBookingsAdapter.BookingActionListener, ImageUploadTask.UploadCallback, BookedActivityAdapter.BookingActionListener {

    private final String logTag = BookingFragment.class.getSimpleName();

    private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays = new ArrayList<>();
    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();
    private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays = new ArrayList<>();

    private ArrayList<GetMyReviewsModel.Data> myReviews = new ArrayList<>();
    private ArrayList<ImageDetail> imageDetails = new ArrayList<>();
    private ArrayList<String> bookingIdsForCab = new ArrayList<>();

    private ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> preBookedActivities;

    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>> activityMap;

    private BaseActivity activity;
    private DashboardActionListener bookingCallback;
    private ListOfServiceResponseModel serviceList;
    private DatabaseHelper bookingUtils;

    private int selectedPosition;
    private String bookingId5;

    private String prePurchaseResortId;
    private String memberType;

    private Uri imageUri;
    private File cameraFile;
    private boolean isLoading;

    private boolean inProgress = false;

    private String resortEmail = "email Not Available";
    private String resortPhone = "Number Not Available";
    private String managerEmail = "email Not Available";
    private String managerPhone = "Number Not Available";

    private String travellerName = "";
    private String travellerMobile="";
    private String travellerEmail="" ;
    private String placeholder="",analyticsCategory="",analyticsSource="",attachmentName,bookingId,resortId,bookingId2,bookingId3,bookingStatus= "";
    private OfferModel offerModel;
    private String emailAddress;

    /**
     * Asks for confirmation. Only "yes" dismisses the dialog and starts loadData(157); "no" just
     * dismisses it.
     */
    public void showConfirmAlertDialog() {
        Logger.logVerbose(logTag, "showConfirmAlertDialog");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity,R.style.CustomAlertDialog);

        LayoutInflater inflater = getLayoutInflater();
        View alertDialogView = inflater.inflate(R.layout.layout_confirm_dialog, null);
        alertDialog.setView(alertDialogView);
        final AlertDialog alertD = alertDialog.create();
        TextView yesValue = (TextView) alertDialogView.findViewById(R.id.tv_yes);
        TextView noValue = (TextView) alertDialogView.findViewById(R.id.tv_no);

        noValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertD.dismiss();
            }
        });
        yesValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertD.dismiss();
                loadData(157);
            }
        });
        alertD.show();
    }

    @Override
    public void onDownloadCv(String resortId, String bookingId) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent complainActivityIntent = new Intent(activity, ActvityComplain.class);
            complainActivityIntent.putExtra("RESORT_ID", resortId);
            complainActivityIntent.putExtra("BOOKING_BOOKING_ID", bookingId);
            startActivity(complainActivityIntent);
        } else {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
        }
    }
    @Override
    public void onViewOffers(String resortId, String bookingId) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent activityListingIntent = new Intent(activity, ActivityEventListing.class);
            activityListingIntent.putExtra("BOOKING_RESORT_ID", resortId);
            activityListingIntent.putExtra("BOOKING_BOOKING_ID", bookingId);
            startActivity(activityListingIntent);
        } else {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        switch (requestCode) {
            // Camera result. The image path comes from cameraFile, which is set before the camera
            // is launched. If the fragment was recreated in between, cameraFile is null, and the
            // upload then runs on whatever imageUri was left from an earlier pick; it only stops
            // when imageUri is null.
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = null;
                    if (cameraFile != null) {
                        imagePath = cameraFile.getPath();
                    }
                    if (imagePath != null) {
                        imageUri = Uri.parse(imagePath);
                    }
                    if (imageUri == null) {
                        Toast.makeText(activity,
                                getResources().getString(R.string.hardware_isue_camera),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new ImageUploadTask(activity,imageUri,
                            RequestPayloads.authTokenHeaders(activity), BookingFragment.this,
                            true, "").start();
                } else {
                    Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                }
                break;
            // Gallery result. Unlike the camera case, a cancelled pick does nothing and logs
            // nothing.
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        imageUri = imageReturnedIntent.getData();
                        // The cursor is only opened, moved to the first row and closed; nothing is
                        // read from it. The file type below is worked out from the real path
                        // instead.
                        Cursor returnCursor = activity.getContentResolver().query(imageUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                        if (returnCursor != null) {
                            returnCursor.moveToFirst();
                            returnCursor.close();
                        }
                        // bookingId3 is reused here to hold the MIME type of the picked file. Only
                        // a type starting with "image" is uploaded. If the intent carried no data,
                        // the check below sees whatever value bookingId3 held before.
                        bookingId3 = getMimeTypeFromUrl(FilePathResolver.getFilePath(activity, imageReturnedIntent.getData()));
                    }
                    if (bookingId3 != null && bookingId3.startsWith("image")) {
                        new ImageUploadTask(activity,imageUri,
                                RequestPayloads.authTokenHeaders(activity), BookingFragment.this,
                                true, "").start();
                    } else {
                        ToastUtils.showToast(activity,getResources().getString(R.string.invalid_file_fomat));
                    }
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast happens before the interface check, so a host that is not a BaseActivity fails
        // here with a ClassCastException rather than the descriptive exception below.
        activity = (BaseActivity) context;
        // The host must implement DashboardActionListener; otherwise attaching throws.
        // bookingCallback is therefore never null after onAttach.
        if (!(context instanceof DashboardActionListener)) {
            String exception = context.toString()
                    + " "
                    + context.getString(R.string.must_implement_on_fragment_interaction_listener);
            Logger.logError(logTag, exception);
            throw new RuntimeException(exception);
        }
        bookingCallback = (DashboardActionListener) context;
    }

    @Override
    public void onClick(View v) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        switch (v.getId()) {
            case R.id.tv_email_manager:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
                    return;
                }
                // The contact analytics are logged only while the booking status is exactly
                // "ON_GOING". The email cases return before logging when offline; the phone cases
                // always log.
                if (!StringUtils.isEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")){
                    //for analytics
                    AnalyticsUtil.logOngoingHolidayContact(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "email", AppPreferences.getUserType(activity));
                }
                // managerEmail starts as "email Not Available" and is compared case-insensitively
                // with the email_not_avail resource, so the placeholder never opens the mail
                // composer, provided the resource matches that text.
                if (!StringUtils.isEmpty(managerEmail) && !managerEmail.equalsIgnoreCase(getResources().getString(R.string.email_not_avail))) {
                    sendEmail(managerEmail);
                }
                break;

            case R.id.tv_phone_manager:
                // The phone placeholder "Number Not Available" is skipped the same way, by
                // comparison with ph_not_avail. Dialling needs no network check.
                if (!StringUtils.isEmpty(managerPhone) && !managerPhone.equalsIgnoreCase(getResources().getString(R.string.ph_not_avail))) {
                    dialNumber(managerPhone);
                }
                if (!StringUtils.isEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")){
                    //for analytics
                    AnalyticsUtil.logOngoingHolidayContact(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "Phone", AppPreferences.getUserType(activity));
                }
                break;

            case R.id.tv_email_resort:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
                    return;
                }
                if (!StringUtils.isEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")){
                    //for analytics
                    AnalyticsUtil.logOngoingHolidayContact(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "email", AppPreferences.getUserType(activity));
                }
                if (!StringUtils.isEmpty(resortEmail) && !resortEmail.equalsIgnoreCase(getResources().getString(R.string.email_not_avail))) {
                    sendEmail(resortEmail);
                }
                break;

            case R.id.tv_phone_resort:

                if (!StringUtils.isEmpty(resortPhone) && !resortPhone.equalsIgnoreCase(getResources().getString(R.string.ph_not_avail))) {
                    dialNumber(resortPhone);
                }
                if (!StringUtils.isEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")){
                    //for analytics
                    AnalyticsUtil.logOngoingHolidayContact(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "Ongoing Holiday", AppPreferences.getUserType(activity));
                }
                break;

            case R.id.tv_activities:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    Intent activityIntent = new Intent(activity, ViewResortActivities.class);
                    activityIntent.putExtra("BOOKING_RESORT_ID", resortId);
                    // The activity, event and others screens use bookingId2 as the booking id, not
                    // bookingId.
                    activityIntent.putExtra("BOOKING_BOOKING_ID", bookingId2);
                    startActivity(activityIntent);
                } else {
                    ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
                }
                break;

            case R.id.tv_events:
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    Intent activityListingIntent = new Intent(activity, ActivityEventListing.class);
                    activityListingIntent.putExtra("BOOKING_RESORT_ID", resortId);
                    activityListingIntent.putExtra("BOOKING_BOOKING_ID", bookingId2);
                    startActivity(activityListingIntent);
                } else {
                    ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
                }
                break;
            case R.id.tv_others:
                if(NetworkUtils.isNetworkAvailable(activity)) {
                    Intent intent = new Intent(activity, UpcomingOthersActivity.class);
                    intent.putExtra("BOOKING_RESORT_ID", resortId);
                    intent.putExtra("BOOKING_BOOKING_ID", bookingId2);
                    intent.putExtra("PERSON_TRAVELLING_NAME", travellerName);
                    intent.putExtra("PERSON_TRAVELLING_MOBILE", travellerMobile);
                    intent.putExtra("PERSON_TRAVELLING_EMAIL", travellerEmail);
                    startActivity(intent);
                }
                else
                    ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
                break;
            case R.id.btn_view_offers:

                // The offers model is fetched again on each click, so the check sees the latest
                // state held by bookingUtils. An empty offer list is treated the same as a missing
                // one.
                offerModel = bookingUtils.fetchAllOffers();
                if (offerModel != null && offerModel.data != null && offerModel.data.Offers != null && offerModel.data.Offers.size() > 0) {
                    Intent offersIntent = new Intent(activity, AvailOfferActivity.class);
                    startActivity(offersIntent);
                } else {
                    ToastUtils.showToast(activity,"No offers currently available");
                }

                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking, container, false);
        // isLoading is set before any data is loaded or read from the cache.
        isLoading = true;

        //for analytics
        AnalyticsUtil.logBookingsScreen(AppPreferences.getMemberId(activity),AppPreferences.getContractId(activity));
        initViews(view);

        activityMap = new HashMap<>();

        //check to do fresh api call
        if (((ApplicationClass)activity.getApplicationContext()).isRefreshRequired()){
            // The request codes 155, 156, 157 and 160 passed to loadData pick which load it
            // performs. The same numbers appear here, in the confirm dialog, in fee payment and in
            // the permission result.
            loadData(156);
        }else{
            onGoingHolidays = ((ApplicationClass) activity.getApplicationContext()).getOnGoingHolidays();
            upComingHolidays = ((ApplicationClass) activity.getApplicationContext()).getUpComingHolidays();
            waitlistedHolidays = ((ApplicationClass) activity.getApplicationContext()).getWaitlistedHolidays();
            blockedHolidays = ((ApplicationClass) activity.getApplicationContext()).getBlockedHolidays();
            pastHolidays = ((ApplicationClass) activity.getApplicationContext()).getPastHolidays();
            bookingIdsForCab = ((ApplicationClass) activity.getApplicationContext()).getBookingIdsForCab();
            serviceList = ((ApplicationClass) activity.getApplicationContext()).getServiceList();
            myReviews=((ApplicationClass) activity.getApplicationContext()).getMyReviews();
            imageDetails=((ApplicationClass) activity.getApplicationContext()).getImageDetails();

            preBookedActivities=((ApplicationClass) activity.getApplicationContext()).getPreBookedActivities();

            // Grouping by resort runs only when there is at least one pre-booked activity;
            // otherwise activityMap stays empty.
            if (preBookedActivities!=null&&preBookedActivities.size()>0) {
                groupDetailsByResort();
            }
            // The arguments passed to refreshHolidayLists differ from the network path, which
            // calls loadData(156) instead.
            refreshHolidayLists(false, true);
        }


        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        //For analytics
        ScreenAnalytics.logScreenMyBookingsTab(activity,false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Both 2000 and 2001 reopen the image source dialog once permission is granted. A
            // denied or empty result does nothing.
            case 2000:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog();
                }
                break;

            case 2001:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showImageSourceDialog();
                }
                break;


            // A grant for 2005 triggers loadData(160). A denial is ignored without any message.
            case 2005:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadData(160);
                }
                break;

            default:
                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        //For analytics
        ScreenAnalytics.logScreenMyBookingsTab(activity,true);
    }

    @Override
    public void onFlightBook(String resortId, String bookingId) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent activityIntent = new Intent(activity, ViewResortActivities.class);
            activityIntent.putExtra("BOOKING_RESORT_ID", resortId);
            activityIntent.putExtra("BOOKING_BOOKING_ID", bookingId);
            startActivity(activityIntent);
        } else {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
        }

    }

    /**
     * Swaps in an empty Intent when given null, so a caller that passes null still reaches the
     * superclass with an Intent and gets an onActivityResult call back for its request code.
     */
    @Override
    public void startActivityForResult(Intent data, int requestCode) {
        if (data == null) {
            data = new Intent();
        }
        super.startActivityForResult(data, requestCode);
    }

    @Override
    public void onUploadImage(String imageType, String resortId, int placeHolder, int position) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            this.attachmentName = imageType;
            this.bookingId5 = resortId;
            selectedPosition = position;
            showImageSourceDialog();
        } else {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onUploadFromGallery(String attachmentName, String resortId, int placeHolder, String bookingId) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            this.attachmentName = attachmentName;
            this.bookingId5 = resortId;
            this.selectedPosition = placeHolder;
            showImageSourceDialog();
        } else {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onRequestService(String resortId, String bookingId, String managerName, String managerEmail, String managerPhnNo, String travellerType) {

        Intent activityIntent = new Intent(activity, ReactActivity.class);
        activityIntent.putExtra("comingFrom", "FoodMenu");
        activityIntent.putExtra("BOOKING_RESORT_ID", resortId);
        activityIntent.putExtra("BOOKING_BOOKING_ID", bookingId);
        activityIntent.putExtra("memberId", AppPreferences.getMemberId(activity));
        activityIntent.putExtra("MEMBER_NAME", managerName);
        activityIntent.putExtra("MEMBER_EMAIL", managerEmail);
        activityIntent.putExtra("MEMBER_MOBILE", managerPhnNo);
        activityIntent.putExtra("travellerType", travellerType);
        startActivity(activityIntent);

    }

    @Override
    public void onBookNow() {
        offerModel = bookingUtils.fetchAllOffers();
       if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
           return;

        if (offerModel!=null&&offerModel.data!=null&&offerModel.data.Offers!=null&&
                offerModel.data.Offers.size()>0) {
            Intent offersIntent=new Intent(activity,AvailOfferActivity.class);
           startActivity(offersIntent);
       }else{
           ToastUtils.showToast(activity,"No offers currently available");
       }

    }

    @Override
    public void onPayFee(int from, String resortId, String memberType) {
        this.prePurchaseResortId=resortId;
        this.memberType=memberType;
        loadData(155);
    }
}
