/*
 * Builds a bottom-anchored dialog that shows per-night and total charges for a booking, either
 * IEF/access fees or guest fees. The constructor pulls a room grid, check-in and check-out dates
 * in dd/MM/yyyy, a fee total and a resort id out of one of four booking model types and stores
 * them in fields. onCreate later reads those fields to fill the layout. accessMode picks which fee
 * branch is shown. If the model is null or of another type, every copied field stays null.
 */
package co.miderel.mahindraholidays;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import co.miderel.mahindraholidays.activities.ModifyBookingModel;
import co.miderel.mahindraholidays.models.AllHolidaysModel;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingDetailResponseModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * The dialog must be constructed before onCreate runs, because onCreate only reads the fields the
 * constructor fills.
 */
public class IefGuestChargesDialog extends Dialog {
    private Context context;
    private String roomType;
    private String checkInDate;
    private String checkOutDate;
    private String iefAmount;
    private String guestFeeAmount;
    /**
     * True selects the IEF/access fee display and false selects the guest fee display; onCreate
     * unboxes it, so it must not be null.
     */
    private Boolean accessMode;

    private String resortId;
    /**
     * Holds the result of the resort lookup in onCreate's access branch; a value of 1 selects the
     * access labels, anything else the IEF labels.
     */
    private int roomCount = 1;

    public IefGuestChargesDialog(Context context,
                                 int themeResId, Boolean accessMode,
                                 Object dataModel, IEFGuestFeeModel iefGuestFeeModel) {
        super(context, themeResId);
        this.accessMode = accessMode;
        this.context = context;
        // A null model leaves the grid, dates, amounts and resort id unset; onCreate then writes
        // null values into the address line and stops at the empty-grid check.
        if (dataModel == null) {
            return;
        }
        if (dataModel instanceof AllHolidaysModel) {
            AllHolidaysModel allHolidaysModel = (AllHolidaysModel) dataModel;
            // Upcoming holidays carry their grid and dates in the upcoming fields, while every
            // other holiday type uses the block fields and a grid corrected through CommonUtils.
            if (allHolidaysModel.holidayType.equals(AllHolidaysModel.HolidayType.UPCOMING)) {
                roomType = allHolidaysModel.getRoomType();
                checkInDate = DateUtils2.convertDateFormat("M/d/yyyy hh:mm:ss a",
                        "dd/MM/yyyy",
                        allHolidaysModel.checkInDateUpComing);
                checkOutDate = DateUtils2.convertDateFormat("M/d/yyyy hh:mm:ss a",
                        "dd/MM/yyyy",
                        allHolidaysModel.checkoutDateUpComing);
            } else {
                roomType = CommonUtils.correctRoomGrid(allHolidaysModel.roomGrid, "yyyy-MM-dd");
                checkInDate = DateUtils2.convertDateFormat("M/d/yyyy hh:mm:ss a",
                        "dd/MM/yyyy",
                        allHolidaysModel.checkInDateBlock);
                checkOutDate = DateUtils2.convertDateFormat("M/d/yyyy hh:mm:ss a",
                        "dd/MM/yyyy",
                        allHolidaysModel.checkoutDateBlock);
            }
            iefAmount = allHolidaysModel.getIEFAmount();
            guestFeeAmount = allHolidaysModel.getGFAmt();
            resortId = allHolidaysModel.getResortId();
        } else if (dataModel instanceof BookingConfirmationRequestModel && iefGuestFeeModel != null) {
            BookingConfirmationRequestModel confirmationRequestModel = (BookingConfirmationRequestModel) dataModel;
            roomType = confirmationRequestModel.gettRoomGrid();
            checkInDate = DateUtils2.convertDateFormat("yyyy-MM-dd",
                    "dd/MM/yyyy",
                    confirmationRequestModel.getCheckInDate());
            checkOutDate = DateUtils2.convertDateFormat("yyyy-MM-dd",
                    "dd/MM/yyyy",
                    confirmationRequestModel.getCheckOutDate());
            iefAmount = iefGuestFeeModel.getTotalIEFee();
            guestFeeAmount = iefGuestFeeModel.getTotalGuestFee();
            resortId = confirmationRequestModel.getResortId();
        } else if (dataModel instanceof BookingDetailResponseModel.BookingDetail){
            BookingDetailResponseModel.BookingDetail previousBookingModel = (BookingDetailResponseModel.BookingDetail) dataModel;
            roomType = previousBookingModel.roomTypeGrid;
            checkInDate = DateUtils2.convertDateFormat("M/d/yyyy hh:mm:ss a",
                    "dd/MM/yyyy",
                    previousBookingModel.checkinDate);
            checkOutDate = DateUtils2.convertDateFormat("M/d/yyyy hh:mm:ss a",
                    "dd/MM/yyyy",
                    previousBookingModel.checkOutDate);
            iefAmount = previousBookingModel.getIEFAmount();
            guestFeeAmount = previousBookingModel.getGFAmt();
            resortId = previousBookingModel.resortId;
        } else if (dataModel instanceof ModifyBookingModel) {
            ModifyBookingModel modifyBookingModel = (ModifyBookingModel) dataModel;
            roomType = modifyBookingModel.getRoomGrid();
            checkInDate = DateUtils2.convertDateFormat("yyyy-MM-dd",
                    "dd/MM/yyyy",
                    modifyBookingModel.getCheckInDate());
            checkOutDate = DateUtils2.convertDateFormat("yyyy-MM-dd",
                    "dd/MM/yyyy",
                    modifyBookingModel.getCheckOutDate());
            iefAmount = modifyBookingModel.getIEFAmount();
            guestFeeAmount = modifyBookingModel.getGuestFeeAmount();
            resortId = modifyBookingModel.getResortId();
        }
    }

