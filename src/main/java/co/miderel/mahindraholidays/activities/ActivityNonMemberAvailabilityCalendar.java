/*
 * Shows a scrollable table of room availability for one resort and lets the user pick a run of
 * nights for one room type, then passes that choice with the voucher and guest details to a
 * booking summary screen. onCreate reads the resort, voucher, guest and night count from the
 * intent, sets up views and defaults, and calls loadData(106) to fetch availability. onResponse
 * hands the result to buildCalendarData, which turns it into rows for CalendarAdapter and then
 * requests the about data with action 93. Cell taps come back through RoomSelectionListener into
 * onItemClicked, which marks the chosen cells and shows the proceed popup; the proceed button
 * opens the summary, and an OK result from it closes this screen too. The month labels and the
 * previous and next buttons work from monthJumps, which is filled while the rows are built.
 */
package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.customtwowayscroll.CalendarAdapter;
import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.customtwowayscroll.TableFixHeaders;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.NextClickModel;
import co.miderel.mahindraholidays.models.nonMember.AboutMideRelModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsAvailabilityDateModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsAvailabilityRoomDataModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsResortAvailabilityResponseModel;
import co.miderel.mahindraholidays.models.nonMember.RoomAvailabilityModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ActivityNonMemberAvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, ConfigLoader.ConfigCallback {

    private final String TAG = ActivityNonMemberAvailabilityCalendar.class.getSimpleName();

    /**
     * Zero-based Calendar.MONTH of the month now named in the labels, or -1 until
     * updateMonthLabels first runs, so that first call never returns early. The scroll methods add
     * 1 to compare it with the two-digit month in a yyyy-MM-dd string.
     */
    private int currentMonthIndex = -1;

    private TextView preMonthView;
    private TextView currentMonthView;
    private TextView nextMonthView;
    private TextView searchTextView;

    /**
     * Pixel widths handed to CalendarAdapter, set in initDefaults from the screen width.
     */
    private int cellWidth;
    private int firstColumnWidth;

    /**
     * Rows shown by the table, built by buildCalendarData. Row 0 is a header row with an empty
     * date whose cells carry the column room types; the others are day rows or month divider rows
     * (isMonthDivider).
     */
    private ArrayList<ParentProcessingModel> calendarItems = new ArrayList<>();

    private CalendarAdapter calendarAdapter;

    private TableFixHeaders calendarTable;

    /**
     * Dates in yyyy-MM-dd form; checkInDate picks the row setupCalendarAdapter scrolls to.
     */
    private String checkInDate, checkOutDate;

    /**
     * Kept so onMaintenanceConfig can cancel a ConfigLoader start that is still queued.
     */
    private Handler handler;
    private Runnable pendingRunnable;

    private PopupWindow popupWindow;
    private View rootView;

    private int resortId;

    /**
     * Set by onItemClicked for the current selection and read by openBookingSummary;
     * selectedCheckIn is yyyy-MM-dd.
     */
    private String selectedCheckIn;
    private String selectedRoomType;
    private String roomDescription;
    private SimpleDateFormat dateFormat;
    private DatabaseHelper resortHelper;
    /**
     * Month starts in row order. When the rows span more than one date, the first entry is the
     * first day row's date with position 0 (the header row), and each divider row adds its date
     * and row index. Used to scroll between months and to count months for the labels.
     */
    private ArrayList<NextClickModel> monthJumps = new ArrayList<NextClickModel>();
    private String voucherId, email, name, mobile, roomSubDescription;
    /**
     * Number of nights from the intent; both the selection in onItemClicked and the check-out date
     * span this many days.
     */
    private int days;

    /**
     * Finds the monthJumps entry whose month equals the one shown in the labels and scrolls to the
     * entry after it. The loop stops one short of the end so i + 1 stays in range, which means
     * nothing moves when the shown month is the last entry. Example: currentMonthIndex 3 gives
     * month 4, so an entry dated ...-04-... sends the table to the next entry's row.
     */
    private void scrollToNextMonth() {
        for (int i = 0; i < monthJumps.size() - 1; i++) {
            try {
                // Characters 5 and 6 of a yyyy-MM-dd date are the two-digit month; a short or
                // malformed date throws, the error is logged and the loop carries on.
                int month = Integer.parseInt(monthJumps.get(i).date.substring(5, 7));
                if (month == currentMonthIndex + 1) {
                    calendarTable.scrollToPosition(monthJumps.get(i + 1).position);
                    return;
                }
            } catch (Exception ex) {
                Logger.logError(TAG, ex.toString());
            }
        }
    }


    /**
     * Mirror of scrollToNextMonth: it starts at 1 so i - 1 is valid, and scrolls to the entry
     * before the one matching the shown month.
     */
    private void scrollToPreviousMonth() {
        for (int i = 1; i < monthJumps.size(); i++) {
            try {
                int month = Integer.parseInt(monthJumps.get(i).date.substring(5, 7));
                if (month == currentMonthIndex + 1) {
                    calendarTable.scrollToPosition(monthJumps.get(i - 1).position);
                    return;
                }
            } catch (Exception ex) {
                Logger.logError(TAG, ex.toString());
            }
        }
    }


    /**
     * Lists every day from start to end, both included, as yyyy-MM-dd strings by stepping a
     * millisecond time forward 24 hours at a time. Example: day 28 of a 30-day month to day 2 of
     * the next gives 28, 29, 30, 1 and 2. An end before the start gives an empty list, and if
     * either string fails to parse the stack trace is printed and the list comes back empty.
     */
    private ArrayList<String> getDatesBetween(String startDateString, String endDateString) {
        List<Date> dates = new ArrayList<Date>();
        ArrayList<String> strDates = new ArrayList<  >();
        DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate;
        Date endDate;
        try {
            startDate = df1.parse(startDateString);
            endDate = df1.parse(endDateString);
            long endTime = endDate.getTime();
            long curTime = startDate.getTime();
            while (curTime <= endTime) {
                dates.add(new Date(curTime));
                curTime += 1000 * 60 * 60 * 24;
            }
            for (int i = 0; i < dates.size(); i++) {
                Date result = dates.get(i);
                String date1 = df1.format(result);
                strDates.add(date1);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strDates;
    }


    /**
     * Binds views and the database helper and must run before initDefaults, which reads
     * searchTextView and resortHelper. It hides the infant, offer and first legend sections and
     * shows the second legend. The month labels start empty, and onMonthButtonClicked treats an
     * empty label as having no month in that direction.
     */
    private void initViews() {
        rootView = findViewById(R.id.root_view);
        calendarTable = findViewById(R.id.table);
        preMonthView = (TextView) findViewById(R.id.tv_pre_month);
        currentMonthView = (TextView) findViewById(R.id.tv_current_month);
        nextMonthView = (TextView) findViewById(R.id.tv_next_month);
        searchTextView = (TextView) findViewById(R.id.tv_search);
        preMonthView.setOnClickListener(this);
        nextMonthView.setOnClickListener(this);
        findViewById(R.id.ll_infant_info).setVisibility(View.GONE);
        findViewById(R.id.rl_offer).setVisibility(View.GONE);
        findViewById(R.id.iv_line).setVisibility(View.GONE);
        findViewById(R.id.ll_legend2).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_legend1).setVisibility(View.GONE);
        resortHelper = DatabaseHelper.getInstance(this);
        currentMonthView.setText("");
        preMonthView.setText("");
        nextMonthView.setText("");
    }


    /**
     * Without both dates from the intent, check-in becomes tomorrow and check-out is that date
     * plus days; with days 3, check-out is four days from today. The method also shows and tracks
     * the resort short name and sizes the cells.
     */
    private void initDefaults() {
        if ((checkInDate == null) || (checkOutDate == null)) {
            // set default check in and check out dates if they are not passed from search screen
            Calendar defaultCheckInDate = Calendar.getInstance();
            defaultCheckInDate.add(Calendar.DATE, 1);
            checkInDate = dateFormat.format(defaultCheckInDate.getTime());
            // This adds to the same Calendar, so check-out is counted from check-in and not from
            // today.
            defaultCheckInDate.add(Calendar.DATE, days);
            checkOutDate = dateFormat.format(defaultCheckInDate.getTime());

        }

        //get resort short name from db
        searchTextView.setText(resortHelper.getResortShortNameById(resortId));
        AnalyticsUtil.trackAvailabilityCalendarResort(CommonUtils.getDeviceId(ActivityNonMemberAvailabilityCalendar.this), resortHelper.getResortShortNameById(resortId));
        resortHelper = DatabaseHelper.getInstance(this);

        // calendar cell size
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // On a 1080-pixel-wide screen the first column gets 162 px and each other cell 108 px.
        firstColumnWidth = width * 15 / 100;
        cellWidth = width * 10 / 100;
    }


    /**
     * An empty label means updateMonthLabels found no month in that direction, so the tap does
     * nothing.
     */
    private void onMonthButtonClicked(int actionId) {
        switch (actionId) {
            case R.id.tv_pre_month: {
                if (!preMonthView.getText().toString().equals("")) {
                    scrollToPreviousMonth();
                }
                break;
            }
            case R.id.tv_next_month: {
                if (!nextMonthView.getText().toString().equals("")) {
                    scrollToNextMonth();
                }
                break;
            }
            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
        }
    }


    private void closeScreen() {
        finish();
    }


    /**
     * Turns the availability response into table rows in four steps: fill each room type's date
     * range, sort, group the entries by date into rows with month dividers, then pad every row to
     * one shared column order. A null response or a status other than 1 shows a server error and
     * leaves calendarItems as it was. monthJumps is cleared first because it is rebuilt along with
     * the rows.
     */
    private void buildCalendarData(GvmsResortAvailabilityResponseModel availabilityModel) {
        monthJumps.clear();

        if (availabilityModel != null && availabilityModel.getStatus() == 1) {
            ArrayList<RoomAvailabilityModel> roomAvailabilityModels = new ArrayList<>();
            for (GvmsAvailabilityRoomDataModel model : availabilityModel.getRoomData()) {
                if (model.getRoomType() != null && model.getDates() != null && model.getDates().size() != 0) {
                    ArrayList<String> showAvailbilityDate = new ArrayList<>();
                    // The range runs from the first to the last date the response lists for this
                    // room type, so any gap inside it becomes a zero-availability day; with listed
                    // days d1 and d3, day d2 is added with 0.
                    showAvailbilityDate = getDatesBetween(model.getDates().get(0).getDate(), model.getDates().get(model.getDates().size() - 1).getDate());
                    if (showAvailbilityDate != null && showAvailbilityDate.size() > 0) {
                        // days missing from the response are added with zero availability
                        for (String mDate : showAvailbilityDate) {
                            boolean isElemAvailable = true;
                            for (GvmsAvailabilityDateModel singleDateModel : model.getDates()) {
                                if (mDate.equalsIgnoreCase(singleDateModel.getDate())) {
                                    // A non-numeric available value makes Integer.parseInt throw
                                    // NumberFormatException, which this method does not catch.
                                    roomAvailabilityModels.add(new RoomAvailabilityModel(singleDateModel.getDate() + "T00:00:00", model.getRoomType(), Integer.parseInt(singleDateModel.getAvailable()), model.getRoomDesc()));
                                    isElemAvailable = false;
                                    break;
                                }
                            }
                            if (isElemAvailable) {
                                roomAvailabilityModels.add(new RoomAvailabilityModel(mDate + "T00:00:00", model.getRoomType(), Integer.parseInt("0"), model.getRoomDesc()));
                            }
                        }
                    }
                }
            }

            // The grouping below starts a new row whenever the date changes, so it relies on this
            // sort placing entries with the same date next to each other.
            Collections.sort(roomAvailabilityModels, RoomAvailabilityModel.COMPARE_BY_DATE);
            // An empty roomAvailabilityModels list, for example when no room type has any dates,
            // builds no rows and gives an empty table.
            String tempDte = roomAvailabilityModels.isEmpty() ? "" : roomAvailabilityModels.get(0).date;
            // Dates collects the cells for the date in tempDte, one per room type. Room types are
            // compared trimmed and ignoring case, so a repeated type on the same date keeps only
            // its first entry. A group is flushed into rows when the date changes, and also at the
            // last entry so that the final date is not lost.
            ArrayList<ProcessingModel> Dates = new ArrayList<>();
            ArrayList<ParentProcessingModel> parentList = new ArrayList<>();
            // Example: sorted entries (day 31, A), (day 31, B), (day 1, A), (day 1, B) give header
            // row 0, the day-31 row 1, divider row 2 and the day-1 row 3, with monthJumps at
            // positions 0 and 2.
            for (int i = 0; i < roomAvailabilityModels.size(); i++) {
                boolean alreadyListed = false;
                if (tempDte.equals(roomAvailabilityModels.get(i).date)) {
                    if (i == roomAvailabilityModels.size() - 1) {
                        for (ProcessingModel mProcessingModel : Dates) {
                            if (mProcessingModel.RoomType.trim().equalsIgnoreCase(roomAvailabilityModels.get(i).RoomType.trim())) {
                                alreadyListed = true;
                                break;
                            }
                        }
                        if (!alreadyListed) {
                            Dates.add(new ProcessingModel(roomAvailabilityModels.get(i).date, roomAvailabilityModels.get(i).RoomType, roomAvailabilityModels.get(i).Available, 0, 0, 0, false, roomAvailabilityModels.get(i).roomDesc));
                        }

                        // parentList can only be empty here when every entry shares one date; the
                        // header row then goes in before the single day row.
                        if (parentList.size() == 0) {
                            parentList.add(new ParentProcessingModel(parentList.size() + 1, resortHelper.getSeason(DateUtils2.reformatDate(tempDte, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"), resortId), "", Dates, false));
                        }

                        String tempMonth = DateUtils2.reformatDate(tempDte, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                        if (parentList.size() != 1) {
                            // A day part of 01 marks a new month, so a divider row goes in before
                            // the day row and its index is saved in monthJumps. The size check
                            // skips this right after the header row, so the first month never gets
                            // a divider.
                            if (tempMonth.substring(tempMonth.length() - 2, tempMonth.length()).equals("01") || tempMonth.substring(tempMonth.length() - 2, tempMonth.length()).equals("1")) {
                                parentList.add(new ParentProcessingModel(parentList.size() + 1, 4, tempDte, Dates, true));
                                monthJumps.add(new NextClickModel(Dates.get(0).date, parentList.size() - 1));
                            }
                        }
                        parentList.add(new ParentProcessingModel(parentList.size() + 1, 4, tempDte, Dates, false));

                    } else {
                        for (ProcessingModel mProcessingModel : Dates) {
                            if (mProcessingModel.RoomType.trim().equalsIgnoreCase(roomAvailabilityModels.get(i).RoomType.trim())) {
                                alreadyListed = true;
                                break;
                            }
                        }
                        if (!alreadyListed) {
                            Dates.add(new ProcessingModel(roomAvailabilityModels.get(i).date, roomAvailabilityModels.get(i).RoomType, roomAvailabilityModels.get(i).Available, 0, 0, 0, false, roomAvailabilityModels.get(i).roomDesc));
                        }
                    }


                } else {
                    // The first flush also adds the header row at index 0, with a season looked up
                    // for the first date, and records the first monthJumps entry at position 0.
                    // The header shares this Dates list with the first day row until the padding
                    // step below gives each row its own list.
                    if (parentList.size() == 0) {
                        monthJumps.add(new NextClickModel(Dates.get(0).date, parentList.size()));
                        parentList.add(new ParentProcessingModel(parentList.size() + 1, resortHelper.getSeason(DateUtils2.reformatDate(tempDte, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"), resortId), "", Dates, false));
                    }

                    String tempMonth = DateUtils2.reformatDate(tempDte, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                    if (parentList.size() != 1) {
                        if (tempMonth.substring(tempMonth.length() - 2, tempMonth.length()).equals("01") || tempMonth.substring(tempMonth.length() - 2, tempMonth.length()).equals("1")) {
                            parentList.add(new ParentProcessingModel(parentList.size() + 1, 4, tempDte, Dates, true));
                            monthJumps.add(new NextClickModel(Dates.get(0).date, parentList.size() - 1));
                        }
                    }
                    parentList.add(new ParentProcessingModel(parentList.size() + 1, 4, tempDte, Dates, false));

                    // The entry that changed the date starts the next group.
                    tempDte = roomAvailabilityModels.get(i).date;
                    Dates = new ArrayList<>();
                    Dates.add(new ProcessingModel(roomAvailabilityModels.get(i).date, roomAvailabilityModels.get(i).RoomType, roomAvailabilityModels.get(i).Available, 0, 0, 0, false, roomAvailabilityModels.get(i).roomDesc));

                    // If that entry is also the last, its one-cell group is flushed at once; the
                    // duplicate check finds the cell just added, so it is not added twice.
                    if (i == roomAvailabilityModels.size() - 1) {
                        for (ProcessingModel mProcessingModel : Dates) {
                            if (mProcessingModel.RoomType.trim().equalsIgnoreCase(roomAvailabilityModels.get(i).RoomType.trim())) {
                                alreadyListed = true;
                                break;
                            }
                        }
                        if (!alreadyListed) {
                            Dates.add(new ProcessingModel(roomAvailabilityModels.get(i).date, roomAvailabilityModels.get(i).RoomType, roomAvailabilityModels.get(i).Available, 0, 0, 0, false, roomAvailabilityModels.get(i).roomDesc));
                        }

                        if (parentList.size() == 0) {
                            parentList.add(new ParentProcessingModel(parentList.size() + 1, resortHelper.getSeason(DateUtils2.reformatDate(tempDte, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"), resortId), "", Dates, false));
                        }

                        String tempMonth1 = DateUtils2.reformatDate(tempDte, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
                        if (parentList.size() != 1) {
                            if (tempMonth1.substring(tempMonth1.length() - 2, tempMonth1.length()).equals("01") || tempMonth1.substring(tempMonth1.length() - 2, tempMonth1.length()).equals("1")) {
                                parentList.add(new ParentProcessingModel(parentList.size() + 1, 4, tempDte, Dates, true));
                                monthJumps.add(new NextClickModel(Dates.get(0).date, parentList.size() - 1));
                            }
                        }
                        parentList.add(new ParentProcessingModel(parentList.size() + 1, 4, tempDte, Dates, false));
                    }
                }

            }


            // maxRoomTypes ends as the largest number of room types found in any row, and
            // mParentProcessingModel is the first row with that many. Its order of room types
            // becomes the column order for every row.
            int maxRoomTypes = 0;
            ParentProcessingModel mParentProcessingModel = null;

            // find out which list contain max number of elements in it
            for (ParentProcessingModel model : parentList) {
                if (maxRoomTypes < model.list.size()) {
                    maxRoomTypes = model.list.size();
                    mParentProcessingModel = model;
                }
            }


            // Rebuilds each row's list in the template row's order. Cells whose room type matches
            // a template column are copied in that order, room types missing from the template are
            // left out, and each missing column gets a placeholder with an empty type and -1
            // available, inserted at that column's index. Example: with template A, B, C, a row C,
            // A becomes A, C and then A, placeholder, C.
            if (mParentProcessingModel != null) {
                // iterate all the list and add missing elements
                for (ParentProcessingModel mm : parentList) {
                    ArrayList<ProcessingModel> pmm = new ArrayList<>();
                    for (ProcessingModel m : mParentProcessingModel.list) {
                        for (int m1 = 0; m1 < mm.list.size(); m1++) {
                            if (m.RoomType.trim().equalsIgnoreCase(mm.list.get(m1).RoomType.trim())) {
                                pmm.add(mm.list.get(m1));
                            }
                        }
                    }

                    if (pmm.size() < maxRoomTypes) {
                        for (int g = 0; g < mParentProcessingModel.list.size(); g++) {
                            boolean hasColumn = false;
                            for (int q = 0; q < pmm.size(); q++) {
                                if (mParentProcessingModel.list.get(g).RoomType.trim().equalsIgnoreCase(pmm.get(q).RoomType.trim())) {
                                    hasColumn = true;
                                }
                            }
                            if (!hasColumn) {
                                pmm.add(g, new ProcessingModel("", "", -1, 0, 0, 0, false, ""));
                            }
                        }
                    }
                    mm.list = pmm;
                }
            }

            // After padding, row 0 (the header) has the template's length, so its cells,
            // placeholders included, take the template's room type names and every column is named
            // in the header.
            if (parentList.size() > 0)
                if (mParentProcessingModel != null)
                    if (mParentProcessingModel.list != null && mParentProcessingModel.list.size() == parentList.get(0).list.size()) {
                        for (int h = 0; h < mParentProcessingModel.list.size(); h++) {
                            parentList.get(0).list.get(h).RoomType = mParentProcessingModel.list.get(h).RoomType;
                        }
                    }

            // Replaces the previous rows entirely, and the adapter is rebuilt over the new list.
            calendarItems = parentList;

            setupCalendarAdapter();
        } else {
            Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
        }

    }


    /**
     * Check-out is selectedCheckIn plus days, formatted as yyyy-MM-dd; a check-in on day 10 with 3
     * nights gives day 13. The summary screen receives the guest and voucher details from the
     * intent, and 106 is the request code that onActivityResult matches.
     */
    private void openBookingSummary() {
        Calendar cCheckIn = Calendar.getInstance();
        cCheckIn.setTime(DateUtils2.parseDate("yyyy-MM-dd", selectedCheckIn));

        cCheckIn.add(Calendar.DATE, days);
        String selectedCheckOut = dateFormat.format(cCheckIn.getTime());

        String IMEINumber = CommonUtils.getDeviceId(ActivityNonMemberAvailabilityCalendar.this);
        String resortName = resortHelper == null ? "NA" : resortHelper.getResortShortNameById(resortId);
        AnalyticsUtil.trackVoucherBooking(IMEINumber, resortName, selectedCheckIn, selectedCheckOut, selectedRoomType);


        Intent intent = new Intent(ActivityNonMemberAvailabilityCalendar.this, BookingSummaryActivityNonMember.class);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("SELECTED_ROOM_TYPE", selectedRoomType);
        intent.putExtra("CHECK_IN_DATE", selectedCheckIn);
        intent.putExtra("CHECK_OUT_DATE", selectedCheckOut);
        intent.putExtra("voucherId", voucherId);
        intent.putExtra("days", days);
        intent.putExtra("name", name);
        intent.putExtra("email", email);
        intent.putExtra("mobile", mobile);
        intent.putExtra("ROOM_DESCRIPTION", roomDescription);
        intent.putExtra("ROOM_SUB_DESCRIPTION", roomSubDescription);
        startActivityForResult(intent, 106);

    }


    /**
     * Creates a fresh adapter on calendarItems and, if a row's date contains checkInDate, scrolls
     * so the row before it comes first. A match at row 5 gives 4, and a match at row 0 is clamped
     * to 0. Row dates are yyyy-MM-dd'T'HH:mm:ss, so contains matches the yyyy-MM-dd check-in. If
     * no row matches, the table does not scroll; otherwise the scroll is posted with a 500 ms
     * delay.
     */
    private void setupCalendarAdapter() {
        boolean visible = true;
        calendarAdapter = new CalendarAdapter(this, calendarItems, cellWidth, firstColumnWidth, visible);
        calendarTable.setAdapter(calendarAdapter);

        boolean gotXpos = false;
        int xPos = 0;
        for (int i = 0; i < calendarItems.size(); i++) {
            if (calendarItems.get(i).date.contains(checkInDate)) {
                gotXpos = true;
                xPos = i - 1;
                break;
            }
        }

        if (xPos < 0) {
            xPos = 0;
        }

        if (gotXpos) {
            final int finalXPos = xPos;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    calendarTable.scrollToPosition(finalXPos);
                }
            }, 500);
        }

    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }


    /**
     * Sets the month labels for the month of the given row date, which is in yyyy-MM-dd'T'HH:mm:ss
     * form. A month not after tomorrow's month counts as the first and shows only the current and
     * next labels. A month at or past the one monthJumps.size() - 1 months from today counts as
     * the last and shows the current and previous labels. Any other month shows both neighbours.
     * An empty label turns its button into a no-op.
     */
    private void updateMonthLabels(String date) {
        Calendar currentCal = Calendar.getInstance();
        currentCal.setTime(DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", date));

        int month = currentCal.get(Calendar.MONTH);

        if (month == currentMonthIndex) {
            // month has not changed, nothing to do
            return;
        }


        currentMonthIndex = currentCal.get(Calendar.MONTH);

        currentMonthView.setText("");
        preMonthView.setText("");
        nextMonthView.setText("");

        Calendar tomorrowCal = Calendar.getInstance();
        tomorrowCal.add(Calendar.DATE, 1);

        Calendar lastCal = Calendar.getInstance();
        // With four monthJumps entries, the last month is three months after today.
        lastCal.add(Calendar.MONTH, monthJumps.size() - 1);

        // Year differences are turned into months so that months of different years can be
        // compared. With tomorrow in December and the row in January of the next year, the
        // difference is 12, and 11 >= 0 + 12 is false, so January is not treated as the first
        // month.
        int diffTomorrowCagCal = 12 * (currentCal.get(Calendar.YEAR) - tomorrowCal.get(Calendar.YEAR));
        int todayToLastCal = 12 * (lastCal.get(Calendar.YEAR) - currentCal.get(Calendar.YEAR));

        if (tomorrowCal.get(Calendar.MONTH) >= currentCal.get(Calendar.MONTH) + diffTomorrowCagCal) {
            // current month is the month of tomorrow
            currentMonthView.setText(String.valueOf(new SimpleDateFormat("MMMM yyyy", Locale.US).format(currentCal.getTime())));
            currentCal.add(Calendar.MONTH, 1);
            nextMonthView.setText(String.valueOf(new SimpleDateFormat("MMM", Locale.US).format(currentCal.getTime())));
        } else if (lastCal.get(Calendar.MONTH) + todayToLastCal <= currentCal.get(Calendar.MONTH)) {
            // current month is last month
            currentMonthView.setText(new SimpleDateFormat("MMMM yyyy", Locale.US).format(currentCal.getTime()));
            currentCal.add(Calendar.MONTH, -1);
            preMonthView.setText(String.valueOf(new SimpleDateFormat("MMM", Locale.US).format(currentCal.getTime())));
        } else {
            currentMonthView.setText(String.valueOf(new SimpleDateFormat("MMMM yyyy", Locale.US).format(currentCal.getTime())));
            currentCal.add(Calendar.MONTH, -1);
            preMonthView.setText(String.valueOf(new SimpleDateFormat("MMM", Locale.US).format(currentCal.getTime())));
            currentCal.add(Calendar.MONTH, 2);
            nextMonthView.setText(String.valueOf(new SimpleDateFormat("MMM", Locale.US).format(currentCal.getTime())));
        }
    }




    /**
     * Starts the network call for an action code, and the decrypted response reaches onResponse
     * with status true and the same code. Action 106 shows a progress dialog and posts the resort
     * availability request with Base64 encryption. Action 93 fetches the about data; in this file
     * it is requested from onResponse after 106 succeeds.
     */
    @Override
    public void loadData(int actionCode) {

        switch (actionCode) {
            case 106: {
                showProgressDialog(getString(R.string.please_wait));
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(this), RequestPayloads.resortAvailParams(String.valueOf(resortId)).toString(), GvmsResortAvailabilityResponseModel.class, new VolleyErrorListener(this, actionCode), new IEncryption<GvmsResortAvailabilityResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(GvmsResortAvailabilityResponseModel response) {
                        onResponse(true, 106, response);
                    }
                }));
                break;
            }
            case 93: {
                AnalyticsEvents.logAboutUsRequest(CommonUtils.getDeviceId(this));
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.NON_MEMBER_ABOUT_MIDEREL, RequestPayloads.requestHeaders(this), "", AboutMideRelModel.class, new VolleyErrorListener(this, actionCode), new IEncryption<AboutMideRelModel>() {
                    @Override
                    public void deliverResponseDecrypted(AboutMideRelModel response) {
                        onResponse(true, 93, response);
                    }
                }));

                break;
            }
            default: {
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
            }
        }
    }


    /**
     * Called by ConfigLoader with maintenance config. It drops any queued ConfigLoader start and
     * opens InfoBannerActivity in a new task with the existing task cleared.
     */
    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels configModel) {

        if (configModel != null) {
            if (null != handler && null != pendingRunnable)
                handler.removeCallbacks(pendingRunnable);
            Intent intent = new Intent(this, InfoBannerActivity.class);
            intent.putExtra("discription", configModel.description);
            intent.putExtra("message", configModel.message);
            intent.putExtra("title", configModel.title);
            intent.putExtra("isImageType", configModel.isImageType);
            intent.putExtra("background", configModel.background);
            intent.putExtra("errorIcon", configModel.error_image);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels configModel) {

    }


    /**
     * Table scroll callback. It reads the row after the first visible one, so row 0, whose date is
     * empty, is never parsed; a divider row's date still names its month.
     */
    @Override
    public void onItemSelected2(int pos) {
        int index = calendarTable.getFirstVisibileItem();
        if (calendarItems.size() > index + 1) {
            updateMonthLabels(calendarItems.get(index + 1).date);
        }
    }

    /**
     * Ignores results once the screen is finishing or destroyed, and lets CommonUtils handle an
     * expired password before anything else. A successful 106 builds the table and then requests
     * 93, so the two calls run in that order. A failed 93 schedules a ConfigLoader on the main
     * looper 1 ms later and keeps handler and pendingRunnable so onMaintenanceConfig can cancel
     * it.
     */
    @Override
    public void onResponse(final boolean status, final int actionCode, final Object response) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (CommonUtils.checkPasswordExpired(status, response, this)) {
            hideProgressDialog();
            return;

        }
        switch (actionCode) {
            case 106: {
                if (status) {
                    buildCalendarData((GvmsResortAvailabilityResponseModel) response);

                    loadData(93);
                } else {
                    // A non-null failure response is shown through its toString; null falls back
                    // to the generic server error text.
                    Snackbar.make(rootView, response == null ? getResources().getString(R.string.server_error_from_api) : response.toString(), Snackbar.LENGTH_LONG).show();
                }

                hideProgressDialog();
                break;
            }
            case 93: {
                if (status) {
                    AboutMideRelModel mDate = (AboutMideRelModel) response;
                    if (mDate != null && mDate.getData() != null) {
                        AppPreferences.setAboutModel(this, mDate);
                        AnalyticsEvents.logAboutUsSuccess(CommonUtils.getDeviceId(this));
                    } else {
                        AnalyticsEvents.logAboutUsFailure(CommonUtils.getDeviceId(this), mDate == null ? "" : mDate.responseMessage);
                    }
                } else {
                    pendingRunnable = new Runnable() {
                        @Override
                        public void run() {

                            new ConfigLoader(ActivityNonMemberAvailabilityCalendar.this, ActivityNonMemberAvailabilityCalendar.this);

                        }
                    };

                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(pendingRunnable, 1);
                }
                hideProgressDialog();
                break;
            }
            default: {
                hideProgressDialog();
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
            }
        }
    }


    /**
     * Selects a run of days nights for one room type starting at the tapped row. Any earlier
     * selection is cleared first. The run must fit in the table, and divider rows inside it are
     * not nights, so each one stretches the end by a row. If any day in the run has zero rooms
     * nothing is selected, and a message appears only when the tapped day itself has rooms.
     * Otherwise the cells are marked, the room type and description stored and the proceed popup
     * shown.
     */
    @Override
    public void onItemClicked(int rowPos, int columnPos, View view) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }

        // The end is exclusive: days 3 from row 10 covers rows 10, 11 and 12.
        int lastIndex = rowPos + days;
        boolean isBookedForMaxItem = true;
        // An open popup means a selection exists, so every day cell is reset and only the new run
        // stays selected.
        if (popupWindow.isShowing()) {
            for (int k = 0; k < calendarItems.size(); k++) {
                for (int l = 0; l < calendarItems.get(k).list.size(); l++) {
                    if (!calendarItems.get(k).isMonthDivider) {
                        calendarItems.get(k).list.get(l).selectedRoomCount = 0;
                        calendarItems.get(k).list.get(l).isSelected = false;
                    }
                }
            }
            popupWindow.dismiss();
            calendarAdapter.notifyDataSetChanged();
        }
        String mDays = days + " " + "Nights";
        if (lastIndex <= calendarItems.size()) {

            boolean isAnyRoomZero = false;

            for (int i = rowPos; i < lastIndex; i++) {
                if (i == rowPos && calendarItems.get(i).list.get(columnPos).availableRoomCount == 0) {
                    isBookedForMaxItem = false;
                }
                if (!calendarItems.get(i).isMonthDivider) {
                    if (calendarItems.get(i).list.get(columnPos).availableRoomCount == 0) {
                        isAnyRoomZero = true;
                        break;
                    }
                } else {
                    // The loop bound is read again on each pass, so the extra row is visited; with
                    // row 11 a divider, the run from row 10 becomes rows 10, 12 and 13.
                    lastIndex++;
                    if (lastIndex > calendarItems.size()) {
                        Snackbar.make(rootView, "You need to book for " + days + " nights in continuation", Snackbar.LENGTH_LONG).show();
                        return;
                    }
                }
            }

            if (isAnyRoomZero) {
                if (isBookedForMaxItem) {
                    Snackbar.make(rootView, getString(R.string.calendarNotAvlblError, mDays), Snackbar.LENGTH_LONG).show();
                }
                return;
            }

            // Each selected cell gets one room. All cells are in the same column, and the room
            // type and description kept are those of the last day row in the run.
            for (int i = rowPos; i < lastIndex; i++) {
                if (!calendarItems.get(i).isMonthDivider) {
                    calendarItems.get(i).list.get(columnPos).selectedRoomCount = 1;
                    calendarItems.get(i).list.get(columnPos).isSelected = true;
                    selectedRoomType = calendarItems.get(i).list.get(columnPos).RoomType;
                    roomDescription = calendarItems.get(i).list.get(columnPos).roomDesc;
                }
            }

            calendarAdapter.notifyDataSetChanged();
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(this).y);
            // Check-in is the tapped row's date, reformatted to yyyy-MM-dd.
            selectedCheckIn = DateUtils2.reformatDate(calendarItems.get(rowPos).date, "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");
        } else {
            Snackbar.make(rootView, "You need to book for " + days + " nights in continuation", Snackbar.LENGTH_LONG).show();

        }

    }

    /**
     * Builds the proceed popup once, from onCreate; onItemClicked shows and dismisses it.
     * Inflating with rootView as parent without attaching gives the view layout parameters but
     * does not add it to the layout. The proceed button is handled in onClick.
     */
    public void createPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_selected_availability_calendar_non_member, (ViewGroup) rootView, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.PopUpAnimation);
        popupWindow.setOutsideTouchable(false);

        ((TextView) popupView.findViewById(R.id.tv_being_text)).setText(R.string.proceed);
        ((TextView) popupView.findViewById(R.id.tv_being_text_points)).setText("");

        popupView.findViewById(R.id.iv_proceed).setOnClickListener(this);
    }

    @Override
    public void onRoomsChanged(ArrayList<ProcessingModel> roamSelectedQuantity, int position) {

    }

    /**
     * Only an OK result for request 106, the booking summary, is acted on; any other result leaves
     * this screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 106: {
                    // booking is done in the summary screen, pass the result back and close this screen
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeScreen();
    }

    /**
     * Routes taps on the two month labels and on the popup's proceed button. Proceed checks the
     * network before opening the summary.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pre_month:
            case R.id.tv_next_month: {
                onMonthButtonClicked(view.getId());
                break;
            }
            case R.id.iv_proceed: {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                    return;
                }
                openBookingSummary();
                break;
            }

            default: {
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
            }
        }
    }

    /**
     * Resort, voucher, guest and night count are read only when all six required keys are present;
     * otherwise they stay 0 or null. Dates arrive as dd/MM/yyyy and are stored as yyyy-MM-dd. The
     * setup order matters because initDefaults needs the views and dateFormat and createPopup
     * needs rootView. Without a network nothing is requested and the table stays empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_availability_calendar);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && (bundle.containsKey("RESORT_ID")) && bundle.containsKey("voucherId") && bundle.containsKey("email") && bundle.containsKey("name") && bundle.containsKey("mobile")
                && bundle.containsKey("days")) {
            resortId = bundle.getInt("RESORT_ID");
            voucherId = bundle.getString("voucherId");
            email = bundle.getString("email");
            name = bundle.getString("name");
            mobile = bundle.getString("mobile");
            days = bundle.getInt("days");
            roomSubDescription = bundle.getString("ROOM_SUB_DESCRIPTION");
        }
        if (bundle != null && bundle.containsKey("CHECK_IN_DATE") && bundle.containsKey("CHECK_OUT_DATE")) {
            if (!StringUtils.isNullOrEmpty(bundle.getString("CHECK_IN_DATE"))) {
                checkInDate = DateUtils2.reformatDate(bundle.getString("CHECK_IN_DATE"), "dd/MM/yyyy", "yyyy-MM-dd");
            }
            if (!StringUtils.isNullOrEmpty(bundle.getString("CHECK_OUT_DATE"))) {
                checkOutDate = DateUtils2.reformatDate(bundle.getString("CHECK_OUT_DATE"), "dd/MM/yyyy", "yyyy-MM-dd");
            }
        }

        setupToolbar();
        initViews();
        initDefaults();
        createPopup();

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        loadData(106);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle actions here
        switch (item.getItemId()) {
            // The up arrow closes the screen; other items are logged and passed to the base class.
            case android.R.id.home: {
                closeScreen();
                return true;
            }
            default: {
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenAvailabilityCalendarNonMember(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenAvailabilityCalendarNonMember(this, true);
    }


    /**
     * A null intent is replaced by an empty one before it reaches the base class.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }


    /**
     * Opens the room type detail screen for this resort and the room type reported by the table.
     */
    @Override
    public void onDateSelected(String roomType) {
        Intent intent = new Intent(this, ActivityNonMemberRoomTypeDetail.class);
        intent.putExtra("RESORT_ID", resortId);
        intent.putExtra("SELECTED_ROOM_TYPE", roomType);
        startActivity(intent);
    }
}
