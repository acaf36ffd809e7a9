/*
 * Holds resort search results: a list of resorts with availability, refusal, message and review
 * fields, an alternative set grouped by region and terrain, and a total count.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchResortsModel extends BaseModelCM implements Serializable {

    /**
     * The data object is null until assigned, unlike the resorts list inside it.
     */
    public Data data;
    public int totalCount;

    public static class Data implements Serializable {
        public ArrayList<Resorts> resorts = new ArrayList<>();
        public ArrayList<Altresorts> altresorts;

        /**
         * Returns an empty list when resorts is null, which can happen because the public field
         * starts empty but can be reassigned.
         */
        public ArrayList<Resorts> getResorts() {
            return resorts == null ? new ArrayList<>() : resorts;
        }
    }

    public static class Resorts implements Serializable {
        public int resortid;
        public int avail;
        public String refusal_type;
        public String refusal_reason;
        public String availMessage;
        public String bannerMessage;
        public String nextAvailableDate;
        public int prob;
        public int reviewcount;
        public String eligibilityFilter;
    }

    public static class Altresorts implements Serializable {
        public ArrayList<Resorts> Region;
        public ArrayList<Resorts> Terrain;
    }
}
