/*
 * Keeps one DeviceStateSnapshot, created when the class loads, and returns that same object to
 * every caller.
 */
package com.zoho.zanalytics;

class DeviceStateHolder {
    private static DeviceStateSnapshot state = new DeviceStateSnapshot();
    private static final Object lock = new Object();

    static DeviceStateSnapshot getState() {
        synchronized (lock) {
            return state;
        }
    }

}
