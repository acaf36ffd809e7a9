/*
 * Runs the client side of a calling SDK: it sets up a session, places outgoing calls, routes
 * incoming FCM call pushes, records system events and clears state on logout. Init takes a chain
 * of callbacks: validation, an optional push-permission prompt, `_init`, the domain listener, the
 * push-token listener and the CleverTap ID callback. Then either a domain-triggered reset or a
 * network check on an IO task runs, and both end in `authenticateUserProfile`, which connects the
 * signalling socket once a session config exists. State is shared through the lazily created
 * singleton, the `coreState` field, the `DataStore` singleton and preference keys such as
 * "isSCServiceEnabled", "domain" and "needSdkResetForDomain". `coreState` is filled only by
 * `preSetup`, so members that dereference it need init or an FCM push to have run first.
 */
package com.clevertap.android.signedcall.init;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.PushPermissionResponseListener;
import com.clevertap.android.sdk.PushPrimer;
import com.clevertap.android.sdk.interfaces.SCDomainListener;
import com.clevertap.android.sdk.pushnotification.PushConstants;
import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.sdk.task.OnSuccessListener;
import com.clevertap.android.sdk.task.Task;
import com.clevertap.android.signedcall.ISCVoIPCallLifeCycle;
import com.clevertap.android.signedcall.SCCallingLogger;
import com.clevertap.android.signedcall.SCCoreState;
import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.SignedCallFactory;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.callmanagement.SCCallController;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.enums.SignallingChannel;
import com.clevertap.android.signedcall.events.PushSignedCallSystemEventTask;
import com.clevertap.android.signedcall.events.SCSystemEvent;
import com.clevertap.android.signedcall.events.SCSystemEventInfo;
import com.clevertap.android.signedcall.events.SignedCallTaskManager;
import com.clevertap.android.signedcall.exception.BaseException;
import com.clevertap.android.signedcall.exception.CallException;
import com.clevertap.android.signedcall.exception.InitException;
import com.clevertap.android.signedcall.fcm.FcmPushService;
import com.clevertap.android.signedcall.fcm.FcmUtil;
import com.clevertap.android.signedcall.interfaces.OutgoingCallResponse;
import com.clevertap.android.signedcall.interfaces.SignedCallInitResponse;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.models.SCCallRequest;
import com.clevertap.android.signedcall.network.Http;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.tasks.SCTaskCommand;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.SocketIOManager;
import com.clevertap.android.signedcall.utils.SocketJobServiceUtil;
import com.clevertap.android.signedcall.validation.IValidator;
import com.clevertap.android.signedcall.validation.SignedCallValidator;
import com.clevertap.android.signedcall.validation.ValidationResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Methods here reach the shared object through `getInstance`. The public constructor still allows
 * other instances, which would share only the static fields and the injected singletons.
 */
public class SignedCallAPI {

    /**
     * One logger shared by all instances and returned by `getLogger`, so static helpers and
     * instance methods log through the same object.
     */
    private final static SCCallingLogger logger = new SCCallingLogger();
    /**
     * Busy flag for outgoing calls. `call` rejects a request with `CanNotProcessCallRequest` while
     * it is false and clears it itself before processing. A second request is refused until the
     * flag is set back to true.
     */
    public static boolean canProcessCallRequest = true;
    private static SignedCallAPI instance;
    /**
     * Holds one of the `LogLevel` constants. Because the annotation has source retention, only
     * lint enforces this. The field starts at 0, which equals `INFO`.
     */
    @LogLevel
    private static int debugLevel;
    private final SCAnnotationsHandler annotationsHandler;
    private final IValidator validator;
    private final DataStore dataStore;
    /**
     * Handed out through `getBackoffCriteriaFailedListener`. When retries give up, it
     * reinitializes using the context held by `coreState`. If `preSetup` has not yet created the
     * core state, it only logs.
     */
    private final Http.BackoffCriteriaFailedListener backoffCriteriaFailedListener =
            () -> {
                getLogger().debug("[SignedCall]", "Session timeout, reinitializing the SDK");

                if (this.coreState != null) {
                    reinitializeSdk(this.coreState.getContext());
                } else {
                    getLogger().debug("[SignedCall]", "context is not available to reinitializing the SDK");

                }

            };
    /**
     * Stored at the start of `init`, before validation, so `getCleverTapConfig` can work even
     * after a failed init.
     */
    private CleverTapAPI cleverTapAPI;
    /**
     * Created once by `setCoreState` and never replaced afterwards; a null value means neither
     * init nor an FCM push has been processed yet.
     */
    private SCCoreState coreState;
    /**
     * Kept so a later prompt can unregister the previous listener; without that, an earlier init
     * attempt could also react to the new answer.
     */
    private PushPermissionResponseListener pushPermissionResponseListener;

