package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ChildProfileAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ChildrenDetails;
import co.miderel.mahindraholidays.models.EditFamilyMemberModel;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;

import java.util.ArrayList;

/**
 * Edit the member's children (from the profile hub, with the loaded profile): one card per child
 * (ChildProfileAdapter), add a child, delete one (DELETE_CHILD for children already saved) and save
 * all (EDIT_CHILDREN_DETAILS). Birth dates come back from DatePickerActvity (request 35).
 */
public class ActivityChildDetailsEdit extends BaseActivity implements ChildProfileAdapter.ChildActionListener {

    private static final int EDIT_CHILDREN = 28;
    private static final int DELETE_CHILD = 29;
    private static final int CHILD_DATE_OF_BIRTH = 35;

    private View rootView;
    private ChildProfileAdapter adapter;
    private final ArrayList<ChildrenDetails> children = new ArrayList<>();
    private String deleteRequest;
    private int deleteIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_details_edit);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        GetMyProfileModel profile = (GetMyProfileModel) getIntent().getSerializableExtra("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS");
        if (profile != null && profile.data != null && profile.data.ChildrenDetails != null) {
            for (ChildrenDetails child : profile.data.ChildrenDetails) {
                child.isComingFromServer = true;
                children.add(child);
            }
        }
        RecyclerView childrenList = findViewById(R.id.rvChildren);
        childrenList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChildProfileAdapter(this, children, this);
        childrenList.setAdapter(adapter);
    }

    @Override
    public void onDeleteChild(String childPosition, String childName, String gender, String email, String dob,
                              String nationality, int index) {
        if (index < 0 || index >= children.size()) {
            return;
        }
        if (!children.get(index).isComingFromServer) {
            children.remove(index);
            adapter.notifyDataSetChanged();
            return;
        }
        deleteIndex = index;
        deleteRequest = RequestPayloads.childRequestJson(AppPreferences.getMemberId(this), childPosition, childName,
                gender, email, dob, nationality).toString();
        callApi(DELETE_CHILD);
    }

    @Override
    public void onUpdateChanges(ArrayList<ChildrenDetails> childrenData) {
        callApi(EDIT_CHILDREN);
    }

    @Override
    public void onAddChild() {
        children.add(new ChildrenDetails("", "", "", "", "", false));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void callApi(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        String url;
        String payload;
        if (requestCode == EDIT_CHILDREN) {
            url = ApiEndpoints.EDIT_CHILDREN_DETAILS;
            payload = RequestPayloads.editChildDetailsJson(AppPreferences.getMemberId(this), children).toString();
        } else if (requestCode == DELETE_CHILD) {
            url = ApiEndpoints.DELETE_CHILD;
            payload = deleteRequest;
        } else {
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(url, RequestPayloads.requestHeaders(this),
                payload, EditFamilyMemberModel.class, new VolleyErrorListener(this, requestCode),
                (IEncryption<EditFamilyMemberModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        EditFamilyMemberModel result = response instanceof EditFamilyMemberModel ? (EditFamilyMemberModel) response : null;
        if (!success || result == null || result.status != 1) {
            Snackbar.make(rootView, result != null && !StringUtils.isEmpty(result.responseMessage)
                    ? result.responseMessage : getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == DELETE_CHILD) {
            if (deleteIndex >= 0 && deleteIndex < children.size()) {
                children.remove(deleteIndex);
                adapter.notifyDataSetChanged();
            }
            deleteIndex = -1;
            setResult(RESULT_OK);
        } else if (requestCode == EDIT_CHILDREN) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHILD_DATE_OF_BIRTH && resultCode == RESULT_OK && data != null
                && data.hasExtra("OK_CLICKED")) {
            int position = data.getIntExtra("child_pos", -1);
            if (position >= 0 && position < children.size()) {
                children.get(position).ChilddateOfbirth = data.getStringExtra("OK_CLICKED");
                adapter.notifyItemChanged(position);
            }
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_children_details));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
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
