/*
 * Wraps a single title and description two levels deep, under data and then getMyReferrals. Either
 * level stays null until assigned, so callers should check both.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.io.Serializable;

public class ReferAndEarnResponseModel extends BaseModelCM implements Serializable {

    public Data data;

    public static class Data implements Serializable {

        public GetMyRefrrals getMyReferrals;
    }

    public static class GetMyRefrrals implements Serializable {

        public String description;
        public String title;
    }
}
