package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ExperianceZoneModel extends BaseModelCM {

    public ExperianceZoneData data;

    public static class ExperianceZoneData implements Serializable {
        public ArrayList<ZoneData> zone_data;
        public String bannerTitle;
        public String bannerDescription;
        public String bannerImg;
        /**
         * is_image and is_hfrp_image are int flags that default to 0 when the response omits them.
         */
        public int is_image = 0;

        public String hfrpImg;
        public int is_hfrp_image = 0;
    }

    public static class ZoneData implements Serializable {
        public String title;
        public String description;
        public String image;
        public String field_ext_url;
    }

}
