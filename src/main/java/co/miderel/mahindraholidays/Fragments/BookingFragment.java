/*
 * Shows a member's holidays as one sectioned list and handles taps on its rows. Data arrives
 * through a chain of numbered requests. loadData sends a request, and onApiResponse handles the
 * reply under the same code, stores it in fields and sends the next one: 156, 46, 140 if anything
 * is waitlisted, 127, then 76 and 89 or 33, 43 and 34, depending on which lists are empty.
 * refreshBookingList and setPastHolidaysExpanded turn the stored lists into rows for
 * HolidayBookingsAdapter, and each refreshBookingList run ends with request 179. The lists are
 * cached in ApplicationClass, and many callbacks park arguments in fields that a later request or
 * result reads.
 */
package co.miderel.mahindraholidays.Fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AvailabilityCalendar;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.CheckInDetailModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;
import com.google.android.material.snackbar.Snackbar;
import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.regex.Pattern;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.LinearLayout;
import co.miderel.mahindraholidays.activities.ActivityRequestServiceOthersOngoing;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import common.core.helpers.EmailUtils;
import core.common.utils.ToastUtils;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ActivityCVPDFResponseModel;
import co.miderel.mahindraholidays.models.AddImageResponseModel;
import co.miderel.mahindraholidays.models.CabRequestedResponseModel;
import co.miderel.mahindraholidays.models.GetMyPicsResponseModel;
import co.miderel.mahindraholidays.models.PreCheckInGuestResponse;
import co.miderel.mahindraholidays.models.ResortContactDetailsResponseModel;
import co.miderel.mahindraholidays.models.WaitListPercentModel;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.miderel.model.BaseModelCM;
import com.miderel.model.EncryptedRequestBody;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import common.core.util.CryptoUtils;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONObject;
import co.miderel.mahindraholidays.activities.BookingCancelActivity;
import co.miderel.mahindraholidays.activities.BookingDetailsActivity;
import co.miderel.mahindraholidays.activities.RequestServicesActivity;
import java.util.Objects;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import co.miderel.mahindraholidays.activities.CMSimpleWebBrowserActivity;
import co.miderel.mahindraholidays.activities.CancelPrepurchaseBookedActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.models.comparators.MyLatestReviewsComparatorForBooking;
import co.miderel.mahindraholidays.models.comparators.MyPicComparatorForBookingCom;
import com.android.volley.VolleyError;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MenuItem;
import androidx.appcompat.widget.PopupMenu;
import co.miderel.mahindraholidays.activities.ActivityRequestCab;
import co.miderel.mahindraholidays.activities.ActivityShareFeedBack;
import co.miderel.mahindraholidays.activities.BookingSummaryBlockedActivity;
import co.miderel.mahindraholidays.activities.PreCheckInActivity;
import co.miderel.mahindraholidays.activities.RequestServicesActivity;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.activities.GalleryViewActivity;
import co.miderel.mahindraholidays.activities.PrePurchaseListActivity;
import co.miderel.mahindraholidays.models.AddItemImageModel;
import com.google.gson.JsonSyntaxException;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.Toast;
import co.miderel.mahindraholidays.activities.ActivityEventListing;
import co.miderel.mahindraholidays.activities.ComplainReDressalServiceActivity;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.ReactActivity;
import co.miderel.mahindraholidays.activities.UpcomingOthersActivity;
import co.miderel.mahindraholidays.activities.ViewResortActivities;
import co.miderel.mahindraholidays.utils.FilePathResolver;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

/**
 * Acts as the click listener for the offers button and for popup rows, as both adapters'
 * BookingActionListener and as the ImageUploadTask callback. onAttach requires the host to be a
 * BaseActivity that also implements DashboardActionListener. The popup code casts the host to
 * HomeActivity as well, so any other host fails when a popup is shown.
 */
