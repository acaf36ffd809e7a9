/*
 * Holds carousel data: a list of day and date entries, an untyped position list, and two index
 * strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class WowResortsModel extends BaseModelCM implements Serializable {
    public WowresortsData data;

    public static class WowresortsData implements Serializable {
        /**
         * The indexes are strings, so callers must parse them; a fresh object gives "0" and "1".
         */
        public String leftIndex = "0";
        public String rightIndex = "1";
        public ArrayList<WowResortDays> wowResortDays;
        /**
         * The elements are typed as Object, so each read needs a cast or a type check.
         */
        public ArrayList<Object> homeCaraouselPosition;

        public static class WowResortDays implements Serializable {

            public String RRDays;
            public String RRDate;

            public WowResortDays(String resortName, String rrDays, String rrDate) {
                this.RRDays = rrDays;
                this.RRDate = rrDate;
            }
        }
    }
}