    public SignedCallAPI() {
        // Annotation handler and data store are process-wide singletons; only the validator is
        // owned by this object.
        annotationsHandler = SCAnnotationsHandler.getInstance();
        validator = new SignedCallValidator();
        dataStore = DataStore.getInstance();
    }

    public static SignedCallAPI getInstance() {
        // Created lazily on first access, with no locking.
        if (instance == null) {
            instance = new SignedCallAPI();
        }
        return instance;
    }

    public static int getDebugLevel() {
        return debugLevel;
    }

    /* Sets the debug level of the SDK's internal logs */
    public static void setDebugLevel(@LogLevel int level) {
        debugLevel = level;
    }

    public static SCCallingLogger getLogger() {
        return logger;
    }

    private String getCachedDomain(Context context) {
        // Returns null when no domain has ever been stored, which is what lets a first init skip
        // the reset path.
        return SCStorageHelper.getString(context, "domain", null);
    }

    private boolean needForSdkResetToRefreshDomain(Context context, String domain) {
        final String cachedDomain = getCachedDomain(context);
        return cachedDomain != null && !cachedDomain.equals(domain);
    }

    private void prepareSdkForInitialization() {
        // Clears cached actions and socket settings so the new initialization starts without
        // leftovers from a previous session or domain.
        ActionCacheManager.getInstance().resetCache();
        SocketIOManager.resetSocketConfiguration();
    }

    private void processCallRequest(
            Context context,
            JSONObject receiver,
            String callContext,
            JSONObject meta,
            OutgoingCallResponse outgoingCallResponse
    ) {
        // A failed validation is reported through the response with code 3 and the validator's
        // exception, and no network check is made.
        final SCCallRequest scCallRequest = SCCallRequest.fromJson(callContext, receiver, meta);
        final ValidationResult result = validator.validateCallRequest(context, scCallRequest);
        if (!result.isSuccess()) {
            annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3, result.getBaseException(), null);
            return;
        }

