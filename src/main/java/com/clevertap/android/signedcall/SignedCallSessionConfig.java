/*
 * Holds the user's Signed Call session settings. These combine identity fields from the auth
 * request, server values from the auth response payload, and options from the app's init
 * configuration. createInstance(request, payload) fills the first two groups, and
 * addInitConfigParams then adds the branding, permission, missed-call and ringtone options.
 * toJSONString and createInstance(String) turn the object into a JSON string and back, so a
 * session can be stored as text and restored later.
 */
package com.clevertap.android.signedcall;

import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.init.SignedCallInitConfiguration;
import com.clevertap.android.signedcall.models.AuthProfileRequestBody;
import com.clevertap.android.signedcall.models.AuthProfileResponseBody;
import com.clevertap.android.signedcall.models.MissedCallAction;
import com.clevertap.android.signedcall.models.SignedCallInitOptions;
import com.clevertap.android.signedcall.models.SignedCallScreenBranding;
import com.clevertap.android.signedcall.models.SignedCallSocketConfig;
import com.clevertap.android.signedcall.utils.SignedCallParserUtil;

import java.util.List;

import org.json.JSONObject;

public class SignedCallSessionConfig {

    private String cuid;
    private String accountId;
    private String apiKey;
    private String ctAccountId;
    private String cleverTapId;
    /**
     * The sna, the signalling JWT, the socket config, the remote branding and the persistence flag
     * come from the auth response payload.
     */
    private String sna;
    private String signallingJwt;
    private SignedCallSocketConfig signallingSocketConfig;
    /**
     * There are two branding sources: the local one from the init configuration and the remote one
     * from the server. getBranding picks between them.
     */
    private SignedCallScreenBranding localBranding;
    private SignedCallScreenBranding remoteBranding;
    /**
     * The ringtone is set only through addInitConfigParams and is not kept in the JSON form.
     */
    private String ringtone;
    private boolean canPersistSocketConnection;
    private List<MissedCallAction> missedCallReceiverActions;
    private String missedCallReceiverHost;
    private boolean canPromptReceiverReadPhoneStatePermission;

    /* Provide the auth profile to create a session instance. */

    private SignedCallSessionConfig(String accountId,
                                    String apiKey,
                                    String cuid,
                                    String ctAccountId,
                                    String cleverTapId,
                                    String sna,
                                    String signallingJwt,
                                    SignedCallSocketConfig signallingSocketConfig,
                                    boolean canPersistSocketConnection,
                                    SignedCallScreenBranding remoteBranding) {

        this.accountId = accountId;
        this.apiKey = apiKey;
        this.cuid = cuid;
        this.ctAccountId = ctAccountId;
        this.cleverTapId = cleverTapId;
        this.sna = sna;
        this.signallingJwt = signallingJwt;
        this.signallingSocketConfig = signallingSocketConfig;
        this.canPersistSocketConnection = canPersistSocketConnection;
        this.remoteBranding = remoteBranding;
    }

    /**
     * Returns null when either argument is null. Otherwise the local branding, ringtone,
     * missed-call options and permission flag keep their defaults (null or false) until
     * addInitConfigParams is called.
     */
    public static SignedCallSessionConfig createInstance(AuthProfileRequestBody authProfileRequestBody, AuthProfileResponseBody.Payload payload) {
        if (authProfileRequestBody == null || payload == null) {
            SignedCallAPI.getLogger().debug("authProfile can't be null to create the Signed Call session config!");
            return null;
        }

        String accountId = authProfileRequestBody.getAccountId();
        String apiKey = authProfileRequestBody.getApiKey();
        String cuid = authProfileRequestBody.getCuid();
        String ctAccountId = authProfileRequestBody.getCtAccountId();
        String cleverTapId = authProfileRequestBody.getCleverTapId();

        String sna = payload.getSna();
        String signallingJwt = payload.getSignallingJwt();
        SignedCallSocketConfig signallingSocketConfig = payload.getSignallingSocketConfig();
        SignedCallScreenBranding remoteBranding = payload.getBranding();
        boolean canPersistSocketConnection = payload.isCanPersistSocketConnection();

        return new SignedCallSessionConfig(accountId, apiKey, cuid, ctAccountId, cleverTapId, sna,
                signallingJwt, signallingSocketConfig, canPersistSocketConnection, remoteBranding);
    }


