/*
 * Holds the static content for one screen: request options, support contacts for two member
 * groups, a feedback model and an FAQ URL. getSupportData does not read any of these. It builds a
 * contact from string resources, so it needs a Context but works even when data is null.
 */
package co.miderel.mahindraholidays.models;

import android.content.Context;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.mrTab.FeedBackModel;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;
import java.util.ArrayList;

public class MrTAbStaticModel extends BaseModelCM implements Serializable {

    public MrTAbData data;


    /**
     * Returns a new SupportContact on every call, with empty title and name and the three numbers
     * and email read from app string resources. normalMembers and premiumMembers are left
     * untouched.
     */
    public MrTAbData.SupportContact getSupportData(Context context) {
        return new MrTAbData.SupportContact("", "", context.getString(R.string.tollFreeNumber), context.getString(R.string.poneNoCM), context.getString(R.string.cmEmailIdForSupport));
    }


    /**
     * The fields are public, and this class sets none of them.
     */
    public static class MrTAbData implements Serializable {

        public ArrayList<RaiseRequestModel> raiseARequest;
        public SupportContact normalMembers;
        public SupportContact premiumMembers;
        public FeedBackModel raiseAFeedback;
        public String faqUrl;

        // Support no.
        public static class SupportContact implements Serializable {
            public String title;
            public String name;
            public String indianNo;
            public String outsideNo;
            public String email;

            public SupportContact(String title, String name, String indianNo, String outsideNo, String email) {
                this.title = title;
                this.name = name;
                this.indianNo = indianNo;
                this.outsideNo = outsideNo;
                this.email = email;
            }
        }
    }


}
