/*
 * Holds a list of pre-purchase packages and computes their prices. Each PrePurchaseDetails reads
 * its displayed price from the first entry of its price list, choosing child or adult values by
 * group_type. Its totals multiply the guest counts by the actual price of every entry in
 * prePurchasePriceDetailsList. Price getters on PrePurchasePriceDetailsModel clamp negatives to
 * zero, and the actual price subtracts the discount without going below zero. resetLocalData
 * clears the fields that the totals and selected dates read.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrePurchaseListModel extends BaseModelCM {
    public ArrayList<PrePurchaseDetails> result;

    public PrePurchaseListModel() {
    }

    public static class PrePurchasePriceDetailsModel implements Serializable {
        public String daydate, specialdate, selectedDate;
        public int id, prepurchase_id, status;
        public String season, updated_at, created_at;
        /**
         * Kept private so that reads go through the clamping getters below, which never return a
         * negative value.
         */
        private int adultdiscount, childdiscount, adultprice, childprice;


        public PrePurchasePriceDetailsModel() {
        }

        public PrePurchasePriceDetailsModel(int id, String selectedDate, String specialdate, String daydate, int adultdiscount, String created_at, String season, int adultprice, int prepurchase_id, int childdiscount, String updated_at, int childprice, int status) {
            this.id = id;
            this.selectedDate = selectedDate;
            this.specialdate = specialdate;
            this.daydate = daydate;
            this.adultdiscount = adultdiscount;
            this.created_at = created_at;
            this.season = season;
            this.adultprice = adultprice;
            this.prepurchase_id = prepurchase_id;
            this.childdiscount = childdiscount;
            this.updated_at = updated_at;
            this.childprice = childprice;
            this.status = status;
        }

        /**
         * Returns 0 for a negative stored value: -50 becomes 0, and 120 stays 120. The other three
         * getters follow the same rule.
         */
        public int getAdultDiscount() {
            return Math.max(adultdiscount, 0);
        }

        public int getChildPrice() {
            return Math.max(childprice, 0);
        }

        public int getChildDiscount() {
            return Math.max(childdiscount, 0);
        }

        public int getAdultPrice() {
            return Math.max(adultprice, 0);
        }


        /**
         * Subtracts the clamped discount from the clamped price and floors the result at 0. A
         * price of 500 with a discount of 100 gives 400, while a discount of 600 gives 0.
         */
        public int getActualAdultPrice() {
            int actualAdultPrice = getAdultPrice() - getAdultDiscount();
            return actualAdultPrice < 0 ? 0 : actualAdultPrice;
        }

        /**
         * Applies the same rule to child values: a price of 300 with a discount of 50 gives 250.
         */
        public int getActualChildPrice() {
            int actualChildPrice = getChildPrice() - getChildDiscount();
            return actualChildPrice < 0 ? 0 : actualChildPrice;
        }
    }

    public static class PrePurchaseDetails implements Serializable, Cloneable {
        public int id;
        public int adultCount;
        public int childCount;
        public int resort_id;
        public int child_group;
        public int adult_group;
        public String title;
        public String description;
        public String additional_information;
        public int booking_per_month;
        public String type;
        public List<PrePurchaseDateModel> dateList;
        private String package_day;
        private ArrayList<String> blockActivityDates;
        public String main_image;
        public MediaDetails media;
        /**
         * Gson fills this field from the cat_name key of the JSON rather than from the field name.
         */
        @SerializedName("cat_name")
        private String catName;
        public String group_type;
        public String status;
        public String created_at;
        public String crest_resort_id;
        public boolean isAllInclusiveSelect = false;

        public String pre_purchase_type;
        public ArrayList<String> booking_dates;

        public ArrayList<PrePurchasePriceDetailsModel> price;
        public ArrayList<PrePurchasePriceDetailsModel> prePurchasePriceDetailsList;

        /**
         * Uses the first price entry. With a null or empty list, it returns a blank model whose
         * ints are all 0, so every price read from it is 0 instead of throwing.
         */
        private PrePurchasePriceDetailsModel getDefaultPriceDetails() {
            if (price != null && price.size() > 0) {
                return price.get(0);
            }
            return new PrePurchasePriceDetailsModel();
        }

        /**
         * A group_type of "3" selects the child discount, and any other value selects the adult
         * one. group_type must not be null, since equals is called on it and a null throws
         * NullPointerException.
         */
        public int getPriceDiscount() {
            if (this.group_type.equals("3")) {
                return getDefaultPriceDetails().getChildDiscount();
            } else {
                return getDefaultPriceDetails().getAdultDiscount();
            }
        }

        /**
         * Clears the guest counts, both date lists, the all-inclusive flag and the per-date price
         * list. Afterwards getTotalAmountToPay returns 0 and getSelectedDates returns an empty
         * list.
         */
        public void resetLocalData() {
            this.booking_dates = null;
            this.dateList = null;
            this.isAllInclusiveSelect = false;
            this.adultCount = 0;
            this.childCount = 0;
            this.prePurchasePriceDetailsList = null;
        }

        /**
         * Follows the same group_type rule and non-null precondition as getPriceDiscount, reading
         * from the first price entry.
         */
        public int getPrice() {
            if (this.group_type.equals("3")) {
                return getDefaultPriceDetails().getChildPrice();
            } else {
                return getDefaultPriceDetails().getAdultPrice();
            }
        }

        public String getPackage_day() {
            return package_day;
        }

        public void setPackage_day(String package_day) {
            this.package_day = package_day;
        }

        /**
         * Adds childCount times the actual child price for each entry, and a null list gives 0.
         * For example, childCount 2 with entries of 250 and 300 gives 2*250 + 2*300 = 1100.
         */
        public int getTotalChildPrice() {
            int totalPrice = 0;
            if (prePurchasePriceDetailsList != null) {
                for (PrePurchasePriceDetailsModel prePurchasePriceDetailsModel :
                        prePurchasePriceDetailsList) {
                    totalPrice = totalPrice + (childCount * prePurchasePriceDetailsModel.getActualChildPrice());
                }
            }
            return totalPrice;
        }

        /**
         * Computes the same sum for adults: adultCount 3 with one entry of 400 gives 1200, and an
         * empty or null list gives 0.
         */
        public int getTotalAdultPrice() {
            int totalPrice = 0;
            if (prePurchasePriceDetailsList != null && prePurchasePriceDetailsList.size() > 0) {
                for (PrePurchasePriceDetailsModel prePurchasePriceDetailsModel :
                        prePurchasePriceDetailsList) {
                    totalPrice = totalPrice + (adultCount * prePurchasePriceDetailsModel.getActualAdultPrice());
                }
            }
            return totalPrice;
        }

        /**
         * Adds the adult and child totals. extraTax is fixed at 0, so the result equals their sum,
         * for example 1200 + 1100 = 2300.
         */
        public int getTotalAmountToPay() {
            int extraTax = 0;
            return getTotalAdultPrice() + getTotalChildPrice() + extraTax;
        }

        /**
         * Uses the clamped price minus discount of the first price entry, by the same group_type
         * rule as getPrice.
         */
        public int getActualPrice() {
            if (this.group_type.equals("3")) {
                return getDefaultPriceDetails().getActualChildPrice();
            } else {
                return getDefaultPriceDetails().getActualAdultPrice();
            }
        }


        public ArrayList<String> getBlockActivityDates() {
            return blockActivityDates;
        }

        public String getPre_purchase_type() {
            return pre_purchase_type;
        }

        /**
         * Returns empty text instead of null when the category name is missing.
         */
        public String getCat_name() {
            return this.catName == null ? "" : this.catName;
        }

        public void setCat_name(String catName) {
            this.catName = catName;
        }

        /**
         * Builds a new list of the dateList entries whose isSelected is true, keeping their order.
         * A null or empty dateList gives an empty list, never null.
         */
        public List<PrePurchaseDateModel> getSelectedDates() {
            List<PrePurchaseDateModel> list = new ArrayList<>();
            if (dateList != null && dateList.size() > 0) {
                for (PrePurchaseDateModel prePurchaseDateModel : dateList) {
                    if (prePurchaseDateModel.isSelected) {
                        list.add(prePurchaseDateModel);
                    }
                }
            }
            return list;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || o.getClass() != PrePurchaseDetails.class) {
                return false;
            }
            PrePurchaseDetails prePurchaseDetails = (PrePurchaseDetails) o;
            return prePurchaseDetails.id + prePurchaseDetails.resort_id == id + resort_id;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }

    public static class MediaDetails implements Serializable {
        public ArrayList<CarouselImageDetails> carousel_image;
    }

    public static class CarouselImageDetails implements Serializable {
        public String image_text;
        public String image_type;
        public String image_name;
        public int prepurchase_id;
    }
}
