/*
 * Shows a member's service complaints in a list and lets the member escalate one with a written
 * message. On create it reads intent extras and then takes one of two paths: in the normal flow it
 * shows the list passed in, and otherwise it fetches the list with loadFeedbackList. That method
 * decrypts the reply, rebuilds the escalation dates, makes one parent entry per reference key and
 * binds a new FeedbackRequestAdapter. Tapping escalate on a row stores that row in
 * selectedComplaint and opens a dialog. Submitting a message longer than ten characters sends an
 * encrypted save request whose result comes back through onRequestResult and, on success, reloads
 * the list. Both requests share the token and the one-shot retryAllowed flag: a failed response's
 * "token" header supplies a new token and the request is tried once more.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.FeedbackAdapter;
import co.miderel.mahindraholidays.adapters.FeedbackRequestAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ExcalationDate;
import co.miderel.mahindraholidays.models.FeedBackRequestModelParent;
import co.miderel.mahindraholidays.models.FeedbackRequestmodel;
import co.miderel.mahindraholidays.models.mrTab.MrTabBaseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.network.SortPopup;
import co.miderel.mahindraholidays.utils.network.VolleySingleton;
import co.miderel.mahindraholidays.utils.recyclerviewutill.LinearLayoutManagerCustom;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.miderel.model.EncryptedRequestBody;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.EncryptionUtils;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;
import core.common.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for its own views and for the escalate dialog's buttons, and receives the
 * adapter's expand and escalate callbacks.
 */
public class CompaintRaisedActivity extends BaseActivity implements View.OnClickListener, FeedbackAdapter.OnExpandToggleListener, FeedbackRequestAdapter.OnEscalateListener {

    private final String TAG = CompaintRaisedActivity.class.getSimpleName();
    /**
     * Rows given to the adapter and indexed by onEscalateClicked; they come from the intent in the
     * normal flow and are replaced by each non-empty server load.
     */
    private ArrayList<FeedBackRequestModelParent> complaintList;
    private RecyclerView recyclerView;
    private FeedbackRequestAdapter complaintAdapter;
    private TextView sortButton;
    /**
     * Passed to each new adapter; it starts from the intent and is overwritten by every parsed
     * server response.
     */
    private ExcalationDate escalationDate;
    /**
     * Only set from the "token" header of a failed response; it feeds the hashes and payloads of
     * the next request.
     */
    private String token;
    /**
     * Shared by the load and save requests; it is set back to true only when a save returns a
     * model.
     */
    private boolean retryAllowed = true;
    /**
     * Both views are bound afresh each time showEscalateDialog builds the dialog and stay null
     * until then.
     */
    private TextView messageInput;
    private TextView remainingCharsView;
    /**
     * Captured on submit and read later by sendSaveRequest as the comment text.
     */
    private String message;
    /**
     * onClick and onRequestResult dismiss it, so they rely on showEscalateDialog having run first.
     */
    private AlertDialog escalateDialog;
    private boolean normalFlow;
    /**
     * Hold the results of the latest parse; escalationDate and complaintList are then pointed at
     * them.
     */
    private ArrayList<FeedBackRequestModelParent> loadedComplaints;
    private ExcalationDate latestEscalationDate;
    /**
     * Set by onEscalateClicked before the dialog opens; sendSaveRequest reads its level flag and
     * concern fields.
     */
    private FeedBackRequestModelParent selectedComplaint;

