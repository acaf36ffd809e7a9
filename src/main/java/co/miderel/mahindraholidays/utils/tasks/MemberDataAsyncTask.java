/*
 * Refreshes a logged-in member's data by chaining encrypted requests. Each reply is handled on a
 * new worker thread, which queues the next request. Started from doInBackground, the chain runs
 * offers (12) then contract list (17); entered at static resort data (162), it goes to reshape
 * demand (11) and then to offers or straight to contracts, depending on fetchOffers. Offer replies
 * replace the offer tables in the resort database, while contract replies are normalized and saved
 * to AppPreferences, and when one contract remains after filtering they are copied into member
 * preferences. The token field and retryEnabled flag let the static-data request be sent once more
 * when a fresh token comes back.
 */
package co.miderel.mahindraholidays.utils.tasks;

import android.content.Context;
import android.os.AsyncTask;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.ReshapeDemandModel;
import co.miderel.mahindraholidays.models.WowResortsModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;

import app.base.ui.ApiCallback;
import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberDataAsyncTask extends AsyncTask<String, Void, String> implements ApiCallback {
    /**
     * Static, so only the first task whose doInBackground runs starts the offers chain. Nothing
     * here clears it, so later instances return without sending a request.
     */
    private static boolean offersStarted;
    public static boolean syncInProgress;
    private final String tag = MemberDataAsyncTask.class.getSimpleName();
    private Context context;
    /**
     * Last reshape demand reply. The failure branches of updateUi read its message, which may come
     * from an earlier reply.
     */
    private ReshapeDemandModel reshapeDemand;
    /**
     * Last offers reply, whose Offers and RAF_Offers lists are written to the resort database.
     */
    private OfferModel offerModel;
    /**
     * Token from the "token" header of a static-data reply delivered as a VolleyError; it is empty
     * at first and is hashed with a timestamp in each static-data request.
     */
    private String token = "";
    /**
     * Permits one static-data re-send after a token arrives; it is set back to true when a
     * static-data reply parses.
     */
    private boolean retryEnabled = true;
    /**
     * Resort days from the static-data reply. While the list is empty, the reshape demand request
     * goes out with a null body.
     */
    private ArrayList<WowResortsModel.WowresortsData.WowResortDays> wowResortDays = new ArrayList<>();
    /**
     * Chooses the step after reshape demand: offers when true, contracts when false.
     */
    private boolean fetchOffers;

    public MemberDataAsyncTask(Context context, boolean offerFetch) {
        this.context = context;
        this.fetchOffers = offerFetch;
    }

    /**
     * Normalizes apartment names to short codes and saves the whole model. When filtering by
     * member type leaves exactly one contract, it copies that member's details into preferences.
     */
    private void storeContractData(ContractListModel response) {
        // A null model or list skips normalization, but the model is still saved below.
        if (response != null && response.data != null)
            if (response != null && response.data != null && response.data.size() > 0) {
                for (int i = 0; i < response.data.size(); i++) {

                    // Matching trims and ignores case, so "two bedroom " becomes "2BR" and
                    // "studio" becomes "STU". Other names such as "Three Bedroom" stay as sent,
                    // and null types stay null.
                    if (response.data.get(i).ContactApartmentType != null && response.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("One Bedroom")){
                        response.data.get(i).ContactApartmentType = "1BR";
                    }else if (response.data.get(i).ContactApartmentType != null && response.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Two Bedroom")){
                        response.data.get(i).ContactApartmentType = "2BR";
                    }else if (response.data.get(i).ContactApartmentType != null && response.data.get(i).ContactApartmentType.trim().equalsIgnoreCase("Studio")){
                        response.data.get(i).ContactApartmentType = "STU";
                    }
                }
            }
        // Saved before filtering, so the full normalized list is stored even when no contract is
        // auto-selected.
        AppPreferences.setContractListModel(context, response);
        List<ContractListModel.Data> list = null;
        if (response != null && response.data != null) {
            list = CommonUtils.filterContractsByMemberType(response.data);
        }
        if (response != null && response.data != null && list.size() == 1) { //Auto select the contract when only one remains after filtering
            // The selected values are read from response.data's first entry, which updateUi
            // ordered with sortContractsByMemberType before calling here.
            AppPreferences.setContractId(context, response.data.get(0).ContractID);
            AppPreferences.setContactId(context, response.data.get(0).getContactID());
            AppPreferences.setContractSeason(context, response.data.get(0).ContractSeason);
            // A missing apartment type is stored as "NA" rather than null.
            if (response.data.get(0).ContactApartmentType != null) {
                AppPreferences.setContractApartmentType(context, response.data.get(0).ContactApartmentType);
            } else {
                AppPreferences.setContractApartmentType(context, "NA");
            }
            AppPreferences.setProductId(context, response.data.get(0).ProductID);
            AppPreferences.setMemberId(context, response.data.get(0).MemberID);
            // The successful-login analytics event fires only on this auto-select path.
            CleverTapAnalytics.INSTANCE.trackSuccessfulLogin("MEMBER", response.data.get(0).MemberID);
            AppPreferences.setMembershipId(context, response.data.get(0).MembershipId);
            // Name parts are joined with spaces, skipping empty ones. First "F", empty middle and
            // last "L" give "F L"; first "F", middle "M" and empty last give "F M " with a
            // trailing space.
            StringBuilder memberName = new StringBuilder();
            if (!StringUtils.isEmpty(response.data.get(0).MemberFirstName))
                memberName.append(response.data.get(0).MemberFirstName + " ");
            if (!StringUtils.isEmpty(response.data.get(0).MemberMiddleName))
                memberName.append(response.data.get(0).MemberMiddleName + " ");
            if (!StringUtils.isEmpty(response.data.get(0).MemberLastName))
                memberName.append(response.data.get(0).MemberLastName);

            AppPreferences.setMemberName(context, memberName.toString());
            AppPreferences.setMemberEmail(context, response.data.get(0).MemEmailID);
            AppPreferences.setMemberPhone(context, response.data.get(0).memberMobileNumber);
            AppPreferences.setMemberPhoneRes(context, response.data.get(0).RMMobileNum);

            // Dues, day balance and holiday dates are copied as received, with no conversion.
            AppPreferences.setEmiDue(context, response.data.get(0).EMIDue);
            AppPreferences.setAsfDue(context, response.data.get(0).ASFDue);
            AppPreferences.setInventoryDayBalance(context, response.data.get(0).InventoryDayBalance);
            AppPreferences.setHolidayStartDate(context, response.data.get(0).HolidayStartDate);
            AppPreferences.setHolidayEndDate(context, response.data.get(0).HolidayEndDate);

        }

    }

    @Override
    public void getData(int tag) {
        Logger.logDebug(this.tag, "getData");
        switch (tag) {
            case 11: // reshape demand
                AnalyticsUtil.trackReshapeDemand(AppPreferences.getMemberId(context).toString(), AppPreferences.getMembershipId(context), AppPreferences.getContactApartmentType(context));
                String demand_params = null;
                // With resort days, the body is built from the member id, the fixed arguments 0
                // and 15 and the contract season; without them it stays null.
                if (wowResortDays.size() > 0) {
                    demand_params = RequestPayloads.demandApiParams(AppPreferences.getMemberId(context),
                            0,
                            15,
                            String.valueOf(AppPreferences.getContractSeason(context))).toString();
                }
                JsonRequest<ReshapeDemandModel> contractsRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_RESHAPE_DEMAND,
                        RequestPayloads.requestHeaders(context),
                        demand_params,
                        ReshapeDemandModel.class,
                        new VolleyErrorListener(this, 11),
                        new IEncryption<ReshapeDemandModel>() {
                            @Override
                            public void deliverResponseDecrypted(ReshapeDemandModel data) {
                                updateUi(true, 11, data);
                            }
                        });
                contractsRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(contractsRequest);
                break;


            case 162: // static resort data
                // The same timestamp feeds the hashed token and the headers; the body holds the
                // raw token field and that hash.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String token = CommonUtils.hashWithTokenAndTime(this.token, timestamp);
                String requestParams = RequestPayloads.staticDataTokenParams(this.token, token).toString();
                JsonObjectRequestAESEncrypted<WowResortsModel> wowResortRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_STATIC_DATA_URL,
                        RequestPayloads.jsonHeaders(timestamp),
                        requestParams,
                        WowResortsModel.class,
                        new VolleyErrorListener(this, 162),
                        new IEncryption<WowResortsModel>() {
                            @Override
                            public void deliverResponseDecrypted(WowResortsModel response) {
                                updateUi(true, 162, response);
                            }
                        });
                RequestManager.addRequest(wowResortRequest);
                break;
            case 12: // offers
                AnalyticsUtil.trackGetOffers(AppPreferences.getMemberId(context), AppPreferences.getMembershipId(context), AppPreferences.getContactApartmentType(context));
                String offerParams = RequestPayloads.offersParams(AppPreferences.getMemberId(context), AppPreferences.getMembershipId(context)).toString();
                JsonRequest<OfferModel> offerRequest = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_OFFERS,
                        RequestPayloads.requestHeaders(context),
                        offerParams,
                        OfferModel.class,
                        new VolleyErrorListener(this, 12),
                        new IEncryption<OfferModel>() {
                            @Override
                            public void deliverResponseDecrypted(OfferModel response) {
                                updateUi(true, 12, response);
                            }
                        });
                offerRequest.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(offerRequest);
                break;
            case 17: // contract list
                AnalyticsUtil.trackContractsList(AppPreferences.getMemberId(context));
                // The contract list body comes from the logout payload helper and the member id,
                // and this request uses the non-AES encrypted request class, unlike the other
                // three.
                String contractsParam = RequestPayloads.logoutParams(AppPreferences.getMemberId(context)).toString();
                JsonRequest<ContractListModel> contractsRequestNew = new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(context),
                        contractsParam,
                        ContractListModel.class,
                        new VolleyErrorListener(this, 17),
                        new IEncryption<ContractListModel>() {
                            @Override
                            public void deliverResponseDecrypted(ContractListModel data) {
                                updateUi(true, 17, data);
                            }
                        });
                contractsRequestNew.setPriority(Request.Priority.NORMAL);
                RequestManager.addRequest(contractsRequestNew);
                break;

            default:
                Logger.logError(this.tag, context.getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void updateUi(boolean isRequestSuccess, int tag, Object data) {
        Logger.logDebug(this.tag, "updateUi");
        new Thread(new Runnable() {
            public void run() {
                switch (tag) {
                    case 11:

                        if (isRequestSuccess) {
                            reshapeDemand = (ReshapeDemandModel) data;
                            // The chain continues only for status 1 with data; any other reply
                            // ends it here after the failure is tracked.
                            if (reshapeDemand != null && reshapeDemand.data != null && reshapeDemand.status == 1) {
                                if (reshapeDemand.data.response == null)
                                    reshapeDemand.data.response = new ArrayList<>();

                                if (fetchOffers) {
                                    getData(12);
                                } else {
                                    getData(17);
                                }
                                AnalyticsUtil.trackReshapeDemandSuccess(AppPreferences.getMemberId(context), AppPreferences.getMembershipId(context), AppPreferences.getContactApartmentType(context));
                            } else {
                                AnalyticsUtil.trackReshapeDemandFailure(AppPreferences.getMemberId(context), AppPreferences.getMembershipId(context), AppPreferences.getContactApartmentType(context), reshapeDemand != null ? reshapeDemand.responseMessage : "");
                            }
                        } else {
                            // On a failed request reshapeDemand is not reassigned, so the tracked
                            // message comes from any earlier reply or is empty.
                            AnalyticsUtil.trackReshapeDemandFailure(AppPreferences.getMemberId(context), AppPreferences.getMembershipId(context), AppPreferences.getContactApartmentType(context), reshapeDemand != null ? reshapeDemand.responseMessage : "");
                        }
                        break;
                    case 162:
                        if (isRequestSuccess) {
                            // A VolleyError passed as a success is the token reply: its "token"
                            // header is kept and the static-data request is sent once more with
                            // it. A second such reply in a row does nothing, which ends the chain.
                            if (data instanceof VolleyError) {
                                VolleyError volleyError = (VolleyError) data;
                                token = volleyError.networkResponse.headers.get("token");

                                if (retryEnabled) {
                                    retryEnabled = false;
                                    getData(162);
                                }


                            } else if (data instanceof WowResortsModel) {
                                retryEnabled = true;
                                WowResortsModel response = ((WowResortsModel) data);
                                // Status 1 with data stores the resort days and moves on, and any
                                // other status moves on without them; status 1 with null data
                                // stops the chain.
                                if (response.status == 1) {
                                    if (response.data != null) {
                                        wowResortDays = response.data.wowResortDays;
                                        getData(11);
                                    }
                                } else {
                                    getData(11);
                                }
                            }
                        } else {
                            // A failed static-data request still continues to reshape demand, with
                            // whatever resort days were held before.
                            getData(11);
                        }
                        break;

                    case 12:
                        if (isRequestSuccess) {
                            offerModel = (OfferModel) data;
                            // A status other than 1 is tracked as a failure, while a failed
                            // request is not tracked; both go on to contracts below.
                            if (offerModel != null && offerModel.status == 1) {
                                AnalyticsUtil.trackGetOffersSuccess(AppPreferences.getMemberId(context), AppPreferences.getMembershipId(context), AppPreferences.getContactApartmentType(context));
                                if (offerModel != null && offerModel.data != null && offerModel.data.Offers == null) {
                                    offerModel.data.Offers = new ArrayList<>();
                                }
                                ResortDatabaseHelper resortDatabaseHelper = ResortDatabaseHelper.getInstance(context);
                                // Old rows are deleted before the insert. If the insert throws,
                                // the exception is logged at debug level and the chain still
                                // continues.
                                resortDatabaseHelper.deleteOfferTableData();
                                try {
                                    resortDatabaseHelper.insertOffers(offerModel);
                                } catch (Exception e) {
                                    Logger.logDebug(MemberDataAsyncTask.this.tag, e.getMessage() + "");
                                }
                                // Referral offers are replaced only when the reply has them;
                                // otherwise the existing referral rows stay.
                                if (offerModel != null && offerModel.data != null && offerModel.data.RAF_Offers != null) {
                                    resortDatabaseHelper.deleteReferOfferTableData();
                                    resortDatabaseHelper.insertReferOfferDetails(offerModel.data.RAF_Offers);
                                }
                            } else {
                                AnalyticsUtil.trackGetOffersFailure(AppPreferences.getMemberId(context), AppPreferences.getMembershipId(context), AppPreferences.getContactApartmentType(context), offerModel != null ? offerModel.responseMessage : "");
                            }
                        }
                        // Runs whatever the offers outcome, so contracts are fetched even when
                        // offers fail.
                        getData(17);
                        break;
                    case 17:
                        if (isRequestSuccess) {
                            ContractListModel response = (ContractListModel) data;
                            // Only status 1 with a list is sorted and stored; the contract step
                            // ends the chain either way.
                            if (response != null && response.status == 1 && response.data != null) {
                                AnalyticsUtil.trackContractsListSuccess(AppPreferences.getMemberId(context));
                                CommonUtils.sortContractsByMemberType(response);
                                storeContractData(response);
                            } else {
                                AnalyticsUtil.trackContractsListFailure(AppPreferences.getMemberId(context));
                            }
                        } else {
                            AnalyticsUtil.trackContractsListFailure(AppPreferences.getMemberId(context));
                        }
                        break;
                    default:
                        Logger.logError(MemberDataAsyncTask.this.tag, context.getString(R.string.wrong_case_selection));
                        break;
                }
            }
        }).start();

    }

    @Override
    protected String doInBackground(String... params) {
        Logger.logDebug(this.tag, "doInBackground");

        if (!offersStarted) {
            offersStarted = true;
            getData(12);
        }
        return null;
    }
}
