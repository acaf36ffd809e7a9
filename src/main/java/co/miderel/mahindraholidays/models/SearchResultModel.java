/*
 * Holds one row of resort search results as public fields, all but one filled by a single
 * constructor. isHeader lets the same type stand for a heading row as well as a resort row. The
 * constructor still takes every argument, so a header row must be given values for all other
 * fields too.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class SearchResultModel extends BaseModelCM implements Serializable {
    public String resortName;
    public String resortTerrain;
    public String resortCity;
    public String resortImageUrl;
    public int offerCount;
    public int roomAvailable;
    public String roomTypes;
    public String percentChances;
    public String nextAvailableDate;
    public boolean isHeader;
    public int resortId;
    public String region;
    public String state;
    public String availMessage;
    public String bannerMessage;
    /**
     * reviewsCount is the only field the constructor does not set; it stays 0 until a caller
     * assigns it.
     */
    public int reviewsCount;

    /**
     * Argument order differs from field order: resortId comes first, and region, state,
     * availMessage and bannerMessage come last, so positional calls must follow this signature.
     */
    public SearchResultModel(int resortId,String resortName, String resortTerrain, String resortCity, String resortImageUrl, int offerCount, int roomAvailable, String roomTypes, String percentChances, String nextAvailableDate, boolean isHeader,String region,String state,String availMessage,String bannerMessage) {
        this.resortName = resortName;
        this.resortTerrain = resortTerrain;
        this.resortCity = resortCity;
        this.resortImageUrl = resortImageUrl;
        this.offerCount = offerCount;
        this.roomAvailable = roomAvailable;
        this.roomTypes = roomTypes;
        this.percentChances = percentChances;
        this.nextAvailableDate = nextAvailableDate;
        this.isHeader = isHeader;
        this.resortId=resortId;
        this.region=region;
        this.state=state;
        this.availMessage=availMessage;
        this.bannerMessage=bannerMessage;
    }
}
