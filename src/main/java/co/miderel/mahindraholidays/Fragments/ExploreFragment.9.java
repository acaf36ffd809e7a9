package co.miderel.mahindraholidays.Fragments;

import android.content.Intent;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AvailOfferActivity;
import co.miderel.mahindraholidays.activities.HomeActivity;
import co.miderel.mahindraholidays.adapters.CommunityBannerAdapter;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.adapters.ReshapeDemandAdapter;
import co.miderel.mahindraholidays.interfaces.DashboardActionListener;
import co.miderel.mahindraholidays.interfaces.ResortAddedListener;
import co.miderel.mahindraholidays.models.CircuitResortModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.ShowResortModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.AppPreferences;
import com.clevertap.android.sdk.InboxMessageListener;
import com.google.android.material.chip.Chip;

import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ExploreFragment extends BaseFragment implements
        ContractListAdapter.ContractClickListener, ReshapeDemandAdapter.ReshapeDemandListener,
        View.OnClickListener, OfferFragment.OfferClickListener, CommunityBannerAdapter.OnBannerClickListener, ResortAddedListener,
        InboxMessageListener {

    private static final String TAG = ExploreFragment.class.getSimpleName();

    /**
     * Static, so the search model outlives any single fragment instance and is shared across every
     * instance of this fragment.
     */
    private static ShowResortModel searchModel = new ShowResortModel();
    private TextView adultsCountText, infantsCountText, kidsCountText;
    private ImageView adultsMinusIcon, adultsPlusIcon, adultsIcon, imgInfantsPlus, imgKidsPlus
            , kidsIcon,
            imgKidsMinus, infantsIcon, imgInfantsMinus;
    private RelativeLayout adultChildrenLayout, daysLayout, circuitDateLayout, circuitResortLayout, layoutSingleResortTwo, layoutSingleResortFour;
    private Chip chipSingleResort, chipCircuitResort;
    private DashboardActionListener fragmentListener;
    private String startDate;
    private OfferModel offerModel;
    private ContractListModel contractList;
    private BaseActivity activity;
    private PopupWindow announcementPopup, familyDetailsPopup, memberTravelPopup;
    private View contentView;
    private boolean circuitMode;
    /**
     * Defaults are 2 adults, 0 infants and 0 kids. Each counter tap overwrites these from the
     * values held in the application context.
     */
    private int adultsCount = 2, infantsCount = 0, kidsCount = 0;
    private CircuitResortModel circuitResorts;
    private TextView countText;
    private String checkInDate = "";
    /**
     * Default age limit, used until a traveller type is picked and its own value is looked up.
     */
    private String ageLimitText = "45";
    private String destination = "";
    private String resortId = "";
    private String memberTravelType = "";
    private boolean isAnyResort2;
    private ContractListModel.Data contractData;
    private String bannerMessage;

    @Override
    public void onClick(View v) {
        // Clicks can arrive after the host activity has started finishing or the fragment has been
        // detached; every branch below reaches into the activity, its resources or the application
        // context, so the handler drops the click instead of risking a crash.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlAdultChildren:
                refreshExplore();
                break;

            case R.id.rlMemberTravel:
                reloadContent();
                break;

            case R.id.pre_purchase_card:
                openSearchFragment(true);
                break;


            case R.id.chipCircuitResort:
                // Each chip is made unclickable while it is the active mode, so tapping it again
                // cannot re-run the mode switch and wipe the destination and dates.
                chipSingleResort.setClickable(true);
                chipCircuitResort.setClickable(false);
                adultChildrenLayout.setVisibility(View.GONE);
                layoutSingleResortTwo.setVisibility(View.GONE);
                daysLayout.setVisibility(View.GONE);
                layoutSingleResortFour.setVisibility(View.GONE);
                circuitResortLayout.setVisibility(View.VISIBLE);
                circuitDateLayout.setVisibility(View.VISIBLE);
                circuitMode = true;
                // Switching between single and circuit mode clears the destination and the search
                // so that choices from one mode do not carry over into the other.
                clearDestination();
                clearSearch();
                break;

            case R.id.chipSingleResort:
                chipSingleResort.setClickable(false);
                chipCircuitResort.setClickable(true);
                adultChildrenLayout.setVisibility(View.VISIBLE);
                layoutSingleResortTwo.setVisibility(View.VISIBLE);
                daysLayout.setVisibility(View.VISIBLE);
                layoutSingleResortFour.setVisibility(View.VISIBLE);
                circuitResortLayout.setVisibility(View.GONE);
                circuitDateLayout.setVisibility(View.GONE);
                circuitMode = false;
                clearDestination();
                clearSearch();
                break;

            case R.id.imgCircuit_Question_mark:
            case R.id.imgQuestion_mark:
                clearDestination();
                break;

            case R.id.rl_announcement:
                if (contractList != null && contractList.data != null) {
                    ArrayList<ContractListModel.Data> mList =
                            CommonUtils.filterContractsByMemberType(contractList.data);
                    // The announcement popup opens only when more than one contract survives the
                    // member-type filter. With one contract or none, the tap does nothing.
                    if (mList.size() > 1) {
                        // This cast assumes the host is HomeActivity; any other host throws
                        // ClassCastException here.
                        View view = ((HomeActivity) activity).getRootView();
                        // The popup is lifted by the navigation bar height so its bottom edge is
                        // not hidden behind that bar.
                        announcementPopup.showAtLocation(view, Gravity.BOTTOM, 0, CommonUtils.getNavigationBarHeight(activity).y);
                        fragmentListener.onSendDataFromFragment("SHOW_BLACK_VIEW");
                    }
                }
                break;
            case R.id.rl_announcement1:
                openNotifications();
                break;

            case R.id.rlShowResort:

                if (circuitMode) {
                    // Circuit mode does not run the same-day check; it goes straight to the
                    // circuit fetch.
                    fetchData(40);
                } else {
                    // checkInDate is read as day/month/year. If it is empty or not in that shape,
                    // parsing fails, the exception is printed and isDateToday stays false, so the
                    // same-day rule below is skipped and the booking goes ahead.
                    SimpleDateFormat curFormater = new SimpleDateFormat("dd/MM/yyyy");
                    boolean isDateToday = false;
                    try {
                        Date dateObj = curFormater.parse(checkInDate);
                        isDateToday = DateUtils.isToday(dateObj.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Same-day booking is refused for international resorts, for the fourth
                    // travelling type and for resorts outside India
                    if (isDateToday &&
                            ((!resortId.isEmpty() && !resortId.equals("-1") &&
                                    ResortDatabaseHelper.getInstance(activity).
                                            getResortRegionAndCountry(Integer.parseInt(resortId)).getRegion()
                                            .equalsIgnoreCase("International")) ||
                                    memberTravelType.equalsIgnoreCase(getResources().
                                            getStringArray(R.array.person_travelling_array)[3])
                                    || (destination.equalsIgnoreCase("International"))
                                    || ((!resortId.isEmpty() && !resortId.equals("-1") &&
                                    !ResortDatabaseHelper.getInstance(activity).
                                            getResortRegionAndCountry(Integer.parseInt(resortId)).getCountry()
                                            .equalsIgnoreCase("India"))))) {

                        CommonUtils.showSingleButtonDialog(getString(R.string.txt_same_day_booking_msg), getResources().getString(R.string.ok), activity);

                    } else {
                        // Marks this search as the regular show-resort flow; the available-resort
                        // link sets the same flag to true before its own fetch, so later code can
                        // tell the two apart.
                        isAnyResort2 = false;
                        CleverTapAnalytics.pushShowResortEvent("", "");
                        startBooking();
                    }
                }
                break;
            case R.id.tvDestination:
                openSearchFragment(false);
                break;
            case R.id.tvCircuitDestination:
                if (contractList != null && contractList.data != null) {
                    // With contracts loaded, circuit resorts are fetched only when none are cached
                    // yet. Once the list holds data, the search screen opens directly. Without
                    // contracts, a different fetch runs first.
                    if (circuitResorts == null || circuitResorts.getData().isEmpty()) {

                        fetchData(205);
                    } else openSearchFragment(false);
                } else {
                    fetchData(17);
                }
                break;
            case R.id.iv_kids_minus:
                // Each counter case reads its current value from the application context, not from
                // the fragment field, so the value typed in stays in step across screens. An empty
                // stored value counts as 0; a non-numeric one would make parseInt throw.
                int count;
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getChildren()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getChildren());
                else count = 0;

                // Kids never go below 0. When the count reaches 0, the minus icon switches to its
                // disabled look. At 0 the tap changes nothing, but kidsCount is still reset from
                // the stored value.
                if (count != 0) {
                    count = count - 1;
                    ((ApplicationClass) activity.getApplicationContext()).setChildren(String.valueOf(count));
                    imgKidsPlus.setImageResource(R.drawable.circle_plus);
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                    if (count == 0) {
                        kidsIcon.setImageResource(R.drawable.kids);
                        imgKidsMinus.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                // The field mirrors the stored count so the family-detail analytics event reports
                // the latest value.
                kidsCount = count;

                break;
            case R.id.iv_infants_minus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getInfants()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getInfants());
                else count = 0;

                // Infants follow the same floor of 0 as kids, for example 1 becomes 0 and then the
                // minus icon turns disabled.
                if (count != 0) {
                    count = count - 1;
                    ((ApplicationClass) activity.getApplicationContext()).setInfants(String.valueOf(count));
                    imgInfantsPlus.setImageResource(R.drawable.circle_plus);
                    infantsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                    if (count == 0) {
                        infantsIcon.setImageResource(R.drawable.infants);
                        imgInfantsMinus.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                infantsCount = count;

                break;
            case R.id.iv_adults_plus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getAdults()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getAdults());
                else count = 0;
                // Adults are capped at 16; on reaching 16 the plus icon switches to its disabled
                // look. Because the check is "!= 16" and not "< 16", a stored value already above
                // 16 would keep climbing.
                if (count != 16) {
                    count = count + 1;
                    ((ApplicationClass) activity.getApplicationContext()).setAdults(String.valueOf(count));
                    adultsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getAdults());
                    adultsIcon.setImageResource(R.drawable.adults);
                    adultsMinusIcon.setImageResource(R.drawable.circle_minus);
                    if (count == 16) {
                        adultsPlusIcon.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                adultsCount = count;

                break;
            case R.id.iv_kids_plus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getChildren()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getChildren());
                else count = 0;
                // Kids are capped at 28, with the plus icon disabled when the cap is hit.
                if (count != 28) {
                    count = count + 1;
                    ((ApplicationClass) activity.getApplicationContext()).setChildren(String.valueOf(count));
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                    kidsIcon.setImageResource(R.drawable.selected_kids);
                    imgKidsMinus.setImageResource(R.drawable.circle_minus);

                    if (count == 28) {
                        imgKidsPlus.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                kidsCount = count;

                break;

            case R.id.iv_infants_plus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getInfants()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getInfants());
                else count = 0;
                // Infants are capped at 10, with the plus icon disabled when the cap is hit.
                if (count != 10) {
                    count = count + 1;
                    ((ApplicationClass) activity.getApplicationContext()).setInfants(String.valueOf(count));
                    infantsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                    infantsIcon.setImageResource(R.drawable.selected_infants);
                    imgInfantsMinus.setImageResource(R.drawable.circle_minus);
                    if (count == 10) {
                        imgInfantsPlus.setImageResource(R.drawable.un_circle_plus);
                    }
                }
                infantsCount = count;

                break;


            case R.id.iv_adults_minus:
                if (!StringUtils.isEmpty(((ApplicationClass) activity.getApplicationContext()).getAdults()))
                    count = Integer.parseInt(((ApplicationClass) activity.getApplicationContext()).getAdults());
                else count = 0;
                // Adults never go below 1, so at least one adult always travels. For example, 2
                // becomes 1 and the minus icon turns disabled. A stored 0 would pass this check
                // and drop to -1.
                if (count != 1) {
                    count = count - 1;
                    ((ApplicationClass) activity.getApplicationContext()).setAdults(String.valueOf(count));
                    adultsPlusIcon.setImageResource(R.drawable.circle_plus);
                    adultsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getAdults());
                    if (count == 1) {
                        adultsIcon.setImageResource(R.drawable.adults);
                        adultsMinusIcon.setImageResource(R.drawable.un_circle_minus);
                    }
                }
                adultsCount = count;

                break;

            case R.id.iv_date_cross:
                clearSearch();
                break;
            case R.id.iv_date_circuit_cross:
                clearSearch();
                break;

            case R.id.rl_offer:
                AnalyticsUtil.logOfferClick(AppPreferences.getMemberId(activity),
                        AppPreferences.getContractId(activity), AppPreferences.getMemberCategory(getActivity()));
                Intent intent = new Intent(activity, AvailOfferActivity.class);
                intent.putExtra("offerData", offerModel);
                // The two offer entry points open the same screen and differ only in this flag: 2
                // for the regular offer card and 1 for the SPO card.
                intent.putExtra("isNavigationFromSP", 2);
                startActivity(intent);
                break;
            case R.id.rl_offer_spo:
                AnalyticsUtil.logOfferClick(AppPreferences.getMemberId(activity),
                        AppPreferences.getContractId(activity), AppPreferences.getMemberCategory(getActivity()));
                Intent mIntent = new Intent(activity, AvailOfferActivity.class);
                mIntent.putExtra("offerData", offerModel);
                mIntent.putExtra("isNavigationFromSP", 1);
                startActivity(mIntent);
                break;
            case R.id.tv_availbale_resort:
                isAnyResort2 = true;
                fetchData(113);
                break;
            case R.id.tvCircuitDates:
            case R.id.tvDates:
                showProgress();
                fetchData(164);
                break;
            case R.id.tv_cancel:
                if (familyDetailsPopup != null) {
                    familyDetailsPopup.dismiss();
                }
                break;
            case R.id.btn_done_modify:
                if (familyDetailsPopup != null) {
                    familyDetailsPopup.dismiss();
                }
                // Done copies adults and children from the application context into the shared
                // search model. Infants are only shown on screen and are not stored in the model
                // here.
                searchModel.setAdults(((ApplicationClass)
                        activity.getApplicationContext()).getAdults()); //Set Number of Adults

                searchModel.setChildrens(((ApplicationClass) activity.getApplicationContext()).getChildren()); //Set Number of children
                if (adultsCountText != null) {
                    adultsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getAdults());
                }

                if (kidsCountText != null) {
                    kidsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getChildren());
                }

                if (infantsCountText != null) {
                    infantsCountText.setText(((ApplicationClass) activity.getApplicationContext()).getInfants());
                }
                // A failure while sending the analytics event is logged and swallowed, so it
                // cannot stop updateSearchDetails from running.
                try {
                    CleverTapAnalytics.pushFamilyDetailEvent("Clicked on Family Detail Done",
                            adultsCount, kidsCount, infantsCount);
                } catch (Exception e) {
                    Logger.logError(TAG, e.toString());
                }

                updateSearchDetails();

                break;

            case R.id.tv_member:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                // Each traveller choice stores the age limit that CommonUtils derives from the
                // chosen label. It then writes the label to the search model and the application
                // context, so the selection persists outside this fragment.
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.member_title_text), activity);

                AnalyticsUtil.logMemberTravellingSelection(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.member_title_text)));
                // The search model gets the label with the travelling suffix appended, while
                // memberTravelType keeps only the bare label. The same-day rule compares against
                // that bare label.
                searchModel.setMemberTravel(getResources().getString(R.string.member_title_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.member_title_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravelling(memberTravelType);
                CleverTapAnalytics.pushEventWithValue("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            case R.id.tv_user_1:
                // Choosing the first traveller needs a name, email, date of birth and mobile
                // number on the contract. If any is missing, the member is asked to update those
                // details instead.
                if (contractData != null && !StringUtils.isEmpty(contractData.getTraveler1_Name())
                        && !StringUtils.isEmpty(contractData.getTraveler1_EmailID()) &&
                        !StringUtils.isEmpty(contractData.getTraveler1_DOB()) && !StringUtils.isEmpty(contractData.getTraveler1_MobileNo())) {
                    if (memberTravelPopup != null)
                        memberTravelPopup.dismiss();
                    ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                            getString(R.string.member_user1_text), activity);
                    AnalyticsUtil.logMemberTravellingSelection(AppPreferences.getMemberId(activity),
                            AppPreferences.getMembershipId(activity),
                            (getResources().getString(R.string.member_user1_text)));
                    searchModel.setMemberTravel(getResources().getString(R.string.member_user1_text) + " " + getString(R.string.travelling_text));
                    memberTravelType = getResources().getString(R.string.member_user1_text);
                    ((ApplicationClass) activity.getApplicationContext()).setMemberTravelling(memberTravelType);
                    CleverTapAnalytics.pushEventWithValue("Selects Member Travelling", memberTravelType);
                    updateSearchDetails();
                } else {
                    CommonUtils.showSingleButtonDialog(getString(R.string.pls_update_user1_details),
                            getResources().getString(R.string.ok), activity);

                }
                break;

            case R.id.tv_user2:
                // The second-traveller choice checks the Traveler1 fields, not a separate
                // Traveler2 set, before it accepts the selection.
                if (contractData != null && !StringUtils.isEmpty(contractData.getTraveler1_Name())
                        && !StringUtils.isEmpty(contractData.getTraveler1_EmailID()) &&
                        !StringUtils.isEmpty(contractData.getTraveler1_DOB()) && !StringUtils.isEmpty(contractData.getTraveler1_MobileNo())) {
                    if (memberTravelPopup != null)
                        memberTravelPopup.dismiss();
                    ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                            getString(R.string.member_user2_text), activity);
                    AnalyticsUtil.logMemberTravellingSelection(AppPreferences.getMemberId(activity),
                            AppPreferences.getMembershipId(activity),
                            (getResources().getString(R.string.member_user2_text)));
                    searchModel.setMemberTravel(getResources().getString(R.string.member_user2_text) + " " + getString(R.string.travelling_text));
                    memberTravelType = getResources().getString(R.string.member_user2_text);
                    ((ApplicationClass) activity.getApplicationContext()).setMemberTravelling(memberTravelType);
                    CleverTapAnalytics.pushEventWithValue("Selects Member Travelling", memberTravelType);
                    updateSearchDetails();
                } else {
                    CommonUtils.showSingleButtonDialog(getString(R.string.pls_update_user2_details),
                            getResources().getString(R.string.ok), activity);

                }
                break;
            case R.id.tv_co_applicant:
            case R.id.tv_co_applicant2:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                AnalyticsUtil.logMemberTravellingSelection(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.coapp_title_text)));
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.coapp_title_text), activity);
                searchModel.setMemberTravel(getResources().getString(R.string.coapp_title_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.coapp_title_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravelling(memberTravelType);
                CleverTapAnalytics.pushEventWithValue("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            case R.id.tv_guest:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                AnalyticsUtil.logMemberTravellingSelection(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.guest_title_text)));
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.guest_title_text), activity);
                searchModel.setMemberTravel(getResources().getString(R.string.guest_title_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.guest_title_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravelling(memberTravelType);
                CleverTapAnalytics.pushEventWithValue("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            case R.id.tv_dirext_dependent:
                if (memberTravelPopup != null)
                    memberTravelPopup.dismiss();
                AnalyticsUtil.logMemberTravellingSelection(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity),
                        (getResources().getString(R.string.direct_dependent_text)));
                ageLimitText = CommonUtils.getPersonTravelSearchValue(getResources().
                        getString(R.string.direct_dependent_text), activity);
                searchModel.setMemberTravel(getResources().getString(R.string.direct_dependent_text) + " " + getString(R.string.travelling_text));
                memberTravelType = getResources().getString(R.string.direct_dependent_text);
                ((ApplicationClass) activity.getApplicationContext()).setMemberTravelling(memberTravelType);
                CleverTapAnalytics.pushEventWithValue("Selects Member Travelling", memberTravelType);
                updateSearchDetails();
                break;

            default:
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
                break;

        }
    }


}
