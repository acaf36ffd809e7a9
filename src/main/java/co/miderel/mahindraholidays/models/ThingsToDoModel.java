/*
 * Builds the rows of a things-to-do list. Each row is either a header or an item tagged with a
 * ThingsToDo section and a ThingsToDoTypeOfDB source kind. Which fields are set depends on the
 * constructor chosen. A matching activity, food-festival or place-to-visit DB model is attached
 * afterwards through its setter, and nothing here ties the attached model to the type value.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ThingsToDoModel extends BaseModelCM implements Serializable{

    /**
     * Header rows: only thingsToDo and isHeader are set, so title, type and every DB model stay
     * null.
     */
    public ThingsToDoModel(ThingsToDo thingsToDo,boolean isHeader) {
        this.thingsToDo=thingsToDo;
        this.isHeader=isHeader;
    }

    public enum ThingsToDo {
        Higlight, EventsActivity, PlaceToVisit
    }

    public enum ThingsToDoTypeOfDB {
        Activity, FoodFestival, PlaceToVisit
    }
    /**
     * Full item: sets all text fields and the type, and leaves id and the DB models null and
     * isHeader false. videoUrl is the last argument.
     */
    public ThingsToDoModel(ThingsToDo thingsToDo, String title, String subTitle, String imageUrl,
                           ThingsToDoTypeOfDB thingsToDoTypeOfDB,String desc,String videoUrl) {
        this.thingsToDo=thingsToDo;
        this.videoUrl=videoUrl;
        this.title=title;
        this.subTitle=subTitle;
        this.imageUrl=imageUrl;
        this.thingsToDoTypeOfDB=thingsToDoTypeOfDB;
        this.desc=desc;
    }

    /**
     * Minimal item with section, title and type; imageUrl, subTitle, desc and videoUrl stay null.
     */
    public ThingsToDoModel(ThingsToDo thingsToDo,String title,ThingsToDoTypeOfDB thingsToDoTypeOfDB) {
        this.thingsToDo=thingsToDo;
        this.title=title;
        this.thingsToDoTypeOfDB=thingsToDoTypeOfDB;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ThingsToDo getThingsToDo() {
        return thingsToDo;
    }


    /**
     * Only title, id, desc and the three DB models have setters; the other fields are fixed by the
     * constructor.
     */
    private ThingsToDo thingsToDo;
    private String imageUrl;
    private String subTitle;
    private String title;
    private String id;
    private boolean isHeader;
    private String desc;

    public ActivityDbModel getActivityDbModel() {
        return activityDbModel;
    }

    public void setActivityDbModel(ActivityDbModel activityDbModel) {
        this.activityDbModel = activityDbModel;
    }

    public FoodFestivalDbModel getFoodFestivalDbModel() {
        return foodFestivalDbModel;
    }

    public void setFoodFestivalDbModel(FoodFestivalDbModel foodFestivalDbModel) {
        this.foodFestivalDbModel = foodFestivalDbModel;
    }

    private ActivityDbModel activityDbModel;
    private FoodFestivalDbModel foodFestivalDbModel;
    private ThingsToDoTypeOfDB thingsToDoTypeOfDB;

    public PlaceToVisitDBModel getPlaceToVisitDBModel() {
        return placeToVisitDBModel;
    }

    public void setPlaceToVisitDBModel(PlaceToVisitDBModel placeToVisitDBModel) {
        this.placeToVisitDBModel = placeToVisitDBModel;
    }

    private PlaceToVisitDBModel placeToVisitDBModel;

    public String getVideoUrl() {
        return videoUrl;
    }

    private String videoUrl;

    public ThingsToDoTypeOfDB getThingsToDoTypeOfDB() {
        return thingsToDoTypeOfDB;
    }

    /**
     * isHeader is true only for rows made with the two-argument constructor given true.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
