/*
 * A process-wide singleton, created on the first getInstance call without locking, that bridges
 * call pushes to the call flow. onCancelCall stops any pending incoming-call timer, closes
 * whichever call screen is live, and stores the call id as expired. isFcmCallExpired then compares
 * later configs against that id until resetExpiredCallId clears it. onIncomingCall publishes the
 * push-received phase, tagged with the FCM channel.
 */
package com.clevertap.android.signedcall.fcm;

import android.os.CountDownTimer;

import com.clevertap.android.signedcall.SCCoreState;
import com.clevertap.android.signedcall.enums.SignallingChannel;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.ui.SignedIncomingCallFragment;
import com.clevertap.android.signedcall.ui.SignedOngoingCallFragment;
import com.clevertap.android.signedcall.utils.DataStore;

import java.util.Objects;

public class FcmUtil {

    private static FcmUtil ourInstance;
    /**
     * Holds only the most recent cancelled id. A second cancel overwrites the first, so only the
     * latest call can ever match as expired.
     */
    private String expiredCallId;

    private FcmUtil() {
    }

    public static FcmUtil getInstance() {
        if (ourInstance == null) {
            ourInstance = new FcmUtil();
        }
        return ourInstance;
    }

    public String getExpiredCallId() {
        return expiredCallId;
    }

    /**
     * Returns false for a null config, a null call id, or while no id is stored. For example,
     * after onCancelCall("a"), a config with id "a" is expired and one with id "b" is not.
     */
    public boolean isFcmCallExpired(CallConfig callConfig) {
        return Objects.nonNull(callConfig)
                && Objects.nonNull(callConfig.getCallId())
                && callConfig.getCallId().equals(expiredCallId);
    }

    public void onCancelCall(String callId) {
        DataStore dataStore = DataStore.getInstance();
        CountDownTimer countDownTimer = dataStore.getIncomingTimer();
        if (Objects.nonNull(countDownTimer)) {
            countDownTimer.cancel();
        }
        // The incoming screen takes priority; the ongoing screen is closed only when no incoming
        // fragment instance exists.
        if (Objects.nonNull(SignedIncomingCallFragment.getInstance())) {
            SignedIncomingCallFragment.getInstance().onCancel();

        } else if (Objects.nonNull(SignedOngoingCallFragment.getInstance())) {
            SignedOngoingCallFragment.getInstance().closeCallScreen();
        }
        // Recorded even when no timer or screen was found, so a push that arrives after its cancel
        // can still be recognized as expired.
        expiredCallId = callId;
    }

    public void onIncomingCall(CallConfig callConfig) {
        try {
            SCCoreState sdkState = SignedCallAPI.getInstance().getCoreState();
            if (sdkState != null) {
                // A missing pub/sub store throws inside this block and is logged, so the push is
                // dropped without reaching the caller.
                sdkState.getPubSubStore().getPubSubEventService().publish(
                        SCPubSubEvent.ON_CALL_PUSH_RECEIVED_PHASE, SignallingChannel.FCM, callConfig);
            }
        } catch (Exception e) {
            SignedCallAPI.getLogger().debug("[SignedCall]","Error in " + SignallingChannel.FCM + " based call handling: " + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    /**
     * Until this runs, any later config that carries the same call id keeps reporting as expired.
     */
    public void resetExpiredCallId() {
        expiredCallId = null;
    }
}
