// Stands in for the CleverTap Signed Call SDK's BluetoothConnectionReceiver (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.receivers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.clevertap.android.signedcall.interfaces.BluetoothStateChangeListener;

/** Tells the call screen when Bluetooth is switched and when a headset connects or leaves. */
public class BluetoothConnectionReceiver extends BroadcastReceiver {

    private final BluetoothStateChangeListener listener;
    private final AudioManager audioManager;

    public BluetoothConnectionReceiver(BluetoothStateChangeListener listener, AudioManager audioManager) {
        this.listener = listener;
        this.audioManager = audioManager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
            listener.onBlueToothStateChanged(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
        } else if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            listener.onDeviceConnected();
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            resetSco();
            listener.onDeviceDisconnected();
        }
    }

    public void resetSco() {
        audioManager.setBluetoothScoOn(false);
        audioManager.stopBluetoothSco();
    }
}
