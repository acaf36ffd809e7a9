/*
 * initialize reads an app key resource, picks a regional collector URL from it and calls
 * startMonitoring, which registers activity lifecycle callbacks and creates the UploadHandler. The
 * callbacks keep one shared ScreenInfo for the current activity. They stamp its start time when a
 * new activity is created or started, fill in the load time on resume and queue it through
 * addScreen. HTTP calls and screens reach the handler only after monitoring has started.
 */
package rum.upload;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talrazo.android.apm.http.Site24x7NetworkLogger;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rum.util.Preconditions;
import rum.util.RumManager;

public final class Site24x7Rum {

	/**
	 * This volatile is written after uploadHandler is assigned, so a thread that reads true also
	 * sees the handler.
	 */
	private static volatile boolean monitoringStarted;
	private static volatile UploadHandler uploadHandler;
	private static String collectorUrl = "https://col.site24x7rum.com/rum/";
	private static Application.ActivityLifecycleCallbacks lifecycleCallbacks;
	/**
	 * A single instance reused for every screen: recordScreen overwrites it, and addScreen
	 * serializes it before posting.
	 */
	private static ScreenInfo currentScreen = new ScreenInfo();
	private static List<String> ignoredScreens = new ArrayList<>();

	public static void addHttpCall(JSONObject httpCall) {
		if (!monitoringStarted) return;
		if (httpCall == null) return;
		// Posting hands the JSON to the handler thread, which appends it to the pending HTTP
		// calls.
		uploadHandler.sendMessage(uploadHandler.obtainMessage(
				UploadHandler.MSG_ADD_HTTP_CALL,
				httpCall
		));
	}

	public static void addScreen(ScreenInfo screenInfo) {
		if (!monitoringStarted) return;
		JSONObject screenJson = screenInfo.toJson();
		if (screenJson == null) return;
		try {
			// A screen without a name has no name key, so get throws and the catch logs and drops
			// it.
			String screenName = screenJson.get("name").toString();
			if (isIgnoredScreen(screenName)) return;
			uploadHandler.sendMessage(uploadHandler.obtainMessage(
					UploadHandler.MSG_ADD_SCREEN,
					screenJson
			));
		} catch (Exception e) {
			Log.d("Site24x7", "Exception while adding screens" + e);
		}
	}

	private static void registerLifecycleCallbacks(Application application) {
		if (lifecycleCallbacks != null) return;
		lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				Activity lastActivity = RumManager.getActivity();
				// Only a change of activity starts a new record, so onActivityStarted after
				// onActivityCreated on the same activity keeps the first start time.
				if (lastActivity == null || lastActivity != activity) {
					RumManager.setActivity(activity);
					recordScreen(activity);
				}
				if (ActivityState.newSession) ActivityState.newSession = false;
			}

			@Override
			public void onActivityStarted(Activity activity) {
				Activity lastActivity = RumManager.getActivity();
				if (lastActivity == null || lastActivity != activity) {
					RumManager.setActivity(activity);
					recordScreen(activity);
				}
				// Balanced by the decrement in onActivityStopped, so the count tracks activities
				// that are started and not yet stopped.
				ActivityState.activityCount++;
				if (ActivityState.newSession) ActivityState.newSession = false;
			}

