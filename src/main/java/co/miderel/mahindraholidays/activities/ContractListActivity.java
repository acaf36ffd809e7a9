/*
 * Shows the member's contracts, filtered by member type, and when one is picked copies its details
 * into AppPreferences and opens HomeActivity. onCreate sets up the toolbar and recycler, then
 * reads the ContractListModel from the "CONTRACT_LIST_MODEL" extra and fills the header and list
 * from it. A click maps the filtered row back to the full list. If the contract's EV status is
 * false it shows an info banner; otherwise it saves the contract. The user is flagged as logged in
 * when the list is filled and flagged out on back, and a maintenance config result replaces the
 * whole task with a banner screen.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ContractListAdapter;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import com.google.android.material.snackbar.Snackbar;

/**
 * Lists the member's contracts and stores the selected one before opening the home screen
 *
 */
public class ContractListActivity extends BaseActivity implements ContractListAdapter.ContractClickListener, ConfigLoader.ConfigCallback {

    /**
     * Log tag
     */
    private final String logTag = ContractListActivity.class.getSimpleName();

    /**
     * "Contracts" model
     */
    private ContractListModel contractListModel;

    /**
     * Contracts recycler view
     */
    private RecyclerView contractsRecycler;

    /**
     * User image view
     */
    private ImageView userImage;

    /**
     * User name text view
     */
    private TextView userName;

    /**
     *  Root view for snack bar
     */
    private View rootView;


    /**
     * Cancelled in onMaintenanceConfig, before the banner opens, when both it and pendingRunnable
     * are set.
     */
    private Handler handler;

    private Runnable pendingRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logVerbose(logTag, "onCreate");
        setContentView(R.layout.activity_contract_list);
        rootView = findViewById(R.id.root_view);
        setUpToolbar();
        initViews();

