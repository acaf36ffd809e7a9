/*
 * Collects and sends a member complaint. onCreate sets up the views and shows the categories
 * handed in, or calls sendRequest(161) to fetch them; showFeedbackTypes stores the categories in
 * feedback. Choosing a type fills the sub-type list, and choosing a sub type records its label.
 * Submit checks for a type and a comment, then sendRequest(165) posts them. Both requests end in
 * onApiResponse, which resends once with a new token after a token error, shows the fetched
 * categories, or shows the server's message and closes once a complaint is saved.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.FeedbackTypeAdapter;
import co.miderel.mahindraholidays.adapters.SubTypeAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.MrTAbStaticModel;
import co.miderel.mahindraholidays.models.mrTab.FeedBackModel;
import co.miderel.mahindraholidays.models.mrTab.MrTabBaseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Member feedback / complaint form of the get-help tab: pick a feedback category and sub
 * category, write a comment and send it (SAVE_DATA). The categories come in FeedBackKey; opened
 * from the "memberFeedback" notification (FROM_FEDBACK_DEEPLINKS) they are loaded first. Raised
 * feedback is listed by CompaintRaisedActivity.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
        FeedbackTypeAdapter.OnFeedBackTypeClickListener, SubTypeAdapter.OnSubCategoryClickListener {

    private View rootView;
    private TextView titleText, descriptionText;
    private RecyclerView typeList, subTypeList;
    private EditText commentInput;
    /**
     * Set by showFeedbackTypes. Request 165 reads its catName, so submitting relies on the
     * categories having been shown first.
     */
    private FeedBackModel feedback;
    /**
     * Null until a type is picked; submit refuses to send while it is null.
     */
    private FeedBackModel.FeedBackTypeModel selectedType;
    /**
     * Empty until a sub type is picked, and cleared whenever the type changes. It is sent as is,
     * so an empty value can go out.
     */
    private String selectedSubType = "";
    /** Token from the last token error; requests are hashed with it. */
    private String token = "";
    /** One retry per request after a token error. */
    private boolean retryAllowed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.share_your_feedback_new);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        rootView = findViewById(R.id.root_view);
        titleText = (TextView) findViewById(R.id.tv_feedback_title);
        descriptionText = (TextView) findViewById(R.id.tv_feedback_desc);
        typeList = (RecyclerView) findViewById(R.id.rv_feedback_types);
        typeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        subTypeList = (RecyclerView) findViewById(R.id.rv_feedback_sub_types);
        subTypeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        commentInput = (EditText) findViewById(R.id.et_feedback_comment);
        findViewById(R.id.btn_submit_feedback).setOnClickListener(this);
        findViewById(R.id.tv_view_raised_feedback).setOnClickListener(this);

        // Categories handed in are used directly; without them the static data is fetched with
        // request 161.
        MrTAbStaticModel.MrTAbData mrTabData = (MrTAbStaticModel.MrTAbData) getIntent().getSerializableExtra("FeedBackKey");
        if (mrTabData != null && mrTabData.raiseAFeedback != null) {
            showFeedbackTypes(mrTabData.raiseAFeedback);
        } else {
            sendRequest(161);
        }
    }

    private void showFeedbackTypes(FeedBackModel feedbackModel) {
        feedback = feedbackModel;
        titleText.setText(feedback.catName);
        descriptionText.setText(feedback.catDesc);
        // The types scroll sideways, and a pick comes back through onFeedBackTypeSelected.
        typeList.setAdapter(new FeedbackTypeAdapter(feedback.feedbackType, this));
    }

    @Override
    public void onFeedBackTypeSelected(View v, int position) {
        selectedType = feedback.feedbackType.get(position);
        // A new type clears the earlier sub type, which belonged to the previous type's list. A
        // type without sub categories gets an empty list.
        selectedSubType = "";
        subTypeList.setAdapter(new SubTypeAdapter(selectedType.subcategory != null ? selectedType.subcategory : new ArrayList<>(), this));
    }

    @Override
    public void onSubCategorySelected(View v, String sub_category_label, int position) {
        selectedSubType = sub_category_label;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_view_raised_feedback) {
            startActivity(new Intent(this, CompaintRaisedActivity.class));
        } else if (id == R.id.btn_submit_feedback) {
            // Checks run in order: a type chosen, then a non-blank comment. The first check that
            // fails shows its message, and nothing is sent.
            if (selectedType == null) {
                Snackbar.make(rootView, getString(R.string.select_feedback_type), Snackbar.LENGTH_LONG).show();
            } else if (StringUtils.isEmpty(commentInput.getText().toString().trim())) {
                Snackbar.make(rootView, getString(R.string.please_enter_comments), Snackbar.LENGTH_LONG).show();
            } else {
                sendRequest(165);
            }
        }
    }

    @Override
    public void sendRequest(int requestCode) {
        // When offline, no dialog is shown and nothing is queued.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        // One time stamp feeds both the body hash and the headers, so it is taken once per send.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        switch (requestCode) {
            case 161:
                // Static data is requested under the "mrtab" alias and hashed with the current
                // token and time.
                String staticBody = RequestPayloads.staticDataAliasParams(token, CommonUtils.hashWithTokenAndTime(token, timeStamp), "mrtab").toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.WOW_RESORT_DETAILS_URL,
                        RequestPayloads.jsonHeaders(timeStamp), staticBody, MrTAbStaticModel.class,
                        new VolleyErrorListener(this, requestCode),
                        (IEncryption<MrTAbStaticModel>) model -> onApiResponse(true, requestCode, model)));
                break;
            case 165:
                String memberId = AppPreferences.getMemberId(this);
                // The comment is trimmed again, giving the same text the submit check tested. The
                // selected type's category, the feedback's catName and the chosen sub type go with
                // it.
                String body = RequestPayloads.serviceConcernParams(token, CommonUtils.hashWithTokenAndTime(token, timeStamp), memberId,
                        commentInput.getText().toString().trim(), selectedType.category, feedback.catName,
                        CommonUtils.hashTwoWithKey(memberId, "getServiceConcernReqData"), selectedSubType, null).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.SAVE_DATA,
                        RequestPayloads.jsonHeaders(timeStamp), body, MrTabBaseModel.class,
                        new VolleyErrorListener(this, requestCode),
                        (IEncryption<MrTabBaseModel>) model -> onApiResponse(true, requestCode, model)));
                break;
            default:
                // The dialog was shown before the switch, so an unknown code has to hide it.
                hideProgressDialog();
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        if (isDestroyed() || isFinishing()) return;
        hideProgressDialog();
        // Checked first: a VolleyError whose response headers hold a token.
        if (response instanceof VolleyError && ((VolleyError) response).networkResponse != null
                && ((VolleyError) response).networkResponse.headers != null
                && ((VolleyError) response).networkResponse.headers.get("token") != null) {
            // A token error carries a fresh token; the request is sent once more with it.
            token = ((VolleyError) response).networkResponse.headers.get("token");
            // Trace: the first token error stores the token, clears retryAllowed and resends. A
            // second one in a row only stores the token, and the dialog stays hidden.
            if (retryAllowed) {
                retryAllowed = false;
                sendRequest(requestCode);
            }
            return;
        }
        // Any other reply restores one retry for the next request.
        retryAllowed = true;
        // The success callbacks above always pass true, so the model checks decide the outcome:
        // categories when raiseAFeedback is present, or a saved complaint when status is 1 and a
        // message is present.
        if (success && requestCode == 161 && response instanceof MrTAbStaticModel
                && ((MrTAbStaticModel) response).data != null && ((MrTAbStaticModel) response).data.raiseAFeedback != null) {
            showFeedbackTypes(((MrTAbStaticModel) response).data.raiseAFeedback);
        } else if (success && requestCode == 165 && response instanceof MrTabBaseModel
                && ((MrTabBaseModel) response).status == 1 && ((MrTabBaseModel) response).message != null) {
            // The saved complaint's message is shown as HTML, and OK closes the form.
            CommonUtils.showSingleButtonHtmlDialog(((MrTabBaseModel) response).message, getString(R.string.ok), this,
                    (dialog, which) -> {
                        dialog.dismiss();
                        finish();
                    });
        } else {
            // Every other reply, including a VolleyError without a token, shows the generic server
            // error and leaves the form open for another try.
            CommonUtils.showSingleButtonHtmlDialog(getString(R.string.server_error_from_api), getString(R.string.ok), this,
                    (dialog, which) -> dialog.dismiss());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
