/*
 * Runs the screen for a call in progress. onViewCreated finds the views, reads the call details
 * and core handlers, registers Bluetooth and headset receivers, the proximity listener and a
 * latency probe that runs every five seconds, then subscribes to pub/sub events. Those events
 * switch the UI between reconnecting and connected, re-apply mute, or hang up. Mute, speaker,
 * Bluetooth and the two hold modes are boolean flags that the click handlers and callbacks change
 * together with AudioManager routing and SIP mute commands. Ending a call goes through
 * closeCallScreen, and onDestroyView and onDestroy release the timer, sensor, wake lock,
 * receivers, subscriptions and the static instance.
 */
package com.clevertap.android.signedcall.ui;

import static com.clevertap.android.signedcall.enums.BluetoothControllerVisibility.FULL;
import static com.clevertap.android.signedcall.enums.BluetoothControllerVisibility.HIDDEN;
import static com.clevertap.android.signedcall.enums.BluetoothControllerVisibility.PARTIAL;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.clevertap.android.signedcall.R;
import com.clevertap.android.signedcall.SCCoreHandlers;
import com.clevertap.android.signedcall.components.media.SIPCommands;
import com.clevertap.android.signedcall.components.socket.calling.CallingSocketHandler;
import com.clevertap.android.signedcall.enums.BluetoothControllerVisibility;
import com.clevertap.android.signedcall.enums.CallStatus;
import com.clevertap.android.signedcall.enums.VoIPCallStatus;
import com.clevertap.android.signedcall.events.SCSystemEvent;
import com.clevertap.android.signedcall.events.SCSystemEventInfo;
import com.clevertap.android.signedcall.fcm.FcmUtil;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.interfaces.BluetoothStateChangeListener;
import com.clevertap.android.signedcall.interfaces.CallNotificationAction;
import com.clevertap.android.signedcall.interfaces.ICallStatus;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventListener;
import com.clevertap.android.signedcall.receivers.AudioJackReceiver;
import com.clevertap.android.signedcall.receivers.BluetoothConnectionReceiver;
import com.clevertap.android.signedcall.utils.AudioSwitchUtil;
import com.clevertap.android.signedcall.utils.CallScreenUtil;
import com.clevertap.android.signedcall.utils.SCAnnotationsHandler;
import com.clevertap.android.signedcall.utils.SignedCallUtils;
import com.clevertap.android.signedcall.utils.SocketIOManager;
import com.clevertap.android.signedcall.utils.SoundPlayerUtils;
import com.clevertap.android.signedcall.utils.VibrateUtils;
import com.clevertap.android.signedcall.utils.WakeLockUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts as the listener for incoming-call status, notification actions and Bluetooth state, so
 * other components call back into this screen while it is alive.
 */
