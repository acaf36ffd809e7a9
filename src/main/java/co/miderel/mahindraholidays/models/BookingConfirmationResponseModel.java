/*
 * Describes the reply to a booking confirmation as a list of confirmation entries plus a split
 * result. The split result can nest further lists of regular and waitlist results of its own type.
 * ConfirmationEntry getters turn missing values into ones that can be shown.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import core.common.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class BookingConfirmationResponseModel extends BaseModelCM implements Serializable{
    public ArrayList<ConfirmationEntry> data = new ArrayList<>();
    public SplitBookingResult SplitRegularWaitlistBooking;

    public class SplitBookingResult implements Serializable{
        public String ContractID;
        public String ReservationID;
        public String WL_NO;
        public String ValidationStatus;
        public String RedisResponse;
        public String ConstraintID;
        public String Details;
        public String TransactionStatus;
        public String BlockReleaseDate;

        public ArrayList<SplitBookingResult> responseRegularBooking;
        public ArrayList<SplitBookingResult> responseWaitListBooking;

    }

    public static class ConfirmationEntry implements Serializable {
        public int ConstraintID;
        public String Details;

        private String cv;
        private String ReservationID;

        private String BlockReleaseDate;

        public String getBlockReleaseDate() {
            return StringUtils.isEmpty(BlockReleaseDate) ? "" : BlockReleaseDate;
        }

        public String getCVNumber() {
            // Prefers ReservationID and falls back to cv only when StringUtils.isEmpty reports
            // ReservationID empty, so the result is null if cv is also null.
            return !StringUtils.isEmpty(ReservationID) ? ReservationID : cv;
        }
    }

}
