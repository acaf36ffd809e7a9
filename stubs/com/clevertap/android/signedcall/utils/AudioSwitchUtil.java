// Stands in for the CleverTap Signed Call SDK's AudioSwitchUtil (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;

/** Routes call audio to the earpiece, the loudspeaker or a Bluetooth headset. */
public class AudioSwitchUtil {

    private static AudioSwitchUtil instance;
    private final AudioManager audioManager;

    private AudioSwitchUtil(AudioManager audioManager) {
        this.audioManager = audioManager;
    }

    public static synchronized AudioSwitchUtil getInstance(AudioManager audioManager) {
        if (instance == null || instance.audioManager != audioManager) {
            instance = new AudioSwitchUtil(audioManager);
        }
        return instance;
    }

    public boolean isBluetoothHeadsetConnected(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            return false;
        }
    }

    public void setupAudioOutputDevice(boolean bluetooth, boolean speaker) {
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        if (bluetooth) {
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        } else {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
        audioManager.setSpeakerphoneOn(speaker);
    }
}
