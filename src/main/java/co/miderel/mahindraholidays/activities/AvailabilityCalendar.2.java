package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.customtwowayscroll.RoomSelectionListener;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.CalendarAdapter;
import co.miderel.mahindraholidays.adapters.OfferAdapter;
import co.miderel.mahindraholidays.models.AvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.AvailabilityInfo;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.NextClickModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;

public class AvailabilityCalendar extends BaseActivity implements RoomSelectionListener, View.OnClickListener, CalendarAdapter.CalendarGridAdapterListener, OfferAdapter.ResortSelectionListener {

    private final String logTag = AvailabilityCalendar.class.getSimpleName();
    int resortId;
    private int scrollPosition = 0;
    private String checkInDisplayDate = "";
    private String checkOutDisplayDate = "";
    private boolean hasSelection = false;
    private boolean isCalendarReady = false;
    private ArrayList<ParentProcessingModel> parentModels = new ArrayList<>();
    private boolean isCalendarLoaded;
    private View rootView;
    private ImageView adultsIcon2;
    private TextView titleView;
    private boolean blockUnavailable;
    private int selectedIndex;
    private TextView previousMonthView;

    private LinkedHashMap<String, Integer> seasonIndexMap = new LinkedHashMap<>();

    private PopupWindow firstPopup;
    private PopupWindow secondPopup;
    private View anchorView;
    private SimpleDateFormat dateFormat;

    private int adultCount2;
    private View calendarView;

    private ArrayList<SeasonDateModel> seasonDates2 = new ArrayList<>();
    private ArrayList<NextClickModel> monthList = new ArrayList<>();
    private boolean isCalendarLoaded2 = false;
    ContractListModel.Data contractData;
    String checkOutDate = "";
    String checkInDate = "";
    private boolean isCircuitBooking = false;
    private boolean isDateSelectionEnabled = false;
    private void storeResponse(AvailabilityCalendarModel modelAvailabilityCalendar) {
        Logger.logVerbose(logTag,"precessResponseAndStore");
        // A failure with response code 25 means an app update is required. Both dialog buttons
        // close this screen, and Update also opens the store link first.
        if(modelAvailabilityCalendar!=null && modelAvailabilityCalendar.status==0&& modelAvailabilityCalendar.responseCode==25)
        {
            CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue), this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Uri uri = Uri.parse(getString(R.string.app_play_store_link));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            hideProgress();
        }
        else if (modelAvailabilityCalendar != null && modelAvailabilityCalendar.status == 1 && modelAvailabilityCalendar.data != null && modelAvailabilityCalendar.data.available != null) {

            // keep only the entries inside the selected check-in / check-out range
            ArrayList<AvailabilityInfo> listAvailability;
            listAvailability = new ArrayList<>();
            for (AvailabilityInfo info : modelAvailabilityCalendar.data.available) {
                if (DateUtils2.isInRange(DateUtils2.parseDate("dd/MM/yyyy", checkInDisplayDate)
                        , DateUtils2.parseDate("dd/MM/yyyy", checkOutDisplayDate)
                        , DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss", info.date))){
                    listAvailability.add(info);
                }
            }
            // If nothing falls inside the check-in to check-out range, the screen stops with an
            // error and does not build an empty calendar.
            if (listAvailability.size() == 0) {
                hideProgress();
                Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
                CleverTapAnalytics.trackFailure("Availiblity Calender Fail because "+ modelAvailabilityCalendar.responseMessage,resortId,"");
                return;

            }
            // Grouping below relies on entries for the same date being next to each other, so the
            // list must be sorted by date first.
            Collections.sort(listAvailability, AvailabilityCalendarModel.COMPARE_BY_DATE);
            // seasonDate and seasonName track the date group being built. A row is closed off and
            // added each time the date changes.
            String seasonDate = listAvailability.get(0).date;
            String seasonName = listAvailability.get(0).Season;
            ArrayList<ProcessingModel> roomList = new ArrayList<>();
            for (int i = 0; i < listAvailability.size(); i++) {
                // Negative availability coming from the server is clamped to 0. The value -1 is
                // kept for the placeholder cells created later.
                if (listAvailability.get(i) != null && listAvailability.get(i).Available < 0) {
                    listAvailability.get(i).Available = 0;
                }
                if (seasonDate.equals(listAvailability.get(i).date)) {
                    // At the last entry the open group is flushed, because no later change of date
                    // will close it.
                    if(i==listAvailability.size()-1)
                    {
                        boolean skip = false;
                        for (ProcessingModel model : roomList) {
                            if (co.miderel.mahindraholidays.models.RoomType.trim().equalsIgnoreCase(listAvailability.get(i).RoomType.trim())) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip)
                            roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                                    listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                                    listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                                    CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status, listAvailability.get(i).getReason()));
                        // The very first row has an empty date and works as the column header for
                        // the room types.
                        if(parentModels.size()==0)
                        {
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), "", roomList, false));
                        }

