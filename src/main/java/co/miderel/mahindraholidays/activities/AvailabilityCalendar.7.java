package co.miderel.mahindraholidays.activities;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TwoWayScrollView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.models.MinNightModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Calendar screen that turns the room grid selection into nights, points and rooms, applies
 * minimum-night and offer rules, and shows the booking popup.
 */
public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {
    // region Constant Members

    private final String logTag = AvailabilityCalendar.class.getSimpleName();

    // endregion

    // region Members

    private SimpleDateFormat dateFormat;
    private TwoWayScrollView calendarAdapter;
    private RecyclerView resortRecycler;
    private PopupWindow datePopup;
    private PopupWindow firstPopup;
    private PopupWindow bookingPopup;
    private ImageView adultsIcon;
    private TextView adultsLabelView;
    private TextView adultCountView;
    private ImageView infantsIcon2;
    private TextView infantCountView;
    private ImageView kidsIcon;
    private TextView titleView;
    private int calendarRows;
    private int calendarColumns;
    private RelativeLayout loadingLayout;
    private TextView activityCountText;
    private TextView activityText;
    private String apiEndDate;
    private String apiStartDate;
    DatabaseHelper dataManager;
    private View rootView;
    private View calendarView;
    private View overlayView;
    private boolean isCalendarLoaded, isCircuitBooking = false;
    int totalRooms;
    private double totalPrice;
    private String memberType, selectedSeason;
    private int adultsCount = 2, kidsCount = 0, infantsCount = 0, initialAdults, initialKids, initialInfants;
    private View aboveActivityView;
    private String bookingDate;
    private boolean blockUnavailable;
    private int minimumNights;
    private String bookingMessage = "", bookingSubMessage = "";
    private String arrivalDate;
    private LinkedHashMap<String, Integer> seasonIndexMap = new LinkedHashMap<>();
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private boolean isCalendarLoaded2 = false;
    Boolean isOfferApplied = false;
    Double amountValue = 0.0;
    private String couponCode;
    int nightCount = 0, resortId;
    private SelectedCircuitResorts selectedResorts;
    private ConstraintLayout circuitBookingLayout;
    OfferForAvailabilityCalendarModel selectedOffer;

    // endregion

    // region Other Methods

    private void initVariables() {
        Logger.logVerbose(logTag, "initVariables");
        dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        apiStartDate = AppPreferences.getMemberId(this);
        apiEndDate = AppPreferences.getContractId(this);
        dataManager = DatabaseHelper.getInstance(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Grid cell sizes come from screen width: 15% for columns and 10% for rows. For example,
        // 1080 px gives 162 and 108.
        calendarColumns = (15 * width) / 100;
        calendarRows = (10 * width) / 100;
        // A zero count shows the unselected icon, and any other count shows the selected icon.
        if (adultsCount == 0) {
            adultsIcon.setImageResource(R.drawable.un_adults);
        } else {
            adultsIcon.setImageResource(R.drawable.adults);
        }
        if (infantsCount == 0) {
            infantsIcon2.setImageResource(R.drawable.infants);
        } else {
            infantsIcon2.setImageResource(R.drawable.selected_infants);
        }
        if (kidsCount == 0) {
            kidsIcon.setImageResource(R.drawable.kids);
        } else {
            kidsIcon.setImageResource(R.drawable.selected_kids);
        }
        adultCountView.setText(String.valueOf(adultsCount));
        infantCountView.setText(String.valueOf(infantsCount));
        titleView.setText(String.valueOf(kidsCount));
        adultsLabelView.setText(memberType);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        if (tvSearch != null) {
            if (isCircuitBooking) {
                tvSearch.setText(R.string.availability_calendar);
                findViewById(R.id.tv_title).setVisibility(View.GONE);
            } else {
                tvSearch.setText(dataManager.getResortShortNameById(resortId));
            }
        }
        if (isCircuitBooking) {
            circuitBookingLayout.setVisibility(View.VISIBLE);
            // One grid column per resort in the circuit, so all resorts sit on a single row.
            GridLayoutManager layoutManager = new GridLayoutManager(this, selectedResorts.getResortIds().size());
            resortRecycler.setLayoutManager(layoutManager);
            resortRecycler.setAdapter(new OfferAdapter(selectedResorts, this, AvailabilityCalendar.this));
            setUpResortReorder();
        } else {
            circuitBookingLayout.setVisibility(View.GONE);
        }
    }

    private void updateSelectedBar() {
        // The activities bar is shown only for a single-resort booking with a known resort id.
        if (resortId > 0 && !isCircuitBooking) {
            List<PrePurchaseListModel.PrePurchaseDetails> activitiesList = ((ApplicationClass) getApplication()).getPrePurchaseDetails(resortId);
            if (activitiesList.size() > 0) {
                loadingLayout.setVisibility(View.VISIBLE);
                aboveActivityView.setVisibility(View.VISIBLE);
                activityCountText.setText(String.valueOf(activitiesList.size()));
                String Years = getString(R.string.activities_selected);
                SpannableString ss = new SpannableString(Years);
                // The span starts at a fixed offset of 21 characters, so the string resource must
                // be longer than that.
                ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary40)), 21, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan(12, true), 21, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                activityText.setText(ss);
            } else {
                loadingLayout.setVisibility(View.GONE);
                aboveActivityView.setVisibility(View.GONE);
            }
        }
    }

    private void showSelectedPopUp() {
        Logger.logVerbose(logTag, "showSelectedPopUp");
        if (isFinishing() || isDestroyed())
            return;
        // The overlay is hidden only when the date popup is not showing, since it stays behind
        // that popup.
        if (!datePopup.isShowing())
            overlayView.setVisibility(View.GONE);
        double consecutiveMaxCount = 0;
        int totalMaxCount = 0;
        int count = 0;
        double price = 0;
        totalPrice = 0;
        totalRooms = 0;
        int nightCount = 0;
        boolean isPreSelected = false;
        boolean isRoomSelected = false;
        boolean isCircuitUnavailable = false;
        boolean isAnyRoomAdded = false;
        ParentProcessingModel firstSelectedModel = null;
        ArrayList<MinNightModel> maxRoomList = new ArrayList<>();
        ArrayList<MinNightModel> selectedRoomList = new ArrayList<>();
        ArrayList<MinNightModel> itemList = new ArrayList<>();
        ArrayList<ProcessingModel> list = new ArrayList<>();
        if (parentModels != null && parentModels.size() > 0) {
            // Index 0 is skipped, and month divider rows are skipped below, so only date rows
            // count as nights.
            for (int j = 1; j < parentModels.size(); j++) {
                count = 0;
                price = 0;
                boolean isNightCount = false;
                if (parentModels != null && parentModels.get(j) != null) {
                    if (parentModels.get(j).isMonthDivider)
                        continue;
                    selectedRoomList = new ArrayList<>();
                    for (ProcessingModel model : parentModels.get(j).list) {
                        if (model != null) {
                            if (model.selectedRoomCount > 0) {
                                if (!isCircuitUnavailable) {
                                    // Stays true once any selected room is found with no
                                    // availability; later, availability-based shortening of the
                                    // minimum stay is then turned off.
                                    isCircuitUnavailable = model.availableRoomCount <= 0;
                                }
                                if (firstSelectedModel == null) {
                                    firstSelectedModel = parentModels.get(j);
                                }
                                // A pre-selected room counts as changed only when its selected
                                // count differs from the count it was pre-selected with.
                                if (!isPreSelected && model.isPreSelected && model.selectedRoomCount != model.preSelectedCount) {
                                    isPreSelected = true;
                                } else if (!isRoomSelected && !model.isPreSelected) {
                                    isRoomSelected = true;
                                }
                                isNightCount = true;
                                selectedRoomList.add(new MinNightModel(co.miderel.mahindraholidays.models.RoomType, model.selectedRoomCount));
                                // A new selection clears the availability gathered so far, so
                                // itemList ends up holding only the nights after the last selected
                                // block.
                                itemList.clear();
                                list.add(model);
                                // Set back to false so the unselected nights right after this
                                // block are collected again. The first empty row sets it to true.
                                isAnyRoomAdded = false;
                            } else if (model.selectedRoomCount == 0) {
                                if (!isPreSelected) {
                                    isPreSelected = model.isPreSelected && model.selectedRoomCount != model.preSelectedCount;
                                }
                            }

                            // Availability of the nights right after the selected block
                            if (!isAnyRoomAdded) {
                                itemList.add(new MinNightModel(co.miderel.mahindraholidays.models.RoomType, model.availableRoomCount));
                            }

                            count += model.selectedRoomCount;
                            // Points for a night add up as rooms times TotalDaysRequired. For
                            // example, 2 rooms at 1.5 each give 3.0.
                            price += model.selectedRoomCount * model.TotalDaysRequired;
                            model.isPressed = false;
                            if (model.availableRoomCount < model.selectedRoomCount) {
                                isOfferApplied = true;
                            }
                        }
                    }
                }
                // A row with any selected room adds one night, and its points and rooms go into
                // the totals.
                if (isNightCount) {
                    nightCount++;
                    itemList.clear();
                    totalPrice += price;
                    totalRooms += count;
                    // Keeps the room mix of the costliest night. It is the base price when the
                    // stay falls short of the minimum.
                    if (price > consecutiveMaxCount) {
                        maxRoomList.clear();
                        maxRoomList.addAll(selectedRoomList);
                        consecutiveMaxCount = price;
                    }
                    if (count > totalMaxCount)
                        totalMaxCount = count;
                } else {
                    // The first empty row after a selection stops itemList from growing, so only
                    // that next night's availability is compared.
                    isAnyRoomAdded = true;
                }
            }
        } else
            nightCount = 0;
        // With nothing selected there is no season to read and no date range, so the grid is only
        // refreshed.
        if (firstSelectedModel == null) {
            if (calendarAdapter != null)
                calendarAdapter.notifyDataSetChanged();
            return;
        }
        int skipMinimumNightRule = DatabaseHelper.getInstance(AvailabilityCalendar.this).getSkipMinimumNightRule(resortId);
        if (skipMinimumNightRule == 1) {// Resort skips the minimum night rule, so one night is enough
            minimumNights = 1;
            bookingMessage = "";
            bookingSubMessage = "";
        } else {
            // The season of the first selected night sets the minimum stay for the whole
            // selection.
            switch (CommonUtils.getSeasonBySeasonValue(firstSelectedModel.season)) {
                case PURPLE:
                case RED:
                    minimumNights = 3;
                    bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                    bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking3);
                    break;
                case WHITE:
                case BLUE:
                    minimumNights = 2;
                    bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                    bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
                    break;
                default:
                    minimumNights = 2;
                    bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                    bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
                    break;
            }
        }
        boolean isComparisonAvailable = false;
        // True when the night after the block has at least as many rooms of a matching type as the
        // costliest night, meaning the stay could be extended.
        for (MinNightModel model1 : itemList) {
            for (MinNightModel model2 : maxRoomList) {
                if (model1.roomType.equals(model2.roomType)) {
                    if (model1.roomCount >= model2.roomCount) {
                        isComparisonAvailable = true;
                    }
                }
            }
        }
        if (isCircuitUnavailable) {
            isComparisonAvailable = true;
        }
        // selectedIndex is the night count that gets charged. It becomes the stored minimum at the
        // end of this method.
        int selectedIndex = minimumNights;
        // A short stay that cannot be extended is charged for the nights actually chosen. One that
        // could be extended is charged the full minimum, costliest night times the minimum. For
        // example, 1 night at 4.0 against a minimum of 3 that can be extended gives 12.0.
        if (nightCount < selectedIndex) {
            if (selectedIndex == 3 && nightCount == 1 && !isComparisonAvailable) {
                selectedIndex = 1;
            } else if (minimumNights == 3 && nightCount == 2 && !isComparisonAvailable) {
                selectedIndex = 2;
            } else if (minimumNights == 2 && nightCount == 1 && !isComparisonAvailable) {
                selectedIndex = 1;
            }

            totalPrice = selectedIndex * consecutiveMaxCount;
        }
        String points = "0.0";
        // totalPrice + "" is never empty, so this check always passes. Formatting errors fall back
        // to "0.0".
        if (!StringUtils.isEmpty(totalPrice + "")) {
            try {
                points = CommonUtils.formatOneDecimal(Double.parseDouble(totalPrice + ""));
            } catch (Exception e) {
                e.fillInStackTrace();
                points = "0.0";
            }
        }
        if (nightCount <= 1)
            ((TextView) calendarView.findViewById(R.id.tv_being_text)).setText(nightCount + " Night");
        else
            ((TextView) calendarView.findViewById(R.id.tv_being_text)).setText(nightCount + " Nights");
        // Stores the local count in the field, which the local variable hides inside this method.
        this.nightCount = nightCount;
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1")) {
            if (selectedOffer.isSpecialOffer) {
                bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
                bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
            } else {
                // For non-special offers, the offer's minValue replaces the season minimum when it
                // parses to a positive number. Note that selectedIndex was worked out earlier, so
                // this value is overwritten again at the end of the method.
                int tempCount = minimumNights;
                try {
                    tempCount = Integer.parseInt(selectedOffer.minValue);
                } catch (NumberFormatException e) {
                    Logger.logError(logTag, e.toString());
                }
                if (tempCount > 0)
                    minimumNights = tempCount;
            }

        }

        try {
            if (!StringUtils.isEmpty(points)) {
                // The label is singular up to 1.0 points and plural above that.
                if (Double.parseDouble(points) <= 1) {
                    ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("(" + points + ") Day");
                } else
                    ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("(" + points + ") Days");

            }
            amountValue = Double.parseDouble(points);
        } catch (Exception e) {
            Logger.logError(logTag, e.toString());
        }

        // Special offers need two nights, or one when the resort skips the rule. Points are
        // cleared, and rooms are shown as complimentary nights.
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && selectedOffer.isSpecialOffer) {
            if (skipMinimumNightRule != 1)
                selectedIndex = 2;
            else
                selectedIndex = 1;

            if (nightCount < selectedIndex) {
                if (selectedIndex == 2 && nightCount == 1 && !isComparisonAvailable) {
                    selectedIndex = 1;
                }

                totalPrice = selectedIndex * consecutiveMaxCount;
                // totalRooms is scaled only when the stay falls short. Otherwise it stays as the
                // sum of selected rooms.
                totalRooms = selectedIndex * totalMaxCount;
            }

            // Complimentary nights cost no points, whatever the scaling above computed.
            totalPrice = 0;
            ((TextView) calendarView.findViewById(R.id.tv_being_text)).setText(totalRooms + " Complimentary Nights");
            ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("");
        } else if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && !selectedOffer.isStatic) {
            totalPrice = 0;
            ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("");
        }

        // When unavailable dates are blocked and bookingDate is "3", the charged minimum is forced
        // to 2 nights.
        if (blockUnavailable && bookingDate != null && bookingDate.equalsIgnoreCase("3")) {
            bookingMessage = getResources().getString(R.string.you_are_trying_to_book_a_room_for);
            bookingSubMessage = getResources().getString(R.string.night_stay_however_as_per_the_booking2);
            selectedIndex = 2;
        }

        if (blockUnavailable) {
            ((TextView) calendarView.findViewById(R.id.tv_being_text_points)).setText("");
        }

        calendarView.findViewById(R.id.iv_proceed).setOnClickListener(AvailabilityCalendar.this);
        calendarView.findViewById(R.id.ll_reset).setOnClickListener(AvailabilityCalendar.this);

        // The check is on firstPopup, but the popup dismissed is bookingPopup.
        if (firstPopup != null)
            bookingPopup.dismiss();

        // The booking popup opens only when something changed from the initial state: a new room,
        // a changed pre-selection, or different guest counts.
        if (nightCount != 0) {
            if (!datePopup.isShowing())
                if (isRoomSelected || isPreSelected || adultsCount != this.initialAdults || kidsCount != initialKids || infantsCount != initialInfants)
                    if (firstPopup != null)
                        firstPopup.showAtLocation(rootView,
                                Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
        }

        if (calendarAdapter != null)
            calendarAdapter.notifyDataSetChanged();
        // Stored after the popup logic, so the minimum shown to the user is the adjusted charge
        // count and not the season minimum.
        this.minimumNights = selectedIndex;
        // list holds the selected models in grid order. Its first and last dates bound the season
        // date lookup. It is never empty here, since a selection exists.
        setSeasonDates(DateUtils2.getSeasonDateModels(DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", list.get(0).date),
                DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", list.get(list.size() - 1).date), "dd/MM/yyyy", seasonIndexMap));
    }

    // endregion
}
