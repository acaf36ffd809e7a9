/*
 * Turns availability records into a per-date calendar grid of ParentProcessingModel rows, each
 * holding one ProcessingModel cell per room type, and chooses a room type for a stay. Records can
 * be narrowed with filterByDateRange or filterByDate, and buildParentModels groups them into rows
 * by date. fillMissingRoomTypes aligns each row to a room-type list, and extractRoomTypes or
 * roomTypesForSeason derive that list. pickBestRoomType reads paxNo and remainRoom, which
 * calculateRoomCounts sets, so it relies on that method having run on the same RoomType objects.
 * Most methods change the lists they receive in place and return them. The only shared state is
 * the lazily created singleton.
 */
package co.miderel.mahindraholidays.utils;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.customtwowayscroll.ProcessingModel;
import co.miderel.mahindraholidays.models.AvailabilityCalendarModel;
import co.miderel.mahindraholidays.models.AvailabilityInfo;
import co.miderel.mahindraholidays.models.MinNightModel;
import co.miderel.mahindraholidays.models.RoomSelection;
import co.miderel.mahindraholidays.models.RoomType;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SeasonDateModel;

import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class RoomAvailabilityUtils {

    public static  RoomAvailabilityUtils instance;

    private final String tag =  RoomAvailabilityUtils.class.getSimpleName();

    /**
     * Creates the single instance on the first call; the private constructor leaves this as the
     * way to obtain one.
     */
    public static  RoomAvailabilityUtils getInstance() {
        if (instance == null) {
            instance = new  RoomAvailabilityUtils();
        }
        return instance;
    }

    /**
     * A room type is marked available when its count of qualifying cells equals the number of
     * season dates exactly. A cell qualifies if its date contains the season date, its type name
     * matches, and availableRoomCount times paxNo reaches roomrequired. For example, with 2 rooms
     * free, paxNo 2 and roomrequired 4, 2×2=4 qualifies. The count rises at most once per calendar
     * row for each date. isAvailable is only ever set to true here, never cleared.
     */
    public RoomSelection pickBestRoomType(List<RoomType> roomTypeList, ArrayList<SeasonDateModel> unique_date, ArrayList<ParentProcessingModel> allCalendarList, int roomrequired) {
        if(roomTypeList == null || roomTypeList.size() == 0)
            return null;
        for (RoomType roomType:roomTypeList) {
            int count = 0;
            for(SeasonDateModel seasonDateModel:unique_date){
                for (ParentProcessingModel parent:allCalendarList) {

                    for(ProcessingModel child:parent.list){
                        if(child.date != null && child.date.trim().contains(seasonDateModel.seasonDate != null && !seasonDateModel.seasonDate.isEmpty()?seasonDateModel.seasonDate:"")){
                            if(roomType.roomTypeName.equalsIgnoreCase(child.RoomType.trim()) ){
                                if((child.availableRoomCount * roomType.paxNo)>=roomrequired ){
                                    count++;
                                    break;
                                }
                            }
                        }
                    }
                }

            }
            if(count == unique_date.size() && roomType != null) {
                roomType.isAvailable = true;
            }


        }

        List<RoomType> availableRoomTypes = new ArrayList<>();

        for (RoomType mRoomType :
                roomTypeList) {
            if (mRoomType != null)
                if (mRoomType.isAvailable)
                    availableRoomTypes.add(mRoomType);

        }

        // A single available type is returned directly. The false flag marks every pick made from
        // available types, as opposed to the fallback below.
        if (availableRoomTypes.size() == 1) {
            return new RoomSelection(availableRoomTypes.get(0).roomTypePoints,
                    false,
                    availableRoomTypes.get(0).roomTypeName,
                    availableRoomTypes.get(0).roomCountPerDay);
        } else if (availableRoomTypes.size() > 1) {

            //for preselection
            Collections.sort(availableRoomTypes, RoomType.COMPARE_BY_REMAIN);
            List<RoomType> remainRoomType = new ArrayList<>();
            // Keeps every type that ties the first one on remainRoom after the COMPARE_BY_REMAIN
            // sort. The tie is then broken by whichever type COMPARE_BY_POINTS places first.
            int lowMin = availableRoomTypes.get(0).remainRoom;
            for (RoomType mLowRoom : availableRoomTypes) {
                if (lowMin == mLowRoom.remainRoom)
                    remainRoomType.add(mLowRoom);
            }

            if (remainRoomType.size() > 1) {
                // pick the first room type by points
                Collections.sort(remainRoomType, RoomType.COMPARE_BY_POINTS);
                return new RoomSelection(remainRoomType.get(0).roomTypePoints,
                        false,
                        remainRoomType.get(0).roomTypeName,
                        remainRoomType.get(0).roomCountPerDay);
            } else {
                return new RoomSelection(remainRoomType.get(0).roomTypePoints,
                        false,
                        remainRoomType.get(0).roomTypeName,
                        remainRoomType.get(0).roomCountPerDay);
            }


        } else {
            //for default pre selection
            Collections.sort(roomTypeList, RoomType.COMPARE_BY_REMAIN);
            List<RoomType> remainNotAvailableRoomType = new ArrayList<>();
            int lowMin = roomTypeList.get(0).remainRoom;
            for (RoomType mLowRoom : roomTypeList) {
                if (lowMin == mLowRoom.remainRoom)
                    remainNotAvailableRoomType.add(mLowRoom);
            }
            if (remainNotAvailableRoomType.size() > 1) {
                Collections.sort(remainNotAvailableRoomType, RoomType.COMPARE_BY_POINTS);
                return new RoomSelection(remainNotAvailableRoomType.get(0).roomTypePoints,
                        true,
                        remainNotAvailableRoomType.get(0).roomTypeName,
                        remainNotAvailableRoomType.get(0).roomCountPerDay);
            } else {
                return new RoomSelection(remainNotAvailableRoomType.get(0).roomTypePoints,
                        true,
                        remainNotAvailableRoomType.get(0).roomTypeName,
                        remainNotAvailableRoomType.get(0).roomCountPerDay);
            }
        }

    }

    /**
     * Clears selection counts and flags on every cell in place; a null list is returned unchanged.
     */
    public ArrayList<ParentProcessingModel> resetSelections(ArrayList<ParentProcessingModel> parentProcessingModelArrayList) {
        if (parentProcessingModelArrayList == null)
            return parentProcessingModelArrayList;

        for (ParentProcessingModel parent : parentProcessingModelArrayList)
            for (ProcessingModel child : parent.list) {
                child.selectedRoomCount = 0;
                child.preSelectedCount = 0;
                child.isSelected = false;
                child.isPreSelected = false;

            }
        return parentProcessingModelArrayList;
    }

    /**
     * Sorts the input in place with COMPARE_BY_DATE, clamps negative Available counts to 0, and
     * groups runs of records with equal date strings into rows numbered from 1. Once, just before
     * the first real row, a header row with an empty date is added; its cells copy the first
     * group's cells with blank dates. Every row takes the colour of the first record's Season,
     * because season is never reassigned. For example, records dated d1, d1, d2 give three rows:
     * the header, then d1 with two cells, then d2 with one cell.
     */
    public ArrayList<ParentProcessingModel> buildParentModels(ArrayList<AvailabilityInfo> list){

        ArrayList<ParentProcessingModel> parentProcessingModelArrayList = new ArrayList<>();

        if (list == null || list.size() ==0)
            return  parentProcessingModelArrayList;

        Collections.sort(list, AvailabilityCalendarModel.COMPARE_BY_DATE);
        String lastDate = list.get(0).date;
        String season = list.get(0).Season;
        ArrayList<ProcessingModel> childsList = new ArrayList<>();
        if(list.size() > 0) {

            for (int i = 0; i < list.size(); i++) {
                try{
                    if(list.get(i) != null && list.get(i).Available < 0){
                        list.get(i).Available = 0;
                    }

                }
                catch (Exception e){
                    Logger.logError(tag,e.toString());
                    list.get(i).Available = 0;
                }
                // A date change closes the previous group. If this record is also the last one,
                // its one-cell group is closed immediately, because the loop will not reach it
                // again.
                if (!lastDate.equals(list.get(i).date)) {
                    if (parentProcessingModelArrayList.size() == 0) {

                        ArrayList<ProcessingModel> blankChildForReleatedDate = new ArrayList<>();
                        for (ProcessingModel child :
                                childsList) {
                            blankChildForReleatedDate.add(new ProcessingModel("", child.RoomType, child.availableRoomCount, child.PointsPerDay, child.TotalDaysRequired, child.TotalPointsRequired, child.isPreSelected, child.roomDesc, child.Status, child.Reason));

                        }
                        parentProcessingModelArrayList.add(new ParentProcessingModel(parentProcessingModelArrayList.size() + 1, CommonUtils.getColorCode(season), "", blankChildForReleatedDate, false));
                    }
                    parentProcessingModelArrayList.add(new ParentProcessingModel(parentProcessingModelArrayList.size() + 1, CommonUtils.getColorCode(season), lastDate, childsList, false));
                    lastDate = list.get(i).date;
                    childsList = new ArrayList<>();
                    childsList.add(new ProcessingModel(list.get(i).date, list.get(i).RoomType, list.get(i).Available, list.get(i).PointsPerDay, list.get(i).TotalDaysRequired, list.get(i).TotalPointsRequired, false, "", list.get(i).Status, list.get(i).getReason()));
                    if (i + 1 == list.size()) {
                        parentProcessingModelArrayList.add(new ParentProcessingModel(parentProcessingModelArrayList.size() + 1, CommonUtils.getColorCode(season), lastDate, childsList, false));

                    }
                } else if (i == list.size() - 1) {
                    childsList.add(new ProcessingModel(list.get(i).date, list.get(i).RoomType, list.get(i).Available, list.get(i).PointsPerDay, list.get(i).TotalDaysRequired, list.get(i).TotalPointsRequired, false, "", list.get(i).Status, list.get(i).getReason()));
                    if (parentProcessingModelArrayList.size() == 0) {
                        ArrayList<ProcessingModel> blankChildForReleatedDate = new ArrayList<>();
                        for (ProcessingModel child :
                                childsList) {
                            blankChildForReleatedDate.add(new ProcessingModel("", child.RoomType, child.availableRoomCount, child.PointsPerDay, child.TotalDaysRequired, child.TotalPointsRequired, child.isPreSelected, child.roomDesc, child.Status, child.Reason));
                        }
                        parentProcessingModelArrayList.add(new ParentProcessingModel(parentProcessingModelArrayList.size() + 1, CommonUtils.getColorCode(season), "", blankChildForReleatedDate, false));
                    }
                    parentProcessingModelArrayList.add(new ParentProcessingModel(parentProcessingModelArrayList.size() + 1, CommonUtils.getColorCode(season), lastDate, childsList, false));
                } else {

                    childsList.add(new ProcessingModel(list.get(i).date, list.get(i).RoomType, list.get(i).Available, list.get(i).PointsPerDay, list.get(i).TotalDaysRequired, list.get(i).TotalPointsRequired, false, "", list.get(i).Status, list.get(i).getReason()));
                }
            }
        }

        return parentProcessingModelArrayList;
    }

    /**
     * Reorders each date's cells to follow roomList and inserts an "NA" cell where a room type is
     * missing. Nothing is changed when either list is null or empty.
     */
    public ArrayList<ParentProcessingModel> fillMissingRoomTypes(ArrayList<ParentProcessingModel> parentProcessingModelArrayList, List<RoomType> roomList){
        if((parentProcessingModelArrayList != null && parentProcessingModelArrayList.size() != 0) && (roomList != null && roomList.size() > 0) ){
            ArrayList<ProcessingModel> processingModelArrayList2;
            for (ParentProcessingModel parst_date : parentProcessingModelArrayList) {

                processingModelArrayList2 = new ArrayList<>();
                for (RoomType roomCount : roomList) {
                    // Cells are collected in roomList order. Cells whose type is absent from
                    // roomList are dropped, and duplicate cells of one type are both kept.
                    for (int i = 0; i < parst_date.list.size(); i++) {
                        if (roomCount.roomTypeName.trim().equalsIgnoreCase(parst_date.list.get(i).RoomType.trim()))
                            processingModelArrayList2.add(parst_date.list.get(i));
                    }
                }
                if (processingModelArrayList2.size() < roomList.size()) {
                    //NA postion
                    for (int i = 0; i < roomList.size(); i++) {
                        boolean flagNA = false;
                        for (int j = 0; j < processingModelArrayList2.size(); j++) {
                            //for matching false if matching found true

                            if (roomList.get(i).roomTypeName.trim().equalsIgnoreCase(processingModelArrayList2.get(j).RoomType.trim()))
                                flagNA = true;

                        }
                        // Inserting at index i keeps the list in roomList order. For example, if
                        // types A, B and C are listed and B is missing, the NA cell is inserted at
                        // 1. A type missing at the end has no cell at i, and its reason is "NA".
                        if (!flagNA) {
                            //To sort we are inserting values at right position
                            processingModelArrayList2.add(i, new ProcessingModel("", "", -1, 0, 0.0, 0, false, "", "NA", i < processingModelArrayList2.size() ? processingModelArrayList2.get(i).Reason.trim() : "NA"));
                        }

                    }
                }

                // The row's cell list is replaced, not edited, so holders of the old list won't
                // see the reordering.
                parst_date.list = processingModelArrayList2;

            }
        }
        return parentProcessingModelArrayList;
    }

    /**
     * Returns the distinct room types across all rows, in first-seen order, comparing trimmed
     * names without case. Each new RoomType is built from the cell's TotalDaysRequired, and
     * roomTypePoints is set to that same value.
     */
    public List<RoomType> extractRoomTypes(ArrayList<ParentProcessingModel> parentProcessingModelArrayList){
        List<RoomType> roomCountList = new ArrayList<>();
        if(parentProcessingModelArrayList != null && parentProcessingModelArrayList.size() != 0) {
            for (ParentProcessingModel roomList : parentProcessingModelArrayList) {
                for (ProcessingModel room : roomList.list) {
                    boolean flag = false;

                    // comparing names ignoring case
                    for (RoomType mRoomCount : roomCountList) {
                        if (mRoomCount.roomTypeName != null && mRoomCount.roomTypeName.trim().equalsIgnoreCase(room.RoomType.trim())) {
                            flag = true;
                            break;
                        }
                    }
                    if (!flag) {
                        RoomType bean = new RoomType(room.RoomType, room.TotalDaysRequired);
                        bean.roomTypePoints = room.TotalDaysRequired;
                        roomCountList.add(bean);
                    }

                }

            }
        }
        return roomCountList;
    }

    public List<RoomType> roomTypesForSeason(ArrayList<ParentProcessingModel> parentProcessingModelArrayList,SeasonDateModel seasonDateModel){
        List<RoomType> roomCountList = new ArrayList<>();
        if(parentProcessingModelArrayList != null && parentProcessingModelArrayList.size() != 0) {
            int possition = 0;
            for(int i=0;i <parentProcessingModelArrayList.size();i++){
                // seasonDateModel itself must be non-null. When its date is null or matches no
                // row, possition stays 0 and the first row is used. If the rows came from
                // buildParentModels, that first row is the blank-dated header.
                if(seasonDateModel.seasonDate != null && parentProcessingModelArrayList.get(i).date.contains(seasonDateModel.seasonDate)){
                    possition = i;
                    break;
                }
            }

            for(ProcessingModel room:parentProcessingModelArrayList.get(possition).list){
                boolean flag = false;

                for (RoomType mRoomCount : roomCountList) {
                    if (mRoomCount.roomTypeName != null && mRoomCount.roomTypeName.trim().equalsIgnoreCase(room.RoomType.trim())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    RoomType bean = new RoomType(room.RoomType, room.TotalDaysRequired);
                    bean.roomTypePoints = room.TotalDaysRequired;
                    roomCountList.add(bean);
                }
            }
        }
        return roomCountList;
    }

    /**
     * For each season date, marks in every row the first cell whose date contains that season date
     * and whose type matches, setting requiredCount and isSelected. Cells with blank dates, such
     * as the header row's, are skipped. A null or empty season date matches any dated cell, so the
     * first cell of that type in every row gets marked.
     */
    public ArrayList<ParentProcessingModel> markSelectedRooms(ArrayList<SeasonDateModel> seasonDateModels,ArrayList<ParentProcessingModel> parentProcessingModelArrayList, int requiredCount, String roomTypeName){
        if(seasonDateModels == null || parentProcessingModelArrayList == null || roomTypeName == null )
            return parentProcessingModelArrayList;

        for(SeasonDateModel seasonDateModel:seasonDateModels){
            for (ParentProcessingModel parent_date : parentProcessingModelArrayList) {
                for (ProcessingModel data : parent_date.list) {
                    if (data != null && !StringUtils.isEmpty(data.date.trim())) {
                        if (data.date.trim().contains(seasonDateModel.seasonDate!= null && !seasonDateModel.seasonDate.isEmpty()?seasonDateModel.seasonDate:"")) {
                            if (roomTypeName.equalsIgnoreCase(data.RoomType.trim())) {
                                data.selectedRoomCount = requiredCount;
                                data.isSelected = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return parentProcessingModelArrayList;
    }

    /**
     * Each record's timestamp is reformatted from yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy and compared
     * by exact string equality, so date must use the dd/MM/yyyy form. Null or empty input gives an
     * empty list.
     */
    public ArrayList<MinNightModel> filterByDate(ArrayList<AvailabilityInfo> mAvailabilityCalendarModelList, String date){
        ArrayList<MinNightModel> processingModels = new ArrayList<>();
        if(mAvailabilityCalendarModelList != null && date != null && mAvailabilityCalendarModelList.size() > 0){
            for(AvailabilityInfo availabilityCalendarModel:mAvailabilityCalendarModelList){


                if(DateUtils2.reformatDate(availabilityCalendarModel.date,"yyyy-MM-dd'T'HH:mm:ss","dd/MM/yyyy").equals(date))
                    processingModels.add(new MinNightModel(availabilityCalendarModel.RoomType,availabilityCalendarModel.Available));
            }
        }
        return processingModels;

    }

    /**
     * Keyed by row date in insertion order. A repeated date keeps its first position but takes the
     * later row's season, and the header row's empty date is included as a key.
     */
    public  LinkedHashMap<String, Integer>mapDateToSeason(ArrayList<ParentProcessingModel> processingModelSeason){
        LinkedHashMap<String,Integer> dateMapSeason = new LinkedHashMap<>();
        if(processingModelSeason != null && processingModelSeason.size() != 0){
            for(ParentProcessingModel sp:processingModelSeason){
                dateMapSeason.put(sp.date,sp.season);

            }
        }
        return dateMapSeason;
    }

    /**
     * For each pax entry whose trimmed type name matches a room type without case, the loop finds
     * the fewest rooms whose capacity reaches pax. For example, pax 5 with NoOfPax 2 tries 2, 4,
     * then 6, giving 3 rooms, remainRoom 1 and remainRoomPer 6%5=1. The early null return when
     * NoOfPax or pax is below 1 also keeps the loop finite.
     */
    public List<RoomType> calculateRoomCounts(List<RoomType> listRoomCount, ArrayList<RoomTypePaxModel.RoomTypeValue> roomValues, int pax){
        if (listRoomCount == null || listRoomCount.size() == 0 )
            return listRoomCount;
        int calcRooms;
        for(RoomTypePaxModel.RoomTypeValue room:roomValues){
            for(RoomType roomType:listRoomCount){
                if(room.roomtype != null && room.roomtype.trim().equalsIgnoreCase(roomType.roomTypeName)  ) {

                    if(room.NoOfPax < 1 || pax < 1)
                        return null;

                    int roomCount=0;
                    while (true) {
                        roomCount++;
                        int totalHabitablePax = room.NoOfPax * roomCount;
                        if (totalHabitablePax >= pax){
                            calcRooms =roomCount;
                            roomType.paxNo =room.NoOfPax;
                            roomType.remainRoom = (room.NoOfPax * roomCount) - pax;
                            roomType.remainRoomPer = (room.NoOfPax * roomCount) % pax;

                            break;

                        }
                    }
                    roomType.roomCountPerDay = calcRooms;
                }
            }

        }
        // Types with no matching pax entry keep their previous roomCountPerDay. Types whose count
        // or points is 0 are left out of the returned list, though their fields stay changed in
        // the input.
        List<RoomType> filterqaulifyListRoomCount = new ArrayList<>();
        for (RoomType roomType:listRoomCount){
            if (roomType.roomCountPerDay !=0 && roomType.roomTypePoints !=0)
                filterqaulifyListRoomCount.add(roomType);
        }
        return filterqaulifyListRoomCount;
    }

    public ArrayList<AvailabilityInfo> filterByDateRange(ArrayList<AvailabilityInfo> list, String start, String end){

        // With any null argument the input list itself is returned, not a filtered copy.
        if(list == null || start == null || end == null)
            return list;

        ArrayList<AvailabilityInfo> modelList = new ArrayList<>();

        if(list.size() > 0){
            for(AvailabilityInfo availabilityCalendarModel:list){
                // Bounds are parsed as dd/MM/yyyy and record dates as yyyy-MM-dd'T'HH:mm:ss, both
                // on every iteration. Whether the bounds are inclusive depends on
                // DateUtils2.isInRange.
                if(DateUtils2.isInRange(DateUtils2.parseDate("dd/MM/yyyy",start),DateUtils2.parseDate("dd/MM/yyyy",end),DateUtils2.parseDate("yyyy-MM-dd'T'HH:mm:ss",availabilityCalendarModel.date)))
                    modelList.add(availabilityCalendarModel);
            }
        }
        return modelList;
    }

    private  RoomAvailabilityUtils(){}

}
