package com.zoho.zanalytics;

import java.util.ArrayList;

import org.json.JSONObject;

class ReportSnapshotCache {

    private static JSONObject cachedJson = null;
    public static DeviceInfo lastSnapshot = null;

    /**
     * Reuses the newest stored row when the device model, both core values, version and network
     * operator all match. Device id, type, time zone and the third core value are left out of the
     * comparison, so a change in those alone does not insert a new row.
     */
    private static int resolveSnapshotId() {
        DeviceInfo current = buildSnapshot();
        ArrayList<DeviceInfo> stored = DeviceInfoStore.getAllDeviceInfo();

        if (stored != null && !stored.isEmpty()) {
            DeviceInfo last = stored.get(stored.size() - 1);

            // The getters on current must not return null, or equals throws; the values from last
            // may be null.
            boolean unchanged =
                    current.getModel().equals(last.getModel()) &&
                    current.getOsVersion().equals(last.getOsVersion()) &&
                    current.getAppVersion().equals(last.getAppVersion()) &&
                    current.getLibVersion().equals(last.getLibVersion()) &&
                    current.getServiceProvider().equals(last.getServiceProvider());

            if (unchanged) {
                cachedJson = last.toJson();
                lastSnapshot = last;
                return last.getRowId();
            }
        }

        // With no stored rows or any difference, the fresh snapshot is inserted and its new id is
        // returned.
        cachedJson = current.toJson();
        lastSnapshot = current;
        return DeviceInfoStore.insertDeviceInfo(current);
    }

    private static DeviceInfo buildSnapshot() {
        DeviceInfo snap = new DeviceInfo();
        snap.setModel(android.os.Build.MODEL);
        snap.setUdid(AppUtils.getDeviceId2());
        snap.setDeviceType(AppUtils.isTablet() ? "tab" : "phone");
        snap.setTimezone(AppUtils.getTimeZoneId());
        snap.setOsName("android");
        snap.setOsVersion(AppUtils.getCoreFirst());
        snap.setAppVersion(AppUtils.getCoreSecond());
        snap.setAppRelease(AppUtils.getCoreThird());
        snap.setLibVersion(AppUtils.getVersion());
        snap.setServiceProvider(AppUtils.getNetworkOperator());
        return snap;
    }

    /**
     * Computed once per process; later calls return the same object even if the device details
     * change.
     */
    static JSONObject getCachedJson() {
        if (cachedJson != null) {
            return cachedJson;
        }
        resolveSnapshotId();
        return cachedJson;
    }
}
