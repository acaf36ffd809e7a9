/*
 * Defines the SQLite schema for the analytics store and lets SQLiteOpenHelper build or rebuild it.
 * On first open, onCreate runs one CREATE TABLE statement for each of eleven tables. When an older
 * schema version is found, onUpgrade drops a fixed list of tables and recreates nine of them.
 * dinfo and uinfo are not in the drop list, so their rows survive an upgrade while all other
 * stored data is discarded.
 */
package com.zoho.zanalytics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

class AnalyticsDbHelper extends SQLiteOpenHelper
{
	/**
	 * Schema strings live in fields so onCreate and onUpgrade run identical definitions. Every
	 * table except appupdate uses an autoincrementing integer _id.
	 */
	String createDinfoTableSql="CREATE TABLE dinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, udid TEXT,osversion TEXT, libversion TEXT, apprelease TEXT,appversion TEXT,serviceprovider TEXT,jp_id TEXT)";
	String createUinfoTableSql="CREATE TABLE uinfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, emailid TEXT,anonymous TEXT,donttrack TEXT,should_send_crash TEXT,iscurrent TEXT,dclispfx TEXT,dclpfx TEXT,dclbd TEXT,jp_id TEXT)";
	/**
	 * The session, event, screen and api tables share one shape: d_id and u_id integers plus a
	 * single TEXT payload column.
	 */
	String createSessionTableSql="CREATE TABLE session (_id INTEGER PRIMARY KEY AUTOINCREMENT, d_id INTEGER,u_id INTEGER,sessioninfo TEXT)";
	String createEventTableSql="CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT, d_id INTEGER,u_id INTEGER,eventinfo TEXT)";
	String createScreenTableSql="CREATE TABLE screen (_id INTEGER PRIMARY KEY AUTOINCREMENT, d_id INTEGER,u_id INTEGER,screeninfo TEXT)";
	String createApiTableSql="CREATE TABLE api (_id INTEGER PRIMARY KEY AUTOINCREMENT, d_id INTEGER,u_id INTEGER,apiinfo TEXT)";
	String createApisToTrackTableSql="CREATE TABLE apistotrack (_id INTEGER PRIMARY KEY AUTOINCREMENT, api_id TEXT,api_name TEXT,api_type TEXT,api_url TEXT,api_param_key TEXT,api_param_value TEXT)";
	String createCrashTableSql="CREATE TABLE crash (_id INTEGER PRIMARY KEY AUTOINCREMENT, d_id INTEGER,u_id INTEGER,crash_info TEXT,stacktrace TEXT)";
	String createNonFatalTableSql="CREATE TABLE nonfatal (_id INTEGER PRIMARY KEY AUTOINCREMENT, d_id INTEGER,u_id INTEGER,crash_info TEXT,stacktrace TEXT)";
	/**
	 * Keyed by the text updateid, so a second insert with the same updateid conflicts with the
	 * existing row instead of adding another.
	 */
	String createAppUpdateTableSql="CREATE TABLE appupdate (updateid TEXT PRIMARY KEY, updatetitle TEXT,metadata TEXT,feature TEXT,option TEXT,version TEXT,reminder TEXT,store_url TEXT)";
	String createSentimentTableSql="CREATE TABLE sentiment (_id INTEGER PRIMARY KEY AUTOINCREMENT, feedid TEXT,infoJSON TEXT,attachments TEXT,logs TEXT,dyns TEXT,dinfoid TEXT,uinfoid TEXT,guestid TEXT,isAnon TEXT)";
	
	AnalyticsDbHelper(Context context)
	{
		// Sets the database file name and schema version 9. SQLiteOpenHelper calls onCreate when
		// the database does not exist and onUpgrade when its stored version is below 9.
		super(context, "crazy_db",null, 9);
	}

    @Override
    public void onCreate(SQLiteDatabase db) 
    {
    	// A failing statement ends this block, so the tables after it are not created, and the
    	// exception is only printed, never passed to the caller.
    	try
    	{
    		db.execSQL(createDinfoTableSql);
			db.execSQL(createUinfoTableSql);
			db.execSQL(createSessionTableSql);
			db.execSQL(createEventTableSql);
			db.execSQL(createScreenTableSql);
			db.execSQL(createApiTableSql);
			db.execSQL(createCrashTableSql);
			db.execSQL(createNonFatalTableSql);
			db.execSQL(createAppUpdateTableSql);
			db.execSQL(createSentimentTableSql);
			db.execSQL(createApisToTrackTableSql);
    	}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	// oldVersion and newVersion are never read, so every upgrade path performs the same full
    	// drop and rebuild.
    	List<String> deleteTables=new ArrayList<>();
    	deleteTables.add("api");
    	deleteTables.add("crash");
    	deleteTables.add("event");
		deleteTables.add("nonfatal");
		deleteTables.add("screen");
		deleteTables.add("session");
		deleteTables.add("appupdate");
		deleteTables.add("sentiment");
		deleteTables.add("apistotrack");
		deleteTables.add("crazy_session");
		deleteTables.add("crazy_event");
		deleteTables.add("crazy_screens");
		deleteTables.add("crazy_api");
		deleteTables.add("crazy_crash");
		deleteTables.add("crazy_non_fatal_crash");
    	// IF EXISTS turns names that are absent into a no-op instead of an error, including the
    	// crazy_ entries that onCreate never creates.
    	for(String table:deleteTables)
    	{
    		db.execSQL("DROP TABLE IF EXISTS "+ table);
    	}
		db.execSQL(createSessionTableSql);
		db.execSQL(createEventTableSql);
		db.execSQL(createScreenTableSql);
		db.execSQL(createApiTableSql);
		db.execSQL(createCrashTableSql);
		db.execSQL(createNonFatalTableSql);
		db.execSQL(createAppUpdateTableSql);
		db.execSQL(createSentimentTableSql);
		// apistotrack is in the drop list, so it is recreated here like the other tables.
		db.execSQL(createApisToTrackTableSql);
	}
}
