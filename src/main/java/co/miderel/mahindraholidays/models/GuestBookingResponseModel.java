/*
 * Wraps a guest booking response whose nested Data carries an HTML string and the reservation ID,
 * both kept as text.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class GuestBookingResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable{


        public String cv_html ;
        public String ReservationID ;

    }
}
