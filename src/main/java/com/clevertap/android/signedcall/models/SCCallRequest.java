/*
 * Describes a call the app asks to place: a context string, the callee's cuid and optional call
 * options. fromJson builds the callee and the options from separate JSON objects, and each part
 * becomes null when its object is null or fails to parse. CallOptions writes back to JSON with the
 * same keys it reads, and CallConfig.getDefaultCallRequestConfig turns a request into an outgoing
 * config.
 */
package com.clevertap.android.signedcall.models;

import org.json.JSONException;
import org.json.JSONObject;

public class SCCallRequest {
    private String callContext;
    private CalleeInfo calleeInfo;
    private CallOptions callOptions;

    /**
     * This method itself never returns null, but its callee info or options may be null; a null
     * callee info later makes CallConfig.getDefaultCallRequestConfig return null.
     */
    public static SCCallRequest fromJson(String callContext, JSONObject toJson, JSONObject optionsJson) {
        CalleeInfo calleeInfo = CalleeInfo.fromJson(toJson);
        CallOptions callOptions = CallOptions.fromJson(optionsJson);

        return new SCCallRequest(callContext, calleeInfo, callOptions);
    }

    private SCCallRequest (){
    }

    public SCCallRequest(String callContext, CalleeInfo calleeInfo, CallOptions callOptions) {
        this.callContext = callContext;
        this.calleeInfo = calleeInfo;
        this.callOptions = callOptions;
    }

    public static class CalleeInfo {
        private String receiverCuid;

        /**
         * An object without "cuid" gives a CalleeInfo with a null cuid, which To.fromCuid in
         * CallConfig then turns into no callee at all.
         */
        private static CalleeInfo fromJson(JSONObject jsonObject) {
            CalleeInfo model = null;

            try {
                if (jsonObject != null) {
                    String receiverCuid = jsonObject.has("cuid") ? jsonObject.getString("cuid") : null;
                    model = new CalleeInfo(receiverCuid);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return model;
        }

        private CalleeInfo() {
        }

        CalleeInfo(String receiverCuid) {
            this.receiverCuid = receiverCuid;
        }

        public String getReceiverCuid() {
            return receiverCuid;
        }
    }

    public static class CallOptions {
        private boolean recording;
        private String initiatorImage;
        private String receiverImage;

        public static CallOptions fromJson(JSONObject jsonObject) {
            CallOptions model = null;

            try {
                if (jsonObject != null) {
                    // A missing "recording" key means false. A value that cannot be read as a
                    // boolean makes getBoolean throw, and the whole options object becomes null.
                    boolean recording = jsonObject.has("recording") && jsonObject.getBoolean("recording");
                    String initiatorImage = jsonObject.has("initiator_image") ? jsonObject.getString("initiator_image") : null;
                    String receiverImage = jsonObject.has("receiver_image") ? jsonObject.getString("receiver_image") : null;

                    model = new CallOptions(recording, initiatorImage, receiverImage);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return model;
        }

        private CallOptions() {
        }

        CallOptions(boolean recording, String initiatorImage, String receiverImage) {
            this.recording = recording;
            this.initiatorImage = initiatorImage;
            this.receiverImage = receiverImage;
        }

        public boolean isRecording() {
            return recording;
        }

        /**
         * "recording" is always written. Null images are left out, because put with a null value
         * removes the key.
         */
        public JSONObject toJson() {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("recording", this.recording);
                jsonObject.put("initiator_image", this.initiatorImage);
                jsonObject.put("receiver_image", this.receiverImage);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return jsonObject;
        }

        public String getInitiatorImage() { return initiatorImage; }

        public String getReceiverImage() { return receiverImage; }
    }

    public String getCallContext() {
        return callContext;
    }

    public CallOptions getCallOptions() {
        return callOptions;
    }

    public CalleeInfo getCalleeInfo() {
        return calleeInfo;
    }

    /**
     * Replaces the options read by fromJson. Passing null removes them, and the default call
     * config then carries no custom metadata.
     */
    public void setCallOptions(CallOptions callOptions) {
        this.callOptions = callOptions;
    }
}
