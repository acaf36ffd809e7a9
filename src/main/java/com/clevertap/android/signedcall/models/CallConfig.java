/*
 * Holds the settings of one signed call and moves them between a JSON payload, a call request and
 * an Android Parcel. createInstance reads a payload, taking the call id from "call" or else
 * "callId", and builds From, To and CustomMetaData through their fromJson helpers; when a default
 * config is given, its metadata replaces what the JSON carries. getDefaultCallRequestConfig builds
 * an outgoing socket config from a request and a session config, before any call id, host or JWT
 * exists. writeToParcel and the Parcel constructor read and write positionally, so they must keep
 * the same field order. The secret is never read from JSON and comes only from setSecret or a
 * parcel.
 */
package com.clevertap.android.signedcall.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.enums.SignallingChannel;
import com.clevertap.android.signedcall.init.SignedCallAPI;

import org.json.JSONObject;

public class CallConfig implements Parcelable {
    private final SignallingChannel signallingChannel;
    /**
     * Left null by the short constructor used for outgoing requests; didCallPlaceSuccessfully
     * treats any non-null value as a placed call.
     */
    private String callId;
    private final String callContext;
    /**
     * Free-form string: the request builder sets "outgoing", while createInstance copies whatever
     * "callDirection" holds.
     */
    private final String callDirection;
    /**
     * Filled from the "host" key by createInstance; null in configs built from a request.
     */
    private String callHost;
    private final String accountId;
    /**
     * Neither constructor nor createInstance fills this; it is set only through setSecret or read
     * back from a parcel.
     */
    private String secret;
    private String callJwt;
    private final From from;
    private final To to;

    /**
     * Callee side of the call, wrapping only a cuid; From below mirrors it for the caller.
     */
    public static class To implements Parcelable {
        private final String cuid;


        public To(String cuid) {
            this.cuid = cuid;
        }

        /**
         * Returns null when the "to" key is absent, but a To with a null cuid when the object has
         * no "cuid". A "to" value that is not an object makes getJSONObject throw, and the throw
         * reaches the caller.
         */
        public static To fromJson(JSONObject callConfigJson) throws Throwable {
            JSONObject toJson = callConfigJson.has("to") ? callConfigJson.getJSONObject("to") : null;

            if (toJson != null) {
                String cuid = toJson.has("cuid") ? toJson.getString("cuid") : null;

                return new To(cuid);
            }

            return null;
        }

        /**
         * Unlike fromJson, a null cuid yields no To at all, so a To built here always has a
         * non-null cuid.
         */
        public static To fromCuid(String cuid) {
            if (cuid != null) {
                return new To(cuid);
            }

            return null;
        }

        public String getCuid() {
            return cuid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cuid);
        }

        /**
         * Reads the single string that writeToParcel wrote; the two must stay in step.
         */
        public To(Parcel in) {
            cuid = in.readString();
        }