        validateNetworkForCallRequest(context, scCallRequest, outgoingCallResponse);
    }

    private void processSdkResetToRefreshDomain(final Context context, final String domain) {
        // The new domain is stored before branching, so a deferred reset later reads the updated
        // value too.
        setDomain(context, domain);
        // Resetting during an active VoIP call would tear down its session, so the reset is
        // recorded as the "needSdkResetForDomain" preference instead of running now.
        if (!DataStore.getInstance().isClientBusyOnVoIP()) {
            logger.verbose("[SignedCall]", "Domain has been changed, resetting the SDK!");
            reinitializeSdk(context);
        } else {
            logger.verbose("[SignedCall]",
                    "Caching the request of SDK reset due to ongoing call, will process once the call gets ended");
            SCStorageHelper.putBoolean(context, "needSdkResetForDomain", true);
        }
    }

    public void call(
            Context context,
            String receiverCuid,
            String callContext,
            JSONObject meta,
            OutgoingCallResponse outgoingCallResponse
    ) {
        // Checks run in order: service enabled, then busy flag. Each failure is reported with code
        // 3 and a specific exception, and nothing else happens.
        final boolean scServiceEnabled = isEnabled(context);
        if (!scServiceEnabled) {
            annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3,
                    CallException.CallFeatureNotAvailable, null);
            return;
        }

        final Boolean canProcessCallRequest = canProcessCallRequest();
        if (!canProcessCallRequest) {
            annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3,
                    CallException.CanNotProcessCallRequest, null);
            return;
        }
        // Cleared before any asynchronous work starts, so a second `call` made during validation
        // or the network check is rejected rather than racing this one.
        SignedCallAPI.canProcessCallRequest = false;
        try {
            final JSONObject receiver = new JSONObject();
            // The receiver is passed on as a JSON object of the form {"cuid": receiverCuid}.
            receiver.put("cuid", receiverCuid);
            processCallRequest(context, receiver, callContext, meta, outgoingCallResponse);
        } catch (JSONException ignored) {
        }
    }

    public void disconnectSignallingSocket(Context context) {

        // Requires both a created core state and the enabled flag; otherwise it only logs.
        if (getCoreState() != null && isEnabled(context)) {

            // Clears the keep-open flag first, so the disconnect that follows counts as the
            // explicit disconnect that flag waits for.
            SignedCallUtils.keepSignallingSocketConnectionOpen(context, false);

            getCoreState().getCoreHandlers().getSignallingSocketHandler().disconnectSocket();

        } else {

            logger.debug("[SignedCall]", "Invalid operation as Signed Call CoreState is not instantiated yet.");

        }

    }

    public Http.BackoffCriteriaFailedListener getBackoffCriteriaFailedListener() {
        return backoffCriteriaFailedListener;
    }

    public SCCallController getCallController() {
        // Precondition: the core state must already exist; `getCoreState` returns null before init
        // or an FCM push has run `preSetup`.
        return getCoreState().getCoreHandlers().getControllerManager().getCallController();
    }

    /**
     * @return the instance of CleverTapAPI
     */
    public CleverTapAPI getCleverTapApi() {
        return cleverTapAPI;
    }

    /**
     * @return the instance of CleverTapInstanceConfig
     */
    @SuppressLint("RestrictedApi")
    public CleverTapInstanceConfig getCleverTapConfig() {
        // Null when either the API or its core state is missing. `logout`, `performInitialization`
        // and `validateNetworkForCallRequest` all stop early on null.
        return (cleverTapAPI != null && cleverTapAPI.getCoreState() != null)
                ? cleverTapAPI.getCoreState().getConfig()
                : null;
    }

    public SCCoreState getCoreState() {
        return coreState;
    }

    public SignedCallSessionConfig getSignedCallConfig() {
        // Null until `setCoreState` has run.
        if (getCoreState() != null) {
            return getCoreState().getSessionConfig();
        } else {
            return null;
        }
    }

    public void handleFcmMessage(Context context, Bundle incomingCallPayload) {

        try {
            // Runs first so the core state exists even when the app process was started only by
            // this push.
            preSetup(context);
            logger.debug("[SignedCall]", "VoIP Push Handling");
            FcmUtil.getInstance().resetExpiredCallId();
            // Both the "action" and "payload" extras must be present; otherwise the push is
            // ignored silently.
            if (incomingCallPayload.containsKey("action")) {
                String fcmAction = incomingCallPayload.getString("action");

                if (incomingCallPayload.containsKey("payload")) {
                    // The "payload" extra is a JSON string; a malformed value throws and is logged
                    // by the catch below.
                    JSONObject incomingCallPayloadJson = new JSONObject(incomingCallPayload.getString("payload"));

                    /* adding additional keys here */
                    incomingCallPayloadJson.put("signallingChannel", SignallingChannel.FCM);
                    incomingCallPayloadJson.put("callDirection", "incoming");

                    // Compares against the call config held in shared static pub-sub state. A push
                    // whose VoIP call ID matches the tracked call is dropped, so the same call is
                    // not handled twice.
                    final CallConfig existingCallConfig = SCPubSubState.callConfig;
                    final boolean existingVoipCallIdSame = SignedCallUtils.isExistingVoipCallIdSame(incomingCallPayloadJson, existingCallConfig);
                    if (existingVoipCallIdSame) {
                        getLogger().debug("[SignedCall]",
                                "VoIP call ID in FCM push is the same as in the callConfig. No action needed.");
                        return;
                    }

                    // A null result means the payload could not be turned into a call config, so
                    // no service intent is built.
                    CallConfig callConfig = CallConfig.createInstance(incomingCallPayloadJson, null);
                    if (callConfig == null) {
                        getLogger().debug("[SignedCall]",
                                "Failure while parsing the incoming call's FCM push payload");
                        return;
                    }

                    Intent mServiceIntent = null;

                    // Only the "incoming-call" and "cancel" actions select a service intent; both
                    // carry the parsed call config.
                    switch (fcmAction) {
                        case "incoming-call":
                            mServiceIntent = FcmPushService.getIntent(context, "incoming-call",
                                    callConfig);
                            break;
                        case "cancel":
                            mServiceIntent = FcmPushService.getIntent(context, "cancel",
                                    callConfig);
                            break;
                    }

                    context.startService(mServiceIntent);

                }
            }
        } catch (Exception e) {
            // Any failure in the steps above is caught here, so a bad push never propagates to the
            // caller.
            logger.debug("[SignedCall]", "Failed to parse the incoming call payload: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void init(
            Context context,
            SignedCallInitConfiguration config,
            CleverTapAPI cleverTapAPI,
            SignedCallInitResponse initResponse
    ) {

        // Stored even when validation below fails.
        setCleverTapApi(cleverTapAPI);

        final ValidationResult result = validator.validateInitConfiguration(context, config, cleverTapAPI);
        // Init failures are reported through the response with code 2, unlike call failures, which
        // use 3.
        if (!result.isSuccess()) {
            annotationsHandler.sendInitAnnotations(initResponse, 2, result.getBaseException());
            return;
        }

        // The push-permission path applies only when the helper reports that both device and app
        // target beyond S_V2. That is where Android's runtime notification permission applies.
        boolean targetsAbove = SignedCallUtils.isDeviceAndApplicationTargetsAbove(context, Build.VERSION_CODES.S_V2);
        if (targetsAbove) {

            final JSONObject pushPrimerPayload = config.getPushPrimerPayload();
            // With a primer payload, the user is prompted and init continues from the prompt's
            // answer. Without one, an already granted permission is required.
            if (pushPrimerPayload != null) {
                promptPushPrimer(context, pushPrimerPayload, config, cleverTapAPI, initResponse);
            } else {
                final boolean hasPermissionForPush = SignedCallUtils.isPushPermissionGranted(context);
                if (!hasPermissionForPush) {
                    annotationsHandler.sendInitAnnotations(initResponse, 2,
                            InitException.NotificationPermissionRequiredException);
                } else {
                    _init(context, config, cleverTapAPI, initResponse);
                }
            }

        } else {
            _init(context, config, cleverTapAPI, initResponse);
        }
    }

    /**
     * @return true if Signed Call service is enabled
     */

    public Boolean isEnabled(Context context) {

        // A null context or an unset key both yield false; the value is written only through
        // `setEnabled`.
        return (context != null) ? SCStorageHelper.getBoolean(context, "isSCServiceEnabled", false) : false;

    }

    /**
     * this will reset the configurations from SDK
     */
    public void logout(Context context) {
        // Cleanup runs on the configured IO executor, so without a config nothing is removed.
        final CleverTapInstanceConfig cleverTapConfig = getCleverTapConfig();
        if (cleverTapConfig == null) {
            logger.debug("[SignedCall]", "CleverTap config is null, can't perform logout");
            return;
        }

        Task<Void> initTask = CTExecutorFactory.executors(cleverTapConfig).ioTask();
        // Runs asynchronously: `logout` returns before the preferences are cleared or the socket
        // is reset.
        initTask.execute("logout", () -> {
            try {
                final SharedPreferences preferences = SCStorageHelper.getPreferences(context);
                final SharedPreferences.Editor editor = preferences.edit();
                // Removes seven keys in one editor. "domain" is not among them, so a later init
                // still compares against the last stored domain.
                editor.remove("activeSession");
                editor.remove("signedCallInitConfig");
                editor.remove("signallingJwt");
                editor.remove("needSdkResetForDomain");
                editor.remove("signed_call_never_ask_again");
                editor.remove("isSCServiceEnabled");
                editor.remove("keepSignallingSocketOpened");
                SCStorageHelper.persistImmediately(editor);

                // In-memory pub-sub and socket state are reset after the preferences, then the
                // socket job service is cancelled.
                SCPubSubState.resetInstanceConfigState();
                SocketIOManager.resetSocketConfiguration();
                SocketJobServiceUtil.cancelJobService(context);
            } catch (Exception e) {
                logger.debug("[SignedCall]",
                        "Exception while logging out from the SDK: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
            // The task is typed `Void`, so the callable must return null.
            return null;
        });
    }

    /***
     * Records a Signed Call system event.
     *
     * @param event The SCSystemEvent type
     */
    public void pushSCSystemEvent(SCSystemEvent event, SCSystemEventInfo eventInfo) {

        // The context comes from `DataStore`, which `saveInitConfigToDataStore` fills during init.
        // Events raised before that are dropped.
        Context context = DataStore.getInstance().getAppContext();

        JSONObject subData;


        if (context == null) {
            getLogger().debug("application context can't be null to record the system event");
            return;
        }

        // Needs a session config, which exists only after the core state has been created.
        SignedCallSessionConfig signedCallSessionConfig = getSignedCallConfig();

        if (signedCallSessionConfig == null) {
            getLogger().debug("[SignedCall]", "SignedCall config can't be null to record the system event");
            return;
        }

        String ctAccountId = signedCallSessionConfig.getCtAccountId();
        String accountId = signedCallSessionConfig.getAccountId();

        // Both account IDs are required because they identify the event's owner in the payload; a
        // null event is dropped too.
        if (event == null || ctAccountId == null || accountId == null) {
            logger.debug("[SignedCall]", "SC system event details are null! dropping further processing");
            return;
        }

        subData = new JSONObject();

        /***
         * collects the values for the event
         */
        try {
            // Every event carries these eight fields. For example, a declined call ending with
            // `SC_END` adds "call_status" and, when a decline reason exists, "reason" and
            // "reason_code".
            subData.put("ct_account_id", ctAccountId);
            subData.put("sc_account_id", accountId);
            subData.put("guid", signedCallSessionConfig.getCleverTapId());
            subData.put("cuid", signedCallSessionConfig.getCuid());
            subData.put("call_id", eventInfo.getCallId());
            subData.put("context", eventInfo.getCallContext());
            subData.put("epoch", SignedCallUtils.getNow());
            subData.put("platform", "android");
            // Only `SC_END` carries a call status, and only a `CALL_DECLINED` status with a
            // non-null reason adds the reason fields.
            if (event.equals(SCSystemEvent.SC_END)) {
                String callStatus = eventInfo.getCallStatus().getName();
                subData.put("call_status", callStatus);
                if (callStatus.equals(CallStatus.CALL_DECLINED.getName())) {
                    CallStatus.DeclineReason declineReason = eventInfo.getDeclineReason();
                    if (declineReason != null) {
                        subData.put("reason", declineReason.getReason());
                        subData.put("reason_code", declineReason.getReasonCode());
                    }
                }
            }
        } catch (JSONException e) {
            // The event is still posted below with whatever fields were set before the exception.
            logger.debug("[SignedCall]", "Problem process push system event! dropping further processing");
            e.printStackTrace();
        }

        PushSignedCallSystemEventTask pushSignedCallSystemEventTask =
                new PushSignedCallSystemEventTask(context, signedCallSessionConfig, event, subData);
        logger.verbose("[SignedCall]", "Raising the system event for " + event + ": \n" + subData);
        // Posted to the task manager under a fixed name, so sending happens off the caller's
        // thread.
        SignedCallTaskManager.getInstance().postAsyncSafely("ProcessSignedCallSystemEvents",
                pushSignedCallSystemEventTask);

    }

    public void reinitializeSdk(final Context context) {
        // Needs both a context and the init configuration saved during an earlier `_init`; without
        // either it only logs.
        if (context == null) {
            getLogger().debug("[SignedCall]", "Application context is required to reinitialize the SDK");
            return;
        }
        final SignedCallInitConfiguration initConfiguration = dataStore.getInitConfiguration();
        if (initConfiguration == null) {
            getLogger().debug("[SignedCall]",
                    "initConfiguration is not available to reinitialize the SDK");
            return;
        }

        // disabling the sdk
        SCStorageHelper.remove(context, "activeSession");
        setEnabled(context, false);

        SocketIOManager.resetSocketConfiguration();

        // Repeats only authentication with the saved configuration and response; the domain and
        // push-token listeners are not registered again.
        authenticateUserProfile(context, initConfiguration, DataStore.getInstance().getSignedCallInitResponse());
    }

    public void setCleverTapApi(CleverTapAPI cleverTapAPI) {
        this.cleverTapAPI = cleverTapAPI;
    }

    void setCoreState(Context context) {
        // Only the first call creates the core state; later calls keep the existing one, whatever
        // context they pass.
        if (getCoreState() == null) {
            this.coreState = SignedCallFactory.getCoreState(context);
            getLogger().verbose("[SignedCall]", "CoreState is set");
        }
    }

    @SuppressLint("RestrictedApi")
    private void setDomain(Context context, String domain) {
        logger.verbose("[SignedCall]", "Setting domain to prefs: " + domain);
        // The stored value is the full formatted domain, which `needForSdkResetToRefreshDomain`
        // compares on the next init.
        SCStorageHelper.putString(context, "domain", domain);
    }

    /**
     * @param isSCServiceEnabled "true" to enable and "false" to disable the Signed Call service
     */
    public void setEnabled(Context context, boolean isSCServiceEnabled) {

        // A null context is ignored, leaving the stored flag unchanged.
        if (context != null) {
            SCStorageHelper.putBoolean(context, "isSCServiceEnabled", isSCServiceEnabled);
        }
    }

    private void _init(
            Context context,
            SignedCallInitConfiguration config,
            CleverTapAPI cleverTapAPI,
            SignedCallInitResponse initResponse
    ) {
        // A missing account ID ends init with only a log entry; the init response is not notified.
        final String ctAccountId = cleverTapAPI.getAccountId();
        if (ctAccountId == null || ctAccountId.isEmpty()) {
            logger.debug("CleverTap's Account Id is missing from CleverTapAPI instance," +
                    " unable to initialise the Signed Call SDK");
            return;
        }

        cleverTapAPI.setCustomSdkVersion("ctscsdkversion", 4);
        // Init continues only when the domain listener reports a domain. Inside it, a push-token
        // listener waits for the token, and then the CleverTap ID callback runs the actual setup.
        cleverTapAPI.setSCDomainListener(new SCDomainListener() {
            @Override
            public void onSCDomainAvailable(String domain) {
                cleverTapAPI.setRequestDevicePushTokenListener(new CleverTapAPI.RequestDevicePushTokenListener() {
                    // Saves the context, config and response so `reinitializeSdk` and
                    // `pushSCSystemEvent` can use them later without the original arguments.
                    private void saveInitConfigToDataStore(SignedCallInitConfiguration config) {
                        dataStore.setContext(context);
                        dataStore.setInitConfiguration(config);
                        dataStore.setSignedCallInitResponse(initResponse);
                    }

                    @Override
                    public void onDevicePushToken(String fcmToken, PushConstants.PushType pushType) {
                        // A null or empty token stops init here with only a log entry.
                        if (fcmToken != null && !fcmToken.isEmpty()) {
                            logger.verbose("[SignedCall]", "Device Token is available: " + fcmToken);
                            cleverTapAPI.getCleverTapID(cleverTapId -> {
                                try {
                                    if (cleverTapId == null || cleverTapId.isEmpty()) {
                                        logger.debug("[SignedCall]",
                                                "CleverTapId is null, can't initialize the Signed Call SDK");
                                        return;
                                    }

                                    // Adds the token, account ID and CleverTap ID to the config's
                                    // init JSON before the config is saved, so a later
                                    // reinitialization sends the same values.
                                    JSONObject initJson = config.getInitJson();
                                    initJson.put("fcmToken", fcmToken);
                                    initJson.put("ctAccountId", ctAccountId);
                                    initJson.put("guid", cleverTapId);
                                    saveInitConfigToDataStore(config);

                                    // Creates the core state and cancels any socket job service
                                    // before connecting again.
                                    preSetup(context);

                                    /*
                                     * setting the keep-socket-open flag to true:
                                     * it indicates that the socket.io connection should always remain connected until explicitly disconnected
                                     */
                                    SignedCallUtils.keepSignallingSocketConnectionOpen(context, true);

                                    // The domain is stored and compared with its scheme prefix, so
                                    // the cached and new values have the same form.
                                    final String modifiedDomain = getFormattedDomain(domain);
                                    if (needForSdkResetToRefreshDomain(context, modifiedDomain)) {
                                        processSdkResetToRefreshDomain(context, modifiedDomain);
                                    } else {
                                        setDomain(context, modifiedDomain);
                                        // The cache reset happens only on this non-reset path; the
                                        // reset path goes through `reinitializeSdk` instead.
                                        prepareSdkForInitialization();
                                        performInitialization(context, config, initResponse);
                                    }


                                } catch (JSONException e) {
                                    logger.debug("[SignedCall]",
                                            "Failure while initializing the SDK: " + e.getLocalizedMessage());
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            logger.debug("[SignedCall]",
                                    "fcmToken is null, can't initialize the Signed Call SDK");
                        }
                    }
                });
            }

            @Override
            public void onSCDomainUnavailable() {
                // Without a domain the SDK is disabled until a new domain is reported.
                disableSdk(context);
            }
        });
    }

    private String getFormattedDomain(String domain) {
        // Prefixes the scheme, so a bare host name becomes an https URL.
        return "https://" + domain;
    }

    private void disableSdk(Context context) {
        logger.verbose("[SignedCall]",
                "Domain is unavailable, disabling the SDK until the new domain becomes available!");
        // Order: disable the flag, drop the socket configuration, then cancel the socket job
        // service.
        setEnabled(context, false);
        SocketIOManager.resetSocketConfiguration();
        SocketJobServiceUtil.cancelJobService(context);
    }

    private void performInitialization(
            Context context,
            SignedCallInitConfiguration config,
            SignedCallInitResponse initResponse
    ) {
        final CleverTapInstanceConfig cleverTapConfig = getCleverTapConfig();
        if (cleverTapConfig == null) {
            getLogger().debug("[SignedCall]", "cleverTapInstanceConfig is null, can't initialize the Signed Call SDK");
            return;
        }

        // The internet check runs on an IO task. The success listener is added before `execute`,
        // so it is in place when the result arrives.
        Task<Boolean> initTask = CTExecutorFactory.executors(cleverTapConfig).ioTask();
        initTask.addOnSuccessListener((OnSuccessListener<Boolean>) hasInternet -> {
            // Without internet the response gets code 2 with `NoInternetException` and no
            // authentication is attempted.
            if (hasInternet) {
                authenticateUserProfile(context, config, initResponse);
            } else {
                annotationsHandler.sendInitAnnotations(initResponse, 2,
                        BaseException.NoInternetException);
            }
        });
        initTask.execute("networkValidationForInit", () -> SignedCallUtils.hasInternetAccess(context));
    }

    private void authenticateUserProfile(Context context, SignedCallInitConfiguration config, SignedCallInitResponse initResponse) {
        SCTaskCommand authenticateUserProfileTask = AuthenticateUserProfileTask.get(context, config,
                initResponse, annotationsHandler);
        // The socket connects only if authentication left a session config in pub-sub state;
        // otherwise completion does nothing.
        authenticateUserProfileTask.setOnCompleteListener(() -> {
            final SignedCallSessionConfig sessionConfig = SCPubSubState.sessionConfig;
            if (sessionConfig != null) {
                SignedCallUtils.connectToSigSock(context, sessionConfig);
            }
        });
        authenticateUserProfileTask.execute();
    }

    private void preSetup(Context context) {
        setCoreState(context);
        // May be null on the first push or init; it is passed to the logo preload as is.
        final SignedCallSessionConfig signedCallSessionConfig = getSignedCallConfig();


        SignedCallUtils.preloadBrandLogo(context, signedCallSessionConfig);
        // Cancels the socket job service each time, so the scheduled job does not run alongside
        // the direct connection started later.
        SocketJobServiceUtil.cancelJobService(context);
    }

    private Boolean canProcessCallRequest() {
        return canProcessCallRequest;
    }

    private void validateNetworkForCallRequest(
            Context context,
            SCCallRequest scCallRequest,
            OutgoingCallResponse outgoingCallResponse
    ) {
        // Atomic holders carry the results from the IO thread, where they are written, to the
        // success listener, where they are read.
        final AtomicBoolean hasInternet = new AtomicBoolean(false);
        final AtomicBoolean hasGoodBandwidth = new AtomicBoolean(false);

        final CleverTapInstanceConfig cleverTapConfig = SignedCallAPI.getInstance().getCleverTapConfig();
        // A null config ends here without notifying the response.
        if (cleverTapConfig == null) {
            getLogger().debug("[SignedCall]",
                    "cleverTapInstanceConfig is null, can't initiate the call request");
            return;
        }

        final Task<Void> task = CTExecutorFactory.executors(cleverTapConfig).ioTask();

        task.addOnSuccessListener(unused -> {
            // Internet is checked before bandwidth. No internet gives `NoInternetException`, and
            // internet with poor bandwidth gives `BadNetworkException`, both with code 3.
            if (!hasInternet.get()) {
                annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3,
                        BaseException.NoInternetException, null);
                return;
            }

            if (!hasGoodBandwidth.get()) {
                annotationsHandler.sendCallAnnotation(outgoingCallResponse, 3,
                        CallException.BadNetworkException, null);
                return;
            }

            initiateCallRequest(scCallRequest, outgoingCallResponse);
        });

        task.execute("networkValidationForVoIPCall", () -> {
            hasInternet.set(SignedCallUtils.hasInternetAccess(context));
            hasGoodBandwidth.set(SignedCallUtils.isNetworkBandwidthGood());
            return null;
        });
    }

    private void initiateCallRequest(SCCallRequest scCallRequest, OutgoingCallResponse outgoingCallResponse) {

        // The response is stored in `DataStore` before the call starts, so later stages can report
        // outcomes to it.
        dataStore.setOutgoingCallResponse(outgoingCallResponse);

        SCCoreState coreState = getCoreState();

        // Without a core state or a lifecycle handler the request is not started.
        if (coreState != null) {

            ISCVoIPCallLifeCycle voIPCall = coreState.getCoreHandlers().getVoIPCallLifecycleHandler();

            if (voIPCall != null) {

                voIPCall.onCallRequestInitiated(scCallRequest, coreState);
            }

        }

    }

    private void promptPushPrimer(Context context,
                                  JSONObject pushTemplate,
                                  SignedCallInitConfiguration config,
                                  CleverTapAPI cleverTapAPI,
                                  SignedCallInitResponse initResponse) {

        // Unregistering first leaves only the latest init's listener active.
        if (pushPermissionResponseListener != null) {
            PushPrimer.unregister(pushPermissionResponseListener);
        }

        pushPermissionResponseListener = accepted -> {
            // Acceptance resumes `_init`; refusal reports
            // `NotificationPermissionRequiredException` with code 2.
            if (accepted) {
                _init(context, config, cleverTapAPI, initResponse);
            } else {
                annotationsHandler.sendInitAnnotations(initResponse, 2,
                        InitException.NotificationPermissionRequiredException);
            }
        };

        PushPrimer.register(pushPermissionResponseListener);
        PushPrimer.prompt(context, pushTemplate);
    }

    /**
     * Constants for `setDebugLevel`; source retention means only lint checks them. Value 1 has no
     * name here.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        int OFF = -1;
        int INFO = 0;
        int DEBUG = 2;
        int VERBOSE = 3;
    }

}
