/*
 * Shows the result of a booking after the member finishes it: the stay summary, the voucher or
 * waitlist number, the fee payment cards, pre-purchase activity offers, a refer-and-earn banner
 * and a feedback form. onCreate reads the intent extras, and for a circuit booking it reads up to
 * three nested bundles, keeps the ones that succeeded in bundleList and gathers the failure
 * reasons into errorMessage. It sets the theme before super.onCreate, then binds the views, fills
 * the summary through applyBookingData and picks the payment cards in setupFragmentAndPayment.
 * Network calls go out through requestData under an integer code and come back to handleResponse
 * under the same code. Choosing another resort of a circuit runs onItemSelected, which clears the
 * summary rows and runs readIntentExtras, applyBookingData and setupFragmentAndPayment again with
 * that resort's bundle, so these methods must tolerate running more than once.
 */
package co.miderel.mahindraholidays.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.mahindraholidays.IefGuestChargesDialog;
import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.Fragments.TwcFragment;
import co.miderel.mahindraholidays.adapters.CircuitResortAdapter;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter3;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter5;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingFeedbackModel;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.CvDownloadResponseModel;
import co.miderel.mahindraholidays.models.GetAsfOfferModel;
import co.miderel.mahindraholidays.models.GetMyReferralsModel;
import co.miderel.mahindraholidays.models.GridModel;
import co.miderel.mahindraholidays.models.HFRPStaticDynamicContentModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.PaymentDetailResponseModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.ReferAFriendBanner;
import co.miderel.mahindraholidays.models.ResortSelection;
import co.miderel.mahindraholidays.models.WaitListPercentModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CategoryChipFilter;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.HtmlToPdfConvertor;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.MySeekBar;
import co.miderel.mahindraholidays.utils.PermissionUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.VolleyError;
import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Listens for clicks on its own views, for activity taps from the pre-purchase adapter, for
 * category chip changes and for taps on circuit resort tiles; each of these callbacks is
 * implemented further down in this class.
 */