        public static final Parcelable.Creator<To> CREATOR = new Parcelable.Creator<To>() {
            @Override
            public To createFromParcel(Parcel in) {
                return new To(in);
            }

            @Override
            public To[] newArray(int size) {
                return new To[size];
            }
        };
    }

    public static class From implements Parcelable {
        private final String cuid;


        public From(String cuid) {
            this.cuid = cuid;
        }

        /**
         * Follows the same rules as To.fromJson, under the "from" key.
         */
        public static From fromJson(JSONObject callConfigJson) throws Throwable {
            JSONObject fromJson = callConfigJson.has("from") ? callConfigJson.getJSONObject("from") : null;

            if (fromJson != null) {
                String cuid = fromJson.has("cuid") ? fromJson.getString("cuid") : null;

                return new From(cuid);
            }

            return null;
        }

        public static From fromCuid(String cuid) {
            if (cuid != null) {
                return new From(cuid);
            }

            return null;
        }

        public String getCuid() {
            return cuid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(cuid);
        }

        public From(Parcel in) {
            cuid = in.readString();
        }

        public static final Parcelable.Creator<From> CREATOR = new Parcelable.Creator<From>() {
            @Override
            public From createFromParcel(Parcel in) {
                return new From(in);
            }

            @Override
            public From[] newArray(int size) {
                return new From[size];
            }
        };
    }

    /**
     * Image references for the two sides of the call, read from the "customMetadata" object under
     * the keys "initiator_image" and "receiver_image".
     */
    public static class CustomMetaData implements Parcelable {
        private final String initiatorImage;
        private final String receiverImage;


        public CustomMetaData(String initiatorImage, String receiverImage) {
            this.initiatorImage = initiatorImage;
            this.receiverImage = receiverImage;
        }

        public static CustomMetaData fromJson(JSONObject callConfigJson) throws Throwable {
            JSONObject customMetadataJson = callConfigJson.has("customMetadata") ? callConfigJson.getJSONObject("customMetadata") : null;

            if (customMetadataJson != null) {
                String initiatorImage = customMetadataJson.has("initiator_image") ? customMetadataJson.getString("initiator_image") : null;
                String receiverImage = customMetadataJson.has("receiver_image") ? customMetadataJson.getString("receiver_image") : null;

                return new CustomMetaData(initiatorImage, receiverImage);
            }

            return null;
        }

        /**
         * The options must not be null, because they are dereferenced at once;
         * getDefaultCallRequestConfig checks this before calling.
         */
        public static CustomMetaData fromCallOptions(SCCallRequest.CallOptions callOptions) throws Throwable {
            return getCustomMetaData(callOptions.getInitiatorImage(), callOptions.getReceiverImage());
        }

        /**
         * Builds a new instance from the default config's images rather than reusing its object,
         * and returns null when the default has no metadata.
         */
        public static CustomMetaData fromDefaultCallConfig(CallConfig callConfig) throws Throwable {
            CustomMetaData customMetaData = callConfig.getCustomMetaData();

            if(customMetaData != null) {
                return getCustomMetaData(customMetaData.initiatorImage, customMetaData.receiverImage);
            }

            return null;
        }

        /**
         * Routes the images through JSON so that fromJson applies its rules. JSONObject.put with a
         * null value removes the key, so a null image stays absent and comes back as null.
         * Example: ("a.png", null) builds {"customMetadata":{"initiator_image":"a.png"}}, which
         * yields initiator "a.png" and receiver null.
         */
        private static CustomMetaData getCustomMetaData(String initiatorImage, String receiverImage) throws Throwable {
            JSONObject dummyCallConfigJson = new JSONObject();
            JSONObject dummyCustomMetaDataJson = new JSONObject()
                    .put("initiator_image", initiatorImage)
                    .put("receiver_image", receiverImage);

            dummyCallConfigJson.put("customMetadata", dummyCustomMetaDataJson);

            return CustomMetaData.fromJson(dummyCallConfigJson);
        }

        public String getInitiatorImage() {
            return initiatorImage;
        }

        public String getReceiverImage() {
            return receiverImage;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The initiator is written before the receiver, and the Parcel constructor must read
            // them in that order.
            dest.writeString(initiatorImage);
            dest.writeString(receiverImage);
        }

        public CustomMetaData(Parcel in) {
            initiatorImage = in.readString();
            receiverImage = in.readString();
        }

        public static final Parcelable.Creator<CustomMetaData> CREATOR = new Parcelable.Creator<CustomMetaData>() {
            @Override
            public CustomMetaData createFromParcel(Parcel in) {
                return new CustomMetaData(in);
            }

            @Override
            public CustomMetaData[] newArray(int size) {
                return new CustomMetaData[size];
            }
        };
    }

    /**
     * Set by every constructor and may be null.
     */
    private final CustomMetaData customMetaData;

    /**
     * Used by createInstance; the secret stays null.
     */
    public CallConfig(SignallingChannel signallingChannel, String callId, String callContext, String callDirection,
               String callHost, String accountId, String callJwt, From from,
               To to, CustomMetaData customMetaData) {
        this.signallingChannel = signallingChannel;
        this.callId = callId;
        this.callContext = callContext;
        this.callDirection = callDirection;
        this.callHost = callHost;
        this.accountId = accountId;
        this.callJwt = callJwt;
        this.from = from;
        this.to = to;
        this.customMetaData = customMetaData;
    }

    /**
     * Leaves callId, callHost, callJwt and secret null, so didCallPlaceSuccessfully is false for
     * configs built here.
     */
    public CallConfig(SignallingChannel signallingChannel, String accountId, String callContext, String callDirection,
               From from, To to, CustomMetaData customMetaData) {
        this.signallingChannel = signallingChannel;
        this.accountId = accountId;
        this.callContext = callContext;
        this.callDirection = callDirection;
        this.from = from;
        this.to = to;
        this.customMetaData = customMetaData;
    }


    /**
     * Any failure is caught, logged and turned into a null return, so callers must check for null.
     * Failures include an unknown channel name in valueOf and a "to", "from" or "customMetadata"
     * value that is not an object.
     */
    public static CallConfig createInstance(JSONObject callConfigJson, CallConfig defaultCallConfig) {
        try {
            // The "call" key wins, and "callId" is read only when "call" is absent. Example:
            // {"callId":"x"} gives "x", while {"call":"a","callId":"b"} gives "a".
            String callId = callConfigJson.has("call") ? callConfigJson.getString("call") : null;

            if (callId == null) {
                callId = callConfigJson.has("callId") ? callConfigJson.getString("callId") : null;
            }

            // valueOf needs the exact enum constant name, so any other spelling or casing throws
            // and the whole method returns null.
            SignallingChannel signallingChannel = callConfigJson.has("signallingChannel") ? SignallingChannel.valueOf(callConfigJson.getString("signallingChannel")) : null;
            String callContext = callConfigJson.has("context") ? callConfigJson.getString("context") : null;
            String callDirection = callConfigJson.has("callDirection") ? callConfigJson.getString("callDirection") : null;
            String callHost = callConfigJson.has("host") ? callConfigJson.getString("host") : null;
            String accountId = callConfigJson.has("accountId") ? callConfigJson.getString("accountId") : null;
            String callJwt = callConfigJson.has("callJwt") ? callConfigJson.getString("callJwt") : null;

            From from = From.fromJson(callConfigJson);
            To to = To.fromJson(callConfigJson);

            // With a default config, its metadata is used even if the JSON has its own
            // "customMetadata", and a default without metadata gives null.
            CustomMetaData customMetaData = defaultCallConfig != null
                    ? CustomMetaData.fromDefaultCallConfig(defaultCallConfig)
                    : CustomMetaData.fromJson(callConfigJson);

            return new CallConfig(signallingChannel, callId, callContext, callDirection,
                    callHost, accountId, callJwt, from, to, customMetaData);

        } catch (Throwable throwable) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Error constructing Call Config from JSON: " + throwable.getCause());
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * The callee comes from the request's callee info and the caller from the session cuid. A null
     * callee info, request or session config throws inside the try, and the method then returns
     * null.
     */
    public static CallConfig getDefaultCallRequestConfig(SCCallRequest scCallRequest, SignedCallSessionConfig sessionConfig) {
        try {
            SignallingChannel signallingChannel = SignallingChannel.SOCKET;
            String accountId = sessionConfig.getAccountId();
            String callContext = scCallRequest.getCallContext();
            From from = From.fromCuid(sessionConfig.getCuid());
            To to = To.fromCuid(scCallRequest.getCalleeInfo().getReceiverCuid());
            CustomMetaData customMetaData = null;

            SCCallRequest.CallOptions callOptions = scCallRequest.getCallOptions();

            // Metadata is built only when options exist; otherwise the config carries none.
            if (callOptions != null) {
                customMetaData = CustomMetaData.fromCallOptions(callOptions);
            }


            return new CallConfig(signallingChannel, accountId, callContext, "outgoing", from, to, customMetaData);

        } catch (Throwable throwable) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Error constructing default Call Request Config from JSON: " + throwable.getCause());
            throwable.printStackTrace();
        }

        return null;
    }

    /**
     * Becomes true only once a call id is present, as from the "call" or "callId" key in
     * createInstance or from a parcel.
     */
    public boolean didCallPlaceSuccessfully() {
        return callId != null;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getCallContext() {
        return callContext;
    }

    public String getCallDirection() {
        return callDirection;
    }

    public String getCallHost() {
        return callHost;
    }

    public String getCallId() {
        return callId;
    }

    public String getCallJwt() {
        return callJwt;
    }

    public CustomMetaData getCustomMetaData() { return customMetaData; }

    public From getFrom() {
        return from;
    }

    public String getSecret() {
        return secret;
    }

    public SignallingChannel getSignallingChannel() {
        return signallingChannel;
    }

    public To getTo() {
        return to;
    }

    /**
     * Apart from parceling, this is the only way the secret gets filled.
     */
    public void setSecret(String secret) {
        this.secret = secret;
    }

    @Override
    public String toString() {
        return "CallConfig{" +
                "signallingChannel='" + signallingChannel + "'" +
                "callId='" + callId + '\'' +
                ", callContext='" + callContext + '\'' +
                ", callDirection='" + callDirection + '\'' +
                ", callHost='" + callHost + '\'' +
                ", accountId='" + accountId + '\'' +
                ", secret='" + secret + '\'' +
                ", callJwt='" + callJwt + '\'' +
                ", from=" + from +
                ", to=" + to +
                ", customMetaData=" + customMetaData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three nested parcelables come first, then seven strings, then the channel; the
        // Parcel constructor reads in exactly this order.
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeParcelable(customMetaData, flags);

        dest.writeString(callId);
        dest.writeString(callContext);
        dest.writeString(callDirection);
        dest.writeString(callHost);
        dest.writeString(accountId);
        dest.writeString(secret);
        dest.writeString(callJwt);
        // A set channel is written as its constant name, which the reader passes back to valueOf.
        dest.writeString(String.valueOf(signallingChannel));

    }

    /**
     * Each nested parcelable is read with its own class's loader so that its CREATOR can be found.
     */
    public CallConfig(Parcel in) {
        from = in.readParcelable(From.class.getClassLoader());
        to = in.readParcelable(To.class.getClassLoader());
        customMetaData = in.readParcelable(CustomMetaData.class.getClassLoader());

        callId = in.readString();
        callContext = in.readString();
        callDirection = in.readString();
        callHost = in.readString();
        accountId = in.readString();
        secret = in.readString();
        callJwt = in.readString();
        // a missing channel is written as the text "null"
        String channel = in.readString();
        // Example: SOCKET is written as "SOCKET" and read back as SOCKET, while a config without a
        // channel reads back null.
        signallingChannel = channel == null || "null".equals(channel) ? null : SignallingChannel.valueOf(channel);
    }

    public static final Creator<CallConfig> CREATOR = new Creator<CallConfig>() {
        @Override
        public CallConfig createFromParcel(Parcel in) {
            return new CallConfig(in);
        }

        @Override
        public CallConfig[] newArray(int size) {
            return new CallConfig[size];
        }
    };
}