                        String formattedDate = DateUtils2.reformatDate(seasonDate , "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                        // A divider row (season code 4, flag true) is put in front of a date whose
                        // day part ends in "01". The header-only state, with one row, is skipped.
                        if (parentModels.size()!=1 && (formattedDate.substring(formattedDate.length()-2).equals("01") || formattedDate.substring(formattedDate.length()-2).equals("1"))) {
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, 4, seasonDate, roomList, true));
                            monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()-1));
                        }
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), seasonDate, roomList, false));

                    }
                    else {
                        // season date was same as parent season date
                        // check room type already added or not
                        boolean skip = false;
                        for (ProcessingModel model : roomList) {
                            if (co.miderel.mahindraholidays.models.RoomType.trim().equalsIgnoreCase(listAvailability.get(i).RoomType.trim())) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip)
                            roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                                    listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                                    listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                                    CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status,listAvailability.get(i).getReason()));
                    }
                } else {
                   // parent model created and date changed.
                    // close the parent season range with new parent add and reset the season range for the new parent  model
                    if(parentModels.size()==0)
                    {
                        monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()));
                        ArrayList<ProcessingModel> tempRoomList = new ArrayList<>();
                        for (ProcessingModel model : roomList) {
                            tempRoomList.add(new ProcessingModel("", co.miderel.mahindraholidays.models.RoomType, model.availableRoomCount, model.PointsPerDay,
                                    model.TotalDaysRequired, model.TotalPointsRequired, model.isPreSelected, model.roomDesc, model.Status, model.Reason));
                        }
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), "", tempRoomList, false));
                    }


                    String formattedDate = DateUtils2.reformatDate(seasonDate , "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                    if (parentModels.size()!=1 && (formattedDate.substring(formattedDate.length()-2).equals("01") || formattedDate.substring(formattedDate.length()-2).equals("1"))) {
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 1, 4, seasonDate, roomList, true));
                        monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()-1));
                    }
                    parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), seasonDate, roomList, false));

                    // A new group starts from the current entry, so its room list begins with that
                    // entry.
                    seasonDate = listAvailability.get(i).date;
                    seasonName = listAvailability.get(i).Season;
                    roomList = new ArrayList<>();
                    roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                            listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                            listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                            CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status, listAvailability.get(i).getReason()));

                    // When the last entry also starts a new date, that one-entry group has to be
                    // flushed here.
                    if(i==listAvailability.size()-1)
                    {
                        boolean skip = false;
                        for (ProcessingModel model : roomList) {
                            if (co.miderel.mahindraholidays.models.RoomType.trim().equalsIgnoreCase(listAvailability.get(i).RoomType.trim())) {
                                skip = true;
                                break;
                            }
                        }
                        if (!skip)
                            roomList.add(new ProcessingModel(listAvailability.get(i).date, listAvailability.get(i).RoomType,
                                    listAvailability.get(i).Available, listAvailability.get(i).PointsPerDay,
                                    listAvailability.get(i).TotalDaysRequired, listAvailability.get(i).TotalPointsRequired, false,
                                    CommonUtils.expandRoomType(listAvailability.get(i).RoomType), listAvailability.get(i).Status, listAvailability.get(i).getReason()));

                        if(parentModels.size()==0)
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, CommonUtils.getColorCode(seasonName), "", roomList, false));
                        // add a month divider when the last date starts a new month
                        String formattedDate1 = DateUtils2.reformatDate(seasonDate , "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd");

                        if (parentModels.size()!=1 && (formattedDate1.substring(formattedDate1.length()-2).equals("01") || formattedDate1.substring(formattedDate1.length()-2).equals("1"))) {
                            parentModels.add(new ParentProcessingModel(parentModels.size() + 1, 4, seasonDate, roomList, true));
                            monthList.add(new NextClickModel(roomList.get(0).date, parentModels.size()-1));
                        }
                        parentModels.add(new ParentProcessingModel(parentModels.size() + 2, CommonUtils.getColorCode(seasonName), seasonDate, roomList, false));
                    }
                }
            }

            // The row with the most room types sets the column layout for every row. Ties keep the
            // first such row.
            ParentProcessingModel parentModelWithMaxRoomType = null;
            int maxRoomTypeCount = 0;
            for (ParentProcessingModel model : parentModels) {
                if (maxRoomTypeCount < model.list.size()) {
                    maxRoomTypeCount = model.list.size();
                    parentModelWithMaxRoomType = model;
                }
            }
            // align every parent's room list with the parent that has the most room types
            if (parentModelWithMaxRoomType != null) {
                for (ParentProcessingModel model : parentModels) {
                    // Each row's list is rebuilt in the widest row's room-type order, so the
                    // columns line up across dates.
                    ArrayList<ProcessingModel> updatedProcessingItems = new ArrayList<>();
                    for(ProcessingModel parentListItem : parentModelWithMaxRoomType.list)
                    {
                        for (int i = 0;i<model.list.size();i++)
                        {
                            if(co.miderel.mahindraholidays.models.RoomType.trim().equalsIgnoreCase(model.list.get(i).RoomType.trim()))
                                updatedProcessingItems.add(model.list.get(i));
                        }
                    }
                    // Room types that this row lacks are filled in at the widest row's position j.
                    // They hold -1 available and status "NA", which marks them as empty
                    // placeholders.
                    if(updatedProcessingItems.size() < maxRoomTypeCount)
                    {
                        for(int j =0;j<parentModelWithMaxRoomType.list.size();j++)
                        {
                            boolean isPresent = false;
                            for(int k = 0;k<updatedProcessingItems.size();k++)
                            {
                                if(parentModelWithMaxRoomType.list.get(j).RoomType.trim().equalsIgnoreCase(updatedProcessingItems.get(k).RoomType.trim()))
                                    isPresent = true;
                            }
                            if(!isPresent)
                                updatedProcessingItems.add(j,new ProcessingModel("",
                                        parentModelWithMaxRoomType.list.get(j).RoomType.trim(), -1, 0,
                                        0.0, 0, false, "", "NA", parentModelWithMaxRoomType.list.get(j).Reason.trim()));

                        }
                    }
                    model.list = updatedProcessingItems;
                }
            }
            // Circuit bookings get their rooms selected for the dates before any saved selections
            // are applied.
            if (isCircuitBooking)
                selectRoomsForDates();
            if (isDateSelectionEnabled)
                loadSeasonDates();
            // Earlier selections (seasonDates2) are laid onto the freshly built rows so that
            // chosen room counts survive a reload.
            if(seasonDates2!=null && seasonDates2.size()>0)
            {
                for(SeasonDateModel seasonDateOPObj : seasonDates2)
                {
                    // j starts at -2 so that after the first increment it is -1. The scroll
                    // position therefore ends up one below the index of the matched row.
                    int j = -2;
                    for (ParentProcessingModel parentOPModel : parentModels) {
                        j = j + 1;
                        if (parentOPModel.date.contains(seasonDateOPObj.date)) {

                            for (ProcessingModel roomType : parentOPModel.list) {
                                if (seasonDateOPObj.roomType!=null && seasonDateOPObj.roomSelected!=0 && co.miderel.mahindraholidays.models.RoomType.trim().equalsIgnoreCase(seasonDateOPObj.roomType)) {
                                    roomType.isSelected = true;
                                    // Only the first matching selection sets the scroll position,
                                    // so the view opens at the earliest preselected date.
                                    if (hasSelection == false) {
                                        scrollPosition = j;
                                        isCalendarReady = true;
                                    }
                                    hasSelection = true;
                                    roomType.selectedRoomCount = seasonDateOPObj.roomSelected;

                                    // checking block unavailable dates.
                                    if (blockUnavailable) {
                                        roomType.isPreSelected = true;
                                        roomType.preSelectedCount = seasonDateOPObj.roomSelected;
                                        roomType.availableRoomCount = roomType.availableRoomCount + seasonDateOPObj.roomSelected;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The first row's room types are copied from the widest row by position, and only when
            // both lists have the same length.
            if(parentModels.size() >0 && parentModelWithMaxRoomType!=null && parentModelWithMaxRoomType.list!=null && parentModelWithMaxRoomType.list.size() == parentModels.get(0).list.size())
            for (int i=0;i<parentModelWithMaxRoomType.list.size();i++)
            {
                parentModels.get(0).list.get(i).RoomType = parentModelWithMaxRoomType.list.get(i).RoomType;
            }
            // add placeholder rows for dates in the range that the response did not cover
            ArrayList<String> dateRanges = DateUtils2.getDateStrings(checkInDisplayDate, checkOutDisplayDate, "dd/MM/yyyy", "yyyy-MM-dd");
            for(int i=0;i< dateRanges.size();i++)
            {
                boolean isFound = false;
                for ( ParentProcessingModel model :parentModels)
                {
                    if(model.date.contains(dateRanges.get(i))){
                        isFound = true;
                        break;
                    }
                }
                if(!isFound)
                {
                    ArrayList<ProcessingModel> processingModels = new ArrayList<>();
                    if(parentModels.size()>0)
                    {
                        int m = 0;
                        for (ProcessingModel pModel : parentModels.get(0).list) {
                            processingModels.add(m,new ProcessingModel("", co.miderel.mahindraholidays.models.RoomType.trim()
                                    , -1, 0
                                    , 0.0, 0, false, "", "NA", pModel.Reason.trim()));
                            m = m + 1;
                        }
                        // The new row is put at i + 1, not at its date position, because the sort
                        // further down reorders all rows. The time suffix lets it match the
                        // "yyyy-MM-dd'T'HH:mm:ss" dates and the contains() checks.
                        parentModels.add(i + 1,new ParentProcessingModel( parentModels.size()+1, 4, dateRanges.get(i)+"T00:00:00", processingModels, false));
                    }
                }
            }
            for (ParentProcessingModel model: parentModels)
            {
                // Month divider rows are padded to six cells by repeating their first cell. The
                // padded entries are the same object, so a change to one shows in all of them.
                if(model.isMonthDivider && model.list.size()<6)
                {
                    for(int i= model.list.size();i<6;i++)
                    {
                        model.list.add(model.list.get(0));
                    }
                }
            }

            // Placeholder rows were added at positions unrelated to their dates, so this sort
            // restores calendar order before the season map and the month jumps are built.
            Collections.sort(parentModels, ParentProcessingModel.DATE_COMPARATOR);

            if (parentModels.size() > 0 && parentModels.get(0) != null) {
                for (ParentProcessingModel model : parentModels) {
                    // The season index is keyed by the row date. If two rows share a date, such as
                    // a month divider and the season row after it, the later one in sorted order
                    // wins.
                    seasonIndexMap.put(model.date, model.season);
                    Collections.sort(model.list);
                }
            }
            // Month jumps recorded while grouping are dropped here because the sort just above
            // moved rows, so every index is rebuilt against the final row order.
            monthList.clear();
            // The first month entry always points at index 0 and takes its date from the first
            // room of the second row, so this step expects at least two rows once sorting is done.
            monthList.add(new NextClickModel(parentModels.get(1).list.get(0).date, 0));
            for (int index = 0; index < parentModels.size(); index++) {
                if(parentModels.get(index)!=null && parentModels.get(index).isMonthDivider)
                    monthList.add(new NextClickModel(parentModels.get(index+1).date, index));
                else if(index>0&&parentModels.get(index)!=null &&(parentModels.get(index-1).isMonthDivider == false) && !StringUtils.isNullOrBlank(parentModels.get(index).date) && parentModels.get(index).date.substring(8,10).equals("01"))
                {
                    // The same date is never recorded twice as a month jump.
                    boolean isMonthAlreadyThere=false;
                    for (NextClickModel modelN: monthList)
                    {
                        if(parentModels.get(index).date.equals(modelN.date))
                        {
                            isMonthAlreadyThere = true;
                            break;
                        }
                    }
                    if(!isMonthAlreadyThere)
                    monthList.add(new NextClickModel(parentModels.get(index).date, index));
                }

            }
            // The adapter is set up only after sorting and the month index are final, because both
            // use row positions.
            setUpAdapter();
            showSelectedPopUp();
            hideProgress();
            if (isCircuitBooking)
                dismissModifyPopup();
        } else {
            hideProgress();
            Snackbar.make(rootView, R.string.server_error_from_api, Snackbar.LENGTH_LONG).show();
            CleverTapAnalytics.trackFailure("Availiblity Calender Fail because  modelAvailabilityCalendar list is null or status is not 1 mean fail",resortId,"");
        }
    }

    /**
     * The first season date becomes check-in and the last one becomes check-out. Dates may arrive
     * as "dd/MM/yyyy" or "yyyy-MM-dd", and the presence of "/" decides which parser is used.
     */
    private void setSeasonDates(ArrayList<SeasonDateModel> seasonDates2) {
        if (seasonDates2!= null && seasonDates2.size() > 0) {
            checkOutDate = seasonDates2.get(seasonDates2.size() - 1).seasonDate;
            // Dates that are blank or have no "/" are taken as they are, without reformatting.
            if(StringUtils.isNullOrBlank(seasonDates2.get(0).seasonDate) || !seasonDates2.get(0).seasonDate.contains("/"))
                checkInDate = seasonDates2.get(0).seasonDate;
            else
                checkInDate = DateUtils2.reformatDate(seasonDates2.get(0).seasonDate, "dd/MM/yyyy", "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // If the last date is blank or has no "-", the calendar keeps today's date, so
            // check-out becomes tomorrow.
            if(StringUtils.isNullOrBlank(seasonDates2.get(seasonDates2.size()-1).seasonDate) || !seasonDates2.get(seasonDates2.size()-1).seasonDate.contains("/"))
            {
                if(!StringUtils.isNullOrBlank(seasonDates2.get(seasonDates2.size()-1).seasonDate)
                        && seasonDates2.get(seasonDates2.size()-1).seasonDate.contains("-"))
                    calendar.setTime(DateUtils2.parseDate("yyyy-MM-dd", checkOutDate));
            }
            else
                calendar.setTime(DateUtils2.parseDate("dd/MM/yyyy", checkOutDate));

            // Check-out is moved one day past the last season date. For example, a last date of
            // 10/05/2024 gives check-out on the 11th, written with dateFormat.
            calendar.add(Calendar.DATE,1);
            checkOutDate = dateFormat.format(calendar.getTime());

        }
    }

}
