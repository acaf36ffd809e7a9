/*
 * Shows the results of a resort availability search and sends a tap on a result either to a resort
 * detail screen or to an availability calendar. onCreate reads the search criteria from the
 * argument bundle: guest counts, dates as dd/MM/yyyy, destination, member type and an optional
 * prefetched response. onCreateView binds the views, fills the header and offer strip, renders any
 * prefetched response through updateUi as request code 113, and asks for a chat token with request
 * code 189. fetchData sends encrypted requests whose successful models come back into updateUi,
 * which retries a failed request once using a token taken from the error's response headers. The
 * chat token fields filled by code 189 feed launchHaptikMessage and the "Chat Bot click" action,
 * and the hosting activity must implement SearchResultCallback.
 */
package co.miderel.mahindraholidays.Fragments;

import ai.haptik.android.wrapper.sdk.HaptikSDK;
import ai.haptik.android.wrapper.sdk.model.Response;
import ai.haptik.android.wrapper.sdk.model.SignupData;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.AvailabilityCalendar;
import co.miderel.mahindraholidays.activities.ReactActivityUpgrade;
import co.miderel.mahindraholidays.activities.ResortDetailActivity;
import co.miderel.mahindraholidays.adapters.SearchResultAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.models.SearchResultModel;
import co.miderel.mahindraholidays.models.haptik.HaptikAuthTokenModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.AppBarStateChangeListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for the search result screen.
 *
 * @see #onCreate(Bundle)
 * @see #onCreateView(LayoutInflater, ViewGroup, Bundle)
 */

public class SearchResultFragment extends BaseFragment implements SearchResultAdapter.SearchResultListener, View.OnClickListener {

    /**
     * Last chat launch message built, a pipe-separated list of the search and refusal details that
     * is handed to the chat SDK.
     */
    String launchMessage = "";
    private final String tag = SearchResultFragment.class.getSimpleName();
    private AppBarLayout appBar;
    private ImageView calendarIcon;
    private SearchResultCallback callback;
    private TextView noResultsText;
    private SearchResultAdapter adapter;
    private TextView dateStartText;
    private TextView dateEndText;
    private TextView checkInDateText;
    private TextView checkOutDateText;
    private TextView visitorsCountText;
    private TextView visitorsCountView;
    private TextView visitorsCountNewView;
    private TextView placeSubHeader;
    private TextView placeCountSubHeader;
    private TextView checkInLabel;
    private TextView checkOutLabel;
    private TextView toLabel;
    private LinearLayout toolbarDetail;
    private RecyclerView resultsList;
    private View rootView;
    private LinearLayoutManager layoutManager;
    private String memberType;
    private String memberTypeName;
    private String checkInDate;
    private String checkOutDate;
    private String destination;
    private String resortId;
    private int adultsCount;
    private int kidsCount;
    private int infantsCount;
    private int totalVisitors;
    private String isResort;
    /**
     * Set to true only when alternates are shown and the first primary resort's avail is not 1;
     * openResortDetail uses it to shift the list position it reports to analytics past the
     * alternates header row.
     */
    private boolean hasAltResults;
    /**
     * Prefetched search response from the arguments, rendered in onCreateView exactly as if
     * request 113 had just returned it.
     */
    private SearchResortsModel serviceResponse;
    /**
     * Allows one retry of request 113 after an error; updateUi clears it before retrying so the
     * retry's own error cannot start a third request.
     */
    private boolean searchRetryAllowed;
    private String personName;
    /**
     * Number of primary resorts in the last response as the server listed them, counting those
     * that have no local database entry.
     */
    private int resortCount;
    /**
     * Set when a primary resort found in the local database has prob 0; it picks the failure
     * rather than the success availability event when the adapter is first built.
     */
    private boolean hasZeroChance;
    private OfferModel offers;
    /**
     * Server totalCount from the last good search response, shown in the header only when there is
     * no destination.
     */
    private int totalResortCount;
    /**
     * Last app bar state that changed the toolbar detail visibility; it starts as EXPANDED so the
     * first HALF state shows the details.
     */
    private AppBarStateChangeListener.State appBarState;
    /**
     * Backing list shared with the adapter. Header rows are mixed in with resort rows, and each
     * response appends to it, skipping resorts already present, so the adapter sees changes after
     * notifyDataSetChanged.
     */
    private ArrayList<SearchResultModel> searchResults;
    private BaseActivity activity;
    private DatabaseHelper resortData;
    /**
     * Formats the header dates as short day name, day and short month in the US locale;
     * onCreateView uppercases the result.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Token hashed with the timestamp for request 113; it starts empty and is replaced by the
     * "token" header of an error response before the retry.
     */
    private String searchToken;
    /**
     * Allows one retry of request 189 after an error; it is reset to true on success and after the
     * second failure, so a later renewal can retry again.
     */
    private boolean authRetryAllowed;
    /**
     * Token hashed with the timestamp for request 189, starting empty and replaced from an error's
     * "token" header like searchToken.
     */
    private String authToken;
    /**
     * Token, hash and timestamp returned by request 189; the token goes into both the signup auth
     * code and the chat launch message.
     */
    private String haptikToken;
    private String haptikTimestamp;
    private String haptikHash;
    /**
     * Membership auth code for the chat signup, built as the chat token, a pipe, then the
     * membership id.
     */
    private String signupAuthCode;
    /**
     * Device id read on each request 189 and put into the signup JSON afterwards.
     */
    private String deviceId;
    /**
     * Set when the chat is tapped before signup data exists; once the token arrives, updateUi
     * clears it and opens the chat.
     */
    private boolean chatRequested;
    private ContractListModel.Data contractData;
    /**
     * Stays null until the first successful request 189; onAction uses it to decide whether the
     * chat can open straight away.
     */
    private SignupData signupData;
    /**
     * Refusal reason and type copied from the first primary resort of a search response; both go
     * into the chat launch message and the reason into the adapter.
     */
    private String refusalReason;
    private String refusalType;
    private boolean prePurchase;
    /**
     * Dates reformatted to dd-MM-yy when the adapter is first built, for the availability
     * analytics events.
     */
    private String checkInFormatted;
    private String checkOutFormatted;

    /**
     * Builds the chat launch message from the current search and the refusal details and passes it
     * to the chat SDK; updateUi calls it once a token arrives for a pending chat request, just
     * before it opens the guest conversation. Dates go from dd/MM/yyyy to yyyy-MM-dd only when
     * they contain a slash, otherwise an empty part is sent.
     */
    private void launchHaptikMessage() {
        // The resort id comes from the application object's selected id, not from this fragment's
        // resortId argument.
        String selectedId = ((ApplicationClass) activity.getApplicationContext()).getSelectedId();
        String checkInDateFormattedServer = "";
        if (!StringUtils.isEmpty(checkInDate) && checkInDate.contains("/")) {
            checkInDateFormattedServer = DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd");
        }
        String checkOutDateFormattedServer = "";
        if (!StringUtils.isEmpty(checkOutDate) && checkOutDate.contains("/")) {
            checkOutDateFormattedServer = DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd");
        }
        String resortName = "";
        try {
            // A selected id that is not a number throws NumberFormatException, which is logged, so
            // the resort name part stays empty.
            resortName = DatabaseHelper.getInstance(activity).getResortName(Integer.parseInt(selectedId));
        } catch (NumberFormatException e) {
            Logger.logError(tag, e.toString());
        }
        String memberId = AppPreferences.getMemberId(activity);
        // Total guests as text, for example 2 adults, 1 kid and 0 infants give "3".
        String guestCount = String.valueOf(adultsCount + kidsCount + infantsCount);
        String personTravelPascalCase = CommonUtils.getPersonTravelPascalCase(personName != null ? personName : "", activity);
        // Fourteen pipe-separated values in a fixed order, ending with member id and chat token;
        // onAction builds the same layout, so a change here should be mirrored there.
        launchMessage = "launchrefusaltype{ api_name:refusal_api, refusal_key_value:" + checkInDateFormattedServer + "|" + checkOutDateFormattedServer + "|" + resortName + "|" + selectedId + "|" + guestCount + "|" + personTravelPascalCase + "|" + refusalReason + "|" + refusalType + "|" + adultsCount + "|" + kidsCount + "|" + infantsCount + "|" + personName + "|" + memberId + "|" + haptikToken + "}";
        HaptikSDK.INSTANCE.setLaunchMessage(launchMessage, false);
        Logger.logDebug(tag, "Haptik ChatBot launch msg prepared");
    }

