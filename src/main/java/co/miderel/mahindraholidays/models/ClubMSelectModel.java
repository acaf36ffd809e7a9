/*
 * Describes a response whose data holds member details, a list of card groups and an optional
 * banner. Each CardList pairs a group name with its CardDetails entries. Two groups count as equal
 * when both their cat_title and name match. The nested types are public-field Serializable
 * holders, and CardList equality is the only logic among them.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class ClubMSelectModel extends BaseModelCM implements Serializable {
    public ClubMSelectData data;

    public static class ClubMSelectData implements Serializable {
        public MemberDetails memberDetails;
        public ArrayList<CardList> cards;
        public String bannerImage;

        /**
         * Banner presence is kept as an int rather than a boolean; this class does not interpret
         * it.
         */
        public int isBannerExist;
    }

    /**
     * Membership and contact fields for one member: numeric IDs and statuses are ints, while most
     * amounts, points and dates are strings.
     */
    public static class MemberDetails implements Serializable {
        public int Status;
        public String DateofBirth;
        public String DCPValidFrom;
        public String DCPValidTo;
        public String BounsPoints;
        public String TopUpPoints;

        public String MembershipID;
        public int CreProfileID;
        public int CustId;
        public int ContactID;
        public String Member_EmailId;
        public String Fullname;

        public String Member_FirstName;
        public String Member_LastName;
        public String MemberID;
        public String actualMembershipPrice;
        public int memberShipStatus;
        public String cat_icon_image_url;

        public String knowMoreMembershipLink;
        public String knowMoreMembershipImage;
        public String clubmTitle;
        public String clubmDescription;

        public String paymentPageSSOID;
        public String Member_Mobileno;
        public int ContractID;
        public int ProductID;

        public String RoomType;
        public String Season;
        public String RegularNights;
        public String TResCity;
        /**
         * Starts with a preset number string, which stays until the field is reassigned.
         */
        public String CustomerCare_Number = "18002668899";

        public String TCPAmount;
        public String TCPMType;
        public String TCPMembershipID;
        public String TCPTermsCondtn;
        public String ekitDesc;
    }

    public static class CardList implements Serializable {
        /**
         * Sets only name and details; the cat_ fields and the offer link stay null until assigned.
         */
        public CardList(String name, ArrayList<CardDetails> details) {
            this.name = name;
            this.details = details;
        }

        public String name;
        public ArrayList<CardDetails> details;

        public String cat_title;
        public String cat_description1;
        public String explore_all_offers_link;
        public String cat_discount;

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj == null || obj.getClass() != CardList.class) {
                return false;
            }

            CardList item = (CardList) obj;
            return (item.cat_title == this.cat_title || (this.cat_title != null && this.cat_title.equals(item.cat_title))) &&
                    (item.name == this.name || (this.name != null && this.name.equals(item.name)));
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    /**
     * One offer card inside a group: prices, ratings and dates are strings, while id, category_id
     * and card_starts_from are ints.
     */
    public static class CardDetails implements Serializable {

        public int id;
        public String type;
        public int category_id;
        public String card_image;
        public String card_title;
        public String card_star_rating;
        public String card_description;
        public int card_starts_from;
        public String card_location;
        public String card_percent_off;
        public String card_offer;
        public String voucher_applicable;
        public String voucher_description;
        public String card_price;
        public String card_sailing_date;
        public String share_points_thirdparty;
        public String card_redirect_url;
        public String card_redirect_sso;
        public String status;
        public String updated_at;
        public String created_at;
        public String offer_code;
        /**
         * Defaults to "0", while the other string fields here default to null.
         */
        public String android_target = "0";
    }

}
