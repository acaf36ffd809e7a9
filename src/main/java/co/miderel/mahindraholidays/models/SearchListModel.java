/*
 * Represents one search list row, chosen by the constructor that builds it: a resort (ID, name and
 * region), a location, a header, or a special header carrying terrain and region lists. The
 * boolean flags tell the rows apart, and COMPARE_BY_NAME orders rows by name.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SearchListModel extends BaseModelCM {

    public int resortId;
    public String name;
    public String region;

    public boolean isHeader;
    public boolean isRecent;

    public boolean isSpecialHeader;
    public List<String> listTerrain = new ArrayList<>();
    public List<String> listRegion = new ArrayList<>();

    public List<CircuitResortModel> circuitResortModels;

    public boolean isLocation;

    private String firstCapRegion;

    /**
     * Capitalizes only the first letter, so "NORTH india" gives "North india". A null or empty
     * region is returned unchanged.
     */
    public String getFirstCapRegion() {
        if (null == region || region.isEmpty()) {
            return region;
        }
        return region.substring(0, 1).toUpperCase() + region.substring(1).toLowerCase();
    }

    public SearchListModel(int resortId, String name, String region) {
        this.resortId = resortId;
        this.name = name;
        this.region = region;
    }

    public SearchListModel(String name, boolean isLocation) {
        this.name = name;
        this.isLocation = isLocation;
    }

    /**
     * Stores the given name in region, not in name, so header rows have a null name.
     */
    public SearchListModel(String name, boolean isHeader, boolean isRecent) {
        this.region = name;
        this.isHeader = isHeader;
        this.isRecent = isRecent;
    }

    public SearchListModel(List<String> listTerrain, List<String> listRegion, boolean isSpecialHeader) {
        this.listTerrain = listTerrain;
        this.listRegion = listRegion;
        this.isSpecialHeader = isSpecialHeader;
    }

    /**
     * Orders rows by name using String.compareTo, which is case-sensitive and throws on a null
     * name, so keep header rows out of the sort.
     */
    public static final Comparator<SearchListModel> COMPARE_BY_NAME = new Comparator<SearchListModel>() {
        @Override
        public int compare(SearchListModel o1, SearchListModel o2) {
            return o1.name.compareTo(o2.name);
        }
    };


}
