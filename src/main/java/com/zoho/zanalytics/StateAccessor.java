/*
 * Static accessors that forward to ReportSnapshotCache, DeviceStateHolder and UserStore, so
 * callers read the current report JSON, state start time and user from one place.
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

class StateAccessor {
    private static JSONObject infoJson = new JSONObject();
    static JSONObject getInfoJson(){
        return ReportSnapshotCache.getCachedJson();
    }
    static long getCurrentId(){
        // Returns -1 when no device state exists; otherwise the state's start time serves as the
        // current id.
        return DeviceStateHolder.getState()==null?-1:DeviceStateHolder.getState().getStartTime();
    }
    static UserInfo getCurrentUserInfo(){
        return UserStore.getUserInfo();
    }
}