public class BookingFragment extends BaseFragment implements View.OnClickListener,
        HolidayBookingsAdapter.BookingActionListener,
        ImageUploadTask.UploadCallback, BookedActivityAdapter.BookingActionListener {
    private final String logTag = BookingFragment.class.getSimpleName();
    private RecyclerView bookingRecyclerView;
    private HolidayBookingsAdapter bookingAdapter;
    /**
     * These five lists hold the latest server or cached data, and both list builders read them.
     * Response handlers either replace a list with the one from the response or clear it.
     * onCreateView may swap in the instances cached in ApplicationClass instead of fetching.
     */
    private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays = new ArrayList<>();
    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();
    private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays = new ArrayList<>();
    /**
     * Reviews sorted with MyLatestReviewsComparatorForBooking by request 43. A past row whose
     * booking id appears here receives this whole list and is marked as having a submitted review.
     */
    private ArrayList<GetMyReviewsModel.Data> myReviews = new ArrayList<>();
    private BaseActivity activity;
    private View anchorView;
    /**
     * Adapter position passed to expandPastHolidays. Once past rows are shown, the list scrolls to
     * position + 1, the row just below the tapped header.
     */
    private int scrollPosition;
    /**
     * Uploaded photos per booking from request 34, sorted with MyPicComparatorForBookingCom.
     * During a rebuild each past row takes the URLs of the first entry with its booking id.
     */
    private ArrayList<ImageDetail> imageDetails = new ArrayList<>();
    /**
     * Booking ids that already have a cab request, filled by request 89 and cleared on any failure
     * there. An upcoming row whose booking id equals one of these gets isCabRequestedForUpcoming
     * set.
     */
    private ArrayList<String> bookingIdsForCab = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * True while a swipe refresh is reloading. loadData then skips the blocking progress dialog
     * because the refresh spinner is already visible; refreshBookingList sets it back to false.
     */
    private boolean inProgress = false;
    /**
     * Booking of the past holiday a photo is being added to. It is set by the upload callbacks and
     * sent by request 35.
     */
    private String bookingId;
    /**
     * Pre-booked activities grouped by their resort_cv value. The list builders look entries up by
     * booking id, plus the special key "0". The map is created in onCreateView, so grouping and
     * list building must not run before that.
     */
    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>> activityMap;
    /**
     * Activity list from request 156 or from the ApplicationClass cache; groupDetailsByResort
     * iterates it, so it must be non-null when that runs.
     */
    private ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> preBookedActivities;
    /**
     * Booking chosen in onResortActivitiesClick. The activities, events and others rows of the
     * resort popup send it on from onClick.
     */
    private String bookingId2;
    /**
     * Shared by several row callbacks; whichever ran last decides the resort used by the resort
     * popup rows and by request 35.
     */
    private String resortId = "";
    private String contactNumber = "";
    /**
     * These four contact values start with fixed English placeholders. Request 111 resets them to
     * the localised "not available" strings before filling in what the server returns, and onClick
     * compares against those localised strings.
     */
    private String resortEmail = "email Not Available";
    private String resortPhone = "Number Not Available";
    private String managerEmail = "email Not Available";
    private String managerPhone = "Number Not Available";
    /**
     * emailAddress, activityDate and activityStatus receive the activity booking id, activity id
     * and member id from the two cancel paths, and request 157 sends them in that order.
     */
    private String emailAddress;
    private String activityDate;
    private String travellerName = "";
    private String travellerMobile = "";
    private String travellerEmail = "";
    private String contactPhone = "";
    /**
     * attachmentUrl and attachmentName carry the file name and CV number used when the activity
     * PDF from request 160 is downloaded. attachmentName is also the CV number shown after a
     * cancellation succeeds (157).
     */
    private String attachmentUrl;
    private String attachmentName;
    /**
     * Resort lookup helper created in initViews. It is used for non-operational warnings and
     * resort names when a booking is modified.
     */
    private ResortDatabaseHelper bookingUtils;
    /**
     * Holds the URL returned by the last image upload, or an empty string after a failed upload.
     * Request 35 sends it, and an empty value stops request 35 from being made at all.
     */
    private String bookingNumber;
    private String selectedResortName = "";
    /**
     * The most recently shown popup, either the resort menu or the contact details. hideOverlay
     * dismisses only this reference, so showing a new popup replaces the handle to an older one.
     */
    private PopupWindow popupWindow;
    private String bookingId4 = "";
    /**
     * The host activity seen through DashboardActionListener, set in onAttach. Popups tell it
     * "SHOW_BLACK_VIEW" when they appear.
     */
    private DashboardActionListener bookingCallback;
    private String bookingId5;
    private String memberName = "";
    private String memberMobile = "";
    private String memberEmail = "";
    /**
     * Services for the first ongoing holiday from request 76. Every ongoing row gets this same
     * object as othersOngoings.
     */
    private ListOfServiceResponseModel serviceList;
    private String serviceId = "";
    private String imageUrl = "";
    private String serviceTitle = "";
    private String serviceDescription = "";
    private String serviceDuration = "";
    /**
     * Category and source recorded by onOngoingContactUsClick and reused for the contact-us
     * analytics events fired from addPhoneLinks and onClick.
     */
    private String analyticsCategory = "";
    private String analyticsSource = "";
    /**
     * Despite its name, this receives the MIME type of a gallery pick in onActivityResult. Only
     * values starting with "image" go on to upload.
     */
    private String bookingId3;
    private String activityStatus;
    /**
     * Set by onPrebookOfferClick. showPrePurchaseList parses it as an int for
     * BOOKING_ID_PREPURCHASE, so it must be numeric there.
     */
    private String memberType;
    private OfferModel offerModel;
    /**
     * Resort of a pre-purchase offer tap. Request 155 and showPrePurchaseList both pass it to
     * Integer.parseInt, so it must be a numeric string.
     */
    private String prePurchaseResortId;
    /**
     * Set by onOngoingContactUsClick. Only the exact value "ON_GOING" turns on the contact-us
     * analytics in addPhoneLinks and onClick.
     */
    private String bookingStatus = "";

    /**
     * Empty-state layout. refreshBookingList hides it at the start of each rebuild and shows it
     * only when every holiday list is empty.
     */
    private RelativeLayout rootLayout;
    // A place where the photo is located
    private File cameraFile;
    /**
     * Booking that request 181 sends and that filterPackagesByStayLength looks up;
     * onPreCheckInClick sets it together with currentResortId.
     */
    private String currentBookingId;
    private Uri imageUri;
    private ImageView backLine;
    /**
     * Cleared at the start of each rebuild and before request 33. The handlers for 33, 43 and 34
     * return early while it is true.
     */
    private boolean isLoaded = false;
    private boolean isModified = false;
    private boolean isDataLoaded;
    /**
     * Passed to the adapter on every rebuild. It is true while follow-up requests are pending (76
     * and 89 after 127, or 43 and 34 after 33, or a swipe refresh) and false once the chain
     * reaches its last step.
     */
    private boolean isLoadingHolidays = false;
    /**
     * Retry guard shared by all the token-based requests. When a VolleyError reaches
     * onApiResponse, authToken is replaced from its "token" header and the request is sent again
     * only if this flag is true. The flag then stays false until a normal response sets it back.
     */
    private boolean isFirstLoad = true;
    private String lastBookingId = "";
    /**
     * Check-in details keyed by booking id from request 179. handleHolidayClick copies counts and
     * dates into the matching entry before opening booking details.
     */
    private HashMap<String, CheckInDetailModel> checkInDetailsMap;
    private String currentResortId;
    /**
     * Adapter position of the row a photo belongs to; the success branch of request 35 appends the
     * new URL to that row.
     */
    private int selectedPosition;
    /**
     * Comma-separated booking ids built by appendValue while ongoing and upcoming rows are
     * created. Request 179 sends it with its hash.
     */
    String checkInKey = "";

    /**
     * Appends a non-empty value to checkInKey, separated by ", ". Duplicates are not filtered,
     * and null or empty values are skipped.
     */
    private void appendValue(String value) {
        if (!StringUtils.isEmpty(value)) {
            // The separator is added only when the key already holds something, so appending "A"
            // and then "B" gives "A, B" with no leading comma.
            if (!checkInKey.isEmpty()) {
                checkInKey += ", ";
            }
            checkInKey += value;
        }
    }

    /**
     * Files each pre-booked activity into activityMap under its resort_cv, creating the list the
     * first time a key is seen; entries with a null resort_cv are dropped. It only appends and
     * never clears, so running it twice over the same activities doubles every list, which is why
     * swipe refresh clears the map first. Example: resort_cv values "B1", "0", "B1" give {"B1":
     * [first, third], "0": [second]}.
     */
    private void groupDetailsByResort() {

        for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails details : preBookedActivities) {
            String resort_cv = details.resort_cv;

            if (resort_cv == null) continue;

            if (activityMap.containsKey(resort_cv)) {
                activityMap.get(details.resort_cv).add(details);
            } else {
                ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> newList = new ArrayList<>();
                newList.add(details);
                activityMap.put(details.resort_cv, newList);
            }
        }
    }

    /**
     * Starts the camera app writing into a new image file when the camera permission is held and
     * either storage write is held or the device runs Android 10 or later. Otherwise it asks for
     * read, write and camera permissions under code 2000; granting them reopens the photo source
     * dialog, not the camera.
     */
    private void openCamera() {
        if (PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)
                && (PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
        )) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            try {
                // If creating the file throws, the error is only logged and cameraFile keeps
                // whatever it held before. When that is null, the camera is not started.
                cameraFile = CommonUtils.createImageFile(activity);
            } catch (IOException ex) {
                Logger.logVerbose(logTag, ex.getMessage() + "");

            }
            if (cameraFile != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", cameraFile));
                startActivityForResult(cameraIntent, 1000);
            }

        } else {
            PermissionUtils.requestFragmentPermissions(this, 2000,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
    }


    /**
     * Maps a URL or path to a MIME type by its extension. For example, "/sdcard/DCIM/a.jpg" yields
     * "jpg" and then "image/jpeg". When no extension is found, the extension is empty and the
     * lookup returns null, so callers must accept null.
     */
    public static String getMimeTypeFromUrl(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * Returns the stored day balance minus daysBooked, formatted with the "0.0" pattern. A stored
     * balance of "12.5" with 2 days booked gives 10.5 before formatting. Without an attached
     * activity it returns "0" without reading preferences.
     */
    private String getRemainingDay(double daysBooked) {
        Logger.logVerbose(logTag, "getRemainingDay");
        if (this.activity == null) return "0";

        String availableDays = AppPreferences.getInventoryDayBalance(this.activity);
        // A missing or empty balance counts as zero; a stored value that is not a number makes
        // Double.parseDouble throw.
        double available = !StringUtils.isEmpty(availableDays) ? Double.parseDouble(availableDays) : 0d;
        String remainingDayBalance = "" + (available - daysBooked);
        remainingDayBalance = CommonUtils.formatDouble(remainingDayBalance, "0.0");
        return remainingDayBalance;
    }


    /**
     * Formats the days used with the "0.0" pattern through CommonUtils.formatDouble;
     * onBlockedHolidayClick passes the parsed points of a blocked holiday, or 0 when they could
     * not be parsed.
     */
    private String getUtilisedDay(double daysBooked) {
        Logger.logVerbose(logTag, "getUtilisedDay");
        String used = "" + daysBooked;
        used = CommonUtils.formatDouble(used, "0.0");
        return used;
    }


    /**
     * Looks up the views the fragment keeps and wires the offers button and the swipe refresh. It
     * runs before onCreateView creates activityMap, which works because the refresh listener reads
     * the map only when a refresh actually happens.
     */
    private void initViews(View view) {
        this.anchorView = view.findViewById(R.id.root_view);
        this.swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        this.rootLayout = view.findViewById(R.id.root_rlt);
        this.backLine = view.findViewById(R.id.iv_back_line);
        this.bookingRecyclerView = view.findViewById(R.id.rv_booking);
        this.bookingRecyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        bookingUtils = ResortDatabaseHelper.getInstance(activity);

        Button button = view.findViewById(R.id.btn_view_offers);
        button.setOnClickListener(this);


        // A pull to refresh reloads everything from request 156 onward rather than only the part
        // on screen.
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // While offline, the refresh only shows a snackbar in the app font and returns,
                // leaving the stored lists as they are.
                if (!NetworkUtils.isConnected(activity)) {
                    Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    Typeface font = Typeface.createFromAsset(BookingFragment.this.getContext().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTypeface(font);
                    snackbar.show();
                    return;
                }
                // inProgress keeps loadData from stacking a progress dialog on the spinner.
                // isLoadingHolidays tells the adapter a load is under way, and clearing
                // activityMap stops groupDetailsByResort from appending onto the old activity
                // lists.
                inProgress = true;
                isLoadingHolidays = true;
                activityMap.clear();
                loadData(156);
            }
        });
    }

    /**
     * Turns a room grid string into season dates sorted by SeasonDateModel.timeStamp. The string's
     * first and last characters are dropped, the rest is split on "|" into entries, and each entry
     * is split on ",". For an abstract grid "(p,q,r,4|s,t,u,2)" this gives models built from (q,
     * p, 4) and (t, s, 2). A null or empty grid returns an empty list.
     */
    private ArrayList<SeasonDateModel> parseSeasonDates(String roomType) throws IndexOutOfBoundsException {

        Logger.logVerbose(logTag, "setCheckInData");
        if (roomType == null || roomType.length() == 0) {
            Logger.logError(logTag, "room grid is null");
            return new ArrayList<>();
        }
        ArrayList<SeasonDateModel> seasonDateModels = new ArrayList<>();
        // Needs at least two characters: with a single character, substring(1, 0) throws
        // StringIndexOutOfBoundsException before any parsing.
        roomType = roomType.substring(1, roomType.length() - 1);
        final String delimiter = "|";
        final String[] seasonDateStrings = roomType.split(Pattern.quote(delimiter));// added Pattern quote so that | delimiter is not treated as regex
        for (String dateString : seasonDateStrings) {
            final String[] dateDetails = dateString.split(",");
            // The first two fields are swapped when the model is built, the fourth is parsed as an
            // int and the third is ignored. An entry with fewer than four fields throws
            // ArrayIndexOutOfBoundsException, a subtype of the declared IndexOutOfBoundsException,
            // and a non-numeric fourth field throws NumberFormatException.
            SeasonDateModel seasonDate = new SeasonDateModel(dateDetails[1], dateDetails[0], Integer.parseInt(dateDetails[3]));
            seasonDateModels.add(seasonDate);
        }
        if (seasonDateModels.size() == 0) {
            Logger.logError(logTag, "room grid is not parsable");
            return new ArrayList<>();
        }
        Collections.sort(seasonDateModels, SeasonDateModel.timeStamp);
        return seasonDateModels;
    }


    public static BookingFragment newInstance(Bundle bundle) {
        return new BookingFragment();
    }

    /**
     * Opens AvailabilityCalendar in modification mode with everything needed to rebook the
     * holiday: profile and product ids, parsed season dates, reformatted check-in and check-out
     * dates, refund amount, resort, guest counts, member type, previous room grid and traveller
     * details. It does nothing once the fragment or its activity is going away. It stops with an
     * error dialog when the resort id is empty.
     */
    private void openModificationScreen(AllHolidaysModel allHolidaysModel) {

        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || !isAdded()) {
            return;
        }

        Intent intent = new Intent(this.activity, AvailabilityCalendar.class);
        intent.putExtra("IS_COMING_FROM_MODIFICATION", true);

        // The profile id comes from a different model field for waitlisted and upcoming holidays;
        // other holiday types get no MODIFICATION_CREPROFILE_ID extra.
        if (allHolidaysModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
            String crProfileId = allHolidaysModel.CREProfileMasterID == null ? "" : allHolidaysModel.CREProfileMasterID;
            intent.putExtra("MODIFICATION_CREPROFILE_ID", crProfileId);
        } else if (allHolidaysModel.holidayType == AllHolidaysModel.HolidayType.UPCOMING) {
            String crProfileId = allHolidaysModel.CREProfileMasterIDUpComing == null ? "" : allHolidaysModel.CREProfileMasterIDUpComing;
            intent.putExtra("MODIFICATION_CREPROFILE_ID", crProfileId);
        }

        String productId = allHolidaysModel.ProductID == null ? "" : allHolidaysModel.ProductID;
        intent.putExtra("MODIFICATION_PRODUCT_ID", productId);
        String roomType = allHolidaysModel.getRoomType();
        // to be extracted in Array list to find the parameter checkInDate , checkoutDate, roomType
        ArrayList<SeasonDateModel> seasonDates = parseSeasonDates(roomType);
        intent.putExtra("LIST_OF_SELECTED_DATE", seasonDates);



        String checkInDate = allHolidaysModel.getCheckInDate();
        // Dates are converted from the server pattern "MM/dd/yyyy hh:mm:ss a" to "dd/MM/yyyy"
        // before they go to the calendar.
        String parsedCheckInDate = DateUtils2.reformatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy");
        intent.putExtra("CHECK_IN_DATE", parsedCheckInDate);

        String checkOutDate = allHolidaysModel.getCheckOutDate();
        String parsedCheckOutDate = DateUtils2.reformatDate(checkOutDate, "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy");
        intent.putExtra("CHECK_OUT_DATE", parsedCheckOutDate);

        String gfAmount = allHolidaysModel.getGFAmtStatus();
        String iefAmount = allHolidaysModel.getIEFAmtStatus();
        // Both statuses are compared case-insensitively with "Paid". When both are paid the two
        // amounts are added, so an IEF of "1500" and a GF of "500" send "2000". When only one is
        // paid its amount string is sent unchanged, and otherwise "0" is sent.
        if (gfAmount.equalsIgnoreCase("Paid") && iefAmount.equalsIgnoreCase("Paid")) {
            // Both amounts go through Integer.parseInt here, so a paid amount with decimals or
            // other non-digit text throws NumberFormatException, which this method does not catch.
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", "" + (Integer.parseInt(allHolidaysModel.getIEFAmount()) + Integer.parseInt(allHolidaysModel.getGFAmt())));
        } else if (gfAmount.equalsIgnoreCase("Paid")) {
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", allHolidaysModel.getGFAmt());
        } else if (iefAmount.equalsIgnoreCase("Paid")) {
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", allHolidaysModel.getIEFAmount());
        } else {
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", "0");
        }
        intent.putExtra("BOOKING_STATUS", allHolidaysModel.BookingStatus);


        // The resort id must be numeric for the parse below; an empty one ends here with the
        // server-error dialog, and the extras already added are discarded with the unsent intent.
        if (StringUtils.isEmpty(allHolidaysModel.getResortId())) {
            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api),
                    getResources().getString(R.string.ok),
                    this.activity,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            dialog.dismiss();
                        }
                    });
            return;
        }

        intent.putExtra("RESORT_ID", Integer.parseInt(allHolidaysModel.getResortId()));


        try {
            // Unparseable guest counts fall back to 2 adults, 0 kids and 0 infants instead of
            // aborting the modification.
            intent.putExtra("TOTAL_ADULTS_COUNT", Integer.parseInt(allHolidaysModel.getAdultsCount()));
        } catch (Exception ex) {
            Logger.logError(logTag, ex.toString());
            intent.putExtra("TOTAL_ADULTS_COUNT", 2);
        }

        try {
            intent.putExtra("TOTAL_KIDS_COUNT", Integer.parseInt(allHolidaysModel.getKidsCount()));
        } catch (Exception ex) {
            Logger.logError(logTag, ex.toString());
            intent.putExtra("TOTAL_KIDS_COUNT", 0);
        }

        try {
            intent.putExtra("TOTAL_INFANTS_COUNT", Integer.parseInt(allHolidaysModel.getInfantCount()));
        } catch (Exception ex) {
            Logger.logError(logTag, ex.toString());
            intent.putExtra("TOTAL_INFANTS_COUNT", 0);
        }

        intent.putExtra("MEMBER_TYPE", allHolidaysModel.getMemberType());

        intent.putExtra("OFFER_ID", "0");
        intent.putExtra("BOOKING_BOOKING_ID", allHolidaysModel.getBookingId());
        intent.putExtra("PREVIOUS_ROOM_TYPE", allHolidaysModel.getRoomType());

        // Traveller details exist only on upcoming models built with them; waitlisted rows carry
        // their own field, so they reach the calendar without name, phone, email or city.
        if (allHolidaysModel.personTravelingDetailsUpComing != null) {
            intent.putExtra("name", allHolidaysModel.personTravelingDetailsUpComing.name);
            intent.putExtra("phone", allHolidaysModel.personTravelingDetailsUpComing.mobileNumber);
            intent.putExtra("email", allHolidaysModel.personTravelingDetailsUpComing.emailId);
            intent.putExtra("KEY_CITY_NAME", allHolidaysModel.personTravelingDetailsUpComing.city);
        }

        startActivity(intent);
    }

    /**
     * Removes packages that need more nights than the current upcoming booking covers and then
     * shows the list. The booking is found in ApplicationClass by currentBookingId, and the stay
     * length is the number of nights between its parsed check-in and check-out. If no upcoming
     * booking matches, the list is shown unfiltered.
     */
    private void filterPackagesByStayLength(ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList) {
        GetAllHolidaysModel.UpComingHolidays upComingHoliday = ((ApplicationClass) getActivity().getApplication())
                .findUpComingByBookingId(String.valueOf(currentBookingId));
        if (upComingHoliday != null) {
            int stayLength = DateUtils2.getNightsBetween(
                    DateUtils2.parseDateWithPattern(upComingHoliday.checkInDate, "MM/dd/yyyy hh:mm:ss a"),
                    DateUtils2.parseDateWithPattern(upComingHoliday.checkoutDate, "MM/dd/yyyy hh:mm:ss a"));
            // packages longer than the stay are not offered
            for (PrePurchaseListModel.PrePurchaseDetails details : new ArrayList<>(prePurchaseList)) {
                // The loop walks a copy so that removing from prePurchaseList does not disturb the
                // iteration. With a 3-night stay, a Package whose package_day is "5" is removed
                // and one with "3" stays, since 3 < 3 is false; entries of other types are kept.
                if (details.type.equalsIgnoreCase("Package") && stayLength < Integer.parseInt(details.getPackage_day())) {
                    prePurchaseList.remove(details);
                }
            }
        }
        showPrePurchaseList(prePurchaseList);
    }

    /**
     * Offers camera, photo library or cancel for a new photo, and starts the chosen source.
     * Library results come back as request 1001 and camera results as 1000 (through openCamera).
     * Options are told apart by their displayed text, so each option string must differ from the
     * others.
     */
    private void showImageSourceDialog() {
        final CharSequence[] options = {getString(R.string.take_photo),
                getString(R.string.photo_lib),
                getString(R.string.cancel_text_new)};

        // The option strings are read before this check, so getString needs the fragment attached
        // even on the early-return path.
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || !isAdded()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.CustomAlertDialog);
        builder.setTitle(R.string.add_photo);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (options[which].equals(getString(R.string.take_photo))) {
                    openCamera();
                } else if (options[which].equals(getString(R.string.photo_lib))) {
                    // On Android 13 and later the system photo picker is used, which needs no
                    // storage permission. Older versions need read permission and either write
                    // permission or Android 10+, and otherwise ask for both under code 2001, whose
                    // grant reopens this dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        Intent pickIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                        pickIntent.setType("image/*");
                        startActivityForResult(Intent.createChooser(pickIntent, "Select File"), 1001);
                    } else if (PermissionUtils.hasPermissions(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && (PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(Intent.createChooser(pickIntent, getString(R.string.selet_file)), 1001);
                    } else {
                        PermissionUtils.requestFragmentPermissions(BookingFragment.this, 2001,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                } else if (options[which].equals(getString(R.string.cancel_text_new))) {
                    dialog.dismiss();
                }
            }
        });
        // This second setTitle replaces the add-photo title set earlier, so the dialog shows the
        // app name.
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.show();
    }
    private String emptyValue = "";
    /**
     * Set in onCreateView. The next rebuild puts a pull-to-refresh header at the top and clears
     * the flag, so the header appears once per created view.
     */
    private boolean isLoading;
    private boolean isCheckedIn = false;
    String lastSelection = "";

    /**
     * @method <code>populateList()</code> is used to populate Upcoming, Ongoing, Past and Blocked list.
     */
    private void refreshBookingList(boolean showPastHolidays, boolean showPastHeader) {
        // When the activity is gone nothing happens at all, including the closing request 179.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            lastSelection = "";
            // These resets end any swipe-refresh state: inProgress lets later requests show their
            // dialog again, and the spinner is stopped before the new rows arrive.
            isLoaded = false;
            inProgress = false;
            backLine.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            ArrayList<AllHolidaysModel> holidayList = new ArrayList<>();

            if (onGoingHolidays != null && onGoingHolidays.size() > 0) {
                // Each section adds its header only before its first item, so an empty list leaves
                // no orphan header.
                boolean isFirst = true;
                for (GetAllHolidaysModel.OnGoingHolidays holidays : onGoingHolidays) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.ONGOING);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    // Only ongoing and upcoming booking ids are collected for the check-in
                    // request; waitlisted, blocked and past ones are not.
                    appendValue(holidays.bookingId);
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setOnGoing(AllHolidaysModel.HolidayType.ONGOING, holidays.resortId, holidays.bookingId,
                            holidays.checkInDate, holidays.checkoutDate, holidays.roomType, holidays.pointsUtilized,
                            holidays.personTravelling, holidays.email, holidays.Phonenumber, holidays.NoofAdults,
                            holidays.NoofChildren, holidays.noOfInfants, holidays.CV_URL,
                            holidays.personTravelingDetails, holidays.roomnumber);
                    // Every ongoing row shares the same service list from request 76, which
                    // belongs to the first ongoing holiday.
                    model.othersOngoings = serviceList;
                    holidayList.add(model);
                }
            }

            if (upComingHolidays != null && upComingHolidays.size() > 0) {
                boolean isFirst = true;
                for (GetAllHolidaysModel.UpComingHolidays holidays : upComingHolidays) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    appendValue(holidays.bookingId);
                    ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> activityList;
                    boolean hasActivities;
                    // Activities are looked up by booking id although groupDetailsByResort keyed
                    // them by resort_cv, so a row gets activities only where the two values are
                    // equal.
                    if (activityMap.containsKey(holidays.bookingId)) {
                        activityList = activityMap.get(holidays.bookingId);
                        hasActivities = true;
                    } else {
                        activityList = null;
                        hasActivities = false;
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, holidays.resortId, holidays.bookingId,
                            holidays.checkInDate, holidays.checkoutDate, holidays.roomType, holidays.pointsUtilized,
                            holidays.personTravelling, holidays.email, holidays.Phonenumber, holidays.NoofAdults,
                            holidays.NoofChildren, holidays.noOfInfants, holidays.CV_URL, holidays.name, holidays.age,
                            holidays.nationality, holidays.checkedInDetail, holidays.isAllowedModification,
                            holidays.isCheckedIn, holidays.personTravelingDetails, holidays.isCabRequested,
                            holidays.CREProfileMasterID, holidays.ProductID, holidays.isAllowedCancellation,
                            holidays.ResortCabRequest, hasActivities, activityList, holidays.iscancelled, holidays.GFAmt,
                            holidays.GFAmtStatus, holidays.BookingStatus, holidays.IEFAmt, holidays.IEFAmtStatus,
                            holidays.IEXPAmt, holidays.IEXPAmtStatus, holidays.IEXPPaymentDate, holidays.SiteName,
                            holidays.HotelAddress, holidays.IsSplitBooking);
                    // The loop keeps scanning after a match; a row is flagged when its non-empty
                    // booking id equals any non-empty id from request 89.
                    if (bookingIdsForCab != null && bookingIdsForCab.size() > 0) {
                        for (String cabBookingId : bookingIdsForCab) {
                            if (!StringUtils.isEmpty(cabBookingId) && !StringUtils.isEmpty(holidays.bookingId)
                                    && cabBookingId.equals(holidays.bookingId)) {
                                model.isCabRequestedForUpcoming = true;
                            }
                        }
                    }
                    holidayList.add(model);
                }
            } else if (onGoingHolidays == null || onGoingHolidays.size() <= 0) {
                // No current holidays at all: show the Upcoming section with an empty entry
                AllHolidaysModel headerModel = new AllHolidaysModel();
                headerModel.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
                holidayList.add(headerModel);
                AllHolidaysModel model = new AllHolidaysModel();
                // The placeholder row carries only empty strings, an empty list and nulls, so the
                // adapter can render the upcoming section's empty state without real booking data.
                model.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, "", "", "", "", "", "", "", "", "", "",
                        "", "", "", "", "", "", new ArrayList<>(), "", "", null, "", "", "", "", "", false, null,
                        "", "", "", "", "", "", "", "", "", "", "", "");
                holidayList.add(model);
            }

            // Activities booked without a holiday are stored under the key "0"
            if (activityMap.containsKey("0")) {
                boolean isFirst = true;
                // Each activity row is built from the activity fields of the pre-booked details
                // rather than from a holiday.
                for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails details : activityMap.get("0")) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setDataForUpcomingActivity(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY,
                            details.activity_booking_id, details.activity_id, details.activity_title, details.member_id,
                            details.resort_id, details.is_confirmed, details.created_at, details.activity_price,
                            details.cv_number, details.is_cancelled, details.resort_cv, details.adult_count,
                            details.kid_count, details.adult_price, details.kid_price, details.actImage,
                            details.shortName, details.booking_dates);
                    holidayList.add(model);
                }
            }

            if (waitlistedHolidays != null && waitlistedHolidays.size() > 0) {
                boolean isFirst = true;
                for (GetAllHolidaysModel.WaitlistedHolidays holidays : waitlistedHolidays) {
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.WAIT_LISTED);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    // The waitlist row takes holidays.prediction, which request 140 filled by
                    // matching waitlist numbers.
                    model.setWaitList(AllHolidaysModel.HolidayType.WAIT_LISTED, holidays.resortId, holidays.WLnumber,
                            holidays.checkInDate, holidays.checkoutDate, holidays.roomType, holidays.pointsUtilized,
                            holidays.personTravelling, holidays.email, holidays.Phonenumber, holidays.HoldDate,
                            holidays.prediction, holidays.name, holidays.age, holidays.nationality, holidays.NoofAdults,
                            holidays.NoofChildren, holidays.noOfInfants, holidays.personTravelingDetails,
                            holidays.CREProfileMasterID, holidays.isAllowedModification, holidays.isAllowedCancellation,
                            holidays.iscancelled, holidays.IsSplitBooking);
                    holidayList.add(model);
                }
            }

            if (blockedHolidays != null && blockedHolidays.size() > 0) {
                boolean isFirst = true;
                for (BlockedHolidaysResponseModel.Data data : blockedHolidays) {
                    // Only the known blocked types are listed
                    if (!data.gettBlockedType().equalsIgnoreCase(getString(R.string.manual))
                            && !data.gettBlockedType().equalsIgnoreCase(getString(R.string.ief))
                            && !data.gettBlockedType().equalsIgnoreCase(getString(R.string.asfod))
                            && !data.gettBlockedType().equalsIgnoreCase(getString(R.string.iexp))) {
                        continue;
                    }
                    if (isFirst) {
                        AllHolidaysModel headerModel = new AllHolidaysModel();
                        headerModel.setHeader(true, AllHolidaysModel.HolidayType.BLOCKED);
                        holidayList.add(headerModel);
                        isFirst = false;
                    }
                    // These locals shadow the fields of the same names, so building blocked rows
                    // leaves the fields used by the resort popup untouched.
                    String travellerName = "";
                    String travellerEmail = "";
                    String travellerMobile = "";
                    String travellerCity = "";
                    try {
                        if (data != null && data.personTravelingDetails != null) {
                            travellerName = data.personTravelingDetails.name;
                            travellerEmail = data.personTravelingDetails.emailId;
                            travellerMobile = data.personTravelingDetails.mobileNumber;
                            travellerCity = data.personTravelingDetails.city;
                        }
                    } catch (Exception e) {
                        Logger.logError(logTag, e.getMessage());
                    }
                    AllHolidaysModel model = new AllHolidaysModel();
                    model.setBlockedHolidays(AllHolidaysModel.HolidayType.BLOCKED, data.resortId,
                            data.blockedReservationNumber, data.checkInDate, data.checkoutDate, data.roomType,
                            data.pointsUtilized, data.personTravelling, data.NoofAdults, data.NoofChildren,
                            data.noOfInfants, data.isCabRequested, data.age, data.nationality, data.contacts,
                            data.isCheckedIn, data.checkedInDetail, travellerName, travellerMobile, travellerEmail,
                            data.releaseDate, data.CREProfileMasterID, data.ProductID, travellerCity,
                            data.ReleaseDatetime, data.IEFAmt, data.IEFAmtStatus, data.GFAmt, data.GFAmtStatus,
                            data.roomGrid, data.BookingStatus, data.IEXPAmt, data.HotelAddress, data.HotelName,
                            data.gettBlockedType());
                    holidayList.add(model);
                }
            }

            // The past header is independent of whether past holidays exist, which lets the
            // adapter show a tappable past section before request 33 has loaded anything.
            if (showPastHeader) {
                AllHolidaysModel headerModel = new AllHolidaysModel();
                headerModel.setHeader(true, AllHolidaysModel.HolidayType.PAST);
                holidayList.add(headerModel);
            }

            if (pastHolidays != null && pastHolidays.size() > 0) {
                for (PastHolidaysResponseModel.Data data : pastHolidays) {
                    // When past rows are hidden, the header stays and expandPastHolidays later
                    // rebuilds with the rows.
                    if (showPastHolidays) {
                        AllHolidaysModel model = new AllHolidaysModel();
                        model.setPastHolidays(AllHolidaysModel.HolidayType.PAST, data.ReservationID, data.ResortID,
                                data.Checkin, data.Checkout, data.roomType, data.pointsUtilized, data.personTravelling,
                                data.Email, data.PhoneNumber, data.NoofAdults, data.NoofChildren, data.noOfInfants,
                                data.cvPDFURL, myReviews, data.personTravellingName);
                        holidayList.add(model);
                    }
                }
            }

            // Attach uploaded images to the matching past holidays
            for (AllHolidaysModel model : holidayList) {
                // The loop stops at once when there are no photos. Otherwise each past row takes
                // the URLs of the first photo entry with its booking id, replacing images it
                // already had, and is marked as having uploads.
                if (imageDetails == null || imageDetails.size() == 0) {
                    break;
                }
                if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                    for (ImageDetail detail : imageDetails) {
                        if (model.getBookingId() != null && detail.bookingId != null
                                && model.getBookingId().equals(detail.bookingId)) {
                            if (model.listImages == null) {
                                model.listImages = new ArrayList<>();
                            } else {
                                model.listImages.clear();
                            }
                            if (detail.imgURL != null)
                                model.listImages.addAll(detail.imgURL);
                            model.isUploadImage = true;
                            break;
                        }
                    }
                }
            }

            // Mark past holidays that already have a review
            for (AllHolidaysModel model : holidayList) {
                // Same pattern for reviews. A matching past row receives the entire myReviews list
                // and isReviewSubmit, and the first match ends the inner loop.
                if (myReviews == null || myReviews.size() == 0) {
                    break;
                }
                if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                    for (GetMyReviewsModel.Data data : myReviews) {
                        if (model.getBookingId() != null && data.bookingId != null
                                && model.getBookingId().equals(data.bookingId)) {
                            model.dataArrayList = myReviews;
                            model.isReviewSubmit = true;
                            break;
                        }
                    }
                }
            }

            // The pull-to-refresh header goes in at index 0, ahead of everything, and isLoading is
            // cleared so later rebuilds do not add it again.
            if (isLoading) {
                AllHolidaysModel headerModel = new AllHolidaysModel();
                headerModel.setHeader(true, AllHolidaysModel.HolidayType.PULL_TO_REFRESH);
                holidayList.add(0, headerModel);
                isLoading = false;
                // Remove the pull-to-refresh header again after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Three seconds later the header is removed from this local list and the
                        // adapter is told; any failure at that point is logged instead of
                        // crashing.
                        try {
                            holidayList.remove(0);
                            BookingFragment.this.bookingAdapter.notifyItemRemoved(0);
                            BookingFragment.this.bookingAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            Logger.logError(BookingFragment.this.logTag, e.toString());
                        }
                    }
                }, 3000L);
            }

            // Tells the adapter whether there is no ongoing and no upcoming holiday, so it can
            // present the empty upcoming placeholder accordingly.
            boolean hasNoCurrentHolidays = (onGoingHolidays == null || onGoingHolidays.size() == 0)
                    && (upComingHolidays == null || upComingHolidays.size() <= 0);
            // The second argument of updateItems is true only when past rows are part of this
            // list; otherwise the rows go in with false. A new adapter is created only the first
            // time.
            if (showPastHolidays && holidayList.size() > 0 && pastHolidays != null && pastHolidays.size() > 0) {
                if (bookingAdapter != null) {
                    bookingAdapter.setNoUpcoming(hasNoCurrentHolidays);
                    bookingAdapter.updateItems(holidayList, true, isLoadingHolidays, isCheckedIn);
                } else {
                    bookingAdapter = new HolidayBookingsAdapter(this, activity, holidayList, isLoadingHolidays, isCheckedIn);
                    bookingAdapter.setNoUpcoming(hasNoCurrentHolidays);
                    bookingRecyclerView.setAdapter(bookingAdapter);
                }
            } else if (holidayList.size() > 0) {
                boolean hasPastHolidays = pastHolidays != null && pastHolidays.size() > 0;
                // When every list is empty, the empty-state layout replaces the rows and the
                // adapter is not touched. Because of the upcoming placeholder, holidayList itself
                // is never empty on this path.
                if (!hasPastHolidays
                        && (onGoingHolidays == null || onGoingHolidays.size() == 0)
                        && (upComingHolidays == null || upComingHolidays.size() == 0)
                        && (waitlistedHolidays == null || waitlistedHolidays.size() == 0)
                        && (blockedHolidays == null || blockedHolidays.size() == 0)) {
                    rootLayout.setVisibility(View.VISIBLE);
                    backLine.setVisibility(View.INVISIBLE);
                } else if (bookingAdapter != null) {
                    bookingAdapter.setNoUpcoming(hasNoCurrentHolidays);
                    bookingAdapter.updateItems(holidayList, false, isLoadingHolidays, isCheckedIn);
                } else {
                    bookingAdapter = new HolidayBookingsAdapter(this, activity, holidayList, isLoadingHolidays, isCheckedIn);
                    bookingAdapter.setNoUpcoming(hasNoCurrentHolidays);
                    bookingRecyclerView.setAdapter(bookingAdapter);
                }
            }

            // The lists are cached in ApplicationClass so a recreated view can call
            // refreshBookingList without fetching again.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                ((ApplicationClass) activity.getApplicationContext()).setHolidayLists(onGoingHolidays, upComingHolidays, waitlistedHolidays,
                        pastHolidays, bookingIdsForCab, serviceList, myReviews, imageDetails, blockedHolidays);
            }
            // Each completed rebuild asks for check-in details of the ids in checkInKey. The
            // answer only hands a map to the adapter and does not rebuild, so this call does not
            // loop.
            loadData(179);
        }
    }

    /**
     * Adds one tappable phone row to linearLayout for each number in phoneNumber. Nothing is added
     * for null, the text "null" or an empty string. Rows use the call icon, the primary font
     * colour and a 17dp text size, and tapping one opens the dialer.
     */
    private void addPhoneLinks(final String phoneNumber, LinearLayout linearLayout) {
        if(activity==null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;
        if (phoneNumber == null || phoneNumber.equals("null") || phoneNumber.equals(""))
            return;
        // Only contact-us opened from an ongoing holiday is tracked, using the category and source
        // recorded by onOngoingContactUsClick.
        if(!StringUtils.isNullOrEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")) {
            AnalyticsUtil.trackOngoingContactUsClick(AppPreferences.getMemberId(activity),AppPreferences.getMembershipId(activity),
                    analyticsSource,analyticsCategory,"Ongoing Holiday",AppPreferences.getContactApartmentType(activity));
        }
        String[] strArr = null;
        // Determine the separator between two seperate numbers based on which we split the number.
        if (phoneNumber.contains("/")) {
            // With "/" present, "111/222" becomes two rows, "111" and "222". A number containing
            // neither separator yields a single row.
            strArr = phoneNumber.split("/");
        } else if (phoneNumber.contains("\\")) {
            // The regex "\\\\" matches one literal backslash, so "111\222" splits the same way as
            // with "/".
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
            // The five leading spaces indent the number after the icon. They are part of the text
            // that the click handler passes to dialNumber.
            textview.setText("     " + availNumber);
            textview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activity==null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
                        return;
                    // The check is against the whole original string, so a placeholder "not
                    // available" text never starts the dialer.
                    if (phoneNumber.equalsIgnoreCase(getResources().getString(R.string.ph_not_avail))) {
                        return;
                    }

                    dialNumber(((TextView) v).getText().toString());

                }
            });
            linearLayout.addView(textview);
        }
    }


    /**
     * ACTION_DIAL only opens the dialer with the number filled in, so no call permission is needed
     * and the user still places the call.
     */
    private void dialNumber(String phoneNumber) {
        Logger.logVerbose(logTag, "IntentForCall");

        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    /**
     * Opens an email composer addressed to emailAddress through EmailUtils, with no subject or
     * body.
     */
    private void sendEmail(String emailAddress) {
        if(activity==null || activity.isDestroyed() || activity.isFinishing() || !isAdded())
            return;
        Logger.logVerbose(logTag, "IntentForEmail");
        EmailUtils.openEmailComposer(activity, emailAddress, null, null);
    }

    @Override
    public void onServiceClick(String name, String mobile, String email, String resortId, String serviceId, String bookingId, String imgUrl, String serviceTitle, String serviceDescription, String serviceDuration, String checkInDate, String checkOutDate) {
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
        intent.putExtra("ISOTHER_OTHERS_SERVICE", "0");
        intent.putExtra("IMG_URL_SERVICE", imgUrl);
        intent.putExtra("SERVICE_TITLE", serviceTitle);
        intent.putExtra("SERVICE_DESC", serviceDescription);
        intent.putExtra("SERVICE_DURATION", serviceDuration);
        intent.putExtra("CHECK_IN_DATE",checkInDate);
        intent.putExtra("CHECK_OUT_DATE",checkOutDate);
        startActivity(intent);
    }

    private String preCheckInResortId;

    private String resortCode="";
    private String resortName="";
    private String authToken="";

    private String activityRemarks;

    /**
     * Sends the server request identified by requestCode. Each request is given a
     * VolleyErrorListener built with this fragment and the same code, and a success callback that
     * hands the decoded model to onApiResponse under that code. Several codes show a progress
     * dialog first unless a swipe refresh is running. Codes with no case only log an error.
     */
    @Override
    public void loadData(int requestCode) {
        Logger.logVerbose(logTag, "getData");

        if(activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) return;

        switch (requestCode) {
            case 43:
                // Request 43 fetches the member's reviews with the member and membership ids and
                // headers from RequestPayloads.
                JsonObject getMyReviewsRequestJson = RequestPayloads.reviewsParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetMyReviewsModel>(
                        ApiEndpoints.GET_MY_REVIEWS, RequestPayloads.requestHeaders(activity), getMyReviewsRequestJson.toString(), GetMyReviewsModel.class,
                        new VolleyErrorListener(this, 43),
                        new IEncryption<GetMyReviewsModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyReviewsModel response) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                onApiResponse(true, 43, response);
                            }
                        }));

                break;

            case 46:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                // Past holidays are dropped before the holidays reload, so past rows are rebuilt
                // only after request 33 runs again.
                if(pastHolidays != null) pastHolidays.clear();

                JsonObject getAllHolidaysRequestJson = RequestPayloads.allHolidaysParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));


                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetAllHolidaysModel>(
                        ApiEndpoints.GET_ALL_HOLIDAYS, RequestPayloads.requestHeaders(activity), getAllHolidaysRequestJson.toString(), GetAllHolidaysModel.class,
                        new VolleyErrorListener(this, 46),
                        response -> {
                            onApiResponse(true, 46, response);
                        }));
                break;

            case 76:
                AnalyticsEvents.logFetchServicesRequest(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity));

                String timestamp = String.valueOf(System.currentTimeMillis());
                // The same timestamp string feeds both the key hash and the jsonHeaders below, so
                // both are derived from this single value.
                String keyHash = CommonUtils.hashWithTokenAndTime(authToken, timestamp);


                // ongoingResortId and authToken default to empty strings. If they have not been
                // filled in before this case, the request is sent with empty values rather than
                // failing locally.
                JsonObject fetchServicesRequestJson = RequestPayloads.fetchAllServiceParams(ongoingResortId,
                        "3", authToken,
                        keyHash);

                // Request 76 asks for the services of ongoingResortId, which the blocked-holidays
                // handler sets from the first ongoing holiday just before sending it.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ListOfServiceResponseModel>(
                        ApiEndpoints.FETCH_SERVICE_IP, RequestPayloads.jsonHeaders(timestamp), fetchServicesRequestJson.toString(), ListOfServiceResponseModel.class,
                        new VolleyErrorListener(this, 76),
                        response -> onApiResponse(true, 76, response)));

                break;

            case 33:
                // Request 33 fetches past holidays; expandPastHolidays and the blocked-holidays
                // handler start it.
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                JsonObject pastHolidaysRequestJson = RequestPayloads.membershipDetailsParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PastHolidaysResponseModel>(
                        ApiEndpoints.PAST_HOLIDAYS, RequestPayloads.requestHeaders(activity), pastHolidaysRequestJson.toString(), PastHolidaysResponseModel.class,
                        new VolleyErrorListener(this, 33),
                        response -> onApiResponse(true, 33, response)));
                break;

            case 35:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                // Request 35 attaches an uploaded image to a past booking using bookingId,
                // resortId and the uploaded URL held in bookingNumber, so onUploadFinished must
                // have set bookingNumber first.
                JsonObject addImageParams = RequestPayloads.addImageParams(AppPreferences.getMemberId(activity), bookingId, resortId, bookingNumber, "", "");

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<AddImageResponseModel>(
                        ApiEndpoints.PAST_ADD_IMAGE, RequestPayloads.requestHeaders(activity), addImageParams.toString(), AddImageResponseModel.class,
                        new VolleyErrorListener(this, 35),
                        new IEncryption<AddImageResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(AddImageResponseModel response) {
                                onApiResponse(true, 35, response);
                            }
                        }));
                break;


            case 89:
                AnalyticsEvents.logCabRequest(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                JsonObject cabRequestRequestJson = RequestPayloads.cabRequestParams(AppPreferences.getMemberId(activity), "1825");

                // Cab requests use the Base64-encrypted request class, whereas the other requests
                // here use the AES one.
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<CabRequestedResponseModel>(
                        ApiEndpoints.CAB_REQUEST_IP, RequestPayloads.requestHeaders(activity), cabRequestRequestJson.toString(), CabRequestedResponseModel.class,
                        new VolleyErrorListener(this, 89),
                        new IEncryption<CabRequestedResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(CabRequestedResponseModel response) {
                                Logger.logVerbose(logTag, "deliverResponse");

                                onApiResponse(true, 89, response);
                            }
                        }));
                break;


            case 34:
                // Request 34 loads the member's photos using only the member id.
                JsonObject getMyPicsRequestJson = RequestPayloads.myPicsParams(AppPreferences.getMemberId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetMyPicsResponseModel>(
                        ApiEndpoints.PAST_GET_MY_PICS, RequestPayloads.requestHeaders(activity), getMyPicsRequestJson.toString(), GetMyPicsResponseModel.class,
                        new VolleyErrorListener(this, 34),
                        new IEncryption<GetMyPicsResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyPicsResponseModel response) {

                                onApiResponse(true, 34, response);
                            }
                        }));
                break;

            case 127:
                AnalyticsEvents.logBlockedHolidaysRequest(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                // Blocked holidays reuse the same member and membership payload builder as past
                // holidays.
                JsonObject blockedHolidaysRequestJson = RequestPayloads.membershipDetailsParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<BlockedHolidaysResponseModel>(
                        ApiEndpoints.BLOCKED_HOLIDAYS, RequestPayloads.requestHeaders(activity), blockedHolidaysRequestJson.toString(), BlockedHolidaysResponseModel.class,
                        new VolleyErrorListener(this, 127),
                        new IEncryption<BlockedHolidaysResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(BlockedHolidaysResponseModel response) {
                                onApiResponse(true, 127, response);
                            }
                        }));
                break;

            case 140:
                // The waitlist prediction request is keyed by member id and contract id rather
                // than membership id.
                JsonObject waitListPercentRequestJson = RequestPayloads.waitingPercentParams(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<WaitListPercentModel>(
                        ApiEndpoints.WAIT_LIST_PERCENT, RequestPayloads.requestHeaders(activity), waitListPercentRequestJson.toString(), WaitListPercentModel.class,
                        new VolleyErrorListener(this, 140),
                        new IEncryption<WaitListPercentModel>() {
                            @Override
                            public void deliverResponseDecrypted(WaitListPercentModel response) {
                                onApiResponse(true, 140, response);
                            }
                        }));
                break;

            case 160:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForCvPdfDownload = String.valueOf(System.currentTimeMillis());
                // Request 160 asks for an activity's PDF link. The payload carries attachmentName
                // along with the member's id and name, so the caller must set attachmentName and
                // attachmentUrl first.
                String keyHashForActivityDownloadCv = CommonUtils.hashWithTokenAndTime(authToken, timestampForCvPdfDownload);

                if(activity != null) {

                    JsonObject activityCVPdfRequestJson = RequestPayloads.activityCvPdfParams(attachmentName,
                            AppPreferences.getMemberId(activity), AppPreferences.getMemberName(activity),
                            authToken, keyHashForActivityDownloadCv);

                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ActivityCVPDFResponseModel>(
                            ApiEndpoints.ACTIVITY_CV_DOWNLOAD, RequestPayloads.jsonHeaders(timestampForCvPdfDownload), activityCVPdfRequestJson.toString(), ActivityCVPDFResponseModel.class,
                            new VolleyErrorListener(this, 160),
                            new IEncryption<ActivityCVPDFResponseModel>() {
                                @Override
                                public void deliverResponseDecrypted(ActivityCVPDFResponseModel response) {
                                    onApiResponse(true, 160, response);
                                }
                            }));
                }
                break;

            case 111:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                // Request 111 fetches resort contact details and must be sent with a fresh
                // timestamp each time, since the hash and headers depend on it.
                String timestampForResortContactDetails = String.valueOf(System.currentTimeMillis());
                String keyHashForResortContactDetails = CommonUtils.hashWithTokenAndTime(authToken, timestampForResortContactDetails);

                JsonObject resortContactDetailsParams = RequestPayloads.resortTokenParams( resortCode,
                        keyHashForResortContactDetails, authToken);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ResortContactDetailsResponseModel>(
                        ApiEndpoints.CONTACT_DETAILS_OF_RESORT, RequestPayloads.jsonHeaders(timestampForResortContactDetails), resortContactDetailsParams.toString(), ResortContactDetailsResponseModel.class,
                        new VolleyErrorListener(this, 111),
                        new IEncryption<ResortContactDetailsResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(ResortContactDetailsResponseModel response) {
                                onApiResponse(true, 111, response);
                            }
                        }));
                break;

            case 155:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForPrePurchase = String.valueOf(System.currentTimeMillis());
                String keyHashForPrePurchase = CommonUtils.hashWithTokenAndTime(authToken, timestampForPrePurchase);

                // prePurchaseResortId is parsed here, so a non-numeric value throws before
                // anything is sent.
                JsonObject myHolidaysPrePurchaseListParams = RequestPayloads
                        .activityByResortParams(Integer.parseInt(prePurchaseResortId),
                        authToken, keyHashForPrePurchase);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PrePurchaseListModel>(
                        ApiEndpoints.ACTIVITY_BY_RESORT_ID_URL, RequestPayloads.jsonHeaders(timestampForPrePurchase), myHolidaysPrePurchaseListParams.toString(), PrePurchaseListModel.class,
                        new VolleyErrorListener(this,155),
                        new IEncryption<PrePurchaseListModel>() {
                            @Override
                            public void deliverResponseDecrypted(PrePurchaseListModel response) {
                                onApiResponse(true, 155, response);
                            }
                        }));
                break;

            case 156:
                // Request 156 starts the whole loading chain and shows no progress dialog itself;
                // the dialog first appears when 46 is sent.
                String timestampForBookedActivityData = String.valueOf(System.currentTimeMillis());

                // The request hash is built from authToken and the timestamp. The member hash built
                // from the member id is a separate value sent alongside it.
                String requestHashForBookedActivityData = CommonUtils.hashWithTokenAndTime(authToken, timestampForBookedActivityData);
                String keyForBookedActivityData = CommonUtils.hashOneWithKey(AppPreferences.getMemberId(activity));

                // The member id goes into the payload both as is and as the hashOneWithKey value
                // computed above.
                JsonObject bookedActivityData = RequestPayloads.bookedActivityParams(AppPreferences.getMemberId(activity),
                        authToken, requestHashForBookedActivityData, keyForBookedActivityData);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<SelectedPreBookedActivityResponseModel>(
                        ApiEndpoints.BOOKED_ACTIVITY_LIST_URL, RequestPayloads.jsonHeaders(timestampForBookedActivityData), bookedActivityData.toString(), SelectedPreBookedActivityResponseModel.class,
                        new VolleyErrorListener(this,156),
                        response -> onApiResponse(true, 156, response)));
                break;

            case 157:
                // Request 157 cancels a pre-booked activity once the user has confirmed in
                // showConfirmAlertDialog.
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForModifiedActivityBooking = String.valueOf(System.currentTimeMillis());
                String authTokenForModifiedActivityBooking = CommonUtils.hashWithTokenAndTime(authToken, timestampForModifiedActivityBooking);

                // emailAddress, activityDate and activityStatus must be set before this case
                // runs. The fourth argument is always sent as an empty string.
                JsonObject modifyActivityBooking = RequestPayloads.modifyActivityRoomParams(emailAddress, activityDate, activityStatus,"",authToken,authTokenForModifiedActivityBooking);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<BaseModelCM>(
                        ApiEndpoints.MODIFY_BOOKED_ACTIVITY_URL, RequestPayloads.jsonHeaders(timestampForModifiedActivityBooking), modifyActivityBooking.toString(), BaseModelCM.class,
                        new VolleyErrorListener(this,157),
                        new IEncryption<BaseModelCM>() {
                            @Override
                            public void deliverResponseDecrypted(BaseModelCM response) {
                                onApiResponse(true, 157, response);
                            }
                        }));
                break;

            case 181:
                // Unlike the other dialog-showing cases, this one ignores inProgress and shows the
                // dialog every time.
                activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForGetPreCheck = String.valueOf(System.currentTimeMillis());
                String keyHashGetPreCheck = CommonUtils.hashWithTokenAndTime(authToken, timestampForGetPreCheck);

                // This payload is an org.json JSONObject, whereas most other cases build Gson
                // JsonObjects; both are sent as their string form.
                JSONObject jsonObject1 = RequestPayloads.servicesRequestJson(AppPreferences.getMemberId(activity),AppPreferences.getMembershipId(activity),currentResortId,
                        currentBookingId,authToken,keyHashGetPreCheck);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PreCheckInGuestResponse>(
                        ApiEndpoints.GET_PRE_CHECK_FIRST_PAGE_DETAILS, RequestPayloads.jsonHeaders(timestampForGetPreCheck), jsonObject1.toString(), PreCheckInGuestResponse.class,
                        new VolleyErrorListener(this,181),
                        response -> onApiResponse(true, 181, response)));
                break;

            case 179:
                // These variables were declared under case 181. A switch shares one scope, so this
                // case can assign them, but it must assign before use because no value carries
                // over.
                timestampForGetPreCheck = String.valueOf(System.currentTimeMillis());
                keyHashGetPreCheck = CommonUtils.hashWithTokenAndTime(authToken, timestampForGetPreCheck);

                // Sends the collected booking ids in checkInKey together with their
                // hashSingleWithKey hash, besides the usual token and timestamp hash.
                JsonObject preCheckInDetailsHashParams = RequestPayloads.preCheckInDetailsHashParams(
                        keyHashGetPreCheck,authToken,checkInKey,CommonUtils.hashSingleWithKey(checkInKey));

                Gson gson = new Gson();

                // The parameters are encrypted with CryptoUtils, wrapped in an
                // EncryptedRequestBody and serialised by Gson, so this request uses the plain
                // JsonRequest class with a body that is already encrypted.
                String encrytedJson = gson.toJson(new EncryptedRequestBody(CryptoUtils.encrypt(preCheckInDetailsHashParams.toString())));

                RequestManager.addRequest(new JsonRequest<JSONObject>(Request.Method.POST,
                        ApiEndpoints.GET_PRE_CHECK_IN_DETAILS, RequestPayloads.requestHeadersWithTimestamp(timestampForGetPreCheck, activity), encrytedJson,
                        new VolleyErrorListener(this, 179)) {

                    @Override
                    protected void deliverResponse(JSONObject response) {
                        Logger.logInfo(logTag, "deliverResponse: " + response);

                        onApiResponse(true, 179, response);

                        Logger.logInfo(logTag, "deliverResponse: " + response);

                        try {

                            // The payload arrives encrypted under "str"
                            String str = response.getString("str");

                            // If "str" is missing or the decrypted text is not JSON, the
                            // JSONException is logged and no second hand-off happens.
                            final String decryptedString = CommonUtils.decryptString(str);

                            JSONObject responseJson = new JSONObject(decryptedString);
                            onApiResponse(true, 179, responseJson);
                        } catch (JSONException e) {
                            Logger.logError(logTag, e.toString());
                        }
                    }

                    @Override
                    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                        Logger.logInfo(logTag, "parseNetworkResponse: " + response);

                        try {
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                            return Response.success(new JSONObject(jsonString),
                                    HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            return Response.error(new ParseError(e));
                        } catch (JSONException je) {
                            return Response.error(new ParseError(je));
                        }
                    }

                });

                break;



            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));

        }
    }
    private String roomType = "";

    /**
     * Handles a click on one of a booking's action buttons.
     *
     * @param holidayModel  The holiday model for the clicked booking.
     * @param v             The view that was clicked.
     * @param memberId      Not used by this handler.
     * @param Membership_No The member name passed on to the next screen.
     */
    public void handleHolidayClick(AllHolidaysModel holidayModel, View v, String memberId, String Membership_No) {
        // Returns quietly when the fragment or its activity is going away, so a late tap cannot
        // start anything.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        // When offline, a snackbar in the app font is shown and no action runs.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
            View sbView = snackbar.getView();
            Typeface typeface3 = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
            TextView textView = sbView.findViewById(R.id.snackbar_text);
            textView.setTypeface(typeface3);
            snackbar.show();
            return;
        }

        switch (v.getId()) {
            case R.id.tv_booking_cancel:
                // For an activity row, the row's activity fields are copied into the fields
                // request 157 sends, and the user is asked to confirm before anything is
                // cancelled.
                if (holidayModel.holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY)) {
                    attachmentName = Membership_No;
                    emailAddress = holidayModel.activity_booking_id;
                    activityDate = holidayModel.activity_id;
                    activityStatus = holidayModel.member_id;

                    showConfirmAlertDialog();
                } else {
                    Integer.parseInt(holidayModel.getResortId());
                    DateUtils2.getNightsBetween(
                            DateUtils2.parseDateWithPattern(holidayModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a"),
                            DateUtils2.parseDateWithPattern(holidayModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a"));

                    // Holidays at resorts that isHolidayResort reports are not cancelled from the
                    // app; the user gets an explanatory dialog instead of the cancel screen.
                    boolean isHolidaysResort = ResortDatabaseHelper.getInstance(activity).isHolidayResort(holidayModel.getResortId());
                    if (isHolidaysResort) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.cancel_booking_of_holiday_club_resorts_can_not), getResources().getString(R.string.ok), activity);
                    } else {
                        Intent intent = new Intent(activity, BookingCancelActivity.class);
                        intent.putExtra("BOOKING_MODEL", holidayModel);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.tv_download_cv:
                // The model's shortName and cv_number become the file name and CV number for the
                // PDF request.
                attachmentUrl = holidayModel.shortName;
                attachmentName = holidayModel.cv_number;

                // Android 13 and later need no storage permission for the download. Older versions
                // need read and write, or else ask under code 2005, whose grant sends request 160.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    loadData(160);
                } else if (PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    loadData(160);
                } else {
                    PermissionUtils.requestFragmentPermissions(BookingFragment.this, 2005, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;

            case R.id.tv_booking_details:
                Intent intent = new Intent(activity, BookingDetailsActivity.class);
                intent.putExtra("BOOKING_BOOKING_ID", holidayModel.getBookingId());
                // Only when the upcoming resort id is exactly "999" are the site name and hotel
                // address passed as separate resort details.
                if (holidayModel.resortIdUpComing != null && holidayModel.resortIdUpComing.equalsIgnoreCase("999")) {
                    intent.putExtra("iexpResortId", holidayModel.resortIdUpComing);
                    intent.putExtra("iexpresort_name", holidayModel.SiteName);
                    intent.putExtra("iexpresort_city", holidayModel.HotelAddress);
                }
                if (holidayModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
                    intent.putExtra("MODIFICATION_CREPROFILE_ID", holidayModel.CREProfileMasterID != null ? holidayModel.CREProfileMasterID : "");
                } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.UPCOMING) {
                    intent.putExtra("MODIFICATION_CREPROFILE_ID", holidayModel.CREProfileMasterIDUpComing != null ? holidayModel.CREProfileMasterIDUpComing : "");
                }
                // IS_WAITING and holidayType let BookingDetailsActivity tell the holiday kinds
                // apart.
                intent.putExtra("IS_WAITING", holidayModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED);
                intent.putExtra("MEMBER_NAME", Membership_No);
                intent.putExtra("holidayType", holidayModel.holidayType);

                try {
                    // requireNonNull throws when the booking has no check-in entry; the catch
                    // below logs it, and the details screen opens without precheckin_data.
                    if (checkInDetailsMap != null && holidayModel.getBookingId() != null && Objects.requireNonNull(checkInDetailsMap.get(holidayModel.getBookingId())).getPersonDetailList() != null) {
                        CheckInDetailModel detailModel = checkInDetailsMap.get(holidayModel.getBookingId());

                        // The entry in checkInDetailsMap itself is updated with this row's guest
                        // counts, dates and member type. A non-numeric count throws before the
                        // extra is added, leaving the intent without it.
                        if (holidayModel.holidayType == AllHolidaysModel.HolidayType.UPCOMING) {
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsUpComing);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenUpComing);
                            intent.putExtra("RESORT_ID", holidayModel.resortIdUpComing);
                        } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.ONGOING) {
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsOnGoing);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenOnGoing);
                            intent.putExtra("RESORT_ID", holidayModel.resortIdOnGoing);
                        } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.PAST) {
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsPast);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenPast);
                            intent.putExtra("RESORT_ID", holidayModel.resort_id);
                        } else if (holidayModel.holidayType == AllHolidaysModel.HolidayType.BLOCKED) {
                            detailModel.noOfAdult = Integer.parseInt(holidayModel.NoofAdultsBlock);
                            detailModel.noOfChildren = Integer.parseInt(holidayModel.NoofChildrenBlock);
                            intent.putExtra("RESORT_ID", holidayModel.resortIDBlock);
                        }
                        detailModel.checkIn = holidayModel.getCheckInDate();
                        detailModel.checkOut = holidayModel.getCheckOutDate();
                        detailModel.memberType = holidayModel.getMemberType();

                        intent.putExtra("precheckin_data", detailModel);
                    }
                } catch (Exception e) {
                    Logger.logDebug(logTag, "" + e.getMessage());
                }
                startActivity(intent);
                break;
            case R.id.tv_booking_modify:
                // Holidays at resorts that isHolidayResort reports cannot be modified; the user
                // gets a dialog instead.
                boolean isHolidaysResort = ResortDatabaseHelper.getInstance(activity).isHolidayResort(holidayModel.getResortId());
                if (isHolidaysResort) {
                    CommonUtils.showSingleButtonDialog(getString(R.string.modify_booking_of_holiday_club_resorts_can_not), getResources().getString(R.string.ok), activity);
                } else {
                    String warningMessage = bookingUtils.getNonOperationalMessage(holidayModel.getResortId());
                    try {
                        // Analytics needs a numeric resort id and parseable dates; any failure is
                        // logged so the modification still proceeds.
                        AnalyticsUtil.trackModifyBookingClick(AppPreferences.getMemberId(activity),
                                AppPreferences.getMembershipId(activity),
                                bookingUtils.getResortName(Integer.parseInt(holidayModel.getResortId())),
                                DateUtils2.reformatDate(holidayModel.getCheckInDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"),
                                DateUtils2.reformatDate(holidayModel.getCheckOutDate(), "MM/dd/yyyy hh:mm:ss a", "dd-MM-yy"),
                                holidayModel.getAdultsCount(),
                                holidayModel.getKidsCount(),
                                CommonUtils.getPersonTravelLabel(activity, holidayModel.getMemberType()),
                                (holidayModel.getRoomType() != null ? holidayModel.getRoomType() : ""),
                                AppPreferences.getContactApartmentType(activity));
                    } catch (Exception e) {
                        Logger.logError(logTag, e.toString());
                    }
                    if (holidayModel.holidayType == AllHolidaysModel.HolidayType.WAIT_LISTED) {
                        // Waitlisted bookings are modified from the details screen with the room
                        // grid attached; without a room grid no screen opens.
                        Intent modifyIntent = new Intent(activity, BookingDetailsActivity.class);
                        modifyIntent.putExtra("BOOKING_BOOKING_ID", holidayModel.getBookingId());
                        modifyIntent.putExtra("IS_WAITING", true);
                        modifyIntent.putExtra("MEMBER_NAME", Membership_No);
                        modifyIntent.putExtra("MODIFICATION_CREPROFILE_ID", holidayModel.CREProfileMasterID != null ? holidayModel.CREProfileMasterID : "");
                        modifyIntent.putExtra("BOOKING_MODEL_WITH_MODIFY", true);
                        if (Objects.nonNull(holidayModel.getRoomType())) {
                            modifyIntent.putExtra("room_grid", holidayModel.getRoomType());
                            startActivity(modifyIntent);
                        }
                    } else {
                        // A non-operational warning for the resort must be acknowledged before the
                        // calendar opens; without one the calendar opens directly.
                        if (warningMessage != null && !warningMessage.isEmpty()) {
                            CommonUtils.showSingleButtonHtmlDialog(warningMessage, getString(R.string.ok), activity, (dialog, which) -> openModificationScreen(holidayModel));
                        } else {
                            openModificationScreen(holidayModel);
                        }
                    }
                }
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onCancelBooking(String activityBookingId, String activityId, String memberId, String memberName, int holidayType, int position) {
        this.attachmentName = memberName;
        this.emailAddress = activityBookingId;
        this.activityDate = activityId;
        this.activityStatus = memberId;

        showConfirmAlertDialog();
    }

    @Override
    public void expandPastHolidays(int position) {
        scrollPosition = position;
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
            return;
        }

        if (pastHolidays != null && pastHolidays.size() > 0) {
            refreshBookingList(true, true);

            final Handler handler = new Handler();
            // The scroll is posted 100 ms later instead of running at once; position + 1 is the
            // first row under the tapped header.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bookingRecyclerView.scrollToPosition(position + 1);
                }
            }, 100);
        } else {
            loadData(33);
        }
    }

    /**
     * Dismisses the last popup shown by this fragment, if any.
     */
    public void hideOverlay() {
        Logger.logDebug(logTag, "hidePopUp");
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onRequestServiceClick(String resortId, String bookingId, String travellingName, String travellingMobile, String travellingEmail) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        ((ApplicationClass) activity.getApplicationContext()).setStoredKey(resortId);
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
            return;
        }
        Intent intent = new Intent(activity, RequestServicesActivity.class);
        intent.putExtra("BOOKING_RESORT_ID", resortId);
        intent.putExtra("BOOKING_BOOKING_ID", bookingId);
        intent.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", true);
        intent.putExtra("FLAG_WHETHER_SERVICE_OTHERS", true);
        intent.putExtra("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", false);
        intent.putExtra("PERSON_TRAVELLING_NAME", travellingName);
        // Missing traveller contact details fall back to the member's own phone and email from
        // preferences.
        if (!StringUtils.isNullOrEmpty(travellingMobile)) {
            intent.putExtra("PERSON_TRAVELLING_MOBILE", travellingMobile);
        } else {
            intent.putExtra("PERSON_TRAVELLING_MOBILE", AppPreferences.getMemberPhone(activity));
        }
        if (!StringUtils.isNullOrEmpty(travellingEmail)) {
            intent.putExtra("PERSON_TRAVELLING_EMAIL", travellingEmail);
        } else {
            intent.putExtra("PERSON_TRAVELLING_EMAIL", AppPreferences.getMemberEmail(activity));
        }
        startActivity(intent);
    }

    @Override
    public void onBookingActionClick(AllHolidaysModel holidayModel, View v, String resortId, String Membership_No) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        handleHolidayClick(holidayModel, v, resortId, Membership_No);
    }
    private String bookingReference;
    private String ongoingResortId = "";
    private String selectedBookingId;

    @Override
    public void onApiResponse(boolean status, int requestCode, Object response) {
        Logger.logVerbose(logTag, "updateUi");
        // Decrypted JSONObject replies from request 179 skip the password-expiry check. For other
        // replies, an expired password ends here, with only the progress dialog being hidden.
        if ((response instanceof JSONObject) || !CommonUtils.checkPasswordExpired(status, response, activity)) {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
                switch (requestCode) {
                    case 46: // all holidays
                        if (status) {
                            // A holidays reply counts as good only with responseCode 0 and status
                            // 1.
                            GetAllHolidaysModel holidaysResponse = (GetAllHolidaysModel) response;

                            if (holidaysResponse != null
                                    && holidaysResponse.responseCode == 0
                                    && holidaysResponse.status == 1 ) {
                                if(holidaysResponse.OnGoingHolidays!=null && holidaysResponse.OnGoingHolidays.size()>0) {
                                    for (int i = 0; i < holidaysResponse.OnGoingHolidays.size(); i++ ) {
                                        // Each room grid is normalised by correctRoomGrid with the
                                        // "yyyy-MM-dd" pattern before it is stored, and
                                        // parseSeasonDates later reads that normalised text.
                                        holidaysResponse.OnGoingHolidays.get(i).roomType = CommonUtils.correctRoomGrid(holidaysResponse.OnGoingHolidays.get(i).roomType, "yyyy-MM-dd");
                                    }
                                    onGoingHolidays = holidaysResponse.OnGoingHolidays;
                                }else
                                    onGoingHolidays.clear();
                                if(holidaysResponse.UpComingHolidays!=null && holidaysResponse.UpComingHolidays.size()>0) {
                                    for (int i = 0; i < holidaysResponse.UpComingHolidays.size(); i++ ) {
                                        holidaysResponse.UpComingHolidays.get(i).roomType = CommonUtils.correctRoomGrid(holidaysResponse.UpComingHolidays.get(i).roomType, "yyyy-MM-dd");
                                    }
                                    upComingHolidays = holidaysResponse.UpComingHolidays;
                                }else
                                    upComingHolidays.clear();
                                if(holidaysResponse.waitlistedHolidays!=null && holidaysResponse.waitlistedHolidays.size()>0) {
                                    for (int i = 0; i < holidaysResponse.waitlistedHolidays.size(); i++ ) {
                                        holidaysResponse.waitlistedHolidays.get(i).roomType = CommonUtils.correctRoomGrid(holidaysResponse.waitlistedHolidays.get(i).roomType, "yyyy-MM-dd");
                                    }
                                    waitlistedHolidays = holidaysResponse.waitlistedHolidays;
                                }else
                                    waitlistedHolidays.clear();
                                ((ApplicationClass) activity.getApplicationContext()).setUpComingList(holidaysResponse.UpComingHolidays);
                                ((ApplicationClass) activity.getApplicationContext()).setOnGoingList(holidaysResponse.OnGoingHolidays);
                            } else if (holidaysResponse != null
                                    && holidaysResponse.responseMessage != null) {
                                onGoingHolidays.clear();
                                upComingHolidays.clear();
                                waitlistedHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api fail ---> " + holidaysResponse.responseMessage);
                                AnalyticsUtil.trackAllHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), holidaysResponse.responseMessage);
                            } else {
                                onGoingHolidays.clear();
                                upComingHolidays.clear();
                                waitlistedHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api object null");
                                AnalyticsUtil.trackAllHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), "");
                            }
                        } else {
                            onGoingHolidays.clear();
                            upComingHolidays.clear();
                            waitlistedHolidays.clear();
                            Logger.logError(logTag, "GET_ALL_HOLIDAYS Api status fail");
                        }

                        // Waitlist predictions are fetched only when something is waitlisted;
                        // either way the chain continues with blocked holidays.
                        if (waitlistedHolidays != null && waitlistedHolidays.size() > 0) {
                            loadData(140);
                        } else {
                            loadData(127);
                        }

                        break;
                    case 76: // services of the ongoing holiday
                        if (status) {
                            // A VolleyError with status true means the token must be renewed. The
                            // new token comes from the error's "token" header and the services
                            // request is sent again once.
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(76);
                                }
                            }else {
                                isFirstLoad = true;
                                if(response instanceof ListOfServiceResponseModel) {
                                    serviceList = (ListOfServiceResponseModel) response;
                                    if (serviceList != null
                                            && serviceList.status == 1) {
                                        AnalyticsEvents.logFetchServicesSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                                    } else if (serviceList != null
                                            && serviceList.responseMessage != null) {
                                        AnalyticsEvents.logFetchServicesFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), serviceList.responseMessage);
                                        Logger.logError(logTag, "FETCH_SERVICE_ONGOING Api fail-->" + serviceList.responseMessage);
                                    } else {
                                        AnalyticsEvents.logFetchServicesFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                        Logger.logError(logTag, "FETCH_SERVICE_ONGOING Api object null");
                                    }
                                } else {
                                    Logger.logError(logTag, "FETCH_SERVICE_ONGOING Api status fail");
                                    AnalyticsEvents.logFetchServicesFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                }
                            }
                        }

                        // Cab requests are fetched whatever happened above, so on a token retry
                        // they go out alongside the resent services request.
                        loadData(89);

                        break;
                    case 89: // cab requests
                        if (status) {
                            CabRequestedResponseModel cabResponse = (CabRequestedResponseModel) response;

                            if (cabResponse != null
                                    && cabResponse.status == 1
                                    && cabResponse.responseCode == 0) {
                               // A good reply without data or ids empties the list instead of
                               // keeping ids from an earlier load.
                               if(cabResponse.data != null && cabResponse.data.bookingIdsForCab != null )
                                   bookingIdsForCab = cabResponse.data.bookingIdsForCab;
                               else
                                   bookingIdsForCab.clear();

                                AnalyticsEvents.logCabRequestSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                            } else if (cabResponse != null
                                    && !StringUtils.isNullOrEmpty(cabResponse.responseMessage)) {
                                AnalyticsEvents.logCabRequestFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), cabResponse.responseMessage);
                                bookingIdsForCab.clear();
                            } else {
                                AnalyticsEvents.logCabRequestFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                bookingIdsForCab.clear();
                            }
                        } else {
                            AnalyticsEvents.logCabRequestFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                            bookingIdsForCab.clear();
                        }

                        // Cab data is the last step on the ongoing path, so the list is rebuilt
                        // with past rows hidden and the progress dialog is closed.
                        isLoadingHolidays = false;
                        refreshBookingList(false, true);
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                            activity.hideProgressDialog();
                        }
                        break;
                    case 140: // waitlist predictions
                        if (status) {
                            if (response instanceof WaitListPercentModel) {
                                WaitListPercentModel waitListPercentModel = (WaitListPercentModel) response;
                                if (waitListPercentModel.status == 1) {
                                    if (waitListPercentModel.data != null && waitListPercentModel.data.size() > 0) {
                                        for (WaitListPercentModel.WaitListPercentModelData waitListPercentModelData : waitListPercentModel.data) {

                                            for (GetAllHolidaysModel.WaitlistedHolidays waitlistedHolidays1 : waitlistedHolidays) {
                                                // Waitlist numbers are compared after trimming, so "
                                                // WL12 " matches "WL12"; only the first matching
                                                // holiday receives each prediction.
                                                if (waitlistedHolidays1.WLnumber != null && waitListPercentModelData.WLId != null && waitlistedHolidays1.WLnumber.trim().equals(waitListPercentModelData.WLId.trim())) {
                                                    waitlistedHolidays1.prediction = waitListPercentModelData.Prediction;
                                                    break;
                                                }
                                            }
                                        }
                                        Logger.logDebug(logTag, waitListPercentModel.responseMessage);
                                    } else {
                                        Logger.logError(logTag, waitListPercentModel.responseMessage);
                                    }
                                } else {
                                    Logger.logError(logTag, waitListPercentModel.responseMessage);
                                }
                            } else if (response instanceof String) {
                                Logger.logError(logTag, "Response is :-" + response.toString());
                            } else {
                                Logger.logError(logTag, "status is false");
                            }
                        } else {
                            Logger.logError(logTag, "status is false");
                        }
                        // Blocked holidays follow whether or not predictions arrived.
                        loadData(127);

                        break;
                    case 127: // blocked holidays
                        if (status) {
                            BlockedHolidaysResponseModel blockedResponse = (BlockedHolidaysResponseModel) response;

                            if (blockedResponse != null
                                    && blockedResponse.blockedholidays != null && blockedResponse.blockedholidays.size() > 0) {
                                blockedHolidays = blockedResponse.blockedholidays;
                                // The server's order is reversed, so blocked rows appear
                                // last-to-first relative to the reply.
                                Collections.reverse(blockedHolidays);

                                AnalyticsEvents.logBlockedHolidaysSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));
                            } else if (blockedResponse != null
                                    && blockedResponse.responseMessage != null) {
                                blockedHolidays.clear();
                                AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), blockedResponse.responseMessage);
                                Logger.logError(logTag, "BLOCKED_HOLIDAYS Api fail-->" + blockedResponse.responseMessage);
                            } else {
                                blockedHolidays.clear();
                                AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                                Logger.logError(logTag, "BLOCKED_HOLIDAYS Api object null");
                            }
                        } else {
                            blockedHolidays.clear();
                            AnalyticsEvents.logBlockedHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), "");
                            Logger.logError(logTag, "BLOCKED_HOLIDAYS Api status fail");
                        }
                        // With nothing ongoing or upcoming, past holidays are loaded next.
                        // Otherwise the list is shown now: with an ongoing holiday, services for
                        // the first one follow, and with only upcoming holidays the chain ends
                        // here.
                        if ((onGoingHolidays == null || onGoingHolidays.size() == 0) && (upComingHolidays == null || upComingHolidays.size() == 0)) {
                            isLoadingHolidays = false;
                            isLoaded = false;

                            loadData(33);
                        } else {

                            if (onGoingHolidays != null && onGoingHolidays.size() > 0) {
                                isLoadingHolidays = true;
                                refreshBookingList(false, true);
                                // The progress dialog closes half a second after the rows are
                                // handed over, and only if the fragment is still attached.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                            activity.hideProgressDialog();
                                        }
                                    }
                                }, 500);
                                // Services are fetched for the first ongoing holiday only; that
                                // one service list is attached to every ongoing row.
                                ongoingResortId = onGoingHolidays.get(0).resortId;
                                loadData(76);
                            } else {
                                isLoadingHolidays = false;
                                refreshBookingList(false, true);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                            activity.hideProgressDialog();
                                        }
                                    }
                                }, 500);
                            }
                        }
                        break;

                    case 33: // past holidays

                        if (isLoaded)
                            return;

                        if (status) {
                            PastHolidaysResponseModel pastModel = (PastHolidaysResponseModel) response;

                            // Past holidays use different success codes from the other endpoints:
                            // status must be 0 and responseCode 1, and the data must be non-empty.
                            if (pastModel != null
                                    && pastModel.status == 0
                                    && pastModel.responseCode == 1
                                    && pastModel.data != null
                                    && pastModel.data.size() > 0) {
                                AnalyticsUtil.trackPastHolidaysSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity));
                                pastHolidays = pastModel.data;
                                Collections.reverse(pastHolidays);
                                // With nothing ongoing or upcoming, past rows stay collapsed under
                                // their header; otherwise they are shown.
                                if ((onGoingHolidays == null || onGoingHolidays.size() == 0) && (upComingHolidays == null || upComingHolidays.size() == 0)) {
                                    refreshBookingList(false, true);
                                } else {
                                    refreshBookingList(true, true);
                                }
                                // Scrolls to the row below the header recorded in
                                // expandPastHolidays, which is 1 when nothing was tapped yet.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        bookingRecyclerView.scrollToPosition(scrollPosition + 1);
                                    }
                                }, 100);
                                if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                    activity.hideProgressDialog();
                                // Reviews and photos for the past rows follow, and the adapter is
                                // told that loading continues.
                                isLoadingHolidays = true;
                                loadData(43);
                            } else if (pastModel != null
                                    && pastModel.responseMessage != null) {
                                pastHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api fail -->" + pastModel.responseMessage);
                                AnalyticsUtil.trackPastHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), pastModel.responseMessage);
                                // On failure the list is rebuilt without the past header, and
                                // reviews and photos are not requested.
                                refreshBookingList(true, false);
                                if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                    activity.hideProgressDialog();
                            } else {
                                pastHolidays.clear();
                                Logger.logError(logTag, "GET_ALL_HOLIDAYS Api object null");
                                AnalyticsUtil.trackPastHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), "");
                                refreshBookingList(true, false);
                                if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                    activity.hideProgressDialog();
                            }
                        } else {
                            pastHolidays.clear();
                            Logger.logError(logTag, "GET_ALL_HOLIDAYS Api status fail");
                            AnalyticsUtil.trackPastHolidaysFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), AppPreferences.getContactApartmentType(activity), "");
                            refreshBookingList(true, false);
                            if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                activity.hideProgressDialog();
                        }
                        break;

                    case 43: // my reviews

                        if (isLoaded)
                            return;

                        if (status) {
                            GetMyReviewsModel reviewsResponse = (GetMyReviewsModel) response;

                            if (reviewsResponse != null
                                    && reviewsResponse.responseCode == 0
                                    && reviewsResponse.status == 1
                                    && reviewsResponse.data != null
                                    && reviewsResponse.data.size() > 0) {
                                // Reviews replace the list only on a good, non-empty reply; on any
                                // failure the earlier reviews are kept.
                                myReviews = reviewsResponse.data;
                                Collections.sort(myReviews, new MyLatestReviewsComparatorForBooking());
                            } else if (reviewsResponse != null
                                    && reviewsResponse.responseMessage != null) {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api fail -->" + reviewsResponse.responseMessage);
                            } else {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api object null");
                            }
                        } else {
                            Logger.logError(logTag, "GET_MY_REVIEWS Api status fail");
                        }

                        // Photos are fetched next whatever the reviews outcome was.
                        loadData(34);

                        break;
                    case 34: // my pictures

                        if (isLoaded)
                            return;

                        if (status) {
                            GetMyPicsResponseModel picsResponse = (GetMyPicsResponseModel) response;

                            if (picsResponse != null
                                    && picsResponse.data != null
                                    && picsResponse.data.Image_details != null) {
                                // Photos replace the list only when the reply carries image
                                // details; otherwise the earlier ones stay.
                                imageDetails = picsResponse.data.Image_details;
                                Collections.sort(imageDetails, new MyPicComparatorForBookingCom());
                            } else if (picsResponse != null
                                    && picsResponse.responseMessage != null) {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api fail -->" + picsResponse.responseMessage);
                            } else {
                                Logger.logError(logTag, "GET_MY_REVIEWS Api object null");
                            }
                        } else {
                            Logger.logError(logTag, "GET_MY_REVIEWS Api status fail");
                        }

                        // Photos are the last step on the past path. The rebuild shows past rows
                        // only when something is ongoing or upcoming, and then the dialog closes.
                        isLoadingHolidays = false;
                        if ((onGoingHolidays == null || onGoingHolidays.size() == 0) && (upComingHolidays == null || upComingHolidays.size() == 0)) {
                            refreshBookingList(false,true);
                        } else {
                            refreshBookingList(true, true);

                        }
                      if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                        activity.hideProgressDialog();

                        break;
                    case 35: // image added to a past holiday
                        if (status) {
                            AddImageResponseModel addImageResponse = (AddImageResponseModel) response;

                            if (addImageResponse != null
                                    && addImageResponse.responseCode == 0
                                    && addImageResponse.status == 1) {
                                // The new URL is added to the adapter row at selectedPosition,
                                // which must still be a valid index, and the adapter must already
                                // exist.
                                ArrayList<AllHolidaysModel> hList = bookingAdapter.getItems();
                                if (hList != null && hList.size() > 0 && selectedPosition<hList.size()) {
                                    // A row without an image list gets a new one and the upload
                                    // flag; a row that already has images just gets the URL
                                    // appended.
                                    if (hList.get(selectedPosition).listImages == null) {
                                        hList.get(selectedPosition).isUploadImage = true;
                                        hList.get(selectedPosition).listImages = new ArrayList<>();
                                    }

                                    if(addImageResponse.data!=null && addImageResponse.data.imgUrl!=null) {
                                        hList.get(selectedPosition).listImages.add(addImageResponse.data.imgUrl);

                                        bookingAdapter.setItems(hList);
                                    }
                                }
                            }
                            else if(addImageResponse!=null && !StringUtils.isNullOrEmpty(addImageResponse.responseMessage)) {
                                // The server's message goes into a snackbar in the app font; a
                                // missing message falls back to the generic server error.
                                Snackbar snackbar = Snackbar.make(anchorView, addImageResponse.responseMessage , Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTypeface(tf);
                                snackbar.show();

                                Logger.logError(logTag, "PAST_ADD_IMAGE Api fail -->" + addImageResponse.responseMessage);
                            } else {
                                Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                                View sbView = snackbar.getView();
                                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                TextView textView = sbView.findViewById(R.id.snackbar_text);
                                textView.setTypeface(tf);
                                snackbar.show();

                                Logger.logError(logTag, "PAST_ADD_IMAGE Api object null");
                            }
                        }else {
                            Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTypeface(tf);
                            snackbar.show();
                            Logger.logError(logTag, "PAST_ADD_IMAGE Api status fail");
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;

                    case 111: // resort contact details
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(111);
                                }
                            }else {
                                isFirstLoad = true;
                                if(response instanceof ResortContactDetailsResponseModel) {
                                    ResortContactDetailsResponseModel contactModel = (ResortContactDetailsResponseModel) response;
                                    // All four contact values start as the localised "not
                                    // available" strings, so a missing manager or duty manager
                                    // still shows a readable placeholder.
                                    resortEmail = getResources().getString(R.string.email_not_avail);
                                    resortPhone = getResources().getString(R.string.ph_not_avail);
                                    managerEmail = getResources().getString(R.string.email_not_avail);
                                    managerPhone = getResources().getString(R.string.ph_not_avail);

                                    if (contactModel != null && contactModel.data != null) {
                                        AnalyticsEvents.logResortContactDetailsSuccess(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                                        ResortContactDetailsResponseModel.ResortDuty resortManager = contactModel.data.resortManager;
                                        if (resortManager != null) {
                                            resortEmail = resortManager.emailId;
                                            resortPhone = resortManager.mobileNumber;
                                            if (StringUtils.isNullOrEmpty(resortEmail)) {
                                                resortEmail = getResources().getString(R.string.email_not_avail);
                                            }
                                            if (StringUtils.isNullOrEmpty(resortPhone)) {
                                                resortPhone = getResources().getString(R.string.ph_not_avail);
                                            }
                                        }

                                        ResortContactDetailsResponseModel.ResortDutyManager resortDutyManager = contactModel.data.resortDutyManager;
                                        if (resortDutyManager != null) {
                                            managerEmail = resortDutyManager.emailId;
                                            managerPhone = resortDutyManager.mobileNumber;
                                            if (StringUtils.isNullOrEmpty(managerEmail)) {
                                                managerEmail = getResources().getString(R.string.email_not_avail);
                                            }
                                            if (StringUtils.isNullOrEmpty(managerPhone)) {
                                                managerPhone = getResources().getString(R.string.ph_not_avail);
                                            }
                                        }

                                        if(activity!=null && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                                            activity.hideProgressDialog();

                                        // The contact popup lists the resort manager's and the
                                        // duty manager's numbers and emails, and is shown only
                                        // when the reply contains data.
                                        View popupView = ((LayoutInflater) activity.getSystemService("layout_inflater")).inflate(R.layout.contact_us_pop_up_layout, (ViewGroup) anchorView, false);
                                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        // A 1x1 bitmap, transparent because new bitmaps start
                                        // zeroed, serves as the popup background.
                                        popupWindow.setBackgroundDrawable(new BitmapDrawable(activity.getResources(), Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
                                        popupWindow.setAnimationStyle(R.style.PopUpAnimation);
                                        // The two email rows report to this fragment's onClick,
                                        // which opens the email composer; phone rows get their own
                                        // listeners in addPhoneLinks.
                                        popupView.findViewById(R.id.tv_email_resort).setOnClickListener(this);
                                        popupView.findViewById(R.id.tv_email_manager).setOnClickListener(this);
                                        TextView tvEmailResort = popupView.findViewById(R.id.tv_email_resort);
                                        TextView tvEmailManager = popupView.findViewById(R.id.tv_email_manager);
                                        LinearLayout llResortManager = popupView.findViewById(R.id.ll_resort_manger);
                                        LinearLayout llManagerOnDuty = popupView.findViewById(R.id.ll_resort_manger_on_duty);
                                        addPhoneLinks(resortPhone, llResortManager);
                                        addPhoneLinks(managerPhone, llManagerOnDuty);
                                        tvEmailResort.setText("     " + resortEmail);
                                        tvEmailManager.setText("     " + managerEmail);

                                        if (popupWindow != null && activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                            // The popup is anchored to HomeActivity's root view,
                                            // so this cast requires that host; the offset lifts it
                                            // above the navigation bar.
                                            View parentView = ((HomeActivity) activity).getRootView();
                                            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(activity).y);
                                            // Tells the host to dim the screen behind the popup.
                                            bookingCallback.onSendDataFromFragment("SHOW_BLACK_VIEW");
                                        }
                                    } else if (contactModel != null && !StringUtils.isNullOrEmpty(contactModel.responseMessage)) {
                                        AnalyticsEvents.logResortContactDetailsFailure(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity), contactModel.responseMessage);
                                        Snackbar snackbar = Snackbar.make(anchorView, contactModel.responseMessage , Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                                        textView.setTypeface(tf);
                                        snackbar.show();

                                        Logger.logError(logTag, "CONTACT_DETAILS_OF_RESORT Api fail-->" + contactModel.responseMessage);
                                    } else {
                                        Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                                        View sbView = snackbar.getView();
                                        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                                        TextView textView = sbView.findViewById(R.id.snackbar_text);
                                        textView.setTypeface(tf);
                                        snackbar.show();

                                        Logger.logError(logTag, "CONTACT_DETAILS_OF_RESORT Api object null");
                                    }
                                }
                            }
                        } else {
                            Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.server_error_from_api) , Snackbar.LENGTH_LONG);
                            View sbView = snackbar.getView();
                            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                            TextView textView = sbView.findViewById(R.id.snackbar_text);
                            textView.setTypeface(tf);
                            snackbar.show();
                            Logger.logError(logTag, "CONTACT_DETAILS_OF_RESORT Api status fail");
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;

                    case 181: // pre check-in form
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(181);
                                }
                            }else if(response instanceof PreCheckInGuestResponse) {
                                isFirstLoad = true;
                                PreCheckInGuestResponse preCheckInResponse = (PreCheckInGuestResponse) response;

                                if (preCheckInResponse != null
                                        && preCheckInResponse.status == 1 ) {

                                    // A good reply opens the pre-check-in form URL in the in-app
                                    // browser, passing the resort along; the dialog closes after
                                    // the screen starts.
                                    if(preCheckInResponse.getData()!=null && preCheckInResponse.getData().getPreCheckInFormURL()!=null){
                                            Intent intent = new Intent(activity, CMSimpleWebBrowserActivity.class);
                                            intent.putExtra("isComingFromLoginActivity", true);
                                            intent.putExtra("fromBooking", true);
                                            intent.putExtra("RESORT_ID", currentResortId);
                                            intent.putExtra("url", preCheckInResponse.getData().getPreCheckInFormURL());
                                            startActivity(intent);
                                            activity.hideProgressDialog();
                                    }

                                } else if (preCheckInResponse != null
                                        && preCheckInResponse.responseMessage != null) {
                                    // Error dialogs close the progress dialog only when the user
                                    // dismisses them.
                                    CommonUtils.showSingleButtonHtmlDialog(preCheckInResponse.responseMessage, getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                        dialog.dismiss();
                                        activity.hideProgressDialog();
                                    });
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                        dialog.dismiss();
                                        activity.hideProgressDialog();
                                    });
                                }
                            }else {
                                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                    dialog.dismiss();
                                    activity.hideProgressDialog();
                                });
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> {
                                dialog.dismiss();
                                activity.hideProgressDialog();
                            });
                        }
                        break;
                    case 179: // check-in details
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(179);
                                } else {
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof JSONObject) {
                                isFirstLoad = true;
                                JSONObject checkInDetailsJson = (JSONObject) response;
                                // The map is replaced with an empty one before parsing, so a parse
                                // error leaves an empty map rather than null or stale data.
                                checkInDetailsMap = new HashMap<>();
                                try {
                                    checkInDetailsMap = CommonUtils.parseCheckInDetails(checkInDetailsJson);
                                } catch (JSONException jex) {
                                    Logger.logError(logTag, jex.toString());
                                }
                                // The adapter receives details only when at least one booking has
                                // them.
                                if (checkInDetailsMap.size() != 0) {
                                    bookingAdapter.setCheckInDetails(checkInDetailsMap);
                                }
                            }else {
                                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> dialog.dismiss());
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, (dialog, which) -> dialog.dismiss());
                        }
                        // This handler closes the progress dialog on every outcome, including a
                        // token retry.
                        activity.hideProgressDialog();
                        break;

                    case 160: // activity PDF
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(160);
                                } else {
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof ActivityCVPDFResponseModel) {
                                isFirstLoad = true;
                                ActivityCVPDFResponseModel model = (ActivityCVPDFResponseModel) response;
                                if (model.status == 1) {
                                    // A blank PDF link is silently ignored. Otherwise the file is
                                    // downloaded under attachmentUrl and attachmentName with a
                                    // notification; download errors are only logged.
                                    if (model.data!=null && model.data.pdf_link!=null && model.data.pdf_link.trim().length()>0) {
                                        //show the pdf
                                        String pdfLink = model.data.pdf_link;
                                        try {
                                            CommonUtils.downloadPdfAndNotify(activity, pdfLink, attachmentUrl, attachmentName, getResources().getString(R.string.app_name));
                                        } catch (Exception exe) {
                                            Logger.logError(logTag, exe.toString());
                                        }
                                    }
                                }
                                else if (!StringUtils.isNullOrEmpty(model.responseMessage)) {
                                    CommonUtils.showSingleButtonHtmlDialog(model.responseMessage, getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                    });
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;
                    case 155: // pre-purchase activity list
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(155);
                                } else {
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof PrePurchaseListModel) {
                                isFirstLoad = true;
                                PrePurchaseListModel prePurchaseModel = (PrePurchaseListModel) response;
                                // A good reply goes straight to showPrePurchaseList; an empty or
                                // failed one shows the no-activity dialog.
                                if (prePurchaseModel.status == 1 && prePurchaseModel.result != null && prePurchaseModel.result.size() > 0) {
                                    showPrePurchaseList(prePurchaseModel.result);
                                } else {
                                    CommonUtils.showSingleButtonDialog(getString(R.string.error_msg_no_activity_available), getResources().getString(R.string.ok), activity);
                                }
                            }else {
                                CommonUtils.showSingleButtonDialog(getString(R.string.error_msg_no_activity_available), getResources().getString(R.string.ok), activity);
                            }
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;
                    case 156: // pre-booked activities
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(156);
                                } else {
                                    isFirstLoad = true;
                                }
                                // After a token failure the chain stops here until the resent
                                // request answers; if that also fails, holidays are not requested
                                // at all.
                                break;
                            }else if(response instanceof SelectedPreBookedActivityResponseModel) {
                                isFirstLoad = true;
                                SelectedPreBookedActivityResponseModel model = (SelectedPreBookedActivityResponseModel) response;
                                // An empty activity list keeps the previous activities and map as
                                // they were; a non-empty one is cached in ApplicationClass and
                                // grouped.
                                if (model.data!=null && model.data.activityList!=null && model.data.activityList.size() > 0) {
                                    preBookedActivities = model.data.activityList;
                                    ApplicationClass appContext = (ApplicationClass)activity.getApplicationContext();
                                    appContext.setSelectedPreBooked(preBookedActivities);
                                    groupDetailsByResort();

                                }
                            }
                        }
                        // Holidays are requested next, so activities are grouped before the
                        // holiday rows look them up.
                        loadData(46);
                        break;
                    case 157: // cancel pre-booked activity
                        if (status) {
                            if(response instanceof VolleyError) {
                                authToken = ((VolleyError)response).networkResponse.headers.get("token");
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    loadData(157);
                                } else {
                                    isFirstLoad = true;
                                }
                            }else if(response instanceof BaseModelCM) {
                                isFirstLoad = true;
                                BaseModelCM model = (BaseModelCM) response;
                                // Cancelling needs both status 1 and responseCode 1. Success opens
                                // the cancellation screen with the CV number stored in
                                // attachmentName.
                                if (model.status == 1 && model.responseCode==1) {
                                    //Show the cancel prebooked activity screen
                                    Intent intent = new Intent(activity, CancelPrepurchaseBookedActivity.class);
                                    intent.putExtra("CV_NUMBER", attachmentName);
                                    startActivity(intent);


                                } else if (!StringUtils.isNullOrEmpty(model.responseMessage)) {
                                    CommonUtils.showSingleButtonHtmlDialog(model.responseMessage, getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                    });
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        } else {
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                        }
                        if(activity!=null  && !activity.isFinishing() && !activity.isDestroyed() && isAdded())
                            activity.hideProgressDialog();
                        break;
                    default:
                        Logger.logError(logTag, getString(R.string.wrong_case_selection));
                }
            }
        } else if (activity != null && !activity.isFinishing() && isAdded()) {
            activity.hideProgressDialog();
        }
    }
    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>> selectedPreBookedActivities;
    private String serviceResortId = "";
    private String serviceBookingId = "";

    @Override
    public void onBlockedHolidayClick(AllHolidaysModel bookingModel, boolean isBlockedCancel) {
        Intent intent;
        double pointsUtilizedAsDouble = 0;
        try {
            pointsUtilizedAsDouble = Double.parseDouble(bookingModel.pointsUtilizedBlock);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        if (isBlockedCancel)
            intent = new Intent(activity, BookingCancelActivity.class);
        else
            intent = new Intent(activity, BookingSummaryBlockedActivity.class);

        Bundle data = new Bundle();
        // "47" marks a guest booking
        if (bookingModel.personTravellingBlock != null && bookingModel.personTravellingBlock.equals("47")) {
            data.putBoolean("guest_book", true);
        }

        if (activity == null) {
            return;
        }

        String memberType = CommonUtils.getPersonTravelLabel(activity, bookingModel.personTravellingBlock);

        data.putBoolean("comingFromBlocked", true);
        data.putString("TOTAL_ADULTS_COUNT", bookingModel.NoofAdultsBlock);
        data.putString("TOTAL_KIDS_COUNT", bookingModel.NoofChildrenBlock);
        data.putString("TOTAL_INFANTS_COUNT", bookingModel.NoofInfantsBlock);
        data.putString("utilize", getUtilisedDay(pointsUtilizedAsDouble));
        // Passing 0 to getRemainingDay means the remaining value is simply the stored balance,
        // formatted.
        data.putString("remain", getRemainingDay(0));

        data.putString("RESORT_ID", bookingModel.resortIDBlock);
        data.putString("MEMBER_TYPE", memberType);
        data.putString("name", bookingModel.name_pt_Block);
        data.putString("phone", bookingModel.mobileNumber_pt_Block);
        data.putString("email", bookingModel.emailId_pt_Block);
        data.putString("KEY_CITY_NAME", bookingModel.cityBlocked);
        data.putString("check_in", bookingModel.checkInDateBlock);
        data.putString("key_check_out", bookingModel.checkoutDateBlock);
        data.putString("room_type", bookingModel.roomTypeBlock);
        // The reservation number is sent under both "reserve_number" and "reserveNumber", so
        // screens reading either key find it.
        data.putString("reserve_number", bookingModel.blockedReservationNumberBlock);
        data.putString("reserveNumber", bookingModel.blockedReservationNumberBlock);
        data.putString("releaseDate", bookingModel.releaseDateBlock);
        data.putString("KEY_CREP_PROFILE_MASTER_ID", bookingModel.CREProfileMasterIDBlock);
        data.putString("PRODUCTID_BLOCKED_HOLIDAY", bookingModel.ProductIDBlock);
        data.putSerializable("BOOKING_MODEL", bookingModel);
        data.putBoolean("IS_COMING_FROM_HOME_ACTIVITY", true);
        intent.putExtras(data);
        startActivity(intent);
    }

    @Override
    public void onContactUsClick(String contactNumber_pt_Upcoming) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }

            this.contactNumber = contactNumber_pt_Upcoming;
            loadData(111);
        }

    }

    @Override
    public void onMenuClick(final String url, final String name, int position, int sectionPosition, View v) {
        PopupMenu popup = new PopupMenu(activity, v, Gravity.END);
        popup.getMenuInflater().inflate(R.menu.activity_booking_menu_without_cancel, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                String title = item.getTitle().toString();
                int caseCheck = -1;

                // A title must both have the given hash code and equal "Download CV" to select
                // case 0; every other title goes to default and only logs.
                caseCheck = title.hashCode() == 456667883 && title.equals("Download CV") ? 0 : -1;
                switch (caseCheck) {

                    case 0:
                        attachmentName = name;
                        attachmentUrl = url;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                            loadData(160);
                        } else if (PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            loadData(160/*file download*/);
                        } else {
                            // Asks for permission with requestPermissions directly under code
                            // 2005, the same code handleHolidayClick uses, so the same result
                            // branch sends request 160.
                            BookingFragment.this.requestPermissions(new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2005);
                        }
                        break;
                    default:
                        Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onBookCabClick(String resortId, String bookingId, String personTravellingName, String personTravellingMobile, String personTravellingEmail) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent intentRequestCab = new Intent(activity, ActivityRequestCab.class);
            intentRequestCab.putExtra("BOOKING_RESORT_ID", resortId);
            intentRequestCab.putExtra("BOOKING_BOOKING_ID", bookingId);
            intentRequestCab.putExtra("PERSON_TRAVELLING_NAME", personTravellingName);
            intentRequestCab.putExtra("PERSON_TRAVELLING_MOBILE", personTravellingMobile);
            intentRequestCab.putExtra("PERSON_TRAVELLING_EMAIL", personTravellingEmail);
            startActivity(intentRequestCab);
        }


    }

    @Override
    public void onResortActivitiesClick(String resortId, String bookingId, String personTravellingName, String personTravellingMobile, String personTravellingEmail) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            this.resortId = resortId;
            this.bookingId2 = bookingId;
            this.travellerName = personTravellingName;
            if (!StringUtils.isEmpty(personTravellingMobile))
                this.travellerMobile = personTravellingMobile;
            else
                this.travellerMobile = AppPreferences.getMemberPhone(activity);
            if (!StringUtils.isEmpty(personTravellingEmail))
                this.travellerEmail = personTravellingEmail;
            else
                travellerEmail = AppPreferences.getMemberEmail(activity);

            //create a pop-up menu layout
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams") final View view = layoutInflater.inflate(R.layout.view_menu_resort, (ViewGroup) anchorView, false);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setAnimationStyle(R.style.PopUpAnimation);
            view.findViewById(R.id.tv_activities).setOnClickListener(this);
            view.findViewById(R.id.tv_events).setOnClickListener(this);
            view.findViewById(R.id.tv_others).setOnClickListener(this);
            if (popupWindow != null) {
                // Like the contact popup, this requires HomeActivity as host and sits above the
                // navigation bar.
                HomeActivity homeActivity = (HomeActivity) activity;
                View homeActivityAnchorView = homeActivity.getRootView();
                popupWindow.showAtLocation(homeActivityAnchorView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(activity).y);
                if (bookingCallback != null)
                    bookingCallback.onSendDataFromFragment("SHOW_BLACK_VIEW");
            }
        }

    }

    @Override
    public void onBookFlightClick() {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(AppConfigLoader.flightBookUrl));
            startActivity(Intent.createChooser(i, "Select a browser"));
        }

    }

    @Override
    public void onPreCheckInClick(AllHolidaysModel allHolidaysModel, boolean fromOnGoing, String isCheckedIn) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            } else if (allHolidaysModel == null) {
                ToastUtils.showToast(activity, getResources().getString(R.string.server_error_from_api));
                return;
            } else {
                // These two fields must be set before request 181 is sent, because loadData reads
                // them.
                if (fromOnGoing) {
                    currentBookingId = allHolidaysModel.bookingIdOnGoing;
                    currentResortId = allHolidaysModel.resortIdOnGoing;
                } else {
                    currentResortId = allHolidaysModel.resortIdUpComing;
                    currentBookingId = allHolidaysModel.bookingIdUpComing;
                }

                if (isCheckedIn.equalsIgnoreCase("1")) {
                    loadData(181);
                } else {
                    if (fromOnGoing) {
                        String resortId = allHolidaysModel.resortIdOnGoing;
                        String bookingId = allHolidaysModel.bookingIdOnGoing;
                        GetAllHolidaysModel.PersonTravellingDetails personTravellingDetails = allHolidaysModel.personTravelingDetailsOngoing;
                        String upComingPersonTravellingName = personTravellingDetails != null ? personTravellingDetails.name : "";
                        String upcomingPersonTravellingMobileNumber = personTravellingDetails != null ? personTravellingDetails.mobileNumber : "";
                        String upComingPersonTravellingEmailId = personTravellingDetails != null ? personTravellingDetails.emailId : "";

                        String upComingAge = allHolidaysModel.age != null ? allHolidaysModel.age : "";
                        String upComingNationality = allHolidaysModel.nationality;
                        String NoofAdult = allHolidaysModel.NoofAdultsOnGoing;
                        String NoofChild = allHolidaysModel.NoofChildrenOnGoing;
                        String NoofInfant = allHolidaysModel.NoofInfantsOnGoing;
                        String personTravellingOnGoing = allHolidaysModel.personTravellingOnGoing;
                        // Without a resort and booking id, nothing opens.
                        if (StringUtils.isEmpty(resortId) || StringUtils.isEmpty(bookingId)) {
                        } else {
                            Intent upComingPreCheckIn = new Intent(activity, PreCheckInActivity.class);
                            upComingPreCheckIn.putExtra("BOOKING_RESORT_ID", resortId);
                            upComingPreCheckIn.putExtra("BOOKING_BOOKING_ID", bookingId);
                            upComingPreCheckIn.putExtra("NAME_UPCOMING", upComingPersonTravellingName);
                            upComingPreCheckIn.putExtra("MOBILE_UPCOMING", upcomingPersonTravellingMobileNumber);
                            upComingPreCheckIn.putExtra("EMAIL_UPCOMING", upComingPersonTravellingEmailId);
                            upComingPreCheckIn.putExtra("AGE_UPCOMING", upComingAge);
                            upComingPreCheckIn.putExtra("MEMBER_TYPE", personTravellingOnGoing);
                            upComingPreCheckIn.putExtra("NATIONLITY_UPCOMING", upComingNationality);
                            upComingPreCheckIn.putExtra("CHECK_IN_DATE", allHolidaysModel.getCheckInDate());
                            upComingPreCheckIn.putExtra("CHECK_OUT_DATE", allHolidaysModel.getCheckOutDate());

                            // Guest counts are added only when present, so the pre-check-in screen
                            // sees absent keys rather than empty strings.
                            if (!StringUtils.isEmpty(NoofAdult))
                                upComingPreCheckIn.putExtra("noOfAdult", NoofAdult);

                            if (!StringUtils.isEmpty(NoofChild))
                                upComingPreCheckIn.putExtra("noOfChild", NoofChild);

                            if (!StringUtils.isEmpty(NoofInfant))
                                upComingPreCheckIn.putExtra("infant_count", NoofInfant);
                            startActivity(upComingPreCheckIn);
                        }
                    } else {

                        String resortId = allHolidaysModel.resortIdUpComing;
                        String bookingId = allHolidaysModel.bookingIdUpComing;
                        GetAllHolidaysModel.PersonTravellingDetails personTravellingDetails = allHolidaysModel.personTravelingDetailsUpComing;
                        String upComingPersonTravellingName = personTravellingDetails != null ? personTravellingDetails.name : "";
                        String upcomingPersonTravellingMobileNumber = personTravellingDetails != null ? personTravellingDetails.mobileNumber : "";
                        String upComingPersonTravellingEmailId = personTravellingDetails != null ? personTravellingDetails.emailId : "";

                        String upComingAge = allHolidaysModel.age;
                        String upComingNationality = allHolidaysModel.nationality;
                        String NoofAdult = allHolidaysModel.NoofAdultsUpComing;
                        String NoofChild = allHolidaysModel.NoofChildrenUpComing;
                        String NoofInfant = allHolidaysModel.NoofInfantsUpComing;
                        String personTravellingUpComing = allHolidaysModel.personTravellingUpComing;
                        if (StringUtils.isEmpty(resortId) || StringUtils.isEmpty(bookingId)) {
                        } else {
                            Intent upComingPreCheckIn = new Intent(activity, PreCheckInActivity.class);
                            upComingPreCheckIn.putExtra("BOOKING_RESORT_ID", resortId);
                            upComingPreCheckIn.putExtra("BOOKING_BOOKING_ID", bookingId);
                            upComingPreCheckIn.putExtra("NAME_UPCOMING", upComingPersonTravellingName);
                            upComingPreCheckIn.putExtra("MOBILE_UPCOMING", upcomingPersonTravellingMobileNumber);
                            upComingPreCheckIn.putExtra("EMAIL_UPCOMING", upComingPersonTravellingEmailId);
                            upComingPreCheckIn.putExtra("AGE_UPCOMING", upComingAge);
                            upComingPreCheckIn.putExtra("MEMBER_TYPE", personTravellingUpComing);
                            upComingPreCheckIn.putExtra("CHECK_IN_DATE", allHolidaysModel.getCheckInDate());
                            upComingPreCheckIn.putExtra("CHECK_OUT_DATE", allHolidaysModel.getCheckOutDate());
                            upComingPreCheckIn.putExtra("NATIONLITY_UPCOMING", upComingNationality);
                            if (!StringUtils.isEmpty(NoofAdult))
                                upComingPreCheckIn.putExtra("noOfAdult", NoofAdult);

                            if (!StringUtils.isEmpty(NoofChild))
                                upComingPreCheckIn.putExtra("noOfChild", NoofChild);

                            if (!StringUtils.isEmpty(NoofInfant))
                                upComingPreCheckIn.putExtra("infant_count", NoofInfant);
                            startActivity(upComingPreCheckIn);

                        }
                    }
                }
                // The analytics event parses guest counts and the resort id; any parse failure is
                // logged and does not affect the screen already started.
                try {

                    if (fromOnGoing) {
                        CleverTapAnalytics.trackBookingCheckin("PreCheckIn Button Click",
                                getString(R.string.ongoing),
                                CommonUtils.getPersonTravelName(allHolidaysModel.getMemberType(), activity),
                                Integer.parseInt(allHolidaysModel.getAdultsCount()), Integer.parseInt(allHolidaysModel.getKidsCount()),
                                allHolidaysModel.getBookingId(), Integer.parseInt(allHolidaysModel.resortIdOnGoing),
                                ResortDatabaseHelper.getInstance(getContext()).getResortName(Integer.parseInt((allHolidaysModel.resortIdOnGoing))),
                                allHolidaysModel.getCheckInDate(), allHolidaysModel.getCheckOutDate());
                    } else {
                        CleverTapAnalytics.trackBookingCheckin("PreCheckIn Button Click",
                                getString(R.string.upcoming),
                                CommonUtils.getPersonTravelName(allHolidaysModel.getMemberType(), activity),
                                Integer.parseInt(allHolidaysModel.getAdultsCount()), Integer.parseInt(allHolidaysModel.getKidsCount()),
                                allHolidaysModel.getBookingId(), Integer.parseInt(allHolidaysModel.resortIdUpComing),
                                ResortDatabaseHelper.getInstance(getContext()).getResortName(Integer.parseInt(allHolidaysModel.resortIdUpComing)),
                                allHolidaysModel.getCheckInDate(), allHolidaysModel.getCheckOutDate());
                    }
                } catch (Exception e) {
                    Logger.logVerbose(logTag, "" + e.getMessage());
                }
            }
        }

    }

    @Override
    public void onViewAllOthersClick(String resortId, String bookingId, String personTravellingName, String personTravellingMobile, String personTravellingEmail, String checkInDate, String checkOutDate) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent intentUpcomingActivity = new Intent(activity, RequestServicesActivity.class);
            intentUpcomingActivity.putExtra("BOOKING_RESORT_ID", resortId);
            intentUpcomingActivity.putExtra("BOOKING_BOOKING_ID", bookingId);
            intentUpcomingActivity.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", false);
            intentUpcomingActivity.putExtra("FLAG_WHETHER_SERVICE_OTHERS", true);
            intentUpcomingActivity.putExtra("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", true);
            intentUpcomingActivity.putExtra("PERSON_TRAVELLING_NAME", personTravellingName);
            if (!StringUtils.isEmpty(personTravellingMobile))
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_MOBILE", personTravellingMobile);
            else
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_MOBILE", AppPreferences.getMemberPhone(activity));
            if (!StringUtils.isEmpty(personTravellingEmail))
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_EMAIL", personTravellingEmail);
            else
                intentUpcomingActivity.putExtra("PERSON_TRAVELLING_EMAIL", AppPreferences.getMemberEmail(activity));
            intentUpcomingActivity.putExtra("CHECK_IN_DATE", checkInDate);
            intentUpcomingActivity.putExtra("CHECK_OUT_DATE", checkOutDate);
            startActivity(intentUpcomingActivity);
        }

    }

    @Override
    public void onOtherServiceClick(String otherServiceMemberName, String otherServiceMemberMobile, String otherServiceMemberEmail, String resortIdUpcomingOthers,
                                    String serviceIdOthers, String bookingIdUpcomingRequestOthersService, String logoUrl, String title, String shortDescription,
                                    String operationalTimings, String checkInDate, String checkOutDate) {

        serviceResortId = resortIdUpcomingOthers;
        serviceBookingId = bookingIdUpcomingRequestOthersService;
        memberName = otherServiceMemberName;
        memberMobile = otherServiceMemberMobile;
        memberEmail = otherServiceMemberEmail;
        serviceId = serviceIdOthers;
        imageUrl = logoUrl;
        serviceTitle = title;
        serviceDescription = shortDescription;
        serviceDuration = operationalTimings;

        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }
            Intent intentSendServiceRequestOthers = new Intent(activity, ActivityRequestServiceOthersOngoing.class);
            intentSendServiceRequestOthers.putExtra("MEMBER_NAME", memberName);
            intentSendServiceRequestOthers.putExtra("MEMBER_MOBILE", memberMobile);
            intentSendServiceRequestOthers.putExtra("MEMBER_EMAIL", memberEmail);
            intentSendServiceRequestOthers.putExtra("RESORT_ID", serviceResortId);
            intentSendServiceRequestOthers.putExtra("SERVICE_ID", serviceId);
            intentSendServiceRequestOthers.putExtra("BOOKING_BOOKING_ID", serviceBookingId);
            intentSendServiceRequestOthers.putExtra("ISOTHER_OTHERS_SERVICE", "1");
            intentSendServiceRequestOthers.putExtra("IMG_URL_SERVICE", imageUrl);
            intentSendServiceRequestOthers.putExtra("SERVICE_TITLE", serviceTitle);
            intentSendServiceRequestOthers.putExtra("SERVICE_DESC", serviceDescription);
            intentSendServiceRequestOthers.putExtra("SERVICE_DURATION", serviceDuration);
            intentSendServiceRequestOthers.putExtra("CHECK_IN_DATE", checkInDate);
            intentSendServiceRequestOthers.putExtra("CHECK_OUT_DATE", checkOutDate);
            startActivity(intentSendServiceRequestOthers);
        }

    }
    @Override
    public void onOngoingContactUsClick(String personTravellingMobile, String category, String source, String status) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }

            analyticsCategory=category;
            analyticsSource=source;
            bookingStatus = status;

            contactNumber = personTravellingMobile;
            loadData(111);
        }

    }

    @Override
    public void onFeedbackClick(String serviceResort, String personTravellingMobile, String personTravellingEmail,
                                    String personTravellingName, String serviceBookingId) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            ApplicationClass app=(ApplicationClass)activity.getApplicationContext();
            app.setSelectedResortId(serviceResort);
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ToastUtils.showToast(activity, getResources().getString(R.string.no_internet_connection));
                return;
            }

            String mobile = personTravellingMobile;
            if (StringUtils.isEmpty(personTravellingMobile))
                mobile = AppPreferences.getMemberPhone(activity);
            String email = personTravellingEmail;
            if (StringUtils.isEmpty(personTravellingEmail))
                email = AppPreferences.getMemberEmail(activity);
            String name = personTravellingName;
            if (StringUtils.isEmpty(personTravellingName))
                name = AppPreferences.getMemberName(activity);

            Intent feedback = new Intent(activity, ActivityShareFeedBack.class);
            feedback.putExtra("MEMBER_MOBILE", mobile);
            feedback.putExtra("MEMBER_EMAIL", email);
            feedback.putExtra("MEMBER_NAME", name);
            feedback.putExtra("BOOKING_BOOKING_ID", serviceBookingId);
            feedback.putExtra("RESORT_ID", serviceResort);
            startActivity(feedback);


        }
    }
    private boolean isRefreshing = false;


    @Override
    public void onViewAllServicesClick(String resortId, String bookingId, String travellerName, String travellerMobile, String travellerEmail, String checkInDate, String checkOutDate) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                Intent intent = new Intent(activity, RequestServicesActivity.class);
                intent.putExtra("BOOKING_RESORT_ID", resortId);
                intent.putExtra("BOOKING_BOOKING_ID", bookingId);
                intent.putExtra("COMING_FROM_ONGOING_AND_UPCOMING", false);
                intent.putExtra("FLAG_WHETHER_SERVICE_OTHERS", false);
                intent.putExtra("FLAG_WHETHER_COMING_FROM_ONGOING_OR_UPCOMING", true);
                intent.putExtra("PERSON_TRAVELLING_NAME", travellerName);
                if (!StringUtils.isEmpty(travellerMobile)) {
                    intent.putExtra("PERSON_TRAVELLING_MOBILE", travellerMobile);
                } else {
                    intent.putExtra("PERSON_TRAVELLING_MOBILE", AppPreferences.getMemberPhone(activity));

                }
                if (!StringUtils.isEmpty(travellerEmail)) {
                    intent.putExtra("PERSON_TRAVELLING_EMAIL", travellerEmail);
                } else {
                    intent.putExtra("PERSON_TRAVELLING_EMAIL", AppPreferences.getMemberEmail(activity));

                }
                intent.putExtra("CHECK_IN_DATE", checkInDate);
                intent.putExtra("CHECK_OUT_DATE", checkOutDate);
                startActivity(intent);
            } else {
                ToastUtils.show(activity, getResources().getString(R.string.no_internet_connection));
            }
        }
    }

    @Override
    public void onReviewImageClick(ArrayList<String> listImages, int i) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("image_array", listImages);
            bundle.putBoolean("my_pics", true);
            bundle.putInt("my_pic_select", i);
            Intent intent = new Intent(activity, GalleryViewActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    @Override
    public void setPastHolidaysExpanded(boolean areMoreHolidaysShown) {
        ArrayList<AllHolidaysModel> allHolidaysModels = new ArrayList<>();

        if (onGoingHolidays != null && onGoingHolidays.size() > 0) {
            boolean isFirst = true;
            for (GetAllHolidaysModel.OnGoingHolidays holiday : onGoingHolidays) {
                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.ONGOING);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }
                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                allHolidaysModel.setOnGoing(AllHolidaysModel.HolidayType.ONGOING, holiday.resortId, holiday.bookingId, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.email, holiday.Phonenumber, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.CV_URL, holiday.personTravelingDetails, holiday.roomnumber);
                allHolidaysModel.othersOngoings = serviceList;

                allHolidaysModels.add(allHolidaysModel);
            }
        }

        if (upComingHolidays != null && upComingHolidays.size() > 0) {
            boolean isFirst = true;
            for (GetAllHolidaysModel.UpComingHolidays holiday : upComingHolidays) {

                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }

                boolean isPreBooked = false;
                ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> selectedPreBookedActivityDetailsArrayList = null;
                // As in refreshBookingList, activities are matched to upcoming rows by booking id.
                if (activityMap.containsKey(holiday.bookingId)) {
                    isPreBooked = true;
                    selectedPreBookedActivityDetailsArrayList = activityMap.get(holiday.bookingId);
                }

                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                allHolidaysModel.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, holiday.resortId, holiday.bookingId, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.email, holiday.Phonenumber, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.CV_URL, holiday.name, holiday.age, holiday.nationality, holiday.checkedInDetail, holiday.isAllowedModification, holiday.isCheckedIn, holiday.personTravelingDetails, holiday.isCabRequested, holiday.CREProfileMasterID, holiday.ProductID, holiday.isAllowedCancellation, holiday.ResortCabRequest, isPreBooked, selectedPreBookedActivityDetailsArrayList, holiday.iscancelled, holiday.GFAmt, holiday.GFAmtStatus, holiday.BookingStatus, holiday.IEFAmt, holiday.IEFAmtStatus, holiday.IEXPAmt, holiday.IEXPAmtStatus, holiday.IEXPPaymentDate, holiday.SiteName, holiday.HotelAddress, holiday.IsSplitBooking);

                if (bookingIdsForCab != null && bookingIdsForCab.size() > 0) {
                    for (String id : bookingIdsForCab) {

                        if (!StringUtils.isEmpty(id) && !StringUtils.isEmpty(holiday.bookingId)) {
                            if (id.equals(holiday.bookingId)) {

                                allHolidaysModel.isCabRequestedForUpcoming = true;

                            }
                        }


                    }
                }
                allHolidaysModels.add(allHolidaysModel);
            }
        } else if (onGoingHolidays == null || onGoingHolidays.size() <= 0) {
            // No current holidays at all: show the upcoming header with an empty placeholder row
            AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
            allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING);
            allHolidaysModels.add(allHolidaysModelHeader);

            AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
            allHolidaysModel.setUpComing(AllHolidaysModel.HolidayType.UPCOMING, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", new ArrayList<>(), "", "", null, "", "", "", "", "", false, null, "", "", "", "", "", "", ",", "", "", "", "", "");
            allHolidaysModels.add(allHolidaysModel);
        }

        if (activityMap.containsKey("0")) {
            boolean isFirst = true;
            for (SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails holiday : activityMap.get("0")) {

                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }

                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                allHolidaysModel.setDataForUpcomingActivity(AllHolidaysModel.HolidayType.UPCOMING_ACTIVITY, holiday.activity_booking_id, holiday.activity_id, holiday.activity_title, holiday.member_id, holiday.resort_id, holiday.is_confirmed, holiday.created_at, holiday.activity_price, holiday.cv_number, holiday.is_cancelled, holiday.resort_cv, holiday.adult_count, holiday.kid_count, holiday.adult_price, holiday.kid_price, holiday.actImage, holiday.shortName, holiday.booking_dates);
                allHolidaysModels.add(allHolidaysModel);
            }

        }

        if (waitlistedHolidays != null && waitlistedHolidays.size() > 0) {
            boolean isFirst = true;
            for (GetAllHolidaysModel.WaitlistedHolidays holiday : waitlistedHolidays) {
                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.WAIT_LISTED);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;

                }
                AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                // The waitlist row here takes chancesOfConfirmation, while refreshBookingList
                // passes prediction.
                allHolidaysModel.setWaitList(AllHolidaysModel.HolidayType.WAIT_LISTED, holiday.resortId, holiday.WLnumber, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.email, holiday.Phonenumber, holiday.HoldDate, holiday.chancesOfConfirmation, holiday.name, holiday.age, holiday.nationality, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.personTravelingDetails, holiday.CREProfileMasterID, holiday.isAllowedModification, holiday.isAllowedCancellation, holiday.iscancelled, holiday.IsSplitBooking);
                allHolidaysModels.add(allHolidaysModel);
            }

        }

        if (blockedHolidays != null && blockedHolidays.size() > 0) {
            boolean isFirst = true;
            for (BlockedHolidaysResponseModel.Data holiday : blockedHolidays) {
                // The same four blocked types are kept as in refreshBookingList; any other type is
                // skipped without a header.
                if(holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.manual))
                        || holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.ief))
                        || holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.asfod))
                        || holiday.gettBlockedType().equalsIgnoreCase(getString(R.string.iexp))) {
                    if (isFirst) {

                        AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                        allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.BLOCKED);
                        allHolidaysModels.add(allHolidaysModelHeader);

                        isFirst = false;
                    }
                    AllHolidaysModel allHolidaysModel = new AllHolidaysModel();

                    String name = "";
                    String mMobile = "";
                    String email = "";
                    String city = "";
                    try {
                        if (holiday.personTravelingDetails != null) {
                            name = holiday.personTravelingDetails.name;
                            email = holiday.personTravelingDetails.emailId;
                            mMobile = holiday.personTravelingDetails.mobileNumber;
                            city = holiday.personTravelingDetails.city;
                        }
                    } catch (Exception e) {
                        Logger.logError(logTag, e.getMessage());
                    }

                    allHolidaysModel.setBlockedHolidays(AllHolidaysModel.HolidayType.BLOCKED, holiday.resortId, holiday.blockedReservationNumber, holiday.checkInDate, holiday.checkoutDate, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.isCabRequested, holiday.age, holiday.nationality, holiday.contacts, holiday.isCheckedIn, holiday.checkedInDetail, name, mMobile, email, holiday.releaseDate, holiday.CREProfileMasterID, holiday.ProductID, city, holiday.ReleaseDatetime, holiday.IEFAmt, holiday.IEFAmtStatus, holiday.GFAmt, holiday.GFAmtStatus, holiday.roomGrid, holiday.BookingStatus, holiday.IEXPAmt, holiday.HotelAddress, holiday.HotelName, holiday.gettBlockedType());
                    allHolidaysModels.add(allHolidaysModel);
                }
            }

        }

        if (pastHolidays != null && pastHolidays.size() > 0) {
            boolean isFirst = true;
            for (PastHolidaysResponseModel.Data holiday : pastHolidays) {
                if (isFirst) {

                    AllHolidaysModel allHolidaysModelHeader = new AllHolidaysModel();
                    allHolidaysModelHeader.setHeader(true, AllHolidaysModel.HolidayType.PAST);
                    allHolidaysModels.add(allHolidaysModelHeader);

                    isFirst = false;
                }
                // The header appears even when collapsed, so the user can tap it to expand.
                if (areMoreHolidaysShown) {
                    AllHolidaysModel allHolidaysModel = new AllHolidaysModel();
                    allHolidaysModel.setPastHolidays(AllHolidaysModel.HolidayType.PAST, holiday.ReservationID, holiday.ResortID, holiday.Checkin, holiday.Checkout, holiday.roomType, holiday.pointsUtilized, holiday.personTravelling, holiday.Email, holiday.PhoneNumber, holiday.NoofAdults, holiday.NoofChildren, holiday.noOfInfants, holiday.cvPDFURL, myReviews, holiday.personTravellingName);
                    allHolidaysModels.add(allHolidaysModel);
                }

            }


        }
        if (allHolidaysModels != null && allHolidaysModels.size() > 0) {
            for (AllHolidaysModel model : allHolidaysModels) {

                // The loop stops at the first row if there are no photos; otherwise each past row
                // takes the URLs from its first matching entry.
                if (imageDetails != null && imageDetails.size() > 0) {
                    if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                        for (ImageDetail imageDetail : imageDetails) {
                            if (model.getBookingId() != null && imageDetail.bookingId != null) {
                                if (model.getBookingId().equals(imageDetail.bookingId)) {
                                    if (model.listImages == null) {
                                        model.listImages = new ArrayList<>();
                                    } else {
                                        model.listImages.clear();
                                    }
                                    if (imageDetail.imgURL != null)
                                        model.listImages.addAll(imageDetail.imgURL);
                                    model.isUploadImage = true;

                                    break;

                                }
                            }

                        }

                    }

                } else {
                    break;
                }

            }
        }
        if (allHolidaysModels != null && allHolidaysModels.size() > 0) {
            for (AllHolidaysModel model : allHolidaysModels) {

                if (myReviews != null && myReviews.size() > 0) {
                    if (model.holidayType == AllHolidaysModel.HolidayType.PAST) {
                        for (GetMyReviewsModel.Data myReview : myReviews) {
                            if (model.getBookingId() != null && myReview.bookingId != null) {
                                if (model.getBookingId().equals(myReview.bookingId)) {
                                    model.dataArrayList = myReviews;
                                    model.isReviewSubmit = true;
                                    break;
                                }
                            }

                        }

                    }

                } else {
                    break;
                }

            }
        }

        // bookingAdapter is used without a null check from here on, so this method must only run
        // after a rebuild has created it.
        if (onGoingHolidays == null || onGoingHolidays.size() == 0) {
            if (upComingHolidays == null || upComingHolidays.size() <= 0) {
                bookingAdapter.setNoUpcoming(true);
            } else {
                bookingAdapter.setNoUpcoming(false);
            }
        } else {
            bookingAdapter.setNoUpcoming(false);
        }

        // When expanding with no past holidays, the adapter keeps its current rows.
        if (areMoreHolidaysShown) {
            if (allHolidaysModels.size() > 0 && pastHolidays != null && pastHolidays.size() > 0) {
                bookingAdapter.updateItems(allHolidaysModels, true, isLoadingHolidays, isCheckedIn);
            }
        } else {
            if (allHolidaysModels.size() > 0)
                bookingAdapter.updateItems(allHolidaysModels, false, isLoadingHolidays, isCheckedIn);
        }
    }

    /**
     * Opens the pre-purchase activity list for prePurchaseResortId, or shows a dialog when the
     * list is null or empty. Both prePurchaseResortId and memberType are parsed as ints, so they
     * must be numeric.
     */
    public void showPrePurchaseList(ArrayList<PrePurchaseListModel.PrePurchaseDetails> listPrepurchaseActivities) {
        if (listPrepurchaseActivities != null && listPrepurchaseActivities.size() > 0) {


            Bundle bundle = new Bundle();
            bundle.putInt("RESORT_ID", Integer.parseInt(prePurchaseResortId));
            bundle.putInt("BOOKING_ID_PREPURCHASE", Integer.parseInt(memberType));
            bundle.putBoolean("is_activity_list_from_booked_fragment", true);
            // The list is copied into a plain ArrayList so it can travel through the Bundle as a
            // Serializable.
            bundle.putSerializable("prepurchaseActivityList", new ArrayList<>(listPrepurchaseActivities));
            Intent intent = new Intent(getActivity(), PrePurchaseListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);

        } else {


            CommonUtils.showSingleButtonHtmlDialog(getString(R.string.error_msg_no_activity_available), getResources().getString(R.string.ok), activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }

            });
        }
    }


    ///on upload image
    @Override
    public void onUploadFinished(boolean success, String response) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (response != null) {
                try {
                    // The reply JSON becomes AddItemImageModel; malformed JSON empties
                    // bookingNumber through the catch below.
                    AddItemImageModel imageModel = new Gson().fromJson(response, AddItemImageModel.class);
                    if (success) {
                        if (imageModel != null && imageModel.url != null) {
                            bookingNumber = imageModel.url.url;
                        }
                    } else {
                        // A failed upload empties bookingNumber. With a null response,
                        // bookingNumber keeps its earlier value.
                        bookingNumber = "";
                    }
                } catch (IllegalStateException | JsonSyntaxException e) {
                    Logger.logError(logTag, e.toString());
                    bookingNumber = "";
                }
            }

            // Only a non-empty URL leads to request 35.
            if (!StringUtils.isEmpty(bookingNumber)) {
                loadData(35);
            } else {

                final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity, R.style.CustomAlertDialog);
                alertBuilder.setPositiveButton(getResources().getString(R.string.ok_upper_text), (dialog, which) -> dialog.dismiss());
                alertBuilder.setMessage(getResources().getString(R.string.check_your_network_settings));
                alertBuilder.setTitle(getResources().getString(R.string.app_name));
                alertBuilder.show();
            }

        }
    }

    @Override
    public void onUploadMomentClick(String resortId, String bookingId, int selectedPosition, String time) {
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                this.bookingId = bookingId;
                bookingId5 = resortId;
                this.resortId = resortId;
                this.selectedPosition = selectedPosition;
                showImageSourceDialog();

            } else {
                ToastUtils.show(activity, getResources().getString(R.string.no_internet_connection));
            }
        }
    }
    private String placeholder = "";

    /**
     * Asks for confirmation in a custom dialog. Yes closes it and sends request 157 with the
     * fields set by the cancel callbacks; no just closes it.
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
    public void onComplaintClick(String resortId, String bookingId) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            Intent complainActivityIntent = new Intent(activity, ComplainReDressalServiceActivity.class);
            complainActivityIntent.putExtra("RESORT_ID", resortId);
            complainActivityIntent.putExtra("BOOKING_BOOKING_ID", bookingId);
            startActivity(complainActivityIntent);
        } else {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
        }
    }
    @Override
    public void onEventsClick(String resortId, String bookingId) {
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
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    String imagePath = null;
                    if (cameraFile != null) {
                        imagePath = cameraFile.getPath();
                    }
                    if (imagePath != null) {
                        // The path is wrapped with Uri.parse, giving a URI without a scheme, and
                        // ImageUploadTask receives it as is.
                        imageUri = Uri.parse(imagePath);
                    }
                    // If no URI is available, a camera-problem toast is shown and nothing is
                    // uploaded.
                    if (imageUri == null) {
                        Toast.makeText(activity,
                                getResources().getString(R.string.hardware_isue_camera),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    new ImageUploadTask(activity,imageUri,
                            RequestPayloads.mediaApiHeaders(activity), BookingFragment.this,
                            true, "").start();
                } else {
                    Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                }
                break;
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        imageUri = imageReturnedIntent.getData();
                        Cursor returnCursor = activity.getContentResolver().query(imageUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                        if (returnCursor != null) {
                            returnCursor.moveToFirst();
                            returnCursor.close();
                        }
                        // The MIME type comes from the extension of the file path resolved for the
                        // picked URI, so a path without an extension gives null and the pick is
                        // rejected.
                        bookingId3 = getMimeTypeFromUrl(FilePathResolver.getFilePath(activity, imageReturnedIntent.getData()));
                    }
                    // Only MIME types starting with "image" are uploaded; anything else shows an
                    // invalid-format toast.
                    if (bookingId3 != null && bookingId3.startsWith("image")) {
                        new ImageUploadTask(activity,imageUri,
                                RequestPayloads.mediaApiHeaders(activity), BookingFragment.this,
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
        activity = (BaseActivity) context;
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
                if (!StringUtils.isEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")){
                    //for analytics
                    AnalyticsUtil.trackOngoingContactUsClick(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "email", AppPreferences.getUserType(activity));
                }
                // An email is sent only when a real address replaced the localised "not available"
                // placeholder.
                if (!StringUtils.isEmpty(managerEmail) && !managerEmail.equalsIgnoreCase(getResources().getString(R.string.email_not_avail))) {
                    sendEmail(managerEmail);
                }
                break;

            case R.id.tv_phone_manager:
                if (!StringUtils.isEmpty(managerPhone) && !managerPhone.equalsIgnoreCase(getResources().getString(R.string.ph_not_avail))) {
                    dialNumber(managerPhone);
                }
                if (!StringUtils.isEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")){
                    //for analytics
                    AnalyticsUtil.trackOngoingContactUsClick(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "Phone", AppPreferences.getUserType(activity));
                }
                break;

            case R.id.tv_email_resort:
                if (!NetworkUtils.isNetworkAvailable(activity)) {
                    ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
                    return;
                }
                if (!StringUtils.isEmpty(bookingStatus) && bookingStatus.equals("ON_GOING")){
                    //for analytics
                    AnalyticsUtil.trackOngoingContactUsClick(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "email", AppPreferences.getUserType(activity));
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
                    AnalyticsUtil.trackOngoingContactUsClick(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), analyticsSource, analyticsCategory, "Ongoing Holiday", AppPreferences.getUserType(activity));
                }
                break;

            case R.id.tv_activities:
                // The activities, events and others rows use resortId and bookingId2 stored by
                // onResortActivitiesClick.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    Intent activityIntent = new Intent(activity, ViewResortActivities.class);
                    activityIntent.putExtra("BOOKING_RESORT_ID", resortId);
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

                // Offers are read from the local database, and their screen opens only when at
                // least one offer is stored.
                offerModel = DatabaseHelper.getInstance(activity).fetchAllOffers();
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
        // Set before any rebuild, so the first list of this view gets the pull-to-refresh header.
        isLoading = true;

        //for analytics
        AnalyticsUtil.trackBookingsScreenClick(AppPreferences.getMemberId(activity),AppPreferences.getContractId(activity));
        initViews(view);

        // The map is created fresh for each view, so grouping starts empty both for the cached
        // path and for request 156.
        activityMap = new HashMap<>();

        //check to do fresh api call
        if (((ApplicationClass)activity.getApplicationContext()).hasNoCachedHolidays()){
            loadData(156);
        }else{
            onGoingHolidays = ((ApplicationClass) activity.getApplicationContext()).getOnGoingHolidays();
            upComingHolidays = ((ApplicationClass) activity.getApplicationContext()).getUpComingHolidays();
            waitlistedHolidays = ((ApplicationClass) activity.getApplicationContext()).getWaitlistedHolidays();
            blockedHolidays = ((ApplicationClass) activity.getApplicationContext()).getBlockedHolidays();
            pastHolidays = ((ApplicationClass) activity.getApplicationContext()).getPastHolidays();
            bookingIdsForCab = ((ApplicationClass) activity.getApplicationContext()).getCachedStrings();
            serviceList = ((ApplicationClass) activity.getApplicationContext()).getServiceResponse();
            myReviews=((ApplicationClass) activity.getApplicationContext()).getMyReviews();
            imageDetails=((ApplicationClass) activity.getApplicationContext()).getImageDetails();

            preBookedActivities=((ApplicationClass) activity.getApplicationContext()).getSelectedPreBooked();

            // Cached activities are regrouped into the new map before the rebuild, which looks
            // them up.
            if (preBookedActivities!=null&&preBookedActivities.size()>0) {
                groupDetailsByResort();
            }
            refreshBookingList(false, true);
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
    public void onActivitiesClick(String resortId, String bookingId) {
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

    @Override
    public void startActivityForResult(Intent data, int requestCode) {
        if (data == null) {
            data = new Intent();
        }
        super.startActivityForResult(data, requestCode);
    }

    @Override
    public void onAddReviewImageClick(String imageType, String resortId, int placeHolder, int position) {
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
    public void onUploadMoreClick(String resortId, String bookingId, int placeHolder, String attachmentName) {
        if ((activity ==null)||activity.isDestroyed()||activity.isFinishing()||!isAdded())
            return;
        if (NetworkUtils.isNetworkAvailable(activity)) {
            this.bookingId = bookingId;
            this.attachmentName = attachmentName;
            this.bookingId5 = resortId;
            this.selectedPosition = placeHolder;
            showImageSourceDialog();
        } else {
            ToastUtils.showToast(activity,getResources().getString(R.string.no_internet_connection));
        }
    }

    @Override
    public void onFoodMenuClick(String resortId, String bookingId, String managerName, String managerEmail, String managerPhnNo, String travellerType) {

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
    public void onViewOffersClick() {
        offerModel = DatabaseHelper.getInstance(activity).fetchAllOffers();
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
    public void onPrebookOfferClick(int from, String resortId, String memberType) {
        this.prePurchaseResortId=resortId;
        this.memberType=memberType;
        loadData(155);
    }
}
