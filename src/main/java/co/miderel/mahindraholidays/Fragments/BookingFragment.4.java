package co.miderel.mahindraholidays.Fragments;

import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.BookedActivityAdapter;
import co.miderel.mahindraholidays.adapters.HolidayBookingsAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ActivityCVPDFResponseModel;
import co.miderel.mahindraholidays.models.AddImageResponseModel;
import co.miderel.mahindraholidays.models.BlockedHolidaysResponseModel;
import co.miderel.mahindraholidays.models.CabRequestedResponseModel;
import co.miderel.mahindraholidays.models.GetAllHolidaysModel;
import co.miderel.mahindraholidays.models.GetMyPicsResponseModel;
import co.miderel.mahindraholidays.models.GetMyReviewsModel;
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel;
import co.miderel.mahindraholidays.models.PastHolidaysResponseModel;
import co.miderel.mahindraholidays.models.PreCheckInGuestResponse;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;
import co.miderel.mahindraholidays.models.ResortContactDetailsResponseModel;
import co.miderel.mahindraholidays.models.SelectedPreBookedActivityResponseModel;
import co.miderel.mahindraholidays.models.WaitListPercentModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.AnalyticsEvents;
import co.miderel.mahindraholidays.utils.tasks.ImageUploadTask;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.miderel.model.BaseModelCM;
import com.miderel.model.EncryptedRequestBody;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.JsonRequest;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import common.core.util.CryptoUtils;
import core.common.ui.base.BaseActivity;
import core.base.ui.fragment.BaseFragment;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingFragment extends BaseFragment implements View.OnClickListener,
        HolidayBookingsAdapter.BookingActionListener,
        ImageUploadTask.UploadCallback, BookedActivityAdapter.BookingActionListener {

    private final String logTag = BookingFragment.class.getSimpleName();

    private ArrayList<PastHolidaysResponseModel.Data> pastHolidays = new ArrayList<>();

    private String bookingId;
    private String resortId;
    private String bookingNumber;

    private String bookingId3;

    private String preCheckInResortId;

    private ArrayList<String> bookingIdsForCab = new ArrayList<>();

    private boolean inProgress = false;

    private String resortCode="";

    private String contactNumber="Number Not Available";

    private PopupWindow popupWindow;
    private View anchorView;
    private String travellerName="";
    private String travellerMobile="";

    private String contactPhone="";
    private String resortName="";
    private String currentBookingId;
    private String serviceTitle="";

    private BaseActivity activity;
    private String authToken="";

    private ResortDatabaseHelper bookingUtils;
    private Uri imageUri;

    private String prePurchaseResortId;

    private ListOfServiceResponseModel serviceList;

    private String activityDate;

    private String activityStatus;

    private String activityRemarks;

    private String attachmentName;

    private int selectedPosition;

    String checkInKey = "";

    @Override
    public void loadData(int requestCode) {
        Logger.logVerbose(logTag, "getData");

        // Requests are skipped entirely when the host activity is gone or the fragment is
        // detached. Every case below reads preferences and resources through activity, so it must
        // be live. No callback fires for a skipped request.
        if(activity == null || activity.isDestroyed() || activity.isFinishing() || !isAdded()) return;

        switch (requestCode) {
            case 43:
                JsonObject getMyReviewsRequestJson = RequestPayloads.reviewsParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                // Each case pairs its request with a VolleyErrorListener carrying the same code as
                // the success callback. Failures and successes are therefore told apart by that
                // one number in the shared handlers.
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetMyReviewsModel>(
                        ApiEndpoints.GET_MY_REVIEWS, RequestPayloads.refreshAuthHeaders(activity), getMyReviewsRequestJson.toString(), GetMyReviewsModel.class,
                        new VolleyErrorListener(this, 43),
                        new IEncryption<GetMyReviewsModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyReviewsModel response) {
                                Logger.logVerbose(logTag, "deliverResponse");
                                onDataReceived(true, 43, response);
                            }
                        }));

                break;

            case 46:
                // The progress dialog is suppressed while inProgress is true, so one dialog is not
                // stacked on another. The request is still sent either way.
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                // The previous list is emptied before the new request is sent, so holidays from an
                // earlier load are not merged with the fresh response.
                if(pastHolidays != null) pastHolidays.clear();

                JsonObject getAllHolidaysRequestJson = RequestPayloads.allHolidaysParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));


                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetAllHolidaysModel>(
                        ApiEndpoints.GET_ALL_HOLIDAYS, RequestPayloads.refreshAuthHeaders(activity), getAllHolidaysRequestJson.toString(), GetAllHolidaysModel.class,
                        new VolleyErrorListener(this, 46),
                        response -> {
                            onDataReceived(true, 46, response);
                        }));
                break;

            case 76:
                AnalyticsEvents.logFetchServicesRequest(AppPreferences.getMemberId(activity),
                        AppPreferences.getMembershipId(activity));

                // The same timestamp string feeds both the request hash and the compact headers.
                // Both must come from this single value, or the hash sent in the body would not
                // correspond to the header.
                String timestamp = String.valueOf(System.currentTimeMillis());
                String keyHash = CommonUtils.generateRequestHash(authToken, timestamp);


                // contactPhone and authToken default to empty strings. If they have not been
                // filled in before this case, the request is sent with empty values rather than
                // failing locally.
                JsonObject fetchServicesRequestJson = RequestPayloads.fetchAllServiceParams(contactPhone,
                        "3", authToken,
                        keyHash);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ListOfServiceResponseModel>(
                        ApiEndpoints.FETCH_SERVICE_IP, RequestPayloads.apiHeadersCompact(timestamp), fetchServicesRequestJson.toString(), ListOfServiceResponseModel.class,
                        new VolleyErrorListener(this, 76),
                        response -> onDataReceived(true, 76, response)));

                break;

            case 33:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                JsonObject pastHolidaysRequestJson = RequestPayloads.membershipDetailsParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PastHolidaysResponseModel>(
                        ApiEndpoints.PAST_HOLIDAYS, RequestPayloads.refreshAuthHeaders(activity), pastHolidaysRequestJson.toString(), PastHolidaysResponseModel.class,
                        new VolleyErrorListener(this, 33),
                        response -> onDataReceived(true, 33, response)));
                break;

            case 35:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                // The two trailing empty strings leave the optional image fields blank. bookingId,
                // resortId and bookingNumber must be set before this case runs, since they are
                // used as they stand, even if null.
                JsonObject addImageParams = RequestPayloads.addImageParams(AppPreferences.getMemberId(activity), bookingId, resortId, bookingNumber, "", "");

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<AddImageResponseModel>(
                        ApiEndpoints.PAST_ADD_IMAGE, RequestPayloads.refreshAuthHeaders(activity), addImageParams.toString(), AddImageResponseModel.class,
                        new VolleyErrorListener(this, 35),
                        new IEncryption<AddImageResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(AddImageResponseModel response) {
                                onDataReceived(true, 35, response);
                            }
                        }));
                break;


            case 89:
                AnalyticsEvents.logCabRequest(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                // Unlike the other requests, this one goes through the Base64-encrypted request
                // type with version headers instead of auth-refresh headers.
                JsonObject cabRequestRequestJson = RequestPayloads.cabRequestParams(AppPreferences.getMemberId(activity), "1825");

                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<CabRequestedResponseModel>(
                        ApiEndpoints.CAB_REQUEST_IP, RequestPayloads.versionHeaders(activity), cabRequestRequestJson.toString(), CabRequestedResponseModel.class,
                        new VolleyErrorListener(this, 89),
                        new IEncryption<CabRequestedResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(CabRequestedResponseModel response) {
                                Logger.logVerbose(logTag, "deliverResponse");

                                onDataReceived(true, 89, response);
                            }
                        }));
                break;


            case 34:
                JsonObject getMyPicsRequestJson = RequestPayloads.myPicsParams(AppPreferences.getMemberId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<GetMyPicsResponseModel>(
                        ApiEndpoints.PAST_GET_MY_PICS, RequestPayloads.refreshAuthHeaders(activity), getMyPicsRequestJson.toString(), GetMyPicsResponseModel.class,
                        new VolleyErrorListener(this, 34),
                        new IEncryption<GetMyPicsResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(GetMyPicsResponseModel response) {

                                onDataReceived(true, 34, response);
                            }
                        }));
                break;

            case 127:
                AnalyticsEvents.logBlockedHolidaysRequest(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                JsonObject blockedHolidaysRequestJson = RequestPayloads.membershipDetailsParams(AppPreferences.getMemberId(activity), AppPreferences.getMembershipId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<BlockedHolidaysResponseModel>(
                        ApiEndpoints.BLOCKED_HOLIDAYS, RequestPayloads.refreshAuthHeaders(activity), blockedHolidaysRequestJson.toString(), BlockedHolidaysResponseModel.class,
                        new VolleyErrorListener(this, 127),
                        new IEncryption<BlockedHolidaysResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(BlockedHolidaysResponseModel response) {
                                onDataReceived(true, 127, response);
                            }
                        }));
                break;

            case 140:
                // This is the only request here keyed by contract id rather than membership id.
                JsonObject waitListPercentRequestJson = RequestPayloads.waitingPercentParams(AppPreferences.getMemberId(activity), AppPreferences.getContractId(activity));

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<WaitListPercentModel>(
                        ApiEndpoints.WAIT_LIST_PERCENT, RequestPayloads.refreshAuthHeaders(activity), waitListPercentRequestJson.toString(), WaitListPercentModel.class,
                        new VolleyErrorListener(this, 140),
                        new IEncryption<WaitListPercentModel>() {
                            @Override
                            public void deliverResponseDecrypted(WaitListPercentModel response) {
                                onDataReceived(true, 140, response);
                            }
                        }));
                break;

            case 160:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                // The timestamp is taken once and shared by the key hash and apiHeadersCompact, as
                // in the other compact-header cases.
                String timestampForCvPdfDownload = String.valueOf(System.currentTimeMillis());
                String keyHashForActivityDownloadCv = CommonUtils.generateRequestHash(authToken, timestampForCvPdfDownload);

                // activity was already checked at entry to loadData, so this check always passes
                // when reached.
                if(activity != null) {

                    JsonObject activityCVPdfRequestJson = RequestPayloads.activityCvPdfParams(attachmentName,
                            AppPreferences.getMemberId(activity), AppPreferences.getMemberName(activity),
                            authToken, keyHashForActivityDownloadCv);

                    RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ActivityCVPDFResponseModel>(
                            ApiEndpoints.ACTIVITY_CV_DOWNLOAD, RequestPayloads.apiHeadersCompact(timestampForCvPdfDownload), activityCVPdfRequestJson.toString(), ActivityCVPDFResponseModel.class,
                            new VolleyErrorListener(this, 160),
                            new IEncryption<ActivityCVPDFResponseModel>() {
                                @Override
                                public void deliverResponseDecrypted(ActivityCVPDFResponseModel response) {
                                    onDataReceived(true, 160, response);
                                }
                            }));
                }
                break;

            case 111:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForResortContactDetails = String.valueOf(System.currentTimeMillis());
                String keyHashForResortContactDetails = CommonUtils.generateRequestHash(authToken, timestampForResortContactDetails);

                // resortCode defaults to an empty string, so the request is still sent if no
                // resort has been chosen yet.
                JsonObject resortContactDetailsParams = RequestPayloads.resortTokenParams( resortCode,
                        keyHashForResortContactDetails, authToken);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<ResortContactDetailsResponseModel>(
                        ApiEndpoints.CONTACT_DETAILS_OF_RESORT, RequestPayloads.apiHeadersCompact(timestampForResortContactDetails), resortContactDetailsParams.toString(), ResortContactDetailsResponseModel.class,
                        new VolleyErrorListener(this, 111),
                        new IEncryption<ResortContactDetailsResponseModel>() {
                            @Override
                            public void deliverResponseDecrypted(ResortContactDetailsResponseModel response) {
                                onDataReceived(true, 111, response);
                            }
                        }));
                break;

            case 155:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForPrePurchase = String.valueOf(System.currentTimeMillis());
                String keyHashForPrePurchase = CommonUtils.generateRequestHash(authToken, timestampForPrePurchase);

                // Integer.parseInt throws NumberFormatException when prePurchaseResortId is null
                // or not a decimal integer. That would happen after the progress dialog is already
                // shown. prePurchaseResortId must hold a numeric id before requesting code 155.
                JsonObject myHolidaysPrePurchaseListParams = RequestPayloads
                        .activityByResortParams(Integer.parseInt(prePurchaseResortId),
                        authToken, keyHashForPrePurchase);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PrePurchaseListModel>(
                        ApiEndpoints.ACTIVITY_BY_RESORT_ID_URL, RequestPayloads.apiHeadersCompact(timestampForPrePurchase), myHolidaysPrePurchaseListParams.toString(), PrePurchaseListModel.class,
                        new VolleyErrorListener(this,155),
                        new IEncryption<PrePurchaseListModel>() {
                            @Override
                            public void deliverResponseDecrypted(PrePurchaseListModel response) {
                                onDataReceived(true, 155, response);
                            }
                        }));
                break;

            case 156:
                String timestampForBookedActivityData = String.valueOf(System.currentTimeMillis());

                // Despite its name, this variable holds the request hash built from authToken and
                // the timestamp. The member hash built from the member id is a separate value sent
                // alongside it.
                String authTokenForBookedActivityData = CommonUtils.generateRequestHash(authToken, timestampForBookedActivityData);
                String keyForBookedActivityData = CommonUtils.generateMemberHash(AppPreferences.getMemberId(activity));

                JsonObject bookedActivityData = RequestPayloads.bookedActivityParams(AppPreferences.getMemberId(activity),
                        authToken, authTokenForBookedActivityData, keyForBookedActivityData);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<SelectedPreBookedActivityResponseModel>(
                        ApiEndpoints.BOOKED_ACTIVITY_LIST_URL, RequestPayloads.apiHeadersCompact(timestampForBookedActivityData), bookedActivityData.toString(), SelectedPreBookedActivityResponseModel.class,
                        new VolleyErrorListener(this,156),
                        response -> onDataReceived(true, 156, response)));
                break;

            case 157:
                if (activity != null && !activity.isFinishing() && !inProgress && !activity.isDestroyed() && isAdded())
                    activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForModifiedActivityBooking = String.valueOf(System.currentTimeMillis());
                String authTokenForModifiedActivityBooking = CommonUtils.generateRequestHash(authToken, timestampForModifiedActivityBooking);

                // activityDate, activityStatus and activityRemarks must be set before this case
                // runs. The fourth argument is always sent as an empty string.
                JsonObject modifyActivityBooking = RequestPayloads.modifyActivityRoomParams(activityDate, activityStatus,activityRemarks,"",authToken,authTokenForModifiedActivityBooking);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<BaseModelCM>(
                        ApiEndpoints.MODIFY_BOOKED_ACTIVITY_URL, RequestPayloads.apiHeadersCompact(timestampForModifiedActivityBooking), modifyActivityBooking.toString(), BaseModelCM.class,
                        new VolleyErrorListener(this,157),
                        new IEncryption<BaseModelCM>() {
                            @Override
                            public void deliverResponseDecrypted(BaseModelCM response) {
                                onDataReceived(true, 157, response);
                            }
                        }));
                break;

            case 181:
                // This case shows the dialog without the inProgress check the other cases use, so
                // a dialog appears even while another request is in progress.
                activity.showProgressDialog(getResources().getString(R.string.please_wait));

                String timestampForGetPreCheck = String.valueOf(System.currentTimeMillis());
                String keyHashGetPreCheck = CommonUtils.generateRequestHash(authToken, timestampForGetPreCheck);

                // preCheckInResortId and currentBookingId have no default. They must be assigned
                // before requesting code 181.
                JsonObject jsonObject1 = RequestPayloads.servicesJson(AppPreferences.getMemberId(activity),AppPreferences.getMembershipId(activity),preCheckInResortId,
                        currentBookingId,authToken,keyHashGetPreCheck);

                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<PreCheckInGuestResponse>(
                        ApiEndpoints.GET_PRE_CHECK_FIRST_PAGE_DETAILS, RequestPayloads.apiHeadersCompact(timestampForGetPreCheck), jsonObject1.toString(), PreCheckInGuestResponse.class,
                        new VolleyErrorListener(this,181),
                        response -> onDataReceived(true, 181, response)));
                break;

            case 179:
                // These locals are declared in case 181 and reused here, because all switch cases
                // share one scope in Java. Each is reassigned before use, so nothing from case 181
                // carries over.
                timestampForGetPreCheck = String.valueOf(System.currentTimeMillis());
                keyHashGetPreCheck = CommonUtils.generateRequestHash(authToken, timestampForGetPreCheck);

                // The check-in hash is computed from checkInKey on each call. checkInKey starts as
                // an empty string, so it must be assigned before this case runs for the request to
                // refer to a real check-in.
                JsonObject preCheckInDetailsHashParams = RequestPayloads.preCheckInDetailsHashParams(
                        keyHashGetPreCheck,authToken,checkInKey,CommonUtils.generateCheckInHash(checkInKey));

                Gson gson = new Gson();

                // The body is serialised to JSON, encrypted with CryptoUtils and wrapped in an
                // EncryptedRequestBody, then serialised again with Gson. The server therefore
                // receives a JSON envelope around ciphertext rather than the plain parameters.
                String encrytedJson = gson.toJson(new EncryptedRequestBody(CryptoUtils.encrypt(preCheckInDetailsHashParams.toString())));

                // This uses a raw JsonRequest with deliverResponse and parseNetworkResponse
                // overridden, not one of the typed encrypted request classes used in the other
                // cases. The response is parsed as a plain JSONObject and decrypted by hand in
                // deliverResponse.
                RequestManager.addRequest(new JsonRequest<JSONObject>(Request.Method.POST,
                        ApiEndpoints.GET_PRE_CHECK_IN_DETAILS, RequestPayloads.deviceHeaders(timestampForGetPreCheck, activity), encrytedJson,
                        new VolleyErrorListener(this, 179)) {

                    @Override
                    protected void deliverResponse(JSONObject response) {
                        Logger.logInfo(logTag, "deliverResponse: " + response);

                        // The undecrypted envelope reaches onDataReceived under code 179 before
                        // decryption is attempted. The handler for 179 must accept both that
                        // envelope and the decrypted object passed further down.
                        onDataReceived(true, 179, response);

                        Logger.logInfo(logTag, "deliverResponse: " + response);

                        try {

                            // The payload arrives encrypted under "str"
                            String str = response.getString("str");

                            // The decrypted text must itself be a JSON object. If it is not, the
                            // JSONException is only logged, and the caller never receives a
                            // decrypted result for this request.
                            final String decryptedString = CommonUtils.decryptString(str);

                            JSONObject responseJson = new JSONObject(decryptedString);
                            onDataReceived(true, 179, responseJson);
                        } catch (JSONException e) {
                            Logger.logError(logTag, e.toString());
                        }
                    }

                    @Override
                    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                        Logger.logInfo(logTag, "parseNetworkResponse: " + response);

                        try {
                            // The charset comes from the Content-Type header and falls back to
                            // UTF-8 when the header names none. An unsupported charset or a body
                            // that is not a JSON object becomes a ParseError, which Volley routes
                            // to the VolleyErrorListener for 179.
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                            return Response.success(new JSONObject(jsonString),
                                    HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            return Response.error(new ParseError(e));
                        } catch (JSONException je) {
                            return Response.error(new ParseError(je));
                        }
                    }

                });

                break;



            // An unrecognised request code sends nothing and invokes no callback, so callers
            // waiting on a result for that code get no response.
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));

        }
    }

}
