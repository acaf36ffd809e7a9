/*
 * Hosts a tab strip over a child container and swaps in one page fragment per tab. selectedTab
 * uses the TAB_ constants, four values mapped onto three tab positions in both directions.
 * showPage turns it into a new child fragment and passes screenType along. Only selectedTab is
 * saved across recreation, and screenType is cleared as soon as the user switches tabs.
 */
package co.miderel.mahindraholidays.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;

import com.google.android.material.tabs.TabLayout;

import core.base.ui.fragment.BaseFragment;

/**
 * The Account tab of HomeActivity. Its pages: profile (AccountProfileFragment), refer and earn
 * (ReferAndEarnFragment) and payments (AccountPaymentFragment). selectedTab picks the page: 0 and 1
 * profile (1 with a profile deep link in screenType), 2 refer and earn, 3 payments.
 */
public class AccountFragment extends BaseFragment implements ImageUploadTask.UploadCallback {

    private final String tag = AccountFragment.class.getSimpleName();

    /**
     * TAB_PROFILE and TAB_PROFILE_DETAILS both show the profile tab; tapping a tab only ever
     * yields TAB_PROFILE, TAB_REFER_AND_EARN or TAB_PAYMENTS.
     */
    public static final int TAB_PROFILE = 0;
    public static final int TAB_PROFILE_DETAILS = 1;
    public static final int TAB_REFER_AND_EARN = 2;
    public static final int TAB_PAYMENTS = 3;

    /**
     * Implemented by the host activity (HomeActivity) for notices from the account pages.
     */
    public interface Listener {
        void onSendDataFromMeFragment(String notifyDataType);
    }

    /**
     * Page to open first; HomeActivity sets it directly before the fragment is shown.
     */
    public int selectedTab = TAB_PROFILE;
    /**
     * Passed to the page as AsfEmiScreenType; set only through newInstanceForTab.
     */
    private String screenType;
    private ContractListModel contractList;
    /**
     * The page last created by showPage; it stays null until showPage runs, so hideOverlay does
     * nothing before that.
     */
    private Fragment currentPage;

    public static AccountFragment newInstance(ContractListModel contractList) {
        AccountFragment fragment = new AccountFragment();
        // contractList and the tab choice are set on fields rather than in the arguments.
        fragment.contractList = contractList;
        return fragment;
    }

    public static AccountFragment newInstanceForTab(ContractListModel contractList, int tab, String screenType) {
        AccountFragment fragment = newInstance(contractList);
        fragment.selectedTab = tab;
        fragment.screenType = screenType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        TabLayout tabs = view.findViewById(R.id.tabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.account_profile));
        tabs.addTab(tabs.newTab().setText(R.string.account_refer_and_earn));
        tabs.addTab(tabs.newTab().setText(R.string.account_payments));
        // A saved selectedTab wins over the one set by the factory or by HomeActivity.
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("selectedTab", selectedTab);
        }
        // Example: TAB_PAYMENTS (3) maps to tab position 2, TAB_REFER_AND_EARN (2) maps to 1, and
        // both profile values map to 0.
        int position = selectedTab == TAB_REFER_AND_EARN ? 1 : selectedTab == TAB_PAYMENTS ? 2 : 0;
        TabLayout.Tab first = tabs.getTabAt(position);
        if (first != null) {
            first.select();
        }
        // The listener is attached after the initial select, so selecting the first tab does not
        // create a page a second time.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A deep link (screenType) is only for the page opened first.
                screenType = null;
                selectedTab = tab.getPosition() == 1 ? TAB_REFER_AND_EARN
                        : tab.getPosition() == 2 ? TAB_PAYMENTS : TAB_PROFILE;
                showPage();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // After a recreation the child fragment manager restores the page itself, so only a fresh
        // start creates the page here.
        if (savedInstanceState == null) {
            showPage();
        }
        return view;
    }

    private void showPage() {
        Logger.logVerbose(tag, "showPage " + selectedTab);
        Bundle args = new Bundle();
        args.putString("AsfEmiScreenType", screenType);
        if (selectedTab == TAB_PAYMENTS) {
            currentPage = AccountPaymentFragment.newInstance(args);
        } else if (selectedTab == TAB_REFER_AND_EARN) {
            currentPage = ReferAndEarnFragment.newInstance(args);
        } else {
            currentPage = AccountProfileFragment.newInstance(args);
        }
        // replace drops the previous page, so only one account page is in the container at a time.
        getChildFragmentManager().beginTransaction().replace(R.id.accountContainer, currentPage).commit();
    }

    /**
     * Closes a popup the current page shows over HomeActivity's black overlay.
     */
    public void hideOverlay() {
        if (currentPage instanceof ReferAndEarnFragment) {
            ((ReferAndEarnFragment) currentPage).dismissPopup();
        }
    }

    public void updateContractList(ContractListModel contractList) {
        this.contractList = contractList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreateView, so the same tab is selected after recreation.
        outState.putInt("selectedTab", selectedTab);
    }

    @Override
    public void onUploadFinished(boolean fromGallery, String result) {
        // No upload is started from the account pages; ImageUploadTask only reports back here.
        Logger.logVerbose(tag, "onUploadFinished " + result);
    }
}
