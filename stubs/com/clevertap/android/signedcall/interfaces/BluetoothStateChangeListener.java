// Stands in for the CleverTap Signed Call SDK's BluetoothStateChangeListener (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.interfaces;

public interface BluetoothStateChangeListener {

    void onBlueToothStateChanged(int state);

    void onDeviceConnected();

    void onDeviceDisconnected();
}
