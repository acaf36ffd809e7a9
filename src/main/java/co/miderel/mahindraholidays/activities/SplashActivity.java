/*
 * Launcher screen that prepares the local database, runs the startup chain and then opens exactly
 * one next screen. onCreate asks DatabaseHelper for its instance and calls onFinished itself
 * unless the helper already did. onFinished starts AuthKeyAsyncTask, whose callback calls
 * openNextScreen. openNextScreen ignores repeat calls, carries the launching intent's extras, data
 * and any push notification forward, and finishes the splash.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.tasks.AuthKeyAsyncTask;
import co.miderel.mahindraholidays.utils.tasks.SystemUpdateTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;

/**
 * Launcher. Copies the bundled resort database on the first launch (DatabaseHelper calls back
 * through Callback2), runs the startup chain of AuthKeyAsyncTask (configuration settings, then
 * authentication), starts SystemUpdateTask and opens HomeActivity for a valid session or
 * IntroActivity otherwise. A tapped push notification is handed on to the next screen.
 */
public class SplashActivity extends BaseActivity implements DatabaseHelper.Callback2 {

    private final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Set by onFinished; tells onCreate whether getInstance already called back, so the chain
     * starts once per launch.
     */
    private boolean databaseReady;
    /**
     * Guards openNextScreen against a second report from the startup chain.
     */
    private boolean screenOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        setContentView(R.layout.activity_splash);
        // Counted on every creation of this screen, before any database or network work.
        AppPreferences.incrementAppLaunchCount(this);

        // On the first launch the bundled database is copied and onFinished is called from inside
        // getInstance. When it was copied before, getInstance only opens it, so the chain goes on
        // from here.
        DatabaseHelper.getInstance(this);
        if (!databaseReady) {
            onFinished();
        }
    }

    @Override
    public void onFinished() {
        Logger.logVerbose(TAG, "onFinished");
        // Set first so the check in onCreate sees it when this runs from inside getInstance.
        databaseReady = true;
        new AuthKeyAsyncTask(this, new AuthKeyAsyncTask.ResultCallback() {
            @Override
            public void onResult(boolean success, int responseCode) {
                Logger.logDebug(TAG, "auth key " + success + " " + responseCode);
                // A failed chain still opens the app; the next screens handle the missing
                // connection or key themselves.
                openNextScreen();
            }
        }).execute();
    }

    /**
     * Opens Home for a valid session, else Intro. The chain can report twice (a failed
     * configuration call, then its timeout fallback), so only the first report opens a screen.
     */
    private void openNextScreen() {
        // Also stops when the screen is already finishing, so no activity is started from a
        // closing splash.
        if (screenOpened || isFinishing()) {
            return;
        }
        screenOpened = true;
        // The app-version state Home's update offer reads; the next screen asks for the forced update itself.
        new SystemUpdateTask().execute();
        // Home, Intro and Login read the notification to continue its deep link.
        ApplicationClass.setNotification(readNotification(getIntent().getExtras()));
        Intent intent = new Intent(this, AppPreferences.isSessionValid(this) ? HomeActivity.class : IntroActivity.class);
        // Extras and data are forwarded so the next screen sees the same launch payload as this
        // one.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        finish();
    }

    /**
     * The notification a tap on a push launched the app with: either a NotificationModel under
     * "notification_model" or the push payload fields themselves, which NotificationModel names.
     */
    private NotificationModel readNotification(Bundle extras) {
        if (extras == null) {
            return null;
        }
        if (extras.containsKey("notification_model")) {
            return (NotificationModel) extras.getSerializable("notification_model");
        }
        // Push extras without a notificationType key count as no notification.
        if (!extras.containsKey("notificationType")) {
            return null;
        }
        JsonObject payload = new JsonObject();
        // Only String values are copied; numbers, booleans and other bundle types are dropped
        // before Gson maps the keys onto NotificationModel's fields, ignoring keys that match
        // none.
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof String) {
                payload.addProperty(key, (String) value);
            }
        }
        return new Gson().fromJson(payload, NotificationModel.class);
    }
}
