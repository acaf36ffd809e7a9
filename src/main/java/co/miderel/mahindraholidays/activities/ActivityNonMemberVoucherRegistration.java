package co.miderel.mahindraholidays.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.nonMember.GvmsProspectModel;
import co.miderel.mahindraholidays.models.nonMember.GvmsVoucherDetailDataModel;
import co.miderel.mahindraholidays.models.nonMember.InsertProspectResponseModel;
import co.miderel.mahindraholidays.models.nonMember.LocationModel;
import co.miderel.mahindraholidays.models.nonMember.VoucherRegistrationResponseModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestBase64Encrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Registration form for a holiday voucher that is not registered yet. The voucher lookup arrives
 * as "prospect"; the form is filled from its prospect when there is one. The master data call
 * fills the salutations and cities, the insert call registers the prospect. On success the
 * registered prospect ("prospect", an InsertProspectDataModel) and the name, email and mobile go
 * back to the voucher screen with RESULT_OK.
 */
public class ActivityNonMemberVoucherRegistration extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private Spinner salutationSpinner;
    private EditText nameInput, emailInput, mobileInput, dobInput;
    private AutoCompleteTextView cityInput;
    private GvmsVoucherDetailDataModel voucherData;
    private final ArrayList<LocationModel> cities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_member_voucher_registration);
        voucherData = getIntent().getParcelableExtra("prospect");
        setupToolbar();
        bindViews();
        fillFromProspect();
        requestData(140);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.holidayVoucherRegistration);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void bindViews() {
        rootView = findViewById(R.id.root_view);
        salutationSpinner = (Spinner) findViewById(R.id.sp_salutation);
        nameInput = (EditText) findViewById(R.id.et_name);
        emailInput = (EditText) findViewById(R.id.et_email);
        mobileInput = (EditText) findViewById(R.id.et_mobile);
        cityInput = (AutoCompleteTextView) findViewById(R.id.et_city);
        dobInput = (EditText) findViewById(R.id.et_dob);
        Button submitButton = (Button) findViewById(R.id.btn_register);
        submitButton.setOnClickListener(this);
    }

    private void fillFromProspect() {
        if (voucherData == null || voucherData.getProspect() == null) return;
        GvmsProspectModel prospect = voucherData.getProspect();
        nameInput.setText(prospect.getProspect_name());
        emailInput.setText(prospect.getProspect_email());
        mobileInput.setText(prospect.getProspect_mobile());
        // The server keeps the birth date as yyyy-MM-dd; the form takes dd-MM-yyyy.
        if (!StringUtils.isEmpty(prospect.getProspect_dob()))
            dobInput.setText(DateUtils2.reformatDate(prospect.getProspect_dob(), "yyyy-MM-dd", "dd-MM-yyyy"));
    }

    private String prospectId() {
        return voucherData != null && voucherData.getProspect() != null ? voucherData.getProspect().getProspect_id() : "";
    }

    /**
     * The city, state and country ids of the typed city; empty when it is not one of the list.
     */
    private LocationModel selectedCity() {
        String city = cityInput.getText().toString().trim();
        for (LocationModel location : cities) {
            if (city.equalsIgnoreCase(location.getCity_name())) return location;
        }
        return null;
    }

    private boolean validateForm() {
        if (StringUtils.isEmpty(nameInput.getText().toString().trim())) {
            Snackbar.make(rootView, getString(R.string.please_enter_name), Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailInput.getText().toString().trim()).matches()) {
            Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG).show();
            return false;
        }
        if (mobileInput.getText().toString().trim().length() < 10) {
            Snackbar.make(rootView, getString(R.string.please_enter_a_valid_phone_number), Snackbar.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_register && validateForm()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                requestData(141);
            } else {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void requestData(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) return;
        showProgressDialog(getString(R.string.please_wait));
        switch (requestCode) {
            case 140:
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(this),
                        RequestPayloads.masterDataParams().toString(), VoucherRegistrationResponseModel.class,
                        new VolleyErrorListener(this, requestCode),
                        (IEncryption<VoucherRegistrationResponseModel>) response -> onApiResponse(response.status == 1, requestCode, response)));
                break;
            case 141:
                LocationModel city = selectedCity();
                String voucherId = voucherData != null && voucherData.getVoucherdetails() != null ? voucherData.getVoucherdetails().getVoucherId() : "";
                String expiry = voucherData != null && voucherData.getVoucherdetails() != null ? voucherData.getVoucherdetails().getExpirationDate() : "";
                String salutation = salutationSpinner.getSelectedItem() == null ? "" : salutationSpinner.getSelectedItem().toString();
                String payload = RequestPayloads.insertProspectParams(prospectId(), voucherId, salutation,
                        nameInput.getText().toString().trim(), "", "",
                        city == null ? "" : city.getCity_id(), city == null ? "" : city.getState_id(),
                        city == null ? "" : city.getCountry_id(), mobileInput.getText().toString().trim(), "", "", "",
                        emailInput.getText().toString().trim(), dobInput.getText().toString().trim(), "", "", "",
                        "", "", "", "", "", "", "", "", "", "0", "", "", "", "", "", expiry).toString();
                RequestManager.addRequest(new JsonObjectRequestBase64Encrypted<>(ApiEndpoints.GVMS, RequestPayloads.guestRequestHeaders(this),
                        payload, InsertProspectResponseModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<InsertProspectResponseModel>) response -> onApiResponse(response.status == 1, requestCode, response)));
                break;
            default:
                hideProgressDialog();
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void onApiResponse(boolean isSuccess, int requestCode, Object response) {
        if (isDestroyed() || isFinishing()) return;
        hideProgressDialog();
        if (CommonUtils.checkPasswordExpired(isSuccess, response, this)) return;
        switch (requestCode) {
            case 140:
                if (isSuccess && response instanceof VoucherRegistrationResponseModel && ((VoucherRegistrationResponseModel) response).getData() != null) {
                    VoucherRegistrationResponseModel masterData = (VoucherRegistrationResponseModel) response;
                    salutationSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,
                            masterData.getData().getSalutation()));
                    cities.clear();
                    cities.addAll(masterData.getData().getAllCityState());
                    ArrayList<String> cityNames = new ArrayList<>();
                    for (LocationModel location : cities) cityNames.add(location.getCity_name());
                    cityInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, cityNames));
                }
                break;
            case 141:
                if (isSuccess && response instanceof InsertProspectResponseModel && ((InsertProspectResponseModel) response).getData() != null) {
                    Intent result = new Intent();
                    result.putExtra("prospect", ((InsertProspectResponseModel) response).getData());
                    result.putExtra("name", nameInput.getText().toString().trim());
                    result.putExtra("email", emailInput.getText().toString().trim());
                    result.putExtra("mobile", mobileInput.getText().toString().trim());
                    setResult(Activity.RESULT_OK, result);
                    finish();
                } else if (response instanceof InsertProspectResponseModel && ((InsertProspectResponseModel) response).responseMessage != null) {
                    Snackbar.make(rootView, ((InsertProspectResponseModel) response).responseMessage, Snackbar.LENGTH_LONG).show();
                } else {
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }
                break;
            default:
                Logger.logError("", getString(R.string.wrong_case_selection));
                break;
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
