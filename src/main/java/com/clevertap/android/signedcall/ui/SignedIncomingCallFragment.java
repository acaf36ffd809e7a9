package com.clevertap.android.signedcall.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.SCStorageHelper;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.fcm.FcmUtil;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.CallNotificationAction;
import com.clevertap.android.signedcall.interfaces.ICallStatus;
import com.clevertap.android.signedcall.models.SCCallEmitterDetails;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.CallScreenUtil;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.SocketIOManager;
import com.clevertap.android.signedcall.utils.SoundPlayerUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class SignedIncomingCallFragment extends SignedCallBaseFragment
        implements ICallStatus.IncomingCallStatusHandler, ActivityCompat.OnRequestPermissionsResultCallback, CallNotificationAction {

    private static final String SC_LOG = "[SignedCall]";
    private static final int RECORDAUDIO_PERMISSION_REQUEST_CODE = 1000;
    private static final int READPHONESTATE_PERMISSION_REQUEST_CODE = 1001;
    private static final String IS_MICROPHONE_PERMISSION_DENIED = "isMicrophonePermissionDenied";
    private static final String DO_NOT_ASK_PERMISSION_AGAIN = "signed_call_never_ask_again";

    private static SignedIncomingCallFragment instance;
    public static AudioManager.OnAudioFocusChangeListener afChangeListener;

    /*
     View Initialization
  */
    private ImageView ivAccept, ivDecline;
    private String callContext;
    private TextView tvContext, tvCallScreenLabel, tvPoweredBy;
    private ImageView ivLogo;
    private View rootViewBackground, view;

    private void freeResources() {
        SoundPlayerUtils.getSoundPlayer().stopAudio(context);
        SoundPlayerUtils.getSoundPlayer().releaseAudio();
    }

    public static SignedIncomingCallFragment getInstance() {
        return instance;
    }

    private void onAcceptClick() {
        onCallPicked();
    }

    private void onCallPicked() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = Manifest.permission.RECORD_AUDIO;
                String[] perms = {permission};
                Context hasPermContext = getContext();
                boolean hasRecordAudioPerm = SignedCallUtils.hasPermissions(hasPermContext, perms);
                if (!hasRecordAudioPerm) {
                    requestPermissions(perms, RECORDAUDIO_PERMISSION_REQUEST_CODE);
                } else {
                    if (SCPubSubState.sessionConfig.canPromptReceiverReadPhoneStatePermission() && !SignedCallUtils
                            .hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                READPHONESTATE_PERMISSION_REQUEST_CODE);
                    } else {
                        processCallPicked();
                    }
                }
            } else {
                processCallPicked();
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Problem occurred while picking up the call: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void processCallPicked() {
        try {
            //stop the call timer
            if (dataStore.getIncomingTimer() != null) {
                dataStore.getIncomingTimer().cancel();
            }

            freeResources();

            //send answer emit
            callAccepted();

            //update call Status to Active
            SCPubSubState.setIsAnswered(true);

            SignedCallUtils.dismissIncomingCallNotification(activity);

            //launch the call screen when use clicks on accept button.
            updateViewFragment("ongoing", callConfig);
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Error occurred post microphone permission is granted: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    private void processIfCallPickedViaActionBtn() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getString(activity.getString(R.string.call_answer)) != null) {
            onAcceptClick();
        }
    }

    private void processMicrophonePermissionDeniedResult() {
        CleverTapInstanceConfig cleverTapConfig = SignedCallAPI.getInstance().getCleverTapConfig();
        if (cleverTapConfig == null) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG,
                            "cleverTapInstanceConfig is null, can't process the microphone permission denied result!");
            callDeclined(CallStatus.DeclineReason.MICROPHONE_PERMISSION_NOT_GRANTED);
            return;
        }
        CTExecutorFactory.executors(cleverTapConfig).<Void>ioTask()
                .execute("processPermissionDeniedResult", new Callable<Void>() {
                    @Override
                    public Void call() {
                        try {
                            boolean isMicDenied = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
                            boolean wasPermissionDeniedBefore = SCStorageHelper.getBoolean(appContext,
                                    IS_MICROPHONE_PERMISSION_DENIED, false);
                            if (isMicDenied) {
                                SCStorageHelper.putBoolean(appContext, IS_MICROPHONE_PERMISSION_DENIED, true);
                            } else {
                                if (wasPermissionDeniedBefore) {
                                    SCStorageHelper.putBoolean(appContext, DO_NOT_ASK_PERMISSION_AGAIN, true);
                                }
                            }
                            callDeclined(CallStatus.DeclineReason.MICROPHONE_PERMISSION_NOT_GRANTED);

                        } catch (Exception e) {
                            SignedCallAPI.getLogger()
                                    .debug(SC_LOG,
                                            "failed to process microphone permission's denied result: " + e.getLocalizedMessage());
                            e.printStackTrace();
                        }

                        return null;
                    }
                });
    }

    private void setup() {
        super.setup(this);
        if (callConfig != null) {
            callContext = callConfig.getCallContext();
        }
    }

    private void updateUI() {
        tvContext.setText(callContext);
        //shaking animation
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        shake.setRepeatCount(Animation.INFINITE);
        ivAccept.startAnimation(shake);
        ivDecline.startAnimation(shake);

        setBranding();
    }

    public void callAccepted() {
        try {
            if (SocketIOManager.isSocketConnected()) {
                if (pubSubEventService != null) {
                    SCCallEmitterDetails extra = SCCallEmitterDetails.createInstance(callConfig);
                    pubSubEventService.publish(SCPubSubEvent.EMIT_ANSWER, extra);
                }
            } else {
                actionCacheManager.setAnswered(Boolean.TRUE, callConfig);
            }
        } catch (java.lang.Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Error in handling when call is answered: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public void callDeclined(CallStatus.DeclineReason reason) {
        try {

            if (SocketIOManager.isSocketConnected()) {
                if (pubSubEventService != null) {
                    SCCallEmitterDetails details = SCCallEmitterDetails.createInstance(callConfig);
                    if (reason != null) {
                        details.setDeclineReason(reason);
                    }
                    pubSubEventService.publish(SCPubSubEvent.EMIT_DECLINE, details);
                }
            } else {
                actionCacheManager.setDeclined(Boolean.TRUE, callConfig);
                if (reason != null) {
                    actionCacheManager.setDeclineReason(reason.getReason());
                }
            }

        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Error in handling when call is declined: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            freeResources();
            closeScreen("incoming");
        }
    }

    @Override
    int getFragmentView() {
        return R.layout.fragment_signed_call_incoming_screen;
    }

    @Override
    void initViews() {
        ivDecline = (ImageView) view.findViewById(R.id.iv_decline);
        ivAccept = (ImageView) view.findViewById(R.id.iv_accept);
        tvContext = (TextView) view.findViewById(R.id.tv_callContext);
        ivLogo = (ImageView) view.findViewById(R.id.iv_brand_logo);
        tvCallScreenLabel = (TextView) view.findViewById(R.id.tv_callScreen_label);
        rootViewBackground = view.findViewById(R.id.root_view_background);
        tvPoweredBy = (TextView) view.findViewById(R.id.tv_poweredBy);
    }

    @Override
    public void onActionClick(String action) {
        if (action != null) {
            switch (action) {
                case "Answer":
                    onAcceptClick();
                    return;
                case "Decline":
                    callDeclined(null);
            }
        }
    }

    @Override
    public void onCancel() {
        try {
            //handle when call is cancelled from Initiator's end
            freeResources();
            callNotificationHandler.showCallNotification(context, callConfig, "missed");
            closeScreen("incoming");
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG,
                            "Error in handling when call is cancelled from Initiator's end: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String permissions[],
            final int[] grantResults) {
        try {
            switch (requestCode) {
                case RECORDAUDIO_PERMISSION_REQUEST_CODE: {
                    for (int i = 0; i < permissions.length; i++) {
                        if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                if (SCPubSubState.sessionConfig.canPromptReceiverReadPhoneStatePermission()) {
                                    if (!SignedCallUtils
                                            .hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                                        requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE},
                                                READPHONESTATE_PERMISSION_REQUEST_CODE);
                                    } else {
                                        processCallPicked();
                                    }
                                } else {
                                    processCallPicked();
                                }
                            } else {
                                processMicrophonePermissionDeniedResult();
                            }
                        }
                    }
                    break;
                }
                case READPHONESTATE_PERMISSION_REQUEST_CODE: {
                    processCallPicked();
                    break;
                }
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Error in microphone permission handling: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FcmUtil.getInstance().isFcmCallExpired(callConfig)) {
            onCancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                String fragType = callNotificationHandler.getCallNotificationStatus();

                //Rebuild the incoming call-notification while it is still shown
                if (fragType != null && fragType.equals("incoming")) {
                    if (callContext != null) {
                        callNotificationHandler.rebuildNotification("incoming");
                    }
                }
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Exception while updating the details on call-notification: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instance = this;
        this.view = view;
        setFragmentTag("incoming");
        initViews();
        setup();
        updateUI();
        ivAccept.setOnClickListener(view1 -> onAcceptClick());
        ivDecline.setOnClickListener(view12 -> callDeclined(null));
        processIfCallPickedViaActionBtn();
    }

    @Override
    void setBranding() {

        Map<String, View> viewMap = new HashMap<>();
        viewMap.put("ivLogo", ivLogo);
        viewMap.put("rootViewBackground", rootViewBackground);
        viewMap.put("tvContext", tvContext);
        viewMap.put("tvCallScreenLabel", tvCallScreenLabel);
        viewMap.put("tvPoweredBy", tvPoweredBy);

        CallScreenUtil.setBranding(getContext(), config, viewMap, CallScreenUtil.SCCallScreenType.INCOMING,
                getUserImage("incoming", false));
    }
}