public class SignedOngoingCallFragment extends SignedCallBaseFragment implements ICallStatus.IncomingCallStatusHandler,
        CallNotificationAction, BluetoothStateChangeListener {


    /**
     * Set in onViewCreated and cleared in onDestroy's finally block, so getInstance returns null
     * before the view exists and after destruction.
     */
    private static SignedOngoingCallFragment instance;
    /**
     * Registered for ACTION_HEADSET_PLUG in registerReceivers and unregistered in onDestroy.
     */
    private final AudioJackReceiver audioJackReceiver = new AudioJackReceiver();
    private boolean isSpeakerOn = false;
    private boolean isMute = false;
    private boolean isBlueToothOn = false;
    /**
     * Local hold toggled by switchHoldState; while true, switchMuteState ignores taps.
     */
    private boolean isHoldDueToPSTN = false;
    private boolean isFragmentVisible = false;
    private TextView tvHoldState, tvContext, tvCallScreenLabel, tvPoweredBy, tvNetworkLatency;
    /**
     * Hold requested through putOnHold; while true, switchMuteState ignores taps.
     */
    private boolean isPutOnHold = false;
    /**
     * Scheduled in prepareResources with no initial delay and a 5000 ms period, and cancelled in
     * onDestroyView.
     */
    private final Timer pingTimer = new Timer();
    /**
     * True after onDeviceConnected and false after onDeviceDisconnected; the disconnect path
     * passes it to setupAudioOutputDevice, where it is always false.
     */
    private boolean shouldEnableExternalSpeaker = false;
    /**
     * Read by switchMuteState alongside the other two hold flags.
     */
    private boolean isHold = false;
    /**
     * Guards the chronometer so a second connected event, such as one after reconnecting, does not
     * reset the elapsed call time.
     */
    private boolean isChronometerRunning = false;
    private AudioManager audioManager;
    private SensorManager mSensorManager;
    private Chronometer chTimer;
    private ImageView ivHangup, ivLogo, ivMute, ivSpeaker, ivBluetooth;
    private View rootViewBackground;
    private BluetoothConnectionReceiver bluetoothConnectionReceiver;
    private AudioSwitchUtil audioSwitchUtil;
    private CallingSocketHandler callSockHandler;
    private SIPCommands sipCommandHandler;
    private VibrateUtils vibrator;
    private String callContext;
    private String fromCuid;
    private String toCuid;
    private ImageView ivBannerImage;

    /**
     * Kept as one final instance so removeObservers can unsubscribe exactly the listener that
     * setObservers subscribed; events other than these four are ignored.
     */
    private final SCPubSubEventListener pubSubEventListener = (event, data) -> {
        switch (event) {
            case UPDATE_UI_STATE_TO_CONNECTED:
                updateUIToConnectedState();
                break;
            case HANGUP_CALL:
                hangupCall();
                break;
            case RESTORE_MUTE_ACTION:
                restoreMuteState();
                break;
            case UPDATE_UI_STATE_TO_RECONNECTING:
                updateUIToReconnecting();
                break;
        }
    };

    /**
     * Closes the screen when the call being shown carries the id that FcmUtil recorded as expired.
     * Nothing happens when either id is null or callConfig is missing.
     */
    private void checkIfExpiredCallIsPicked() {
        String expiredCallId = FcmUtil.getInstance().getExpiredCallId();
        if (callConfig != null) {
            String callId = callConfig.getCallId();

            //If we have expired callId and both expiredCallId are ongoingCallId are same then we should hangup the call.
            if (expiredCallId != null && expiredCallId.equals(callId)) {
                closeCallScreen();
            }
        }
    }

    /**
     * Publishes a hold or unhold to the peer. The peer's cuid depends on direction: on an incoming
     * call it is fromCuid (the caller), on an outgoing call toCuid (the callee). If the socket is
     * missing or disconnected, or pubSubEventService is null, nothing is sent and the change is
     * not retried. JSON errors are swallowed.
     */
    private void emitHoldOnSigSock(Boolean isHold) {
        if (callConfig != null && callDirection != null) {
            String cuid = null;
            try {
                if (callDirection.equals("incoming")) {
                    cuid = fromCuid;
                } else if (callDirection.equals("outgoing")) {
                    cuid = toCuid;
                }

                if (SocketIOManager.getSocket() != null && SocketIOManager.getSocket().connected() && pubSubEventService != null) {
                    JSONObject data = new JSONObject();
                    data.put(getString(R.string.hold), isHold);
                    data.put(getString(R.string.cuid), cuid);
                    data.put("callJwt", callConfig.getCallJwt());
                    pubSubEventService.publish(SCPubSubEvent.EMIT_HOLD_UNHOLD, data);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns null when no ongoing screen is alive, so callers must check it.
     */
    public static SignedOngoingCallFragment getInstance() {
        return instance;
    }

    /**
     * Shared by the hangup button, the HANGUP_CALL event and the notification action. It raises
     * the end event, removes the "ongoing" notification, and then tears down the screen.
     */
    private void hangupCall() {
        raiseScEndSystemEvent();
        if (callNotificationHandler != null) {
            callNotificationHandler.removeNotification("ongoing");
        }
        closeCallScreen();
    }

    /**
     * True only for an outgoing call; with no callConfig it reports false.
     */
    private boolean isInitiator() {
        if (callConfig != null) {
            return "outgoing".equals(callConfig.getCallDirection());
        }
        return false;
    }

    /**
     * Takes the latency in milliseconds as a string. Integer.parseInt throws before anything is
     * posted for non-numeric text, and the timer's catch logs it. Example: "350" shows the
     * bad-network label, "450" shows the poor-network label, both with the timer blinking, and
     * "300" or less hides the label.
     */
    private void netWorkLatencyHandler(String latency) {
        int ping = Integer.parseInt(latency);
        runOnMainThread(() -> {
            if (ping > 300 && ping < 400) {
                chTimer.startAnimation(SignedCallUtils.getAlphaAnimator());
                tvNetworkLatency.setVisibility(View.VISIBLE);
                tvNetworkLatency.setText(getString(R.string.bad_network));
            } else if (ping >= 400) {
                chTimer.startAnimation(SignedCallUtils.getAlphaAnimator());
                tvNetworkLatency.setVisibility(View.VISIBLE);
                tvNetworkLatency.setText(getString(R.string.poor_network));
            } else {
                chTimer.clearAnimation();
                tvNetworkLatency.setVisibility(View.GONE);
                tvNetworkLatency.setText("");
            }
        });
    }

    /**
     * Must run after setup, which creates audioManager, audioSwitchUtil, mSensorManager and
     * bluetoothConnectionReceiver. The call starts on the earpiece. An already connected headset
     * only makes the Bluetooth button visible but disabled, because controls stay inert until the
     * connected state.
     */
    private void prepareResources() {
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        if (audioSwitchUtil.isBluetoothHeadsetConnected(context)) {
            setBluetoothControllerVisibility(PARTIAL);
        }
        registerReceivers();
        mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        // Periodically measure the network latency and reflect it on the call screen
        pingTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                try {
                    // Probes are skipped while the host activity reference is null.
                    if (activity != null) {
                        String latency = SignedCallUtils.ping("www.google.com");
                        // A null or empty result, meaning no measurement, leaves the latency label
                        // as it was.
                        if (latency != null && !latency.isEmpty()) {
                            netWorkLatencyHandler(latency);
                        }
                    }
                } catch (Exception e) {
                    SignedCallAPI.getLogger().debug("[SignedCall]", "Error while checking the signal strength: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        }, 0, 5000);
    }

    /**
     * Bluetooth adapter on/off and device ACL connect/disconnect broadcasts go to
     * bluetoothConnectionReceiver, which was built with this fragment as its listener. Headset
     * plug broadcasts go to audioJackReceiver.
     */
    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        activity.registerReceiver(bluetoothConnectionReceiver, intentFilter);

        activity.registerReceiver(audioJackReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));

    }

    /**
     * Turns the screen off while something is close to the proximity sensor by holding a proximity
     * wake lock, and releases it otherwise. Example: a reading of 0 counts as near and blanks the
     * screen; 5 counts as far and wakes it. The range -4 to 4 is inclusive.
     */
    private final SensorEventListener mSensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            try {
                if (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                    if ((sensorEvent.values[0] >= -4 && sensorEvent.values[0] <= 4)) {
                        //Turn off the screen
                        if (activity != null) {
                            WakeLockUtils.holdWakeLock(activity, PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK);
                        }
                    } else {
                        //Turn on the screen
                        WakeLockUtils.releaseWakeLock();
                    }
                }
            } catch (Exception e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "Exception handling the state changes in Proximity sensor: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int i) {

        }
    };

    /**
     * Mirrors setObservers for the same four events; called from onDestroy.
     */
    private void removeObservers() {
        if (pubSubEventService != null) {
            pubSubEventService.unsubscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED, pubSubEventListener);
            pubSubEventService.unsubscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_RECONNECTING, pubSubEventListener);
            pubSubEventService.unsubscribe(SCPubSubEvent.RESTORE_MUTE_ACTION, pubSubEventListener);
            pubSubEventService.unsubscribe(SCPubSubEvent.HANGUP_CALL, pubSubEventListener);
        }
    }

    /**
     * Only re-applies mute when the user had muted; it never unmutes. The hold paths call it after
     * their own unMute so that lifting a hold keeps the user's mute.
     */
    private void restoreMuteState() {
        if (isMute && sipCommandHandler != null) {
            sipCommandHandler.mute();
        }
    }

    /**
     * Posts to the main looper even when already on the main thread, so the runnable always runs
     * later, not inline.
     */
    private void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Needs the inflated view, so it runs after super.onViewCreated. With no view, the fields stay
     * null. Mute, speaker and Bluetooth start disabled until updateUIToConnectedState enables
     * them.
     */
    @Override
    void initViews() {
        View view = getView();

        if (view != null) {
            tvHoldState = view.findViewById(R.id.tv_hold_state);
            tvContext = view.findViewById(R.id.tv_callContext);
            tvCallScreenLabel = view.findViewById(R.id.tv_callScreen_label);
            tvPoweredBy = view.findViewById(R.id.tv_poweredBy);
            ivHangup = view.findViewById(R.id.iv_hangup);
            ivLogo = view.findViewById(R.id.iv_brand_logo);
            rootViewBackground = view.findViewById(R.id.root_view_background);
            ivSpeaker = view.findViewById(R.id.iv_speaker);
            chTimer = view.findViewById(R.id.tv_timer);
            tvNetworkLatency = view.findViewById(R.id.tv_networkLatency);
            ivMute = view.findViewById(R.id.iv_mute);
            ivSpeaker = view.findViewById(R.id.iv_speaker);
            ivBluetooth = view.findViewById(R.id.iv_bluetooth);

            setControllersEnabled(false);
        }
    }

    /**
     * Runs the base setup first, then copies the context and both cuids from callConfig and
     * fetches the SIP and calling-socket handlers. It falls back to the system AudioManager when
     * dataStore has none.
     */
    private void setup() {
        super.setup(this);
        if (callConfig != null) {
            callContext = callConfig.getCallContext();
            fromCuid = callConfig.getFrom().getCuid();
            toCuid = callConfig.getTo().getCuid();
        }

        if (coreState != null) {
            SCCoreHandlers coreHandlers = coreState.getCoreHandlers();
            sipCommandHandler = coreHandlers.getSipHandler();
            callSockHandler = coreHandlers.getCallingSocketHandler();
        }
        audioManager = dataStore.getAudioManager();
        if (audioManager == null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
        mSensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        audioSwitchUtil = AudioSwitchUtil.getInstance(audioManager);
        bluetoothConnectionReceiver = new BluetoothConnectionReceiver(this, audioManager);
        vibrator = VibrateUtils.getInstance(context);

    }

    /**
     * PARTIAL shows the Bluetooth button half-transparent and disabled, FULL shows it opaque and
     * enabled, and any other value hides it. Only FULL marks Bluetooth as the active route.
     */
    private void setBluetoothControllerVisibility(BluetoothControllerVisibility visibility) {
        if (visibility == PARTIAL) {
            isBlueToothOn = false;
            ivBluetooth.setAlpha(0.5f);
            ivBluetooth.setEnabled(false);
            ivBluetooth.setVisibility(View.VISIBLE);
        } else if (visibility == FULL) {
            isBlueToothOn = true;
            ivBluetooth.setAlpha(1f);
            ivBluetooth.setEnabled(true);
            ivBluetooth.setVisibility(View.VISIBLE);
        } else {
            isBlueToothOn = false;
            ivBluetooth.setVisibility(View.GONE);
        }
    }

    /**
     * Enables or disables the three audio controls together; the hangup button is never affected.
     */
    private void setControllersEnabled(boolean shouldEnabled) {
        ivMute.setEnabled(shouldEnabled);
        ivSpeaker.setEnabled(shouldEnabled);
        ivBluetooth.setEnabled(shouldEnabled);
    }

    /**
     * Called only when coreState is non-null, and needs the same listener instance that
     * removeObservers later removes.
     */
    private void setObservers() {
        if (pubSubEventService != null) {
            pubSubEventService.subscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_CONNECTED, pubSubEventListener);
            pubSubEventService.subscribe(SCPubSubEvent.UPDATE_UI_STATE_TO_RECONNECTING, pubSubEventListener);
            pubSubEventService.subscribe(SCPubSubEvent.RESTORE_MUTE_ACTION, pubSubEventListener);
            pubSubEventService.subscribe(SCPubSubEvent.HANGUP_CALL, pubSubEventListener);
        }
    }

    /**
     * Toggles routing between Bluetooth SCO and the earpiece. Turning Bluetooth on clears the
     * speaker flag and icon first, so the two never show as active together. Turning it off stops
     * SCO and forces speakerphone off.
     */
    private void switchBluetoothState() {
        if (isBlueToothOn) {
            isBlueToothOn = false;
            ivBluetooth.setImageResource(R.drawable.sc_bluetooth_outline);
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();

        } else {
            isBlueToothOn = true;
            ivBluetooth.setImageResource(R.drawable.sc_bluetooth_filled);
            if (isSpeakerOn) {
                isSpeakerOn = false;
                ivSpeaker.setImageResource(R.drawable.sc_speaker_outline);
            }
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    /**
     * Ignored once the instance is cleared or while any hold is active, because holds mute and
     * unmute the SIP stream themselves. A tap during a hold would otherwise flip the user's mute
     * flag out of step with the real audio.
     */
    private void switchMuteState() {
        if (getInstance() != null && !isHoldDueToPSTN && !isPutOnHold && !isHold) {
            if (isMute) {
                isMute = false;
                sipCommandHandler.unMute();
                ivMute.setImageResource(R.drawable.sc_mute_outline);
            } else {
                isMute = true;
                sipCommandHandler.mute();
                ivMute.setImageResource(R.drawable.sc_mute_filled);
            }
        }
    }

    /**
     * Starts the blinking status label, which keeps blinking until updateUIToConnectedState clears
     * it, then applies branding.
     */
    private void updateUI() {
        tvContext.setText(callContext);
        tvCallScreenLabel.startAnimation(SignedCallUtils.getAlphaAnimator());
        setBranding();
    }

    /**
     * Posted to the main thread because the event may arrive off it. If a Bluetooth headset is
     * connected at this moment, audio is routed to it and its button shown as active. The
     * chronometer base is set only the first time.
     */
    private void updateUIToConnectedState() {
        runOnMainThread(() -> {
            try {
                tvCallScreenLabel.clearAnimation();
                tvCallScreenLabel.setText(getString(R.string.ongoing_call));
                ivMute.setAlpha(1f);
                ivSpeaker.setAlpha(1f);
                ivBluetooth.setAlpha(1f);
                setControllersEnabled(true);
                chTimer.setVisibility(View.VISIBLE);

                if (audioSwitchUtil.isBluetoothHeadsetConnected(context)) {
                    isBlueToothOn = true;
                    ivBluetooth.setImageResource(R.drawable.sc_bluetooth_filled);
                    audioSwitchUtil.setupAudioOutputDevice(true, false);
                }
                if (!isChronometerRunning) {
                    chTimer.setBase(SystemClock.elapsedRealtime());
                    chTimer.start();
                    isChronometerRunning = true;

                }

                //Show the ongoing call notification
                if (callConfig != null) {
                    callNotificationHandler.showCallNotification(context, callConfig, "ongoing");
                }
            } catch (Exception e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "Exception while updating the details on call screen: " + e.getLocalizedMessage());
                e.printStackTrace();
            }
        });

    }

    /**
     * Dims and disables the audio controls and blinks the label while the call reconnects. The
     * chronometer keeps running, so the elapsed time continues across the outage.
     */
    private void updateUIToReconnecting() {
        runOnMainThread(() -> {
            try {
                tvCallScreenLabel.startAnimation(SignedCallUtils.getAlphaAnimator());
                tvCallScreenLabel.setText(getString(R.string.reconnecting));
                ivMute.setAlpha(0.5f);
                ivSpeaker.setAlpha(0.5f);
                ivBluetooth.setAlpha(0.5f);
                setControllersEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Runs the base call-ended phase, finishes the task and releases the shared sound player. The
     * finally block sends the CALL_OVER annotation even if those steps threw, but only when an
     * outgoing call response is stored.
     */
    public void closeCallScreen() {
        try {
            executeCallEndedPhase();
            if (activity != null) activity.finishAndRemoveTask();
            //Release the sound player
            SoundPlayerUtils.getSoundPlayer().release();
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Error while closing the call screen: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            if (dataStore != null && dataStore.getOutgoingCallResponse() != null)
                SCAnnotationsHandler.getInstance().sendCallAnnotation(
                        dataStore.getOutgoingCallResponse(), 1, null, VoIPCallStatus.CALL_OVER);
        }
    }

    /**
     * Layout inflated by the base fragment for this screen.
     */
    @Override
    int getFragmentView() {
        return R.layout.fragment_signed_call_ongoing_screen;
    }

    /**
     * True from onViewCreated until onDestroyView; putOnHold does nothing while it is false.
     */
    public boolean getIsFragmentVisible() {
        return isFragmentVisible;
    }

    public boolean getIsSpeakerOn() {
        return isSpeakerOn;
    }

    /**
     * Every notification action tag ends the call the same way.
     */
    @Override
    public void onActionClick(String tag) {
        hangupCall();
    }

    /**
     * Adapter off hides the button and adapter on shows it half-transparent. A device must still
     * connect before the button becomes active. Intermediate turning-on and turning-off states are
     * ignored.
     */
    @Override
    public void onBlueToothStateChanged(int state) {
        if (state == BluetoothAdapter.STATE_OFF) {
            setBluetoothControllerVisibility(HIDDEN);
        } else if (state == BluetoothAdapter.STATE_ON) {
            setBluetoothControllerVisibility(PARTIAL);
        }
    }

    /**
     * Finishes the task directly, without raising the end event or running the call-ended phase.
     */
    @Override
    public void onCancel() {
        if (activity != null)
            activity.finishAndRemoveTask();
    }

    /**
     * Clears the static instance in finally, so it is reset even when unregistering a receiver
     * throws. Android throws if a receiver was never registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (activity != null) {
                activity.unregisterReceiver(audioJackReceiver);
                activity.unregisterReceiver(bluetoothConnectionReceiver);
            }
            removeObservers();
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Exception while unregistering the earPieceIntent receiver: " + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            instance = null;
        }
    }

    /**
     * Chronometer reset is posted to the main looper. The latency timer is cancelled, the
     * proximity listener removed, and the wake lock released and deallocated, so the screen cannot
     * stay blanked after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (vibrator != null) vibrator.free();
            isFragmentVisible = false;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    chTimer.stop();
                    chTimer.setText("00:00");
                    isChronometerRunning = false;
                } catch (Exception e) {
                    SignedCallAPI.getLogger().debug("[SignedCall]", "Exception while stopping the call timer: " + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            });
            pingTimer.cancel();
            //Stop listening to the proximity sensor
            mSensorManager.unregisterListener(mSensorListener);
            //Release the proximity wake lock if still active.
            WakeLockUtils.releaseWakeLock();
            WakeLockUtils.deallocate();
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Exception while releasing the references: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Makes the Bluetooth button fully active and starts SCO at once. Switching to communication
     * mode and turning speakerphone off waits 1000 ms.
     */
    @Override
    public void onDeviceConnected() {
        shouldEnableExternalSpeaker = true;
        setBluetoothControllerVisibility(FULL);
        ivBluetooth.setImageResource(R.drawable.sc_bluetooth_filled);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);

        //Switch the audio mode after a short delay
        SignedCallUtils.delayedHandler(1000, () -> {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(false);
        });
    }

    /**
     * Hides the Bluetooth button and routes audio back to the default output with the
     * external-speaker flag now false.
     */
    @Override
    public void onDeviceDisconnected() {
        shouldEnableExternalSpeaker = false;
        setBluetoothControllerVisibility(HIDDEN);

        //Route the audio back to the default output device after the bluetooth device disconnects
        audioSwitchUtil.setupAudioOutputDevice(shouldEnableExternalSpeaker, false);
    }

    /**
     * Rebuilds the "ongoing" notification when the screen stops, but only if a notification status
     * exists.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (callNotificationHandler != null && callNotificationHandler.getCallNotificationStatus() != null) {
            callNotificationHandler.rebuildNotification("ongoing");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        instance = this;
        isFragmentVisible = true;
        setFragmentTag("ongoing");
        initViews();
        setup();
        prepareResources();
        updateUI();
        checkIfExpiredCallIsPicked();

        if (coreState != null) {
            if (coreState.getCoreHandlers().getVoIPCallLifecycleHandler() != null) {
                // Reports call progress with the calling socket handler only when a lifecycle
                // handler is registered.
                coreState.getCoreHandlers().getVoIPCallLifecycleHandler().onCallProgress(callSockHandler);
            }
            setObservers();
        }

        //setonclick listeners
        ivHangup.setOnClickListener(v -> hangupCall());
        ivBluetooth.setOnClickListener(v -> switchBluetoothState());
        ivSpeaker.setOnClickListener(v -> switchSpeakerState());
        ivMute.setOnClickListener(v -> switchMuteState());
    }

    /**
     * Handles a hold requested through this public entry, on the main thread, and only while the
     * view is visible. Holding mutes SIP, shows a blinking label and vibrates. Unholding hides the
     * label, stops vibration and unmutes. restoreMuteState then re-mutes if the user had muted.
     */
    public void putOnHold(Boolean isHold) {
        try {
            runOnMainThread(() -> {
                try {
                    if (isFragmentVisible) {
                        if (isHold) {
                            isPutOnHold = true;
                            sipCommandHandler.mute();
                            tvHoldState.setText("Call is put on hold");
                            tvHoldState.setVisibility(View.VISIBLE);
                            tvHoldState.startAnimation(SignedCallUtils.getAlphaAnimator());
                            // Vibration timing in ms: no initial delay, then eight 100 ms pulses
                            // each followed by 500 ms of silence, about 4.8 s in all. The -1 index
                            // means the pattern plays once without repeating.
                            long[] durationPattern = {0, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500, 100, 500};
                            vibrator.vibrate(durationPattern, -1);
                        } else {
                            isPutOnHold = false;
                            tvHoldState.setVisibility(View.GONE);
                            tvHoldState.setText("");
                            tvHoldState.clearAnimation();
                            vibrator.cancel();
                            sipCommandHandler.unMute();
                        }
                        restoreMuteState();
                    }
                } catch (Exception ex) {
                    SignedCallAPI.getLogger().debug("[SignedCall]", "Issue while handling hold-unhold");
                    ex.printStackTrace();
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * Pushes an SC_END system event with status CALL_OVER. It is skipped silently when callConfig
     * is null, and skipped with a log when the call id is null.
     */
    public void raiseScEndSystemEvent() {
        if (callConfig != null) {
            String scCallId = callConfig.getCallId();
            if (scCallId == null) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "Some of the DC system event details are null, dropping further processing");
                return;
            }

            SCSystemEventInfo endEventInfo = new SCSystemEventInfo.Builder(scCallId, callContext)
                    .setCallStatus(CallStatus.CALL_OVER)
                    .build();

            SignedCallAPI.getInstance().pushSCSystemEvent(SCSystemEvent.SC_END, endEventInfo);
        }
    }

    /**
     * Passes each styled view keyed by its field name, with the user image chosen by call
     * direction, to CallScreenUtil for the ongoing screen type.
     */
    @Override
    void setBranding() {
        Map<String, View> uiElementMap = new HashMap<>();
        uiElementMap.put("ivLogo", ivLogo);
        uiElementMap.put("rootViewBackground", rootViewBackground);
        uiElementMap.put("tvContext", tvContext);
        uiElementMap.put("tvPoweredBy", tvPoweredBy);
        uiElementMap.put("chTimer", chTimer);
        uiElementMap.put("tvCallScreenLabel", tvCallScreenLabel);
        uiElementMap.put("tvNetworkLatency", tvNetworkLatency);
        uiElementMap.put("tvHoldState", tvHoldState);
        uiElementMap.put("ivMute", ivMute);
        uiElementMap.put("ivSpeaker", ivSpeaker);
        uiElementMap.put("ivBluetooth", ivBluetooth);

        CallScreenUtil.setBranding(context, config, uiElementMap,
                CallScreenUtil.SCCallScreenType.ONGOING, getUserImage("ongoing", isInitiator()));
    }

    /**
     * Only resets the speaker flag and icon; it does not change audio routing.
     */
    public void setSpeakerOff() {
        isSpeakerOn = false;
        ivSpeaker.setImageResource(R.drawable.sc_speaker_outline);
    }

    /**
     * Toggles the local hold used for a PSTN interruption. Holding mutes SIP, shows the blinking
     * hold label and tells the peer through emitHoldOnSigSock. Unholding unmutes, re-applies the
     * user's mute and tells the peer. Any exception, including a null getInstance, is logged and
     * leaves the flag as already changed.
     */
    public void switchHoldState() {
        try {
            if (isHoldDueToPSTN) {
                isHoldDueToPSTN = false;
                sipCommandHandler.unMute();
                restoreMuteState();
                tvHoldState.setVisibility(View.GONE);
                tvHoldState.clearAnimation();
                getInstance().emitHoldOnSigSock(false);
            } else {
                isHoldDueToPSTN = true;
                sipCommandHandler.mute();
                tvHoldState.setVisibility(View.VISIBLE);
                tvHoldState.setText(getString(R.string.call_is_on_hold));
                tvHoldState.startAnimation(SignedCallUtils.getAlphaAnimator());
                getInstance().emitHoldOnSigSock(true);
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]", "Error while switching the Hold<->UnHold state: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Puts audio into communication mode first. On Android 12 (API S) and later the route is
     * chosen with setCommunicationDevice; older versions use setSpeakerphoneOn. Turning the
     * speaker on drops Bluetooth routing and resets SCO through the receiver, so only one of the
     * two is active.
     */
    public void switchSpeakerState() {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (isSpeakerOn) {
            isSpeakerOn = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SignedCallUtils.setCommunicationDevice(getContext(), AudioDeviceInfo.TYPE_BUILTIN_EARPIECE);
            } else {
                audioManager.setSpeakerphoneOn(false);
            }
            ivSpeaker.setImageResource(R.drawable.sc_speaker_outline);
        } else {
            if (isBlueToothOn) {
                isBlueToothOn = false;
                ivBluetooth.setImageResource(R.drawable.sc_bluetooth_outline);
                bluetoothConnectionReceiver.resetSco();
            }
            isSpeakerOn = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                SignedCallUtils.setCommunicationDevice(getContext(), AudioDeviceInfo.TYPE_BUILTIN_SPEAKER);
            } else {
                audioManager.setSpeakerphoneOn(true);
            }
            ivSpeaker.setImageResource(R.drawable.sc_speaker_filled);
        }
    }
}