    /* For parsing a socket config object*/

    private SignedCallSocketConfig parseSignallingSocketConfig(JSONObject json) throws Throwable {
        // The stored value is a string holding JSON, so it is parsed into a JSONObject before
        // fromJson. A missing key or malformed text throws to the caller.
        return (SignedCallSocketConfig.SignallingSocketConfig.fromJson(new JSONObject(json.getString("sigSockConfiguration"))));
    }


    /**
     * A null configuration changes nothing. Otherwise the branding, permission flag, missed-call
     * actions and host are overwritten first, and the ringtone is updated only when the init JSON
     * parses.
     */
    public void addInitConfigParams(SignedCallInitConfiguration callInitConfiguration) {
        if (callInitConfiguration == null) {
            SignedCallAPI.getLogger().debug("can't add null initConfiguration to SignedCall session config");
            return;
        }

        this.localBranding= callInitConfiguration.getCallScreenBranding();
        this.canPromptReceiverReadPhoneStatePermission=callInitConfiguration.canPromptReceiverReadPhoneStatePermission();
        this.missedCallReceiverActions = callInitConfiguration.getMissedCallActions();
        this.missedCallReceiverHost = callInitConfiguration.getMissedCallHost();

        SignedCallInitOptions signedCallInitOptions = SignedCallInitOptions.fromJson(callInitConfiguration.getInitJson());
        // If the init options cannot be parsed, the method returns early. The four fields above
        // stay updated, and the ringtone keeps its previous value.
        if (signedCallInitOptions == null ) {
            SignedCallAPI.getLogger().debug("can't add null initOptions to SignedCall session config");
            return;
        }
        this.ringtone = signedCallInitOptions.getRingtone();

    }



    /* Getters for the parameters*/

    public boolean canPersistSocketConnection() {
        return canPersistSocketConnection;
    }

    public boolean canPromptReceiverReadPhoneStatePermission(){return canPromptReceiverReadPhoneStatePermission;}

    public String getAccountId() {
        return accountId;
    }

    public String getApiKey() {
        return apiKey;
    }

    public SignedCallScreenBranding getBranding() {
        // A local branding always wins. For example, with local null and remote set, the remote
        // branding is returned; with both set, the local one is returned.
        return localBranding  != null ? localBranding : remoteBranding;
    }

    public String getCleverTapId() {
        return cleverTapId;
    }

    public String getCtAccountId() {
        return ctAccountId;
    }

    public String getCuid() {
        return cuid;
    }

    public List<MissedCallAction> getMissedCallReceiverActions() {
        return missedCallReceiverActions;
    }

    public String getMissedCallReceiverHost() {
        return missedCallReceiverHost;
    }

    public String getRingtone() {
        return ringtone;
    }

    public String getSignallingJwt() {
        return signallingJwt;
    }

    public SignedCallSocketConfig getSignallingSocketConfig() {
        return signallingSocketConfig;
    }

    public String getSna() {
        return sna;
    }

