package co.miderel.mahindraholidays.Fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.CalendarBoundariesModel;
import co.miderel.mahindraholidays.models.CircuitResortModel;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.ExperianceZoneModel;
import co.miderel.mahindraholidays.models.GetAllNotificationModel;
import co.miderel.mahindraholidays.models.HFRPStaticDynamicContentModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.RoomTypePaxModel;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.models.ShowResortRedirectionModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import com.clevertap.android.sdk.InboxMessageListener;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.facebook.shimmer.ShimmerFrameLayout;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.Base64Utils;
import core.common.util.StringUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

public class ExploreFragment extends BaseFragment implements ContractListAdapter.ContractClickListener, ReshapeDemandAdapter.ReshapeDemandListener, View.OnClickListener, SearchFragment.OfferClickListener, CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener, InboxMessageListener {


    private static final String TAG = ExploreFragment.class.getSimpleName();
    /**
     * This field is static, so the search summary is shared by every instance of the fragment and
     * outlives any single one.
     */
    private static ShowResortModel searchModel = new ShowResortModel();


    /**
     * The search defaults to two adults and no kids or infants until a user choice or a deep link
     * replaces these values.
     */
    private int adultsCount = 2;
    private int kidsCount = 0;
    private int infantsCount = 0;
    private String checkInDate = "", checkOutDate = "";
    private String memberType = "45";
    private String destination = "";
    private String eligibleFlag = "";
    private String resortId = "";
    private String filterCategory = "";
    private String savedCheckIn = "", savedCheckOut = "";
    private String lastQuery = "";

    private String authToken = "";
    private View footerView;
    private View contentView;
    private OfferModel offerModel;
    private TextView checkoutText;
    private TextView departureText;
    private TextView filterLabel;
    private TextView offerDescSpoText;
    private TextView offerCountView, offerInfo2SpoText, countText;
    private ImageView expandIcon;
    private ImageView backIcon;
    private ImageView adultsIcon2;
    private ExploreListener listener;
    private HomeActivity homeActivity;
    private View offerLayout;
    private ShimmerFrameLayout shimmerLayout;
    private ShowResortRedirectionModel redirectionModel;
    private String bannerMessage;
    private String circuitToken, calendarKey;
    private boolean isAdultOnly;
    private BaseActivity activity;
    private boolean isAnyResort2 = false;

    private boolean isFirstLoad;

    private void openSearchResults2(SearchResortsModel response) {

        if (!StringUtils.isEmpty(checkInDate)) {
            DateUtils2.convertDateFormat(checkInDate, "dd/MM/yyyy", "dd-MM-yy");
        }
        if (!StringUtils.isEmpty(checkOutDate)) {
            DateUtils2.convertDateFormat(checkOutDate, "dd/MM/yyyy", "dd-MM-yy");
        }
        Bundle bundle = new Bundle();
        bundle.putInt("TOTAL_ADULTS_COUNT", adultsCount);
        bundle.putInt("TOTAL_KIDS_COUNT", kidsCount);
        bundle.putInt("TOTAL_INFANTS_COUNT", infantsCount);
        bundle.putString("MEMBER_TYPE", memberType);
        bundle.putString("CHECK_IN_DATE", checkInDate);
        bundle.putString("CHECK_OUT_DATE", checkOutDate);
        bundle.putString("DESTINATION_PLACE", destination);
        if (!StringUtils.isEmpty(resortId)) {
            bundle.putString("RESORT_ID", resortId);
        }
        bundle.putSerializable("SERVICE_RESPONSE", response);
        bundle.putString("PERSON_TRAVELLING_NAME", memberType);
        bundle.putString("IS_RESORT", eligibleFlag);

        // Navigation happens only when a listener is attached. The bottom tabs are shown again for
        // the results screen.
        if (listener != null) {
            onNavigate("LOAD_SEARCH_RESULT", bundle);
            homeActivity.setBottomTabVisibility(true);
        }
    }

