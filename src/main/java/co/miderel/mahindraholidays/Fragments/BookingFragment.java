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

public class BookingFragment extends BaseFragment implements View.OnClickListener,
        HolidayBookingsAdapter.BookingActionListener,
        ImageUploadTask.UploadCallback, BookedActivityAdapter.BookingActionListener {
    private final String logTag = BookingFragment.class.getSimpleName();
    private RecyclerView bookingRecyclerView;
    private HolidayBookingsAdapter bookingAdapter;
    private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays = new ArrayList<>();
    private ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays = new ArrayList<>();
    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();
    private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays = new ArrayList<>();
    private ArrayList<GetMyReviewsModel.Data> myReviews = new ArrayList<>();
    private BaseActivity activity;
    private View anchorView;
    private int scrollPosition;
    private ArrayList<ImageDetail> imageDetails = new ArrayList<>();
    private ArrayList<String> bookingIdsForCab = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean inProgress = false;
    private String bookingId;
    private HashMap<String, ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails>> activityMap;
    private ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> preBookedActivities;
    private String bookingId2;
    private String resortId;
    private String contactNumber = "";
    private String resortEmail = "email Not Available";
    private String resortPhone = "Number Not Available";
    private String managerEmail = "email Not Available";
    private String managerPhone = "Number Not Available";
    private String emailAddress;
    private String activityDate;
    private String travellerName = "";
    private String travellerMobile = "";
    private String travellerEmail = "";
    private String contactPhone = "";
    private String attachmentUrl;
    private String attachmentName;
    private ResortDatabaseHelper bookingUtils;
    private String bookingNumber;
    private String selectedResortName = "";
    private PopupWindow popupWindow;
    private String bookingId4 = "";
    private DashboardActionListener bookingCallback;
    private String bookingId5;
    private String memberName = "";
    private String memberMobile = "";
    private String memberEmail = "";
    private ListOfServiceResponseModel serviceList;
    private String serviceId = "";
    private String imageUrl = "";
    private String serviceTitle = "";
    private String serviceDescription = "";
    private String serviceDuration = "";
    private String analyticsCategory = "";
    private String analyticsSource = "";
    private String bookingId3;
    private String activityStatus;
    private String memberType;
    private OfferModel offerModel;
    private String prePurchaseResortId;
    private String bookingStatus = "";

    private RelativeLayout rootLayout;
    // A place where the photo is located
    private File cameraFile;
    private String currentBookingId;
    private Uri imageUri;
    private ImageView backLine;
    private boolean isLoaded = false;
    private boolean isModified = false;
    private boolean isDataLoaded;
    private boolean isLoadingHolidays = false;
    private boolean isFirstLoad = true;
    private String lastBookingId = "";
    private HashMap<String, CheckInDetailModel> checkInDetailsMap;
    private String currentResortId;
    private int selectedPosition;
    String checkInKey = "";

    /**
     * Appends a non-empty value to checkInKey, separated by ", ". Duplicates are not filtered
     * despite the name, and null or empty values are skipped.
     */
    private void appendUniqueValue(String value) {
        if (!StringUtils.isEmpty(value)) {
            if (!checkInKey.isEmpty()) {
                checkInKey += ", ";
            }
            checkInKey += value;
        }
    }

    /**
     * Buckets pre-booked activities by resort_cv into activityMap, keeping their list order.
     * Entries without a resort_cv are skipped. Both fields must be non-null before this runs.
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

    private void openCamera() {
        // Camera capture needs CAMERA plus either WRITE_EXTERNAL_STORAGE or Android 10 (Q) and
        // above, where that storage permission is no longer required for this path.
        if (PermissionUtils.hasPermissions(activity, Manifest.permission.CAMERA)
                && (PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
        )) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Create the File where the photo should go
            try {
                cameraFile = CommonUtils.createImageFile(activity);
            } catch (IOException ex) {
                Logger.logVerbose(logTag, ex.getMessage() + "");

            }
            // cameraFile keeps its previous value when creation throws, so a stale file from an
            // earlier capture can still be used here.
            if (cameraFile != null) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", cameraFile));
                startActivityForResult(cameraIntent, 1000);
            }

        } else {
            // Permission results return under request code 2000 and camera results under 1000;
            // both must match the result handlers.
            PermissionUtils.requestFragmentPermissions(this, 2000,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA);
        }
    }


    /**
     * Returns null when the url has no extension that MimeTypeMap recognises.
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
     * Remaining balance is the stored inventory balance minus daysBooked, formatted as "0.0", for
     * example 10 minus 2.5 gives "7.5". A missing balance counts as 0, so the result can be
     * negative. A non-numeric stored value throws NumberFormatException.
     */
    private String getRemainingDay(double daysBooked) {
        Logger.logVerbose(logTag, "getRemainingDay");
        if (this.activity == null) return "0";

        String availableDays = AppPreferences.getInventoryDayBalance(this.activity);
        double available = !StringUtils.isEmpty(availableDays) ? Double.parseDouble(availableDays) : 0d;
        String remainingDayBalance = "" + (available - daysBooked);
        remainingDayBalance = CommonUtils.formatDouble(remainingDayBalance, "0.0");
        return remainingDayBalance;
    }


    private String getUtilisedDay(double daysBooked) {
        Logger.logVerbose(logTag, "getUtilisedDay");
        String used = "" + daysBooked;
        used = CommonUtils.formatDouble(used, "0.0");
        return used;
    }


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


        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // When offline, a snackbar is shown and the refresh stops before any state
                // changes.
                if (!NetworkUtils.isConnected(activity)) {
                    Snackbar snackbar = Snackbar.make(anchorView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                    View sbView = snackbar.getView();
                    Typeface font = Typeface.createFromAsset(BookingFragment.this.getContext().getAssets(), "fonts/Poppins-Light.ttf");
                    TextView textView = sbView.findViewById(R.id.snackbar_text);
                    textView.setTypeface(font);
                    snackbar.show();
                    return;
                }
                inProgress = true;
                isLoadingHolidays = true;
                // Clears grouped activities before reloading so the new results are not appended
                // to the old ones.
                activityMap.clear();
                loadData(156);
            }
        });
    }

    /**
     * Parses a room-type string into season dates. Null or empty input yields an empty list rather
     * than an exception.
     */
    private ArrayList<SeasonDateModel> parseSeasonDates(String roomType) throws IndexOutOfBoundsException {

        Logger.logVerbose(logTag, "setCheckInData");
        if (roomType == null || roomType.length() == 0) {
            Logger.logError(logTag, "room grid is null");
            return new ArrayList<>();
        }
        ArrayList<SeasonDateModel> seasonDateModels = new ArrayList<>();
        // Drops the first and last character of the room string, then splits on "|" into entries
        // of comma-separated fields; a string of length 1 makes substring(1, 0) throw. For example
        // "[a,b,c,4|d,e,f,2]" yields entries "a,b,c,4" and "d,e,f,2".
        roomType = roomType.substring(1, roomType.length() - 1);
        final String delimiter = "|";
        final String[] seasonDateStrings = roomType.split(Pattern.quote(delimiter));// added Pattern quote so that | delimiter is not treated as regex
        for (String dateString : seasonDateStrings) {
            final String[] dateDetails = dateString.split(",");
            // Each entry needs at least four comma fields: field 1 and field 0 feed the model in
            // that order, field 3 must be an integer. Fewer fields throw
            // IndexOutOfBoundsException, and a non-numeric field 3 throws NumberFormatException.
            SeasonDateModel seasonDate = new SeasonDateModel(dateDetails[1], dateDetails[0], Integer.parseInt(dateDetails[3]));
            seasonDateModels.add(seasonDate);
        }
        // Reached only when the split produced no entries, since every entry that parses is added
        // and a bad entry throws first.
        if (seasonDateModels.size() == 0) {
            Logger.logError(logTag, "room grid is not parsable");
            return new ArrayList<>();
        }
        // Sorted with the comparator SeasonDateModel.timeStamp, so callers receive entries in that
        // order rather than the order they appear in the string.
        Collections.sort(seasonDateModels, SeasonDateModel.timeStamp);
        return seasonDateModels;
    }


    /**
     * The bundle is ignored, so no arguments are attached to the fragment.
     */
    public static BookingFragment newInstance(Bundle bundle) {
        BookingFragment myBookingFragment = new BookingFragment();
        return myBookingFragment;
    }

    /**
     * Builds the intent that opens AvailabilityCalendar in modification mode for the given
     * holiday.
     */
    private void openModificationScreen(AllHolidaysModel allHolidaysModel) {

        // Returns early when the fragment is detached or its activity is going away, since
        // starting an activity or showing a dialog then is not possible.
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || !isAdded()) {
            return;
        }

        Intent intent = new Intent(this.activity, AvailabilityCalendar.class);
        intent.putExtra("IS_COMING_FROM_MODIFICATION", true);

        // Only waitlisted and upcoming holidays carry a profile id; any other type sends no
        // MODIFICATION_CREPROFILE_ID extra.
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
        // Server dates come in "MM/dd/yyyy hh:mm:ss a" and are passed on as "dd/MM/yyyy".
        String parsedCheckInDate = DateUtils2.reformatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy");
        intent.putExtra("CHECK_IN_DATE", parsedCheckInDate);

        String checkOutDate = allHolidaysModel.getCheckOutDate();
        String parsedCheckOutDate = DateUtils2.reformatDate(checkOutDate, "MM/dd/yyyy hh:mm:ss a", "dd/MM/yyyy");
        intent.putExtra("CHECK_OUT_DATE", parsedCheckOutDate);

        String gfAmount = allHolidaysModel.getGFAmtStatus();
        String iefAmount = allHolidaysModel.getIEFAmtStatus();
        // Refund amount by payment status: both paid sends the integer sum, for example IEF "1500"
        // and GF "500" give "2000"; one paid sends that amount as is; neither sends "0". The sum
        // branch throws if either amount is not an integer string.
        if (gfAmount.equalsIgnoreCase("Paid") && iefAmount.equalsIgnoreCase("Paid")) {
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", "" + (Integer.parseInt(allHolidaysModel.getIEFAmount()) + Integer.parseInt(allHolidaysModel.getGFAmt())));
        } else if (gfAmount.equalsIgnoreCase("Paid")) {
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", allHolidaysModel.getGFAmt());
        } else if (iefAmount.equalsIgnoreCase("Paid")) {
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", allHolidaysModel.getIEFAmount());
        } else {
            intent.putExtra("IEF_GUEST_REFUND_AMOUNT", "0");
        }
        intent.putExtra("BOOKING_STATUS", allHolidaysModel.BookingStatus);


        // An empty resort id shows an error dialog and stops here, so the activity is never
        // started and the extras already added are discarded.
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

        // Sent as an int, so the receiver reads it as an int; a non-numeric id throws here, unlike
        // the guest counts below.
        intent.putExtra("RESORT_ID", Integer.parseInt(allHolidaysModel.getResortId()));


        // Guest counts fall back to defaults when missing or not numeric: two adults, zero kids,
        // zero infants.
        try {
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

        // Traveller contact extras are sent only when upcoming traveller details exist.
        if (allHolidaysModel.personTravelingDetailsUpComing != null) {
            intent.putExtra("name", allHolidaysModel.personTravelingDetailsUpComing.name);
            intent.putExtra("phone", allHolidaysModel.personTravelingDetailsUpComing.mobileNumber);
            intent.putExtra("email", allHolidaysModel.personTravelingDetailsUpComing.emailId);
            intent.putExtra("KEY_CITY_NAME", allHolidaysModel.personTravelingDetailsUpComing.city);
        }

        startActivity(intent);
    }

    private void filterPackagesByStayLength(ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList) {
        GetAllHolidaysModel.UpComingHolidays upComingHoliday = ((ApplicationClass) getActivity().getApplication())
                .getUpComingHoliday(String.valueOf(currentBookingId));
        // With no upcoming holiday for the current booking the list is shown unfiltered.
        if (upComingHoliday != null) {
            int stayLength = DateUtils2.daysBetween(
                    DateUtils2.parseDate(upComingHoliday.checkInDate, "MM/dd/yyyy hh:mm:ss a"),
                    DateUtils2.parseDate(upComingHoliday.checkoutDate, "MM/dd/yyyy hh:mm:ss a"));
            // packages longer than the stay are not offered
            for (PrePurchaseListModel.PrePurchaseDetails details : new ArrayList<>(prePurchaseList)) {
                // A package is dropped when its day count exceeds the nights between check-in and
                // check-out, for example a 4-day package against a 3-night stay. Items of other
                // types are always kept.
                if (details.type.equalsIgnoreCase("Package") && stayLength < Integer.parseInt(details.getPackage_day())) {
                    prePurchaseList.remove(details);
                }
            }
        }
        showPrePurchaseList(prePurchaseList);
    }

    private void showImagePickerDialog() {
        final CharSequence[] options = {getString(R.string.take_photo),
                getString(R.string.photo_lib),
                getString(R.string.cancel_text_new)};

        // The options array is built before this check because getString needs the fragment
        // attached.
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || !isAdded()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.CustomAlertDialog);
        builder.o(R.string.add_photo);
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Matches the tapped option by its text, so the three option strings must stay
                // distinct.
                if (options[which].equals(getString(R.string.take_photo))) {
                    openCamera();
                } else if (options[which].equals(getString(R.string.photo_lib))) {
                    // Android 13 (TIRAMISU) and above use the system photo picker, which needs no
                    // storage permission. Older versions need READ, plus WRITE below Q, or else
                    // request them under code 2001.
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
        builder.p(getResources().getString(R.string.app_name));
        builder.r();
    }
}