        // contract list model from intent extras
        Bundle bundlePacket = getIntent().getExtras();
        // Without extras, or without a model whose data is non-null, the header and list stay
        // empty and the logged-in flag is not set.
        if (bundlePacket != null) {
            if (bundlePacket.containsKey("CONTRACT_LIST_MODEL")) {
                contractListModel = (ContractListModel) bundlePacket.getSerializable("CONTRACT_LIST_MODEL");
                if (contractListModel != null && contractListModel.data !=null)
                    populateData();
            }
        }
    }

    /**
     * initialize and assign views/layouts
     */
    private void initViews() {
        Logger.logVerbose(logTag, "initUi");
        userImage = (ImageView) findViewById(R.id.iv_user_image);
        userName = (TextView) findViewById(R.id.tv_user_name);
        contractsRecycler = findViewById(R.id.rv_contracts);
        contractsRecycler.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * initialize view objects and assign data to views
     */
    private void populateData() {
        // Header fields come from the first entry of data, so data must hold at least one item.
        // The image load is posted to a Handler and runs after this method returns.
        Logger.logVerbose(logTag, "processData");
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // load user image
                ImageLoader.getInstance().displayImageWithPlaceholder(userImage, contractListModel.data.get(0).ImagePath, ContractListActivity.this, R.drawable.usericon);
            }
        });
        String firstName = contractListModel.data.get(0).MemberFirstName;
        String middleName = contractListModel.data.get(0).MemberMiddleName;
        // Only the part before the first comma of the middle name is shown; for example "B,C"
        // shows as "B".
        if (middleName != null && middleName.contains(",")) {
            middleName = contractListModel.data.get(0).MemberMiddleName.split(",")[0];
        }
        String lastName = contractListModel.data.get(0).MemberLastName;
        // For example, parts "A", "B" and "C" give "A B C".
        String mergeName = firstName + " " + middleName + " " + lastName;

        // load user name
        userName.setText(mergeName);

        // The adapter gets the filtered list, so its row positions can differ from indices in
        // contractListModel.data; onContractClick maps them back.
        contractsRecycler.setAdapter(new ContractListAdapter(this,
                CommonUtils.filterContractsByMemberType(contractListModel.data), false));
        // The logged-in flag is set here, when the list is shown, not when a contract is selected;
        // onBackPressed clears it.
        AppPreferences.setUserLoggedIn(this, true);
    }

    /**
     * initialize tool bar
     */
    private void setUpToolbar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolBar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolBar);
        ActionBar mActionBar = getSupportActionBar();
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.select_your_membership);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateUi(final int req_id) {
        Logger.logVerbose(logTag, "updateUi");
       // Returns early only when the activity is finishing but not yet destroyed; neither path
       // does anything else.
       if(!isDestroyed() && isFinishing()){
           return;
       }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onApiResponse(final boolean status, final int req_id, final Object obj) {
        Logger.logVerbose(logTag, "updateUi");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onContractClick(final int position) {
        Logger.logVerbose(logTag, "onItemClick");
        // Checked first, so an offline click neither saves preferences nor opens a screen.
        if (!NetworkUtils.isConnected(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        if (contractListModel != null) {
           // The adapter shows the filtered list, so map the row to its index in the full list.
           final int index = contractListModel.data.indexOf(
                   CommonUtils.filterContractsByMemberType(contractListModel.data).get(position));

           // indexOf returns the first entry equal to the filtered row. For example, data [x, y,
           // z] filtered to [y, z] maps row 1 to index 2. Only an EV status of Boolean false shows
           // the banner with the contract's EVCMSG; null or true goes on to saving.
           if (contractListModel.data.get(index).getEVStatus() != null &&!contractListModel.data.get(index).getEVStatus()) {
               // The banner opens on top of this screen, and nothing is written to preferences.
               Intent bannerIntent = new Intent(this, InfoBannerActivity.class);
               bannerIntent.putExtra("title", "Thank you for reaching out to us");
               bannerIntent.putExtra("Navigation from contractList", true);
               bannerIntent.putExtra("message", contractListModel.data.get(index).getEVCMSG());
               bannerIntent.putExtra("errorIcon", "https://cdn1.iconfinder.com/data/icons/fillio-web-internet-and-social-media-technology/48/web_-_customer_service-512.png");
               startActivity(bannerIntent);
           }else{
                saveContractAndOpenHome(contractListModel, index);

           }
        }
    }

    /**
     * position is an index into the full data list, not an adapter row, and that same index is
     * stored as the selected contract. Every field is written to AppPreferences before
     * HomeActivity starts. This screen is not finished, so back from home returns here.
     */
    public void saveContractAndOpenHome(ContractListModel contractListModel, int position){
        // read selected contract id
        String contractId = contractListModel.data.get(position).ContractID;

        // read  ContractSeason value
        String contractSeason = contractListModel.data.get(position).ContractSeason;

        // read  apartment type
        String contractApartmentType =contractListModel.data.get(position).ContactApartmentType ;

        // save selected contract id to shared prefs.
        AppPreferences.setContractId(this, contractId);
        AppPreferences.setContactId(this, contractListModel.data.get(position).ContactID);
        // save selected contract season to shared prefs.
        AppPreferences.setContractSeason(this, contractSeason);

        // A missing apartment type is stored as an empty string, which replaces any value left by
        // an earlier selection.
        if (contractApartmentType != null)
            AppPreferences.setContractApartmentType(this, contractApartmentType);
        else
            AppPreferences.setContractApartmentType(this, "");

        // save product id also
        AppPreferences.setProductId(this, contractListModel.data.get(position).ProductID);

        //save member id
        AppPreferences.setMemberId(this, contractListModel.data.get(position).MemberID);

        //save membership id
        AppPreferences.setMembershipId(this, contractListModel.data.get(position).MembershipId);

        //save emi due
        AppPreferences.setEmiDue(this, contractListModel.data.get(position).EMIDue);

        //save asf due
        AppPreferences.setAsfDue(this, contractListModel.data.get(position).ASFDue);

        // track selected contract
        AnalyticsUtil.trackContractSelection(contractListModel.data.get(position).MemberID,
                contractListModel.data.get(position).MembershipId, AppPreferences.getContactApartmentType(this));
        // Each non-empty part is followed by a space, so the saved name keeps a trailing space:
        // first "A", empty middle and last "C" give "A C ". The first name comes from the selected
        // entry, while the middle and last names come from entry 0.
        StringBuilder name = new StringBuilder();
        if(!StringUtils.isEmpty(contractListModel.data.get(position).MemberFirstName)){
            name.append(contractListModel.data.get(position).MemberFirstName);
            name.append(" ");
        }
        if(!StringUtils.isEmpty(contractListModel.data.get(0).MemberMiddleName)){
            name.append(contractListModel.data.get(0).MemberMiddleName);
            name.append(" ");
        }
        if(!StringUtils.isEmpty(contractListModel.data.get(0).MemberLastName)){
            name.append(contractListModel.data.get(0).MemberLastName);
            name.append(" ");
        }
        // save member name
        AppPreferences.setMemberName(this, name.toString());
        // save member email
        AppPreferences.setMemberEmail(this, contractListModel.data.get(position).MemEmailID);
        //save memberMobileNumber
        AppPreferences.setMemberPhone(this, contractListModel.data.get(position).memberMobileNumber);
        //save RM mobile number
        AppPreferences.setMemberPhoneRes(this, contractListModel.data.get(position).RMMobileNum);
        //save MemberTypeProfileID
        AppPreferences.setMemberTypeProfileId(this, contractListModel.data.get(position).MemberTypeProfileID);
        // save the selected contract position
        AppPreferences.setSelectedContract(this, position);

        //save Inventory day balance
        AppPreferences.setInventoryDayBalance(this, contractListModel.data.get(position).InventoryDayBalance);

        // save startDate and endDate for holidays
        AppPreferences.setHolidayStartDate(this, contractListModel.data.get(position).HolidayStartDate);
        AppPreferences.setHolidayEndDate(this, contractListModel.data.get(position).HolidayEndDate);

        Intent returnIntent = new Intent(this, HomeActivity.class);

        // The full model is passed on, so the home screen receives the whole contract list and not
        // just the saved contract.
        returnIntent.putExtra("CONTRACT_LIST_MODEL", contractListModel);
        startActivity(returnIntent);
    }

    @Override
    public void onBackPressed() {
        // Clears the logged-in flag set in populateData, after the default back handling.
        super.onBackPressed();
        AppPreferences.setUserLoggedIn(this, false);
    }

    /**
     * Config results other than maintenance need no action on this screen.
     */
    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels configurationSettingUrlsModels) {
    }

    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels configurationSettingUrlsModels) {

        // A null config is ignored. Otherwise the banner shows the config's description, message,
        // title, image type, background and error image.
        if(configurationSettingUrlsModels!=null) {

            if (handler != null && pendingRunnable != null)
                handler.removeCallbacks(pendingRunnable);
            Intent intent = new Intent(ContractListActivity.this, InfoBannerActivity.class);
            intent.putExtra("discription", configurationSettingUrlsModels.description);
            intent.putExtra("message", configurationSettingUrlsModels.message);
            intent.putExtra("title", configurationSettingUrlsModels.title);
            intent.putExtra("isImageType", configurationSettingUrlsModels.isImageType);
            intent.putExtra("background", configurationSettingUrlsModels.background);
            intent.putExtra("errorIcon", configurationSettingUrlsModels.error_image);
            // NEW_TASK with CLEAR_TASK removes this and every other activity in the task, so back
            // from the banner cannot return to the contract list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }
}
