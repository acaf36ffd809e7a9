/*
 * Holds the offer description, image URL and title for one refer-and-earn page.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

public class ReferAndEarnPagerModel extends BaseModelCM {

    public String OfferDescription;
    public String imageUrl;
    public String title;
}
