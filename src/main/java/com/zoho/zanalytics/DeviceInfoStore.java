/*
 * Reads and writes device and user rows in the local database through DatabaseManager.
 * insertDeviceInfo writes one dinfo row, and getAllDeviceInfo reads every dinfo row back, filling
 * the fields the table does not hold from the running device. getCurrentUserInfo loads the uinfo
 * row flagged as current. Each method catches its own exceptions and reports failure as -1 or null
 * instead of throwing, and both queries close their cursor in a finally block through closeCursor.
 */
package com.zoho.zanalytics;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;

class DeviceInfoStore {

    /**
     * Returns the row id from SQLiteDatabase.insert, narrowed from long to int. insert itself
     * returns -1 when the row cannot be written, and a thrown exception also ends in the -1 below.
     */
    static int insertDeviceInfo(DeviceInfo info) {
        try {
            ContentValues values = new ContentValues();
            values.put("udid", info.getUdid());
            values.put("osversion", info.getOsVersion());
            values.put("libversion", info.getLibVersion());
            values.put("apprelease", info.getAppRelease());
            values.put("appversion", info.getAppVersion());
            values.put("serviceprovider", info.getServiceProvider());
            return (int) DatabaseManager.
                    getInstance().openDatabase().insert("dinfo", null, values);
        } catch (Exception ex) {
        }

        return -1;
    }


    /**
     * Tolerates null because the cursor variable is still null when the query throws before
     * assigning it.
     */
    private static void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Returns null when no uinfo row has iscurrent = '1' or when the query fails. If several rows
     * match, only the first one the cursor yields is used.
     */
    static UserInfo getCurrentUserInfo() {

        UserInfo userInfo = null;
        Cursor cursor = null;
        try {
            cursor = DatabaseManager.getInstance().openDatabase().query(
                    "uinfo", null, "iscurrent = ?", new String[]{"1"}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                userInfo = new UserInfo();
                userInfo.setUserRowId(cursor.getInt(cursor.getColumnIndex("_id")));
                userInfo.setEmailId(cursor.getString(cursor.getColumnIndex("emailid")));
                userInfo.setDclIsPrefix(cursor.getString(cursor.getColumnIndex("dclispfx")));
                userInfo.setDclPrefix(cursor.getString(cursor.getColumnIndex("dclpfx")));
                userInfo.setDclBody(cursor.getString(cursor.getColumnIndex("dclbd")));
                userInfo.setAnonymous(cursor.getString(cursor.getColumnIndex("anonymous")));
                userInfo.setJpId(cursor.getString(cursor.getColumnIndex("jp_id")));
                // donttrack is stored as text. Boolean.parseBoolean gives true only for "true" in
                // any letter case, so a null or any other value reads as false.
                userInfo.setDontTrack(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("donttrack"))));
                userInfo.setShouldSendCrash(cursor.getString(cursor.getColumnIndex("should_send_crash")));
                // Set directly rather than read, because the query only matches rows whose
                // iscurrent is '1'.
                userInfo.setIsCurrent("1");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            closeCursor(cursor);
        }
        return userInfo;
    }

    /**
     * Returns null rather than an empty list when the table has no rows or the query fails before
     * the list is created. Otherwise it returns one DeviceInfo per row, in cursor order.
     */
    static ArrayList<DeviceInfo> getAllDeviceInfo(){
        ArrayList<DeviceInfo> resultInfos = null;
        Cursor cursor = null;
        try {
            String qry = "select * from dinfo";
            cursor = DatabaseManager.getInstance().openDatabase().rawQuery(qry, null);
            if(cursor != null && cursor.getCount() > 0) {
                resultInfos = new ArrayList<>();
                cursor.moveToFirst();
                do{
                    DeviceInfo deviceInfo = new DeviceInfo();
                    deviceInfo.setRowId(cursor.getInt(cursor.getColumnIndex("_id")));
                    deviceInfo.setUdid(cursor.getString(cursor.getColumnIndex("udid")));
                    deviceInfo.setAppRelease(cursor.getString(cursor.getColumnIndex("apprelease")));
                    deviceInfo.setAppVersion(cursor.getString(cursor.getColumnIndex("appversion")));
                    deviceInfo.setLibVersion(cursor.getString(cursor.getColumnIndex("libversion")));
                    deviceInfo.setOsVersion(cursor.getString(cursor.getColumnIndex("osversion")));
                    deviceInfo.setServiceProvider(cursor.getString(cursor.getColumnIndex("serviceprovider")));
                    deviceInfo.setAppId(cursor.getString(cursor.getColumnIndex("jp_id")));
                    // OS name, model, device type and timezone are not stored columns. They come
                    // from the current device at read time, so every row receives the same present
                    // values.
                    deviceInfo.setOsName("android");
                    deviceInfo.setModel(android.os.Build.MODEL);
                    deviceInfo.setDeviceType(AppUtils.isTablet() ? "tab" : "phone");
                    deviceInfo.setTimezone(AppUtils.getTimeZoneId());
                    resultInfos.add(deviceInfo);
                }
                while (cursor.moveToNext());
            }
        }catch(Exception e){
            // errors are ignored; whatever was read so far is returned
        }
        finally{
            closeCursor(cursor);
        }
        return resultInfos;
    }
}
