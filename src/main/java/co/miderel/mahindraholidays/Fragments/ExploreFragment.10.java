package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AvailabilityCalendar;
import co.miderel.mahindraholidays.activities.ClubMViewDetailsActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.adapters.BannerIndicatorAdapter;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.Coroutines;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.tasks.MemberDataAsyncTask;
import co.miderel.mahindraholidays.utils.tasks.ResortDataTask;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;
import co.miderel.mahindraholidays.utils.AppPreferences;
import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.InboxMessageListener;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener, ReshapeDemandAdapter.ReshapeDemandListener, View.OnClickListener, SearchFragment.SearchFragmentCallback, CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener, InboxMessageListener {
    private static final String TAG = ExploreFragment.class.getSimpleName();
    /**
     * searchModel is static, so it is shared by every instance of this fragment and outlives any
     * one of them; values set here persist across recreation.
     */
    private static ShowResortModel searchModel = new ShowResortModel();
    private ReshapeDemandModel reshapeDemandModel;
    private BaseActivity activity;
    private TextView checkoutText;
    private TextView checkinDateText;
    private ExploreListener listener;
    private DashboardActionListener fragmentListener;
    private RecyclerView contractRecyclerView;
    private Chip chipAll, chipFilter;

    private boolean isAnyResort = true;

    private String bannerMessage;
    private ShimmerFrameLayout shimmerLayout;
    private ShimmerFrameLayout bannerShimmer;
    private View rootView;
    private ContractListModel.Data contractData;
    private ImageView adultsImage, infantsIcon, kidsIcon;
    private TextView countText, kidsCountText, ageText, bottomLabel;
    private RecyclerView contractListRecyclerView;
    private ContractListModel contractList;
    private Dialog dialog;
    private ImageView imgKidsPlus, imgKidsMinus, filterClearIcon, headerImage;
    private PopupWindow announcementPopup;
    private PopupWindow filterPopup;
    private PopupWindow sortPopup;
    private CleverTapAPI cleverTapApi;
    private AppCompatImageView notificationIcon;

    private String savedCheckIn = "";
    private String savedCheckOut = "";
    private RoomTypePaxModel roomTypePax;
    private ShimmerFrameLayout shimmerCommunityBanners, shimmerResorts;
    private RelativeLayout announcementLayout, daysLayout;
    private String tempResortLabel;


    public RecyclerView homeCardsRecycler;
    private String checkInDate = "";
    private String checkOutDate = "";
    private boolean isFirstPage = true;
    private ClubMSelectModel.ClubMSelectData clubMSelectData;
    private String eligibleFlag = "";
    private String ageLimitText = "45";
    private String destination = "";

    private ArrayList<WowResortsModel.WowresortsData.WowResortDays> wowResortDays = null;

    private boolean openedFromNotification;

    private String savedStartDate = "";
    private String startDate;

    private String seasonChartUrl;
    private RecyclerView circuitList;
    private LinearLayout seasonChartLayout;
    private BannerIndicatorAdapter adapter;
    private int adultsCount = 2;
    private int infantsCount = 0;
    private int kidsCount = 0;

    private ArrayList<Boolean> daySelectedFlags;

    private ArrayList<Object> allItems;

    private Boolean hasUnseenNotification;
    private String resortId = "", authToken;
    private ShowResortRedirectionModel redirectionModel;
    private HomeActivity homeActivity;

    private ResortDatabaseHelper guestChecker;
    private BroadcastReceiver actionReceiver;
    private View contentView;
    private SwipeRefreshLayout swipeRefresh;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(TAG, "onCreate");
        guestChecker = ResortDatabaseHelper.getInstance(getContext());
        new MemberDataAsyncTask(activity, false).execute();
        // The worker thread reads activity and getArguments(), so onAttach must already have set
        // activity; this runs off the UI thread and writes fields that onCreateView later reads
        // without any wait, so contractData, checkInDate and ageLimitText may still hold their
        // defaults when the view is built.
        Thread splashThread = new Thread(new Runnable() {
            @Override
            public void run() {

                // actionReceiver is never assigned in this class, so it is registered here as
                // whatever the field holds; onDestroy unregisters the same field, and the two must
                // stay paired.
                LocalBroadcastManager.getInstance(activity).registerReceiver((actionReceiver), new IntentFilter("actionShimmerBroadcast"));

                if (getArguments() != null) {
                    contractList = (ContractListModel) getArguments().getSerializable("CONTRACT_LIST_MODEL");
                    reshapeDemandModel = (ReshapeDemandModel) getArguments().getSerializable("RESHAPE_DEMAND_MODEL");

                    if (contractList != null && contractList.data != null && contractList.data.size() > 0) {
                        // A stored contract index at or past the list size falls back to the first
                        // contract; with 3 contracts and a stored index of 3, contract 0 is used
                        // instead of throwing IndexOutOfBoundsException.
                        if (AppPreferences.getSelectedContract(activity) >= contractList.data.size()) {
                            contractData = contractList.data.get(0);
                        } else {
                            contractData = contractList.data.get(AppPreferences.getSelectedContract(activity));
                        }
                    } else {
                        // An empty or missing contract list ends the session; logoutFromApp is
                        // posted to the UI thread because this code runs on the worker thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                logoutFromApp();
                            }
                        });
                    }
                }
                eligibleFlag = ((ApplicationClass) activity.getApplicationContext()).getEligibleFlag();
                resortId = ((ApplicationClass) activity.getApplicationContext()).getResortId();
                destination = ((ApplicationClass) activity.getApplicationContext()).getDestination();
                searchModel.setDestination(destination);
                searchModel.setAdults(((ApplicationClass) activity.getApplicationContext()).getAdults());
                searchModel.setChildrens(((ApplicationClass) activity.getApplicationContext()).getChildren());
                // The " Travelling" suffix is appended only when the text does not already contain
                // "Travelling", so repeated creation does not yield "X Travelling Travelling".
                if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getMemberTravel()) && !((ApplicationClass) activity.getApplicationContext()).getMemberTravel().contains("Travelling")) {
                    searchModel.setMemberTravel(((ApplicationClass) activity.getApplicationContext()).getMemberTravel() + " Travelling");

                }

                searchModel.setCheckinDate(((ApplicationClass) activity.getApplicationContext()).getCheckinDate());
                searchModel.setCheckoutDate(((ApplicationClass) activity.getApplicationContext()).getCheckoutDate());
                checkInDate = (((ApplicationClass) activity.getApplicationContext()).getSelectedCheckinDate());
                checkOutDate = (((ApplicationClass) activity.getApplicationContext()).getSelectedCheckoutDate());
                savedCheckIn = checkInDate;
                savedCheckOut = checkOutDate;

                // With no member travel type the age limit falls back to the forty-five string
                // resource, matching the field's "45" default.
                if (!StringUtils.isNullOrEmpty(((ApplicationClass) activity.getApplicationContext()).getMemberTravel())) {
                    ageLimitText = CommonUtils.getAgeLimitText(((ApplicationClass) activity.getApplicationContext()).getMemberTravel(), activity);
                } else {
                    ageLimitText = activity.getResources().getString(R.string.forty_five_text);
                }

            }
        });
        splashThread.start();
    }

    //----- Clevertap Inbox Notification Clicked -------

    @Override
    public void onInboxItemClicked(CTInboxMessage messageData, int contentPageIndex, int buttonIndex) {

        //Deeplink

        JSONObject json = messageData.getData();

        try {
            JSONArray messageArray = json.getJSONObject("msg").getJSONArray("content");

            // Only the first content entry is read; a missing key anywhere in the msg, action, url
            // or android chain throws JSONException, which is logged and the click is ignored.
            if (messageArray != null && messageArray.length() > 0) {
                JSONObject contentJson = (JSONObject) messageArray.get(0);

                JSONObject actionJson = contentJson.getJSONObject("action");
                JSONObject urlJson = actionJson.getJSONObject("url");
                JSONObject androidJson = urlJson.getJSONObject("android");
                String fullDeepLink = androidJson.getString("text");

                // The deep link is split at the first underscore; for "a_b_c" the short form is
                // "b_c". With no underscore indexOf returns -1, so the whole string is kept.
                String clevertapDeepLink = fullDeepLink.substring(fullDeepLink.indexOf("_") + 1);

                handleNotificationDeeplink(fullDeepLink, clevertapDeepLink);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Logger.logVerbose(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_explore, container, false);
        rootView = view.findViewById(R.id.root_view);

        // homeActivity stays null when the host is not a HomeActivity, but the cast further down
        // assumes HomeActivity anyway.
        if (getActivity() instanceof HomeActivity) {
            homeActivity = (HomeActivity) getActivity();
        }
        AppPreferences.setExploreOpened(activity, true);
        cleverTapApi = CleverTapAPI.getDefaultInstance(activity);

        applyStatusBarColor();

        initViews(view);

        Coroutines.INSTANCE.launchIo(scope -> {
            showPersonCountPopup();
            return scope;
        });

        initPopup();

        Coroutines.INSTANCE.launchIo(scope -> {
            initMemberTypePopup(inflater);
            return scope;
        });

        initInbox();
        initSignedCall();

        // The notification icon shows a dot only when the inbox has unread messages; without a
        // CleverTap instance the plain icon is used.
        if (cleverTapApi != null && cleverTapApi.getInboxMessageUnreadCount() > 0) {
            notificationIcon.setImageResource(R.drawable.notificaition_dot);
        } else {
            notificationIcon.setImageResource(R.drawable.ic_notification_well_icon);
        }

        if (AppPreferences.getStaticDataModel(activity) == null) {
            shimmerResorts.startShimmer();
        }

        // A pending resort redirection opens the availability calendar at once and marks this
        // screen as opened from a notification.
        redirectionModel = ((HomeActivity) getActivity()).getResortRedirection();
        if (redirectionModel != null) {
            openedFromNotification = true;
            Intent intent = new Intent(activity, AvailabilityCalendar.class);
            intent.putExtra("searchResortData", redirectionModel);
            intent.putExtra("COMING_FROM_NOTIFICATION", true);
            startActivity(intent);
        }

        contractRecyclerView.setVisibility(View.GONE);

        //progress bar start
        shimmerLayout.startShimmer();
        shimmerCommunityBanners.startShimmer();
        bannerShimmer.startShimmer();

        updateReshapeList(null);

        //WowResort
        WowResortsModel wowResortsModel = AppPreferences.getStaticDataModel(activity);

        if (wowResortsModel != null) {
            if (wowResortsModel.data != null) {
                if (wowResortsModel.data.wowResortDays != null) {
                    wowResortDays = wowResortsModel.data.wowResortDays;
                    allItems = wowResortsModel.data.homeCaraouselPosition;

                    setDayLabels(wowResortDays);
                    populateDayLabels();
                }
            }
        }

        seasonChartUrl = AppPreferences.getSeasonChartUrl(activity);

        setupRangeSlider();

        // contractData may still be null here because the worker thread started in onCreate fills
        // it; the shimmer stays up until the data arrives.
        if (contractData == null) {
            announcementLayout.setVisibility(View.GONE);
            shimmerLayout.startShimmer();
            shimmerLayout.setVisibility(View.VISIBLE);
            shimmerLayout.setClickable(false);
        } else {
            announcementLayout.setVisibility(View.VISIBLE);
            shimmerLayout.stopShimmer();
            shimmerLayout.setVisibility(View.GONE);
        }

        searchModel.setNotificationCount(((ApplicationClass) activity.getApplicationContext()).getNotificationCount());
        searchModel.setNotificationText(((ApplicationClass) activity.getApplicationContext()).getNotificationText());

        fetchData(154);
        fetchData(198);

        refreshScreen();


        // The pending flag is cleared right after starting the task, so only one view creation
        // triggers the resort data refresh.
        if (ApplicationClass.isResortDataRefreshPending()) {
            ResortDataTask resortDataTask = new ResortDataTask(getActivity(), this);
            resortDataTask.execute();
            ApplicationClass.setResortDataRefreshPending(false);
        }

        // Pull to refresh
        swipeRefresh.setOnRefreshListener(() -> {
            Logger.logVerbose(TAG, "onRefresh");
            // Pull to refresh hides the contract list behind the shimmer and asks the host to
            // reload; offline, the spinner is stopped by hand because no reload will end it.
            if (NetworkUtils.isConnected(activity)) {
                contractRecyclerView.setVisibility(View.GONE);
                shimmerResorts.setVisibility(View.VISIBLE);
                shimmerResorts.startShimmer();
                ((HomeActivity) getActivity()).refreshContractList();
            } else {
                CommonUtils.showAlert(activity.getResources().getString(R.string.home_page_internet_fail), "ok", activity);
                swipeRefresh.setRefreshing(false);
            }
        });



        //seasonChartLayout
        seasonChartLayout.setOnClickListener(v -> {

            // The chart opens only for a non-empty URL; failures to start the viewer are logged,
            // not shown.
            if (!StringUtils.isNullOrEmpty(seasonChartUrl) && !seasonChartUrl.equals("")) {
                try {
                    CleverTapAnalytics.trackDaysAvailable("Season Chart Click", AppPreferences.getMemberId(activity), "App");
                    Intent intent = new Intent(activity, ClubMViewDetailsActivity.class);
                    intent.putExtra("PDF_URL", seasonChartUrl);
                    intent.putExtra("HEADING_TEXT", "Season Chart");
                    startActivity(intent);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }
            }
        });

        // A one-element array lets the anonymous listener update the previous position, since
        // captured locals must be effectively final.
        final int[] lastPosition = {0};
        circuitList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastCompletelyPosition = layoutManager.l2();

                // Exactly one day flag is kept true: the old position is cleared before the new
                // one is set, so when both are equal the flag ends up true. daySelectedFlags must
                // be at least as long as the adapter's item count or set throws.
                if (lastCompletelyPosition != RecyclerView.NO_POSITION) {
                    daySelectedFlags.set(lastPosition[0], false);
                    daySelectedFlags.set(lastCompletelyPosition, true);

                    Logger.logDebug("scrolllastCompletlyPosition", "" + lastCompletelyPosition);
                    lastPosition[0] = lastCompletelyPosition;
                    adapter.notifyDataSetChanged();
                }

            }
        });


        // The bundle cache is reset to an empty map each time the view is created.
        if (activity.getApplicationContext() instanceof ApplicationClass) {
            ((ApplicationClass) activity.getApplicationContext()).setBundleCache(new HashMap<>());
        }

        return view;
    }


    @Override
    public void onDestroy() {
        // Unregisters the receiver registered on the worker thread in onCreate; it must use the
        // same actionReceiver reference.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(actionReceiver);
        super.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        Logger.logVerbose(TAG, "onDetach");
        listener = null;
    }

    /**
     * Returns without showing anything once the activity is gone or the fragment is detached,
     * since a PopupWindow cannot be shown on a dead window.
     */
    public void initModifyPopup() {
        Logger.logVerbose(TAG, "popupModifyInit");
        Activity activity;
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            activity = this.activity;
        } else {
            return;
        }

        String kidsCountMin = ((ApplicationClass) activity.getApplicationContext()).getChildren();
        kidsCountText.setText(kidsCountMin);
        if (!StringUtils.isNullOrEmpty(kidsCountMin)) {
            // Integer.parseInt throws NumberFormatException on non-numeric stored counts; only
            // null or empty is guarded.
            int kidsCountValue = Integer.parseInt(kidsCountMin);

            kidsCount = kidsCountValue;
            if (kidsCount == 0) {
                imgKidsPlus.setImageResource(R.drawable.circle_plus);
                kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());

                kidsIcon.setImageResource(R.drawable.kids);
                imgKidsMinus.setImageResource(R.drawable.un_circle_minus);
            } else if (kidsCount > 0) {
                kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());

                kidsIcon.setImageResource(R.drawable.selected_kids);
                imgKidsMinus.setImageResource(R.drawable.circle_minus);

                // At 28 kids the plus button is shown disabled; the limit is enforced only by this
                // icon here.
                if (kidsCount == 28) {
                    imgKidsPlus.setImageResource(R.drawable.un_circle_plus);
                }

            }
        }

        String infantsCountMin = ((ApplicationClass) activity.getApplicationContext()).getInfants();
        bottomLabel.setText(infantsCountMin);
        if (!StringUtils.isNullOrEmpty(infantsCountMin)) {
            int infantsCountValue = Integer.parseInt(infantsCountMin);

            infantsCount = infantsCountValue;

            if (infantsCount == 0) {
                filterClearIcon.setImageResource(R.drawable.circle_plus);
                bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());

                infantsIcon.setImageResource(R.drawable.infants);
                headerImage.setImageResource(R.drawable.un_circle_minus);
            } else if (infantsCount > 0) {
                bottomLabel.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());

                infantsIcon.setImageResource(R.drawable.selected_infants);
                headerImage.setImageResource(R.drawable.circle_minus);

                // At 10 infants the plus button is shown disabled.
                if (infantsCount == 10) {
                    filterClearIcon.setImageResource(R.drawable.un_circle_plus);
                }

            }
        }

        View rootView = ((HomeActivity) activity).getRootView();
        // The popup is anchored to the bottom of the host's root view, offset by the full screen
        // height.
        filterPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getScreenSize(activity).y);
    }

    // Initializing the contract list popup
    public void initPopup() {
        Logger.logVerbose(TAG, "popupInit");
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contractPopupView = inflater.inflate(R.layout.contract_list, null);
        contractListRecyclerView = contractPopupView.findViewById(R.id.rv_contracts);
        contractListRecyclerView.setLayoutManager(new LinearLayoutManagerCustom(activity));

        announcementPopup = new PopupWindow(contractPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        announcementPopup.setBackgroundDrawable(new BitmapDrawable());
        announcementPopup.setAnimationStyle(R.style.PopUpAnimation);

        // The selected index is taken from the full contract list while the adapter gets the
        // filtered display list; if contractData is absent, indexOf gives -1.
        if (contractList != null && contractList.data != null) {
            ArrayList<ContractListModel.Data> displayList = CommonUtils.getDisplayContracts(contractList.data);
            ContractListAdapter contractListAdapter = new ContractListAdapter(this, activity, displayList, true, contractList.data.indexOf(contractData));
            contractListRecyclerView.setAdapter(contractListAdapter);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced with an empty one before delegating to the base class.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    public void showSortPopup() {
        Activity activity;
        if (this.activity != null && !this.activity.isDestroyed() && !this.activity.isFinishing() && isAdded()) {
            activity = this.activity;
        } else {
            return;
        }
        View rootView = ((HomeActivity) activity).getRootView();
        sortPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, CommonUtils.getScreenSize(activity).y);
    }

    public void openUrl(String urlString) {
        if (NetworkUtils.isConnected(activity)) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(urlString));
            startActivity(Intent.createChooser(browserIntent, getString(R.string.select_browser)));
        } else {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
        }
    }

    public void hidePopUp() {
        Logger.logVerbose(TAG, "hidePopUp");
        if (announcementPopup != null) {
            announcementPopup.dismiss();
        }
    }

    @Override
    public void onItemClicked(int position, List<ReshapeDemandModel.ReshapeDemandData.ReShapeResponse> list) {
        Logger.logVerbose(TAG, "onItemClicked");
        // A click is ignored when the fragment is detached or the list is null or empty.
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded() && list != null && !list.isEmpty()) {
            int reshapeId = list.get(position).ReshapeID;
            String reshapeMessage = ResortDatabaseHelper.getInstance(activity).getReshapeMessage(String.valueOf(reshapeId));
            // A non-empty stored reshape message is shown first and the resort opens only when OK
            // is pressed; otherwise the resort opens directly.
            if (reshapeMessage != null && !reshapeMessage.isEmpty()) {
                // Show the stored message first, then open the resort
                CommonUtils.showAlertWithAction(reshapeMessage, getResources().getString(R.string.ok), activity, (dialogInterface, which) -> openResortDetail(position, list));
            } else {
                openResortDetail(position, list);
            }
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Logger.logVerbose(TAG, "onAttach");

        // The host must be a BaseActivity, or this cast throws ClassCastException.
        activity = (BaseActivity) context;

        // The host must implement both ExploreListener and DashboardActionListener; attaching to
        // any other host fails with a RuntimeException.
        if (context instanceof ExploreListener) {
            listener = (ExploreListener) context;
        } else {
            String errorMessage = context.toString() + " " + context.getString(R.string.must_implement_on_ExploreFragmentInteractionListener);
            Logger.logError(TAG, errorMessage);
            throw new RuntimeException(errorMessage);
        }
        if (context instanceof DashboardActionListener) {
            fragmentListener = (DashboardActionListener) context;
        } else {
            String errorMessage = context.toString() + " " + context.getString(R.string.must_implement_on_fragment_interaction_listener);
            Logger.logError(TAG, errorMessage);
            throw new RuntimeException(errorMessage);
        }
    }


    @Override
    public void onResume() {

        super.onResume();

        if (activity != null && !NetworkUtils.isConnected(activity)) {
            CommonUtils.showAlert(getString(R.string.check_internet), "ok", activity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenExploreTab(activity, false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // location permission request
        if (requestCode == 11) {
            try {
                boolean allGranted = true;
                // Location is fetched only if every requested permission was granted; an empty
                // result array, as on a cancelled request, counts as granted.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }

                if (allGranted) {
                    Log.d("Location Permission", "Approved");
                    fetchLocation();
                } else {
                    Log.d("Location Permission", "Denied");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callbacks the hosting activity must implement; onAttach enforces this.
     */
    public interface ExploreListener {
        void onLoadingChanged(int requestCode, int dataSize, ShimmerFrameLayout shimmerLayout, ShimmerFrameLayout communityBannerShimmerLayout);

        void onHfrpRequested();

        void onActionRequested(String path);
    }

}