public class BookingConfirmationActivity extends BaseActivity implements View.OnClickListener, ActivityClickListener,
        CategoryChipFilter.CategorySelectListener, CircuitResortAdapter.SelectionListener {
    private final String className = BookingConfirmationActivity.class.getSimpleName();
    private Button submitButton;
    private String userName;
    private RecyclerView circuitRecyclerView;
    private RelativeLayout holdDateLayout;
    private String userEmail;
    private String errorMessage = "";
    private TextView voucherNoText;
    private String userPhone;
    /**
     * Holds one tile for each successful circuit bundle, in the same order as bundleList, so an
     * adapter position is a valid index into both lists.
     */
    List<ResortSelection> circuitResortList = new ArrayList<>();
    View rootView;
    private String reservationId;
    private TextView seekBarValueText;
    private String cancellationHoldDate;
    private View seekBarRoot;
    private String waitlistNumber;
    private TextView waitlistVoucherText;
    private ImageView shareImage;
    /**
     * Holds the resort fee type read from the local resort database. In every fee decision in this
     * class, the value 1 takes the same branch as a resort outside India or in the International
     * region, and it also swaps in the access fee texts.
     */
    private int navigateHome = 0;
    private TextView confirmDateText;
    private String coappPhone = "";
    private ContractListModel.Data contractData;
    private TextView headingText;
    private String coappEmail = "";
    private LinearLayout bookingSummaryLayout;
    private BookingWaitListRequestModel waitlistRequest;
    private LinearLayout waitlistSummaryLayout;
    private TextView waitlistPercentLabel;
    private LinearLayout confirmSummaryLayout;
    private Bundle extras;
    private TextView notLikelyText;
    private View prePurchaseView;
    private TextView likelyText;
    private RecyclerView prePurchaseRecycler;
    private ImageView userImage;
    private LinearLayout selectedActivityLayout;
    private ImageView waitlistUserImage;
    private TextView activityCountText;
    private TextView bookingOfferText;
    private TextView activityText;
    private RelativeLayout confirmHeaderLayout;
    private TextView totalOfferText;
    private RelativeLayout waitlistCancelDateLayout;
    /**
     * Starts empty and is replaced by the "token" header of an error response to request 155 or
     * 172. The next request of either kind is signed with it, and fetchAsfOffer passes it on as
     * well.
     */
    private String requestToken = "";
    private RelativeLayout waitlistCancelDateLayout1;
    /**
     * Allows a single retry of the banner request (code 172) after an error. It is cleared when
     * that retry is sent and set again once a good response arrives.
     */
    private boolean isHfrpRetry = true;
    private RelativeLayout waitlistHeaderLayout;
    /**
     * Allows a single retry of the pre-purchase request (code 155) after an error, and follows the
     * same clear-then-restore cycle as isHfrpRetry.
     */
    private boolean isPrePurchaseRetry = true;
    private EditText feedbackEdit;
    /**
     * The list currently bound to the pre-purchase adapter. onCategorySelected swaps in the
     * chip-filtered list, and onActivityClick reads positions from it.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList;
    private String utilizePoints;
    private PrePurchaseAdapter5 prePurchaseAdapter;
    private String remainPoints;
    /**
     * Set to true in every onPause and never cleared, so each resume after the first pause reloads
     * the selected activities in loadPrePurchaseOffers.
     */
    private boolean isFeedbackSubmitted;
    private String totalAdults;
    private RecyclerView selectedActivityRecycler;
    private String totalKids;
    private ImageView expandIcon;
    private String totalInfants;
    /**
     * True unless the first contract's guest fee reads "not applicable" in any letter case. The
     * guest-fee branches of setupGuestFeeSection require it.
     */
    boolean isSeatSelectionShown;
    private int resortId;
    private Handler handler;
    private RelativeLayout offersLayout;
    private Runnable pendingRunnable;
    private RelativeLayout bookingDetailsLayout;
    private TextView referTitleText;
    private RelativeLayout waitlistVoucherLayout;
    private TextView referDetailText;
    /**
     * True when the extras carry "bookingConfirmationWaitlist". It picks the waitlist header,
     * skips the fee section and sends the waitlist percent request (code 140).
     */
    boolean isWaitlist;
    private RelativeLayout splitVoucherLayout;
    private TextView referMoreDetailText;
    private TextView resortNameText;
    private boolean hasBookingOffers;
    private Button referButton;
    private TextView waitlistResortNameText;
    private String bookingOffersTitle;
    /**
     * Points to the list received from request 155 after package filtering, so it keeps the full
     * list after a chip filter replaces prePurchaseList. The "see all offers" click copies it.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseDetailsList;
    private TextView waitlistCityText;
    private String memberType;
    private IEFGuestFeeModel iefGuestFee;
    private TextView cityText;
    private TextView holdDateText;
    private String blockedReleaseDate;
    private TextView pointsFirstText;
    private TextView holdDatePriorText;
    private BookingConfirmationRequestModel bookingConfirmationModel;
    private TextView pointsSecondText;
    private TextView splitVoucherText;
    private RelativeLayout emailBookingLayout;
    private TextView waitlistVoucherLabel;
    private TextView holdDateText2;
    /**
     * Takes one of "GF", "IEF/GF" or "IEF" in setupGuestFeeSection and is passed as the "type"
     * extra to the terms screen.
     */
    private String iefGuestFeeType;
    private TextView splitVoucherLabel;
    private TextView holdDateText1;
    private String iefRefundAmount;
    private TextView dateTwoText;
    private TextView splitVoucherText2;
    private String resortGridModify;
    private TextView splitDateTwoText;
    private ImageView userTwoImage;
    private ModifyBookingModel modifiedBookingModel;
    private TextView splitDateTwoDayText;
    private ImageView userThreeImage;
    private boolean isSpecialOffer;
    private TextView userTextOne;
    private TextView dateTwoDayText;
    private String asfOverdueAmount;
    private TextView userTextTwo;
    private View voucherParentView;
    PaymentDetailResponseModel paymentDetails;
    private TextView userTextThree;
    private View waitlistVoucherParentView;
    private GetAsfOfferModel asfOffer;
    private TextView br11Text;
    private String startDate;
    private String checkOutDate;
    private TextView br22Text;
    /**
     * Set from the seek bar progress. showSubmittedFeedback compares it with 6, and it goes into
     * the feedback analytics events.
     */
    private int feedbackRating = 0;
    private String checkInDate;
    private TextView br33Text;
    private String voucherNo;
    /**
     * A boxed Boolean. readIntentExtras sets it only when the key is present, but applyBookingData
     * always assigns it before calling setupBookingSummary, so the unboxing there sees a value.
     */
    private Boolean isSplitBooking;
    private TextView br44Text;
    /**
     * Starts at 9 to match the progress that setupSeekBar sets after a delay. It is sent to the
     * server as the feedback rating.
     */
    private int feedbackRatingValue = 9;
    /**
     * The circuit bundles that did not report an error, kept in their original order. onCreate and
     * onItemSelected index it, and onCreate reads element 0, so at least one booking of a circuit
     * must succeed.
     */
    private List<Bundle> bundleList;
    private TextView feedbackSubmittedText;
    private String feedbackComments;
    private boolean isCircuitBooking;
    private TextView waitlistPercentText;
    private boolean isModifyingBooking;
    /**
     * Resort ids of circuit stops whose feedback has already been accepted. showFeedbackSection
     * checks it so the form is not offered twice for the same stop.
     */
    private List<Integer> selectedResortIds = new ArrayList<>();


    /**
     * Leaves the screen for HomeActivity. FLAG_ACTIVITY_CLEAR_TOP finishes any activities that sit
     * above an existing HomeActivity in the task. Only the modify path sends the
     * "booking_fragment" extra, and only the new-booking path clears the saved search state.
     */
    private void returnToHome() {
        if (isModifyingBooking) {
            Intent i = new Intent(this, HomeActivity.class);
            i.putExtra("booking_fragment", 2);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        } else {
            // Puts the shared search fields back to their defaults before going home, so the next
            // search does not start from this booking's dates and guests.
            resetAppState();
            Intent i = new Intent(this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);

        }
    }


    /**
     * Method to remove package activity whose package days are greater than booking nights.
     *
     * @param prePurchaseActivityList : list of activities to be filtered
     */
    private void removeOutOfRangePackages(ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseActivityList) {
        PrePurchaseListModel.PrePurchaseDetails activity;
        // Stays 0 when neither booking model is present. Then every package whose day count is 1
        // or more is removed.
        int noOfNights = 0;
        // A new booking takes its dates from the request model. A modified booking takes them from
        // the CHECK_IN_DATE and CHECK_OUT_DATE extras kept by readIntentExtras. Both are parsed as
        // yyyy-MM-dd.
        if (bookingConfirmationModel != null) {
            Date start = DateUtils2.parseDateWithPattern(bookingConfirmationModel.getCheckInDate(), "yyyy-MM-dd");
            Date end = DateUtils2.parseDateWithPattern(bookingConfirmationModel.getCheckOutDate(), "yyyy-MM-dd");
            noOfNights = DateUtils2.getNightsBetween(start, end);
        } else if (modifiedBookingModel != null) {
            Date start = DateUtils2.parseDateWithPattern(checkInDate, "yyyy-MM-dd");
            Date end = DateUtils2.parseDateWithPattern(checkOutDate, "yyyy-MM-dd");
            noOfNights = DateUtils2.getNightsBetween(start, end);
        }

        // The loop walks a copy because items are removed from the argument list. Removing from
        // the list being indexed would shift the later items and skip one.
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> newList = new ArrayList<>(prePurchaseActivityList);
        //Loop through the pre-purchase activity list and remove
        //.....a package activity where package day is greater than noOfNights.
        for (int i = 0; i < newList.size(); i++) {
            activity = newList.get(i);
            // Items with a null type are not treated as packages. A package_day that is not a
            // whole number leaves the item in the list.
            try {
                if ("Package".equalsIgnoreCase(activity.type) &&
                        noOfNights < Integer.parseInt(activity.getPackage_day())) {
                    // Removes the first element equal to this one from the caller's list. That
                    // list is the same object held in prePurchaseList and prePurchaseDetailsList.
                    // For example, with 2 nights, a package whose day is "3" is removed and one
                    // whose day is "2" stays.
                    prePurchaseActivityList.remove(activity);
                }
            } catch (NumberFormatException e) {
                Logger.logError(className, e.toString());
            }
        }
    }

    /**
     * Builds one row per night from the calendar selection, or from the room grid string when
     * there is no calendar data. It sets the check-out date to the day after the last selected
     * night and swaps the split-booking labels depending on whether a confirmed or a waitlisted
     * night comes first.
     */
    private void setupBookingSummary(Bundle extras) {
        if (extras == null)
            return;

        View bookingCheckInLayout = findViewById(R.id.rl_checkin);
        View splitBookingHeaderLayout = findViewById(R.id.split_booking_layout);
        // The "checkin_checkout_dates" extra is the calendar model list. Both loops start at index
        // 1, so entry 0 is never read.
        if (extras.containsKey("checkin_checkout_dates") && extras.getSerializable("checkin_checkout_dates") != null) {
            ArrayList<ParentProcessingModel> dateModels = (ArrayList<ParentProcessingModel>) extras.getSerializable("checkin_checkout_dates");

            ArrayList<String> confirmDateList = new ArrayList<>();
            ArrayList<String> waitListedDates = new ArrayList<>();
            // This first pass only sorts the selected dates of a split booking into confirmed and
            // waitlisted lists. The comparison further down uses just the first entry of each list
            // to decide which group comes first.
            for (int parentIndex = 1; parentIndex < dateModels.size(); parentIndex++) {
                for (ProcessingModel model : dateModels.get(parentIndex).list) {
                    if (model.isSelected && isSplitBooking) {
                        if (model.Status.equalsIgnoreCase("N")) {
                            confirmDateList.add(dateModels.get(parentIndex).date);
                            continue;
                        }
                        waitListedDates.add(dateModels.get(parentIndex).date);
                    }
                }
            }

            // endDate ends up as the last selected night. After both loops it gives the check-out
            // date, which is one day later.
            String endDate = "";
            // Only the first selected night sets startDate, which the share text later uses as the
            // stay's start.
            boolean isAddAction = true;
            int count = 0;
            for (int i = 1; i < dateModels.size(); i++) {
                // Month divider rows carry no rooms and are skipped, so they add no summary rows
                // and do not move the night count.
                if (!dateModels.get(i).isMonthDivider) {
                    StringBuilder allRooms = new StringBuilder();
                    StringBuilder waitListedRooms = new StringBuilder();
                    StringBuilder confirmedRooms = new StringBuilder();
                    String dateString = "";
                    String date = "";
                    for (ProcessingModel roomModel : dateModels.get(i).list) {
                        if (roomModel.isSelected) {
                            // The date and weekday text are taken from whichever selected room
                            // appears last under this date. All rooms under one date share the
                            // same date anyway.
                            date = DateUtils2.reformatDate(dateModels.get(i).date, "yyyy-MM-dd'T'HH:mm:ss",
                                    "dd MMM yyyy");

                            dateString = DateUtils2.reformatDate(dateModels.get(i).date, "yyyy-MM-dd'T'HH:mm:ss",
                                    "EEEE");

                            if (isAddAction) {
                                startDate = date;
                                isAddAction = false;
                            }

                            if (isSplitBooking) {
                                // Status "N" marks a full night the calendar waitlisted, and any other
                                // status a booked one. Room texts are joined with " , ", for example
                                // "Studio 1 , 1BR 2".
                                if (roomModel.Status.equalsIgnoreCase("N")) {
                                    if (!StringUtils.isEmpty(confirmedRooms.toString())) {
                                        confirmedRooms.append(" , ");
                                    }
                                    confirmedRooms.append(roomModel.RoomType + " " + roomModel.selectedRoomCount);
                                } else {
                                    if (!StringUtils.isEmpty(waitListedRooms.toString())) {
                                        waitListedRooms.append(" , ");
                                    }
                                    waitListedRooms.append(roomModel.RoomType + " " + roomModel.selectedRoomCount);
                                }
                            } else {
                                if (!StringUtils.isEmpty(allRooms.toString())) {
                                    allRooms.append(" , ");
                                }
                                allRooms.append(roomModel.RoomType + " " + roomModel.selectedRoomCount);
                            }
                            endDate = date;
                        }
                    }

                    // This block runs once per non-divider date. Rows are only added when both a
                    // confirmed and a waitlisted date exist, so a split booking that is entirely
                    // one kind gets headers but no rows.
                    if (isSplitBooking) {
                        splitBookingHeaderLayout.setVisibility(View.VISIBLE);
                        bookingCheckInLayout.setVisibility(View.GONE);
                        voucherParentView.setVisibility(View.GONE);
                        //if booking date exists for split booking
                        if (confirmDateList.size() > 0 && waitListedDates.size() > 0) {
                            // check if confirmed booking date comes before waitlisted date
                            //or vice versa
                            if (DateUtils2.isFirstBeforeSecond(DateUtils2.reformatDate(confirmDateList.get(0), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"),
                                    DateUtils2.reformatDate(waitListedDates.get(0), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy"))) {
                                if (!StringUtils.isEmpty(confirmedRooms.toString())) {
                                    // count grows by one for every row added, not once per date. A
                                    // date that has both confirmed and waitlisted rooms therefore
                                    // takes two night numbers.
                                    count++;
                                    View view = createSummaryRow(date, confirmedRooms.toString(), count, dateString);
                                    confirmSummaryLayout.addView(view);
                                }

                                if (!StringUtils.isEmpty(waitListedRooms.toString())) {
                                    count++;
                                    View view = createSummaryRow(date, waitListedRooms.toString(), count, dateString);
                                    waitlistSummaryLayout.addView(view);
                                }

                                // When confirmed nights come first, the waitlisted voucher layout
                                // is shown and the booking and waitlist labels are set to match
                                // that order.
                                splitVoucherLabel.setText("WAITLIST NUMBER:");
                                waitlistVoucherLabel.setText("BOOKING NUMBER:");

                                headingText.setText("Confirmed booking dates");
                                confirmDateText.setText("Waitlisted dates");
                                headingText.setTextColor(ContextCompat.getColor(this, R.color.txt_red_1));
                                confirmDateText.setTextColor(ContextCompat.getColor(this, R.color.orangeBackground));


                                //check to display waitlist voucher number or split voucher number
                                waitlistVoucherLayout.setVisibility(View.VISIBLE);
                                splitVoucherLayout.setVisibility(View.GONE);

                                //setting booking number
                                splitVoucherText.setText(reservationId);

                                //setting waitlist number
                                splitVoucherText2.setText(waitlistNumber);

                                waitlistCancelDateLayout.setVisibility(View.GONE);
                                waitlistCancelDateLayout1.setVisibility(View.VISIBLE);
                                //setting cancellation cut off date for waitlist
                                holdDateText1.setText(cancellationHoldDate);
                            } else {
                                //setting booking number
                                splitVoucherText2.setText(reservationId);
                                //setting waitlist number
                                splitVoucherText.setText(waitlistNumber);
                                holdDateText2.setText(cancellationHoldDate);
                                waitlistCancelDateLayout1.setVisibility(View.GONE);
                                waitlistCancelDateLayout.setVisibility(View.VISIBLE);

                                //Colors
                                headingText.setTextColor(ContextCompat.getColor(this, R.color.orangeBackground));
                                confirmDateText.setTextColor(ContextCompat.getColor(this, R.color.txt_red_1));
                                headingText.setText("Waitlisted dates");
                                confirmDateText.setText("Confirmed booking dates");
                                waitlistVoucherLabel.setText("WAITLIST NUMBER:");
                                splitVoucherLabel.setText("BOOKING NUMBER:");

                                //check to display waitlist voucher number or split voucher number
                                waitlistVoucherLayout.setVisibility(View.GONE);
                                splitVoucherLayout.setVisibility(View.VISIBLE);

                                if (!StringUtils.isEmpty(confirmedRooms.toString())) {
                                    View view = createSummaryRow(date, confirmedRooms.toString(), ++count, dateString);
                                    waitlistSummaryLayout.addView(view);
                                }

                                if (!StringUtils.isEmpty(waitListedRooms.toString())) {
                                    View waitListView = createSummaryRow(date, waitListedRooms.toString(), ++count, dateString);
                                    confirmSummaryLayout.addView(waitListView);
                                }
                            }
                        }

                    } else {
                        // For a booking that is not split, the split header is hidden and each
                        // date with selected rooms adds one row to the plain summary.
                        splitBookingHeaderLayout.setVisibility(View.GONE);
                        bookingCheckInLayout.setVisibility(View.VISIBLE);
                        voucherParentView.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(allRooms.toString())) {
                            count++;
                            View view = createSummaryRow(date, allRooms.toString(), count, dateString);
                            bookingSummaryLayout.addView(view);
                        }
                    }
                }
            }

            // Check-out is shown as one day after the last selected night, with its weekday, in
            // the split or the plain header depending on the booking kind.
            if (isSplitBooking) {
                splitDateTwoText.setText(DateUtils2.addDays("dd MMM yyyy", endDate, 1));
                splitDateTwoDayText.setText(DateUtils2.shiftAndFormatDate(endDate, "dd MMM yyyy", "EEEE", 1));
            } else {
                dateTwoText.setText(DateUtils2.addDays("dd MMM yyyy", endDate, 1));
                dateTwoDayText.setText(DateUtils2.shiftAndFormatDate(endDate, "dd MMM yyyy", "EEEE", 1));
            }
        } else if (extras.containsKey("room_grid")) {
            // Used when there is no calendar model. The room grid string carries the same
            // per-night rooms.
            setupCheckInFromRoomGrid(extras.getString("room_grid"));
        }
    }

    /**
     * Parses a bracketed grid string of "|"-separated entries into per-night rows. Entries next to
     * each other that share a check-in date are merged into one row.
     */
    private void setupCheckInFromRoomGrid(String serverCheckinData) throws IndexOutOfBoundsException {
        Logger.logDebug(className, "setCheckInData");
        // A null or empty grid is only logged, so the summary stays empty and the check-out text
        // is left untouched.
        if (serverCheckinData == null || serverCheckinData.length() == 0) {
            Logger.logError(className, "room grid is null");
        } else {
            View bookingCheckInLayout = findViewById(R.id.rl_checkin);
            bookingCheckInLayout.setVisibility(View.VISIBLE);

            ArrayList<GridModel> gridModelArrayList = new ArrayList<>();
            // Drops the first and last character, which are the enclosing brackets. The "|" is
            // quoted because a bare "|" would be read as regex alternation.
            String positionString = serverCheckinData.substring(1, serverCheckinData.length() - 1);
            String[] posArray = positionString.split(Pattern.quote("|"));

            for (String position : posArray) {
                // Each entry needs at least four comma-separated fields, or the array index
                // throws. For example, the entry "a,b,c,d" gives the room text "a d" and passes
                // "b" and "c" on to GridModel.
                String[] bookingPositions = position.split(",");
                String roomType = bookingPositions[0] + " " + bookingPositions[3];
                gridModelArrayList.add(new GridModel(roomType, bookingPositions[1], bookingPositions[2]));
            }

            if (gridModelArrayList.size() == 0) {
                Logger.logError(className, "room grid is not parsable");
            } else {
                ArrayList<GridModel> finalDateGridList = new ArrayList<>();
                String prevDate = "";
                String date = null;

                //combine room type that belongs to same date
                for (int i = 0; i < gridModelArrayList.size(); i++) {
                    // Only neighbouring entries are merged, so the grid must list its entries
                    // grouped by check-in date for each date to get one row.
                    if (prevDate.equals(gridModelArrayList.get(i).checkInDate)) {
                        //keep adding room type to same row
                        String roomType = finalDateGridList.get(finalDateGridList.size() - 1).roomType;
                        // The merged room text is plain concatenation with no separator. The row
                        // object is shared with gridModelArrayList, so that list changes as well.
                        roomType = String.format("%s%s", roomType, gridModelArrayList.get(i).roomType);
                        finalDateGridList.get(finalDateGridList.size() - 1).roomType = roomType;
                    } else {
                        //add new row in the list for different date
                        finalDateGridList.add(gridModelArrayList.get(i));
                    }
                    prevDate = gridModelArrayList.get(i).checkInDate;
                }

                // Rows are numbered from 1. Each date is reformatted from yyyy-MM-dd to "dd MMM
                // yyyy", and its weekday is taken from the reformatted text.
                for (int i = 0; i < finalDateGridList.size(); i++) {
                    date = DateUtils2.reformatDate(finalDateGridList.get(i).checkInDate, "yyyy-MM-dd",
                            "dd MMM yyyy");
                    View view = createSummaryRow(date, finalDateGridList.get(i).roomType, i + 1, DateUtils2.reformatDate(date, "dd MMM yyyy",
                            "EEEE"));
                    bookingSummaryLayout.addView(view);
                }

                // date holds the last row's date here, so check-out is shown as the day after the
                // final night.
                dateTwoText.setText(DateUtils2.addDays("dd MMM yyyy", date, 1));
                dateTwoDayText.setText(DateUtils2.shiftAndFormatDate(date, "dd MMM yyyy", "EEEE", 1));
            }
        }
    }

    /**
     * Builds one tile per successful circuit bundle. The first tile starts selected, matching the
     * initial selection of 0 given to the adapter.
     */
    private void setupCircuitResorts() {

        // errorMessage holds the failure reasons that onCreate joined with <br/> tags. It is shown
        // once, before the tiles are built.
        if (!errorMessage.isEmpty()) {
            CommonUtils.showSingleButtonDialog(errorMessage, getString(R.string.ok), this);
        }

        //create list of circuit resort selection for recyclerview
        for (Bundle data : bundleList) {
            ResortSelection circuitResort = new ResortSelection();
            circuitResort.setResortId(data.getInt("RESORT_ID"));
            // Short name and city come from the local resort database. When the lookup returns
            // null, the tile keeps no name or city.
            HashMap<String, String> dbResortIdList = ResortDatabaseHelper.getInstance(this).getResortDetailInBrief(circuitResort.getResortId());
            if (dbResortIdList != null) {
                circuitResort.setResortShortName(dbResortIdList.get("RESORT_SHORT_NAME"));
                circuitResort.setCity(dbResortIdList.get("RESORT_CITY"));
            }
            // The label is chosen in order: waitlisted if the bundle carries a waitlist model,
            // blocked if it has a non-empty release date, confirmed otherwise.
            if (data.containsKey("bookingConfirmationWaitlist")) {
                circuitResort.setResortLabel(getString(R.string.wait_listed));
            } else if (!data.getString("BLOCKED_RELEASE_DATE", "").isEmpty()) {
                circuitResort.setResortLabel(getString(R.string.blocked));
            } else
                circuitResort.setResortLabel(getString(R.string.confirmed));
            if (bundleList.indexOf(data) == 0)
                circuitResort.setSelected(true);
            circuitResortList.add(circuitResort);
        }

        // One column per bundle, so all the circuit stops fit on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, bundleList.size());
        circuitRecyclerView.setLayoutManager(layoutManager);
        CircuitResortAdapter circuitResortAdapter = new CircuitResortAdapter(circuitResortList, 0, this, this);
        circuitRecyclerView.setAdapter(circuitResortAdapter);
    }

    /**
     * Runs on each circuit tile change. A stop whose feedback has already been accepted shows the
     * submitted state. Any other stop gets the form back with a cleared comment and a fresh seek
     * bar.
     */
    private void showFeedbackSection() {
        // feedback already submitted for this resort of the circuit
        for (Integer resortId : selectedResortIds) {
            // Compares the boxed id with the field by value; comparing the Integer objects
            // directly could fail for values outside the boxing cache.
            if (resortId.intValue() == this.resortId) {
                showSubmittedFeedback();
                return;
            }
        }

        seekBarValueText.setVisibility(View.VISIBLE);
        bookingDetailsLayout.setVisibility(View.VISIBLE);
        seekBarRoot.setVisibility(View.VISIBLE);
        feedbackEdit.setVisibility(View.VISIBLE);
        notLikelyText.setVisibility(View.VISIBLE);
        likelyText.setVisibility(View.VISIBLE);
        submitButton.setVisibility(View.VISIBLE);
        feedbackSubmittedText.setVisibility(View.GONE);

        setupSeekBar();
    }

    /**
     * Copies the booking extras into fields and views, then builds the summary, headers, resort
     * details, guest counts and traveller contact. It decides several times whether the voucher
     * panel shows; the last decision, at the end of the method, overrides the earlier ones.
     */
    private void applyBookingData(Bundle extras) {
        if (extras != null) {
            // getBoolean returns false when the key is missing, so a bundle without the flag
            // counts as a booking that is not split.
            isSplitBooking = extras.getBoolean("IS_SPLIT_BOOKING");
            totalAdults = extras.getString("TOTAL_ADULTS_COUNT");
            totalKids = extras.getString("TOTAL_KIDS_COUNT");
            totalInfants = extras.getString("TOTAL_INFANTS_COUNT");
            utilizePoints = extras.getString("utilize");
            remainPoints = extras.getString("remain");
            resortId = extras.getInt("RESORT_ID");
            memberType = extras.getString("MEMBER_TYPE");
            // The fee type is read again for each bundle, because a circuit switch changes
            // resortId.
            navigateHome = ResortDatabaseHelper.getInstance(this).getFeeType(resortId);

            if (extras.containsKey("ReservationID")) {
                reservationId = extras.getString("ReservationID");
            }
            if (extras.containsKey("WL_NO")) {
                waitlistNumber = extras.getString("WL_NO");
            }
            if (extras.containsKey("CANCELLATION_HOLD_DATE")) {
                cancellationHoldDate = extras.getString("CANCELLATION_HOLD_DATE");
            }

            if (extras.containsKey("coapp_phone")) {
                coappPhone = extras.getString("coapp_phone");
            }

            // Set to null on purpose when the key is absent, so a circuit switch does not carry
            // over the previous stop's fee model. The waitlist request below is handled the same
            // way.
            if (extras.containsKey("iefGuestFee")) {
                iefGuestFee = (IEFGuestFeeModel) extras.getSerializable("iefGuestFee");
            } else {
                iefGuestFee = null;
            }

            if (extras.containsKey("coapp_email")) {
                coappEmail = extras.getString("coapp_email");
            }

            if (extras.containsKey("bookingConfirmationWaitlist")) {
                waitlistRequest = (BookingWaitListRequestModel) extras.getSerializable("bookingConfirmationWaitlist");
            } else {
                waitlistRequest = null;
            }

            if (extras.containsKey("name")) {
                userName = extras.getString("name");
            }

            if (extras.containsKey("phone")) {
                userPhone = extras.getString("phone");
            }
            if (extras.containsKey("email")) {
                userEmail = extras.getString("email");
            }

            // When both VOUCHER_no and WL_NO are present, voucherNo ends up as the waitlist
            // number, because that branch runs second.
            if (extras.containsKey("VOUCHER_no")) {
                voucherNo = extras.getString("VOUCHER_no");
                voucherNoText.setText(voucherNo);
            }

            if (extras.containsKey("WL_NO")) {
                voucherNo = extras.getString("WL_NO");
                waitlistVoucherText.setText(voucherNo);
            }

            if (extras.containsKey("bookingOffers")) {
                hasBookingOffers = true;
                if (extras.containsKey("bookingOffersTitle")) {
                    bookingOffersTitle = extras.getString("bookingOffersTitle");
                }
            }

            //setup static offer view
            if (extras.containsKey("Static")) {
                String staticOfferTitle = extras.getString("Static");
                String staticOfferData = extras.getString("STATIC_OFFER_DATA");
                View relativeLayout = findViewById(R.id.relativeOffersStatic);
                View ivLine = findViewById(R.id.iv_line);
                relativeLayout.setVisibility(View.VISIBLE);
                TextView titleTV = findViewById(R.id.tv_bookingOffer_title);
                TextView subTitleTV = findViewById(R.id.tv_bookingOffer_sub_title);
                titleTV.setText(staticOfferTitle);
                if (!StringUtils.isEmpty(staticOfferData)) {
                    staticOfferData = staticOfferData + "Please book this offer from the offer\u2019s tab.";
                }
                subTitleTV.setText(staticOfferData);
                ivLine.setVisibility(View.VISIBLE);
            }

            if (extras.containsKey("bookingConfirmation")) {
                holdDateLayout.setVisibility(View.GONE);
                isWaitlist = false;
            } else if (extras.containsKey("bookingConfirmationWaitlist")) {
                isWaitlist = true;
                // The same waitlist extra is read again as a Parcelable, only to get its check-in
                // date for the countdown.
                BookingWaitListRequestModel bookingWaitListRequestModel = (BookingWaitListRequestModel) extras.getParcelable("bookingConfirmationWaitlist");
                if (extras.containsKey("HOLD_DATE") && extras.getString("HOLD_DATE") != null) {
                    String holdDateString = extras.getString("HOLD_DATE");
                    holdDateLayout.setVisibility(View.VISIBLE);
                    // Both calendars start at the current time. If either parse fails, it is only
                    // logged and that calendar keeps the current time.
                    Calendar holdCalendar = Calendar.getInstance();
                    Calendar checkInCalendar = Calendar.getInstance();

                    try {
                        holdCalendar.setTime(new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(holdDateString));
                        checkInCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(bookingWaitListRequestModel.getCheckInDate()));

                    } catch (ParseException e) {
                        Logger.logDebug(className, "" + e.getMessage());
                    }
                    String holdDate = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(holdCalendar.getTime()).toUpperCase();
                    holdDateText.setText(holdDate);
                    // The list covers both ends. For example, a hold date three days before
                    // check-in gives four entries and shows "3" days prior.
                    ArrayList<?> dates = DateUtils2.getDateStringsInRange(new Date(holdCalendar.getTimeInMillis()), new Date(checkInCalendar.getTimeInMillis())
                            , "dd/MM/yyyy");
                    // the list holds both ends, so the days prior are one less than its size
                    holdDatePriorText.setText((dates.size() - 1) + " " + getResources().getString(R.string.Daysprior));
                } else {
                    holdDateLayout.setVisibility(View.GONE);
                }
            }


        }

        // Must run after the fields above are set, because it reads isSplitBooking, reservationId,
        // waitlistNumber and cancellationHoldDate.
        setupBookingSummary(extras);

        if (hasBookingOffers) {
            offersLayout.setVisibility(View.VISIBLE);
            View ivLine = findViewById(R.id.iv_line);
            if (ivLine != null) {
                ivLine.setVisibility(View.GONE);
            }
            bookingOfferText.setText(bookingOffersTitle);
        }

        // Waitlisted and confirmed bookings each have their own voucher and header views. The
        // status bar colour call needs API 21 or higher, and circuit bookings keep the theme
        // colour.
        if (isWaitlist) {
            voucherParentView.setVisibility(View.GONE);
            waitlistVoucherParentView.setVisibility(View.VISIBLE);
            confirmHeaderLayout.setVisibility(View.GONE);
            waitlistHeaderLayout.setVisibility(View.VISIBLE);

            if (isCircuitBooking) {
                findViewById(R.id.gfViewGroup).setVisibility(View.GONE);
                findViewById(R.id.iefVIewGroup).setVisibility(View.GONE);
                findViewById(R.id.combineCardView).setVisibility(View.GONE);
                findViewById(R.id.btnPayIefGuestAmount).setVisibility(View.GONE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDarkYellow));
                }
            }
        } else {
            voucherParentView.setVisibility(View.VISIBLE);
            waitlistVoucherParentView.setVisibility(View.GONE);
            confirmHeaderLayout.setVisibility(View.VISIBLE);
            waitlistHeaderLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (!isCircuitBooking) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDarkGreen));
                }
            }
        }


        ResortDatabaseHelper resortDatabaseHelper = ResortDatabaseHelper.getInstance(this);
        HashMap<String, String> resortMap = resortDatabaseHelper.getResortDetailInBrief(resortId);
        // Villas never show the voucher panel at this step.
        if (resortDatabaseHelper.isVilla(String.valueOf(resortId))) {
            voucherParentView.setVisibility(View.GONE);
        }

        try {
            // && binds tighter than ||, so this reads as: a domestic resort (fee type not 1,
            // country India, region not International) OR an IEF status other than "N". A failed
            // database lookup lands in the catch and is only logged.
            if (navigateHome != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                    && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")
                    || !"N".equals(ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)))) {
                if (isAssociateGuestWithFee(resortId)) {
                    voucherParentView.setVisibility(View.GONE);
                }
            } else if (bookingConfirmationModel != null && bookingConfirmationModel.getOfferID() != null && !isSpecialOffer) {
                voucherParentView.setVisibility(View.VISIBLE);
            } else {
                voucherParentView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logDebug("TAG", "" + e.getMessage());
        }

        // Both the confirmed and the waitlisted headers get the resort name and city, because only
        // one of them is visible.
        if (resortMap != null) {
            resortNameText.setText(resortMap.get("RESORT_NAME"));
            waitlistResortNameText.setText(resortMap.get("RESORT_NAME"));
            cityText.setText(resortMap.get("RESORT_CITY"));
            waitlistCityText.setText(resortMap.get("RESORT_CITY"));
        }

        ImageLoader.getInstance().displayResortImage(userImage, resortId, this, R.drawable.usericon);
        ImageLoader.getInstance().displayResortImage(waitlistUserImage, resortId, this, R.drawable.usericon);
        // The special-offer points layout replaces the normal count layout when the extra flag is
        // set, or when the waitlist request's profile master id equals "3".
        if ((extras != null && extras.containsKey("IS_SPECIAL_OFFER") && extras.getBoolean("IS_SPECIAL_OFFER")) ||
                (waitlistRequest != null && waitlistRequest.getCreProfileMasterID() != null && waitlistRequest.getCreProfileMasterID().equals("3"))) {
            View relativeLayout = findViewById(R.id.rl_count_layout_special);
            findViewById(R.id.rl_count_layout).setVisibility(View.GONE);
            relativeLayout.setVisibility(View.VISIBLE);
            TextView points = findViewById(R.id.tv_points_special);

            if (!StringUtils.isEmpty(utilizePoints)) {
                utilizePoints = CommonUtils.formatDouble(utilizePoints, "0.0");
                points.setText(utilizePoints);
            }
        }

        if (extras != null) {
            // isSpecialOffer is only assigned here, so the offer checks earlier in this call read
            // the value left by the previous call, which is false on the first call.
            isSpecialOffer = extras.getBoolean("IS_SPECIAL_OFFER");
        }

        // Points are reformatted with the pattern "0.0" before display. Both counts are kept as
        // strings in their fields.
        if (!StringUtils.isEmpty(utilizePoints)) {
            utilizePoints = CommonUtils.formatDouble(utilizePoints, "0.0");
            pointsFirstText.setText(utilizePoints);
        }
        if (!StringUtils.isEmpty(remainPoints)) {
            remainPoints = CommonUtils.formatDouble(remainPoints, "0.0");
            pointsSecondText.setText(remainPoints);
        }
        userTextOne.setText(totalAdults);
        // The kid and infant counts must be numeric strings, since Integer.parseInt throws on null
        // or non-numeric text. A count above zero swaps in the highlighted icon.
        if (Integer.parseInt(totalKids) > 0) {
            userTextTwo.setText(totalKids);
            userTwoImage.setImageResource(R.drawable.selected_kids);
        } else {
            userTextTwo.setText(totalKids);
            userTwoImage.setImageResource(R.drawable.kids);
        }

        if (Integer.parseInt(totalInfants) > 0) {
            userTextThree.setText(totalInfants);
            userThreeImage.setImageResource(R.drawable.selected_infants);
        } else {
            userTextThree.setText(totalInfants);
            userThreeImage.setImageResource(R.drawable.infants);
        }

        // The member's own phone and email are the default. The co-applicant entry and the third
        // and fourth entries of person_travelling_array replace them with the values passed in the
        // extras.
        String phone = AppPreferences.getMemberPhone(this);
        String email = AppPreferences.getMemberEmail(this);

        String bookingFor;
        if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[0])) {
            bookingFor = AppPreferences.getMemberName(this);
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[1])) {
            //Co_app
            bookingFor = AppPreferences.getCoApplicantName(this);
            phone = coappPhone;
            email = coappEmail;
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
            bookingFor = userName;
            phone = userPhone;
            email = userEmail;
        } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
            bookingFor = userName;
            phone = userPhone;
            email = userEmail;
        } else {
            // A traveller type that matches none of the four array entries is shown as its own
            // name.
            bookingFor = memberType;
        }

        br11Text.setText(memberType);
        br22Text.setText(bookingFor);
        br33Text.setText(phone);
        br44Text.setText(email);

        // For a first contract that is not INDIVIDUAL and has its sale posted, "USER 1" and "USER
        // 2" show that contract's traveller details instead.
        if (AppPreferences.getContractListModel(this) != null && AppPreferences.getContractListModel(this).data != null) {
            contractData = AppPreferences.getContractListModel(this).data.get(0);
            if (contractData != null && contractData.getMembershipType() != null
                    && !contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL") && contractData.getSalePostedFlag() != null
                    && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
                int selectedItem = -1;
                switch (memberType) {
                    case "USER 1":
                        selectedItem = 0;
                        break;
                    case "USER 2":
                        selectedItem = 1;
                        break;
                    default:
                        break;
                }

                switch (selectedItem) {
                    case 0: //user 1
                        br22Text.setText(contractData.getTraveler1_Name());
                        br33Text.setText(contractData.getTraveler1_MobileNo());
                        br44Text.setText(contractData.getTraveler1_EmailID());
                        break;
                    case 1: //user 2
                        br22Text.setText(contractData.getTraveler2_Name());
                        br33Text.setText(contractData.getTraveler2_MobileNo());
                        br44Text.setText(contractData.getTraveler2_EmailID());
                        break;
                    default:
                        break;
                }
            }
        }


        try {
            // The divider is hidden as soon as either contact value is empty.
            if (StringUtils.isEmpty(phone) || StringUtils.isEmpty(email)) {
                findViewById(R.id.view_div).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Logger.logDebug(className, "" + e.getMessage());
        }
        if (resortDatabaseHelper.isVilla(String.valueOf(resortId))) {
            CommonUtils.showSingleButtonDialog(getString(R.string.you_will_receive_the_confirmation), getResources().getString(R.string.ok), this);
        }

        // Repeats the domestic-or-not-"N" test with the same operator precedence. It is outside a
        // try block, so a failed lookup propagates from here. The else path loads pre-purchase
        // offers only for a non-special offer booking.
        if (navigateHome != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")
                || !ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
            if (isAssociateGuestWithFee(resortId)) {
                voucherParentView.setVisibility(View.GONE);
            }
        } else {
            if (bookingConfirmationModel != null && bookingConfirmationModel.getOfferID() != null && !isSpecialOffer) {
                loadPrePurchaseOffers();
                emailBookingLayout.setVisibility(View.VISIBLE);
                if (!isCircuitBooking)
                    requestData(155);
            } else {
                voucherParentView.setVisibility(View.GONE);
            }
        }

        // This final step decides the voucher panel on its own: it shows only for a plain
        // confirmed booking, whatever the checks above did.
        if (!isSplitBooking && !isWaitlist) {
            voucherParentView.setVisibility(View.VISIBLE);
        } else {
            voucherParentView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the feedback form with the submitted state. The share icon shows only for a rating
     * of 6 or more, so 5 hides it and 6 shows it.
     */
    private void showSubmittedFeedback() {
        seekBarValueText.setVisibility(View.GONE);
        bookingDetailsLayout.setVisibility(View.GONE);
        seekBarRoot.setVisibility(View.GONE);
        feedbackEdit.setVisibility(View.GONE);
        notLikelyText.setVisibility(View.GONE);
        likelyText.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        feedbackSubmittedText.setVisibility(View.VISIBLE);
        // The label and the rating scale may be absent from the layout, so they are null-checked.
        // rl111 is hidden without a check and must exist.
        View view = findViewById(R.id.tv_booking_exp_label);
        View rl111 = findViewById(R.id.rl111);
        rl111.setVisibility(View.GONE);
        View seekbarView = findViewById(R.id.tv_rating_scale);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        if (seekbarView != null) {
            seekbarView.setVisibility(View.GONE);
        }
        if (feedbackRating < 6) {
            shareImage.setVisibility(View.GONE);
        } else {
            shareImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used only by the circuit layout. The up button shows the cross icon and leads to
     * returnToHome through onOptionsItemSelected.
     */
    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setVisibility(View.VISIBLE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setHomeAsUpIndicator(R.drawable.cross);
            ab.setTitle(R.string.booking_summary);
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the activities already added to this booking, taken from the per-resort cache on the
     * application object. The list is hidden when the cache has none.
     */
    private void loadPrePurchaseOffers() {
        List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseAppliedOnBooking = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
        if (prePurchaseAppliedOnBooking.size() > 0) {
            hideProgress();
            selectedActivityLayout.setVisibility(View.VISIBLE);
            activityCountText.setText(String.valueOf(prePurchaseAppliedOnBooking.size()));
            SpannableString spannableString = new SpannableString(getString(R.string.activities_selected));
            // The colour and the 12 dip size apply from character 21 to the end of the string, so
            // activities_selected must be at least 21 characters long, or setSpan throws.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary40)), 21, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(12, true), 21, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activityText.setText(spannableString);
            PrePurchaseAdapter3 prePurchaseAdapter = new PrePurchaseAdapter3(this, prePurchaseAppliedOnBooking, false, false);
            selectedActivityRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            selectedActivityRecycler.setAdapter(prePurchaseAdapter);
        } else {
            selectedActivityLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the selected pre-booked activity details for this resort, flagged as coming from this
     * screen.
     */
    private void openSelectedPreBookDetails() {
        Intent intent = new Intent(this, SelectedPreBookDetailsActivity.class);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("isComingFromBookingConfirmation", true);
        startActivity(intent);
    }

    /**
     * Chooses which fee card shows and what it says: an overdue ASF, an IEF or access fee, a guest
     * fee, both, or none. It also sets iefGuestFeeType for the terms screen and wires the pay
     * button. The choice depends on isModifyingBooking, navigateHome, the resort's country,
     * region, IEF status and type, the traveller type and isSeatSelectionShown.
     */
    private void setupGuestFeeSection() {
        TextView tvConfirmTitle = findViewById(R.id.tv_confirm_title);
        TextView textViewIefdescription = findViewById(R.id.textViewIefdescription);
        TextView textViewBlockedTime = findViewById(R.id.textViewBlockedTime);
        TextView viewRefund = findViewById(R.id.textViewRefund);
        CardView combineCardView = findViewById(R.id.combineCardView);
        TextView tvGuestFee = findViewById(R.id.textViewGuestFee);
        TextView textViewAutoCancel = findViewById(R.id.textViewAutoCancel);
        Group gfViewGroup = findViewById(R.id.gfViewGroup);
        Group iefViewGroup = findViewById(R.id.iefVIewGroup);
        TextView textViewIef = findViewById(R.id.textViewIef);
        TextView tvIefFee = findViewById(R.id.textViewIefFee);
        TextView btnPayIefGuestAmount = findViewById(R.id.btnPayIefGuestAmount);
        CardView mCardViewGuestFee = findViewById(R.id.mCardViewGuestFee);
        ConstraintLayout mBookingLayoutGuestFees = findViewById(R.id.layout_guest_confirm_booking);
        TextView IEFLayoutFees = mBookingLayoutGuestFees.findViewById(R.id.ief_layout_tvFees);
        TextView IEFLayoutDescription = mBookingLayoutGuestFees.findViewById(R.id.ief_layout_tvDescription);
        TextView IEFLayoutPayNow = mBookingLayoutGuestFees.findViewById(R.id.iefBtnPayNow);

        // While a non-zero ASF is overdue, the IEF amount is not clickable. Otherwise it opens the
        // charges dialog in IEF mode with whichever booking model applies.
        if (!StringUtils.isEmpty(asfOverdueAmount) && !asfOverdueAmount.equalsIgnoreCase("0")) {
            tvIefFee.setClickable(false);
        } else {
            tvIefFee.setOnClickListener(view -> {
                if (isModifyingBooking) {
                    new IefGuestChargesDialog(this, R.style.MaterialDialogSheet, Boolean.TRUE,
                            modifiedBookingModel, iefGuestFee).showIfNotShowing();
                } else {
                    new IefGuestChargesDialog(this, R.style.MaterialDialogSheet, Boolean.TRUE, bookingConfirmationModel, iefGuestFee).showIfNotShowing();
                }
            });
        }
        // The guest fee amount always opens the charges dialog in guest-fee mode, with
        // Boolean.FALSE.
        tvGuestFee.setOnClickListener(view -> {
            if (isModifyingBooking) {
                new IefGuestChargesDialog(this, R.style.MaterialDialogSheet, Boolean.FALSE,
                        modifiedBookingModel, iefGuestFee).showIfNotShowing();
            } else {
                new IefGuestChargesDialog(this, R.style.MaterialDialogSheet, Boolean.FALSE,
                        bookingConfirmationModel, iefGuestFee).showIfNotShowing();
            }
        });


        // "GF" is the default. It stays "GF" when no branch below matches or when a lookup throws
        // before any assignment, because the catch is empty.
        iefGuestFeeType = "GF";

        try {
            // Gives "IEF/GF" for a guest at an international-type resort with IEF status "N", "GF"
            // for a guest at an associate resort, and "IEF" for any other traveller at an
            // international-type resort with status "N". An international-type resort here means
            // fee type 1, outside India, or in the International region.
            if ((navigateHome == 1 || (!ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India") ||
                    ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")))
                    && (ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")
                    && memberType.equals(getString(R.string.guest)))) {
                iefGuestFeeType = "IEF/GF";
            } else if (ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.associate))
                    && (memberType.equals(getString(R.string.guest)))) {
                iefGuestFeeType = "GF";
            } else if ((navigateHome == 1 || (!ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India") ||
                    ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")))
                    && ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
                iefGuestFeeType = "IEF";
            }
        } catch (Exception e) {

        }


        // Any non-empty overdue ASF takes priority over every other card. A value of "0" keeps the
        // card but hides the pay button.
        if (!StringUtils.isEmpty(asfOverdueAmount)) {
            combineCardView.setVisibility(View.VISIBLE);
            iefViewGroup.setVisibility(View.VISIBLE);
            gfViewGroup.setVisibility(View.GONE);
            btnPayIefGuestAmount.setVisibility(View.VISIBLE);
            btnPayIefGuestAmount.setText(R.string.pay_securely);
            if (asfOverdueAmount.equalsIgnoreCase("0")) {
                btnPayIefGuestAmount.setVisibility(View.GONE);
            }
            mCardViewGuestFee.setVisibility(View.GONE);
            textViewBlockedTime.setVisibility(View.VISIBLE);
            IEFLayoutPayNow.setVisibility(View.GONE);
            textViewBlockedTime.setText(R.string.asfod_screen_for_24_hours_please_make_payment_to_confirm_booking);
            textViewIefdescription.setVisibility(View.GONE);
            textViewIef.setText(R.string.asf_fee);
            tvIefFee.setCompoundDrawables(null, null, null, null);
            viewRefund.setVisibility(View.GONE);
            tvConfirmTitle.setText(R.string.booking_blocked_voila);
            // blockedReleaseDate must be in the form "MM/dd/yyyy hh:mm:ss a". It is shown as
            // "hh:mm a, dd/MM/yyyy" inside the bold cut-off note.
            textViewAutoCancel.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>" + "The booking would be auto-cancelled if the payment is not received on or " +
                    " <b><font color='black'>before " + DateUtils2.convertDateFormat("MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy", blockedReleaseDate) + ", </font> </b>"));
            tvIefFee.setText(String.format("%s %s", getString(R.string.INR_symbol), asfOverdueAmount));
        } else if (isModifyingBooking) {
            // In the modify flow, both fees are shown only when a refund amount was passed, the
            // resort is international-type with IEF status "N", and the traveller is a guest with
            // the guest fee applicable.
            if (iefRefundAmount != null && (navigateHome == 1 || !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                    || ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International"))
                    && ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")
                    && (memberType.equals(getString(R.string.guest)) && isSeatSelectionShown)) {
                combineCardView.setVisibility(View.VISIBLE);
                tvConfirmTitle.setText(R.string.booking_blocked_modified_voila);

                // Fee type 1 uses the access fee title, description and refund texts. Other
                // resorts use the international exchange texts.
                if (navigateHome == 1) {
                    textViewIef.setText(R.string.access_fees_ief);
                    textViewIefdescription.setText(R.string.accessfee_both_guest_applicable);
                    viewRefund.setText(getString(R.string.booking_will_be_refunded_within_15_access_fee_msg));
                } else {
                    textViewIefdescription.setText(R.string.international_both_guest_applicable);
                    viewRefund.setText(getString(R.string.booking_will_be_refunded_within_15_msg));
                }
                textViewIefdescription.setVisibility(View.VISIBLE);

                textViewAutoCancel.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>" + "The booking would be auto-cancelled if the payment is not received on or " +
                        " <b><font color='black'>before " + DateUtils2.convertDateFormat("MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy", blockedReleaseDate) + "</font> </b>"));

                btnPayIefGuestAmount.setVisibility(View.VISIBLE);
                viewRefund.setVisibility(View.VISIBLE);
                textViewBlockedTime.setVisibility(View.VISIBLE);
                // These lines need iefGuestFee, which applyBookingData reads from the
                // "iefGuestFee" extra.
                tvIefFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalIEFee()));
                tvGuestFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalGuestFee()));
                mCardViewGuestFee.setVisibility(View.GONE);
                textViewBlockedTime.setText(getString(R.string.your_booking_is_blocked_for_5_min_please_make_payment_to_confirm_booking));

            } else if (navigateHome != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                    && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")
                    || !ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
                boolean associateGuestWithFee = ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.managed))
                        || ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.associate));
                if (associateGuestWithFee
                        && (memberType.equals(getString(R.string.guest)))
                        && isSeatSelectionShown) {
                    combineCardView.setVisibility(View.VISIBLE);
                    iefViewGroup.setVisibility(View.GONE);
                    btnPayIefGuestAmount.setVisibility(View.VISIBLE);
                    mCardViewGuestFee.setVisibility(View.GONE);
                    viewRefund.setVisibility(View.VISIBLE);
                    viewRefund.setText(getString(R.string.booking_will_be_refunded_within_15_guest_msg));
                    textViewBlockedTime.setVisibility(View.VISIBLE);
                    textViewBlockedTime.setText(getString(R.string.your_booking_is_blocked_for_5_min_please_make_payment_to_confirm_booking));
                    textViewIefdescription.setVisibility(View.VISIBLE);
                    textViewIefdescription.setText(R.string.guest_fee_applicable);
                    tvConfirmTitle.setText(R.string.booking_blocked_modified_voila);

                    textViewAutoCancel.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>" + "The booking would be auto-cancelled if the payment is not received on or " +
                            " <b><font color='black'>before " + DateUtils2.convertDateFormat("MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy", blockedReleaseDate) + "</font> </b>"));

                    tvGuestFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalGuestFee()));
                } else {
                    combineCardView.setVisibility(View.GONE);
                    mCardViewGuestFee.setVisibility(View.GONE);
                    textViewAutoCancel.setVisibility(View.GONE);
                    textViewIefdescription.setVisibility(View.GONE);
                    textViewBlockedTime.setVisibility(View.GONE);
                    IEFLayoutPayNow.setVisibility(View.GONE);
                    btnPayIefGuestAmount.setVisibility(View.GONE);
                    viewRefund.setVisibility(View.GONE);
                    tvConfirmTitle.setText(R.string.confirmBookTitle);
                }
            } else {
                combineCardView.setVisibility(View.VISIBLE);
                iefViewGroup.setVisibility(View.VISIBLE);
                gfViewGroup.setVisibility(View.GONE);
                btnPayIefGuestAmount.setVisibility(View.VISIBLE);
                mCardViewGuestFee.setVisibility(View.GONE);
                textViewBlockedTime.setVisibility(View.VISIBLE);
                textViewIefdescription.setVisibility(View.VISIBLE);
                IEFLayoutPayNow.setVisibility(View.GONE);

                if (navigateHome == 1) {
                    textViewIef.setText(R.string.access_fees_ief);
                    textViewIefdescription.setText(R.string.access_fee_guest_applicable);
                    viewRefund.setText(getString(R.string.booking_will_be_refunded_within_15_access_fee_msg));
                } else {
                    textViewIefdescription.setText(R.string.international_exchange_fee_guest_applicable);
                    viewRefund.setText(getString(R.string.booking_will_be_refunded_within_15_msg));
                }
                viewRefund.setVisibility(View.VISIBLE);
                tvConfirmTitle.setText(R.string.booking_blocked_modified_voila);

                textViewAutoCancel.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>" + "The booking would be auto-cancelled if the payment is not received on or " +
                        " <b><font color='black'>before " + DateUtils2.convertDateFormat("MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy", blockedReleaseDate) + ", </font> </b>"));
                tvIefFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalIEFee()));
                textViewBlockedTime.setText(getString(R.string.your_booking_is_blocked_for_5_min_please_make_payment_to_confirm_booking));
            }

        } else if ((navigateHome == 1 || !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                || ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International"))
                && (ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")
                && memberType.equals(getString(R.string.guest)) && isSeatSelectionShown)) {
            combineCardView.setVisibility(View.VISIBLE);
            tvConfirmTitle.setText(R.string.booking_blocked_voila);
            tvConfirmTitle.setVisibility(View.GONE);
            if (navigateHome == 1) {
                textViewIef.setText(R.string.access_fees_ief);
                textViewIefdescription.setText(R.string.accessfee_both_guest_applicable);
            } else {
                textViewIefdescription.setText(R.string.international_both_guest_applicable);
            }
            textViewIefdescription.setVisibility(View.VISIBLE);
            textViewAutoCancel.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>" + "The booking would be auto-cancelled if the payment is not received on or " +
                    " <b><font color='black'>before " + DateUtils2.convertDateFormat("MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy", blockedReleaseDate) + "</font> </b>"));
            btnPayIefGuestAmount.setVisibility(View.VISIBLE);
            viewRefund.setVisibility(View.GONE);
            textViewBlockedTime.setVisibility(View.VISIBLE);
            textViewBlockedTime.setText(getString(R.string.your_booking_is_blocked_for_5_min_please_make_payment_to_confirm_booking));
            tvIefFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalIEFee()));
            tvGuestFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalGuestFee()));
            mCardViewGuestFee.setVisibility(View.GONE);
        } else {
            // An offer booking that is not a special offer, at an international-type resort with
            // status "N", shows no fee card at all, only the confirmed title.
            if ((navigateHome == 1 || !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                    || ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International"))
                    && ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")
                    && bookingConfirmationModel != null && bookingConfirmationModel.getOfferID() != null && !isSpecialOffer) {
                combineCardView.setVisibility(View.GONE);
                mCardViewGuestFee.setVisibility(View.GONE);
                textViewAutoCancel.setVisibility(View.GONE);
                textViewIefdescription.setVisibility(View.GONE);
                textViewBlockedTime.setVisibility(View.GONE);
                btnPayIefGuestAmount.setVisibility(View.GONE);
                viewRefund.setVisibility(View.GONE);
                tvConfirmTitle.setText(R.string.confirmBookTitle);
            } else if (navigateHome != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                    && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")
                    || !ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
                boolean associateGuestWithFee = ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.managed))
                        || ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.associate));
                if (associateGuestWithFee
                        && (memberType.equals(getString(R.string.guest)))
                        && isSeatSelectionShown) {
                    if (AppPreferences.getContractListModel(this).data.get(0).getGuestFee().equalsIgnoreCase("not applicable")) {
                        gfViewGroup.setVisibility(View.GONE);
                    }
                    combineCardView.setVisibility(View.VISIBLE);
                    iefViewGroup.setVisibility(View.GONE);
                    btnPayIefGuestAmount.setVisibility(View.VISIBLE);
                    mCardViewGuestFee.setVisibility(View.GONE);
                    viewRefund.setVisibility(View.GONE);
                    IEFLayoutPayNow.setVisibility(View.GONE);
                    textViewBlockedTime.setVisibility(View.VISIBLE);
                    textViewBlockedTime.setText(getString(R.string.your_booking_is_blocked_for_5_min_please_make_payment_to_confirm_booking));
                    textViewIefdescription.setVisibility(View.VISIBLE);
                    textViewIefdescription.setText(R.string.guest_fee_applicable);
                    tvConfirmTitle.setText(R.string.booking_blocked_voila);
                    tvConfirmTitle.setVisibility(View.GONE);
                    textViewAutoCancel.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>" + "The booking would be auto-cancelled if the payment is not received on or " +
                            " <b><font color='black'>before " + DateUtils2.convertDateFormat("MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy", blockedReleaseDate) + "</font> </b>"));
                    tvGuestFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalGuestFee()));
                } else {
                    combineCardView.setVisibility(View.GONE);
                    mCardViewGuestFee.setVisibility(View.GONE);
                    textViewAutoCancel.setVisibility(View.GONE);
                    textViewIefdescription.setVisibility(View.GONE);
                    textViewBlockedTime.setVisibility(View.GONE);
                    btnPayIefGuestAmount.setVisibility(View.GONE);
                    IEFLayoutPayNow.setVisibility(View.GONE);
                    viewRefund.setVisibility(View.GONE);
                    tvConfirmTitle.setText(R.string.confirmBookTitle);
                }
            } else {
                // The remaining case is an international-type resort with status "N" where the
                // booking is not a qualifying offer. The IEF or access fee card shows with its pay
                // button.
                combineCardView.setVisibility(View.VISIBLE);
                iefViewGroup.setVisibility(View.VISIBLE);
                gfViewGroup.setVisibility(View.GONE);
                btnPayIefGuestAmount.setVisibility(View.VISIBLE);
                mCardViewGuestFee.setVisibility(View.GONE);
                textViewBlockedTime.setVisibility(View.VISIBLE);
                if (navigateHome == 1) {
                    textViewIef.setText(R.string.access_fees_ief);
                    textViewIefdescription.setText(R.string.access_fee_guest_applicable);
                } else {
                    textViewIefdescription.setText(R.string.international_exchange_fee_guest_applicable);
                }
                textViewIefdescription.setVisibility(View.VISIBLE);
                textViewBlockedTime.setText(getString(R.string.your_booking_is_blocked_for_5_min_please_make_payment_to_confirm_booking));
                viewRefund.setVisibility(View.GONE);
                tvConfirmTitle.setText(R.string.booking_blocked_voila);
                tvConfirmTitle.setVisibility(View.GONE);
                textViewAutoCancel.setText(Html.fromHtml("<b><font color='black'> Please note : </font></b>" + "The booking would be auto-cancelled if the payment is not received on or " +
                        " <b><font color='black'>before " + DateUtils2.convertDateFormat("MM/dd/yyyy hh:mm:ss a", "hh:mm a, dd/MM/yyyy", blockedReleaseDate) + "</font> </b>"));
                tvIefFee.setText(String.format("%s %s", getString(R.string.INR_symbol), iefGuestFee.getTotalIEFee()));


            }
        }


        // When any overdue ASF value is present, payment details are loaded and handed to
        // PayIefGuestFeeCallback. Without one, the button opens the IEF and guest fee terms screen
        // with the current booking data.
        btnPayIefGuestAmount.setOnClickListener(view -> {
            if (asfOverdueAmount != null) {
                MemberDataRepository.getInstance(this).loadPaymentDetails(new PayIefGuestFeeCallback(this));
            } else {
                openIefGuestFeeTnC();
            }
        });
    }

    /**
     * Binds the pre-purchase views and registers this activity for their clicks. The offer strip
     * scrolls horizontally, and circuit bookings hide the whole section.
     */
    private void setupPrePurchaseView() {
        prePurchaseView = findViewById(R.id.pre_purchase_view);

        if (isCircuitBooking)
            prePurchaseView.setVisibility(View.GONE);

        prePurchaseRecycler = prePurchaseView.findViewById(R.id.recycler_view_activity);
        totalOfferText = prePurchaseView.findViewById(R.id.tv_total_offer);
        prePurchaseView.findViewById(R.id.rl_pre_book_offers).setOnClickListener(this);
        findViewById(R.id.btn_book_now).setOnClickListener(this);
        findViewById(R.id.ll_activity_booking_dropdown).setOnClickListener(this);
        expandIcon = findViewById(R.id.iv_expand_down);
        selectedActivityLayout = findViewById(R.id.ll_selected_activity_view);
        activityCountText = findViewById(R.id.tv_count);
        activityText = findViewById(R.id.tv_activity);
        selectedActivityRecycler = findViewById(R.id.rv_selected_activity);
        prePurchaseRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
    }

    /**
     * Binds the refer-and-earn banner and sends request 172 to fill its texts. The refer button
     * opens HomeActivity with the notification extras it reads to show the referral page.
     */
    private void setupReferAndEarn() {
        View referAndEarnLayoutView = findViewById(R.id.referAndEarnView);
        if (isCircuitBooking)
            referAndEarnLayoutView.setVisibility(View.GONE);
        referTitleText = referAndEarnLayoutView.findViewById(R.id.layout_booking_hfrp_titleTv);
        referDetailText = referAndEarnLayoutView.findViewById(R.id.layout_booking_hfrp_detailTv);
        referMoreDetailText = referAndEarnLayoutView.findViewById(R.id.layout_booking_hfrp_moreDetailTv);
        referButton = referAndEarnLayoutView.findViewById(R.id.layout_booking_hfrp_referBtn);

        referButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("notification_fragment", 3);
            intent.putExtra("Referal", 2);
            intent.putExtra("COMING_FROM_NOTIFICATION", true);
            intent.putExtra("COMING_FROM_NOTIFICATION_DEEPLINKS", "notification_referfriend");
            startActivity(intent);
        });

        requestData(172);
    }

    /**
     * Must run after setContentView. It finishes with setupSeekBar, which needs submitButton and
     * feedbackEdit, so both are bound before that call.
     */
    private void bindViews() {
        rootView = findViewById(R.id.root_sc_view);
        userTwoImage = findViewById(R.id.iv_user_two);
        userThreeImage = findViewById(R.id.iv_user_three);
        feedbackSubmittedText = findViewById(R.id.tv_booking_feeback);
        voucherNoText = findViewById(R.id.tv_voucher_no);
        waitlistVoucherText = findViewById(R.id.tv_voucher_no_waiting);
        headingText = findViewById(R.id.heading_1);
        confirmDateText = findViewById(R.id.tv_confirm_date);
        waitlistCityText = findViewById(R.id.tv_city_name_w);
        waitlistResortNameText = findViewById(R.id.tv_heading_name_w);
        waitlistUserImage = findViewById(R.id.iv_user_image_w);
        confirmHeaderLayout = findViewById(R.id.relativeHeaderConfirm);
        waitlistHeaderLayout = findViewById(R.id.relativeHeaderWaitlist);
        bookingDetailsLayout = findViewById(R.id.rl111);
        seekBarRoot = findViewById(R.id.seek_bar_root);
        notLikelyText = findViewById(R.id.tv_not_likely);
        likelyText = findViewById(R.id.tv_likely);
        voucherParentView = findViewById(R.id.rl_voucher_parent);
        waitlistVoucherParentView = findViewById(R.id.rl_voucher_parent_waiting);
        holdDateLayout = findViewById(R.id.rlHoldDate);
        holdDatePriorText = findViewById(R.id.tvHoldDatePrior);
        holdDateText = findViewById(R.id.tvHoldDate);
        splitVoucherText = findViewById(R.id.tv_wsplit_voucher_no);
        holdDateText2 = findViewById(R.id.tv_hold_date);
        holdDateText1 = findViewById(R.id.tv_hold_date1);
        splitVoucherText2 = findViewById(R.id.tv_csplit_voucher_no);
        userImage = findViewById(R.id.iv_user_image);
        resortNameText = findViewById(R.id.tv_heading_name);
        cityText = findViewById(R.id.tv_city_name);
        pointsFirstText = findViewById(R.id.tv_points_first);
        pointsSecondText = findViewById(R.id.tv_points_second);
        bookingSummaryLayout = findViewById(R.id.linearBookingSummary);
        confirmSummaryLayout = findViewById(R.id.linearConfirmBookingSummary);
        waitlistSummaryLayout = findViewById(R.id.linearBookingWaitlistSummary);
        dateTwoText = findViewById(R.id.tv_date_two);
        splitDateTwoText = findViewById(R.id.tv_split_date_two);
        splitDateTwoDayText = findViewById(R.id.tv_split_date_two_day);
        dateTwoDayText = findViewById(R.id.tv_date_two_day);
        bookingOfferText = findViewById(R.id.tv_bookingOffer);
        userTextOne = findViewById(R.id.tv_user_text_one);
        userTextTwo = findViewById(R.id.tv_user_text_two);
        userTextThree = findViewById(R.id.tv_user_text_three);
        br11Text = findViewById(R.id.tv_br11);
        br22Text = findViewById(R.id.tv_br22);
        br33Text = findViewById(R.id.tv_br33);
        br44Text = findViewById(R.id.br44);
        offersLayout = findViewById(R.id.relativeOffers);
        shareImage = findViewById(R.id.iv_share);
        submitButton = findViewById(R.id.btn_booking_confirm_submit);
        feedbackEdit = findViewById(R.id.etfeedback);
        emailBookingLayout = findViewById(R.id.rlt_email_booking);

        waitlistPercentLabel = findViewById(R.id.tvPercentWaitlist);
        waitlistPercentText = findViewById(R.id.tvPercentWaitlist_text);
        ImageView close = findViewById(R.id.imgCancel);
        ImageView close1 = findViewById(R.id.imgCancel_wait);
        RelativeLayout localVoucherLayout = findViewById(R.id.rlt_rounded_voucher);
        splitVoucherLayout = findViewById(R.id.rlt_csplit_rounded_voucher);
        waitlistVoucherLayout = findViewById(R.id.rlt_wsplit_rounded_voucher);
        splitVoucherLabel = findViewById(R.id.tv_csplit_voucher_label);
        waitlistVoucherLabel = findViewById(R.id.tv_wsplit_voucher_label);
        waitlistCancelDateLayout1 = findViewById(R.id.rl_wsplit_cancel_date1);
        waitlistCancelDateLayout = findViewById(R.id.rl_wsplit_cancel_date);

        RelativeLayout bookingActivityLayout = findViewById(R.id.relativeBookResortActivity);

        // Circuit bookings hide both close icons; they leave through the toolbar's up button
        // instead.
        if (isCircuitBooking) {
            close1.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        }

        // The resort activity row is registered, but its case in onClick does nothing.
        bookingActivityLayout.setOnClickListener(this);
        localVoucherLayout.setOnClickListener(this);
        splitVoucherLayout.setOnClickListener(this);
        waitlistVoucherLayout.setOnClickListener(this);

        close.setOnClickListener(this);
        close1.setOnClickListener(this);

        shareImage.setOnClickListener(this);
        setupSeekBar();
    }

    /**
     * Second step of the ASF flow after fetchAsfOffer. On success it opens AsfActivity with the
     * payment details, the referral list and the ASF offer. The progress shown by the first step
     * stays visible until this step ends.
     */
    private void fetchReferralsThenAsf() {
        MemberDataRepository.getInstance(this).loadMyReferrals(new MemberDataRepository.MemberResponseCallback() {
            @Override
            public void onRequestStart() {
                BookingConfirmationActivity.this.showProgress("");
            }

            @Override
            public void onSuccess(Object data) {
                BookingConfirmationActivity.this.hideProgress();
                GetMyReferralsModel getMyReferralsModel = (GetMyReferralsModel) data;
                Bundle bundle = new Bundle();
                bundle.putSerializable("paymentDetails", paymentDetails);
                bundle.putSerializable("rferral_response", getMyReferralsModel);
                bundle.putSerializable("asf_offer", asfOffer);

                Intent intent = new Intent(BookingConfirmationActivity.this, AsfActivity.class);
                intent.putExtras(bundle);
                BookingConfirmationActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(Object data) {
                // On failure or error, a server error shows and progress is hidden.
                Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
                BookingConfirmationActivity.this.hideProgress();
            }

            @Override
            public void onError(Object data) {
                // Errors are handled the same way as failures: a server error message, and the
                // progress is hidden.
                Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
                BookingConfirmationActivity.this.hideProgress();
            }
        });
    }

    /**
     * Shows the circuit tile list and the toolbar, both used only for circuit bookings.
     */
    private void setupCircuitRecycler() {
        circuitRecyclerView = findViewById(R.id.rvCircuitConfirm);
        circuitRecyclerView.setVisibility(View.VISIBLE);
        setupToolbar();
    }

    /**
     * Writes the default search state back to the application object: 2 adults, no children or
     * infants, a Member traveller, empty dates and resort, and the fixed-dates mode.
     */
    private void resetAppState() {
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setAdults("2");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setChildren("0");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setInfants("0");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setMemberTravel("Member");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setCheckInDate("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setCheckOutDate("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setNights("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setDateSelectionMode("I know my dates");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setSelectedRegion("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setSelectedResort("");
        ((ApplicationClass) getApplicationContext().getApplicationContext()).setFlexibleDates("No");
    }

    /**
     * Starts the voucher PDF download (request 115) only when the device is online. Before Android
     * 13 it first needs both storage permissions, and otherwise asks for them under code 2005,
     * which onRequestPermissionsResult matches.
     */
    private void checkStoragePermissionAndDownload() {
        if (!NetworkUtils.isNetworkConnected(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }

        // from Android 13 the storage permissions are not needed for the download
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestData(115);
        } else if
        (PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestData(115);
        } else {
            PermissionUtils.requestPermissions(this, 2005, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Replaces the fragment in the booking container with one for the current resort, then sets up
     * the fee cards and the voucher and email panels for a confirmed booking, or sends the
     * waitlist percent request. commitAllowingStateLoss lets this also run from a tile tap after
     * the state has been saved.
     */
    private void setupFragmentAndPayment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("RESORT_ID", resortId);
        transaction.replace(R.id.twc_booking_container, TwcFragment.newInstance(bundle, false));
        transaction.commitAllowingStateLoss();

        // Needs a contract list with at least one entry. A guest fee reading "not applicable"
        // turns off every guest-fee branch.
        isSeatSelectionShown = !AppPreferences.getContractListModel(this).data.get(0).getGuestFee().equalsIgnoreCase("not applicable");

        if (!isWaitlist) {
            setupGuestFeeSection();
            // Same domestic-or-not-"N" test, with circuit bookings forced into it. Associate
            // guests with a fee get no voucher; the others get the email panel, the selected
            // activities and, outside a circuit, the offer request.
            if (navigateHome != 1 && ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getCountry().equalsIgnoreCase("India")
                    && !ResortDatabaseHelper.getInstance(this).getResortRegionAndCountry(resortId).getRegion().equalsIgnoreCase("International")
                    || !ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")
                    || isCircuitBooking) {
                boolean associateGuestWithFee = isAssociateGuestWithFee(resortId);
                if (associateGuestWithFee) {
                    voucherParentView.setVisibility(View.GONE);
                    emailBookingLayout.setVisibility(View.VISIBLE);
                } else {
                    emailBookingLayout.setVisibility(View.VISIBLE);
                    loadPrePurchaseOffers();
                    if (!isCircuitBooking)
                        requestData(155);
                }
            } else if (bookingConfirmationModel != null && bookingConfirmationModel.getOfferID() != null && !isSpecialOffer) {
                loadPrePurchaseOffers();
                emailBookingLayout.setVisibility(View.VISIBLE);
                if (!isCircuitBooking)
                    requestData(155);
            } else {
                voucherParentView.setVisibility(View.GONE);
                emailBookingLayout.setVisibility(View.VISIBLE);
            }
        }

        ((ApplicationClass) getApplicationContext()).clearCachedHolidays();

        // A waitlisted booking asks for its confirmation likelihood, which handleResponse shows
        // under code 140.
        if (isWaitlist)
            requestData(140);
    }

    /**
     * Resets the comment box and wires the 0 to 10 style rating bar, whose value label follows the
     * thumb. Two delayed posts on the main thread first place the label above the bar and then set
     * the starting value.
     */
    private void setupSeekBar() {
        submitButton.setOnClickListener(this);
        MySeekBar seekBar = findViewById(R.id.seekBar);
        seekBarValueText = findViewById(R.id.tv_value);
        feedbackEdit.setText("");
        final int padding = (int) getResources().getDimension(R.dimen.padding8dp);

        // After 100 ms, once layout has run, the label's top margin becomes the bar container's
        // top minus the label's height, so it sits just above the bar.
        new Handler().postDelayed(() -> {
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) seekBarValueText.getLayoutParams();
            textLayoutParams.setMargins(textLayoutParams.leftMargin, textLayoutParams.topMargin, 0, 0);
            View seekbarLayout = findViewById(R.id.relativeSeekbar);
            int margin = 0;
            if (seekbarLayout != null) {
                margin = seekbarLayout.getTop();
                margin = margin - seekBarValueText.getHeight();
            }
            textLayoutParams.setMargins(textLayoutParams.leftMargin, margin, textLayoutParams.rightMargin, textLayoutParams.bottomMargin);
        }, 100L);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean b) {

                feedbackRating = progress;
                feedbackRatingValue = feedbackRating;
                // Thumb and track colour by value: 0 uses a red thumb, 1 to 6 red, 7 and 8 light
                // yellow, 9 and above green.
                if (progress == 0) {
                    seekBar.setThumb(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.simily_happy_red));
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.seekbar_layout_background_red));
                } else if (progress <= 6) {
                    seekBar.setThumb(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.simily_happy_red_right));
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.seekbar_layout_background_red));
                } else if (progress <= 8) {
                    seekBar.setThumb(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.simily_happy_light_yellow_right));
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.seekbar_layout_background_light_yellow));
                } else {
                    seekBar.setThumb(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.simily_happy_green_right1));
                    seekBar.setProgressDrawable(ContextCompat.getDrawable(BookingConfirmationActivity.this, R.drawable.seekbar_layout_background_green1));
                }

                seekBarValueText.setText(String.valueOf(progress));

                //Place the value label above the centre of the seek bar thumb.
                Rect thumb = seekBar.getSeekBarThumb().getBounds();

                RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) seekBarValueText.getLayoutParams();
                // The label's left margin is the thumb's centre plus the padding; for example, a
                // thumb at left 100 and width 40 with a padding of 8 gives 128.
                textLayoutParams.setMargins(thumb.left + (thumb.width() / 2) + padding, textLayoutParams.topMargin, textLayoutParams.rightMargin, textLayoutParams.bottomMargin);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                //Place the value label above the centre of the seek bar thumb.
                Rect thumb = seekBar.getSeekBarThumb().getBounds();

                RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) seekBarValueText.getLayoutParams();
                textLayoutParams.setMargins(thumb.left + (thumb.width() / 2) + padding, textLayoutParams.topMargin, textLayoutParams.rightMargin, textLayoutParams.bottomMargin);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }
        });

        // After 300 ms the bar moves to 9. That runs onProgressChanged, which sets both rating
        // fields to 9 and shows the green state.
        new Handler().postDelayed(() -> seekBar.setProgress(9), 300L);
    }

    /**
     * Inflates one summary row with rootView's layout params but does not attach it, so the caller
     * adds it to the right container. nightCount is shown after the "night" label.
     */
    private View createSummaryRow(String date, String rooms, int nightCount, String dateString) {
        View view;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.booking_summary_checkin_view, (ViewGroup) rootView, false);

        TextView tvBr = view.findViewById(R.id.tv_br);
        TextView tvNight = view.findViewById(R.id.tv_night);
        TextView tvDate = view.findViewById(R.id.tv_date);
        TextView tvDay = view.findViewById(R.id.tv_date_day);

        tvDate.setText(date);
        tvNight.setText(getResources().getString(R.string.night) + " " + nightCount);
        tvBr.setText(rooms);
        tvDay.setText(dateString);

        // The first row hides its top connector but keeps the space with INVISIBLE, so every row
        // keeps the same height.
        if (nightCount == 1) {
            view.findViewById(R.id.top_view).setVisibility(View.INVISIBLE);
        } else {
            view.findViewById(R.id.top_view).setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Copies the booking identity and fee inputs from a bundle into fields. onCreate calls it
     * before super.onCreate so setTheme still applies. A field is only written when its key is
     * present, so on a circuit switch a value from an earlier stop stays when the new bundle lacks
     * that key.
     */
    private void readIntentExtras(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("bookingConfirmation")) {
                if (!isCircuitBooking)
                    setTheme(R.style.AppThemeGreen);
            }
            // The modify flow always uses the green theme and sets isModifyingBooking. Nothing in
            // this class sets it back to false.
            if (bundle != null && bundle.containsKey("IS_COMING_FROM_MODIFICATION")) {
                setTheme(R.style.AppThemeGreen);
                isModifyingBooking = true;
            }
            if (bundle != null && bundle.containsKey("BOOKING_CONFIRMATION_MODEL_DATA")) {
                bookingConfirmationModel = (BookingConfirmationRequestModel) bundle.getSerializable("BOOKING_CONFIRMATION_MODEL_DATA");
            }
            if (bundle != null && bundle.containsKey("MODIFIED_BOOKING_MODEL")) {
                modifiedBookingModel = (ModifyBookingModel) bundle.getSerializable("MODIFIED_BOOKING_MODEL");
            }
            if (bundle != null && bundle.containsKey("IEF_GUEST_REFUND_AMOUNT")) {
                iefRefundAmount = bundle.getString("IEF_GUEST_REFUND_AMOUNT");
            }

            if (bundle != null && bundle.containsKey("RESORT_GRID_MODIFY")) {
                resortGridModify = bundle.getString("RESORT_GRID_MODIFY");
            }
            if (bundle != null && bundle.containsKey("RESORT_GRID_MODIFY")) {
                resortGridModify = bundle.getString("RESORT_GRID_MODIFY");
            }
            if (bundle != null && bundle.containsKey("asfOverdueAmount")) {
                asfOverdueAmount = bundle.getString("asfOverdueAmount");
            }

            if (bundle != null && bundle.containsKey("CHECK_OUT_DATE")) {
                checkOutDate = bundle.getString("CHECK_OUT_DATE");
            }

            if (bundle != null && bundle.containsKey("CHECK_IN_DATE")) {
                checkInDate = bundle.getString("CHECK_IN_DATE");
            }

            if (bundle != null && bundle.containsKey("BLOCKED_RELEASE_DATE")) {
                blockedReleaseDate = bundle.getString("BLOCKED_RELEASE_DATE");
            }

            if (bundle != null && bundle.containsKey("IS_SPLIT_BOOKING")) {
                isSplitBooking = (bundle.getBoolean("IS_SPLIT_BOOKING"));
            }
        }


    }

    /**
     * True only for a guest, in any letter case, at a resort whose type is associate, when the
     * first contract's guest fee is not "not applicable".
     */
    private boolean isAssociateGuestWithFee(int resortId) {
        return memberType.equalsIgnoreCase(getString(R.string.guest)) &&
                ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equalsIgnoreCase(getString(R.string.associate)) &&
                !AppPreferences.getContractListModel(this).data.get(0).getGuestFee().equalsIgnoreCase("not applicable");
    }

    /**
     * Sends one of five requests by code: 41 feedback, 115 voucher PDF, 140 waitlist percent, 155
     * activities for the resort, 172 banner content. Each response or error returns to
     * handleResponse under the same code, through the VolleyErrorListener or the success lambda.
     */
    @Override
    public void requestData(int requestCode) {

        switch (requestCode) {
            case 41: {
                showProgress(getResources().getString(R.string.please_wait));
                // Two analytics events are logged before sending. The first uses feedbackRating
                // and the second feedbackRatingValue; the seek bar keeps both equal.
                AnalyticsUtil.trackBookingSummaryFeedback(AppPreferences.getMemberId(this),
                        AppPreferences.getProfileId(this), voucherNo, String.valueOf(feedbackRating), AppPreferences.getContractNumber(this));
                AnalyticsUtil.trackFeedback(AppPreferences.getMemberId(this),
                        AppPreferences.getMemberPhone(this), String.valueOf(feedbackRatingValue));

                String encryptedRequest = RequestPayloads.bookingFeedbackParams(voucherNo, Integer.toString(feedbackRatingValue), feedbackComments).toString();

                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_BOOKING_FEEDBACK,
                        RequestPayloads.requestHeaders(this),
                        encryptedRequest,
                        BookingFeedbackModel.class,
                        new VolleyErrorListener(this, 41),
                        (IEncryption<BookingFeedbackModel>) response ->
                                handleResponse(true, 41, response)));
            }
            break;

            case 115: {
                showProgress(getResources().getString(R.string.please_wait));
                String encryptedRequest = RequestPayloads.cvDownloadParams(voucherNo, AppPreferences.getMemberId(this)).toString();

                JsonObjectRequestAESEncrypted<CvDownloadResponseModel> downloadRequest = new JsonObjectRequestAESEncrypted<>(
                        false,
                        ApiEndpoints.GET_CV_PDF_DOWNLOAD,
                        RequestPayloads.requestHeaders(this),
                        encryptedRequest,
                        CvDownloadResponseModel.class,
                        new VolleyErrorListener(BookingConfirmationActivity.this, 115),
                        (IEncryption<CvDownloadResponseModel>) response -> handleResponse(true, 115, response));

                RequestManager.addRequest(downloadRequest);
            }
            break;

            case 140: {
                showProgress(getResources().getString(R.string.please_wait));
                String encryptedRequest = RequestPayloads.waitingPercentParams(AppPreferences.getMemberId(this), AppPreferences.getContractId(this)).toString();

                JsonObjectRequestEncrypted<WaitListPercentModel> percentRequest = new JsonObjectRequestEncrypted<>(
                        ApiEndpoints.WAIT_LIST_PERCENT, RequestPayloads.requestHeaders(this),
                        encryptedRequest, WaitListPercentModel.class,
                        new VolleyErrorListener(BookingConfirmationActivity.this, 140),
                        (IEncryption<WaitListPercentModel>) response -> handleResponse(true, 140, response));
                RequestManager.addRequest(percentRequest);
            }
            break;

            case 155: {
                // Requests 155 and 172 are signed with a hash of requestToken and the current
                // millisecond time, and the same time goes into the headers. These two show no
                // progress indicator.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String signature = CommonUtils.hashWithTokenAndTime(requestToken, timeStamp);
                String encryptedRequest = RequestPayloads.activityByResortParams(resortId, requestToken, signature).toString();
                JsonObjectRequestAESEncrypted<PrePurchaseListModel> request =
                        new JsonObjectRequestAESEncrypted<>(
                                ApiEndpoints.ACTIVITY_BY_RESORT_ID_URL, RequestPayloads.jsonHeaders(timeStamp),
                                encryptedRequest, PrePurchaseListModel.class,
                                new VolleyErrorListener(BookingConfirmationActivity.this, 155),
                                new IEncryption<PrePurchaseListModel>() {
                                    @Override
                                    public void deliverResponseDecrypted(PrePurchaseListModel response) {
                                        handleResponse(true, 155, response);
                                    }
                                });
                RequestManager.addRequest(request);
            }
            break;

            case 172: {
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String signature = CommonUtils.hashWithTokenAndTime(requestToken, timeStamp);
                String encryptedRequest = RequestPayloads.staticDynamicContentParams(requestToken, signature, String.valueOf(resortId)).toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(
                        ApiEndpoints.GET_STATIC_DYNAMIC_CONTENT,
                        RequestPayloads.jsonHeaders(timeStamp), encryptedRequest,
                        HFRPStaticDynamicContentModel.class,
                        new VolleyErrorListener(BookingConfirmationActivity.this, 172),
                        new IEncryption<HFRPStaticDynamicContentModel>() {
                            @Override
                            public void deliverResponseDecrypted(HFRPStaticDynamicContentModel response) {
                                handleResponse(true, 172, response);
                            }
                        }));
            }
            break;
            default:
                Logger.logError(className, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Routes each response by its request code. It ignores responses that arrive after the
     * activity is finishing or destroyed, and stops early when CommonUtils reports an expired
     * password.
     */
    @Override
    public void handleResponse(boolean status, int requestCode, Object response) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        if (CommonUtils.checkPasswordExpired(status, response, this)) {
            hideProgress();
            return;
        }

        switch (requestCode) {
            case 155:
                if (status) {
                    // An error that still arrives with status true has its "token" header stored.
                    // One resend follows; a second error stores the header again but does not
                    // resend until a good response sets the flag back.
                    if (response instanceof VolleyError) {
                        // retry once with the token returned by the server
                        requestToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (isPrePurchaseRetry) {
                            isPrePurchaseRetry = false;
                            requestData(155);
                        }
                    } else if (response instanceof PrePurchaseListModel) {
                        isPrePurchaseRetry = true;
                        PrePurchaseListModel prePurchaseListModel = (PrePurchaseListModel) response;
                        if (prePurchaseListModel.status == 1) {
                            if (prePurchaseListModel.result != null && prePurchaseListModel.result.size() > 0) {
                                prePurchaseList = prePurchaseListModel.result;
                                if (prePurchaseList.size() > 0) {
                                    // The adapter is bound before package filtering, and the chips
                                    // are built after it from the filtered list.
                                    // prePurchaseDetailsList then keeps this filtered list for the
                                    // "see all" screen.
                                    prePurchaseAdapter = new PrePurchaseAdapter5(this, prePurchaseList, this);
                                    prePurchaseRecycler.setAdapter(prePurchaseAdapter);
                                    removeOutOfRangePackages(prePurchaseList);
                                    new CategoryChipFilter().setupCategoryFilter(prePurchaseList, prePurchaseView, this);
                                    prePurchaseDetailsList = prePurchaseList;
                                    totalOfferText.setText(getString(R.string.show_offers_prepurchase));
                                    prePurchaseView.setVisibility(View.VISIBLE);
                                } else {
                                    prePurchaseView.setVisibility(View.GONE);
                                }
                            } else {
                                prePurchaseView.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    prePurchaseView.setVisibility(View.GONE);
                }
                // Always hides the progress, including after a retry has just been queued.
                hideProgress();
                break;
            case 41:
                if (status) {
                    BaseModelCM res = (BookingFeedbackModel) response;
                    // responseCode 0 with status 1 is success: the resort is recorded for circuits
                    // and the submitted state is shown. Status 0 shows the server message in a
                    // dialog, and anything else in a toast.
                    if (res.responseCode == 0 && res.status == 1) {

                        AnalyticsUtil.trackBookingSummaryFeedbackSuccess(AppPreferences.getMemberId(this),
                                AppPreferences.getProfileId(this), voucherNo, String.valueOf(feedbackRating), AppPreferences.getContractNumber(this));
                        ToastUtils.show(this, res.responseMessage);
                        if (isCircuitBooking)
                            selectedResortIds.add(Integer.valueOf(resortId));
                        showSubmittedFeedback();
                    } else if (res.responseCode == 0 && res.status == 0) {
                        String message = res.responseMessage;
                        CommonUtils.showSingleButtonDialog(message, getResources().getString(R.string.ok), this);
                    } else {
                        ToastUtils.show(this, res.responseMessage);
                    }
                }
                hideProgress();
                break;

            case 115:
                hideProgress();

                if (status) {
                    CvDownloadResponseModel downloadModel = (CvDownloadResponseModel) response;

                    if (downloadModel.responseCode == 0 && downloadModel.status == 1) {

                        if (!StringUtils.isEmpty(downloadModel.str)) {
                            try {
                                // The PDF is named "CM_" plus the resort short name plus the
                                // voucher number, for example "CM_X_123.pdf", and
                                // HtmlToPdfConvertor renders the HTML in str into it.
                                String fileName = "CM_" + ResortDatabaseHelper.getInstance(this).getResortShortName("" + resortId) + "_" + voucherNo + ".pdf";
                                HtmlToPdfConvertor.convert(downloadModel.str, fileName, this);
                            } catch (Exception e) {
                                Logger.logError("", "invalid url");
                                Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Logger.logError("", "invalid url");
                            Toast.makeText(this, getString(R.string.server_error_from_api), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (downloadModel.responseMessage != null) {
                            if (!downloadModel.responseMessage.equals("")) {
                                ToastUtils.show(this, downloadModel.responseMessage);
                            } else {
                                ToastUtils.show(this, getString(R.string.server_error_from_api));
                            }
                        } else {
                            ToastUtils.show(this, getString(R.string.server_error_from_api));
                        }
                    }
                }
                break;

            case 140:
                hideProgress();

                if (status) {
                    if (response instanceof WaitListPercentModel) {
                        WaitListPercentModel res = (WaitListPercentModel) response;
                        if (res.status == 1) {
                            if (res.data != null && res.data.size() > 0) {
                                Logger.logInfo(className, res.responseMessage);
                                boolean found = false;
                                // Looks for the entry whose WLId equals voucherNo, which holds the
                                // WL_NO value for a waitlist, and that has a non-empty prediction,
                                // which is shown in upper case. When no entry matches, the label
                                // and its caption are hidden.
                                for (int i = 0; i < res.data.size(); i++) {
                                    if (res.data.get(i).WLId.equals(voucherNo)
                                            && !StringUtils.isEmpty(res.data.get(i).Prediction)) {
                                        found = true;
                                        waitlistPercentLabel.setText(res.data.get(i).Prediction.toUpperCase());
                                        break;
                                    }
                                }

                                if (!found) {
                                    waitlistPercentLabel.setVisibility(View.GONE);
                                    waitlistPercentText.setVisibility(View.GONE);
                                }
                                // This break leaves the switch, so a good response with data skips
                                // the error log below. An empty or failed response falls through
                                // to that log.
                                break;
                            }
                        }
                        Logger.logError(className, res.responseMessage);
                    } else if (response instanceof String) {
                        Logger.logError(className, "Response is :-" + response.toString());
                    } else {
                        Logger.logError(className, "status is false");
                    }
                } else {
                    Logger.logError(className, "status is false");
                }
                break;
            case 172:

                if (status) {
                    // Same one-retry token handling as request 155. A good response fills the
                    // three banner lines and uses the default button text when the server sends
                    // none.
                    if (response instanceof VolleyError) {
                        // retry once with the token returned by the server
                        requestToken = ((VolleyError) response).networkResponse.headers.get("token");
                        if (isHfrpRetry) {
                            isHfrpRetry = false;
                            requestData(172);
                        }
                    } else if (response instanceof HFRPStaticDynamicContentModel) {
                        isHfrpRetry = true;
                        HFRPStaticDynamicContentModel hfrpStaticDynamicContentModel = (HFRPStaticDynamicContentModel) response;
                        if (hfrpStaticDynamicContentModel.getData() != null && hfrpStaticDynamicContentModel.getData().getReferAFriend() != null) {
                            ReferAFriendBanner referAFriendBanner = hfrpStaticDynamicContentModel.getData().getReferAFriend();
                            referTitleText.setText(referAFriendBanner.getHeading1());
                            referDetailText.setText(referAFriendBanner.getHeading2());
                            referMoreDetailText.setText(referAFriendBanner.getHeading3());
                            referButton.setText(referAFriendBanner.getButtonText() != null ? referAFriendBanner.getButtonText()
                                    : getString(R.string.refer_and_earn_button));
                        }
                    }
                }
                break;
            default:
                Logger.logError(className, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * Opens the IEF and guest fee terms screen with the fee model, the fee type chosen in
     * setupGuestFeeSection, both booking models and the voucher. "BOOKING" is "Modify" or "New".
     */
    public void openIefGuestFeeTnC() {
        Intent intent = new Intent(this, IEFandGuestFeeTnCActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("iefGuestFee", iefGuestFee);
        bundle.putString("type", iefGuestFeeType);
        bundle.putSerializable("bookingConfirmation", bookingConfirmationModel);
        bundle.putString("VOUCHER_no", voucherNo);
        bundle.putString("RESORT_ID_FOR_MODIFY", String.valueOf(resortId));
        bundle.putString("RESORT_GRID_MODIFY", resortGridModify);
        bundle.putSerializable("MODIFIED_BOOKING_MODEL", modifiedBookingModel);
        bundle.putString("BOOKING", isModifyingBooking ? "Modify" : "New");
        bundle.putBoolean("is_activity_list_from_booked_fragment", isModifyingBooking);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * First step of the ASF flow. It loads the ASF offer signed with requestToken, stores it, then
     * loads the referrals. On success the progress stays visible until the second step finishes.
     */
    public void fetchAsfOffer() {
        MemberDataRepository.getInstance(this).loadAsfOffer(new MemberDataRepository.MemberResponseCallback() {
            @Override
            public void onRequestStart() {
                BookingConfirmationActivity.this.showProgress("");
            }

            @Override
            public void onSuccess(Object data) {
                asfOffer = (GetAsfOfferModel) data;
                fetchReferralsThenAsf();
            }

            @Override
            public void onFailure(Object data) {
                Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
                BookingConfirmationActivity.this.hideProgress();
            }

            @Override
            public void onError(Object data) {
                Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
                BookingConfirmationActivity.this.hideProgress();
            }
        }, requestToken);
    }

    @Override
    public void onActivityClick(View view, int position) {
        // The position refers to prePurchaseList, which onCategorySelected can replace with a
        // chip-filtered list. The position must come from the adapter bound to that same list.
        PrePurchaseListModel.PrePurchaseDetails activityDetails = prePurchaseList.get(position);
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseActivityList = new ArrayList<>();

        // Gathers every activity of the same type as the tapped one, skipping items with a null
        // type, so the details screen can page through related activities.
        for (int i = 0; i < prePurchaseList.size(); i++) {
            if (prePurchaseList.get(i).type != null) {
                if (prePurchaseList.get(i).type.equalsIgnoreCase(activityDetails.type))
                    prePurchaseActivityList.add(prePurchaseList.get(i));
            }
        }

        Intent prePurchaseActivity = new Intent(this, PrePurchaseDetailsActivity.class);
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> tempList = new ArrayList<>(prePurchaseActivityList);

        // move the clicked activity to the end of the list
        if (tempList.size() > 1) {
            PrePurchaseListModel.PrePurchaseDetails tempActivity;
            for (int i = 0; i < tempList.size(); i++) {
                if (activityDetails.id == tempList.get(i).id) {
                    tempActivity = tempList.get(i);
                    tempList.remove(i);
                    tempList.add(tempActivity);
                }
            }
        }
        prePurchaseActivity.putExtra("Pre Purchae Flow", "Confirm Booking");
        prePurchaseActivity.putExtra("prepurchaseActivityList", tempList);
        prePurchaseActivity.putExtra("RESORT_ID", resortId);

        // The booking id is passed as an int, so a non-empty voucherNo must be numeric or parseInt
        // throws.
        if (voucherNo != null && !voucherNo.isEmpty())
            prePurchaseActivity.putExtra("BOOKING_ID_PREPURCHASE", Integer.parseInt(voucherNo));

        prePurchaseActivity.putExtra("isComingFromBookingConfirmation", true);
        startActivity(prePurchaseActivity);
    }

    /**
     * Back behaves like the close icons and goes home instead of returning to the booking flow.
     */
    @Override
    public void onBackPressed() {
        returnToHome();
    }

    /**
     * Dispatches clicks for every view this activity registered. Feedback needs a network
     * connection and a non-empty comment before request 41 is sent.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_book_now:
                openSelectedPreBookDetails();
                break;

            case R.id.btn_booking_confirm_submit: {

                if (!NetworkUtils.isNetworkConnected(this)) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    return;
                }

                feedbackComments = feedbackEdit.getText().toString();
                if (StringUtils.isEmpty(feedbackComments)) {
                    Snackbar.make(rootView, getString(R.string.please_enter_comments), Snackbar.LENGTH_LONG).show();
                    return;
                }

                requestData(41);
            }
            break;

            case R.id.imgCancel:
            case R.id.imgCancel_wait:
                returnToHome();
                break;

            case R.id.iv_share: {

                // The share text uses the name from the waitlist header, which applyBookingData
                // sets together with the confirmed header, along with startDate from the summary
                // and the plain check-out text.
                String text = "I had successfully booked holiday at " + waitlistResortNameText.getText().toString() + " from " + startDate + " to "
                        + dateTwoText.getText().toString() + ".";


                AnalyticsUtil.trackShareButtonClick(AppPreferences.getMemberId(this),
                        AppPreferences.getProfileId(this), AppPreferences.getContractNumber(this));
                AnalyticsUtil.trackConfirmBookingShare(AppPreferences.getMemberId(this),
                        AppPreferences.getMemberPhone(this));

                CommonUtils.shareText(text, this);
            }
            break;

            case R.id.ll_activity_booking_dropdown:
                // Toggles the selected activity list and rotates the arrow: -90 degrees when the
                // list opens and 90 when it closes.
                if (selectedActivityRecycler.getVisibility() == View.GONE) {
                    expandIcon.setRotation(-90.0F);
                    selectedActivityRecycler.setVisibility(View.VISIBLE);
                } else {
                    expandIcon.setRotation(90.0F);
                    selectedActivityRecycler.setVisibility(View.GONE);
                }
                break;

            case R.id.relativeBookResortActivity:
                break;

            case R.id.rl_pre_book_offers: {
                Bundle bundle = new Bundle();
                bundle.putInt("RESORT_ID", resortId);

                if (voucherNo != null && !voucherNo.isEmpty())
                    bundle.putInt("BOOKING_ID_PREPURCHASE", Integer.parseInt(voucherNo));

                bundle.putBoolean("isComingFromBookingConfirmation", true);
                // Copies the list received from request 155, so prePurchaseDetailsList must have
                // been filled by that response before this offers panel is tapped.
                bundle.putSerializable("prepurchaseActivityList", new ArrayList<>(prePurchaseDetailsList));

                Intent intent = new Intent(this, PrePurchaseListActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
            break;

            case R.id.rlt_csplit_rounded_voucher:
            case R.id.rlt_wsplit_rounded_voucher:
                // getting booking number instead of waitlist number
                voucherNo = reservationId;
                // voucherNo keeps the reservation id after this click, so later feedback and
                // activity screens use it as well.
                checkStoragePermissionAndDownload();
                break;

            case R.id.rlt_rounded_voucher:
                checkStoragePermissionAndDownload();
                break;
            default:
                Logger.logError(className, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * The order matters. Extras and the theme are settled before super.onCreate and
     * setContentView, views are bound before any data is applied, and the payment setup runs last
     * because it reads the fields that applyBookingData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        handler = new Handler();
        bundleList = new ArrayList<>();

        extras = getIntent().getExtras();
        // The key "cirucit booking" marks a circuit booking. Its stops arrive as "cirucit resorts
        // data0" to "cirucit resorts data2", and missing slots are skipped.
        if (extras != null &&
                extras.containsKey("cirucit booking")) {
            isCircuitBooking = true;

            for (int i = 0; i < 3; i++) {
                Bundle bundle = extras.getBundle("cirucit resorts data" + i);
                if (bundle != null) {
                    // Failed stops are kept out of bundleList, and their reasons are joined with
                    // <br/> tags. One failure gives the heading, two breaks, "Name:", two breaks
                    // and then the reason.
                    if (bundle.containsKey("Error occured")) {
                        if (errorMessage.isEmpty())
                            errorMessage = "Failed booking(s) with following reason(s) <br/> <br/>";
                        else errorMessage += "<br/> <br/>";
                        errorMessage += bundle.getString("RESORT_SHORT_NAME", "") + ": <br/> <br/>" +
                                bundle.getString("Error occured");
                    } else {
                        bundleList.add(bundle);
                    }
                }
            }

            // The first successful stop provides the fields at start-up. This throws when every
            // stop failed and bundleList is empty.
            readIntentExtras(bundleList.get(0));
        } else {
            readIntentExtras(extras);
        }

        if (isCircuitBooking) {
            // Circuit bookings always use the base theme, which overrides the theme that
            // readIntentExtras set.
            setTheme(R.style.AppTheme);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_confirmed);
        bindViews();
        setupPrePurchaseView();
        setupReferAndEarn();

        if (isCircuitBooking) {
            setupCircuitRecycler();
            // The first stop is shown first, matching the tile that setupCircuitResorts selects.
            applyBookingData(bundleList.get(0));
            setupCircuitResorts();
        } else {
            applyBookingData(extras);
        }

        setupFragmentAndPayment();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logDebug(className, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The toolbar's up button leaves through returnToHome, like back and the close icons.
            case android.R.id.home:
                returnToHome();
                return true;
            default:
                Logger.logError(className, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag set after this makes onResume reload the selected activities, in case the
        // member added some on another screen.
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
        isFeedbackSubmitted = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 2005:
                // Only the first result is checked, and the download is retried only when it was
                // granted. A denial leaves the screen as it was, with no message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    requestData(115);
                }
                break;
            default:
                Logger.logInfo(className, "Wrong case selection");
                break;

        }
    }

    /**
     * Logs the screen view, asks the offer adapter to refresh and, after any pause, reloads the
     * activities already added to the booking.
     */
    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenBookingConfirmation(this, true);
        if (prePurchaseAdapter != null) {
            prePurchaseAdapter.refreshResorts();
        }
        if (isFeedbackSubmitted) {
            loadPrePurchaseOffers();
        }
    }

    /**
     * Swaps in the chip-filtered list, so positions in later onActivityClick calls index this
     * list.
     */
    @Override
    public void onCategorySelected(ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseActivityList) {
        prePurchaseList = prePurchaseActivityList;
        prePurchaseAdapter.setBookings(prePurchaseActivityList);
    }

    @Override
    public void onItemSelected(int prevPos, int pos) {
        // The plain, confirmed and waitlisted summary lists are cleared here, so no rows remain
        // from the previously shown resort.
        bookingSummaryLayout.removeAllViews();
        confirmSummaryLayout.removeAllViews();
        waitlistSummaryLayout.removeAllViews();
        // pos indexes bundleList and circuitResortList together. The new stop's fields are read,
        // the summary and fee cards are rebuilt, and then the feedback form is restored or hidden
        // for that stop.
        final Bundle bundle = bundleList.get(pos);
        readIntentExtras(bundle);
        applyBookingData(bundle);
        setupFragmentAndPayment();
        showFeedbackSection();
        circuitResortList.get(prevPos).setSelected(false);
        circuitResortList.get(pos).setSelected(true);
        // The old tile views are removed and a new adapter is set with pos as its selection, so
        // the highlighted tile matches the selected flags set just above.
        circuitRecyclerView.removeAllViews();
        CircuitResortAdapter circuitResortAdapter = new CircuitResortAdapter(circuitResortList, pos, this, this);
        circuitRecyclerView.setAdapter(circuitResortAdapter);
    }

}
