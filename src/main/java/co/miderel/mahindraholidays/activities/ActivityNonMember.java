/*
 * Hosts the non-member home screen: a bottom bar of five fragment tabs that FragmentTabHost shows
 * in realtabcontent. onCreate runs initViews, which caches views, reads the member name from the
 * intent and may show an update dialog. It then runs setupTabs, which builds the tabs and passes
 * that name to the Membership tab. Activity results are stored in fields by onActivityResult and
 * handed to the visible fragment later in onPostResume. Back presses go by the current tab tag to
 * the matching fragment, and if none consumes them the intro screen opens and this activity
 * finishes.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import co.miderel.mahindraholidays.Fragments.AboutMembershipFragment;
import co.miderel.mahindraholidays.Fragments.ContainerFragment;
import co.miderel.mahindraholidays.Fragments.ContainerHostFragment;
import co.miderel.mahindraholidays.Fragments.NonMemberContainerFragment;
import co.miderel.mahindraholidays.Fragments.NonMemberContainerFragment2;
import co.miderel.mahindraholidays.Fragments.NonMemberContainerFragment3;
import co.miderel.mahindraholidays.Fragments.PreCheckInFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.SystemUpdateDialog;
import co.miderel.mahindraholidays.models.SystemUpdateModel;
import co.miderel.mahindraholidays.utils.AppConfigLoader;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import core.common.ui.base.BaseActivity;

import com.google.android.material.snackbar.Snackbar;

public class ActivityNonMember extends BaseActivity {

    /**
     * Set in setupTabs; onBackPressed reads the current tab tag from it.
     */
    private FragmentTabHost tabHost;
    /**
     * tabWidget and shadowView are only set in initViews, so setTabsVisible depends on onCreate
     * having run.
     */
    private TabWidget tabWidget;
    private View rootView;
    private View shadowView;
    /**
     * Stays null when the starting intent carries no MEMBER_NAME extra.
     */
    public String memberName;

    /**
     * Empty implementation of the BaseActivity callback, so request notifications are ignored
     * here; onResponse below is likewise empty.
     */
    @Override
    public void onRequest(int requestCode) {
    }

    @Override
    public void onResponse(boolean success, int requestCode, Object response) {
    }

    private void setupTabs() {
        tabHost = findViewById(android.R.id.tabhost);
        // setup binds the host to the fragment manager and the realtabcontent container, and it
        // has to run before any addTab call.
        tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        Bundle extras = new Bundle();
        // Only the Membership tab receives the member name, which initViews has read from the
        // intent.
        extras.putString("MEMBER_NAME", memberName);
        // Each tag string is used as the label text in createTabIndicator, as the fragment tag
        // FragmentTabHost assigns, and as the key onBackPressed matches. Tabs get indices 0 to 4
        // in the order they are added.
        tabHost.addTab(createTabIndicator(tabHost.newTabSpec("Membership"), R.drawable.selector_explore), AboutMembershipFragment.class, extras);
        tabHost.addTab(createTabIndicator(tabHost.newTabSpec("Voucher"), R.drawable.selector_voucher), ContainerFragment.class, null);
        tabHost.addTab(createTabIndicator(tabHost.newTabSpec("Pre Check in"), R.drawable.selector_pre_check_in), PreCheckInFragment.class, null);
        tabHost.addTab(createTabIndicator(tabHost.newTabSpec("Login"), R.drawable.selector_login), NonMemberContainerFragment3.class, null);
        tabHost.addTab(createTabIndicator(tabHost.newTabSpec("Get Help"), R.drawable.selector_support), NonMemberContainerFragment.class, null);
        // This turns off all dividers between the tab indicators.
        tabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        // Index 0 makes the screen open on the Membership tab.
        tabHost.setCurrentTab(0);
    }


    /**
     * Maps a stored update level of 3 to API version "3.0"; any other value leaves apiVersion
     * unchanged. A missing model or missing data throws inside the try and is only logged.
     */
    private void checkAppUpdateVersion() {
        SystemUpdateModel mModel = AppPreferences.getSystemUpdateModel(this);
        try {
            if (mModel.getData().getAppUpdateRequired().compareTo(3) == 0) {
                AppConfigLoader.apiVersion = "3.0";
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
        }
    }


    private void initViews() {
        rootView = findViewById(R.id.root_view);
        tabWidget = findViewById(android.R.id.tabs);
        shadowView = findViewById(R.id.view_shadow);
        try {
            // getStringExtra returns null when the extra is absent, so memberName may stay null.
            memberName = getIntent().getStringExtra("MEMBER_NAME");
        } catch (Exception e) {
            Logger.logError("Exception", e.toString());
        }

        //check For App Update,if YES, show dialog
        checkForUpdates();
    }

    /**
     * Level 2 in the stored SystemUpdateModel is handled as a soft update, shown as a dialog. A
     * null model, null data, a null level or any level other than 2 goes to checkAppUpdateVersion
     * instead.
     */
    private void checkForUpdates() {
        try {
            String strVersion;
            SystemUpdateModel mModel = AppPreferences.getSystemUpdateModel(this);
            if (mModel == null || mModel.getData() == null || mModel.getData().getAppUpdateRequired() == null) {
                checkAppUpdateVersion();
            } else if (mModel.getData().getAppUpdateRequired().compareTo(2) == 0) {
                strVersion = mModel.getData().getSoftUpdateData().getCurrentVersion();

                // Only a positive comparison of the stored current version against the installed
                // version name, together with the model's update-available flag, leads to the
                // dialog.
                if (SystemUpdateModel.Companion.versionCompare(strVersion, AppPreferences.getAppVersionName(this)) > 0) {
                    if (mModel.getIsUpdateAvailable()) {
                        DialogFragment dialogFragment = SystemUpdateDialog.Companion.newInstance();
                        // Shown through the support fragment manager under the tag "dialog".
                        dialogFragment.show(getSupportFragmentManager(), "dialog");
                    }
                }
            } else {
                checkAppUpdateVersion();
            }
        } catch (Exception e) {
            Logger.logVerbose("TAG", e.getMessage() + "");
        }
    }


    /**
     * GONE rather than INVISIBLE, so the bar and its shadow give up their layout space together.
     */
    public void setTabsVisible(boolean visible) {
        if (visible) {
            tabWidget.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        } else {
            tabWidget.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one bottom-bar indicator from inflate_tab_bottombar. The spec's tag becomes the label
     * and drawableId the icon, and the selector resources let colour and background follow the
     * tab's selected state.
     */
    public TabHost.TabSpec createTabIndicator(TabHost.TabSpec tabHostSpec, int drawableId) {
        // Inflated with a null parent because TabHost attaches the indicator itself.
        View tabIndicator = LayoutInflater.from(this).inflate(R.layout.inflate_tab_bottombar, null);
        TextView tv = tabIndicator.findViewById(R.id.inflate_tab_tv);
        tv.setText(tabHostSpec.getTag());
        tv.setTextColor(getResources().getColorStateList(R.color.selector_tab_color));

        // TabHost requires each spec to have content; the factory returns the shared
        // realtabcontent view, and FragmentTabHost places the tab's fragment there.
        tabHostSpec.setContent(new TabHost.TabContentFactory() {

            @Override
            public View createTabContent(String s) {
                return findViewById(R.id.realtabcontent);
            }
        });

        ImageView tabIconImageView = tabIndicator.findViewById(R.id.inflate_tab_iv);
        tabIconImageView.setImageResource(drawableId);
        LinearLayout tabRootLayout = tabIndicator.findViewById(R.id.inflate_tab_root_ll);
        tabRootLayout.setBackgroundResource(R.drawable.selector_tabs_bg);
        tabHostSpec.setIndicator(tabIndicator);

        return tabHostSpec;
    }

    /**
     * Uses rootView from initViews, so it works only after onCreate; the Poppins Light font is
     * loaded from the application assets on every call.
     */
    public void showNoInternetSnackbar() {
        Snackbar snackbar = Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();
        Typeface mTypeFace = Typeface.createFromAsset(ApplicationClass.getInstance().getAssets(), "fonts/Poppins-Light.ttf");
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTypeface(mTypeFace);
        snackbar.show();
    }

    /**
     * resultData, needsResultDispatch and requestCode hold one pending result between
     * onActivityResult and onPostResume; a newer result overwrites one not yet delivered.
     */
    private Intent resultData;
    private boolean needsResultDispatch = false;
    private int requestCode;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        if (fragment instanceof ContainerFragment) {
            if (resultCode == RESULT_OK) {
                this.requestCode = requestCode;
                if (requestCode == 107 || requestCode == 104 || requestCode == 103 || requestCode == 0 || requestCode == 101) {
                    this.needsResultDispatch = true;
                    this.resultData = intent;
                }
            }
        } else if (fragment instanceof ContainerHostFragment || fragment instanceof AboutMembershipFragment) {
            if (resultCode == RESULT_OK && requestCode == 101) {
                this.requestCode = requestCode;
                this.needsResultDispatch = true;
                this.resultData = intent;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is first offered to the fragment of the current tab; handled stays false unless
        // that fragment returns true.
        boolean handled = false;
        try {
            String currentTabTag = tabHost.getCurrentTabTag();
            char tabIndex;
            switch (currentTabTag.hashCode()) {
                case -1990121842:
                    if (currentTabTag.equals("Voucher")) {
                        tabIndex = 2;
                        break;
                    }
                    tabIndex = '\uffff';
                    break;
                case 1981820427:
                    if (currentTabTag.equals("Get Help")) {
                        tabIndex = 4;
                        break;
                    }
                    tabIndex = '\uffff';
                    break;
                case 73596745:
                    if (currentTabTag.equals("Login")) {
                        tabIndex = 3;
                        break;
                    }
                    tabIndex = '\uffff';
                    break;
                case 355504755:
                    if (currentTabTag.equals("Explore")) {
                        tabIndex = 0;
                        break;
                    }
                    tabIndex = '\uffff';
                    break;
                case 653222902:
                    if (currentTabTag.equals("Membership")) {
                        tabIndex = 1;
                        break;
                    }
                    tabIndex = '\uffff';
                    break;
                default:
                    tabIndex = '\uffff';
                    break;
            }
            // For example "Membership" maps to 1 and asks AboutMembershipFragment whether its app
            // bar is locked, while the other tags ask the container fragment to pop its child back
            // stack.
            switch (tabIndex) {
                case 0:
                    handled = ((NonMemberContainerFragment2) getSupportFragmentManager().findFragmentByTag("Explore")).popChildBackStack();
                    break;
                case 1:
                    handled = ((AboutMembershipFragment) getSupportFragmentManager().findFragmentByTag("Membership")).isAppBarLocked();
                    break;
                case 2:
                    handled = ((NonMemberContainerFragment2) getSupportFragmentManager().findFragmentByTag("Voucher")).popChildBackStack();
                    break;
                case 3:
                    handled = ((NonMemberContainerFragment2) getSupportFragmentManager().findFragmentByTag("Login")).popChildBackStack();
                    break;
                case 4:
                    handled = ((NonMemberContainerFragment2) getSupportFragmentManager().findFragmentByTag("Get Help")).popChildBackStack();
                    break;
                default:
                    Logger.logError("", getString(R.string.wrong_case_selection));
                    break;
            }
            // When no fragment consumed the press, the default branch included, the intro screen
            // starts and this activity finishes.
            if (!handled) {
                startActivity(new Intent(this, IntroActivity.class));
                finish();
            }
        } catch (Exception e) {
            // On any exception, such as a null current tag, the error is logged and the activity
            // stays open.
            Logger.logError("Exception", e.toString());
        }
    }

    /**
     * initViews runs before setupTabs, so the intent extra is read before the tab arguments are
     * built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_member);
        initViews();
        setupTabs();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar home button reuses the tab-aware back handling instead of finishing
            // directly.
            onBackPressed();
        } else {
            Logger.logError("", getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // false marks the screen as left; onResume logs the same screen with true.
        ScreenAnalytics.logScreenNonMemberHome(this, false);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (this.needsResultDispatch) {
            Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
            if (findFragmentById instanceof ContainerFragment) {
                this.needsResultDispatch = false;
                findFragmentById.onActivityResult(this.requestCode, RESULT_OK, this.resultData);
                return;
            } else if (!(findFragmentById instanceof ContainerHostFragment || findFragmentById instanceof AboutMembershipFragment)) {
                return;
            } else if (this.requestCode == 101) {
                this.needsResultDispatch = false;
                findFragmentById.onActivityResult(this.requestCode, RESULT_OK, this.resultData);
                return;
            } else {
                return;
            }
        } else {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenNonMemberHome(this, true);
    }
}
