/*
 * Shows a resort's things to do, read from the local database by resort id, with a horizontal
 * strip of pre-book offers and a collapsible list of offers already selected for that resort.
 * Offers arrive through showPrePurchaseOffers, which filters them against the member's upcoming
 * holiday at this resort, builds the strip and a category filter, and keeps the list in
 * prePurchaseDetails. Category picks then replace that field with the filtered list the adapter
 * shows. Tapping a thing to do opens an events screen with items of the same kind, and tapping an
 * offer opens details for offers of the same type. onResume refreshes both the offer strip and the
 * selected offers held by the application object.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.EventsResortActivity;
import co.miderel.mahindraholidays.activities.PrePurchaseDetailsActivity;
import co.miderel.mahindraholidays.activities.PrePurchaseListActivity;
import co.miderel.mahindraholidays.activities.SelectedPreBookDetailsActivity;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter3;
import co.miderel.mahindraholidays.adapters.PrePurchaseAdapter5;
import co.miderel.mahindraholidays.adapters.ThingsToDoAdapter2;
import co.miderel.mahindraholidays.interfaces.ActivityClickListener;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.ThingsToDoModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CategoryChipFilter;
import co.miderel.mahindraholidays.utils.DatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.SimpleDividerItemDecoration;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import core.base.ui.fragment.BaseFragment;
import core.common.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ResortThingsToDoFragment extends BaseFragment implements ThingsToDoAdapter2.ThingsToDoClickListener, View.OnClickListener, ActivityClickListener, CategoryChipFilter.CategorySelectListener {
    private ArrayList<ThingsToDoModel> thingsToDoList;
    private RecyclerView thingsToDoRecycler;
    private RecyclerView preBookOffersRecycler;
    /**
     * The whole pre-book offers block, made visible only when at least one offer is left after
     * filtering.
     */
    public View preBookView;
    private int resortId;
    private final String logTag = ResortThingsToDoFragment.class.getSimpleName();
    /**
     * The offers now in the strip: either the filtered list given to showPrePurchaseOffers or the
     * latest category-filtered list. Adapter click positions index into this list.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseDetails;
    private LinearLayout selectedActivityLayout;
    private TextView selectedActivityLabel, selectedCountView, totalOffersView;
    private RecyclerView selectedActivityRecycler;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate can use it as the context for
     * database and preference lookups. The host must be a BaseActivity or the cast in onAttach
     * throws.
     */
    private BaseActivity hostActivity;
    private PrePurchaseAdapter5 preBookAdapter;
    /**
     * The full filtered list from the last showPrePurchaseOffers call. Category filtering does not
     * change it, so the pre-book offers header always passes every shown offer to the list screen.
     */
    private ArrayList<PrePurchaseListModel.PrePurchaseDetails> selectedOffers;
    private View aboveSelectedView;
    private ImageView expandArrow;

    /**
     * The bundle should carry an int under RESORT_ID. Without it, onCreate logs an error and loads
     * data for resort id 0.
     */
    public static ResortThingsToDoFragment newInstance(Bundle args) {
        ResortThingsToDoFragment fragment = new ResortThingsToDoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("RESORT_ID")) {
            Logger.logDebug(logTag, "bundle is not null");
            resortId = bundle.getInt("RESORT_ID");
        } else {
            Logger.logError(logTag, "bundle is null");
        }
        // Loaded once per fragment instance. A null result leaves the things-to-do list without an
        // adapter in onCreateView.
        thingsToDoList = DatabaseHelper.getInstance(hostActivity).getResortThingsToDo(resortId);
        String resortName = DatabaseHelper.getInstance(hostActivity).getResortName(resortId);
        // The things-to-do analytics event is sent only for logged-in users.
        if (AppPreferences.isUserLoggedIn(hostActivity)) {
            AnalyticsUtil.trackThingsToDo(AppPreferences.getMemberId(hostActivity), AppPreferences.getMembershipId(hostActivity), resortName, AppPreferences.getContactApartmentType(hostActivity));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.logVerbose(logTag, "onCreateView");

        View v = inflater.inflate(R.layout.fragment_things_to_do, container, false);
        initViews(v);
        if (thingsToDoList != null) {
            ThingsToDoAdapter2 thingsToDoAdapter = new ThingsToDoAdapter2(this, thingsToDoList);
            thingsToDoRecycler.setAdapter(thingsToDoAdapter);
        }
        // Re-applies offers stored by an earlier showPrePurchaseOffers call so a rebuilt view
        // shows them again. On first creation the field is null and the block is hidden.
        showPrePurchaseOffers(prePurchaseDetails);
        return v;
    }

    /**
     * Removes, in place, each Package offer that needs more nights than the holiday has. The loop
     * walks a copy so that removing from offers does not disturb the iteration. Example: if
     * getNightsBetween returns 3 for the stay, a Package with package_day "4" is removed and one
     * with "3" stays.
     */
    private void removeInvalidPackages(ArrayList<PrePurchaseListModel.PrePurchaseDetails> offers, GetAllHolidaysModel.UpComingHolidays holiday) {
        // Both holiday strings must match the 12-hour pattern with an AM/PM marker before the
        // night count can be taken.
        int nights = DateUtils2.getNightsBetween(DateUtils2.parseDateWithPattern(holiday.checkInDate, "MM/dd/yyyy hh:mm:ss a"), DateUtils2.parseDateWithPattern(holiday.checkoutDate, "MM/dd/yyyy hh:mm:ss a"));
        ArrayList<PrePurchaseListModel.PrePurchaseDetails> copy = new ArrayList<>(offers);
        for (PrePurchaseListModel.PrePurchaseDetails offer : copy) {
            // Offers with a null type are not treated as packages. A package_day that is not a
            // whole number leaves the offer in the list.
            try {
                // Because of short-circuit evaluation, package_day is parsed only for Package
                // offers, so a bad value on any other offer is never read.
                if ("Package".equalsIgnoreCase(offer.type) && nights < Integer.parseInt(offer.getPackage_day())) {
                    offers.remove(offer);
                }
            } catch (NumberFormatException e) {
                Logger.logError(logTag, e.toString());
            }
        }
    }

    private void updateOffersCountText() {
        totalOffersView.setText((prePurchaseDetails != null ? prePurchaseDetails.size() + "" : "0") + " " + getString(R.string.prebook_offers));
        totalOffersView.setText(R.string.show_offers_prepurchase);

    }

    /**
     * Refresh Booked Offers(SelectedActivities)
     */

    private void refreshSelectedActivities() {
        // Does nothing until onAttach has run. Selections are read per resort from the application
        // object, so choices made on other screens appear here on resume.
        if (hostActivity != null) {
            List<PrePurchaseListModel.PrePurchaseDetails> prePurchaseResortSelectedList = ((ApplicationClass) hostActivity.getApplication()).getPrePurchaseDetails(resortId);
            // With no selections, both the block and the view above it are hidden.
            if (prePurchaseResortSelectedList.size() > 0) {
                selectedActivityLayout.setVisibility(View.VISIBLE);
                aboveSelectedView.setVisibility(View.VISIBLE);
                selectedCountView.setText("" + prePurchaseResortSelectedList.size());
                SpannableString policyString = new SpannableString(getString(R.string.activities_selected));
                // Characters from index 21 to the end of the label get the fontPrimary40 colour
                // and, with the dip flag true, a 12dp size. The resource string must be at least
                // 21 characters long or setSpan throws.
                policyString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.fontPrimary40)), 21, policyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                policyString.setSpan(new AbsoluteSizeSpan(12, true), 21, policyString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                selectedActivityLabel.setText(policyString);
                // A new adapter and layout manager are set on each refresh and replace the old
                // ones.
                PrePurchaseAdapter3 adapter = new PrePurchaseAdapter3(hostActivity, prePurchaseResortSelectedList, false, false);
                selectedActivityRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false));
                selectedActivityRecycler.setAdapter(adapter);
            } else {
                selectedActivityLayout.setVisibility(View.GONE);
                aboveSelectedView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Open Selected Activity Details (SelectedActivities)
     */

    private void openSelectedPreBookDetails() {
        Intent intent = new Intent(hostActivity, SelectedPreBookDetailsActivity.class);
        intent.putExtra("RESORT_ID", resortId);
        startActivity(intent);

    }


    private void initViews(View v) {
        Logger.logVerbose(logTag, "viewsInitialization");
        preBookView = v.findViewById(R.id.pre_purchase_view);
        preBookOffersRecycler = (RecyclerView) preBookView.findViewById(R.id.recycler_view_activity);
        preBookView.findViewById(R.id.rl_pre_book_offers).setOnClickListener(this);
        thingsToDoRecycler = (RecyclerView) v.findViewById(R.id.recycleView);
        // Nested scrolling is turned off so this list moves with its scrolling parent and does not
        // scroll on its own.
        thingsToDoRecycler.setLayoutManager(new LinearLayoutManagerCustom(hostActivity));
        thingsToDoRecycler.addItemDecoration(new SimpleDividerItemDecoration(hostActivity));
        thingsToDoRecycler.setNestedScrollingEnabled(false);
        preBookOffersRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false));
        selectedActivityLayout = (LinearLayout) v.findViewById(R.id.ll_selected_activity_view);
        RelativeLayout selectedActivityDropDown = (RelativeLayout) v.findViewById(R.id.selected_drop_down_view);
        selectedCountView = (TextView) selectedActivityDropDown.findViewById(R.id.tv_count);
        selectedActivityLabel = (TextView) selectedActivityDropDown.findViewById(R.id.tv_activity);
        selectedActivityRecycler = (RecyclerView) v.findViewById(R.id.rv_selected_activity);
        totalOffersView = (TextView) v.findViewById(R.id.tv_total_offer);
        aboveSelectedView = v.findViewById(R.id.view_above_selected_activity);
        selectedActivityDropDown.findViewById(R.id.ll_activity_booking_dropdown).setOnClickListener(this);
        selectedActivityDropDown.findViewById(R.id.btn_book_now).setOnClickListener(this);
        expandArrow = (ImageView) v.findViewById(R.id.iv_expand_down);
    }

    @Override
    public void onThingsToDoViewLoad(ThingsToDoModel thingsToDoModel, int position) {
        Logger.logVerbose(logTag, "onViewLoad");
    }

    @Override
    public void onThingsToDoClick(ThingsToDoModel thingsToDoModel) {
        Logger.logVerbose(logTag, "onViewClick");
        // Ignores the tap once the host is gone or this fragment is detached, because
        // startActivity needs an attached fragment.
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing() || !isAdded()) {
            return;
        }
        ArrayList<ThingsToDoModel> eventList = new ArrayList<>();
        // Activities and food festivals are grouped together; tapping any other type collects only
        // PlaceToVisit items. Example: tapping a food festival in [Activity A, PlaceToVisit P,
        // FoodFestival F] sends [A, F].
        if (thingsToDoModel.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.Activity || thingsToDoModel.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
            for (ThingsToDoModel model : thingsToDoList) {
                if (model.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.Activity || model.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
                    eventList.add(model);
                }
            }
        } else {
            for (ThingsToDoModel model : thingsToDoList) {
                if (model.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit) {
                    eventList.add(model);
                }
            }
        }
        // Each of the three types has its own click event, sent only for logged-in users.
        if (AppPreferences.isUserLoggedIn(hostActivity)) {
            if (thingsToDoModel.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.Activity) {
                AnalyticsUtil.trackActivityClick(AppPreferences.getMemberId(hostActivity), AppPreferences.getMembershipId(hostActivity), DatabaseHelper.getInstance(hostActivity).getResortName(resortId), thingsToDoModel.getTitle(), AppPreferences.getContactApartmentType(hostActivity));
            } else if (thingsToDoModel.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.FoodFestival) {
                AnalyticsUtil.trackFoodFestivalClick(AppPreferences.getMemberId(hostActivity), AppPreferences.getMembershipId(hostActivity), DatabaseHelper.getInstance(hostActivity).getResortName(resortId), thingsToDoModel.getTitle(), AppPreferences.getContactApartmentType(hostActivity));
            } else if (thingsToDoModel.getThingsToDoTypeOfDB() == ThingsToDoModel.ThingsToDoTypeOfDB.PlaceToVisit) {
                AnalyticsUtil.trackPlaceToVisitClick(AppPreferences.getMemberId(hostActivity), AppPreferences.getMembershipId(hostActivity), DatabaseHelper.getInstance(hostActivity).getResortName(resortId), thingsToDoModel.getTitle(), AppPreferences.getContactApartmentType(hostActivity));
            }
        }

        // The events screen opens only when the group has at least one item.
        if (eventList.size() > 0) {
            Intent intent = new Intent(hostActivity, EventsResortActivity.class);
            intent.putExtra("RESORT_ID", resortId);
            intent.putExtra("ITEM_TITLE", thingsToDoModel.getTitle());
            intent.putExtra("EVENT_LIST", eventList);
            startActivity(intent);
        }
    }

    /**
     * The given list is kept by reference and filtered in place, so the caller's list loses the
     * removed offers too. A call made before attach or after the host finishes is ignored and
     * stores nothing.
     */
    public void showPrePurchaseOffers(ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseList) {
        if (hostActivity == null || hostActivity.isDestroyed() || hostActivity.isFinishing() || !isAdded()) {
            return;
        }
        prePurchaseDetails = prePurchaseList;
        if (prePurchaseDetails != null && prePurchaseDetails.size() > 0) {
            // With no upcoming holiday at this resort, All Inclusive offers are dropped. With one,
            // Package offers longer than the stay are dropped instead.
            GetAllHolidaysModel.UpComingHolidays holiday = ((ApplicationClass) hostActivity.getApplication()).findUpComingByResortId(String.valueOf(resortId));
            if (holiday == null) {
                ArrayList<PrePurchaseListModel.PrePurchaseDetails> copy = new ArrayList<>(prePurchaseDetails);
                for (PrePurchaseListModel.PrePurchaseDetails offer : copy) {
                    if (offer.type.equalsIgnoreCase("All Inclusive")) {
                        prePurchaseDetails.remove(offer);
                    }
                }
            } else {
                removeInvalidPackages(prePurchaseDetails, holiday);
            }
            // If filtering removed every offer, the block is hidden and the adapter, filter and
            // selectedOffers keep their earlier values.
            if (prePurchaseDetails.size() > 0) {
                preBookAdapter = new PrePurchaseAdapter5(hostActivity, prePurchaseDetails, this);
                preBookOffersRecycler.setAdapter(preBookAdapter);
                updateOffersCountText();
                preBookView.setVisibility(View.VISIBLE);
                // A new category filter is built over the filtered offers on each call, and it
                // reports picks through onCategorySelected.
                CategoryChipFilter categoryChipFilter = new CategoryChipFilter();
                categoryChipFilter.setupCategoryFilter(prePurchaseDetails, preBookView, this);
                selectedOffers = prePurchaseDetails;
            } else {
                preBookView.setVisibility(View.GONE);
            }
        } else {
            preBookView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onActivityClick(View itemView, int position) {
        {
            // position indexes prePurchaseDetails, which is the list the adapter shows, including
            // after a category filter.
            PrePurchaseListModel.PrePurchaseDetails item = prePurchaseDetails.get(position);
            ArrayList<PrePurchaseListModel.PrePurchaseDetails> packageList = new ArrayList<>();
            for (int i = 0; i < prePurchaseDetails.size(); i++) {
                // A tapped offer with a null type matches nothing, so an empty list is sent.
                if (prePurchaseDetails.get(i).type != null && prePurchaseDetails.get(i).type.equalsIgnoreCase(item.type)) {
                    packageList.add(prePurchaseDetails.get(i));
                }
            }
            Intent intent = new Intent(getActivity(), PrePurchaseDetailsActivity.class);
            ArrayList<PrePurchaseListModel.PrePurchaseDetails> copyInBackground = new ArrayList<>(packageList);
            // When more than one offer has the clicked type, the clicked offer is moved to the end
            // of the list sent to the details screen. Example: for A(id 1), B(id 2), A(id 3), a
            // tap at position 0 gives [A3, A1].
            if (copyInBackground.size() > 1) {
                for (int i = 0; i < copyInBackground.size(); i++) {
                    if (item.id == copyInBackground.get(i).id) {
                        PrePurchaseListModel.PrePurchaseDetails myClickedItem = copyInBackground.get(i);
                        copyInBackground.remove(i);
                        copyInBackground.add(myClickedItem);
                    }
                }
            }
            intent.putExtra("Pre Purchae Flow", "Resort Detail");
            intent.putExtra("prepurchaseActivityList", copyInBackground);
            intent.putExtra("RESORT_ID", resortId);
            startActivity(intent);
        }
    }

    @Override
    public void onItemSelected(int resortId) {

    }

    @Override
    public void onDialogResult(boolean isResult, int requestCode, Object object) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (BaseActivity) context;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_book_now:
                openSelectedPreBookDetails();
                break;
            case R.id.ll_activity_booking_dropdown:
                // Toggles the selected-offers list. The arrow is turned to -90 degrees while the
                // list is open and to 90 while it is closed.
                if (selectedActivityRecycler.getVisibility() == View.GONE) {
                    expandArrow.setRotation(-90);
                    selectedActivityRecycler.setVisibility(View.VISIBLE);
                } else {
                    expandArrow.setRotation(90);
                    selectedActivityRecycler.setVisibility(View.GONE);
                }


                break;
            case R.id.rl_pre_book_offers:
                // Sends a copy of selectedOffers, the full filtered list and not the
                // category-filtered one. Nothing happens before offers have been shown.
                if (selectedOffers != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("RESORT_ID", resortId);
                    ArrayList<PrePurchaseListModel.PrePurchaseDetails> prePurchaseActivityList = new ArrayList<>(selectedOffers);
                    bundle.putSerializable("prepurchaseActivityList", prePurchaseActivityList);
                    Intent intent = new Intent(getActivity(), PrePurchaseListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            default:
                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The offers adapter exists only after showPrePurchaseOffers found offers to show.
        if (preBookAdapter != null) {
            preBookAdapter.refreshResorts();
        }
        refreshSelectedActivities();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppPreferences.isUserLoggedIn(hostActivity)) {
            ScreenAnalytics.logScreenResortDetailThingsToDo(hostActivity, true);
        } else {
            ScreenAnalytics.logScreenResortDetailThingsToDoNonMember(hostActivity, false);
        }
    }

    @Override
    public void onCategorySelected(ArrayList<PrePurchaseListModel.PrePurchaseDetails> filteredOffers) {
        this.prePurchaseDetails = filteredOffers;
        preBookAdapter.setBookings(filteredOffers);
    }

}
