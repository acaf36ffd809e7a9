package com.zoho.zanalytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

class DatabaseManager {

    private static DatabaseManager instance;
    private static SQLiteDatabase database;
    private static AnalyticsDbHelper helper;
    /**
     * Counts openers so the helper is asked for the database only on the first open, when the
     * count goes from 0 to 1.
     */
    private AtomicInteger openCount= new AtomicInteger();

    /**
     *
     * @return
     *              instance of this class, or null when no application context is available
     */
    static synchronized DatabaseManager getInstance(){
        // Init runs lazily on first use when a context exists; without one callers must deal with
        // null.
        if(instance != null){
            return instance;
        } else if(AppUtils.getAppContext() != null){
            DatabaseManager.init(AppUtils.getAppContext());
            return instance;
        }
        return null;
    }

    /**
     * Initialize this class and create the AnalyticsDbHelper
     * @param context
     *          Application or Activity context
     */
    static synchronized void init(Context context) {
        // Later calls with a different context are ignored, since the first helper is kept.
        if (instance == null) {
            instance = new DatabaseManager();
            helper = new AnalyticsDbHelper(context);
        }
    }

    /**
     * Open a database to insert/read data as per requirements
     * @return
     *          instance of an SQLitedatabase object
     */
    synchronized SQLiteDatabase openDatabase() {
        if(openCount.incrementAndGet()==1) {
            database = helper.getWritableDatabase();
        }
        return database;
    }
}
