/*
 * Holds a deserialized offers response made of the inherited base fields plus a data block with
 * three lists, two of OfferDetails and one of RafOfferDetails. Each of those lists starts empty
 * rather than null, so a newly built object can be iterated without null checks. OfferDetails
 * keeps its offer values as strings and builds a three-line display text by reformatting its end
 * date through DateUtils2.
 */
package co.miderel.mahindraholidays.models;

import co.miderel.mahindraholidays.utils.DateUtils2;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferModel extends BaseModelCM implements Serializable {

    /**
     * Starts as an empty Offer, so a newly constructed model never holds null here.
     */
    public Offer data = new Offer();

    public OfferModel() {
    }

    public static class Offer implements Serializable {
        public ArrayList<OfferDetails> Offers = new ArrayList<>();
        public ArrayList<OfferDetails> StaticOffers = new ArrayList<>();

        public ArrayList<RafOfferDetails> RAF_Offers = new ArrayList<>();

        public Offer() {
        }

        public static class OfferDetails implements Serializable {
            public ArrayList<Integer> ResortID = new ArrayList<>();
            public String CreProfileID;
            public String BookedRoom;
            public String OfferID;
            public String CheckInFromDate;
            public String CheckInToDate;
            public String flagValue;
            public String FreeRoom;
            public String MaxValue;
            public String minValue;
            /**
             * Unlike ResortID, this list has no initializer and stays null until it is assigned.
             */
            public ArrayList<MapedDataModel> mappedData;
            public String OfferDescription;
            public String offerImage;
            public String Promocode;
            public String PersonTravelling;
            public String OfferType;

            public String Thumblines;
            public String OfferTitle;
            public String ValidFrom;
            public String ValidTo;

            public OfferDetails() {

            }

            /**
             * Joins three lines: the description, a Valid Till line with ValidTo turned from
             * yyyy-MM-dd into dd MMM yyyy form, and MaxValue followed by " Complimentary Nights".
             * With MaxValue "3", the last line reads "3 Complimentary Nights". Any null field is
             * concatenated as the text null.
             */
            public String getDescription() {
                return OfferDescription + "\nValid Till: "
                        + DateUtils2.reformatDate(ValidTo, "yyyy-MM-dd",
                        "dd MMM yyyy")
                        + "\n"
                        + MaxValue + " Complimentary Nights";
            }
        }


        public static class RafOfferDetails implements Serializable {
            public String ImgURL;
            public String OfferTitle;
            public String OfferDescription;
            public String OfferType;


        }


        public static class MapedDataModel implements Serializable {
            public String parentResortId;
            public String childResortIdId;
            public String childFreeNights;

            public MapedDataModel() {

            }
        }
    }
}
