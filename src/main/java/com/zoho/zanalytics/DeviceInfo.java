/*
 * Mutable holder for device and app details, filled through package-private setters and turned
 * into JSON by toJson, which toString also uses. Only timezone, model, device type, OS name and
 * version, library version, app release, app version and service provider are serialized. appId,
 * deviceName, flags, udid and rowId stay in memory only.
 */
package com.zoho.zanalytics;

import org.json.JSONObject;

class DeviceInfo {

    private String timezone;
    private String osVersion;
    private String deviceType;
    private String model;
    private String serviceProvider;
    private String appVersion;
    private String osName;
    private String appRelease;
    private String libVersion;
    private String appId;
    private String deviceName;
    private int flags;

    String getAppRelease() {
        return appRelease;
    }

    String getAppVersion() {
        return appVersion;
    }
    public String getAppId(){
        return appId;
    }

    /**
     * Keys are lower-case with no separators, such as devicetype and osversion. org.json's put
     * removes the key when the value is null, so unset fields are simply absent. The method
     * returns null if building the object throws.
     */
    JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("timezone", timezone);
            json.put("model", model);
            json.put("devicetype", deviceType);
            json.put("os", osName);
            json.put("osversion", osVersion);
            json.put("libversion", libVersion);
            json.put("apprelease", appRelease);
            json.put("appversion", appVersion);
            json.put("serviceprovider", serviceProvider);
            return json;
        } catch (Exception e) {
            return null;
        }
    }

    String getLibVersion() {
        return libVersion;
    }

    int getFlags() {
        return flags;
    }

    String getOsVersion() {
        return osVersion;
    }

    String getServiceProvider() {
        return serviceProvider;
    }

    String getDeviceName() {
        return deviceName;
    }

    void setAppRelease(String release) {
        this.appRelease = release;
    }

    void setAppVersion(String version) {
        this.appVersion = version;
    }

    void setDeviceType(String type) {
        this.deviceType = type;
    }

    public void setAppId(String appId){
        this.appId = appId;
    }

    void setLibVersion(String version) {
        this.libVersion = version;

    }

    void setFlags(int flags) {
        this.flags = flags;
    }

    void setModel(String model) {
        this.model = model;
    }

    void setOsName(String name) {
        this.osName = name;
    }

    void setOsVersion(String version) {
        this.osVersion = version;
    }

    void setServiceProvider(String s) {
        this.serviceProvider = s;
    }

    void setTimezone(String s) {
        this.timezone = s;
    }

    void setDeviceName(String s) {
        this.deviceName = s;
    }

    /**
     * Passes toJson's null through, so callers of toString must handle a null string.
     */
    @Override
    public String toString() {
        JSONObject json = this.toJson();
        if (json == null) {
            return null;
        }
        return json.toString();
    }

    /**
     * udid and rowId have accessors but are not part of toJson's output.
     */
    private String udid;
    private int rowId;

    String getModel() {
        return model;
    }

    String getUdid() {
        return udid;
    }

    void setUdid(String udid) {
        this.udid = udid;
    }

    int getRowId() {
        return rowId;
    }

    void setRowId(int rowId) {
        this.rowId = rowId;
    }
}
