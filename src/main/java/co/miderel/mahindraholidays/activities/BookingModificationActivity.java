/*
 * Shows the inventory cost of changing an existing booking and submits the change to the server in
 * numbered stages. onCreate reads the booking details from the launching intent, loads the
 * contract list for member bookings (case 17) and requests the inventory breakdown (case 62). Each
 * Volley response comes back through its decrypting callback into updateUi under the same case
 * number, so getData and updateUi must agree on those numbers. The confirm button sends the modify
 * request (case 63). Each cleared stage triggers the next one, and a cleared stage 3 opens
 * BookingConfirmationActivity and closes this screen.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import co.miderel.customtwowayscroll.ParentProcessingModel;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BookingConfirmationResponseModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.IEFGuestFeeModel;
import co.miderel.mahindraholidays.models.ModifyInventoryModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import com.android.volley.Request;
import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BookingModificationActivity extends BaseActivity {

    private final String logTag = BookingModificationActivity.class.getSimpleName();
    /**
     * Product id passed in by the caller; when it is empty, the modify request uses the one stored
     * in AppPreferences instead.
     */
    private String productId;

    private String bookingId;
    private String previousCheckIn;
    private String modifiedCheckIn;
    private String previousRoomType;
    private String modifiedRoomType;
    private String previousCheckOut;
    private String modifiedCheckOut;
    private TextView currentInventoryValue;
    private TextView inventoryDebitedValue;
    private TextView inventoryLostValue;
    private TextView inventoryRequiredValue;
    private TextView inventoryBalanceValue;
    private View rootView;
    private String adultsCount;
    private String kidsCount;
    private String infantsCount;
    private String resortId;
    private String memberType;
    private String memberTypeName;

    /**
     * Set only when case 62 returns status 1. Until then the confirm button refuses to submit, so
     * a failed or skipped inventory load blocks the modification.
     */
    private boolean isInventoryLoaded;
    /**
     * Stage number sent with each modify request. getData(63) increments it before building the
     * request, so the first press from the initial 1 sends stage 2, and a cleared stage 2 sends
     * stage 3. A value of 3 wraps back to 1, and failures without details reset it to 1.
     */
    private int stage = 1;
    private ArrayList<ParentProcessingModel> checkinCheckoutDates;
    /**
     * Rebuilt on every modify request and then passed to the confirmation screen, so it holds
     * whatever the last stage sent.
     */
    private ModifyBookingModel prepareBookingModel;
    private String guestName, guestPhone, guestEmail;
    private String userId;
    private String userCode;
    private ResortDatabaseHelper resortDataManager;
    /**
     * Fee breakdown supplied by the caller. It is read for the guest fee and IEF amounts and
     * forwarded to the confirmation screen.
     */
    private IEFGuestFeeModel iefGuestFee;
    private String creProfileId;
    private String iefRefundAmount;
    private LinearLayout whatsAppView;
    private SwitchCompat whatsAppSwitch;
    private String cityName;

    /**
     * Fills the fee fields of the freshly built request model. Member type and resort flags from
     * ResortDatabaseHelper decide which amounts are charged. It reads the stored contract list's
     * first entry, so case 17 must have saved a non-empty list whenever the guest checks are
     * reached.
     */
    private void prepareBookingModel() {

        // An IEF status of "N" for the resort always blocks with "IEFGF". Otherwise only an
        // associate resort with a guest booking and an applicable guest fee does. Any other case
        // sends an empty flag.
        if (ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
            prepareBookingModel.setBlockedFlag("IEFGF");
        } else if (ResortDatabaseHelper.getInstance(this).getResortType(String.valueOf(resortId)).equals(getString(R.string.associate)) && memberType.equals(getString(R.string.guest)) && !AppPreferences.getContractListModel(this).data.get(0).getGuestFee().equalsIgnoreCase("not applicable") ) {
            prepareBookingModel.setBlockedFlag("IEFGF");
        } else {
            prepareBookingModel.setBlockedFlag("");
        }

        // The guest fee is charged only for guest bookings whose contract says the fee applies.
        // Every other case sends "0".
        if(memberType.equals(getString(R.string.guest)) && !AppPreferences.getContractListModel(this).data.get(0).getGuestFee().equalsIgnoreCase("not applicable") ) {
            prepareBookingModel.setGuestFeeAmount(iefGuestFee.getTotalGuestFee());
        }
        else
        {
            prepareBookingModel.setGuestFeeAmount("0");
        }

        // The IEF amount follows the same "N" status test as the blocked flag. A resort with any
        // other status sends "0".
        if (ResortDatabaseHelper.getInstance(this).getIefStatus(String.valueOf(resortId)).equals("N")) {
            prepareBookingModel.setIEFAmount(iefGuestFee.getTotalIEFee());
        } else {
            prepareBookingModel.setIEFAmount("0");
        }


    }

    /**
     * Shows the opt-in row, switched on by default, only when the contract's opt-in key matches
     * the "no" string. Otherwise the row is hidden, and case 169 can then never be triggered
     * because the switch stays unchecked.
     */
    private void updateWhatsAppOptIn(ContractListModel contractListModel) {
        String optInKey = contractListModel.data.get(0).validateWhatsAppOptInKey();
        if(optInKey.equalsIgnoreCase(getString(R.string.no))) {
            whatsAppView.setVisibility(View.VISIBLE);
            whatsAppSwitch.setChecked(true);

        } else {
            whatsAppView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the inventory labels and wires the confirm button. The labels start empty until case
     * 62 fills them.
     */
    private void initViews() {
        Logger.logVerbose(logTag, "initUi");
        currentInventoryValue = ((TextView) findViewById(R.id.tv_current_inventory_value));
        inventoryDebitedValue = ((TextView) findViewById(R.id.tv_inventory_debited_value));
        inventoryLostValue = ((TextView) findViewById(R.id.tv_inventory_lost_value));
        inventoryRequiredValue = ((TextView) findViewById(R.id.tv_inventory_required_value));
        inventoryBalanceValue = ((TextView) findViewById(R.id.tv_inventory_balance_value));
        rootView = findViewById(R.id.root_view);
        whatsAppView = findViewById(R.id.ll_whats_app_view);
        View modifyBookingButton = findViewById(R.id.btn_confirm_modification);
        whatsAppSwitch=findViewById(R.id.mSwitchCompat);
        if (modifyBookingButton != null) {
            modifyBookingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click checks run in order: network, then balance, then inventory loaded.
                    // For example, a balance label of "-2.0" parses to -2.0, which is below zero,
                    // so the no-balance dialog shows and nothing is sent.
                    if (!NetworkUtils.isNetworkAvailable(BookingModificationActivity.this)) {
                        Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    // An empty balance label skips this check, so the isInventoryLoaded test below
                    // is what stops a submit before case 62 succeeds.
                    if (!StringUtils.isEmpty(inventoryBalanceValue.getText().toString()) && Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(inventoryBalanceValue.getText().toString()))) < 0.0) {
                        CommonUtils.showSingleButtonDialog(getString(R.string.you_dont_have_balenace), getString(R.string.ok), BookingModificationActivity.this);
                        return;
                    }
                    if (!isInventoryLoaded) {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        return;
                    }
                    getData(63);
                }
            });
        }
        // Styles part of two labels with the fontRed100 colour through
        // CommonUtils.setSpannableClick, passing null as the last argument.
        CommonUtils.setSpannableClick(this, (TextView) findViewById(R.id.tv_inventory_lost), 14, 15, 1.f, R.color.fontRed100, null);
        CommonUtils.setSpannableClick(this, (TextView) findViewById(R.id.tv_warning_message), 0, 1, 1.f, R.color.fontRed100, null);
    }

    /**
     * Installs the toolbar as the action bar with the back arrow. Pressing it is handled in
     * onOptionsItemSelected.
     */
    private void setUpToolbar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = ((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(R.string.cal_inv_text);
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void getData(int caseSelection) {
        Logger.logVerbose(logTag, "getData");
        switch (caseSelection) {
            case 17:
                // The flag is set here and cleared again in updateUi case 17, so it is true only
                // while the contract list request is pending.
                AppPreferences.setIsContractApi(this, true);
                AnalyticsUtil.trackContractsList(AppPreferences.getMemberId(this));

                // The contract list payload is built with RequestPayloads.logoutParams from the
                // member id alone.
                String requestBody = RequestPayloads.logoutParams(AppPreferences.getMemberId(BookingModificationActivity.this)).toString();
                final JsonRequest contractRequest = new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_CONTRACT_LIST, RequestPayloads.requestHeaders(this), requestBody, ContractListModel.class, new VolleyErrorListener(this, caseSelection), new IEncryption<ContractListModel>() {
                            @Override
                            public void deliverResponseDecrypted(ContractListModel contractListModel) {
                                updateUi(true, 17, contractListModel);
                            }
                        }
                );
                contractRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(contractRequest);
                break;
            case 63:
                // The progress dialog stays up across stages. It is hidden only on a final success
                // or on a failure in updateUi.
                showProgressDialog(getString(R.string.please_wait));
                // The modification request runs through stages 1 to 3
                if (++stage > 3) {
                    stage = 1;
                }
                // Empty creProfileId or productId fall back to the values stored in
                // AppPreferences. The room counts for both the modified and previous room types
                // come from CommonUtils.countGridRooms.
                prepareBookingModel = new ModifyBookingModel(StringUtils.isEmpty(creProfileId) ? AppPreferences.getMemberTypeProfileId(this) : creProfileId, userId, userCode, StringUtils.isEmpty(productId) ? AppPreferences.getProductId(this) : productId, +stage + "", modifiedCheckIn, modifiedCheckOut, modifiedRoomType, "" + CommonUtils.countGridRooms(modifiedRoomType), adultsCount, kidsCount, infantsCount, memberTypeName, bookingId, previousRoomType, "" + CommonUtils.countGridRooms(previousRoomType), resortId);
                // Must run after the model is constructed, because it only sets the blocked flag
                // and fee amounts on the new instance.
                prepareBookingModel();

                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MODIFY_BOOKING, RequestPayloads.requestHeaders(this), prepareBookingModel.toJson(), BookingConfirmationResponseModel.class, new VolleyErrorListener(this, caseSelection), new IEncryption<BookingConfirmationResponseModel>() {
                    @Override
                    public void deliverResponseDecrypted(BookingConfirmationResponseModel bookingConfirmationResponseModel) {
                        Logger.logVerbose(logTag, "deliverResponse");
                        updateUi(true, caseSelection, bookingConfirmationResponseModel);
                    }
                }));
                break;
            case 169:
                // Sends the "yes" opt-in for the member. This request uses the AES-encrypted
                // request type, unlike the other three cases.
                String whatsAppRequest = RequestPayloads.whatsAppContactParams(AppPreferences.getMemberId(this), getString(R.string.yes)).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_WHATS_APP_URL,
                        RequestPayloads.requestHeaders(this), whatsAppRequest, BaseModelCM.class, new VolleyErrorListener(this, caseSelection),
                        new IEncryption<BaseModelCM>() {
                            @Override
                            public void deliverResponseDecrypted(BaseModelCM model) {
                                updateUi(true, 169, model);
                            }
                        }));
                break;
            case 62:
                showProgressDialog(getString(R.string.please_wait));

                // Analytics event for the inventory request
                AnalyticsEvents.logInventoryModificationRequest(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));

                // Kids and infants travel as one children count. For example, kidsCount "2" and
                // infantsCount "1" are sent as "3". Both must be numeric strings, or
                // Integer.parseInt throws.
                String paramsJson = RequestPayloads.modifyInventoryParams(userId, userCode, bookingId,
                        memberTypeName, modifiedCheckIn, modifiedCheckOut, adultsCount, String.valueOf(String.valueOf(Integer.parseInt(kidsCount) + Integer.parseInt(infantsCount))),
                        modifiedRoomType, previousRoomType, previousCheckIn, previousCheckOut, resortId).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MODIFY_INVENTORY_DETAIL, RequestPayloads.requestHeaders(this), paramsJson, ModifyInventoryModel.class, new VolleyErrorListener(this, caseSelection), new IEncryption<ModifyInventoryModel>() {
                    @Override
                    public void deliverResponseDecrypted(ModifyInventoryModel modifyInventoryModel) {
                        Logger.logVerbose(logTag, "deliverResponse");
                        updateUi(true, 62, modifyInventoryModel);
                    }
                }));
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    @Override
    public void updateUi(boolean success, int caseSelection, Object data) {
        Logger.logVerbose(logTag, "updateUi");
        if (!isDestroyed() && !isFinishing()) {
            // An expired-password result stops all handling here after the progress dialog is
            // hidden.
            if (CommonUtils.checkPasswordExpired(success, data, this)) {
                hideProgressDialog();
                return;
            }
            switch (caseSelection) {
                case 17:
                    AppPreferences.setIsContractApi(this, false);
                    if (success) {
                        ContractListModel contractListModel = (ContractListModel) data;
                        // Only a status 1 response with data is stored and used to decide whether
                        // the opt-in row shows. Any other response is tracked as a contract list
                        // failure, and the row keeps its layout visibility.
                        if (contractListModel != null && contractListModel.status == 1 && contractListModel.data != null) {
                            AppPreferences.setContractListModel(this, contractListModel);
                            updateWhatsAppOptIn(contractListModel);
                        } else {
                            AnalyticsUtil.trackContractsListFailure(AppPreferences.getMemberId(this));
                        }
                    } else {
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    break;
                case 169:
                    // The opt-in result needs no UI update
                    break;
                case 63:
                    if (success) {
                        BookingConfirmationResponseModel model = (BookingConfirmationResponseModel) data;
                        // A stage counts as cleared only when status is 1 and responseCode is 13.
                        // Any other status or code goes to the failure branch below.
                        if (model != null && model.status == 1 && model.responseCode == 13) {
                            if (stage == 3) {
                                hideProgressDialog();
                                Logger.logDebug(logTag, "Stage id 3 success ");
                                // The opt-in request is queued only when the switch is on. The
                                // confirmation screen opens right after, without waiting for its
                                // result.
                                if(whatsAppSwitch.isChecked()){
                                    getData(169);
                                }

                                openBookingConfirmation(model);

                            } else {
                                // Before the next stage is sent, the resort's GOVRULE_MSG is
                                // looked up. When present, it is shown in an HTML dialog and the
                                // next stage waits for the OK button.
                                HashMap<String, String> resortDto = ResortDatabaseHelper.getInstance(BookingModificationActivity.this).getResortDetailInBrief(Integer.parseInt(resortId));
                                String govRuleText = "";
                                if (resortDto != null) {
                                    govRuleText = resortDto.get("GOVRULE_MSG");
                                }
                                AnalyticsUtil.trackStageTwoModificationCleared(userId, userCode, resortDataManager.getResortName(Integer.parseInt(resortId)), DateUtils2.reformatDate(modifiedCheckIn, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(modifiedCheckOut, "yyyy-MM-dd", "dd-MM-yy"), adultsCount, String.valueOf(String.valueOf(Integer.parseInt(kidsCount) + Integer.parseInt(infantsCount))), memberType, modifiedRoomType, AppPreferences.getContactApartmentType(BookingModificationActivity.this), String.valueOf(0));
                                // With no rule text the next stage is sent at once, and getData
                                // increments stage before building it.
                                if (govRuleText == null || govRuleText.isEmpty()) {

                                    getData(63);
                                } else {
                                    CommonUtils.showSingleButtonHtmlDialog(govRuleText.trim(), "ok", this, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getData(63);
                                        }
                                    });
                                }
                            }
                        } else {
                            // Details text from the server means the stage was rejected. The user
                            // sees that text and is sent back to the calendar, and stage is left
                            // as it was.
                            if (model != null && model.data != null && model.data.size() > 0 && model.data.get(0).Details != null) {
                                hideProgressDialog();
                                Logger.logError(logTag, stage + " = " + model.data.get(0).Details);
                                // Stage 2 failures are tracked as validation failures. Every other
                                // stage number is tracked as a stage three failure.
                                if (stage == 2) {
                                    AnalyticsUtil.trackStageTwoValidationFailed(userId, userCode, resortDataManager.getResortName(Integer.parseInt(resortId)), DateUtils2.reformatDate(modifiedCheckIn, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(modifiedCheckOut, "yyyy-MM-dd", "dd-MM-yy"), adultsCount, String.valueOf(String.valueOf(Integer.parseInt(kidsCount) + Integer.parseInt(infantsCount))), memberType, modifiedRoomType, model.data.get(0).Details, AppPreferences.getContactApartmentType(BookingModificationActivity.this), String.valueOf(0));
                                } else {
                                    AnalyticsUtil.trackStageThreeModificationFailed(userId, userCode, resortDataManager.getResortName(Integer.parseInt(resortId)), DateUtils2.reformatDate(modifiedCheckIn, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(modifiedCheckOut, "yyyy-MM-dd", "dd-MM-yy"), adultsCount, String.valueOf(String.valueOf(Integer.parseInt(kidsCount) + Integer.parseInt(infantsCount))), memberType, modifiedRoomType, model.data.get(0).Details, AppPreferences.getContactApartmentType(BookingModificationActivity.this), String.valueOf(0));
                                }
                                showCalendarRedirectDialog(model.data.get(0).Details);
                            } else {
                                hideProgressDialog();
                                Logger.logError(logTag, stage + " = fail model null");
                                // Resetting to 1 means the next confirm press sends stage 2 again.
                                stage = 1;
                                Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        hideProgressDialog();
                        Logger.logError(logTag, stage + " = fail status fail");
                        stage = 1;
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    break;
                case 62:
                    if (success) {
                        ModifyInventoryModel modifyInventoryModel = (ModifyInventoryModel) data;
                        if (modifyInventoryModel != null && modifyInventoryModel.status == 1) {
                            // Analytics event for a successful inventory response
                            AnalyticsEvents.logInventoryModificationSuccess(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this));
                            isInventoryLoaded = true;
                            // Stays 0.0 when the lost value is missing or unparsable, which gives
                            // the grey badge.
                            double inventoryLostData=0.0;
                            try {
                                // Each figure is parsed with CommonUtils.parseLocaleNumber and
                                // shown through formatOneDecimal. An empty or unparsable value
                                // shows "0.0", so a bad field never blocks the rest of the screen.
                                String currentInventoryData = StringUtils.isEmpty(modifyInventoryModel.data.currentInventoryBalance) ? "0.0" : CommonUtils.formatOneDecimal(Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(modifyInventoryModel.data.currentInventoryBalance))));
                                currentInventoryValue.setText(currentInventoryData);
                            } catch (Exception e) {
                                Logger.logError(logTag, e.toString());
                                currentInventoryValue.setText("0.0");
                            }
                            String inventoryDebitedforOriginalHoliday = "0.0";
                            if (!StringUtils.isEmpty(modifyInventoryModel.data.inventoryDebitedforOriginalHoliday)) {
                                try {
                                    inventoryDebitedforOriginalHoliday = CommonUtils.formatOneDecimal(Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(modifyInventoryModel.data.inventoryDebitedforOriginalHoliday))));

                                } catch (Exception e) {
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            inventoryDebitedValue.setText(inventoryDebitedforOriginalHoliday);

                            try {
                                inventoryLostData = Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(modifyInventoryModel.data.inventoryLostDuetoModification)));
                            } catch (Exception e) {
                                Logger.logError(logTag, "inventoryLostDuetoModification not parsable");
                            }
                            // A lost amount of exactly zero gets the grey oval, and any non-zero
                            // amount, including a negative one, gets the red oval.
                            if(inventoryLostData==0){
                                inventoryLostValue.setBackground(getResources().getDrawable(R.drawable.oval_drawable_gray));

                            }
                            else {
                                inventoryLostValue.setBackground(getResources().getDrawable(R.drawable.oval_drawable_red));
                            }

                            String inventoryLostDuetoModification = "0.0";
                            if (!StringUtils.isEmpty(modifyInventoryModel.data.inventoryLostDuetoModification)) {
                                try {
                                    inventoryLostDuetoModification = CommonUtils.formatOneDecimal(Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(modifyInventoryModel.data.inventoryLostDuetoModification))));

                                } catch (Exception e) {
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            inventoryLostValue.setText(inventoryLostDuetoModification);

                            String inventoryRequiredforModifiedRequest = "0.0";
                            if (!StringUtils.isEmpty(modifyInventoryModel.data.inventoryRequiredforModifiedRequest)) {
                                try {
                                    inventoryRequiredforModifiedRequest = CommonUtils.formatOneDecimal(Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(modifyInventoryModel.data.inventoryRequiredforModifiedRequest))));

                                } catch (Exception e) {
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            inventoryRequiredValue.setText(inventoryRequiredforModifiedRequest);

                            // This label is what the confirm button checks for a negative balance
                            // and what is passed on as the remaining balance.
                            String inventoryBalanceAfterConfirmation = "0.0";
                            if (!StringUtils.isEmpty(modifyInventoryModel.data.inventoryBalanceAfterConfirmation)) {
                                try {
                                    inventoryBalanceAfterConfirmation = CommonUtils.formatOneDecimal(Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(modifyInventoryModel.data.inventoryBalanceAfterConfirmation))));

                                } catch (Exception e) {
                                    Logger.logError(logTag, e.toString());
                                }
                            }
                            inventoryBalanceValue.setText(inventoryBalanceAfterConfirmation);

                        } else {
                            // Analytics event for a failed inventory response
                            AnalyticsEvents.logInventoryModificationFailure(AppPreferences.getMemberId(this), AppPreferences.getMembershipId(this), modifyInventoryModel != null ? modifyInventoryModel.responseMessage : "");
                            Logger.logError(logTag, "no inventory");
                            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Logger.logError(logTag, "inventory hit status false ");
                        Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    }
                    // Runs for every case 62 outcome, so the dialog shown in getData(62) is always
                    // hidden here.
                    hideProgressDialog();
                    break;
                default:
                    Logger.logError(logTag, getString(R.string.wrong_case_selection));
                    hideProgressDialog();
            }
        }
    }

    /**
     * Forwards the booking, guest and fee details plus the server's voucher data to
     * BookingConfirmationActivity, then finishes so Back does not return here. Values go partly
     * into the bundle and partly straight into the intent, and putExtras merges both into one set
     * of extras.
     */
    public void openBookingConfirmation(BookingConfirmationResponseModel bookingConfirmationResponseModel) {
        AnalyticsUtil.trackStageThreeModificationCleared(userId, userCode, resortDataManager.getResortName(Integer.parseInt(resortId)), DateUtils2.reformatDate(modifiedCheckIn, "yyyy-MM-dd", "dd-MM-yy"), DateUtils2.reformatDate(modifiedCheckOut, "yyyy-MM-dd", "dd-MM-yy"), adultsCount, String.valueOf(String.valueOf(Integer.parseInt(kidsCount) + Integer.parseInt(infantsCount))), memberType, modifiedRoomType, AppPreferences.getContactApartmentType(BookingModificationActivity.this), String.valueOf(0));
        double utilizeValue = 0;
        try {
            // The utilized amount is re-parsed from the required-inventory label. An empty or
            // unparsable label gives 0.
            utilizeValue = (StringUtils.isEmpty(inventoryRequiredValue.getText().toString()) ? 0 : Double.parseDouble(String.valueOf(CommonUtils.parseLocaleNumber(inventoryRequiredValue.getText().toString()))));
        } catch (Exception e) {
            Logger.logVerbose(logTag, e.getMessage() + "");
        }
        Intent intent = new Intent(this, BookingConfirmationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("bookingConfirmation", true);
        bundle.putString("TOTAL_ADULTS_COUNT", adultsCount);
        bundle.putString("CHECK_IN_DATE", modifiedCheckIn);
        bundle.putString("CHECK_OUT_DATE", modifiedCheckOut);
        bundle.putString("TOTAL_KIDS_COUNT", kidsCount);
        bundle.putString("TOTAL_INFANTS_COUNT", infantsCount);
        bundle.putBoolean("IS_COMING_FROM_MODIFICATION", true);
        intent.putExtra("MODIFICATION_CREPROFILE_ID", creProfileId);
        bundle.putSerializable("iefGuestFee", iefGuestFee);
        intent.putExtra("IEF_GUEST_REFUND_AMOUNT", iefRefundAmount);
        bundle.putString("utilize",String.valueOf(utilizeValue));
        // The remaining balance is passed as the label's display text, not as a parsed number.
        bundle.putString("remain", inventoryBalanceValue.getText().toString());
        bundle.putSerializable("checkin_checkout_dates", checkinCheckoutDates);
        bundle.putInt("RESORT_ID", Integer.parseInt(resortId));
        bundle.putString("MEMBER_TYPE", memberType);
        bundle.putString("RESORT_GRID_MODIFY", modifiedRoomType);
        bundle.putSerializable("MODIFIED_BOOKING_MODEL", prepareBookingModel);
        intent.putExtra("name",guestName);
        intent.putExtra("phone", guestPhone);
        intent.putExtra("email", guestEmail);
        intent.putExtra("KEY_CITY_NAME", cityName);
        // Only when the member type equals the second entry of person_travelling_array are the
        // guest phone and email also sent as the co-applicant's.
        if(memberType.equals(getResources().getStringArray(R.array.person_travelling_array)[1])){
            intent.putExtra("coapp_phone",guestPhone);
            intent.putExtra("coapp_email",guestEmail);
        }
        // Voucher number and block release date are read from the first data entry only when the
        // list is non-empty.
        if (bookingConfirmationResponseModel.data != null && bookingConfirmationResponseModel.data.size() > 0) {
            bundle.putString("VOUCHER_no", bookingConfirmationResponseModel.data.get(0).getCVNumber());
            bundle.putString("BLOCKED_RELEASE_DATE", bookingConfirmationResponseModel.data.get(0).getBlockReleaseDate());
        }
        if (bookingConfirmationResponseModel.data!=null && bookingConfirmationResponseModel.data.size() > 0 && bookingConfirmationResponseModel.data.get(0) != null) {
            bundle.putString("VOUCHER_no", bookingConfirmationResponseModel.data.get(0).getCVNumber());

        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Shows the server's rejection text. OK returns to AvailabilityCalendar, where CLEAR_TOP with
     * SINGLE_TOP reuses an existing instance in the task and removes the activities above it. The
     * finishing check avoids showing a dialog on a window that is going away.
     */
    public void showCalendarRedirectDialog(String errorMessage) {
        if (isFinishing() || isDestroyed())
            return;

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok_upper_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(BookingModificationActivity.this, AvailabilityCalendar.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(i);
                    }
                });
        alertDialog.setMessage(errorMessage);
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        alertDialog.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking_modification);
        setUpToolbar();
        initViews();
        resortDataManager = ResortDatabaseHelper.getInstance(this);
        Bundle extras = getIntent().getExtras();
        // All listed keys must be present, or no booking field is set. TOTAL_INFANTS_COUNT is not
        // among them, and Bundle.getInt returns 0 when it is absent.
        if (extras != null && extras.containsKey("BOOKING_BOOKING_ID") && extras.containsKey("MEMBER_TYPE") && extras.containsKey("MODIFIED_CHECK_IN") && extras.containsKey("MODIFIED_CHECK_OUT") && extras.containsKey("PREVIOUS_CHECK_IN") && extras.containsKey("PREVIOUS_CHECK_OUT") && extras.containsKey("PREVIOUS_ROOM_TYPE") && extras.containsKey("TOTAL_ADULTS_COUNT") && extras.containsKey("TOTAL_KIDS_COUNT") && extras.containsKey("RESORT_ID") && extras.containsKey("MODIFIED_ROOM_TYPE") && extras.containsKey("checkin_checkout_dates") && extras.containsKey("iefGuestFee")) {
            bookingId = extras.getString("BOOKING_BOOKING_ID");
            memberType = extras.getString("MEMBER_TYPE");
            modifiedCheckIn = extras.getString("MODIFIED_CHECK_IN");
            modifiedCheckOut = extras.getString("MODIFIED_CHECK_OUT");
            previousCheckIn = extras.getString("PREVIOUS_CHECK_IN");
            previousCheckOut = extras.getString("PREVIOUS_CHECK_OUT");
            previousRoomType = extras.getString("PREVIOUS_ROOM_TYPE");
            modifiedRoomType = extras.getString("MODIFIED_ROOM_TYPE");
            // Counts and the resort id arrive as ints and are kept as strings for the request
            // payloads.
            adultsCount = String.valueOf(extras.getInt("TOTAL_ADULTS_COUNT"));
            kidsCount = String.valueOf(extras.getInt("TOTAL_KIDS_COUNT"));
            infantsCount = String.valueOf(extras.getInt("TOTAL_INFANTS_COUNT"));
            resortId = String.valueOf(extras.getInt("RESORT_ID"));
            memberTypeName = CommonUtils.getPersonTravelValueForLabel(memberType, this);
            iefGuestFee = (IEFGuestFeeModel) extras.get("iefGuestFee");
            checkinCheckoutDates = (ArrayList<ParentProcessingModel>) extras.getSerializable("checkin_checkout_dates");
            if (!StringUtils.isEmpty(memberType)) {
                // Only member bookings fetch the contract list, which decides whether the opt-in
                // row shows. Every other type, including an empty one, hides it.
                if (memberType.equalsIgnoreCase(getString(R.string.member_text))) {
                    getData(17);
                }
                else
                {
                    whatsAppView.setVisibility(View.GONE);
                }

            }
            else
            {
                whatsAppView.setVisibility(View.GONE);
            }
        }

        if (extras != null && extras.containsKey("name")) {
            guestName = extras.getString("name");
        }
        if (extras != null && extras.containsKey("phone")) {
            guestPhone = extras.getString("phone");
        }
        if (extras != null && extras.containsKey("email")) {
            guestEmail = extras.getString("email");
        }
        if (extras != null && extras.containsKey("KEY_CITY_NAME")) {
            cityName = extras.getString("KEY_CITY_NAME");
        }

        if (extras != null && extras.containsKey("MODIFICATION_CREPROFILE_ID")) {
            creProfileId = extras.getString("MODIFICATION_CREPROFILE_ID");
        }
        if (extras != null && extras.containsKey("MODIFICATION_PRODUCT_ID")) {
            productId = extras.getString("MODIFICATION_PRODUCT_ID");
        }
        if (extras != null && extras.containsKey("IEF_GUEST_REFUND_AMOUNT")) {
            iefRefundAmount = extras.getString("IEF_GUEST_REFUND_AMOUNT");
        }

        // Read from preferences on each create. Cases 62 and 63 and the analytics calls send these
        // as the member id and membership id.
        userId = AppPreferences.getMemberId(this);
        userCode = AppPreferences.getMembershipId(this);
        // Without a network the inventory is never requested, so isInventoryLoaded stays false and
        // confirm shows the server error.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        getData(62);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger.logVerbose(logTag, "onOptionsItemSelected");
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen. Any other item goes to the base class.
            case android.R.id.home:
                finish();
                Logger.logDebug(logTag, "finish = " + logTag);
                finish();
                return true;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenModificationInventory(this, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenModificationInventory(this, true);
    }
}
