package co.miderel.mahindraholidays.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.CommunityTouchPointWebViewActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.adapters.BannerIndicatorAdapter;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.CommunityBannerModel;
import co.miderel.mahindraholidays.models.HomeBanner;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import com.clevertap.android.sdk.InboxMessageListener;
import com.facebook.shimmer.ShimmerFrameLayout;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.Base64Utils;
import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseFragment implements
        ContractListAdapter.ContractClickListener,
        ReshapeDemandAdapter.ReshapeDemandListener,
        View.OnClickListener,
        SearchFragment.OfferClickListener,
        CommunityBannerAdapter.OnBannerClickListener,
        ResortAddedListener, InboxMessageListener {

    /**
     * Static, so every instance of this fragment shares and overwrites the same check-in and
     * check-out values.
     */
    private final static String TAG = ExploreFragment.class.getSimpleName();
    private static ShowResortModel searchModel = new ShowResortModel();
    HomeActivity hostActivity;
    private BaseActivity activity;
    private View rootView;
    public RecyclerView homeCardsRecycler;
    private TextView titleLabel, offerInfo2SpoText;
    private ImageView adultsIcon2;
    private View contentView;
    private int kidsCount = 0;

    private RecyclerView contractRecyclerView;
    private RecyclerView circuitList;
    private CommunityBannerAdapter bannerAdapter;
    private boolean circuitMode;

    private HomeActivity homeActivity;

    private BannerIndicatorAdapter adapter;

    private List<HomeBanner> resortItems;
    private List<HomeBanner> bannerList;
    private String checkInDate = "";
    private String checkOutDate = "";
    private String destination = "";

    private RecyclerView circuitRecycler;
    private String savedCheckIn = "", savedCheckOut = "";

    private ShimmerFrameLayout shimmerLayout;
    private String bannerMessage;

    private ExploreListener listener;
    private String startDate;
    private ShowResortRedirectionModel redirectionModel;

    private ArrayList<Boolean> daySelectedFlags;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not a HomeActivity.
        hostActivity = (HomeActivity) activity;
    }

    /**
     * Callers can pass a banner name as redirectLink to open that banner's target once the list
     * has loaded.
     */
    public void fetchCommunityBanners(boolean rediretToWebview, String redirectLink) {
         MemberDataRepository.getInstance(activity).loadCommunityBanners(new MemberDataRepository.MemberResponseCallback() {
            @Override
            public void onRequestStart() {
             }

            @Override
            public void onSuccess(Object response) {
                 // The shimmer placeholder is hidden on any successful response, even one that
                 // carries no campaign carousel.
                 shimmerLayout.setVisibility(View.GONE);
                if (response instanceof CommunityBannerModel && ((CommunityBannerModel) response).getData() != null && ((CommunityBannerModel) response).getData().getCampaignCarousal() != null) {

                    // Both lists are cleared only when both exist. Otherwise the old list is
                    // simply replaced on the next line.
                    if (bannerList != null && daySelectedFlags != null) {
                        bannerList.clear();
                        daySelectedFlags.clear();
                    }
                    bannerList = ((CommunityBannerModel) response).getData().getCampaignCarousal();
                    // When the normal carousel is missing or empty, resortItems keeps its previous
                    // value and the cards recycler is left unchanged.
                    if(((CommunityBannerModel) response).getData().getNormalCarousal() != null && ((CommunityBannerModel) response).getData().getNormalCarousal().size()>0) {
                        resortItems =  ((CommunityBannerModel) response).getData().getNormalCarousal();
                        homeCardsRecycler.setVisibility(View.VISIBLE);
                        homeCardsRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                        CommunityBannerAdapter adapter = new CommunityBannerAdapter(2, activity, ExploreFragment.this, resortItems);
                        homeCardsRecycler.setAdapter(adapter);
                    }

                    if (daySelectedFlags != null) {

                        // Builds one indicator flag per campaign banner with only the first
                        // selected. For 3 banners the flags are true, false, false.
                        for (int i = 0; i < (((CommunityBannerModel) response).getData().getCampaignCarousal().size()); i++) {

                            if (i == 0) {
                                daySelectedFlags.add(true);
                            } else {
                                daySelectedFlags.add(false);
                            }

                        }
                    }

                    // With a single banner the indicator row is hidden, because there is nothing
                    // to page between.
                    if ((((CommunityBannerModel) response).getData().getCampaignCarousal().size()) == 1) {
                        bannerAdapter.setBanners(bannerList);
                        circuitRecycler.setVisibility(View.GONE);
                        bannerAdapter.notifyDataSetChanged();
                    } else {
                        adapter.setSelections(daySelectedFlags);
                        bannerAdapter.setBanners(bannerList);
                        circuitRecycler.setVisibility(View.VISIBLE);
                        bannerAdapter.notifyDataSetChanged();
                    }
                    // check for redirect link
                    if(rediretToWebview && StringUtils.isEmpty(redirectLink)==false) {
                        // Matches redirectLink against banner names in the normal carousel, not
                        // the campaign carousel. Only the first match is opened.
                        for (int i = 0; i < resortItems.size(); i++) {
                            String resortName = resortItems.get(i).getBannerName();
                            String link = resortItems.get(i).getLink();
                            int redirectType = resortItems.get(i).getRedirectType();
                            if (redirectLink.equals(resortName)) {
                                handleBannerRedirect(redirectType, link, resortName);
                                break;
                            }
                        }
                    }
                }

             }

            @Override
            public void onError(Object response) {
                 // Errors and failures are only logged, and the shimmer stays visible in these
                 // cases.
                 Logger.logDebug(TAG, response.toString());
            }

            @Override
            public void onFailure(Object response) {
                Logger.logDebug(TAG, response.toString());
            }
        }, "");

    }

    /**
     * Types 1, 3, 4 and 5 are handled. Any other value only logs and opens nothing.
     */
    public void handleBannerRedirect(int redirectionType, String link, String resortName) {

        switch (redirectionType){
            case 1:
                Intent in = new Intent(activity, CommunityTouchPointWebViewActivity.class);
                // All whitespace is removed and "&redirect_type=1" is appended, so the link is
                // expected to already carry a query string. "a?b=1 c" becomes
                // "a?b=1c&redirect_type=1".
                in.putExtra("twc_url", link.replaceAll("\\s","")+"&redirect_type="+String.valueOf(redirectionType));
                startActivity(in);
                break;

            case 3:
                openWebLink(activity, link);
                break;

            case 4:
                // Types 4 and 5 differ only in the boolean flag. The type is passed on as text,
                // such as "4".
                openAuthenticatedLink(resortName, link, true, redirectionType+"");
                break;

            case 5:
                openAuthenticatedLink(resortName, link, false, redirectionType+"");
                break;

            default:
                Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                break;

        }
    }


    /**
     * Signs the member id with a timestamp and the configured static key, then appends the result
     * as one extra path segment.
     */
    public void openUrlWithHash(String newUrl){
        long timeStamp = System.currentTimeMillis();
        String memberId = AppPreferences.getMemberId(activity);
        String staticKeyHashTRIM = AppConfigLoader.experienceZoneStaticHashKey;
        // For memberId 123 at 1700000000000 ms the hashed text is "memberId|123|1700000000000|"
        // followed by the key. Field order and the pipe separators must match what the receiving
        // side recomputes.
        final String value = "memberId|"+memberId+"|"+timeStamp+ "|" +staticKeyHashTRIM;
        String hash = CommonUtils.sha256Hex(value);

        // The same memberId and timestamp go into the JSON next to the hash so the receiver can
        // rebuild the hashed text. The whole JSON is Base64-encoded before it is added to the URL.
        String queryParams = "{\"memberId\":\""+ memberId +"\",\"timestamp\":\""+ timeStamp +"\",\"hash\":\""+ hash +"\"}";
        final String base64QueryParams = Base64Utils.encode(queryParams);

        newUrl+="/"+base64QueryParams;
        openUrl(newUrl);
    }

    @Override
    public void newResortAdded() {
        // Refreshes the whole contract list. Any exception during the refresh is logged and not
        // rethrown.
        try {
            if(contractRecyclerView!=null){
                if(contractRecyclerView.getAdapter()!=null){
                    contractRecyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        } catch (Exception ex) {
            Logger.logError(TAG, ex.toString());
        }
    }

    @Override
    public void onNavigate(String name, Bundle args) {


        if (name.equals("FINISH_FRAGMENT")) {

            Logger.logDebug(TAG, "ExploreFragment loaded");


            // The status bar colour is restored before the child back stack is popped, so the
            // screen returns with the primary dark colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Status bar color change
                getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }


            getChildFragmentManager().Z0();
        } else if (name.equals("LOAD_SEARCH_RESULT")) {
            // The search result is shown only while resumed. Otherwise the request is dropped.
            if (isResumed()) {
                FragmentManager manager = getChildFragmentManager();
                manager.Z0();

                SearchResultFragment resortFragment = SearchResultFragment.newInstance(args);
                FragmentTransaction transaction = manager.k();
                transaction.u(R.id.child_fragment_container, resortFragment);
                // The back stack name "ttt" is what pops against this entry, so it must stay in
                // step with any caller that pops by that name.
                transaction.addToBackStack("ttt");
                transaction.l();
            }
        }

        // Runs for every navigation name, including ones not handled above.
        homeActivity.setBottomTabVisibility(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results arriving after the host is gone or the fragment is detached are ignored, because
        // the code below needs the application context.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) return;

        if (resultCode == Activity.RESULT_OK) {
            // Request code 3 carries the selected dates as extras in dd/MM/yyyy form.
            if (requestCode == 3) { // date

                if (data != null && data.getExtras().containsKey("CHECK_IN_DATE") && data.getExtras().containsKey("CHECK_OUT_DATE")) {

                        ScreenAnalytics.logScreenSelectDate(activity, false);



                    savedCheckIn = data.getExtras().getString("CHECK_IN_DATE");
                    savedCheckOut = data.getExtras().getString("CHECK_OUT_DATE");

                    String checkInStr = savedCheckIn;
                    String checkOutStr = savedCheckOut;


                    // Only the case where both dates are null clears every filter. If just one is
                    // null, the code takes the else branch.
                    if (checkInStr == null && checkOutStr == null) {

                        checkInDate = "";
                        checkOutDate = "";

                        savedCheckIn = "";
                        savedCheckOut = "";
                        ((ApplicationClass) activity.getApplicationContext()).setMonthFilter("");
                        ((ApplicationClass) activity.getApplicationContext()).setYearFilter("");
                        ((ApplicationClass) activity.getApplicationContext()).setSearchQuery("");
                        ((ApplicationClass) activity.getApplicationContext()).setDateFilter("");
                        searchModel.setCheckinDate("");
                        searchModel.setCheckoutDate("");

                    } else {
                        ((ApplicationClass) activity.getApplicationContext()).setMonthFilter(checkInStr);
                        ((ApplicationClass) activity.getApplicationContext()).setYearFilter(checkOutStr);

                        checkInDate = checkInStr;
                        checkOutDate = checkOutStr;

                        // Analytics gets the unformatted strings together with their pattern, so
                        // this call must stay before the reformat.
                        AnalyticsUtil.trackSingleResortDateChange(AppPreferences.getMemberId(activity),
                                AppPreferences.getMemberPhone(activity),
                                checkInStr,
                                checkOutStr,
                                "dd/MM/yyyy"
                        );

                        // Changes dd/MM/yyyy to d MMM yyyy, which drops the leading zero of the
                        // day and spells the month as an abbreviation.
                        checkInStr = DateUtils2.reformatDate(checkInStr, "dd/MM/yyyy", "d MMM yyyy");
                        checkOutStr = DateUtils2.reformatDate(checkOutStr, "dd/MM/yyyy", "d MMM yyyy");

                        // In circuit mode the search query and date filter keep their earlier
                        // values.
                        if (!circuitMode) {
                            ((ApplicationClass) activity.getApplicationContext()).setSearchQuery(checkInStr);
                            ((ApplicationClass) activity.getApplicationContext()).setDateFilter(checkOutStr);
                        }

                        CleverTapAnalytics.trackDateSelection("Next Clicked on Select Date screen", savedCheckIn, savedCheckOut);
                        searchModel.setCheckinDate(checkInStr);
                        searchModel.setCheckoutDate(checkOutStr);
                    }

                    ((ApplicationClass) activity.getApplicationContext()).getFilterText();

                    // Circuit mode refreshes the summary view, and the other mode refreshes the
                    // detail view.
                    if (circuitMode) {
                        updateSearchSummary();
                    } else {
                        updateSearchDetails();
                    }
                }
            }
        }
    }

}
