/*
 * Fetches a member's payment, ASF offer and invoice, cancellation policy, community banner,
 * referral, EMI offer and server time data through the shared RequestManager, and routes every
 * reply through onRequestResult by a numeric request id. Each load method stores the caller's
 * callback in a field and builds a payload from the stored member identifiers, often with a
 * time-stamped token hash. It then enqueues a request whose decrypted model or error comes back
 * under that id. Five token-based requests resend once with a token read from an error's "token"
 * header, all governed by one shared retryAvailable flag. The server time from
 * loadPaymentServerTime is kept in serverTime and read when member payment details arrive, so
 * installment classification uses whatever time the last time reply left.
 */
package co.miderel.mahindraholidays;

import android.content.Context;

import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.interfaces.AppConstant;
import co.miderel.mahindraholidays.models.AllASFModel;
import co.miderel.mahindraholidays.models.AsfDownloadInvoiceResponse;
import co.miderel.mahindraholidays.models.AsfPaymentSummaryModel;
import co.miderel.mahindraholidays.models.CancellationPolicyModel;
import co.miderel.mahindraholidays.models.CommunityBannerModel;
import co.miderel.mahindraholidays.models.EmiCollectionOffersModel;
import co.miderel.mahindraholidays.models.EmiDataHolder;
import co.miderel.mahindraholidays.models.GetAsfOfferModel;
import co.miderel.mahindraholidays.models.GetMyReferralsModel;
import co.miderel.mahindraholidays.models.PaymentDataModel;
import co.miderel.mahindraholidays.models.PaymentDetailResponseModel;
import co.miderel.mahindraholidays.models.PaymentServerTime;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.GsonObjectRequest;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.JsonObject;