    /**
     * Opens the screen for a tapped resort. When there is no resort id, the row is not bookable,
     * or the local database does not report booking allowed as "Y", it logs analytics and opens
     * the resort detail screen; otherwise, unless an app update is required, it opens the
     * availability calendar. The position indexes searchResults, header rows included.
     */
    private void openResortDetail(boolean bookable, final String searchedResortId, final int position, String roomAvail) {
        String msg = searchResults.get(position).bannerMessage;
        // Stores "BW" as the method preference before either screen is opened, whichever branch
        // follows.
        AppPreferences.setRMethod(activity, "BW");
        CleverTapAnalytics.trackResortSearchMemberType("Resort View Clicked", checkInDate, checkOutDate, searchResults.get(position).resortName, adultsCount, kidsCount, memberTypeName, msg);
        // A missing or empty booking flag in the local database counts as not bookable, so such
        // resorts always go to the detail screen.
        if (StringUtils.isEmpty(searchedResortId) || !bookable || StringUtils.isEmpty(resortData.getIsBookingAllowed(searchedResortId)) || !resortData.getIsBookingAllowed(searchedResortId).equalsIgnoreCase("Y")) {
            int resortSelectedPosition = position;
            // With the alternates header present, positions past resortCount drop by one so the
            // header row is not counted; for example with resortCount 2, a tap at position 4 is
            // reported as 3.
            if (hasAltResults && (resortSelectedPosition > resortCount))
                resortSelectedPosition = resortSelectedPosition - 1;

            // The alternate event is sent only when a specific resort was searched and a different
            // one was tapped.
            if (resortId != null && !resortId.equals(searchedResortId)) {
                // The resort name is looked up only for a non-empty id, because parseInt would
                // throw on an empty string.
                CleverTapAnalytics.trackResortAlternate("Alternate Resort Selected From Search Results", checkInDate, checkOutDate, searchedResortId, StringUtils.isEmpty(searchedResortId) ? "" : DatabaseHelper.getInstance(activity).getResortName(Integer.parseInt(searchedResortId)), adultsCount, kidsCount, resortSelectedPosition);
            }
            AnalyticsUtil.trackResortDetailsRedirect(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity),
                    "SearchScreen", AppPreferences.getContactApartmentType(activity), CommonUtils.getDeviceId(activity), StringUtils.isEmpty(searchedResortId) ? "" : DatabaseHelper.getInstance(activity).getResortName(Integer.parseInt(searchedResortId)), resortSelectedPosition);
            Intent intent = new Intent(activity, ResortDetailActivity.class);
            intent.putExtra("IS_COMING_FROM_PLAN_YOUR_HOLIDAY", true);
            intent.putExtra("isPrePurchaseData", prePurchase);
            if (StringUtils.isEmpty(checkInDate) || StringUtils.isEmpty(checkOutDate)) {
                // No dates chosen: default to tomorrow for one night
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DATE, 1);
                SimpleDateFormat dateFormatServer = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String defaultCheckIn = dateFormatServer.format(cal.getTime());
                // The second add puts check-out one day after check-in, so a default search is
                // check-in tomorrow and check-out the day after, both as dd/MM/yyyy.
                cal.add(Calendar.DATE, 1);
                dateFormatServer = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                String defaultCheckOut = dateFormatServer.format(cal.getTime());
                intent.putExtra("CHECK_IN_DATE", defaultCheckIn);
                intent.putExtra("CHECK_OUT_DATE", defaultCheckOut);
            } else {
                intent.putExtra("CHECK_IN_DATE", checkInDate);
                intent.putExtra("CHECK_OUT_DATE", checkOutDate);
                // The plan-holiday marker extra is added only when real dates were searched, not
                // for the default dates.
                intent.putExtra("COMING_PLAN_YOUR_HOLIDAY", "COMING_PLAN_YOUR_HOLIDAY");
            }

            if (!StringUtils.isEmpty(searchedResortId)) {
                // RESORT_ID is passed as an int, so the string id must be numeric; an empty id
                // leaves the extra out.
                intent.putExtra("RESORT_ID", Integer.parseInt(searchedResortId));
            }