    /**
     * Returns without showing when no context was given, and skips show() when the dialog is
     * already visible, so repeated taps do not stack calls.
     */
    public void showIfNotShowing() {
        if (context == null) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ief_guest_charges);
        TextView tvAddress = findViewById(R.id.tvAddress);
        TextView tvChargesTitle = findViewById(R.id.tvChargesTitle);
        TextView tvTextNoOfRooms = findViewById(R.id.tvTextNoOfRooms);
        TextView tvPerNightCharges = findViewById(R.id.tvPerNightCharges);
        TextView tvNoOfRooms = findViewById(R.id.tvNoOfRooms);
        TextView tvTotalCharges = findViewById(R.id.tvTotalCharges);
        TextView tvTextPerNight = findViewById(R.id.tvTextPerNight);
        TextView tvTotalAmtPayable = findViewById(R.id.tvTotalAmtPayable);
        setCancelable(true);
        // The window is stretched to full width and wrapped in height, then pinned to the bottom,
        // which makes the dialog behave like a bottom sheet.
        Objects.requireNonNull(getWindow())
                .setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // The resort label is looked up by id, so the address line reads, for example, "Label,
        // 01/05/2024 to 03/05/2024".
        tvAddress.setText(
                String.format("%s, %s to %s",
                        ResortDatabaseHelper.getInstance(context).getResortLabel(resortId),
                        checkInDate, checkOutDate));

        // With no grid, the room counts and per-night values cannot be derived, so the charge
        // views keep their layout defaults.
        if (roomType == null || roomType.length() == 0) {
            Logger.logError(CommonUtils.class.getSimpleName(), "room grid is null");
            return;
        }

        String tvPerNightChargesVal, tvChargesTitleVal, tvTextPerNightVal, tvChargesPayableLabelVal;
        // Empty pieces, such as the one left by a trailing "|", are skipped below. For example,
        // "A1|B2|" gives the counts [1, 2].
        String[] split = roomType.split("\\|");
        // the last character of each grid entry is its room count
        ArrayList<Integer> roomsCount = new ArrayList<>();
        for (String s : split) {
            if (!s.equals("")) {
                roomsCount.add(Integer.parseInt(s.substring(s.length() - 1)));
            }
        }
        // The sum of the counts is the divisor for IEF/access fees; with [1, 2] it is 3.
        int noOfRooms = 0;
        for (Integer integer : roomsCount) {
            noOfRooms = noOfRooms + integer;
        }
        // The largest single count is the divisor for guest fees; with [1, 2] it is 2.
        int maxVal = Collections.max(roomsCount);
        if (accessMode) {
            roomCount = ResortDatabaseHelper.getInstance(context).getVillaResortId(Integer.parseInt(resortId));
            if (roomCount == 1) {
                tvChargesTitleVal = context.getString(R.string.title_access);
                tvTextPerNightVal = context.getString(R.string.access_charges_per_night);
                tvChargesPayableLabelVal = context.getString(R.string.total_access_fees_payable);

                tvNoOfRooms.setText(String.valueOf(noOfRooms));
                tvTextNoOfRooms.setText(R.string.no_of_nights_rooms);
            } else {
                tvChargesTitleVal = context.getString(R.string.title_ief);
                tvTextPerNightVal = context.getString(R.string.ief_charges_per_night);
                tvChargesPayableLabelVal = context.getString(R.string.total_ief_charges_payable);

                tvNoOfRooms.setText(String.valueOf(noOfRooms));
                tvTextNoOfRooms.setText(R.string.no_of_nights_rooms);
            }
            try {
                // The per-night value uses integer division, so the remainder is dropped. For
                // example, "1000" over 3 rooms shows 333. A non-numeric amount is caught and shown
                // as 0.
                tvPerNightChargesVal = noOfRooms != 0 ? context.getString(R.string.INR_symbol) + " " + (Integer.parseInt(iefAmount) / noOfRooms) : context.getString(R.string.INR_symbol) + " 0";
            } catch (Exception e) {
                tvPerNightChargesVal = context.getString(R.string.INR_symbol) + " 0";
                Logger.logVerbose("TAG", "" + e.getMessage());
            }
            // The total is the raw amount string with ".00" appended, so it is not reformatted
            // even when the amount is not numeric.
            tvTotalCharges.setText(String.format("%s %s", context.getString(R.string.INR_symbol), iefAmount + ".00"));
        } else {
            tvChargesTitleVal = context.getString(R.string.title_guest);
            tvTextPerNightVal = context.getString(R.string.guest_charges_per_night);
            tvChargesPayableLabelVal = context.getString(R.string.total_guest_charges_payable);

            // In the guest branch the rooms field shows the largest count, not the sum.
            tvNoOfRooms.setText(String.valueOf(maxVal));
            try {
                // A guest fee of "500" with a largest count of 2 gives 250. A parse error or
                // division by zero falls back to 0.
                tvPerNightChargesVal = context.getString(R.string.INR_symbol) + " " + (Integer.parseInt(guestFeeAmount) / maxVal);
            } catch (Exception e) {
                tvPerNightChargesVal = context.getString(R.string.INR_symbol) + " 0";
            }
            tvTotalCharges.setText(String.format("%s %s", context.getString(R.string.INR_symbol), guestFeeAmount + ".00"));
        }
        tvChargesTitle.setText(tvChargesTitleVal);
        tvTextPerNight.setText(tvTextPerNightVal);
        tvTotalAmtPayable.setText(tvChargesPayableLabelVal);
        // ".00" is appended to both the computed and the fallback per-night values, so the result
        // reads, for example, "₹ 250.00".
        tvPerNightCharges.setText(tvPerNightChargesVal + ".00");
    }
}