			@Override
			public void onActivityResumed(Activity activity) {
				RumManager.setContext(activity.getApplicationContext());
				RumManager.setActivity(activity);

				Log.d("S24screenResume", activity.getClass().getCanonicalName());
				Log.d("S24screenCurrJson", currentScreen.toJson().toString());
				// Load time is measured once per record. A start at 1000 ms and a resume at 1350
				// ms give 350, and later resumes resend that same value.
				if (currentScreen.getLoadTime() == null) {
					Long loadTime = System.currentTimeMillis() - currentScreen.getStartTime();
					currentScreen.setLoadTime(loadTime);
				}
				addScreen(currentScreen);

				// Launch ends on the first resume while exactly one activity is started.
				if (ActivityState.appLaunching && ActivityState.activityCount == 1) ActivityState.appLaunching = false;
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
				ActivityState.activityCount--;
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
			}
		};
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

	private static void recordScreen(Activity activity) {
		currentScreen.setStartTime(System.currentTimeMillis());
		currentScreen.setName(activity.getClass().getCanonicalName());
		currentScreen.setOrientation(RumManager.getOrientation());
		currentScreen.setLoadTime(null);
	}

	/**
	 * A screen matches when either name contains the other, and a missing name counts as ignored.
	 */
	private static boolean isIgnoredScreen(String screenName) {
		if (screenName == null) return true;
		for (String ignoredScreenName : ignoredScreens) {
			if (screenName.contains(ignoredScreenName) || ignoredScreenName.contains(screenName)) {
				return true;
			}
		}
		return false;
	}

	public static void initialize(Context context)
	{
		String encAppKey=new String();
		try
		{
			String key=new String();
			RumManager.setContext(context.getApplicationContext());
			try {
				// getIdentifier returns 0 for a missing resource, so getString throws and the
				// catch leaves key at its initial value.
				int resId = context.getResources().getIdentifier("zanal_config_apm_token", "string", context.getPackageName());
				key = context.getString(resId);
			}catch(Exception e)
			{
				Log.d("Site24x7", "Exception while fetching s24x7 appkey"+e);
			}
			Log.d("Site24x7","appKey is "+(TextUtils.isEmpty(key) ? "missing" : "set"));
			// With three or more underscore parts, the region code is the second part and the key
			// the third; otherwise they are the first and second. So p_EU_k and EU_k both give
			// region EU and key k.
			String [] appKey = key.split("_");
			int keyLoc=0;
			if(appKey.length > 2)
			{
				keyLoc=1;
			}
			// With too few parts this index throws, so the outer catch logs it and startMonitoring
			// receives the initial encAppKey.
			encAppKey=appKey[keyLoc+1];
			// Unknown region codes fall back to the default collector.
			switch(appKey[keyLoc]){
				case "IN":
					collectorUrl = "https://col.site24x7rum.in/rum/";
					break;
				case "EU":
					collectorUrl="https://col.site24x7rum.eu/rum/";
					break;
				case "CN":
					collectorUrl="https://col.site24x7rum.cn/rum/";
					break;
				default:
					collectorUrl = "https://col.site24x7rum.com/rum/";
			}
			ActivityState.newSession = true;
			DeviceInfo deviceInfo= new DeviceInfo();
			RumManager.checkDeviceInfo(deviceInfo.collectDeviceInfo());
		}catch (Exception e)
		{
			Log.d("Site24x7","Exception while initialising Mobile RUM"+e);
		}
		try {
			startMonitoring(context, encAppKey, 60, collectorUrl);
		}catch (MalformedURLException | IllegalArgumentException e)
		{
			Log.d("Site24x7","Exception while starting monitoring"+e);
		}
	}
	/**
	 * Only the text after the last underscore in appKey is kept. Callbacks and the network logger
	 * are set up before the already-started check, so a repeat call still runs them and then
	 * throws IllegalStateException.
	 */
	public static synchronized void startMonitoring(
			Context context,
			String appKey,
			long uploadIntervalSeconds,
			String url
	) throws MalformedURLException {
		Preconditions.requireNonNull(context, "context");
		Preconditions.requireNonEmpty(appKey, "appKey");
		Preconditions.requirePositive(uploadIntervalSeconds, "uploadIntervalSeconds");
		Preconditions.requireNonEmpty(url, "serverUrl");
		if(appKey.contains("_")){
			String [] keyArr=appKey.split("_");
			appKey =keyArr[keyArr.length - 1];
		}
		registerLifecycleCallbacks((Application) context.getApplicationContext());
		Site24x7NetworkLogger.install();
		RumManager.setContext (context);


		if (monitoringStarted)
		{
			throw new IllegalStateException("Monitoring already started.");
		}
		Context appContext = context.getApplicationContext();
		if (appContext == null)
		{
			throw new RuntimeException("Application Context retrieval returned null.");
		}

		uploadHandler = new UploadHandler(appContext, appKey, uploadIntervalSeconds,url);
		monitoringStarted = true;
	}
}