    /* Method to convert the object to JSON string*/
    public String toJSONString() {
        // toJSONString never writes the ringtone, so a config read back from this string has none.
        try {
            // The keys written here are the same keys the JSON constructor reads back, so the two
            // methods must be changed together.
            JSONObject json = new JSONObject();

            json.put("accountId", accountId);
            json.put("apiKey", apiKey);
            json.put("cuid", cuid);
            json.put("ctAccountId", ctAccountId);
            // The CleverTap id is stored under the key "guid", not under its field name.
            json.put("guid", cleverTapId);
            json.put("sna", sna);
            json.put("signallingJwt", signallingJwt);
            // Nested objects are stored as strings, not as nested JSON objects. They are left out
            // entirely when null.
            if (signallingSocketConfig != null) {
                json.put("sigSockConfiguration", signallingSocketConfig.toString());
            }
            json.put("canPersistSocketConnection", canPersistSocketConnection);
            json.put("canPromptReceiverReadPhoneStatePermission", canPromptReceiverReadPhoneStatePermission);
            if(localBranding!=null) {
                json.put("localBranding", localBranding.toJson().toString());
            }
            if(remoteBranding!=null) {
                json.put("remoteBranding", remoteBranding.toJson().toString());
            }
            if (missedCallReceiverActions != null) {
                json.put("missedCallActions", SignedCallParserUtil.getJsonArrayFromMissedCallActionsList(missedCallReceiverActions).toString());
            }
            // On Android, JSONObject.put with a null value removes the key, so a null host or id
            // is simply absent from the output. It reads back as null.
            json.put("missedCallHost", missedCallReceiverHost);

            return json.toString();
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("Unable to convert Signed Call session config to JSON : ", e.getLocalizedMessage());
            // Any failure while building the JSON yields null instead of a partial string.
            return null;
        }
    }



    /* Private constructor to create the session config from its JSON string form */
    private SignedCallSessionConfig(String localUserProfileJSONString) throws Throwable {
        // Every key is optional. A missing key leaves its field at the Java default: null for
        // objects, and false for the two booleans.
        try {
            JSONObject json = new JSONObject(localUserProfileJSONString);

            if (json.has("accountId")) {
                accountId = json.getString("accountId");
            }
            if (json.has("apiKey")) {
                apiKey = json.getString("apiKey");
            }
            if (json.has("cuid")) {
                cuid = json.getString("cuid");
            }
            if (json.has("ctAccountId")) {
                ctAccountId = json.getString("ctAccountId");
            }
            if (json.has("guid")) {
                cleverTapId = json.getString("guid");
            }
            if (json.has("sna")) {
                sna = json.getString("sna");
            }
            if (json.has("signallingJwt")) {
                signallingJwt = json.getString("signallingJwt");
            }
            if (json.has("sigSockConfiguration")) {
                // A present but unparsable socket config or branding throws here and aborts the
                // whole construction.
                signallingSocketConfig = parseSignallingSocketConfig(json);
            }
            if (json.has("localBranding")) {
                localBranding = SignedCallParserUtil.parseBranding("localBranding", json);
            }
            if (json.has("remoteBranding")) {
                remoteBranding = SignedCallParserUtil.parseBranding("remoteBranding", json);
            }
            if (json.has("canPersistSocketConnection")) {
                canPersistSocketConnection = json.getBoolean("canPersistSocketConnection");
            }
            if(json.has("canPromptReceiverReadPhoneStatePermission")){
               canPromptReceiverReadPhoneStatePermission=json.getBoolean("canPromptReceiverReadPhoneStatePermission");
            }
            if (json.has("missedCallActions")) {
                missedCallReceiverActions = SignedCallParserUtil.getMissedCallActionsList(json);
            }

            if (json.has("missedCallHost")) {
                missedCallReceiverHost = json.getString("missedCallHost");
            }

        } catch (Throwable t) {
            // The error is logged with its cause, which may be null, and then rethrown so that
            // createInstance(String) can return null.
            SignedCallAPI.getLogger().debug("Error constructing SignedCall session config from JSON: " + t.getCause());

            throw t;
        }
    }

    /**
     * Returns null for any input that fails to parse, so callers must check for null before using
     * the result.
     */
    public static SignedCallSessionConfig createInstance(String localUserProfileJSONString) {
        try {
            return new SignedCallSessionConfig(localUserProfileJSONString);
        } catch (Throwable throwable) {
            return null;
        }
    }

}
