package com.clevertap.android.signedcall.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.CallNotificationAction;
import com.clevertap.android.signedcall.interfaces.ICallStatus;
import com.clevertap.android.signedcall.models.SCCallEmitterDetails;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.utils.CallScreenUtil;
import com.clevertap.android.signedcall.utils.DataStore;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.SocketIOManager;
import com.clevertap.android.signedcall.utils.SoundPlayerUtils;

import java.util.HashMap;
import java.util.Map;

public class SignedOutgoingCallFragment extends SignedCallBaseFragment
        implements ICallStatus.OutgoingCallStatusHandler, CallNotificationAction {

    private static final String SC_LOG = "[SignedCall]";

    DataStore dataStore = DataStore.getInstance();

    /*
       View Initialization
    */
    private ImageView ivHangup;
    private String callContext;
    private TextView tvContext, tvCallStatus, tvCallScreenLabel, tvCalleeBusy, tvPoweredBy;
    private ImageView ivLogo;
    private View rootViewBackground;
    private Vibrator vibrator;
    private final int BUSY_MESSAGE_COUNTDOWN_TIME = 5000;
    private final int CALL_STATUS_COUNTDOWN_TIME = 2000;
    private final String LABEL_CALL_DECLINED = "Declined";
    private final String LABEL_CALL_MISSED = "Missed";

    private void releaseResources() {
        if (this.context != null) {
            SoundPlayerUtils.getSoundPlayer().stopSound();
        }
    }

    private void setup() {
        super.setup(this);
        try {

            if (callConfig != null) {
                callContext = callConfig.getCallContext();
            }

            dataStore.setOutgoingCallStatusHandler(this);

            vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
            SoundPlayerUtils.getSoundPlayer().playOutgoingRingtone(getContext(), R.raw.sc_outgoing_tone);
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Exception while parsing the call info: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    private void startEndTimer(final int endCallTimerCountdown, final boolean isTimerForBusyState) {
        new CountDownTimer(endCallTimerCountdown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    if (isTimerForBusyState) {
                        tvCalleeBusy.clearAnimation();
                        dataStore.setCalleBusyOnAnotherCall(Boolean.FALSE);
                        stopVibration();
                    }
                    closeScreen("outgoing");
                } catch (Exception e) {
                    try {
                        //close the outgoing call-notification if the screen could not be closed
                        callNotificationHandler.removeNotification("outgoing");
                    } catch (Exception ignored) {

                    }
                    SignedCallAPI.getLogger()
                            .debug(SC_LOG,
                                    "Exception while displaying the end timer details: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void stopVibration() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private void updateUI() {
        tvContext.setText(callContext);
        setBranding();
    }

    private void vibrate() {
        long[] pattern = {0, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500};

        if (vibrator != null) {
            vibrator.vibrate(pattern, 0);
        }
    }

    private final SCAnnotationsHandler annotationsHandler = SCAnnotationsHandler.getInstance();

    public void cancelCall() {
        try {
            //handle when call is cancelled from Initiator's end
            if (SocketIOManager.isSocketConnected()) {
                if (pubSubEventService != null) {
                    SCCallEmitterDetails extra = SCCallEmitterDetails.createInstance(callConfig);
                    pubSubEventService.publish(SCPubSubEvent.EMIT_CANCEL, extra);
                }
            } else {
                if (callConfig.didCallPlaceSuccessfully()) {
                    actionCacheManager.setCancelled(Boolean.TRUE, callConfig);
                }
            }
            annotationsHandler
                    .sendCallAnnotation(dataStore.getOutgoingCallResponse(), 1, null, VoIPCallStatus.CALL_CANCELLED);
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Exception while cancelling the outgoing call: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            //close the current screen when call gets disconnected.
            releaseResources();
            closeScreen("outgoing");
        }
    }

    @Override
    int getFragmentView() {
        return R.layout.fragment_signed_call_outgoing_screen;
    }

    @Override
    void initViews() {
        View view = getView();
        if (view != null) {
            ivHangup = (ImageView) view.findViewById(R.id.iv_decline);
            tvContext = (TextView) view.findViewById(R.id.tv_callContext);
            tvCallStatus = (TextView) view.findViewById(R.id.tv_callStatus);
            rootViewBackground = view.findViewById(R.id.root_view_background);
            tvCallScreenLabel = (TextView) view.findViewById(R.id.tv_callScreen_label);
            tvCalleeBusy = (TextView) view.findViewById(R.id.tv_busy_state);
            ivLogo = (ImageView) view.findViewById(R.id.iv_brand_logo);
            tvPoweredBy = (TextView) view.findViewById(R.id.tv_poweredBy);
        }
    }

    @Override
    public void onActionClick(String action) {
        if (action != null && action.equals("outgoingHangup")) {
            cancelCall();
        }
    }

    @Override
    public void onAnswer() {
        try {
            String permission = Manifest.permission.RECORD_AUDIO;
            String[] perms = {permission};
            if (activity != null
                    && appContext != null
                    && SignedCallUtils.hasPermissions(appContext, perms)) {
                annotationsHandler.sendCallAnnotation(dataStore.getOutgoingCallResponse(), 1, null,
                        VoIPCallStatus.CALL_ANSWERED);
                activity.runOnUiThread(() -> {
                    try {

                        callNotificationHandler.removeNotification("outgoing");

                        //Notification is created only if context is provided
                        if (callContext != null) {
                            callNotificationHandler.showCallNotification(context, callConfig, "ongoing");
                        }

                        //Once the notification is created, update the current screen
                        SCPubSubState.setIsAnswered(true);
                        updateViewFragment("ongoing", callConfig);

                    } catch (Exception e) {
                        SignedCallAPI.getLogger()
                                .debug(SC_LOG,
                                        "Error when an outgoing call is answered: " + e.getLocalizedMessage());
                        e.printStackTrace();
                    }
                });
            } else {
                closeScreen("outgoing");
            }
            releaseResources();
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Error when an outgoing call is answered: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onDecline() {
        if (activity != null) {
            activity.runOnUiThread(() -> {
                try {

                    releaseResources();

                    if (dataStore.isCalleBusyOnAnotherCall()) {
                        tvCalleeBusy.setVisibility(View.VISIBLE);
                        tvCalleeBusy.setAnimation(SignedCallUtils.getAlphaAnimator());
                        startEndTimer(BUSY_MESSAGE_COUNTDOWN_TIME, true);
                        vibrate();
                        annotationsHandler.sendCallAnnotation(dataStore.getOutgoingCallResponse(), 1, null,
                                VoIPCallStatus.CALLEE_BUSY_ON_ANOTHER_CALL);
                    } else {
                        //update the call-screen label
                        annotationsHandler.sendCallAnnotation(dataStore.getOutgoingCallResponse(), 1, null,
                                VoIPCallStatus.CALL_DECLINED);
                        tvCallStatus.setText(LABEL_CALL_DECLINED);
                        startEndTimer(CALL_STATUS_COUNTDOWN_TIME, false);
                    }

                } catch (Exception e) {
                    SignedCallAPI.getLogger()
                            .debug(SC_LOG,
                                    "Exception when outgoing call is declined: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            releaseResources();
            stopVibration();
        } catch (java.lang.Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Error while releasing the occupied resources: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onMiss() {
        activity.runOnUiThread(() -> {
            try {
                if (activity != null
                        && appContext != null) {
                    callNotificationHandler.removeNotification("ongoing");
                }
                annotationsHandler.sendCallAnnotation(dataStore.getOutgoingCallResponse(), 1, null,
                        VoIPCallStatus.CALL_MISSED);
                tvCallStatus.setText(LABEL_CALL_MISSED);
                startEndTimer(CALL_STATUS_COUNTDOWN_TIME, false);
            } catch (Exception e) {
                SignedCallAPI.getLogger()
                        .debug(SC_LOG, "Exception when outgoing call is missed: " + e.getLocalizedMessage());
                e.printStackTrace();
            } finally {
                SoundPlayerUtils.getSoundPlayer().stopSound();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            String fragType = callNotificationHandler.getCallNotificationStatus();
            if (fragType != null && fragType.equals("outgoing")) {
                callNotificationHandler.rebuildNotification("outgoing");
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger()
                    .debug(SC_LOG, "Error when closing the outgoing call screen: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFragmentTag("outgoing");
        initViews();
        setup();
        updateUI();
        ivHangup.setOnClickListener(view1 -> cancelCall());
    }

    @Override
    void setBranding() {
        Map<String, View> viewMap = new HashMap<>();
        viewMap.put("ivLogo", ivLogo);
        viewMap.put("rootViewBackground", rootViewBackground);
        viewMap.put("tvContext", tvContext);
        viewMap.put("tvCallScreenLabel", tvCallScreenLabel);
        viewMap.put("tvPoweredBy", tvPoweredBy);
        viewMap.put("tvCallStatus", tvCallStatus);

        CallScreenUtil.setBranding(getContext(), config, viewMap, CallScreenUtil.SCCallScreenType.OUTGOING,
                getUserImage("outgoing", true));
    }
}