    /**
     * Each extra is optional, and a missing key leaves its field untouched: with no extras
     * normalFlow stays false and complaintList stays null.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("complaintList")) {
                complaintList = (ArrayList<FeedBackRequestModelParent>) extras.get("complaintList");
            }
            if (extras.containsKey("escalatioDate")) {
                escalationDate = (ExcalationDate) extras.get("escalatioDate");
            }
            if (extras.containsKey("normalflow")) {
                normalFlow = getIntent().getBooleanExtra("normalflow", false);
            }
        }
    }

    /**
     * Needs setContentView and readIntentExtras to have run, because it looks up views and
     * branches on normalFlow.
     */
    private void initViews() {
        recyclerView = findViewById(R.id.rvRequestedFeedback);
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back_arrow);
        sortButton = findViewById(R.id.tv_sort_by);
        sortButton.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvTitle.setText(getString(R.string.requested_feedback));
        // Outside the normal flow, the layout manager and adapter are set only when
        // loadFeedbackList gets a non-empty reply.
        if (!normalFlow) {
            loadFeedbackList();
        } else {
            LinearLayoutManagerCustom layoutManager = new LinearLayoutManagerCustom(this);
        recyclerView.setLayoutManager(layoutManager);

        // Uses the same comparator as the server path, so both flows order rows alike; a null or
        // one-item list is left as is.
        if (complaintList != null && complaintList.size() > 1) {
            Collections.sort(complaintList, new FeedBackRequestModelParent.ComplainReqDecComparators());
        }
        complaintAdapter = new FeedbackRequestAdapter(this, complaintList, escalationDate);
        recyclerView.setAdapter(complaintAdapter);
        }
    }

    @Override
    public void sendSaveRequest(final int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(this, getString(R.string.no_internet_connection));
            return;
        }
        showProgressDialog(getResources().getString(R.string.please_wait));
        if (requestCode == 165) {
            String level;
            String string;
            // The level strings sent depend on whether the selected complaint is flagged for
            // third-level escalation; otherwise the second-level strings are used.
            if (selectedComplaint.isThirdExclation) {
                level = getString(R.string.service_concern_level_3);
                string = getString(R.string.concern_level_3_type);
            } else {
                level = getString(R.string.service_concern_level_2);
                string = getString(R.string.concern_level_2_type);
            }
            // The same timestamp is hashed with the token and passed to the headers, so both
            // describe one moment.
            String currentTimestamp = String.valueOf(System.currentTimeMillis());
            String encryptedKey = CommonUtils.hashWithTokenAndTime(token, currentTimestamp);
            String memberId = AppPreferences.getMemberId(this);
            // A second hash binds the member id to the chosen level, and the payload carries it.
            String hashWithDefaultKey = CommonUtils.hashWithDefaultKey(memberId, level);
            Map<String, String> headers = RequestPayloads.jsonHeaders(currentTimestamp);

            JsonObject jsonObject = RequestPayloads.staticDataCommentParams(token, encryptedKey, memberId, message, selectedComplaint.concern_type, level, selectedComplaint.concern_parent, string, hashWithDefaultKey);
            // The decrypted model goes to onRequestResult with success true; errors go to a
            // VolleyErrorListener built with this activity and the same request code.
            JsonObjectRequestAESEncrypted<MrTabBaseModel> saveRequest = new JsonObjectRequestAESEncrypted<MrTabBaseModel>(ApiEndpoints.SAVE_DATA, headers, jsonObject.toString(), MrTabBaseModel.class, new VolleyErrorListener(this, requestCode), new IEncryption<MrTabBaseModel>() {
                @Override
                public void deliverResponseDecrypted(MrTabBaseModel response) {
                    onRequestResult(true, requestCode, response);
                }
            });

            RequestManager.addRequest(saveRequest);
        }
    }

    @Override
    public void onRequestResult(boolean success, int requestCode, Object object) {
        if (requestCode == 165) {
            hideProgressDialog();
            if (success) {
                // A VolleyError that arrives with success true is treated as a token refresh, and
                // its "token" header replaces the stored token.
                if (object instanceof VolleyError) {
                    VolleyError error = (VolleyError) object;
                    Map<String, String> headers = error.networkResponse.headers;
                    String token = headers.get("token");
                    this.token = token;

                    // Retry once with the refreshed token
                    if (retryAllowed) {
                        // Cleared before resending, so a second failure of the retried request
                        // does not start another round.
                        retryAllowed = false;
                        sendSaveRequest(165);
                    }
                } else if (object instanceof MrTabBaseModel) {
                    // The dialog is closed and the retry flag restored once any model comes back,
                    // whatever its status.
                    escalateDialog.dismiss();
                    retryAllowed = true;
                    MrTabBaseModel responseModel = (MrTabBaseModel) object;
                    if(responseModel.status == 1 && responseModel.message != null){

                        // Reloading fetches the complaints again so the list shows the escalation
                        // just saved.
                        loadFeedbackList();
                    }else {
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this,
                                (dialog, which) -> dialog.dismiss());
                    }
                } else {
                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this,
                            (dialog, which) -> dialog.dismiss());
                }
            } else {
                CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), this,
                        (dialog, which) -> dialog.dismiss());
            }
        }
    }

    /**
     * Fetches the complaint list, parses it into parent entries and rebinds the adapter. It
     * retries itself once with a refreshed token on an error that has response headers.
     */
    public void loadFeedbackList() {
        // Captured once so the hashed key and the headers in getHeaders use the same timestamp.
        String reqTimeSstp = String.valueOf(System.currentTimeMillis());
        showProgressDialog(getResources().getString(R.string.please_wait));
        String encryptedKey = CommonUtils.hashWithTokenAndTime(token, reqTimeSstp);
        final String memberId = AppPreferences.getMemberId(this);
        JsonObject jsonObject = RequestPayloads.staticDataReqParams(token, encryptedKey, memberId, "getServiceConcernReqData", CommonUtils.hashTwoWithKey(memberId, "getServiceConcernReqData"));
        Gson gson = new Gson();
        final String payload = jsonObject.toString();
        // The request body is the Gson JSON of an EncryptedRequestBody that wraps the encrypted
        // payload string.
        String requestBody = gson.toJson(new EncryptedRequestBody(EncryptionUtils.encrypt(payload)));
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, ApiEndpoints.MR_TAB_SERVICE_REQ,
                response -> {
                    hideProgressDialog();
                    Logger.logDebug(TAG, "response" + response);
                    try {
                        // The reply is expected as {"str": ciphertext}; once decrypted, it must
                        // hold a "data" object and an "escalation" object, or a JSONException ends
                        // the parse.
                        JSONObject allObj = new JSONObject(response);
                        String encrypted = allObj.getString("str");
                        String decrypt = CommonUtils.decryptString(encrypted);
                        JSONObject exclationobj = new JSONObject(decrypt);
                        JSONObject object = exclationobj.getJSONObject("data"); // Json main data
                        JSONObject escalatiobj = exclationobj.getJSONObject("escalation");
                        // optString returns an empty string for a missing key, so absent
                        // escalation dates become "" and not null.
                        String level1 = escalatiobj.optString("escalate_level_first");
                        String level2 = escalatiobj.optString("escalate_level_second");
                        String reopen = escalatiobj.optString("reopen");

                        latestEscalationDate = new ExcalationDate();
                        latestEscalationDate.escalate_level_first = level1;
                        latestEscalationDate.escalate_level_second = level2;
                        latestEscalationDate.reopen = reopen;
                        // Later adapters are built from these fresh dates, not the intent's.
                        escalationDate = latestEscalationDate;

                        // Each key of "data" becomes one parent entry. For example,
                        // {"R1":[a,b],"R2":[c]} yields two parents: R1 with two items and R2 with
                        // one.
                        Iterator<String> iter = object.keys();
                        // Assigned before the loop, so a JSONException partway through keeps the
                        // entries built so far. An exception before this line leaves the previous
                        // load's list in place.
                        loadedComplaints = new ArrayList<>();

                        while (iter.hasNext()) {
                            ArrayList<FeedbackRequestmodel> timeslide = new ArrayList<>();
                            // Holds only the current key, so each parent's reference list has
                            // exactly one entry.
                            ArrayList<String> keys = new ArrayList<>();
                            String key = iter.next();
                            keys.add(key);   //taking keys in single array
                            JSONArray incttype = object.getJSONArray(key);
                            int numberOfItemsInResp = incttype.length();
                            for (int i = 0; i < numberOfItemsInResp; i++) {
                                JSONObject jsonobject = incttype.getJSONObject(i);
                                String createDate = jsonobject.optString("created_date");
                                String status = jsonobject.optString("status");
                                String concern_type = jsonobject.optString("concern_type");
                                // Unlike the other fields, getInt throws when "id" is missing,
                                // which stops the whole parse at that item.
                                int id = jsonobject.getInt("id");
                                String request_type = jsonobject.optString("request_type");
                                String stage_id = jsonobject.optString("stage_id");
                                String complaint_no = jsonobject.optString("complaint_no");
                                String email_content = jsonobject.optString("email_content");
                                String reference_number = jsonobject.optString("reference_number");
                                String concern_parent = jsonobject.optString("concern_parent");

                                //creating conatin object for each time slide view

                                FeedbackRequestmodel feedbackrequestfinal = new FeedbackRequestmodel();
                                feedbackrequestfinal.created_date = createDate;
                                feedbackrequestfinal.status = status;
                                feedbackrequestfinal.concern_type = concern_type;
                                feedbackrequestfinal.id = id;
                                feedbackrequestfinal.request_type = request_type;
                                feedbackrequestfinal.stage_id = stage_id;
                                feedbackrequestfinal.complaint_no = complaint_no;
                                feedbackrequestfinal.email_content = email_content;
                                feedbackrequestfinal.reference_no = reference_number;
                                feedbackrequestfinal.concern_parent = concern_parent;
                                timeslide.add(feedbackrequestfinal);
                            }

                            FeedBackRequestModelParent complaint = new FeedBackRequestModelParent();
                            complaint.setData(timeslide);
                            complaint.setReferenceList(keys);
                            loadedComplaints.add(complaint);
                        }
                    } catch (JSONException e) {
                        // A parse failure is only logged; no dialog is shown, and whatever was
                        // parsed still goes through the check below.
                        Logger.logError("System exception:", e.toString());
                    }

                    // An empty or null result leaves the current list and adapter on screen.
                    if (loadedComplaints != null && loadedComplaints.size() > 0) {
                        complaintList = loadedComplaints;
                        // Set here because the non-normal flow never gives the list a layout
                        // manager in initViews.
                        recyclerView.setLayoutManager(new LinearLayoutManager(CompaintRaisedActivity.this, LinearLayoutManager.VERTICAL, false));
                        Collections.sort(this.complaintList, new FeedBackRequestModelParent.ComplainReqDecComparators());
                        complaintAdapter = new FeedbackRequestAdapter(this, complaintList, escalationDate);
                        recyclerView.setAdapter(complaintAdapter);
                    }
                },
                error -> {
                    hideProgressDialog();
                    if (error != null && error.networkResponse != null && error.networkResponse.headers != null) {
                        Map<String, String> headers = error.networkResponse.headers;
                        // The new token is stored before the retry, so the recursive call hashes
                        // with it.
                        token = headers.get("token");

                        // Retry once with the refreshed token
                        if (retryAllowed) {
                            retryAllowed = false;
                            loadFeedbackList();
                        } else {
                            // After one retry the flag stays false, so later failed loads show
                            // this dialog until a save resets it.
                            CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), CompaintRaisedActivity.this,
                                    (dialog, which) -> dialog.dismiss());
                        }
                    } else {
                        CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.server_error_from_api), getResources().getString(R.string.ok), CompaintRaisedActivity.this,
                                (dialog, which) -> dialog.dismiss());
                    }
                }) {

            @Override
            public byte[] getBody() {
                try {
                    return requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }

            @Override
            public Map<String, String> getHeaders() {
                // Built from the timestamp captured at the start of the call, not a new one, so it
                // matches the hashed key.
                return RequestPayloads.jsonHeaders(reqTimeSstp);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Ten-second timeout with zero automatic retries, so the manual token retry is the only
        // resend.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                (int) TimeUnit.SECONDS.toMillis(10),
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.close_button:
            case R.id.btn_cancel:
                escalateDialog.dismiss();
                break;

            case R.id.btn_submit:
                message = messageInput.getText().toString();
                // The message must be longer than ten characters: ten are rejected and eleven are
                // sent.
                if (!StringUtils.isEmpty(message) && message.length() > 10) {
                    sendSaveRequest(165);
                }else
                    CommonUtils.showSingleButtonHtmlDialog(getResources().getString(R.string.give_short_feedback), getResources().getString(R.string.ok), this,
                            (dialog, which) -> dialog.dismiss());
                break;

            case R.id.iv_back_arrow:
                onBackPressed();
                break;

            case R.id.tv_sort_by:
                // The popup gets the current list and adapter; the instance is not kept here.
                SortPopup sortPopup = new SortPopup(this, sortButton, complaintList, complaintAdapter, false);
                break;

            default:
                Logger.logDebug(TAG, "Wrong case selection");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_requested_feedback);
        readIntentExtras();
        initViews();
    }

    /**
     * Requires a layout manager; in the non-normal flow one exists only after a non-empty load.
     */
    public void scrollToTop() {
        recyclerView.getLayoutManager().scrollToPosition(0);
    }

    @Override
    public void onExpandToggled(int position) {

    }

    /**
     * Builds a new escalate dialog each time it is called and rebinds messageInput,
     * remainingCharsView and escalateDialog to its views. It expects selectedComplaint to be set.
     */
    public void showEscalateDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.CustomAlertDialog);
        View dialogView = getLayoutInflater().inflate(R.layout.escalate_dialog, null);
        dialogBuilder.setView(dialogView);
        escalateDialog = dialogBuilder.create();
        // Touching outside does not close it; it closes through close, cancel or a save response.
        escalateDialog.setCanceledOnTouchOutside(false);

        ImageView closeButton = (ImageView) dialogView.findViewById(R.id.close_button);
        TextView titlevw = (TextView) dialogView.findViewById(R.id.ExclationTitle);
        TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);
        TextView btnSubmit = (TextView) dialogView.findViewById(R.id.btn_submit);
        TextView feedbackType = (TextView) dialogView.findViewById(R.id.feedback_type);
        TextView referenceNumber = (TextView) dialogView.findViewById(R.id.reference_number);
        messageInput = (TextView) dialogView.findViewById(R.id.etMessage);
        remainingCharsView = (TextView) dialogView.findViewById(R.id.tvRemainingCharacter);
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows what is left of 1000 characters; for example, a 12-character message shows
                // "(988 Characters)".
                remainingCharsView.setText("(" + String.valueOf(1000 - s.length()) + " Characters)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Clicks go to this activity's onClick, which tells the buttons apart by id.
        closeButton.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Only the third-level case changes the title; otherwise the layout's own title stays.
        if (selectedComplaint.isThirdExclation) {
            titlevw.setText(getString(R.string.escalalte_to_third_level));
        }
        // Shows the first entry of referenceKey, or an empty string when it is blank.
        referenceNumber.setText(StringUtils.isEmpty(selectedComplaint.referenceKey.get(0)) ? "" : selectedComplaint.referenceKey.get(0));
        feedbackType.setText(!StringUtils.isEmpty(selectedComplaint.concern_type) ? selectedComplaint.concern_type : "");
        escalateDialog.show();
    }

    @Override
    public void onEscalateClicked(int position) {
        selectedComplaint = complaintList.get(position);
        showEscalateDialog();
    }
}
