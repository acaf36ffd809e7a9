/*
 * Background thread that reports a rating-prompt choice to the server. The constructor takes
 * group, item and type ids. run builds a JSON body with device and session info and adds app key
 * and device id headers, plus the user's email as mam when the current user is not anonymous. It
 * then posts the body to the rate-us action URL. Failures are printed and otherwise ignored, and
 * there is no callback.
 */
package com.zoho.zanalytics;

import java.util.HashMap;

import org.json.JSONObject;

public class SessionUploader extends Thread  {

    /**
     * -2 marks an unset value. run sends nothing when the group or item is -2, so the -1 item sent
     * by the LATER button is still reported.
     */
    int groupId=-2;
    int itemId=-2;
    int typeId=-2;
    public SessionUploader(int group, int item, int type)
    {
        groupId=group;
        itemId=item;
        typeId=type;
    }
    @Override
    public void run() {
        super.run();

        try {
            if (groupId!=-2&&itemId!=-2) {
                String url = FeedbackUrls.getRateUsActionUrl(groupId, itemId, typeId);
                HashMap<String, String> headers = new HashMap<>();
                headers.put("zak", SdkHolder.sdk.getAppKey());
                headers.put("uuid", AppUtils.getDeviceId2());
                JSONObject object = new JSONObject();
                object.put("deviceinfo", StateAccessor.getInfoJson());
                JSONObject info2 = new JSONObject();
                String scn = SdkHolder.sdk.getActivity() != null ? SdkHolder.sdk.getActivity().getClass().getCanonicalName() : "";
                info2.put("screenname", scn);
                info2.put("sessionstarttime", StateAccessor.getCurrentId());
                info2.put("edge", AppUtils.getNetworkGeneration());
                info2.put("orientation", AppUtils.getScreenOrientation());
                object.put("sessioninfo", info2);
                StringWrapper d1 = new StringWrapper(object.toString());
                if (StateAccessor.getCurrentUserInfo() != null) {
                    // A null anonymous value throws here and is caught below, so the request is
                    // then not sent.
                    if (StateAccessor.getCurrentUserInfo().getAnonymous().equals("false")) {
                        String mam = StateAccessor.getCurrentUserInfo().getEmailId();
                        if (mam != null && !mam.isEmpty()) {
                            headers.put("mam", mam);
                        }
                    }
                }
                // The response is discarded, so the caller learns nothing about the outcome.
                SdkHolder.sdk.requestHandler.send(url, "POST", d1, headers, SdkHolder.sdk.appSettings);
            }
        }catch(Exception e){e.printStackTrace();}


    }
}
