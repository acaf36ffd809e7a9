/*
 * Shows the active resorts from a SearchResortsModel passed in the launching intent as a paged
 * list, 20 search results at a time. loadResorts reads positions offset to pageLimit of the search
 * results, records their ids in resortIds and appends to wishListItems each one whose local
 * database entry has a name and Active status. onCreate loads pages until it finds at least one
 * item or runs out, and a scroll listener loads the next page when the user reaches the end,
 * pushing the grown list into the adapter. Tapping a resort opens its detail screen, after showing
 * a non-operational notice when the database holds one.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.Fragments.MyWishListFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ResortWishListAdapter;
import co.miderel.mahindraholidays.models.MyWishListModel;
import co.miderel.mahindraholidays.models.SearchResortsModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ActivityAllResort extends BaseActivity implements ResortWishListAdapter.OnBookmarkClickListener {
    private final String TAG = MyWishListFragment.class.getSimpleName();
    private RecyclerView resortsRecyclerView;
    private ResortWishListAdapter adapter;
    /**
     * Holds only the ids of the page most recently read by loadResorts; it is cleared at the start
     * of each load.
     */
    private List<String> resortIds = new ArrayList<>();
    /**
     * Grows across pages and is not cleared, so it holds every active resort loaded so far.
     */
    private List<MyWishListModel> wishListItems = new ArrayList<>();
    private ResortDatabaseHelper dataStore;
    private SearchResortsModel searchModel;
    private boolean fromHome;

    /**
     * Set to false once pageLimit passes the number of search results, which stops further paging
     * on scroll.
     */
    private boolean hasMoreResorts = true;

    /**
     * offset and pageLimit bound the current page as the half-open range [offset, pageLimit) of
     * result positions; each page step moves offset to the old pageLimit and adds 20 to pageLimit.
     */
    private int offset = 0;
    private int pageLimit = 20;

    /**
     * With no items yet the adapter is not created, so adapter stays null and refreshAdapter and
     * onResume leave the list alone.
     */
    private void setupAdapter() {
        if (wishListItems.isEmpty()) {
            return;
        }
        adapter = new ResortWishListAdapter(this, resortIds, wishListItems);
        resortsRecyclerView.setAdapter(adapter);
    }

    @Override
    public void getData(int requestCode) {
        Logger.logVerbose(TAG, "getData");
    }

    @Override
    public void updateUi(boolean isFromCache, int requestCode, Object resultObj) {
        Logger.logVerbose(TAG, "updateUi");
    }

    private void loadResorts() {
        try {
            if (!resortIds.isEmpty()) {
                resortIds.clear();
            }
            // Positions at or past the result count are skipped, so the last page may be short:
            // with 45 results the third page reads positions 40 to 44.
            for (int i = offset; i < pageLimit; i++) {
                if (i < searchModel.data.resorts.size()) {
                    resortIds.add(String.valueOf(searchModel.data.resorts.get(i).resortid));
                    if (!StringUtils.isEmpty(String.valueOf(searchModel.data.resorts.get(i).resortid))) {
                        // A resort is shown only when the database holds a model for its id with a
                        // non-empty name and a status of Active in any letter case.
                        MyWishListModel model = dataStore.getWishListModel(String.valueOf(searchModel.data.resorts.get(i).resortid));
                        if (model != null && model.resortName != null && !model.resortName.isEmpty()) {
                            if (model.resortStatus.equalsIgnoreCase("Active")) {
                                wishListItems.add(model);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends this page's load; items added before it stay in wishListItems.
            Logger.logVerbose(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateBack();
    }

    /**
     * Coming from home restarts HomeActivity with CLEAR_TOP so activities above it are removed;
     * otherwise this screen just finishes.
     */
    private void navigateBack() {
        if (fromHome) {
            Intent i = new Intent(this, HomeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_resort);

        Bundle bundle = getIntent().getExtras();

        dataStore = ResortDatabaseHelper.getInstance(this);

        setUpToolBar();
        resortsRecyclerView = (RecyclerView) findViewById(R.id.rv_resorts);

        if (bundle != null && bundle.containsKey("COMING_FROM")) {
            fromHome = bundle.getBoolean("COMING_FROM");
        }

        if (bundle != null && bundle.containsKey("search_model")) {
            searchModel = (SearchResortsModel) bundle.getSerializable("search_model");
            loadResorts();
            // Keeps advancing pages while none has yet yielded an active resort. With 50 results
            // and no matches, pages [0,20), [20,40) and [40,60) are read, then pageLimit 60 is not
            // below 50 and the loop stops.
            while (wishListItems.isEmpty() && searchModel != null && pageLimit < searchModel.data.resorts.size()) {
                offset = pageLimit;
                pageLimit += 20;
                loadResorts();
            }
        } else {
            for (int i = 0; i < resortIds.size(); i++) {

                if (!StringUtils.isEmpty(resortIds.get(i))) {
                    MyWishListModel wishListModel = dataStore.getWishListModel(resortIds.get(i));
                    if (wishListModel == null || wishListModel.resortName == null
                            || wishListModel.resortName.isEmpty()
                            || !wishListModel.resortStatus.equalsIgnoreCase("Active")) {
                        continue;
                    }
                    wishListItems.add(wishListModel);
                    resortIds = dataStore.getAllResortIds();
                }
            }
        }
        setupAdapter();


        if (resortsRecyclerView != null) {
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            resortsRecyclerView.setLayoutManager(layoutManager);

            resortsRecyclerView.setOnFlingListener(new RecyclerView.OnFlingListener() {
                @Override
                public boolean onFling(int velocityX, int velocityY) {
                    // Caps fling speed at 5000 in either direction: a velocityY of -8000 is
                    // refired as -5000 and the original fling is consumed by returning true, while
                    // slower flings return false so RecyclerView handles them normally.
                    final int FLING_MAX_VEL = 5000;
                    if (Math.abs(velocityY) > FLING_MAX_VEL) {
                        velocityY = (int) (FLING_MAX_VEL * Math.signum(velocityY));
                        resortsRecyclerView.fling(velocityX, velocityY);
                        return true;
                    }
                    return false;
                }
            });

            resortsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        int visibleItemCount = layoutManager.getChildCount();
                        int totalItemCount = layoutManager.getItemCount();
                        int pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                        // This check runs before the next page loads, so with 45 results the page
                        // [40,60) still loads and the following downward scroll sets
                        // hasMoreResorts to false.
                        if (hasMoreResorts && searchModel != null && pageLimit > searchModel.data.resorts.size()) {
                            hasMoreResorts = false;
                        }

                        // Load the next page of 20 resorts once the end of the list is reached
                        if (hasMoreResorts && (visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0) {
                            offset = pageLimit;
                            pageLimit += 20;

                            loadResorts();
                            // The whole accumulated wishListItems is handed to the adapter, not
                            // just the new page.
                            refreshAdapter();
                        }
                    }
                }
            });
        }

        // The empty-state view replaces the list when the last page read during onCreate produced
        // no ids.
        if (resortIds != null && resortIds.size() == 0) {
            if (resortsRecyclerView != null) {
                View viewNoCards = findViewById(R.id.ll_no_wish_list);
                if (viewNoCards != null) {
                    viewNoCards.setVisibility(View.VISIBLE);
                }
                resortsRecyclerView.setVisibility(View.GONE);
            }
        }

        View addNoButton = findViewById(R.id.btn_add_now);
        if (addNoButton != null) {
            // The add-now button on the empty state leaves the screen the same way as back
            // navigation.
            addNoButton.setOnClickListener(v -> navigateBack());
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(TAG, "onOptionsItemSelected");
        // Only the toolbar home arrow is handled here; other items are logged and passed to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home: {
                Logger.logDebug(TAG, "finish = " + TAG);
                navigateBack();
                return true;
            }

            default: {
                Logger.logError(TAG, getString(R.string.wrong_case_selection));
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every visible row when the screen resumes, so data read at bind time is read
        // again.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBookmarkClick(int resortId, int position) {
        // A non-empty non-operational message is shown first and the detail opens from the
        // dialog's OK button; otherwise the detail opens at once.
        String message = dataStore.getNonOperationalMessage(String.valueOf(resortId));
        if (message != null && !message.isEmpty()) {
            CommonUtils.showSingleButtonHtmlDialog(message, getResources().getString(R.string.ok), this, (dialog, which) -> openResortDetail(resortId));
        } else {
            openResortDetail(resortId);
        }
    }

    private void setUpToolBar() {
        Logger.logVerbose(TAG, "setUpToolBar");
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.all_resort_text);
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void openResortDetail(int resortId) {

        // Check-in is tomorrow and check-out the day after, in dd/MM/yyyy; the calendar is
        // advanced by one day twice, and Calendar.add rolls over month and year ends.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 1);
        String checkInDate = sdf.format(c.getTime());
        c.add(Calendar.DATE, 1);
        String checkOutDate = sdf.format(c.getTime());

        Intent intent = new Intent(ActivityAllResort.this, ResortDetailActivity.class);


        intent.putExtra("CHECK_IN_DATE", checkInDate);
        intent.putExtra("CHECK_OUT_DATE", checkOutDate);
        intent.putExtra("COMING_FROM", "AllResorts");
        intent.putExtra("RESORT_ID", resortId);

        // The detail screen opens with two adults, no kids or infants, OFFER_ID "-1" and the first
        // entry of person_travelling_array as member type.
        intent.putExtra("TOTAL_ADULTS_COUNT", 2);
        intent.putExtra("TOTAL_KIDS_COUNT", 0);
        intent.putExtra("TOTAL_INFANTS_COUNT", 0);
        intent.putExtra("OFFER_ID", "-1");
        intent.putExtra("MEMBER_TYPE", getResources().getStringArray(R.array.person_travelling_array)[0]);
        startActivity(intent);
    }

    /**
     * Does nothing until setupAdapter has created the adapter.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setWishList(wishListItems);
        }
    }

}
