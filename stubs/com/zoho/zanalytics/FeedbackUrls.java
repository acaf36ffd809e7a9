// Stands in for the Zoho ZAnalytics SDK's FeedbackUrls (the SDK is not served by any registry); the analytics and crash-reporting service is not rebuilt.
package com.zoho.zanalytics;

/** Addresses of the feedback endpoints under the SDK's base URL; each carries a query so callers can append "&...". */
final class FeedbackUrls {

    private FeedbackUrls() {
    }

    private static String base() {
        try {
            return SdkHolder.sdk.getBaseUrl();
        } catch (Exception e) {
            return "";
        }
    }

    static String getFeedbackUrl() {
        return base() + "/feedback?platform=android";
    }

    static String getAddFeedbackUrl(String appId, String mamId) {
        return base() + "/feedback/add?appid=" + appId + (mamId != null ? "&mam=" + mamId : "");
    }

    static String getAttachmentUrl(String feedbackId) {
        return base() + "/feedback/attachment?feedid=" + feedbackId;
    }

    static String getRateUsActionUrl(int groupId, int itemId, int typeId) {
        return base() + "/rateus/action?groupid=" + groupId + "&itemid=" + itemId + "&type=" + typeId;
    }
}
