/*
 * Holds a list of complaint categories under data, each pairing a category name with a mobile
 * number string.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ComplainListResponseModel extends BaseModelCM implements Serializable {
    public Data data;

    public static class Data implements Serializable {
        public ArrayList<ComplainCatagories> complainCategories;
    }

    public static class ComplainCatagories implements Serializable {
        public String complainName;
        public String mobileNumber;
    }

}
