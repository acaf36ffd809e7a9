package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TwoWayScrollView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.booking.CircuitBookingSummaryActivity;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.ResortsWithDates;
import co.miderel.mahindraholidays.models.SelectedCircuitResorts;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;
import com.google.android.material.snackbar.Snackbar;
import core.common.utils.NetworkUtils;
import core.common.ui.base.BaseActivity;
import java.util.ArrayList;
import java.util.HashMap;

// This file holds one section of the availability calendar activity. It builds the booking,
// modify, offer and selected-room popups, handles room clicks, and starts the booking summary.
// Members used here but declared in other sections:
//   private void handleBackNavigation()
//   private void applyOffer(OfferForAvailabilityCalendarModel model)
//   private int getPopupOffset(View view)
//   private void showSelectedPopUp()
public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {

    private final String TAG = AvailabilityCalendar.class.getSimpleName();
    private TextView infantCountText, kidCountText;
    private CalendarAdapter offerAdapter;
    private View calendarPopupLayout, anchorView, rootView, overlayView, calendarBottomView;
    private Spinner personSpinner;
    private String[] authorizedSignatoryOptions;
    private int infantsCount, kidsCount, infantCount, kidCount, adultCount;
    private TwoWayScrollView calendarAdapter;
    private PopupWindow offerPopup, firstPopup, calendarPopup, bookingPopup, datePopup;
    private TextView adultCountText;
    private SelectedCircuitResorts selectedCircuitResorts;
    OfferForAvailabilityCalendarModel selectedOffer;
    ContractListModel.Data contractListData;
    private boolean blockUnavailableRooms;
    private ImageView adultsIcon, kidsIcon, infantsIcon, adultsMinus, adultsPlus, kidsMinus, kidsPlus, infantsMinus, infantsPlus;
    int retryCount = 0;
    private int clickedArrayIndex, clickedItemIndex;
    private TextView roomName, countTv, legendTv, topLableOfBookingPopup;
    private int adultsCount = 2;
    private int selectedCount;
    private double totalPrice;
    private ArrayList<OfferForAvailabilityCalendarModel> contractListDataBeansList = new ArrayList<>();
    private ArrayList<ParentProcessingModel> parentProcessingModelsList = new ArrayList<>();
    private boolean isCalendarLoaded2 = false;
    String checkOutDate = "";
    String checkInDate = "";
    private String circuitResortsDestination = "";
    private double totalDaysUtilized = 0.0;

    public void initBookingPopup() {
        Logger.logVerbose(TAG, "popupBookingInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The anchor view is kept in a field because the arrow views are looked up in it after
        // each cell click.
        anchorView = layoutInflater.inflate(R.layout.popup_availability_calendar, (ViewGroup) rootView, false);
        bookingPopup = new PopupWindow(
                anchorView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Giving the popup a background drawable lets it close on an outside touch and on back.
        bookingPopup.setBackgroundDrawable(new BitmapDrawable());
        bookingPopup.setFocusable(true);
        roomName = anchorView.findViewById(R.id.tv_room_name);
        countTv = anchorView.findViewById(R.id.tv_count);
        View plusIV = anchorView.findViewById(R.id.iv_plus);
        View minusIV = anchorView.findViewById(R.id.iv_minus);
        View doneButton = anchorView.findViewById(R.id.btn_done);
        View cancelButton = anchorView.findViewById(R.id.btn_cancel);
        plusIV.setOnClickListener(this);
        minusIV.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // Closing the booking popup in any way, including a touch outside it, brings back the
        // selected-rooms summary.
        bookingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSelectedPopUp();
            }
        });
    }

    public void initModifyPopup() {
        Logger.logVerbose(TAG, "popupModifyInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.popup_modify_availability_calendar, (ViewGroup) rootView, false);
        calendarPopup = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        calendarPopup.setAnimationStyle(R.style.PopUpAnimation);
        calendarPopup.setBackgroundDrawable(new BitmapDrawable());
        calendarPopup.setFocusable(true);
        // Closing the modify popup restores the selected-rooms summary, just as the booking popup
        // does.
        calendarPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showSelectedPopUp();
            }
        });
        RelativeLayout prsnTrvllngRL = view.findViewById(R.id.rl_person_travelling);
        adultCountText = view.findViewById(R.id.tv_adults_count);
        kidCountText = view.findViewById(R.id.tv_kids_count);
        infantCountText = view.findViewById(R.id.tv_infants_count);
        legendTv = view.findViewById(R.id.tv_person_travelling_selected);
        adultsIcon = view.findViewById(R.id.iv_adults);
        kidsIcon = view.findViewById(R.id.iv_kids);
        infantsIcon = view.findViewById(R.id.iv_infants);
        adultsMinus = view.findViewById(R.id.iv_adults_minus);
        adultsPlus = view.findViewById(R.id.iv_adults_plus);
        kidsMinus = view.findViewById(R.id.iv_kids_minus);
        kidsPlus = view.findViewById(R.id.iv_kids_plus);
        infantsMinus = view.findViewById(R.id.iv_infants_minus);
        infantsPlus = view.findViewById(R.id.iv_infants_plus);
        personSpinner = view.findViewById(R.id.sp_person_travelling);
        adultsMinus.setOnClickListener(this);
        adultsPlus.setOnClickListener(this);
        kidsMinus.setOnClickListener(this);
        kidsPlus.setOnClickListener(this);
        infantsMinus.setOnClickListener(this);
        infantsPlus.setOnClickListener(this);
        prsnTrvllngRL.setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_done_modify).setOnClickListener(this);

        adultCountText.setText(String.valueOf(adultsCount));
        kidCountText.setText(String.valueOf(kidsCount));
        infantCountText.setText(String.valueOf(infantsCount));

        // Remember the counts shown when the popup opens
        adultCount = adultsCount;
        infantCount = infantsCount;
        kidCount = kidsCount;

        // Minus is greyed at 0 and at 2 adults, and plus is greyed at 16. Any other count enables
        // both buttons.
        if (adultCount == 0) {
            adultsMinus.setImageResource(R.drawable.un_circle_minus);
            adultsPlus.setImageResource(R.drawable.circle_plus);
            adultsIcon.setImageResource(R.drawable.un_adults);
        } else if (adultCount == 2) {
            adultsMinus.setImageResource(R.drawable.un_circle_minus);
            adultsPlus.setImageResource(R.drawable.circle_plus);
            adultsIcon.setImageResource(R.drawable.adults);
        } else if (adultCount == 16) {
            adultsMinus.setImageResource(R.drawable.circle_minus);
            adultsPlus.setImageResource(R.drawable.un_circle_plus);
            adultsIcon.setImageResource(R.drawable.adults);
        } else {
            adultsMinus.setImageResource(R.drawable.circle_minus);
            adultsPlus.setImageResource(R.drawable.circle_plus);
            adultsIcon.setImageResource(R.drawable.adults);
        }

        // Infant minus is greyed at 0 and plus is greyed at 10. The infant icon turns to its
        // selected form once the count is above 0.
        if (infantCount == 0) {
            infantsMinus.setImageResource(R.drawable.un_circle_minus);
            infantsPlus.setImageResource(R.drawable.circle_plus);
            infantsIcon.setImageResource(R.drawable.infants);
        } else if (infantCount == 10) {
            infantsMinus.setImageResource(R.drawable.circle_minus);
            infantsPlus.setImageResource(R.drawable.un_circle_plus);
            infantsIcon.setImageResource(R.drawable.selected_infants);
        } else {
            infantsMinus.setImageResource(R.drawable.circle_minus);
            infantsPlus.setImageResource(R.drawable.circle_plus);
            infantsIcon.setImageResource(R.drawable.selected_infants);
        }

        // Kid minus is greyed at 0 and plus is greyed at 28. The kid icon turns to its selected
        // form once the count is above 0.
        if (kidCount == 0) {
            kidsMinus.setImageResource(R.drawable.un_circle_minus);
            kidsPlus.setImageResource(R.drawable.circle_plus);
            kidsIcon.setImageResource(R.drawable.kids);
        } else if (kidCount == 28) {
            kidsMinus.setImageResource(R.drawable.circle_minus);
            kidsPlus.setImageResource(R.drawable.un_circle_plus);
            kidsIcon.setImageResource(R.drawable.selected_kids);
        } else {
            kidsMinus.setImageResource(R.drawable.circle_minus);
            kidsPlus.setImageResource(R.drawable.circle_plus);
            kidsIcon.setImageResource(R.drawable.selected_kids);
        }


        // The current offer is applied last, after the counts and buttons above have been set.
        applyOffer(selectedOffer);


    }

    public void initModifyWarningPopup() {
        Logger.logVerbose(TAG, "popupModifyWaringInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.popup_booking_modify_availability_calendar, (ViewGroup) rootView, false);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePopup.dismiss();
                AnalyticsUtil.trackModifyBookingRules();

            }
        });
        datePopup = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        datePopup.setAnimationStyle(R.style.PopUpAnimation);
        datePopup.setFocusable(true);
        datePopup.setBackgroundDrawable(new BitmapDrawable());

        // The warning popup and the offer popup both hide the dimming overlay when they close.
        datePopup.setOnDismissListener(() -> overlayView.setVisibility(View.GONE));


    }

    public void initOfferPopup() {
        Logger.logVerbose(TAG, "popupOfferInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The offer list is inflated against the bottom bar view rather than the root view.
        View view = layoutInflater.inflate(R.layout.avai_offer_list, (ViewGroup) calendarBottomView, false);
        offerPopup = new PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT

        );
        offerPopup.setAnimationStyle(R.style.PopUpAnimation);
        offerPopup.setBackgroundDrawable(new BitmapDrawable());
        offerPopup.setFocusable(true);

        offerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                overlayView.setVisibility(View.GONE);
            }
        });

        RecyclerView rvOfferList = view.findViewById(R.id.rv_contracts);
        rvOfferList.setLayoutManager(new LinearLayoutManagerCustom(this));
        offerAdapter = new CalendarAdapter(this, contractListDataBeansList);
        rvOfferList.setAdapter(offerAdapter);

        // Mark the currently selected offer in the list
        if (selectedOffer != null) {
            int i = 0;
            for (; i < contractListDataBeansList.size(); i++) {
                OfferForAvailabilityCalendarModel offer = offerAdapter.getItem(i);
                offer.isSelected = contractListDataBeansList.get(i).offerId.equals(selectedOffer.offerId);
            }
            offerAdapter.notifyDataSetChanged();

        }

    }

    public void initSelectedPopup() {
        Logger.logVerbose(TAG, "popupSelectedInit");
        LayoutInflater layoutInflater = (LayoutInflater)
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        calendarPopupLayout = layoutInflater.inflate(R.layout.popup_selected_availability_calendar, (ViewGroup) rootView, false);

        firstPopup = new PopupWindow(
                calendarPopupLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The selected-rooms popup has no background drawable and does not close on an outside
        // touch. It is hidden only from code.
        firstPopup.setAnimationStyle(R.style.PopUpAnimation);
        firstPopup.setOutsideTouchable(false);
    }

    @Override
    public void onItemClicked(int parentIndex, int childIndex, View view) {
        Logger.logVerbose(TAG, "onItemClicked");
        // Without a network connection the click only shows a snackbar and closes the modify
        // popup. No cell state changes.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            calendarPopup.dismiss();
            return;
        }
        // With a chosen offer other than "-1", a cell with no free rooms can be opened only when
        // the offer is a special offer.
        if (selectedOffer != null && !selectedOffer.offerId.equals("-1") && parentProcessingModelsList.get(parentIndex).list.get(childIndex).availableRoomCount == 0
                && !selectedOffer.isSpecialOffer)
            return;

        // Clicks whose parent or child index falls outside the current model lists are ignored.
        if (parentProcessingModelsList.size() <= parentIndex)
            return;
        if (parentProcessingModelsList.get(parentIndex).list.size() <= childIndex)
            return;
        final ProcessingModel clickedItem = parentProcessingModelsList.get(parentIndex).list.get(childIndex);
        // Two flags can each stop clicks on cells with no free rooms. When neither is set, such a
        // cell opens as waitlisted below.
        if (blockUnavailableRooms && clickedItem.availableRoomCount == 0)
            return;

        if (isCalendarLoaded2 && clickedItem.availableRoomCount == 0)
            return;

        clickedArrayIndex = parentIndex;
        clickedItemIndex = childIndex;
        // The pressed flag is set on the shared model so the grid can highlight this cell once it
        // is refreshed.
        parentProcessingModelsList.get(parentIndex).list.get(childIndex).isPressed = true;
        // The room count in the popup starts at the count already chosen for this cell, or at 1
        // when none is chosen yet.
        selectedCount = clickedItem.selectedRoomCount;
        if (selectedCount == 0)
            selectedCount = 1;

        overlayView.setVisibility(View.VISIBLE);
        // The selected-rooms popup is hidden while the booking popup is open. Dismissing the
        // booking popup shows it again through its dismiss listener.
        firstPopup.dismiss();

        if (clickedItem.availableRoomCount == 0) {
            // The cell date arrives as "yyyy-MM-dd'T'HH:mm:ss" and is shown as "dd MMM". For
            // example, 2024-03-05T00:00:00 is shown as "05 Mar".
            roomName.setText(clickedItem.roomDesc + " " + getResources().getString(R.string.waitlisted) + " on " + DateUtils2.reformatDate(clickedItem.date, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"));
            roomName.setTextColor(getResources().getColor(R.color.fontOrange));
            roomName.setBackgroundResource(R.color.orangeBackgroundLight);
        } else {
            roomName.setText(clickedItem.roomDesc + " " + getResources().getString(R.string.avilable_small) + " on " + DateUtils2.reformatDate(clickedItem.date, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM"));
            roomName.setTextColor(getResources().getColor(R.color.fontGreen));
            roomName.setBackgroundResource(R.color.backgroundGreenLight);
        }


        if (selectedCount == 0)
            countTv.setText("1");
        else
            countTv.setText(String.valueOf(selectedCount));


        // A zero offset means the popup opens below the cell, so the upward arrow is used; any
        // other offset places it above the cell and the downward arrow is shown instead.
        final int popupOffSet = getPopupOffset(view);
        bookingPopup.showAsDropDown(view, 0, popupOffSet);

        final View v = view;

        // Point the popup arrow at the clicked cell once the popup is laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                ImageView arrowUp = anchorView.findViewById(R.id.iv_arrow_up);
                ImageView arrowDown = anchorView.findViewById(R.id.iv_arrow_down);
                if (popupOffSet == 0) {
                    arrowUp.setVisibility(View.VISIBLE);
                    arrowDown.setVisibility(View.GONE);


                    ViewGroup.LayoutParams params = arrowUp.getLayoutParams();
                    int[] grArr = {0, 0};
                    v.getLocationInWindow(grArr);
                    // The up-arrow view is widened to end at the cell's horizontal centre. For
                    // example, a cell at window x = 300 that is 120 wide gives a width of 360.
                    params.width = grArr[0] + (v.getWidth() / 2);
                    arrowUp.setLayoutParams(params);

                } else {
                    arrowUp.setVisibility(View.GONE);
                    arrowDown.setVisibility(View.VISIBLE);


                    ViewGroup.LayoutParams params = arrowDown.getLayoutParams();
                    int[] grArr = {0, 0};
                    v.getLocationInWindow(grArr);
                    // The down-arrow view is widened to the cell's right edge rather than its
                    // centre. The same 300/120 cell gives a width of 420.
                    params.width = grArr[0] + (v.getWidth());
                    arrowDown.setLayoutParams(params);
                }


                calendarAdapter.refresh();

            }
        }, 50);


    }

    @Override
    public void openBookingSummary() {
        Intent intent = new Intent(this, CircuitBookingSummaryActivity.class);
        intent.putExtra("TOTAL_DAYS_UTILIZED", totalDaysUtilized);
        HashMap<String, Bundle> bundleHashMap = new HashMap<>();
        boolean isDependent = false, isGuest = false;
        for (ResortsWithDates resortsWithDates : selectedCircuitResorts.getSelectedResorts()) {
            Bundle bundle = resortsWithDates.getConfirmationBundle();
            bundle.putString("CHECK_IN_DATE", checkInDate);
            bundle.putString("CHECK_OUT_DATE", checkOutDate);
            bundle.putString("cirucit resorts destination", circuitResortsDestination);
            bundleHashMap.put("cirucit resorts data" + selectedCircuitResorts.getSelectedResorts().indexOf(resortsWithDates), bundle);
            // Item 2 of the person-travelling array marks a dependent and item 3 marks a guest.
            // Any other member type leaves both flags false.
            String memberType = resortsWithDates.getConfirmationBundle().getString("MEMBER_TYPE");
            if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[2])) {
                isDependent = true;
            } else if (memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[3])) {
                isGuest = true;
            }
        }
        // The bundles travel through the application object instead of the intent. The
        // "fromAvailabilityCalender" extra is added only when that cache is set.
        if (getApplication() instanceof ApplicationClass) {
            intent.putExtra("fromAvailabilityCalender", true);
            ((ApplicationClass) getApplication()).setBundleCache(bundleHashMap);
        }

        prepareNavigation();
        // When a dependent is found, the dependent screen opens first; if a guest is also found,
        // the "GUEST" flag is added. With only a guest, the guest details screen opens. Otherwise
        // the booking summary opens directly. Every path carries the same extras.
        if (isDependent) {
            Intent intent1 = new Intent(this, DirectDependentActivity.class);
            intent1.putExtras(intent.getExtras());
            if (isGuest)
                intent1.putExtra("GUEST", true);
            startActivity(intent1);
        } else if (isGuest) {
            Intent intent2 = new Intent(this, ActivityGuestDetails.class);
            intent2.putExtras(intent.getExtras());
            startActivity(intent2);
        } else
            startActivity(intent);


    }


    @Override
    public void onBackPressed() {
        // Once a price has been built up, back is passed to the back-navigation handler. With no
        // price, the CleverTap source flag is cleared and the screen closes.
        if (totalPrice > 0) {
            handleBackNavigation();
        } else {
            CleverTapAnalytics.setStrSourceEnabled(false);
            finish();
        }
    }

}
