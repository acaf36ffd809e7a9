/*
 * Gson-mapped booking confirmation that groups five parts under their own JSON keys: stage2,
 * direct_depen_detail, guest_detail, co_applicant and booking_data. Each part is exposed only
 * through a getter, and no setters exist, so the object is filled by deserialization alone. The
 * stage2 and co_applicant fields use abstract types. Gson can populate them only if the Gson
 * instance that parses this object has an adapter or instance creator registered for those types.
 */
package co.miderel.mahindraholidays.models.haptik;

import com.miderel.model.BaseModel;
import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HaptikBookingConfirmationDetail extends BaseModel {
    /**
     * Declared as the abstract Stage2Detail, so the concrete class comes from whatever Gson
     * adapter handles that type.
     */
    @SerializedName("stage2")
    @Expose
    private Stage2Detail stage2;
    @SerializedName("direct_depen_detail")
    @Expose
    private DependentDetail directDependentDetail;
    @SerializedName("guest_detail")
    @Expose
    private GuestDetail guestDetail;
    /**
     * Declared as the abstract CoApplicantModel; getName is the only member a caller can rely on.
     */
    @SerializedName("co_applicant")
    @Expose
    private CoApplicantModel coApplicant;
    @SerializedName("booking_data")
    @Expose
    private BookingData bookingData;

    public Stage2Detail getStage2() {
        return stage2;
    }

    public CoApplicantModel getCoApplicant() {
        return coApplicant;
    }

    public DependentDetail getDirectDependentDetail() {
        return directDependentDetail;
    }

    public GuestDetail getGuestDetail() {
        return guestDetail;
    }

    public BookingData getBookingData() {
        return bookingData;
    }

    /**
     * The stay chosen in the chat: resort, dates, room grid, guests, points and, for a waitlist, the
     * hold date.
     */
    public static class BookingData {
        /**
         * Unlike the Integer resort id in HaptikAvailabilityModel, this resort id is a String read
         * from resort_id.
         */
        @SerializedName("resort_id")
        @Expose
        private String resortId;
        @SerializedName("check_in_date")
        @Expose
        private String checkInDate;
        @SerializedName("check_out_date")
        @Expose
        private String checkOutDate;
        /**
         * The room grid is an opaque string that this class never splits or checks.
         */
        @SerializedName("room_grid")
        @Expose
        private String roomGrid;
        @SerializedName("adults")
        @Expose
        private String adults;
        @SerializedName("kids")
        @Expose
        private String kids;
        @SerializedName("infants")
        @Expose
        private String infants;
        @SerializedName("member_type_code")
        @Expose
        private String memberTypeCode;
        /**
         * A primitive double, so an absent utilized_points key reads as 0.0, which is
         * indistinguishable from zero points actually used.
         */
        @SerializedName("utilized_points")
        @Expose
        private double utilizedPoints;
        /**
         * Kept as a plain string and left null when the JSON omits hold_date.
         */
        @SerializedName("hold_date")
        @Expose
        private String holdDate;
        /**
         * Kept as a raw JsonElement so its shape is not fixed here; a reader must check whether it
         * is an object, an array or a primitive before walking it.
         */
        @SerializedName("booking_details")
        @Expose
        private JsonElement bookingDetails;

        public String getResortId() {
            return resortId;
        }

        public String getCheckInDate() {
            return checkInDate;
        }

        public String getCheckOutDate() {
            return checkOutDate;
        }

        public String getRoomGrid() {
            return roomGrid;
        }

        public String getAdults() {
            return adults;
        }

        public String getKids() {
            return kids;
        }

        public String getInfants() {
            return infants;
        }

        public String getMemberTypeCode() {
            return memberTypeCode;
        }

        public double getUtilizedPoints() {
            return utilizedPoints;
        }

        public String getHoldDate() {
            return holdDate;
        }

        public JsonElement getBookingDetails() {
            return bookingDetails;
        }
    }


    /**
     * Abstract contract for the applicant's personal and payment fields; subclasses decide which
     * JSON keys feed each getter.
     */
    public static abstract class Stage2Detail {
        public abstract String getFirstName();

        public abstract String getLastName();

        public abstract String getEmail();

        public abstract String getPhone();

        /**
         * The amount is a primitive float, so every implementation must return a number even when
         * no amount is known.
         */
        public abstract float getAmount();

        public abstract String getPanNumber();

        public abstract String getAadhaarNumber();

        public abstract String getDateOfBirth();

        public abstract String getOccupation();

        /**
         * Age is a boxed Integer, so an implementation may return null and callers that unbox it
         * must check first.
         */
        public abstract Integer getAge();

        public abstract String getNationality();
    }

}
