/*
 * Wraps the banner response: a data object holding two HomeBanner lists, one for each carousel,
 * read through getters. There are no setters, so the values come only from whatever builds the
 * object.
 */
package co.miderel.mahindraholidays.models;

import com.miderel.model.BaseModelCM;

import java.util.List;

/**
 * Community banner response: the campaign carousel and the normal carousel of the home screen.
 */
public class CommunityBannerModel extends BaseModelCM {

    private BannerData data;

    public BannerData getData() {
        return data;
    }

    public static class BannerData {
        private List<HomeBanner> campaignCarousal;
        private List<HomeBanner> normalCarousal;

        public List<HomeBanner> getCampaignCarousal() {
            return campaignCarousal;
        }

        public List<HomeBanner> getNormalCarousal() {
            return normalCarousal;
        }
    }
}
