/*
 * Application subclass that starts the app's SDKs and shared services when the process launches,
 * then acts as a process-wide, in-memory store for screen state. attachBaseContext publishes the
 * instance for getInstance before onCreate runs. onCreate initializes analytics, the Haptik SDK,
 * Firebase, the request manager and the image loader, and hands some of the work to IO coroutines.
 * The remaining members hold search-form values, filters, holiday lists fetched elsewhere and
 * pre-purchase selections grouped by an int id, which screens write and read back through setters
 * and getters. Lists are stored and returned by reference, so a caller's later changes show up
 * here; getPrePurchaseDetails is the one list getter that copies.
 */
package co.miderel.mahindraholidays.utils;

import ai.haptik.android.wrapper.sdk.HaptikSDK;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.EmiCollectionOffersModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel.UpComingHolidays;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.ImageDetail;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.NotificationModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.clevertap.android.sdk.ActivityLifecycleCallback;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.signedcall.fcm.SignedCallNotificationHandler;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.internal.ActivityLifecycleTracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ApplicationClass extends Application implements LifecycleObserver {

	/**
	 * These static flags last as long as the process: firstRun starts true and installed starts
	 * false on each process start, until their setters change them.
	 */
	private static boolean firstRun = true;
	private static boolean installed = false;
	/**
	 * It is public and static, so any class can read or write it directly without a setter.
	 */
	public static boolean sessionFlag = false;
	/**
	 * Both are zero until setScreenHeight or setScreenWidth runs; getScreenHeight raises anything
	 * under 800 to 800, so its callers never see the zero.
	 */
	private int screenWidth = 0;
	private int screenHeight = 0;

	private final String TAG = ApplicationClass.class.getSimpleName();
	private String sourceScreen = "";
	private String selectedId = "";
	private String filterText = "";
	/**
	 * These defaults stay in effect until a setter overrides them; neither clearCachedHolidays nor
	 * clearSelections resets these filter and sort strings.
	 */
	private String pageType = "2";
	private String sortOrder = "0";
	private String sortMode = "0";
	private String searchQuery = "";
	private String dateFilter = "";
	private String monthFilter = "";
	private String yearFilter = "";
	/**
	 * The background task in onCreate fills this in; it stays empty until that task has run.
	 */
	private String hashKey = "";
	private int selectedValue;
	private String pendingValue;

	public boolean pendingRefresh = false;

	/**
	 * It is set only through setCurrentActivity and held as a strong reference; getCurrentContext
	 * does not read it.
	 */
	private Activity currentActivity = null;
	private String storedKey;
	/**
	 * This is null until onCreate creates it, so getRequestManager returns null before then.
	 */
	private RequestManager requestManager;
	private String selectedSection;
	private Bitmap bannerBitmap = null;
	private EmiCollectionOffersModel emiCollectionOffers;


	/**
	 * setBundleCache refills this same map rather than replacing it, so references obtained from
	 * getBundleCache stay current.
	 */
	HashMap<String,Bundle> bundleCache = new HashMap<>();


	/**
	 * The find methods search these selection lists before the full holiday lists. They start
	 * empty, but clearSelections sets both to null, and clearCachedHolidays also nulls
	 * upComingList.
	 */
	private List<GetAllHolidaysModel.UpComingHolidays> upComingList = new ArrayList<>();
	private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingList = new ArrayList<>();


	/**
	 * It is static, so one notification model is shared across the whole process.
	 */
	private static NotificationModel notificationModel;
	private ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays;
	private ArrayList<PastHolidaysResponseModel.Data> pastHolidays;
	private ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> selectedPreBooked;
	private ArrayList<String> cachedStrings;
	private ArrayList<ImageDetail> imageDetails;
	private ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays;
	private ArrayList<GetMyReviewsModel.Data> myReviews;
	private ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays;
	private ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays;
	private ListOfServiceResponseModel serviceResponse;
	/**
	 * The map is created on the first addPrePurchaseDetails and set back to null by
	 * clearSelections. The remove methods delete a key once its list empties, and no getter hands
	 * out the inner lists, so no key is left holding an empty list.
	 */
	private Map<Integer, List<PrePurchaseListModel.PrePurchaseDetails>> prePurchaseMap;

	public static boolean isFirstRun() {
		return firstRun;
	}

	public static boolean isInstalled() {
		return installed;
	}

	private void initAnalytics() {
		try {
			FacebookSdk.sdkInitialize(getApplicationContext());
			AppEventsLogger.activateApp(this);
		} catch (Exception e) {
			Logger.logError("Exception", String.valueOf(e));
		}
	}

	/**
	 * Returns the activity tracked by the Facebook SDK's ActivityLifecycleTracker, which is
	 * separate from the currentActivity field.
	 */
	public static Context getCurrentContext() {
		return ActivityLifecycleTracker.getCurrentActivity();
	}

	public static void setFirstRun(boolean firstRun_) {
		firstRun = firstRun_;
	}

	public static void setInstalled(boolean install) {
		installed = install;
	}

	public static NotificationModel getNotification() {
		return notificationModel;
	}

	public static void setNotification(NotificationModel notification) {
		ApplicationClass.notificationModel = notification;
	}

	public ArrayList<GetMyReviewsModel.Data> getMyReviews() {
		return myReviews;
	}

	/**
	 * Clears this map, then copies the argument's entries in; passing the map returned by
	 * getBundleCache would therefore leave it empty.
	 */
	public void setBundleCache(HashMap<String,Bundle> bundleCache) {
		this.bundleCache.clear();
		this.bundleCache.putAll(bundleCache);
	}

	/**
	 * Floors the height at 800: a stored 0 or 720 gives 800, while 1920 is returned unchanged.
	 */
	public int getScreenHeight() {
		Logger.logVerbose(TAG, "setScreenHeight");
		if (screenHeight < 800) {
			Logger.logDebug(TAG, "mScreenHeight=" + 800);
			return 800;
		} else {
			Logger.logDebug(TAG, "mScreenHeight=" + screenHeight);
		}
		return screenHeight;
	}

	public void setPlaceholder1(String placeholder1) {
	}

	public void setPageType(String pageType) {
		this.pageType = pageType;
	}

	public void setPlaceholder2(String placeholder2) {
	}

	public int getScreenWidth() {
		Logger.logVerbose(TAG, "setScreenHeight");
		if (screenHeight < 850) {
			Logger.logDebug(TAG, "mScreenWidth=" + 850);
			return 450;
		} else {
			Logger.logDebug(TAG, "mScreenWidth=" + screenWidth);
		}
		return screenWidth;
	}

	public void setPlaceholder3(String placeholder3) {
	}

	public void setPlaceholder4(String placeholder4) {
	}

	public void setSortMode(String sortMode) {
		this.sortMode = sortMode;
	}

	public void setPlaceholder5(String placeholder5) {
	}

	public ListOfServiceResponseModel getServiceResponse() {
		return serviceResponse;
	}

	public void setPlaceholder6(String placeholder6) {
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setPlaceholder7(String placeholder7) {
	}

	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setSourceScreen(String sourceScreen) {
		this.sourceScreen = sourceScreen;
	}

	public List<GetAllHolidaysModel.UpComingHolidays> getUpComingList() {
		return upComingList;
	}

	public void setEmiCollectionOffers(EmiCollectionOffersModel emiCollectionOffers) {
		this.emiCollectionOffers = emiCollectionOffers;
	}

	public ArrayList<GetAllHolidaysModel.UpComingHolidays> getUpComingHolidays() {
		return upComingHolidays;
	}

	public void setFilterText(String filterText) {
		this.filterText = filterText;
	}

	public HashMap<String, Bundle> getBundleCache() {
		return bundleCache;
	}

	public void setSelectedSection(String selectedSection) {
		this.selectedSection = selectedSection;
	}

	public ArrayList<GetAllHolidaysModel.WaitlistedHolidays> getWaitlistedHolidays() {
		return waitlistedHolidays;
	}

	public void setSelectedValue(int value) {
		this.selectedValue = value;
	}

	public String getPageType() {
		return pageType;
	}

	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
	}

	public String getSortMode() {
		return sortMode;
	}

	public void setDateFilter(String dateFilter) {
		this.dateFilter = dateFilter;
	}

	public String getSortOrder() {
		return sortOrder;
	}

	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
	}

	public String getSourceScreen() {
		return sourceScreen;
	}

	public void setMonthFilter(String monthFilter) {
		this.monthFilter = monthFilter;
	}

	public EmiCollectionOffersModel getEmiCollectionOffers() {
		return emiCollectionOffers;
	}

	public void setYearFilter(String yearFilter) {
		this.yearFilter = yearFilter;
	}

	public String getFilterText() {
		return filterText;
	}

	public String getSelectedSection() {
		return selectedSection;
	}

	public int getSelectedValue() {
		return selectedValue;
	}

	public String getPendingValue() {
		return pendingValue;
	}

	/**
	 * A null or empty id is replaced with "-1" and that value is stored, so later calls also
	 * return "-1" until setSelectedId runs again.
	 */
	public String getSelectedId() {
		if (TextUtils.isEmpty(selectedId)) {
			selectedId = "-1";
		}
		return selectedId;
	}

	public String getDateFilter() {
		return dateFilter;
	}

	public String getSearchQuery() {
		return searchQuery;
	}

	public String getMonthFilter() {
		return monthFilter;
	}

	public String getYearFilter() {
		return yearFilter;
	}

	/**
	 * True only when all six of these lists are null; an empty but non-null list counts as cached,
	 * and serviceResponse, myReviews and imageDetails are not checked. clearCachedHolidays nulls
	 * all six, so it makes this true.
	 */
	public boolean hasNoCachedHolidays() {
		return onGoingHolidays == null
		       && upComingHolidays == null
		       && waitlistedHolidays == null
		       && pastHolidays == null
		       && cachedStrings == null
		       && blockedHolidays == null;
	}

	/**
	 * Removes every entry whose type is "All Inclusive", compared ignoring case, from the list for
	 * this id, then drops the key if nothing is left. For example, a list holding one Package
	 * entry and one All Inclusive entry keeps just the Package entry.
	 */
	public void removeAllInclusivePrePurchase(int holidayTypeId) {

		if (prePurchaseMap != null && prePurchaseMap.containsKey(holidayTypeId)) {
			List<PrePurchaseListModel.PrePurchaseDetails> localArray = prePurchaseMap.get(holidayTypeId);

			if (localArray.size() > 0) {
				// The loop walks a copy so that removing from localArray does not break the
				// iteration with a ConcurrentModificationException.
				List<PrePurchaseListModel.PrePurchaseDetails> temp = new ArrayList<>(localArray);
				for (PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails : temp) {
					// An entry with a null type throws NullPointerException here.
					if (prePurchaseDetails.type.equalsIgnoreCase("All Inclusive")) {
						localArray.remove(prePurchaseDetails);
					}
				}
			}
			// Dropping the emptied key keeps the rule that no id maps to an empty list.
			if (localArray.size() == 0) {
				prePurchaseMap.remove(holidayTypeId);
			} else {
				prePurchaseMap.put(holidayTypeId, localArray);
			}

		}


	}

	/**
	 * Returns true when there is no list for this id; otherwise it returns what List.remove
	 * reports, which depends on the details type's equals. resetLocalData runs on the passed
	 * object only when a list exists for the id, and it runs before the removal.
	 */
	public boolean removePrePurchaseDetails(PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails, int holidayTypeId) {
		boolean detailsRemoved = true;

		if (prePurchaseMap != null && prePurchaseMap.containsKey(holidayTypeId)) {
			List<PrePurchaseListModel.PrePurchaseDetails> localArray = prePurchaseMap.get(holidayTypeId);
			prePurchaseDetails.resetLocalData();
			detailsRemoved = localArray.remove(prePurchaseDetails);
			if (localArray.size() == 0) {
				prePurchaseMap.remove(holidayTypeId);
			} else {
				prePurchaseMap.put(holidayTypeId, localArray);
			}
		}


		return detailsRemoved;
	}

	/**
	 * Drops the whole list for the id, whatever the entry types; a null map or a missing key makes
	 * this a no-op.
	 */
	public void removePrePurchaseList(int holidayPackageId) {
		if (prePurchaseMap != null) {
			prePurchaseMap.remove(holidayPackageId);
		}
	}

	/**
	 * Creates the map and the per-id list on demand. There is no duplicate check, so adding the
	 * same details twice stores two entries.
	 */
	public void addPrePurchaseDetails(PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails, int holidayPackageId) {

		if (prePurchaseMap == null) {
			prePurchaseMap = new HashMap<>();
		}
		List<PrePurchaseListModel.PrePurchaseDetails> localArray = prePurchaseMap.get(holidayPackageId);
		if (localArray == null) {
			localArray = new ArrayList<>();
		}
		localArray.add(prePurchaseDetails);
		// The put is needed when the list was just created; for an existing list it stores the
		// same object again.
		prePurchaseMap.put(holidayPackageId, localArray);

	}

	/**
	 * Same steps as removeAllInclusivePrePurchase, but it removes entries whose type is "Package",
	 * compared ignoring case.
	 */
	public void removePackagePrePurchases(int holidayPackageId) {

		if (prePurchaseMap != null && prePurchaseMap.containsKey(holidayPackageId)) {
			List<PrePurchaseListModel.PrePurchaseDetails> localArray = prePurchaseMap.get(holidayPackageId);
			if (localArray.size() > 0) {
				List<PrePurchaseListModel.PrePurchaseDetails> temp = new ArrayList<>(localArray);
				for (PrePurchaseListModel.PrePurchaseDetails prePurchaseDetails : temp) {
					if (prePurchaseDetails.type.equalsIgnoreCase("Package")) {
						localArray.remove(prePurchaseDetails);
					}
				}
			}
			if (localArray.size() == 0) {
				prePurchaseMap.remove(holidayPackageId);
			} else {
				prePurchaseMap.put(holidayPackageId, localArray);
			}

		}

	}

	public void setBannerBitmap(Bitmap bannerBitmap) {
		this.bannerBitmap = bannerBitmap;
	}

	/**
	 * Drops the fetched holiday data, upComingList and selectedPreBooked, but keeps onGoingList,
	 * prePurchaseMap and the filter and search-form values. Afterwards the upcoming lookups return
	 * null, and findOnGoingByResortId can match only through onGoingList.
	 */
	public void clearCachedHolidays() {
		onGoingHolidays = null;
		upComingHolidays = null;
		upComingList = null;
		waitlistedHolidays = null;
		pastHolidays = null;
		cachedStrings = null;
		serviceResponse = null;
		myReviews = null;
		imageDetails = null;
		selectedPreBooked = null;
		blockedHolidays = null;
	}

	/**
	 * After this, getPrePurchaseDetails returns empty lists and the next addPrePurchaseDetails
	 * starts a new map. The find methods fall back to the full holiday lists.
	 */
	public void clearSelections(){
		selectedPreBooked = null;
		prePurchaseMap = null;
		upComingList = null;
		onGoingList = null;
	}

	public Bitmap getBannerBitmap() {
		return bannerBitmap;
	}

	public ArrayList<BlockedHolidaysResponseModel.Data> getBlockedHolidays() {
		return blockedHolidays;
	}

	public ArrayList<String> getCachedStrings() {
		return cachedStrings;
	}

	@Override
	public void onCreate() {
		// CleverTap's lifecycle callbacks are registered before super.onCreate, ahead of every
		// other step here.
		ActivityLifecycleCallback.register(this);
		super.onCreate();

		Logger.logVerbose(TAG, "onCreate");
		// CleverTapAnalytics receives only a weak reference to the application context.
		CleverTapAnalytics.initialize(new WeakReference<Context>(getApplicationContext()));
		CleverTapAPI.setSignedCallNotificationHandler(new SignedCallNotificationHandler());
		HaptikSDK.INSTANCE.init(this, CommonUtils.createInitData(this));
		// Firebase start-up and the Crashlytics user id are set inside a try block, so a failure
		// is only logged at debug level and the rest of the work goes on.
		Coroutines.INSTANCE.launchIo((scope) -> {
			try {
				FirebaseApp.initializeApp(this);
				FirebaseCrashlytics.getInstance().setUserId(AppPreferences.getMemberId(this));
			} catch (Exception e) {
				Logger.logDebug(TAG, e.getMessage());
			}
			return scope;
		});

		h.e.a.a.a.h(getApplicationContext());
		ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
		requestManager = RequestManager.initializeWith(getApplicationContext(),
		    new RequestManager.Config(getString(R.string.data_data_DSD_pics), 5 * 1024 * 1024, 4));
		// After the loop, hashKey holds the last hash the helper returns, or stays empty when it
		// returns none; that value is then saved as the SMS hash.
		Coroutines.INSTANCE.launchIo((scope) -> {
			AppSignatureHelper appSignatureHelper = new AppSignatureHelper(ApplicationClass.this);
			for (String hash : appSignatureHelper.getAppSignatureHashes()) {
				hashKey = hash;
			}
			Logger.logVerbose("hashKey", hashKey);

			AppPreferences.setSmsHash(ApplicationClass.this, hashKey);

			// Saved base URL settings are applied only when none are loaded yet. getBaseUrlKeys is
			// read twice, and requireNonNull throws if the second read comes back null.
			if (AppConfigLoader.baseUrl.isEmpty() && AppPreferences.getBaseUrlKeys(getApplicationContext()) != null) {
				AppConfigLoader.applySettings(Objects.requireNonNull(AppPreferences.getBaseUrlKeys(getApplicationContext())));
			}
			return scope;
		});

		// These are the default display options for every image load: memory and disk caching,
		// basic-auth headers passed to the downloader as its extra, exact scaling and a 300 ms
		// fade-in.
		DisplayImageOptions.Builder imageLoaderOptions = new DisplayImageOptions.Builder();
		imageLoaderOptions.cacheInMemory(true);
		imageLoaderOptions.cacheOnDisk(true);
		imageLoaderOptions.extraForDownloader(CommonUtils.getBasicAuthHeaders());

		imageLoaderOptions.imageScaleType(ImageScaleType.EXACTLY);
		imageLoaderOptions.displayer(new FadeInBitmapDisplayer(300));
		final DisplayImageOptions options = imageLoaderOptions.build();
		ImageLoaderConfiguration config;
		// When encryption is required, images load through EncryptedImageDownloader. Both branches
		// name cache files by MD5 and cap the disk cache at 100 * 1024 * 1024 = 104,857,600 bytes.
		if (JsonObjectRequestEncrypted.isEncryptionRequired) {
			config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.defaultDisplayImageOptions(options)
					.imageDownloader(new EncryptedImageDownloader(getApplicationContext()))
					.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
					.diskCacheSize(100 * 1024 * 1024)
					.build();
			// Initialize ImageLoader with configuration.
			ImageLoader.getInstance().init(config);

		} else {

			config = new ImageLoaderConfiguration.Builder(getApplicationContext())
					.defaultDisplayImageOptions(options)
					.diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
					.diskCacheSize(100 * 1024 * 1024)
					.build();
		}

		ImageLoader.getInstance().init(config);

		// Facebook SDK start-up; initAnalytics logs its exceptions, and they do not stop the rest
		// of start-up.
		initAnalytics();

		// If the version check throws, its handler only logs the error, so the install check below
		// still runs.
		Coroutines.INSTANCE.launchIo((scope) -> {
			  try {
				  // Reset the database-copied flag when the stored version is older than 162
				  if (162 > AppPreferences.getVersionCode(this)) {
					  AppPreferences.setDataBaseCopied(this, false);
				  }
			  } catch (Exception e) {
				  Logger.logError("Exception", String.valueOf(e));
			  }
			  // The Install event goes to Firebase Analytics only when checkAndMarkInstall returns
			  // true; every parameter except the content type is set to "Install".
			  if (AppPreferences.checkAndMarkInstall(this)) {
				  Logger.logDebug("ApplicationClass", "install");
				  FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getApplicationContext());
				  Bundle bundle = new Bundle();
				  bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Install");
				  bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Install");
				  bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "text");
				  bundle.putString(FirebaseAnalytics.Param.LEVEL, "Install");
				  bundle.putString(FirebaseAnalytics.Param.LEVEL_NAME, "Install");
				  bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "Install");
				  mFirebaseAnalytics.logEvent("Install", bundle);
			  }
			  return scope;
		  }
		);
	}

	public ArrayList<ImageDetail> getImageDetails() {
		return imageDetails;
	}

	/**
	 * Returns a copy, so callers can change the result without touching the map; an unknown id or
	 * a null map gives an empty list.
	 */
	public List<PrePurchaseListModel.PrePurchaseDetails> getPrePurchaseDetails(int holidayId) {
		if (prePurchaseMap != null && prePurchaseMap.containsKey(holidayId)) {
			return new ArrayList<>(prePurchaseMap.get(holidayId));
		}
		return new ArrayList<>(0);
	}

	public ArrayList<GetAllHolidaysModel.OnGoingHolidays> getOnGoingHolidays() {
		return onGoingHolidays;
	}

	public void setOnGoingList(ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingList) {
		this.onGoingList = onGoingList;
	}

	/**
	 * Searches onGoingList when it has entries, otherwise onGoingHolidays; the fallback applies
	 * only when the first list is null or empty, not when it merely lacks a match. Ids are
	 * compared after trimming, so " 12 " matches "12". The first match wins, and null is returned
	 * when nothing matches. A null argument, or an entry with a null resortId, throws
	 * NullPointerException.
	 */
	public GetAllHolidaysModel.OnGoingHolidays findOnGoingByResortId(String resortId) {
		if (onGoingList != null && onGoingList.size() > 0) {
			for (GetAllHolidaysModel.OnGoingHolidays present : onGoingList) {
				if (present.resortId.trim().equals(resortId.trim())) {
					return present;
				}
			}
		} else if (null != onGoingHolidays && onGoingHolidays.size() > 0) {
			for (GetAllHolidaysModel.OnGoingHolidays present : onGoingHolidays) {
				if (present.resortId.trim().equals(resortId.trim())) {
					return present;
				}
			}
		}
		return null;
	}

	/**
	 * Stores the given lists by reference. upComingList and onGoingList are not touched, so the
	 * find methods keep preferring any selection lists already set.
	 */
	public void setHolidayLists(ArrayList<GetAllHolidaysModel.OnGoingHolidays> onGoingHolidays,
	    ArrayList<GetAllHolidaysModel.UpComingHolidays> upComingHolidays, ArrayList<GetAllHolidaysModel.WaitlistedHolidays> waitlistedHolidays,
	    ArrayList<PastHolidaysResponseModel.Data> pastHolidays, ArrayList<String> cachedStrings, ListOfServiceResponseModel serviceResponse,
	    ArrayList<GetMyReviewsModel.Data> myReviews, ArrayList<ImageDetail> imageDetails, ArrayList<BlockedHolidaysResponseModel.Data> blockedHolidays) {
		this.onGoingHolidays = onGoingHolidays;
		this.upComingHolidays = upComingHolidays;
		this.waitlistedHolidays = waitlistedHolidays;
		this.blockedHolidays = blockedHolidays;
		this.pastHolidays = pastHolidays;
		this.cachedStrings = cachedStrings;
		this.serviceResponse = serviceResponse;
		this.myReviews = myReviews;
		this.imageDetails = imageDetails;
	}

	public ArrayList<PastHolidaysResponseModel.Data> getPastHolidays() {
		return pastHolidays;
	}

	public void setSelectedPreBooked(
	    ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> selectedPreBooked) {
		this.selectedPreBooked = selectedPreBooked;
	}

	public ArrayList<SelectedPreBookedActivityResponseModel.SelectedPreBookedActivityDetails> getSelectedPreBooked() {
		return selectedPreBooked;
	}

	public void setStoredKey(String key) {
		this.storedKey = key;
	}

	public RequestManager getRequestManager() {
		return requestManager;
	}

	public void setScreenHeight(int screenHeight) {
		Logger.logVerbose(TAG, "setScreenHeight");
		Logger.logDebug(TAG, "screenHeight=" + screenHeight);
		this.screenHeight = screenHeight;
	}

	/**
	 * Uses the same lookup order as findOnGoingByResortId, searching upComingList and then
	 * upComingHolidays for a matching trimmed booking id.
	 */
	public UpComingHolidays findUpComingByBookingId(String bookingId) {
		if (upComingList != null && upComingList.size() > 0) {
			for (UpComingHolidays present : upComingList) {
				if (present.bookingId.trim().equals(bookingId.trim())) {
					return present;
				}
			}

		} else if (null != upComingHolidays && upComingHolidays.size() > 0) {
			for (UpComingHolidays present : upComingHolidays) {
				if (present.bookingId.trim().equals(bookingId.trim())) {
					return present;
				}
			}
		}

		return null;
	}

	public void setScreenWidth(int screenWidth) {
		Logger.logVerbose(TAG, "setScreenWidth");
		Logger.logDebug(TAG, "screenWidth=" + screenWidth);
		this.screenWidth = screenWidth;
	}

	/**
	 * Works as findUpComingByBookingId does, but matches trimmed resort ids.
	 */
	public UpComingHolidays findUpComingByResortId(String resortId) {
		if (upComingList != null && upComingList.size() > 0) {
			for (UpComingHolidays present : upComingList) {
				if (present.resortId.trim().equals(resortId.trim())) {
					return present;
				}
			}

		} else if (null != upComingHolidays && upComingHolidays.size() > 0) {
			for (UpComingHolidays present : upComingHolidays) {
				if (present.resortId.trim().equals(resortId.trim())) {
					return present;
				}
			}
		}

		return null;
	}

	public void setCurrentActivity(Activity mCurrentActivity) {
		this.currentActivity = mCurrentActivity;
	}

	public String getStoredKey() {
		return this.storedKey;
	}

	public void setUpComingList(List<UpComingHolidays> upComingList) {
		this.upComingList = upComingList;
	}

	/**
	 * It is static, so it keeps the application object for the life of the process.
	 */
	private static ApplicationClass instance;
	public boolean appReviewShown = false;
	private static boolean notificationError = false;
	/**
	 * Search-form defaults: two adults, no children or infants, member travel and no single
	 * resort. They persist until a setter changes them, since neither clear method resets them.
	 */
	private String adults = "2";
	private String children = "0";
	private String infants = "0";
	private String memberTravel = "Member";
	private String destination = "";
	private String resortId = "";
	private String isResort = "No";
	private String checkInDate = "";
	private String checkOutDate = "";
	private String nights = "";
	private String dateSelectionMode = "";
	private String selectedRegion = "";
	private String selectedResort = "";
	private String selectedResortId = "";
	private String flexibleDates = "No";
	private String savedCountryName = "";
	private String memberProfile;
	private int notificationCount = 0;
	private String facebookId, facebookEmail, facebookFirstName, facebookLastName, facebookImage, facebookGender, facebookAgeRange;

	/**
	 * The running application; set as soon as the process attaches it, before any activity starts.
	 */
	public static ApplicationClass getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		// super.attachBaseContext runs first so the base context is in place before instance is
		// published.
		super.attachBaseContext(base);
		instance = this;
	}

	public static boolean hasNotificationError() {
		return notificationError;
	}

	public static void setNotificationError(boolean notificationError) {
		ApplicationClass.notificationError = notificationError;
	}

	public String getAdults() {
		return adults;
	}

	public void setAdults(String adults) {
		this.adults = adults;
	}

	public String getChildren() {
		return children;
	}

	public void setChildren(String children) {
		this.children = children;
	}

	public String getInfants() {
		return infants;
	}

	public void setInfants(String infants) {
		this.infants = infants;
	}

	public String getMemberTravel() {
		return memberTravel;
	}

	public void setMemberTravel(String memberTravel) {
		this.memberTravel = memberTravel;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public String getResortId() {
		return resortId;
	}

	public void setResortId(String resortId) {
		this.resortId = resortId;
	}

	/**
	 * "Yes" when the search was opened for one resort, "No" otherwise.
	 */
	public String getEligibleFlag() {
		return isResort;
	}

	public void setIsResort(String isResort) {
		this.isResort = isResort;
	}

	/**
	 * The selected dates are kept as "dd/MM/yyyy"; getCheckinDate/getCheckoutDate give them as
	 * the search card shows them ("d MMM yyyy").
	 */
	public String getSelectedCheckinDate() {
		return checkInDate;
	}

	public String getSelectedCheckoutDate() {
		return checkOutDate;
	}

	public String getCheckinDate() {
		// An empty or null stored date returns "" without calling DateUtils2.
		return TextUtils.isEmpty(checkInDate) ? "" : DateUtils2.convertDateFormat("dd/MM/yyyy", "d MMM yyyy", checkInDate);
	}

	public String getCheckoutDate() {
		return TextUtils.isEmpty(checkOutDate) ? "" : DateUtils2.convertDateFormat("dd/MM/yyyy", "d MMM yyyy", checkOutDate);
	}

	public void setCheckInDate(String checkInDate) {
		this.checkInDate = checkInDate;
	}

	public void setCheckOutDate(String checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public void setNights(String nights) {
		this.nights = nights;
	}

	public void setDateSelectionMode(String dateSelectionMode) {
		this.dateSelectionMode = dateSelectionMode;
	}

	public void setSelectedRegion(String selectedRegion) {
		this.selectedRegion = selectedRegion;
	}

	public void setSelectedResort(String selectedResort) {
		this.selectedResort = selectedResort;
	}

	public void setSelectedResortId(String selectedResortId) {
		this.selectedResortId = selectedResortId;
	}

	public void setFlexibleDates(String flexibleDates) {
		this.flexibleDates = flexibleDates;
	}

	public String getSavedCountryName() {
		return savedCountryName;
	}

	public void setCountryName(String countryName) {
		// A null country is stored as "", so getSavedCountryName never returns null.
		this.savedCountryName = countryName == null ? "" : countryName;
	}

	public void setMemberProfile(String memberProfile) {
		this.memberProfile = memberProfile;
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

	/**
	 * The unread count as the bell badge shows it; empty when there is nothing unread.
	 */
	public String getNotificationText() {
		// Negative counts also give "", and a count of 7 gives "7".
		return notificationCount > 0 ? String.valueOf(notificationCount) : "";
	}

	public void setFacebookId(String facebookId) {
		this.facebookId = facebookId;
	}

	public void setFacebookEmail(String facebookEmail) {
		this.facebookEmail = facebookEmail;
	}

	public void setFacebookFirstName(String facebookFirstName) {
		this.facebookFirstName = facebookFirstName;
	}

	public void setFacebookLastName(String facebookLastName) {
		this.facebookLastName = facebookLastName;
	}

	public void setFacebookImage(String facebookImage) {
		this.facebookImage = facebookImage;
	}

	public void setFacebookGender(String facebookGender) {
		this.facebookGender = facebookGender;
	}

	public void setFacebookAgeRange(String facebookAgeRange) {
		this.facebookAgeRange = facebookAgeRange;
	}
}