    /**
     * This is the method to build deep link for PUSH Notification deep linking
     */
    private String buildNotificationLink(String destinationName) {
        /* Creating Notification Model for StringBuilding */
        ShowResortRedirectionModel model = new ShowResortRedirectionModel();
        model.setNotificationType("showResorts");
        model.setAdults(String.valueOf(adultsCount));
        model.setKids(String.valueOf(kidsCount));
        model.setInfants(String.valueOf(infantsCount));

        if (!StringUtils.isEmpty(checkInDate)) {
            // Dates are held as dd/MM/yyyy but sent as yyyy-MM-dd. For example, "01/05/2024"
            // becomes "2024-05-01". Empty dates are left unset on the model.
            String checkinDate = DateUtils2.convertDateFormat(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd");
            model.setCheckIn(checkinDate);
        }
        if (!StringUtils.isEmpty(checkOutDate)) {
            String checkoutDate = DateUtils2.convertDateFormat(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd");
            model.setCheckOut(checkoutDate);
        }

        model.setDestination(destinationName);
        // The resort id is looked up only when the eligibility flag is "YES", compared ignoring
        // case. The lookup result must be numeric for parseInt; otherwise the id is 0.
        model.setIsResortId(eligibleFlag.equalsIgnoreCase("YES") ? Integer.parseInt(DatabaseHelper.getInstance(getContext()).getResortIdByName(destinationName)) : 0);
        // When no filter category has been chosen, "45" is sent regardless of the current member
        // type.
        model.setPersonTravelling(filterCategory.isEmpty() ? "45" : memberType);

        String payload = model.getPayload(); //Current Payload
        /* Encode the Payload */
        String enCodedPayload = Base64Utils.encode(payload);
        Logger.info("encrption Payload", payload);

        // The payload is Base64-encoded and appended after the "&notificationInfo_" marker, so
        // whatever parses the link must split on that marker and decode the rest.
        return "resortapp://payload" + "&notificationInfo_" + enCodedPayload;
    }

    @Override
    public void fetchData(int from) {
        Logger.debug(TAG, "getData");
        // Requests are only queued while the fragment is attached and its activity is alive, so
        // getString and the preference reads below have a valid context.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        // Each case number is also passed to VolleyErrorListener and updateUi. The same number
        // ties a response or failure back to the request that produced it.
        switch (from) {

            case 17:

                JSONObject contractObj = RequestPayloads.contractListRequest(AppPreferences.getMemberId(activity));
                String contracPayload = contractObj.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.defaultHeaders(activity), contracPayload, ContractListModel.class,
                        new VolleyErrorListener(this, 17),
                        model -> updateUi(true, 17, model)));
                break;
            case 40:
                AnalyticsEvents.logRoomTypeAxsRequest(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity));
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_ROOM_TYPE_PAX, RequestPayloads.defaultHeaders(activity), "", RoomTypePaxModel.class,
                        new VolleyErrorListener(this, 40), model -> updateUi(true, 40, model)));
                break;
            case 113:

                // With a destination, a plain wait dialog is shown. Without one, the dialog
                // reports how many resort ids the local database holds, for example "searching
                // across 120 resorts". No dialog is shown if that list is null.
                if (!StringUtils.isEmpty(destination)) {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()) {
                        activity.showProgressDialog(getString(R.string.please_wait));
                    }
                } else {
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isAdded()
                            && DatabaseHelper.getInstance(activity).getAllResortIds() != null) {
                        int resorts = DatabaseHelper.getInstance(activity).getAllResortIds().size();
                        activity.showProgressDialog(getString(R.string.searching_across) + resorts + getString(R.string.resorts_text));
                    }
                }

                String checkInDate2 = "";
                String checkOutDate2 = "";
                if (!StringUtils.isEmpty(checkInDate)) {
                    checkInDate2 = DateUtils2.convertDateFormat(checkInDate, "dd/MM/yyyy", "yyyy-MM-dd");
                }
                if (!StringUtils.isEmpty(checkOutDate)) {
                    checkOutDate2 = DateUtils2.convertDateFormat(checkOutDate, "dd/MM/yyyy", "yyyy-MM-dd");
                }

                // The same timestamp is used to build the signature and the request headers. Both
                // must come from this one value, or the two would not match.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String sigRequest = CommonUtils.generateSignature(circuitToken, timeStamp);
                String deviceId = String.valueOf(AppPreferences.getDeviceId(activity));
                String payload = "";
                // "All Available Resorts" is a display label, not a real destination. It is
                // cleared so the request searches without a destination filter; this also changes
                // the field for later calls.
                if (destination.equalsIgnoreCase("All Available Resorts")) {
                    destination = "";
                }
                // On the first load after a deep link, the redirection model overrides the typed
                // search: its dates arrive as yyyy-MM-dd and are converted back to dd/MM/yyyy so
                // the fields stay in the format the rest of the fragment uses. For example,
                // "2024-05-01" becomes "01/05/2024". Its counts are parsed with Integer.parseInt,
                // so adults, kids and infants must be numeric strings there.
                if (isFirstLoad) {
                    if (!StringUtils.isEmpty(redirectionModel.getCheckIn())) {
                        checkInDate2 = redirectionModel.getCheckIn();
                        checkInDate = DateUtils2.convertDateFormat(checkInDate2, "yyyy-MM-dd", "dd/MM/yyyy");
                    }
                    if (!StringUtils.isEmpty(redirectionModel.getCheckOut())) {
                        checkOutDate2 = redirectionModel.getCheckOut();
                        checkOutDate = DateUtils2.convertDateFormat(checkOutDate2, "yyyy-MM-dd", "dd/MM/yyyy");
                    }
                    adultsCount = Integer.parseInt(redirectionModel.getAdults());
                    kidsCount = Integer.parseInt(redirectionModel.getKids());
                    infantsCount = Integer.parseInt(redirectionModel.getInfants());
                    destination = redirectionModel.getDestination();
                    // The saved dates are taken after the override, so they hold the deep-link
                    // dates rather than the ones typed earlier.
                    savedCheckIn = checkInDate;
                    savedCheckOut = checkOutDate;
                    resortId = String.valueOf(redirectionModel.getIsResortId());

                    // The search model displays dates as "d MMM yyyy". For example, "01/05/2024"
                    // becomes "1 May 2024".
                    searchModel.setCheckinDate(DateUtils2.convertDateFormat(checkInDate, "dd/MM/yyyy", "d MMM yyyy"));
                    searchModel.setCheckoutDate(DateUtils2.convertDateFormat(checkOutDate, "dd/MM/yyyy", "d MMM yyyy"));
                    searchModel.setDestination(destination);
                    searchModel.setAdults(String.valueOf(adultsCount));
                    searchModel.setChildrens(String.valueOf(kidsCount));
                    filterCategory = CommonUtils.getMemberTravelLabel(memberType, getContext());
                    ((ApplicationClass) activity.getApplicationContext()).setMemberTravel(filterCategory);
                    searchModel.setMemberTravel(filterCategory + " " + getString(R.string.travelling_text));
                    searchModel.setResortId(resortId);
                    ((ApplicationClass) activity.getApplicationContext()).setResortId(resortId);
                    ((ApplicationClass) activity.getApplicationContext()).setDestination(destination);
                    updateSearchDetails();
                    // A non-zero resort id from the redirection marks the search as
                    // resort-specific. The flag is set on both the fragment and the application so
                    // later screens read the same value.
                    if (redirectionModel.getIsResortId() != 0) {
                        eligibleFlag = "Yes";
                        ((ApplicationClass) activity.getApplicationContext()).setIsResort("Yes");
                    } else {
                        eligibleFlag = "No";
                        ((ApplicationClass) activity.getApplicationContext()).setIsResort("No");
                    }

                    // The deep-link search resolves the resort id from the destination name in the
                    // local database. The other branches use the id held by the application
                    // instead.
                    JSONObject deeplinkObject = RequestPayloads.searchResortsRequest(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), checkInDate2,
                            checkOutDate2, "" + adultsCount, "" + kidsCount, "" + infantsCount, memberType, destination, eligibleFlag, circuitToken, sigRequest,
                            DatabaseHelper.getInstance(activity).getResortIdByName(destination), deviceId);
                    payload = deeplinkObject.toString();
                } else {
                    // An any-resort search sends empty dates, destination and eligibility, so only
                    // the party size, member type and selected id narrow the result.
                    if (isAnyResort2) {
                        payload = RequestPayloads.searchResortsRequest(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), "", "", "" + adultsCount, "" + kidsCount, "" + infantsCount, memberType, "", "", circuitToken, sigRequest,
                                ((ApplicationClass) activity.getApplicationContext()).getSelectedId(), deviceId).toString();
                    } else {
                        payload = RequestPayloads.searchResortsRequest(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity), checkInDate2,
                                checkOutDate2, "" + adultsCount, "" + kidsCount, "" + infantsCount, memberType, destination, eligibleFlag, circuitToken, sigRequest,
                                ((ApplicationClass) activity.getApplicationContext()).getSelectedId(), deviceId).toString();
                    }
                }

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_SEARCH_RESULT_URL,
                        RequestPayloads.headersWithTimestamp(timeStamp), payload, SearchResortsModel.class,
                        new VolleyErrorListener(this, 113),
                        model -> updateUi(true, 113, model)));

                break;
            case 172:
                String timeStamp4 = String.valueOf(System.currentTimeMillis());
                String sigRequest4 = CommonUtils.generateSignature(authToken, timeStamp4);
                JSONObject jsonObject4 = RequestPayloads.staticDynamicContentRequest(authToken, sigRequest4, "");
                String requestName4 = jsonObject4.toString();

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_STATIC_DYNAMIC_CONTENT,
                        RequestPayloads.headersWithTimestamp(timeStamp4), requestName4, HFRPStaticDynamicContentModel.class,
                        new VolleyErrorListener(this, 172),
                        model -> updateUi(true, 172, model)));
                break;
            case 205:
                String timeStamp6 = String.valueOf(System.currentTimeMillis());
                String sigRequest6 = CommonUtils.generateSignature(authToken, timeStamp6);
                JSONObject jsonObject6 = RequestPayloads.circuitResortsRequest(authToken, sigRequest6);
                String requestName6 = jsonObject6.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CIRCUIT_RESORT_LIST,
                        RequestPayloads.headersWithTimestamp(timeStamp6), requestName6, CircuitResortModel.class,
                        new VolleyErrorListener(this, 205),
                        model -> updateUi(true, 205, model)));
                break;
            case 154:
                String timeStamp7 = String.valueOf(System.currentTimeMillis());
                String sigRequest7 = CommonUtils.generateSignature(authToken, timeStamp7);
                JSONObject jsonObject7 = RequestPayloads.clubMSelectRequest(AppPreferences.getMemberId(activity), AppPreferences.getUserId(activity), sigRequest7, authToken, CommonUtils.buildMemberHash(AppPreferences.getMemberId(activity), AppPreferences.getUserId(activity)));
                String requestName7 = jsonObject7.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.CLUB_M_SELECT_URL,
                        RequestPayloads.headersWithTimestamp(timeStamp7), requestName7, ClubMSelectModel.class,
                        new VolleyErrorListener(this, 154),
                        model -> updateUi(true, 154, model)));
                break;
            case 162:
                String timeStamp3 = String.valueOf(System.currentTimeMillis());
                // The last query is used as both the request key and the signature input.
                String sigRequest3 = CommonUtils.generateSignature(lastQuery, timeStamp3);
                JSONObject jsonObject3 = RequestPayloads.staticDataRequest(lastQuery, sigRequest3);
                String requestName3 = jsonObject3.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_STATIC_DATA_URL,
                        RequestPayloads.headersWithTimestamp(timeStamp3), requestName3, WowResortsModel.class,
                        new VolleyErrorListener(this, 162),
                        model -> updateUi(true, 162, model)));
                break;
            case 149:
                // This request goes to a URL from the app configuration, with no headers and no
                // body, unlike the signed calls above.
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(AppConfigLoader.experienceZoneUrl, new HashMap<>(), null, ExperianceZoneModel.class,
                        new VolleyErrorListener(this, 149), model -> updateUi(true, 149, model)));
                break;
            case 164:
                // The EC-resort restriction applies only when the resort is an EC resort and the
                // search is adults-only.
                boolean isEcResort = DatabaseHelper.getInstance(activity).isEcResort(resortId) && isAdultOnly;
                String timeStamp2 = String.valueOf(System.currentTimeMillis());
                String sigRequest2 = CommonUtils.generateSignature(calendarKey, timeStamp2);
                JSONObject jsonObject1 = RequestPayloads.calendarBoundariesRequest(calendarKey, sigRequest2, isEcResort);
                String requestName = jsonObject1.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_CALENDAR_BOUNDARIES_URL,
                        RequestPayloads.headersWithTimestamp(timeStamp2), requestName, CalendarBoundariesModel.class,
                        new VolleyErrorListener(this, 164),
                        model -> updateUi(true, 164, model)));
                break;
            case 198:
                String timeStamp5 = String.valueOf(System.currentTimeMillis());
                String sigRequest5 = CommonUtils.generateKeyedSignature(authToken, timeStamp5, "SIGNATURE_KEY_PLACEHOLDER");
                JSONObject jsonObject5 = RequestPayloads.notificationsRequest(AppPreferences.getMemberId(activity), authToken, sigRequest5);
                String requestName5 = jsonObject5.toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_NOTIFICATION,
                        RequestPayloads.notificationHeaders(activity, timeStamp5), requestName5, GetAllNotificationModel.class,
                        new VolleyErrorListener(this, 198),
                        model -> updateUi(true, 198, model)));
                break;
            // An unknown case is only logged; no request is sent.
            default:
                Logger.error(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }

    /**
     * This method updates the views with the values saved in the objects of the corresponding data
     * to the update data
     */
    void refreshScreen() {
        // Views are set up first because the offer and search updates that follow write into them.
        // Null arguments make both offer sections fall back to the stored offers.
        setupRecyclerViews();
        updateContractInfo();
        showOffers(null);
        showSpecialOffers(null);
        updateSearchDetails();
    }

    /**
     * Shows the regular (non-special) offers; falls back to the stored offers when none are given.
     */
    public void showOffers(OfferModel offerModel) {
        List<OfferModel.Offer.OfferDetails> offerArrayList = new ArrayList<>();


        if (offerModel == null) {
            // A null argument means the offers stored in the local database are shown instead. The
            // stored model itself is then expected to be non-null.
            offerModel = DatabaseHelper.getInstance(activity).fetchAllOffers();
        }
        if (offerModel.data != null && offerModel.data.Offers != null) {
            for (int i = 0; i < offerModel.data.Offers.size(); i++) {
                // Every offer is sorted by its OfferType, so OfferType must be non-null. Anything
                // other than "Special" (ignoring case) counts as a regular offer, including an
                // empty type.
                if (!offerModel.data.Offers.get(i).OfferType.equalsIgnoreCase("Special")) {
                    offerArrayList.add(offerModel.data.Offers.get(i));
                }
            }
            expandIcon.setVisibility(View.VISIBLE);
            if (offerArrayList.size() != 0) {
                // Only the first offer's title and description are displayed. A null title on it
                // hides the whole section, even if later offers have titles.
                if (offerArrayList.get(0).OfferTitle != null) {


                    checkoutText.setText(offerArrayList.get(0).OfferTitle);
                    offerLayout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(offerArrayList.get(0).getDescription())) {
                        // A description containing "Valid Till" is treated as line-separated and
                        // needs at least three lines. Only the first and third lines are shown.
                        // For example, "A\nB\nValid Till X" is displayed as "A\nValid Till X".
                        if (offerArrayList.get(0).getDescription().contains("Valid Till")) {
                            String[] arr = offerArrayList.get(0).getDescription().split("\n");
                            filterLabel.setText(arr[0] + "\n" + arr[2]);
                        } else {
                            filterLabel.setText(offerArrayList.get(0).getDescription());
                        }
                    }

                    // One offer uses the singular string; any larger count is prefixed to the
                    // plural string, for example "3 " plus the offers text.
                    if (offerArrayList.size() == 1) {

                        offerCountView.setText(activity.getResources().getString(R.string.one_offer));
                        offerCountView.setVisibility(View.VISIBLE);

                    } else {
                        offerCountView.setText(offerArrayList.size() + " " + activity.getResources().getString(R.string.offers));
                        offerCountView.setVisibility(View.VISIBLE);
                    }

                    if (offerArrayList.size() == 1) {
                    } else if (offerArrayList.size() > 1) {
                    }
                } else {
                    checkoutText.setText(activity.getResources().getString(R.string.no_offer_available));
                    offerLayout.setVisibility(View.GONE);
                    expandIcon.setVisibility(View.INVISIBLE);
                    offerCountView.setText("");
                    offerCountView.setVisibility(View.GONE);
                }
            } else {
                checkoutText.setText(activity.getResources().getString(R.string.no_offer_available));
                offerLayout.setVisibility(View.GONE);
                expandIcon.setVisibility(View.INVISIBLE);
                offerCountView.setText("");
                offerCountView.setVisibility(View.GONE);
            }
        } else {
            checkoutText.setText(activity.getResources().getString(R.string.no_offer_available));
            offerLayout.setVisibility(View.GONE);
            expandIcon.setVisibility(View.INVISIBLE);
            offerCountView.setText("");
            offerCountView.setVisibility(View.GONE);
        }
        // The model is kept even when it came from the database. Both show methods write this same
        // field, so whichever runs last wins.
        this.offerModel = offerModel;
    }

    /**
     * Shows the special offers; falls back to the stored offers when none are given.
     */
    public void showSpecialOffers(OfferModel offerModel) {
        List<OfferModel.Offer.OfferDetails> offerArrayList = new ArrayList<>();

        if (offerModel == null) {
            offerModel = DatabaseHelper.getInstance(activity).fetchAllOffers();
        }
        if (offerModel.data != null && offerModel.data.Offers != null) {
            for (int i = 0; i < offerModel.data.Offers.size(); i++) {
                // This is the complement of the filter in showOffers, so each offer appears in
                // exactly one of the two lists.
                if (offerModel.data.Offers.get(i).OfferType.equalsIgnoreCase("Special")) {
                    offerArrayList.add(offerModel.data.Offers.get(i));
                }
            }
            backIcon.setVisibility(View.VISIBLE);
            if (offerArrayList.size() != 0) {
                if (offerArrayList.get(0).OfferTitle != null) {


                    departureText.setText(getString(R.string.sp_offers_available));
                    footerView.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(offerArrayList.get(0).getDescription())) {
                        // Same rule as for regular offers: at least three lines, and only the
                        // first and third are shown.
                        if (offerArrayList.get(0).getDescription().contains("Valid Till")) {
                            String[] arr = offerArrayList.get(0).getDescription().split("\n");
                            offerDescSpoText.setText(arr[0] + "\n" + arr[2]);
                        } else {
                            offerDescSpoText.setText(offerArrayList.get(0).getDescription());
                        }
                    }

                    if (offerArrayList.size() == 1) {

                        offerInfo2SpoText.setText(activity.getResources().getString(R.string.one_offer));
                        offerInfo2SpoText.setVisibility(View.VISIBLE);

                    } else {
                        offerInfo2SpoText.setText(offerArrayList.size() + " " + activity.getResources().getString(R.string.offers));
                        offerInfo2SpoText.setVisibility(View.VISIBLE);
                    }

                    if (offerArrayList.size() == 1) {
                    } else if (offerArrayList.size() > 1) {
                    }
                } else {
                    departureText.setText(activity.getResources().getString(R.string.no_offer_available));
                    footerView.setVisibility(View.GONE);
                    backIcon.setVisibility(View.INVISIBLE);
                    offerInfo2SpoText.setText("");
                    offerInfo2SpoText.setVisibility(View.GONE);
                }
            } else {
                departureText.setText(activity.getResources().getString(R.string.no_offer_available));
                footerView.setVisibility(View.GONE);
                backIcon.setVisibility(View.INVISIBLE);
                offerInfo2SpoText.setText("");
                offerInfo2SpoText.setVisibility(View.GONE);
            }
        } else {
            departureText.setText(activity.getResources().getString(R.string.no_offer_available));
            footerView.setVisibility(View.GONE);
            backIcon.setVisibility(View.INVISIBLE);
            offerInfo2SpoText.setText("");
            offerInfo2SpoText.setVisibility(View.GONE);
        }
        this.offerModel = offerModel;
    }
}