import app.base.ui.ApiCallback;
import core.common.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class MemberDataRepository implements ApiCallback {

    /**
     * Created lazily by getInstance. The public constructor still allows separate instances, each
     * with its own callbacks, retry flag and serverTime.
     */
    private static MemberDataRepository instance;
    /**
     * Shared by loadAsfOffer, loadCommunityBanners, loadPaymentDetails, loadMyReferrals,
     * loadAsfInvoice, loadClubMSelect and requestToken. Each call replaces it, so a reply for any
     * of their ids goes to whichever callback was stored last.
     */
    private MemberResponseCallback responseCallback;
    private PaymentDataCallback paymentDataCallback;
    private CancellationPolicyCallback cancellationCallback;
    private ServerTimeCallback serverTimeCallback;
    private EmiOffersCallback emiOffersCallback;
    /**
     * One flag for all retrying ids (197, 194, 185, 192, 199). An error arriving while it is true
     * clears it and resends once; an error arriving while it is false is reported to the caller.
     * Successes under 197, 77, 194, 192 and 199 set it back to true, but a success under 185 does
     * not.
     */
    private final AtomicBoolean retryAvailable = new AtomicBoolean(true);
    /**
     * Held weakly so the long-lived singleton does not keep the Context reachable. get() returns
     * null once the Context is collected, and that null is then handed to AppPreferences and
     * RequestPayloads.
     */
    private final WeakReference<Context> contextRef;
    private static final String LOG_TAG = "co.miderel.mahindraholidays.q";
    /**
     * The invoice row last passed to loadAsfInvoice, kept so case 192 can rebuild the same request
     * with a refreshed token.
     */
    private Object asfInvoiceSource;
    /**
     * Null until a reply under id 121 has been handled; case 44 compares installment dates against
     * it.
     */
    private Date serverTime;

    public MemberDataRepository(final Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * Only the Context from the first call is kept; later calls return the existing instance and
     * ignore their argument.
     */
    public static MemberDataRepository getInstance(final Context context) {
        if (instance == null) {
            instance = new MemberDataRepository(context);
        }
        return instance;
    }


    @Override
    public void onRequestResult(final boolean success, int requestId, Object result) {
        switch (requestId) {
            // Member payment details from loadMemberPaymentDetails. Entries that are not
            // "Realized", have an installment date and have nothing banked are classified against
            // serverTime and collected in the main list.
            case 44:
                if (success) {

                    PaymentDataModel paymentDataModel = (PaymentDataModel) result;
                    EmiDataHolder emiDataHolder = new EmiDataHolder();

                    // A null model, a status other than 1, or an empty list all end in onNoData
                    // rather than onFailure.
                    if (paymentDataModel != null && paymentDataModel.status == 1 && paymentDataModel.Payment_Data != null && paymentDataModel.Payment_Data.size() > 0) {

                        AnalyticsEvents.logItemDetailsSuccess(
                                AppPreferences.getMemberId(contextRef.get()),
                                AppPreferences.getMembershipId(contextRef.get())
                        );

                        // Sorted first so both lists in the holder keep the order defined by
                        // PaymentData's compareTo.
                        Collections.sort(paymentDataModel.Payment_Data);
                        for (PaymentDataModel.PaymentData paymentData : paymentDataModel.Payment_Data) {

                            // Entries whose status is exactly "Realized" go to the extra list and
                            // skip the banking and date checks. Any other status, including null,
                            // empty or "FAIL", falls through.
                            if (paymentData != null && !StringUtils.isNullOrEmpty(paymentData.EMI_status_Name) && !paymentData.EMI_status_Name.trim().equals("FAIL") && paymentData.EMI_status_Name.equals("Realized")) {

                                emiDataHolder.getmEmiDataListExtra().add(paymentData);
                                continue;
                            }

                            // Entries with no installment date are dropped from both lists.
                            if (paymentData == null || StringUtils.isNullOrEmpty(paymentData.Installment_date))
                                continue;

                            // A null or non-numeric Banked value is caught and leaves banked at
                            // 0.0, so the entry is still classified. Example: "1500.00" gives 1500
                            // > 0 and sets the banked flag, while "0" or "abc" goes on to the date
                            // check.
                            double banked = 0.0;
                            try {
                                banked = Double.parseDouble(paymentData.Banked);
                            } catch (Exception e) {
                                Logger.logError(LOG_TAG, e.toString());
                            }
                            if (banked > 0) {

                                // Banked entries only set the flag; they are not added to either
                                // list.
                                emiDataHolder.setmBankedFound(true); //if atleast one of them banked
                                continue;
                            }

                            final Date installmentDate = DateUtils2.parseDateWithPattern(paymentData.Installment_date, "yyyy-MM-dd");
                            // Compares against serverTime from the last id 121 reply, which is
                            // null if none has arrived. A result of -1 maps to ADVANCE, 0 to DUE
                            // and 1 to OVERDUE, and each of these also recomputes NetAmount
                            // through addMonthlyInterest.
                            final int compareTo = DateUtils2.compareDaysOnly(serverTime, installmentDate);
                            switch (compareTo) {
                                case -1:
                                    paymentData.paymentType = AppConstant.PAYMENT_TYPE.ADVANCE;
                                    try {
                                        // If addMonthlyInterest throws, NetAmount keeps its
                                        // previous value, and the entry is still added with its
                                        // type set.
                                        paymentData.NetAmount = emiDataHolder.addMonthlyInterest(paymentData);
                                    } catch (NumberFormatException | NullPointerException ne) {
                                        Logger.logError(LOG_TAG, "NetAmount or Monthly_Interest are null or not Double type");
                                    }
                                    break;
                                case 0:
                                    paymentData.paymentType = AppConstant.PAYMENT_TYPE.DUE;
                                    try {
                                        paymentData.NetAmount = emiDataHolder.addMonthlyInterest(paymentData);
                                    } catch (NumberFormatException | NullPointerException ne) {
                                        Logger.logError(LOG_TAG, "NetAmount or Monthly_Interest are null or not Double type");
                                    }
                                    break;
                                case 1:
                                    paymentData.paymentType = AppConstant.PAYMENT_TYPE.OVERDUE;
                                    try {
                                        paymentData.NetAmount = emiDataHolder.addMonthlyInterest(paymentData);
                                    } catch (NumberFormatException | NullPointerException ne) {
                                        Logger.logError(LOG_TAG, "NetAmount or Monthly_Interest are null or not Double type");
                                    }
                                    break;
                                default:
                                    // Any other comparison result leaves paymentType unset, but
                                    // the entry is still added to the main list below.
                                    Logger.logDebug(LOG_TAG, "wrong case selection");
                                    break;
                            }

                            emiDataHolder.getmEmiDataList().add(paymentData);

                        }
                        paymentDataCallback.onSuccess(emiDataHolder);
                    } else
                        paymentDataCallback.onNoData();

                } else
                    paymentDataCallback.onFailure(null);
                break;
            // Server time from loadPaymentServerTime. In every branch serverTime is assigned
            // before the callback runs: the server's value, or the device clock when the reply
            // lacks ServerDTS or the request fails.
            case 121:

                if (success) {
                    PaymentServerTime paymentServerTime = (PaymentServerTime) result;

                    if (paymentServerTime != null && paymentServerTime.ServerDTS != null) {

                        // The pattern uses 12-hour hours with an AM/PM marker, so the server
                        // string has to carry that marker.
                        serverTime = DateUtils2.parseDateWithPattern(paymentServerTime.ServerDTS, "dd-MM-yyyy hh:mm:ss a");

                    } else {
                        serverTime = Calendar.getInstance().getTime();
                    }
                    serverTimeCallback.onSuccess(serverTime);
                } else {
                    serverTime = Calendar.getInstance().getTime();
                    serverTimeCallback.onFailure(serverTime);
                }
                break;
            // Cancellation policy from loadCancellationPolicy. A VolleyError delivered with
            // success set carries a fresh token in its "token" response header.
            case 197:
                if (success) {
                    if (result instanceof VolleyError) {
                        String authToken = ((VolleyError) result).networkResponse.headers.get("token");
                        if (retryAvailable.get()) {
                            retryAvailable.set(false);
                            // The retry goes out with the new token. When the retry is already
                            // used up, the error is reported to the caller.
                            loadCancellationPolicy(cancellationCallback, authToken);
                        } else {
                            cancellationCallback.onFailure(result);
                        }
                    } else {
                        retryAvailable.set(true);
                        // Any other non-error result, including a null model, produces no
                        // callback, although the retry flag has already been reset.
                        if (result instanceof CancellationPolicyModel) {
                            Logger.logDebug("CancellationPolicyModel", "CancellationPolicyModel");
                            cancellationCallback.onSuccess(result);
                        }
                    }
                } else {
                    cancellationCallback.onFailure(result);
                }

                break;
            // Payment details from loadPaymentDetails. Status 1 reports the model and status 0
            // reports the server's responseMessage; a null model or any other status reports
            // nothing.
            case 47:
                if (success) {
                    PaymentDetailResponseModel model = (PaymentDetailResponseModel) result;
                    if (model != null && model.status == 1) {
                        responseCallback.onSuccess(model);
                    } else if (model != null && model.status == 0) {
                        responseCallback.onFailure(model.responseMessage);
                    }
                } else {
                    responseCallback.onFailure(result);
                }
                break;
            case 77:
                if (success) {
                    // Request 77 (requestToken) reports the VolleyError to onFailure once, and
                    // clears the retry flag if it is still set.
                    if (result instanceof VolleyError) {
                        VolleyError volleyError = (VolleyError) result;
                        if (retryAvailable.get()) {
                            retryAvailable.set(false);
                            responseCallback.onFailure(result);
                        } else {
                            responseCallback.onFailure(volleyError);
                        }
                    } else {
                        // A non-error reply restores the retry flag, and only an
                        // AsfDownloadInvoiceResponse is passed to onSuccess.
                        retryAvailable.set(true);
                        if (result instanceof AsfDownloadInvoiceResponse) {
                            responseCallback.onSuccess(result);
                        }
                    }
                } else {
                    // The only place in this class that calls MemberResponseCallback.onError.
                    responseCallback.onError(result);
                }

                break;
            // Community banners from loadCommunityBanners. This uses the same single token retry
            // as 197, but the flag is restored only after a CommunityBannerModel has been
            // delivered.
            case 194:
                if (success) {
                    if (result instanceof VolleyError) {
                        String authToken = ((VolleyError) result).networkResponse.headers.get("token");
                        if (retryAvailable.get()) {
                            retryAvailable.set(false);
                            loadCommunityBanners(responseCallback, authToken);
                        } else {
                            responseCallback.onFailure(result);
                        }
                    } else {
                        if (result instanceof CommunityBannerModel) {
                            Logger.logDebug("CommunityBannerModel", "CommunityBannerModel");
                            responseCallback.onSuccess(result);
                            retryAvailable.set(true);
                        }
                    }
                } else {
                    responseCallback.onFailure(result);
                }

                break;
            // Referrals from loadMyReferrals, with no token retry and no VolleyError branch.
            case 22:
                if (success) {
                    if (result instanceof GetMyReferralsModel) {
                        Logger.logDebug("mMyReferralsModel", "mMyReferralsModel");
                        responseCallback.onSuccess(result);
                    }
                } else {
                    responseCallback.onFailure(result);
                }

                break;
            // ASF offer from loadAsfOffer. It resends once with the header token, and a delivered
            // GetAsfOfferModel leaves retryAvailable unchanged.
            case 185:
                if (success) {
                    if (result instanceof VolleyError) {
                        String authToken = ((VolleyError) result).networkResponse.headers.get("token");
                        if (retryAvailable.get()) {
                            retryAvailable.set(false);
                            loadAsfOffer(responseCallback, authToken);
                        } else {
                            responseCallback.onFailure(result);
                        }
                    } else {
                        if (result instanceof GetAsfOfferModel) {
                            Logger.logDebug("asfOfferModel", "asfOfferModel");
                            responseCallback.onSuccess(result);
                        }
                    }
                } else {
                    responseCallback.onFailure(result);
                }

                break;
            // ASF invoice download from loadAsfInvoice. The retry passes asfInvoiceSource back in,
            // so the resent request targets the same invoice.
            case 192:
                if (success) {
                    if (result instanceof VolleyError) {
                        String authToken = ((VolleyError) result).networkResponse.headers.get("token");
                        if (retryAvailable.get()) {
                            retryAvailable.set(false);
                            loadAsfInvoice(authToken, asfInvoiceSource, responseCallback);
                        } else {
                            responseCallback.onFailure(result);
                        }
                    } else {
                        retryAvailable.set(true);
                        if (result instanceof AsfDownloadInvoiceResponse) {
                            Logger.logDebug("AsfInVoiceSucessResponse", "AsfInVoiceSucessResponse");
                            responseCallback.onSuccess(result);
                        }
                    }
                } else {
                    responseCallback.onFailure(result);
                }

                break;
            // Club M Select from loadClubMSelect, with no token retry. Errors go to onFailure
            // whether or not success is set.
            case 153:
                if (success) {
                    if (result instanceof VolleyError) {
                        responseCallback.onFailure(result);
                    } else if (result instanceof GetAsfOfferModel) {
                        responseCallback.onSuccess(result);
                    }
                } else {
                    responseCallback.onFailure(result);
                }
                break;
            // EMI collection offers from loadEmiCollectionOffers. A second token error reports
            // through onError, while a failed request reports through onFailure.
            case 199:
                if (success) {
                    if (result instanceof VolleyError) {
                        String authToken = ((VolleyError) result).networkResponse.headers.get("token");
                        if (retryAvailable.get()) {
                            retryAvailable.set(false);
                            loadEmiCollectionOffers(emiOffersCallback, authToken);
                        } else {
                            emiOffersCallback.onError(result);
                        }
                    } else {
                        if (result instanceof EmiCollectionOffersModel) {
                            Logger.logDebug(LOG_TAG, "EmiCollectionOffersModel");
                            emiOffersCallback.onSuccess(result);
                            retryAvailable.set(true);
                        }
                    }
                } else {
                    emiOffersCallback.onFailure(result);
                }

                break;
            default:
                Logger.logDebug(LOG_TAG, "wrong case selection");
                break;
        }

    }

    @Override
    public void onRequestStatus(int requestId) {

    }

    /**
     * Unlike most loaders, this one does not call onRequestStart. The one timeStamp string feeds
     * both the token hash and the headers, so both must come from the same value.
     */
    public void loadAsfOffer(MemberResponseCallback responseCallback, String authToken) {

        this.responseCallback = responseCallback;
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String paramHash = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
        // A second hash, over the member and contract ids only, travels in the payload alongside
        // the token hash.
        String hash = CommonUtils.hashPairWithKey(AppPreferences.getMemberId(contextRef.get()), AppPreferences.getContractId(contextRef.get()));
        JsonObject params = RequestPayloads.referralsParams(AppPreferences.getMemberId(contextRef.get()), AppPreferences.getContractId(contextRef.get()), authToken, paramHash, hash);
        Map<String, String> headers = RequestPayloads.jsonHeaders(timeStamp);
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetAsfOfferModel>(ApiEndpoints.GET_ASF_OFFER_DETAILS, headers, params.toString(), GetAsfOfferModel.class, new VolleyErrorListener(this, 185), new IEncryption<GetAsfOfferModel>() {
            @Override
            public void deliverResponseDecrypted(GetAsfOfferModel getAsfOfferModel) {
                onRequestResult(true, 185, getAsfOfferModel);
            }
        }));
    }

    /**
     * onRequestStart runs on every send, so a token retry from case 197 starts the callback a
     * second time.
     */
    public void loadCancellationPolicy(CancellationPolicyCallback cancellationPolicyListener, String authToken) {
        this.cancellationCallback = cancellationPolicyListener;
        cancellationPolicyListener.onRequestStart();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        JsonObject params = RequestPayloads.staticDataTokenParams(authToken, CommonUtils.hashWithTokenAndTime(authToken, timeStamp));
        Map<String, String> headers = RequestPayloads.jsonHeaders(timeStamp);
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<CancellationPolicyModel>(ApiEndpoints.CANCELLATION_POLICY_URL, headers, params.toString(), CancellationPolicyModel.class,
                new VolleyErrorListener(this, 197), new IEncryption<CancellationPolicyModel>() {
            @Override
            public void deliverResponseDecrypted(CancellationPolicyModel cancellationPolicyModel) {
                Logger.logInfo(LOG_TAG, "deliverResponse");
                onRequestResult(true, 197, cancellationPolicyModel);
            }
        }));
    }

    public void loadCommunityBanners(MemberResponseCallback responseCallback, String authToken) {
        this.responseCallback = responseCallback;
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String paramHash = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
        // The payload carries the token hash with the member and contract ids. Replies route to
        // case 194, which may call back here with a new token.
        JsonObject params = RequestPayloads.contractIdentityParams(paramHash, authToken, AppPreferences.getMemberId(contextRef.get()), AppPreferences.getContractId(contextRef.get()));
        Map<String, String> headers = RequestPayloads.jsonHeaders(timeStamp);
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<CommunityBannerModel>(ApiEndpoints.COMMUNITY_BANNER_URL, headers, params.toString(), CommunityBannerModel.class,
                new VolleyErrorListener(this, 194), new IEncryption<CommunityBannerModel>() {
            @Override
            public void deliverResponseDecrypted(CommunityBannerModel communityBannerModel) {
                onRequestResult(true, 194, communityBannerModel);
            }
        }));
    }

    /**
     * No token or time-stamped hash is used: identifiers go in the payload and the headers come
     * from the stored Context. Replies route to case 44, which reads serverTime for
     * classification.
     */
    public void loadMemberPaymentDetails(PaymentDataCallback paymentDataCallback) {
        this.paymentDataCallback = paymentDataCallback;
        paymentDataCallback.onRequestStart();
        JsonObject params = RequestPayloads.memberPaymentParams(AppPreferences.getMemberId(contextRef.get()), AppPreferences.getMembershipId(contextRef.get()), AppPreferences.getContractId(contextRef.get()));
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PaymentDataModel>(ApiEndpoints.MEMBER_PAYMENT_DETAILS, RequestPayloads.requestHeaders(contextRef.get()), params.toString(), PaymentDataModel.class,
                new VolleyErrorListener(this, 44), new IEncryption<PaymentDataModel>() {
            @Override
            public void deliverResponseDecrypted(PaymentDataModel paymentDataModel) {
                onRequestResult(true, 44, paymentDataModel);
            }
        }));
    }


    public void loadEmiCollectionOffers(EmiOffersCallback emiOffersListener, String authToken) {
        emiOffersListener.onRequestStart();
        // Kept in its own field, separate from responseCallback, so the other loaders do not
        // replace it.
        emiOffersCallback = emiOffersListener;
        emiOffersListener.onRequestStart();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String paramHash = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
        // Besides the token hash, the payload carries the member, contract, membership and contact
        // ids.
        JsonObject params = RequestPayloads.bookingPassParams(authToken, paramHash, AppPreferences.getMemberId(contextRef.get()), AppPreferences.getContractId(contextRef.get()),
                AppPreferences.getMembershipId(contextRef.get()), AppPreferences.getContactId(contextRef.get()));
        Map<String, String> headers = RequestPayloads.jsonHeaders(timeStamp);
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<EmiCollectionOffersModel>(ApiEndpoints.GET_EMI_COLLECTION_OFFERS, headers, params.toString(), EmiCollectionOffersModel.class,
                new VolleyErrorListener(this, 199), new IEncryption<EmiCollectionOffersModel>() {
            @Override
            public void deliverResponseDecrypted(EmiCollectionOffersModel emiCollectionOffersModel) {
                Logger.logInfo(LOG_TAG, "deliverResponse");
                onRequestResult(true, 199, emiCollectionOffersModel);
            }
        }));
    }


    public void loadPaymentDetails(MemberResponseCallback paymentDetailListener) {
        this.responseCallback = paymentDetailListener;
        paymentDetailListener.onRequestStart();
        JsonObject params = RequestPayloads.paymentDetailsParams(AppPreferences.getMemberId(contextRef.get()), AppPreferences.getMembershipId(contextRef.get()));
        // Sent with JsonObjectRequestEncrypted rather than the AES variant the other loaders use;
        // replies route to case 47.
        RequestManager.addRequest(new JsonObjectRequestEncrypted<PaymentDetailResponseModel>(ApiEndpoints.PAYMENT_DETAILS, RequestPayloads.requestHeaders(contextRef.get()), params.toString(), PaymentDetailResponseModel.class,
                new VolleyErrorListener(this, 47), new IEncryption<PaymentDetailResponseModel>() {
            @Override
            public void deliverResponseDecrypted(PaymentDetailResponseModel paymentDetailResponseModel) {
                onRequestResult(true, 47, paymentDetailResponseModel);
            }
        }));
    }


    /**
     * No onRequestStart call and no token; replies route to case 22.
     */
    public void loadMyReferrals(MemberResponseCallback memberResponseCallback) {
        this.responseCallback = memberResponseCallback;
        JsonObject params = RequestPayloads.referralsMemberParams(AppPreferences.getMemberId(contextRef.get()));
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetMyReferralsModel>(ApiEndpoints.GET_MY_REFFERALS, RequestPayloads.requestHeaders(contextRef.get()), params.toString(), GetMyReferralsModel.class,
                new VolleyErrorListener(this, 22), new IEncryption<GetMyReferralsModel>() {
            @Override
            public void deliverResponseDecrypted(GetMyReferralsModel getMyReferralsModel) {
                onRequestResult(true, 22, getMyReferralsModel);
            }
        }));
    }

    /**
     * Accepts an AsfSummaryData or an AllASFModel. For any other object no request is sent;
     * onRequestStart has already run and no further callback follows.
     */
    public void loadAsfInvoice(String authToken,Object obj, MemberResponseCallback responseListener) {

        this.responseCallback = responseListener;
        responseListener.onRequestStart();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String paramHash = CommonUtils.hashWithTokenAndTime(authToken, timeStamp);
        JsonObject params = null;
        // Stored before the type check so that a retry from case 192 resends the same row.
        asfInvoiceSource = obj;
        if (obj instanceof AsfPaymentSummaryModel.AsfSummaryData) {
            AsfPaymentSummaryModel.AsfSummaryData asfSummaryData = (AsfPaymentSummaryModel.AsfSummaryData) obj;
            // The invoice date is reformatted from year-month-day to day-month-year before it goes
            // into the payload.
            params = RequestPayloads.asfInvoiceDownloadParams(AppPreferences.getMemberId(contextRef.get()), AppPreferences.getMembershipId(contextRef.get()), authToken, paramHash, DateUtils2.reformatDate(asfSummaryData.InvoiceDate, "yyyy-MM-dd", "dd-MM-yyyy"), asfSummaryData.ASFYear, asfSummaryData.InvoiceNumber);
        } else if (obj instanceof AllASFModel) {
            AllASFModel model = (AllASFModel) obj;
            params = RequestPayloads.asfInvoiceDownloadParams(AppPreferences.getMemberId(contextRef.get()), AppPreferences.getMembershipId(contextRef.get()), authToken, paramHash, DateUtils2.reformatDate(model.ASFInvoiceDate, "yyyy-MM-dd", "dd-MM-yyyy"), model.ASFChargeYear, model.InvoiceNo);
        }
        if (params != null) {
            Map<String, String> headers = RequestPayloads.jsonHeaders(timeStamp);
            RequestManager.addRequest(new JsonObjectRequestAESEncrypted<AsfDownloadInvoiceResponse>(ApiEndpoints.GET_ASF_INVOICE_DOWNLOAD, headers, params.toString(), AsfDownloadInvoiceResponse.class,
                    new VolleyErrorListener(this, 192), new IEncryption<AsfDownloadInvoiceResponse>() {
                @Override
                public void deliverResponseDecrypted(AsfDownloadInvoiceResponse
                                                             asfDownloadInvoiceResponse) {
                    onRequestResult(true, 192, asfDownloadInvoiceResponse);
                }
            }));
        }
    }

    /**
     * A Gson request with a null body. The response arrives through an override of deliverResponse
     * rather than through an IEncryption hook.
     */
    public void loadPaymentServerTime(ServerTimeCallback paymentServerTimeCallback) {
        serverTimeCallback = paymentServerTimeCallback;
        serverTimeCallback.onRequestStart();
        RequestManager.addRequest(new GsonObjectRequest<PaymentServerTime>(
                ApiEndpoints.PAYMENT_SERVER_TIME,
                RequestPayloads.requestHeaders(contextRef.get()),
                null,
                PaymentServerTime.class,
                new VolleyErrorListener(this, 121)) {
            @Override
            protected void deliverResponse(PaymentServerTime paymentServerTime) {
                // Qualified with the outer class so that, from inside the anonymous request
                // subclass, the call reaches the repository's handler.
                MemberDataRepository.this.onRequestResult(true, 121, paymentServerTime);
            }

        });

    }

    public void loadClubMSelect(MemberResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
        responseCallback.onRequestStart();
        JsonObject params;
        String hash;

        // The payload holds only a hash of the member and contract ids, with no token or
        // timestamp. Replies route to case 153 as a GetAsfOfferModel.
        hash = CommonUtils.hashPair(AppPreferences.getMemberId(contextRef.get()) , AppPreferences.getContractId(contextRef.get()));
        params = RequestPayloads.clubMSelectHash1Params(hash);

        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetAsfOfferModel>(ApiEndpoints.CLUB_M_SELECT_URL, RequestPayloads.requestHeaders(contextRef.get()), params.toString(), GetAsfOfferModel.class,
                new VolleyErrorListener(this, 153), new IEncryption<GetAsfOfferModel>() {
            @Override
            public void deliverResponseDecrypted(GetAsfOfferModel getAsfOfferModel) {
                onRequestResult(true, 153, getAsfOfferModel);
            }
        }));
    }

    /**
     * Callback for most loaders. onFailure receives a VolleyError, a server responseMessage or
     * whatever the error listener passed, while onError is used only on requestToken's failed
     * path.
     */
    public interface MemberResponseCallback {
        void onRequestStart();

        void onSuccess(Object obj);

        void onError(Object obj);

        void onFailure(Object obj);
    }


    /**
     * Both methods receive the Date just stored in serverTime; on failure that is the device time.
     */
    public interface ServerTimeCallback {
        void onRequestStart();

        void onSuccess(Object obj);

        void onFailure(Object obj);
    }

    /**
     * onFailure receives the error object, either from a failed request or once the single token
     * retry is spent.
     */
    public interface CancellationPolicyCallback {
        void onRequestStart();

        void onSuccess(Object obj);

        void onFailure(Object obj);
    }

    /**
     * Used by loadMemberPaymentDetails. onSuccess receives an EmiDataHolder, onNoData covers an
     * empty or non-success reply, and onFailure receives null.
     */
    public interface PaymentDataCallback extends MemberResponseCallback {

        void onNoData();
    }

    /**
     * onError receives the second token error under id 199, and onFailure receives a failed
     * request.
     */
    public interface EmiOffersCallback {

        void onRequestStart();

        void onSuccess(Object obj);

        void onError(Object obj);

        void onFailure(Object obj);

    }

    /**
     * Asks for a fresh token: the request goes out without one, and the server's refusal carries
     * the token in its "token" header, which reaches the callback's onFailure under id 77.
     */
    public void requestToken(MemberResponseCallback responseCallback) {
        this.responseCallback = responseCallback;
        responseCallback.onRequestStart();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        JsonObject params = RequestPayloads.tokenHashParams("", CommonUtils.hashWithTokenAndTime("", timeStamp));
        // Shares the invoice-download endpoint and response type with loadAsfInvoice, but listener
        // id 77 routes its replies to case 77, which never resends.
        RequestManager.addRequest(new JsonObjectRequestAESEncrypted<AsfDownloadInvoiceResponse>(ApiEndpoints.GET_ASF_INVOICE_DOWNLOAD, RequestPayloads.jsonHeaders(timeStamp), params.toString(), AsfDownloadInvoiceResponse.class,
                new VolleyErrorListener(this, 77), new IEncryption<AsfDownloadInvoiceResponse>() {
            @Override
            public void deliverResponseDecrypted(AsfDownloadInvoiceResponse asfDownloadInvoiceResponse) {
                onRequestResult(true, 77, asfDownloadInvoiceResponse);
            }
        }));
    }
}
