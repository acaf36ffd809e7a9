/*
 * Holds a list of blackout ranges, each a start and end date kept as unparsed strings.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class BlackOutDatesModel extends BaseModelCM implements Serializable{

   public ArrayList<Data> data;

  public static  class Data  implements Serializable{

        public String startDate;
        public String endDate;
    }
}