            intent.putExtra("MEMBER_TYPE", memberType);
            intent.putExtra("TOTAL_ADULTS_COUNT", adultsCount);
            intent.putExtra("TOTAL_KIDS_COUNT", kidsCount);
            intent.putExtra("TOTAL_INFANTS_COUNT", infantsCount);
            intent.putExtra("COMING_FROM", "SearchScreen");
            intent.putExtra("OFFER_ID", "-1");
            intent.putExtra("ROOM_AVAIL", roomAvail);
            // This branch can run from the non-operational dialog's OK button, so the start waits
            // on the fragment still being attached.
            if (isAdded() && activity != null)
                startActivity(intent);
        } else {
            // When an update is required a dialog is shown instead and no calendar opens.
            if (checkUpdateRequired()) {
                return;
            }
            Intent intent = new Intent(activity, AvailabilityCalendar.class);
            // The calendar gets the searched dates as they are, with no default when they are
            // empty.
            intent.putExtra("CHECK_IN_DATE", checkInDate);
            intent.putExtra("CHECK_OUT_DATE", checkOutDate);
            if (!StringUtils.isEmpty(searchedResortId)) {
                intent.putExtra("RESORT_ID", Integer.parseInt(searchedResortId));
            }

            intent.putExtra("MEMBER_TYPE", memberType);
            intent.putExtra("TOTAL_ADULTS_COUNT", adultsCount);
            intent.putExtra("TOTAL_KIDS_COUNT", kidsCount);
            intent.putExtra("TOTAL_INFANTS_COUNT", infantsCount);
            intent.putExtra("OFFER_ID", "-1");
            intent.putExtra("COMING_PLAN_YOUR_HOLIDAY", "COMING_PLAN_YOUR_HOLIDAY");
            intent.putExtra("COMING_FROM", "SearchScreen");
            startActivity(intent);
        }
    }

    /**
     * Shows the compact toolbar details when the app bar collapses and hides them when it expands.
     * A HALF state flips visibility depending on the last recorded state: from collapsed it hides,
     * from expanded it shows, and from HALF nothing changes and the state is not updated. onResume
     * registers it and onPause removes it.
     */
    private AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
            Logger.logVerbose(tag, "onStateChanged");
            Logger.logDebug("STATE", state.name());
            if (state == AppBarStateChangeListener.State.COLLAPSED) {
                toolbarDetail.setVisibility(View.VISIBLE);
                appBarState = state;
            } else if (state == AppBarStateChangeListener.State.HALF) {
                if (appBarState == State.COLLAPSED) {
                    toolbarDetail.setVisibility(View.GONE);
                    appBarState = state;
                } else if (appBarState == State.EXPANDED) {
                    toolbarDetail.setVisibility(View.VISIBLE);
                    appBarState = state;
                }
            } else if (state == AppBarStateChangeListener.State.EXPANDED) {
                toolbarDetail.setVisibility(View.GONE);
                appBarState = state;
            }

        }

        // Offset value changes are only logged.
        @Override
        public void onValueChanged(int value) {
            Logger.logDebug(tag, "onValueChanged");

        }
    };

    /**
     * Looks up the views and attaches click handling to this fragment. It reads destination,
     * resortId, resortData and activity, so it has to run after onAttach and onCreate.
     */
    private void bindViews(View rootView) {
        Logger.logVerbose(tag, "onPause");
        placeCountSubHeader = (TextView) rootView.findViewById(R.id.tv_place_count_sub_header);
        modifyFirstLayout = (LinearLayout) rootView.findViewById(R.id.ll_modify_first);
        modifySecondLayout = (RelativeLayout) rootView.findViewById(R.id.rl_modify_second);
        RelativeLayout modifyNewLayout = (RelativeLayout) rootView.findViewById(R.id.rl_modify_new);
        modifySecondLayout.setOnClickListener(this);
        modifyNewLayout.setOnClickListener(this);
        // The rootView field holds the inner parent view, not the inflated root; the no-network
        // snackbars are anchored to it.
        this.rootView = rootView.findViewById(R.id.root_view_parent);
        this.appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        toolbarDetail = (LinearLayout) rootView.findViewById(R.id.ll_toolbar_detail);
        checkInLabel = (TextView) rootView.findViewById(R.id.tv_check_in);
        checkOutLabel = (TextView) rootView.findViewById(R.id.tv_check_out);
        toLabel = (TextView) rootView.findViewById(R.id.tv_to);
        this.calendarIcon = (ImageView) rootView.findViewById(R.id.iv_calendar);
        placeSubHeader = (TextView) rootView.findViewById(R.id.tv_place_sub_header);
        dateStartText = (TextView) rootView.findViewById(R.id.tv_date_start);
        dateEndText = (TextView) rootView.findViewById(R.id.tv_date_end);
        visitorsCountText = (TextView) rootView.findViewById(R.id.tv_total_visitors_cou);
        checkInDateText = (TextView) rootView.findViewById(R.id.tv_check_in_date);
        checkOutDateText = (TextView) rootView.findViewById(R.id.tv_check_out_date);
        visitorsCountView = (TextView) rootView.findViewById(R.id.tv_visitors_count);
        visitorsCountNewView = (TextView) rootView.findViewById(R.id.tv_visitors_count_new);
        noResultsText = (TextView) rootView.findViewById(R.id.tv_no_matching_results_found);
        resultsList = (RecyclerView) rootView.findViewById(R.id.rv_search_result_list);
        layoutManager = new LinearLayoutManager(activity);
        resultsList.setLayoutManager(layoutManager);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);

        // Both titles show the destination, or the available resorts string when there is none.
        if (!StringUtils.isEmpty(destination)) {
            ((TextView) rootView.findViewById(R.id.tv_search_normal)).setText(destination);
            ((TextView) rootView.findViewById(R.id.tv_search)).setText(destination);
        } else {
            ((TextView) rootView.findViewById(R.id.tv_search_normal)).setText(getString(R.string.available_resorts_pascal));
            ((TextView) rootView.findViewById(R.id.tv_search)).setText(getString(R.string.available_resorts_pascal));
        }

        // A searched resort id replaces the collapsed title with that resort's short name;
        // parseInt throws if the id is not numeric.
        if (!StringUtils.isEmpty(resortId))
            ((TextView) rootView.findViewById(R.id.tv_search)).setText(resortData.getResortShortNameById(Integer.parseInt(resortId)));

        // These taps all end in onClick, which branches on the view id.
        rootView.findViewById(R.id.rl_check_in).setOnClickListener(SearchResultFragment.this);
        rootView.findViewById(R.id.rl_check_out).setOnClickListener(SearchResultFragment.this);
        rootView.findViewById(R.id.rl_visitors).setOnClickListener(SearchResultFragment.this);
        rootView.findViewById(R.id.rl_modify).setOnClickListener(SearchResultFragment.this);
        rootView.findViewById(R.id.iv_back_search_normal).setOnClickListener(SearchResultFragment.this);
        rootView.findViewById(R.id.iv_back_search).setOnClickListener(SearchResultFragment.this);
        rootView.findViewById(R.id.view_details).setOnClickListener(SearchResultFragment.this);
        rootView.findViewById(R.id.rl_offer).setOnClickListener(SearchResultFragment.this);
    }

    /**
     * Returns true and shows an update dialog when the stored booking flow flag equals 3; the
     * dialog's positive action opens the store link and its negative action does nothing. Any
     * exception while reading the flag, such as a missing stored model, is logged and treated as
     * no update required.
     */
    private boolean checkUpdateRequired() {
        boolean isUpdate = false;
        try {
            int flag = AppPreferences.getSystemUpdateModel(getContext()).getData().getBookingFlowUpdateRequired();
            if (flag == 3) {
                CommonUtils.showOkCancelDialog(getString(R.string.please_update_new_version_of_app_to_continue), getContext(), (dialog, which) -> {
                    Uri uri = Uri.parse(getString(R.string.app_play_store_link));
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }, (dialog, which) -> {
                });
                isUpdate = true;
            }
        } catch (Exception e) {
            Logger.logError(tag, e.toString());
        }
        return isUpdate;
    }

    /**
     * Builds the chat signup data from the renewed token, member id and membership id. signupData
     * is assigned before the JSON puts, so a JSONException caught by updateUi still leaves
     * signupData set; the JSONObject puts are why the method declares that exception.
     */
    private void prepareSignupData() throws JSONException {
        signupAuthCode = (haptikToken + "|" + AppPreferences.getMembershipId(getContext()));

        signupData = new SignupData();
        signupData.setAuthCode(signupAuthCode);
        signupData.setAuthId(AppPreferences.getMemberId(getContext()));
        signupData.setSignupType(activity.getString(R.string.haptik_auth_type));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("device_id", deviceId);
        jsonObject.put("secret_key", haptikHash);
        jsonObject.put("current_time", haptikTimestamp);
    }

    /**
     * Sets the field defaults: both retries allowed, both tokens empty, no pending chat and the
     * app bar assumed expanded, in step with how appBarListener reads its first state.
     */
    public SearchResultFragment() {
        // Required empty public constructor
        totalResortCount = 0;
        appBarState = AppBarStateChangeListener.State.EXPANDED;
        searchResults = new ArrayList<>();

        isResort = "";
        hasAltResults = false;
        searchToken = "";
        searchRetryAllowed = true;
        authToken = "";
        authRetryAllowed = true;
        chatRequested = false;
    }

    /**
     * @param haptikBundle arguments for the fragment.
     * @return A new instance of this fragment.
     */
    public static SearchResultFragment newInstance(Bundle haptikBundle) {
        SearchResultFragment fragment = new SearchResultFragment();
        // The bundle is read in onCreate; keys it lacks leave the matching fields at their
        // defaults.
        fragment.setArguments(haptikBundle);
        return fragment;
    }


    /**
     * Sends the server request for the given request code.
     *
     * @param requestCode request code of the call.
     */
    @Override
    public void fetchData(int requestCode) {
        // Sends request 113 (resort search) or 189 (chat token renewal) when the activity is alive
        // and the fragment attached. The progress dialog is shown before the switch, and updateUi
        // hides it once a model is handled.
        Logger.logVerbose(tag, "getData");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            activity.showProgressDialog(getResources().getString(R.string.please_wait));
            switch (requestCode) {
                case 113:
                    // The same timestamp goes into the hash and into the request headers, so the
                    // two must come from one value.
                    String timestampValue = String.valueOf(System.currentTimeMillis());
                    // On the first search the token is still empty, so the hash is made from an
                    // empty token; a retry uses the token from the error headers.
                    String hashValue = CommonUtils.hashWithTokenAndTime(searchToken, timestampValue);
                    String v = String.valueOf(AppPreferences.getContractSeason(activity));
                    // Server dates are yyyy-MM-dd; a date without a slash, or an empty one, is
                    // sent as an empty string.
                    String cIn = (!StringUtils.isEmpty(checkInDate) && checkInDate.contains("/") ? DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd") : "");

                    String cOut = (!StringUtils.isEmpty(checkOutDate) && checkOutDate.contains("/") ? DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd") : "");

                    JsonObject resortBookingParams = RequestPayloads.resortBookingParams(AppPreferences.getMemberId(activity),
                            AppPreferences.getMembershipId(activity),
                            cIn,
                            cOut,
                            String.valueOf(adultsCount),
                            String.valueOf(kidsCount),
                            String.valueOf(infantsCount),
                            memberType,
                            destination,
                            isResort,
                            searchToken,
                            hashValue,
                            (((ApplicationClass) activity.getApplicationContext()).getSelectedId()),
                            v);
                    // A successful model comes back through updateUi with success true and code
                    // 113; errors go to a VolleyErrorListener given this fragment and the same
                    // code.
                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_SEARCH_RESULT_URL,
                            RequestPayloads.jsonHeaders(timestampValue), resortBookingParams.toString(),
                            SearchResortsModel.class,
                            new VolleyErrorListener(this, 113),

                            model -> updateUi(true, 113, model)
                    ));
                    break;
                case 189:
                    timestampValue = String.valueOf(System.currentTimeMillis());
                    // Request 189 reuses the locals but hashes with authToken, the token kept for
                    // renewals.
                    hashValue = CommonUtils.hashWithTokenAndTime(authToken, timestampValue);
                    // The device id is kept in a field because prepareSignupData puts it into the
                    // signup JSON after the response arrives.
                    deviceId = CommonUtils.getDeviceId(activity);

                    JsonObject jsonBody = RequestPayloads.haptikRenewTokenParams(AppPreferences.getMemberId(activity), deviceId, authToken, hashValue);

                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.RENEW_HAPTIK_TOKEN,
                            RequestPayloads.jsonHeaders(timestampValue), jsonBody.toString(),
                            HaptikAuthTokenModel.class,
                            new VolleyErrorListener(this, 189),
                            model -> updateUi(true, 189, model)
                    ));
                    break;
                default:
                    // An unknown code is only logged.
                    Logger.logError(tag, getString(R.string.wrong_case_selection));
            }
        }
    }

    /**
     * Row binding events from the adapter are only logged.
     */
    @Override
    public void onItemBound(int position) {
        Logger.logVerbose(tag, "onViewLoad");
    }


    /**
     * Updates the UI with the result of a server request.
     *
     * @param success     whether the request succeeded.
     * @param requestCode request code of the call.
     * @param object      response model or error.
     */
    @Override
    public void updateUi(boolean success, int requestCode, Object object) {
        // Handles results for codes 113 and 189 when the activity is alive and the fragment
        // attached. An expired password ends handling right after hiding the progress dialog. A
        // result with success false or a null object shows a toast with the object's text, or a
        // generic server error, and hides the dialog.
        Logger.logVerbose(tag, "updateUi");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (CommonUtils.checkPasswordExpired(success, object, activity)) {
                activity.hideProgressDialog();
                return;
            }
            if (success && object != null) {
                switch (requestCode) {
                    case 113:
                        if (success) {
                            if (object instanceof VolleyError) {
                                // Retry once with the token returned by the server
                                searchToken = ((VolleyError) object).networkResponse.headers.get("token");
                                // The flag is cleared before the retry call so that only the first
                                // error triggers another request.
                                if (searchRetryAllowed) {
                                    searchRetryAllowed = false;
                                    fetchData(113);
                                }
                            } else if (object instanceof SearchResortsModel) {
                                SearchResortsModel response = (SearchResortsModel) object;
                                // Only a response with status 1 and non-null data and resorts is
                                // rendered; anything else goes to the empty-state branch below.
                                if (response.status == 1 && response.data != null && response.data.resorts != null) {
                                    DatabaseHelper dataHelper = DatabaseHelper.getInstance(activity);
                                    totalResortCount = response.totalCount;

                                    // The refusal details come from the first primary resort only,
                                    // and keep their earlier values when the list is empty.
                                    if (!response.data.resorts.isEmpty()) {
                                        refusalReason = response.data.resorts.get(0).refusal_reason;
                                        refusalType = response.data.resorts.get(0).refusal_type;
                                    }
                                    SearchResultModel resorts = null;
                                    resortCount = response.data.resorts.size();
                                    for (SearchResortsModel.Resorts resort : response.data.resorts) {
                                        // Each server resort is matched to its local database row;
                                        // resorts with no local row are skipped and never shown.
                                        resorts = dataHelper.getSearchResultForResort(resort.resortid);
                                        if (resorts != null) {
                                            if (resort.prob == 0) {
                                                hasZeroChance = true;
                                            }
                                            if (resorts != null) {
                                                // Server availability, chances, next date, reviews
                                                // and messages overwrite the local row's values
                                                // before it is listed.
                                                resorts.roomAvailable = resort.avail;
                                                resorts.percentChances = resort.prob + "";
                                                resorts.nextAvailableDate = resort.nextAvailableDate;
                                                resorts.reviewsCount = resort.reviewcount;
                                                resorts.availMessage = resort.availMessage;
                                                resorts.bannerMessage = resort.bannerMessage;
                                                try {
                                                    // Adds a space after each comma, so "a,b" becomes
                                                    // "a, b"; a null roomTypes throws, and the exception
                                                    // is logged with the row kept.
                                                    resorts.roomTypes = resorts.roomTypes.replace(",", ", ");
                                                } catch (Exception e) {
                                                    Logger.logError(tag, e.toString());
                                                }
                                                // A resort already in searchResults is not added
                                                // again, so a repeated response does not duplicate
                                                // rows.
                                                boolean flag = false;
                                                for (SearchResultModel searchResultModel : searchResults) {
                                                    if (searchResultModel.resortId == resorts.resortId) {
                                                        flag = true;
                                                        break;
                                                    }
                                                }
                                                if (!flag)
                                                    searchResults.add(resorts);
                                            }
                                        }
                                    }

                                    // Marks where primary rows end, which is where the alternates
                                    // header is inserted later; it includes rows kept from earlier
                                    // responses.
                                    int primaryRowCount = searchResults.size();
                                    boolean changeLocationFlag = false;
                                    if (response.data != null && response.data.altresorts != null) {
                                        // Alternates arrive as groups, each with a Region list of
                                        // resorts, and are flattened in order after the primaries.
                                        for (int j = 0; j < response.data.altresorts.size(); j++) {
                                            if (response.data.altresorts.get(j) != null && response.data.altresorts.get(j).Region != null) {
                                                for (int i = 0; i < response.data.altresorts.get(j).Region.size(); i++) {
                                                    resorts = dataHelper.getSearchResultForResort(response.data.altresorts.get(j).Region.get(i).resortid);
                                                    if (resorts != null) {
                                                        // Alternate rows get availability, chances, next
                                                        // date and reviews but not the avail or banner
                                                        // messages.
                                                        resorts.roomAvailable = response.data.altresorts.get(j).Region.get(i).avail;
                                                        resorts.percentChances = response.data.altresorts.get(j).Region.get(i).prob + "";
                                                        resorts.nextAvailableDate = response.data.altresorts.get(j).Region.get(i).nextAvailableDate;
                                                        resorts.reviewsCount = response.data.altresorts.get(j).Region.get(i).reviewcount;
                                                        try {
                                                            resorts.roomTypes = resorts.roomTypes.replace(",", ", ");
                                                        } catch (Exception e) {
                                                            Logger.logError(tag, e.toString());
                                                        }
                                                        boolean flag = false;
                                                        for (SearchResultModel searchResultModel : searchResults) {
                                                            if (searchResultModel.resortId == resorts.resortId) {
                                                                flag = true;
                                                                break;
                                                            }
                                                        }
                                                        if (!flag) {
                                                            // Set when an alternate is added to a still empty
                                                            // list, meaning no primary resort matched locally.
                                                            if (searchResults.size() == 0) {
                                                                changeLocationFlag = true;
                                                            }
                                                            searchResults.add(resorts);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // When the list began with an alternate, the first row is
                                    // moved to the end, for example [A, B, C] becomes [B, C, A],
                                    // and the header count shows "0 Results".
                                    if (changeLocationFlag && searchResults.size() > 1) {
                                        SearchResultModel firstModel = searchResults.get(0);
                                        searchResults.remove(0);
                                        searchResults.add(firstModel);
                                        placeCountSubHeader.setText("0 Results");
                                    }
                                    // Header rows are inserted only on the first render, while the
                                    // adapter is still null; later responses just refresh the
                                    // list.
                                    if (searchResults.size() != 0) {
                                        if (adapter == null) {
                                            // This branch needs a destination, both dates and at
                                            // least one alternate group; it adds the alternates
                                            // header and then the destination header.
                                            if (!StringUtils.isEmpty(destination) && !StringUtils.isEmpty(checkInDate) && !StringUtils.isEmpty(checkOutDate) && response.data != null && response.data.altresorts != null && response.data.altresorts.size() > 0) {
                                                if (!response.data.resorts.isEmpty()) {
                                                    // Alternates are flagged only when the first primary
                                                    // resort's avail is not 1.
                                                    if (response.data.resorts.get(0).avail != 1) {
                                                        hasAltResults = true;
                                                    }
                                                    // This header counts the rows beyond the primary
                                                    // resorts. With 5 rows and 2 primary resorts it
                                                    // reads "3 Results". It is inserted after the
                                                    // primary resort rows, before the alternates.
                                                    int position = searchResults.size() - primaryRowCount;
                                                    searchResults.add(primaryRowCount, new SearchResultModel(1, "Other Resort(s)", position + " Results", "", "", 0, 0, "", "", "", true, "", "", "Not Available", "Room Not Available"));
                                                }

                                                // If the destination matches a region name from the
                                                // local database it is used as the title as it
                                                // stands, otherwise the title reads "Resort(s) in"
                                                // plus the destination.
                                                List<String> places = new ArrayList<>();
                                                if (resortData.getRegions() != null)
                                                    places.addAll(resortData.getRegions());
                                                boolean isLocation = false;
                                                for (String place : places) {
                                                    if (place.equals(destination)) {
                                                        isLocation = true;
                                                        break;
                                                    }
                                                }
                                                if (!isLocation) {
                                                    placeSubHeader.setText(String.valueOf("Resort(s) in " + destination));
                                                    // Here the count is the server's primary list size,
                                                    // for example 3 primary resorts give "3 Results",
                                                    // whatever the number of alternate rows.
                                                    placeCountSubHeader.setText(String.valueOf(response.data.resorts.size() + " Results"));
                                                    // Inserting at index 0 shifts the alternates header
                                                    // down by one, so it still sits just after the
                                                    // primary rows.
                                                    searchResults.add(0, new SearchResultModel(1, "Resort(s) in " + destination, response.data.resorts.size() + " Results", "", "", 0, 0, "", "", "", true, "", "", "Not Available", "Room Not Available"));
                                                } else {
                                                    placeSubHeader.setText(destination);
                                                    placeCountSubHeader.setText(String.valueOf(response.data.resorts.size() + " Results"));
                                                    searchResults.add(0, new SearchResultModel(1, destination, response.data.resorts.size() + " Results", "", "", 0, 0, "", "", "", true, "", "", "Not Available", "Room Not Available"));
                                                }
                                            } else if (!StringUtils.isEmpty(destination)) {
                                                List<String> places = new ArrayList<>();
                                                if (resortData.getRegions() != null)
                                                    places.addAll(resortData.getRegions());
                                                boolean isLocation = false;
                                                for (String place : places) {
                                                    if (place.equals(destination)) {
                                                        isLocation = true;
                                                        break;
                                                    }
                                                }
                                                if (!isLocation) {
                                                    placeSubHeader.setText(String.valueOf("Resort(s) in " + destination));
                                                    placeCountSubHeader.setText(String.valueOf(searchResults.size() + " Results"));
                                                    searchResults.add(0, new SearchResultModel(1, "Resort(s) in " + destination, searchResults.size() + " Results", "", "", 0, 0, "", "", "", true, "", "", "Not Available", "Room Not Available"));
                                                } else {
                                                    placeSubHeader.setText(destination);
                                                    placeCountSubHeader.setText(String.valueOf(searchResults.size() + " Results"));
                                                    searchResults.add(0, new SearchResultModel(1, destination, searchResults.size() + " Results", "", "", 0, 0, "", "", "", true, "", "", "Not Available", "Room Not Available"));
                                                }
                                            } else {
                                                // With no destination, the analytics flag is whether
                                                // the first row has roomAvailable 0.
                                                AnalyticsUtil.trackSingleResortDestination(AppPreferences.getMemberId(activity), AppPreferences.getMemberPhone(activity), destination, searchResults.get(0).roomAvailable == 0);
                                                placeSubHeader.setText(getString(R.string.available_resorts_pascal));
                                                // The text uses the singular "Result" when
                                                // totalResortCount is 0 or less, for example "0
                                                // Result", while the inserted header row counts the
                                                // list rows instead.
                                                if (totalResortCount > 0) {
                                                    placeCountSubHeader.setText(String.valueOf(totalResortCount + " Results"));
                                                } else {
                                                    placeCountSubHeader.setText(String.valueOf(totalResortCount + " Result"));
                                                }
                                                searchResults.add(0, new SearchResultModel(1, getString(R.string.available_resorts_pascal), searchResults.size() + " Results", "", "", 0, 0, "", "", "", true, "", "", "Not Available", "Room Not Available"));

                                            }
                                        }
                                    }
                                    // An empty list on the first render shows the no-results text
                                    // in place of the list.
                                    if (adapter == null && searchResults.size() == 0) {
                                        noResultsText.setVisibility(View.VISIBLE);
                                        resultsList.setVisibility(View.GONE);
                                    } else {
                                        if (adapter == null) {
                                            // The adapter is built once around searchResults, so
                                            // later changes to that list only need
                                            // notifyDataSetChanged.
                                            adapter = new SearchResultAdapter(this, searchResults, refusalReason, activity, false);
                                            resultsList.setAdapter(adapter);

                                            // Dates become dd-MM-yy only for the availability
                                            // events that follow.
                                            if (!StringUtils.isEmpty(checkInDate))
                                                checkInFormatted = DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "dd-MM-yy");
                                            if (!StringUtils.isEmpty(checkOutDate))
                                                checkOutFormatted = DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "dd-MM-yy");

                                            // The failure event is sent when any listed primary
                                            // resort had prob 0, otherwise the success event; both
                                            // fire only on the first render.
                                            if (hasZeroChance)
                                                AnalyticsUtil.trackResortAvailabilityFailure(AppPreferences.getMemberId(activity), AppPreferences.getMemberPhone(activity), destination, checkInFormatted, checkOutFormatted, memberTypeName,
                                                        String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount));
                                            else
                                                AnalyticsUtil.trackAvailabilitySuccess(AppPreferences.getMemberId(activity), AppPreferences.getMemberPhone(activity), destination, checkInFormatted, checkOutFormatted, memberTypeName,
                                                        String.valueOf(adultsCount), String.valueOf(kidsCount), String.valueOf(infantsCount));
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }

                                } else {
                                    // A rejected or incomplete response hides the list only if
                                    // nothing has been rendered yet; existing results stay on
                                    // screen.
                                    if (adapter == null) {
                                        noResultsText.setVisibility(View.VISIBLE);
                                        resultsList.setVisibility(View.GONE);
                                    }
                                }
                                // The progress dialog is hidden once the search model has been
                                // handled, whether results were shown or not.
                                if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                    getBaseActivity().hideProgressDialog();
                                }
                            }
                        } else {
                            Logger.logVerbose(tag, "Status false");
                            searchToken = "";
                            searchRetryAllowed = true;
                            if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                                getBaseActivity().hideProgressDialog();
                            }
                        }
                        break;
                    case 189:
                        if (success) {
                            if (object instanceof VolleyError) {
                                // Retry once with the token returned by the server
                                authToken = ((VolleyError) object).networkResponse.headers.get("token");
                                // The first error retries with the new token; the second resets
                                // the flag, hides the dialog and shows a server error toast.
                                if (authRetryAllowed) {
                                    authRetryAllowed = false;
                                    fetchData(189);
                                } else {
                                    authRetryAllowed = true;
                                    activity.hideProgressDialog();
                                    ToastUtils.showToast(activity, getString(R.string.server_error_from_api));
                                }
                            } else if (object instanceof HaptikAuthTokenModel) {
                                // Success re-arms the retry so that a later renewal can retry once
                                // again.
                                authRetryAllowed = true;
                                HaptikAuthTokenModel response = (HaptikAuthTokenModel) object;
                                haptikToken = response.token;
                                haptikHash = response.hash;
                                haptikTimestamp = response.timestamp;
                                try {
                                    // A JSONException is printed only; signupData was assigned
                                    // before the JSON was built, so the chat can still open.
                                    prepareSignupData();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // A chat tap made before the token existed is completed here, and
                                // the flag is cleared so it opens once.
                                if (chatRequested) {
                                    chatRequested = false;
                                    launchHaptikMessage();
                                    HaptikSDK.INSTANCE.loadGuestConversation(new Function1<Response, Unit>() {
                                        @Override
                                        public Unit invoke(Response response) {
                                            // The SDK callback shows the response message as a
                                            // toast when loading the conversation fails.
                                            if (!response.getStatus()) {
                                                ToastUtils.showToast(activity, response.getMessage());
                                            }
                                            return null;
                                        }
                                    });
                                }
                                // Hidden only after a token model; an error that triggered a retry
                                // leaves the dialog for the retry's result.
                                activity.hideProgressDialog();
                            }
                        }
                        break;
                    default:
                        Logger.logError(tag, getString(R.string.wrong_case_selection));
                }
            } else {
                // Failed or empty results land here; the toast shows the object's text, or a
                // generic server error when it is null.
                if (activity != null && !activity.isFinishing()) {
                    ToastUtils.showToast(activity, object != null ? object.toString() : getString(R.string.server_error_from_api));
                    activity.hideProgressDialog();
                }
            }
        }
    }

    /**
     * Handles a click on a resort of the result list.
     *
     * @param bookable whether the resort can be booked through the availability calendar.
     */
    @Override
    public void onRoomAction(boolean bookable, String searchedResortId, String RoomAction, int position, String roomAvail) {
        // Handles a tap on a resort row. Offline, a snackbar in the light font is shown and
        // nothing opens. If the local database holds a non-operational message for the resort, it
        // is shown in an HTML dialog and the resort opens only after OK; otherwise it opens
        // directly.
        Logger.logVerbose(tag, "onViewClick");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded()) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                Snackbar snackbar = Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                View view = snackbar.getView();
                final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                ((TextView) view.findViewById(R.id.snackbar_text)).setTypeface(typeface);
                snackbar.show();
            } else {
                String resortNonOperationalMsg = resortData.getNonOperationalMessage(searchedResortId);
                if (resortNonOperationalMsg != null && !resortNonOperationalMsg.isEmpty()) {
                    CommonUtils.showSingleButtonHtmlDialog(resortNonOperationalMsg, getResources().getString(R.string.ok), activity, (dialog, which) -> {
                        openResortDetail(bookable, searchedResortId, position, roomAvail);
                    });
                } else {
                    openResortDetail(bookable, searchedResortId, position, roomAvail);
                }
            }
        }
    }

    /**
     * The context is cast to BaseActivity, so a host of another type throws ClassCastException; a
     * host that does not implement SearchResultCallback gets a RuntimeException with an
     * explanatory message. onCreate relies on activity being set here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logVerbose(tag, "onAttach");
        activity = (BaseActivity) context;

        if (context instanceof SearchResultCallback)
            this.callback = (SearchResultCallback) context;
        else {

            String errorMessage = context.toString() + " " + context.getString(R.string.must_implement_on_searchResultFragmentCallback);

            Logger.logError(tag, errorMessage);
            throw new RuntimeException(errorMessage);
        }
    }

    /**
     * Runs only while the activity is alive, the fragment attached and a callback set. Back taps
     * send "FINISH_FRAGMENT" to the host. Date, guest and modify taps log a modify-search event
     * and then send the same event, or show a snackbar when offline. The offer tap opens the
     * offers screen only when offers exist, and the details tap expands the toolbar.
     */
    @Override
    public void onClick(View view) {
        Logger.logVerbose(tag, "onClick");
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && isAdded() && callback != null) {
            switch (view.getId()) {
                case R.id.iv_back_search:
                case R.id.iv_back_search_normal:
                    callback.onFragmentEvent("FINISH_FRAGMENT", null);
                    break;
                case R.id.rl_check_in:
                case R.id.rl_check_out:
                case R.id.rl_modify:
                case R.id.rl_modify_new:
                case R.id.rl_visitors:
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        Snackbar snackbar = Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
                        View snackbarView = snackbar.getView();
                        final Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Light.ttf");
                        ((TextView) snackbarView.findViewById(R.id.snackbar_text)).setTypeface(typeface);
                        snackbar.show();
                    } else {
                        AnalyticsUtil.trackModifySearch(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity),
                                destination, DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "dd-MM-yy"),
                                DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "dd-MM-yy"), String.valueOf(adultsCount), String.valueOf(kidsCount),
                                String.valueOf(infantsCount), CommonUtils.getPersonTravelValueForLabel(personName, activity), AppPreferences.getContactApartmentType(activity));
                        callback.onFragmentEvent("FINISH_FRAGMENT", null);
                    }
                    break;
                case R.id.rl_offer:
                    // offers is loaded in onCreateView, so this tap relies on the view having been
                    // created.
                    if (offers != null && offers.data.Offers.size() > 0) {
                        Intent intent = new Intent(activity, AvailOfferActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.view_details:
                    expandToolbar();
                    break;
                default:
                    Logger.logError("TAG", getString(R.string.wrong_case_selection));
            }
        }
    }

    /**
     * Copies each argument only when its key is present, so missing guest counts stay 0 and
     * missing strings stay null. activity must already be set by onAttach, since the member type
     * label and resortData use it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(tag, "onCreate");
        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey("TOTAL_ADULTS_COUNT")) {
            adultsCount = bundle.getInt("TOTAL_ADULTS_COUNT");
        }
        if (bundle != null && bundle.containsKey("TOTAL_KIDS_COUNT")) {
            kidsCount = bundle.getInt("TOTAL_KIDS_COUNT");
        }
        if (bundle != null && bundle.containsKey("TOTAL_INFANTS_COUNT")) {
            infantsCount = bundle.getInt("TOTAL_INFANTS_COUNT");
        }
        if (bundle != null && bundle.containsKey("PERSON_TRAVELLING_NAME")) {
            personName = bundle.getString("PERSON_TRAVELLING_NAME");
        }

        if (bundle != null && bundle.containsKey("RESORT_ID")) {
            resortId = bundle.getString("RESORT_ID");
        }
        totalVisitors = adultsCount + kidsCount + infantsCount;
        // The member type check uses the first contract of the stored contract list, when the list
        // and its data exist.
        if (AppPreferences.getContractListModel(getContext()) != null)
            if (AppPreferences.getContractListModel(getContext()).data != null)
                contractData = AppPreferences.getContractListModel(getContext()).data.get(0);
        // For a non-INDIVIDUAL membership with the sale posted flag "True", a MEMBER_TYPE of "45"
        // is replaced by "5052" with its label from a string resource; any other value, and every
        // other membership, keeps the passed type and derives the label from it.
        if (contractData != null && contractData.getMembershipType() != null && !contractData.getMembershipType().equalsIgnoreCase("INDIVIDUAL") && contractData.getSalePostedFlag() != null && contractData.getSalePostedFlag().equalsIgnoreCase("True")) {
            if (bundle != null && bundle.containsKey("MEMBER_TYPE")) {
                if (bundle.getString("MEMBER_TYPE").equals("45")) {
                    memberType = "5052";
                    memberTypeName = CommonUtils.getPersonTravelSearchValue(getResources().getString(R.string.member_user1_text), activity);
                } else {
                    memberType = bundle.getString("MEMBER_TYPE");
                    memberTypeName = CommonUtils.getPersonTravelValueForLabel(memberType, activity);
                }
            }
        } else {
            if (bundle != null && bundle.containsKey("MEMBER_TYPE")) {
                memberType = bundle.getString("MEMBER_TYPE");
                memberTypeName = CommonUtils.getPersonTravelValueForLabel(memberType, activity);
            }
        }


        if (bundle != null && bundle.containsKey("CHECK_IN_DATE")) {
            checkInDate = bundle.getString("CHECK_IN_DATE");
        }

        if (bundle != null && bundle.containsKey("CHECK_OUT_DATE")) {
            checkOutDate = bundle.getString("CHECK_OUT_DATE");
        }

        if (bundle != null && bundle.containsKey("DESTINATION_PLACE")) {
            destination = bundle.getString("DESTINATION_PLACE");
        }

        if (bundle != null && bundle.containsKey("SERVICE_RESPONSE")) {
            serviceResponse = (SearchResortsModel) bundle.getSerializable("SERVICE_RESPONSE");
        }

        if (bundle != null && bundle.containsKey("isPrePurchaseData")) {
            prePurchase = bundle.getBoolean("isPrePurchaseData", false);
        }

        if (bundle != null && bundle.containsKey("IS_RESORT")) {
            isResort = bundle.getString("IS_RESORT");
        }
        // resortData and the date format must be set here, because bindViews and onCreateView use
        // them right away.
        resortData = DatabaseHelper.getInstance(activity);
        dateFormat = new SimpleDateFormat("E, d MMM", Locale.US);
    }

    /**
     * Default required UI and onClick events are declared here.
     *
     * @param inflater           Mandatory layout inflater for inflating the views.
     * @param container          Mandatory viewGroup instance for getting group.
     * @param savedInstanceState Mandatory bundle instance for getting state.
     * @return Mandatory view for this layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null inflater returns a null view with nothing bound. Otherwise the order matters:
        // bindViews must run before the offer, guest and date views are filled, and the prefetched
        // response is rendered before the token request starts.
        Logger.logVerbose(tag, "onCreateView");
        View rootView = null;
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.fragment_search_result, container, false);
            bindViews(rootView);
            // Offer strip: none shows the no-offer text, one shows its title, and more show the
            // first title plus the remaining count, for example 3 offers give "2 " followed by the
            // more-offers text.
            offers = resortData.fetchAllOffers();
            if (offers.data.Offers.size() == 0) {
                ((TextView) rootView.findViewById(R.id.tv_offer_info1)).setText(getResources().getString(R.string.no_offer));
                ((TextView) rootView.findViewById(R.id.tv_offer_info2)).setText("");
            } else if (offers.data.Offers.size() == 1) {
                ((TextView) rootView.findViewById(R.id.tv_offer_info1)).setText(offers.data.Offers.get(0).OfferTitle);
                ((TextView) rootView.findViewById(R.id.tv_offer_info2)).setText("");

            } else {
                ((TextView) rootView.findViewById(R.id.tv_offer_info1)).setText(offers.data.Offers.get(0).OfferTitle);
                String offercount = (offers.data.Offers.size() - 1) + " " + getResources().getString(R.string.more_offers);
                ((TextView) rootView.findViewById(R.id.tv_offer_info2)).setText(offercount);

            }
            // The total guest count is shown in all three guest views, including the collapsed and
            // modify layouts.
            totalVisitors = adultsCount + kidsCount + infantsCount;
            visitorsCountText.setText(String.valueOf(totalVisitors));
            visitorsCountView.setText(String.valueOf(totalVisitors));
            visitorsCountNewView.setText(String.valueOf(totalVisitors));

            // One Calendar is reused for both dates, each parsed from dd/MM/yyyy.
            Calendar cal = Calendar.getInstance();
            if (!StringUtils.isEmpty(checkInDate)) {
                toLabel.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                checkInLabel.setVisibility(View.VISIBLE);

                cal.setTime(DateUtils2.parseDate("dd/MM/yyyy", checkInDate));
                checkInDateText.setText(dateFormat.format(cal.getTime()).toUpperCase());
                dateStartText.setText(dateFormat.format(cal.getTime()).toUpperCase());
            } else {
                toLabel.setVisibility(View.GONE);
                calendarIcon.setVisibility(View.GONE);
                checkInLabel.setVisibility(View.GONE);
                checkInDateText.setText("");
            }

            if (!StringUtils.isEmpty(checkOutDate)) {
                // This block runs after the check-in block, so a missing check-out hides the "to"
                // label and calendar icon even when check-in is set.
                toLabel.setVisibility(View.VISIBLE);
                calendarIcon.setVisibility(View.VISIBLE);
                checkOutLabel.setVisibility(View.VISIBLE);
                cal.setTime(DateUtils2.parseDate("dd/MM/yyyy", checkOutDate));
                checkOutDateText.setText(dateFormat.format(cal.getTime()).toUpperCase());
                dateEndText.setText(dateFormat.format(cal.getTime()).toUpperCase());
            } else {
                toLabel.setVisibility(View.GONE);
                checkOutLabel.setVisibility(View.GONE);
                checkOutDateText.setText("");
                calendarIcon.setVisibility(View.GONE);
            }

            // Both dates present show the first modify layout; otherwise the second one, which
            // offers setting dates.
            if (!StringUtils.isEmpty(checkInDate) && !StringUtils.isEmpty(checkOutDate)) {
                modifyFirstLayout.setVisibility(View.VISIBLE);
                modifySecondLayout.setVisibility(View.GONE);
            } else {
                modifyFirstLayout.setVisibility(View.GONE);
                modifySecondLayout.setVisibility(View.VISIBLE);
            }

            // The prefetched response builds the first adapter and headers with no network call
            // for the search itself.
            if (serviceResponse != null) {
                updateUi(true, 113, serviceResponse);
            }

            // The chat token is requested up front so a later chat tap can open without waiting.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                fetchData(189);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.no_internet_connection));
            }
        }
        return rootView;
    }

    /**
     * Set in bindViews; they switch visibility depending on whether both dates were searched.
     */
    private RelativeLayout modifySecondLayout;
    private LinearLayout modifyFirstLayout;

    /**
     * The app bar listener is removed while paused so toolbar changes are tracked only while the
     * screen is in front.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logVerbose(tag, "onPause");
        ScreenAnalytics.logScreenSearchResult(activity, false);

        appBar.removeOnOffsetChangedListener(appBarListener);
    }

    /**
     * Registering here needs appBar from bindViews, so the view must already exist when the
     * fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.logVerbose(tag, "onResume");
        ScreenAnalytics.logScreenSearchResult(activity, true);

        appBar.addOnOffsetChangedListener(appBarListener);
    }

    /**
     * Handles adapter actions. "Chat Bot click" opens the chat at once when signup data exists, or
     * requests a token and marks the chat as pending; "upgrademembership" logs the upgrade click
     * and opens the upgrade screen.
     */
    @Override
    public void onAction(String string) {
        switch (string) {
            case "Chat Bot click":
                if (!activity.isDestroyed() && !activity.isFinishing()) {
                    if (signupData == null) {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            chatRequested = true;
                            fetchData(189);
                        } else {
                            ToastUtils.showToast(activity, activity.getString(R.string.no_internet_connection));
                        }
                        // The chat then opens from updateUi when the token arrives, not from here.
                        return;
                    }

                    String selectedId = ((ApplicationClass) activity.getApplicationContext()).getSelectedId();
                    String checkInDateFormattedServer = "";
                    if (!StringUtils.isEmpty(checkInDate) && checkInDate.contains("/")) {
                        checkInDateFormattedServer = DateUtils2.reformatDate(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd");
                    }
                    String checkOutDateFormattedServer = "";
                    if (!StringUtils.isEmpty(checkOutDate) && checkOutDate.contains("/")) {
                        checkOutDateFormattedServer = DateUtils2.reformatDate(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd");
                    }
                    String resortName = "";
                    try {
                        resortName = DatabaseHelper.getInstance(activity).getResortName(Integer.parseInt(selectedId));
                    } catch (NumberFormatException e) {
                        Logger.logError(tag, e.toString());
                    }
                    // Commas are stripped from the resort name because the message itself uses a
                    // comma to separate its two keys.
                    if (resortName != null && resortName.contains(",")) {
                        resortName = resortName.replace(",", "");
                    }
                    String memberId = AppPreferences.getMemberId(activity);
                    String guestCount = String.valueOf(adultsCount + kidsCount + infantsCount);
                    String personTravelPascalCase = CommonUtils.getPersonTravelPascalCase(personName != null ? personName : "", activity);
                    // The chat opens only when the id, dates, resort name, guest text, traveller
                    // name and both refusal fields are non-empty; otherwise a snackbar shows a
                    // server error.
                    if (!StringUtils.isEmpty(selectedId) && !StringUtils.isEmpty(checkInDateFormattedServer)
                            && !StringUtils.isEmpty(checkOutDateFormattedServer) && !StringUtils.isEmpty(resortName)
                            && !StringUtils.isEmpty(guestCount) && !StringUtils.isEmpty(personTravelPascalCase)
                            && !StringUtils.isEmpty(refusalReason) && !StringUtils.isEmpty(refusalType)
                            && !StringUtils.isEmpty(String.valueOf(adultsCount))
                            && !StringUtils.isEmpty(String.valueOf(kidsCount))
                            && !StringUtils.isEmpty(String.valueOf(infantsCount))
                            && !StringUtils.isEmpty(String.valueOf(personName))) {
                        // Same fourteen-part layout as launchHaptikMessage, except that the resort
                        // name here has no commas.
                        launchMessage = "launchrefusaltype{ api_name:refusal_api, refusal_key_value:" + checkInDateFormattedServer + "|" + checkOutDateFormattedServer + "|" + resortName + "|" + selectedId + "|" + guestCount + "|" + personTravelPascalCase + "|" + refusalReason + "|" + refusalType + "|" + adultsCount + "|" + kidsCount + "|" + infantsCount + "|" + personName + "|" + memberId + "|" + haptikToken + "}";
                        Logger.logDebug(tag, "Haptik ChatBot launch msg prepared");
                        HaptikSDK.INSTANCE.setLaunchMessage(launchMessage, false);
                        HaptikSDK.INSTANCE.loadGuestConversation(new Function1<Response, Unit>() {
                            @Override
                            public Unit invoke(Response response) {
                                if (!response.getStatus()) {
                                    ToastUtils.showToast(activity, response.getMessage());
                                }
                                return null;
                            }
                        });
                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
                    }
                }
                break;
            case "upgrademembership":
                CleverTapAnalytics.trackUpgradeClicked("BW");
                // The upgrade screen is told it was opened from UpgradeMembership.
                Intent intent = new Intent(activity, ReactActivityUpgrade.class);
                intent.putExtra("comingFrom", "UpgradeMembership");
                startActivity(intent);
                break;
            default:
                // An unknown action is only logged.
                Logger.logDebug(tag, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Fully expands the app bar by setting the behavior's offset to 0, scrolls the list back to
     * the first row and hides the compact toolbar details. Without a behavior on the layout params
     * nothing changes.
     */
    public void expandToolbar() {
        Logger.logVerbose(tag, "expandToolbar");
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBar.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) layoutParams.getBehavior();
        if (behavior != null) {
            behavior.setTopAndBottomOffset(0);
            resultsList.smoothScrollToPosition(0);
            toolbarDetail.setVisibility(View.GONE);
        }
    }

    /**
     * The host activity must implement this, or onAttach throws.
     */
    public interface SearchResultCallback {
        /**
         * The shown code sends only "FINISH_FRAGMENT", always with null event data.
         */
        public void onFragmentEvent(String eventName, Bundle eventData);
    }
}
