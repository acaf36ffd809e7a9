/*
 * Loads the signed-in member's profile through an encrypted request as soon as the screen is
 * created. It fills the header and the section rows from the first MemberInfo entry and keeps the
 * whole response in profileModel. Each section row passes that model to its edit screen and waits
 * for a result, and a RESULT_OK return starts a fresh load, so the header reflects the last save.
 * The static defaultPhoto is shared with the personal details form and is read on every resume,
 * ahead of the stored image address. Tapping a section before the first load has finished only
 * starts another load.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.google.android.material.snackbar.Snackbar;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;
import core.common.utils.NetworkUtils;

/**
 * "Personal and family details": the member's profile (GET_MY_PROFILE) with its sections, each
 * opening its form with the loaded profile: personal details, co-applicant, children and
 * designated beneficiary. AsfEmiScreenType "personalDetailType" or "spouseDetailType" opens the
 * personal details form straight away. The profile is reloaded when a form saves.
 */
public class ActivityUserProfile extends BaseActivity implements View.OnClickListener {

    /**
     * Request code passed to callApi and echoed back into onApiResponse; callApi does nothing for
     * any other code.
     */
    private static final int MY_PROFILE = 27;
    /**
     * One request code serves every section screen because every successful return is handled the
     * same way, by reloading the profile.
     */
    private static final int EDIT_SECTION = 40;

    /**
     * A photo picked for the profile before it is uploaded; the personal details form resets it.
     */
    public static Bitmap defaultPhoto;

    private View rootView;
    /**
     * Last successful profile response. It stays null until the first load succeeds, and
     * openSection uses that to choose between opening a screen and reloading.
     */
    private GetMyProfileModel profileModel;
    /**
     * Screen to open automatically after a load. It is cleared once used, so later reloads, such
     * as the one after a save, do not reopen the form.
     */
    private String pendingScreenType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        setupToolbar();
        rootView = findViewById(R.id.root_view);
        findViewById(R.id.tvPersonalDetails).setOnClickListener(this);
        findViewById(R.id.tvCoApplicantDetails).setOnClickListener(this);
        findViewById(R.id.tvChildrenDetails).setOnClickListener(this);
        findViewById(R.id.tvBeneficiaryDetails).setOnClickListener(this);
        pendingScreenType = getIntent().getStringExtra("AsfEmiScreenType");
        callApi(MY_PROFILE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so that a photo picked in the personal details
        // form, held in defaultPhoto, appears on returning here.
        showPhoto();
    }

    private void showPhoto() {
        ImageView photo = findViewById(R.id.iv_profile);
        // The order is a picked but not yet uploaded bitmap, then the stored image address, then
        // the default icon; the icon is also the placeholder while the address loads.
        if (defaultPhoto != null) {
            photo.setImageBitmap(defaultPhoto);
        } else if (!StringUtils.isEmpty(AppPreferences.getUserProfileImage(this))) {
            ImageLoader.getInstance().displayImageWithDrawable(photo, AppPreferences.getUserProfileImage(this), this,
                    getResources().getDrawable(R.drawable.usericon));
        } else {
            photo.setImageResource(R.drawable.usericon);
        }
    }

    @Override
    public void callApi(int requestCode) {
        // Offline, no request is sent and no progress dialog is shown, so profileModel keeps
        // whatever value it had.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (requestCode != MY_PROFILE) {
            return;
        }
        showProgressDialog(getString(R.string.please_wait));
        String payload = RequestPayloads.profileParams(AppPreferences.getMemberId(this)).toString();
        // The success callback goes through onApiResponse with success set to true; errors go to
        // VolleyErrorListener with the same request code.
        RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_PROFILE,
                RequestPayloads.requestHeaders(this), payload, GetMyProfileModel.class,
                new VolleyErrorListener(this, requestCode),
                (IEncryption<GetMyProfileModel>) response -> onApiResponse(true, requestCode, response)));
    }

    @Override
    public void onApiResponse(boolean success, int requestCode, Object response) {
        hideProgressDialog();
        // An expired password is handled by CommonUtils and ends processing here, before any view
        // is touched.
        if (CommonUtils.checkPasswordExpired(success, response, this)) {
            return;
        }
        // A failure, a response of another type or a response without data leaves profileModel
        // unchanged, so an earlier successful load stays usable by the section rows.
        if (!success || !(response instanceof GetMyProfileModel) || ((GetMyProfileModel) response).data == null) {
            Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_SHORT).show();
            return;
        }
        profileModel = (GetMyProfileModel) response;
        GetMyProfileModel.Data data = profileModel.data;
        // The name shown comes from preferences, not from the response. An empty or null member
        // list leaves the name, contract, email and mobile views as they were.
        if (data.MemberInfo != null && !data.MemberInfo.isEmpty()) {
            GetMyProfileModel.MemberInfo member = data.MemberInfo.get(0);
            ((TextView) findViewById(R.id.tv_user_name)).setText(AppPreferences.getMemberName(this));
            ((TextView) findViewById(R.id.tv_user_contract)).setText(member.ContractID);
            ((TextView) findViewById(R.id.tv_user_email)).setText(member.EmailID);
            ((TextView) findViewById(R.id.tv_user_mobile)).setText(member.MobileNo);
        }
        // A null children list counts as zero: null shows "0" and three entries show "3".
        int children = data.ChildrenDetails == null ? 0 : data.ChildrenDetails.size();
        ((TextView) findViewById(R.id.tvChildrenCount)).setText(String.valueOf(children));
        // The co-applicant row is visible only when at least one co-applicant exists, so its edit
        // screen cannot be opened otherwise.
        findViewById(R.id.tvCoApplicantDetails).setVisibility(
                data.CoApplicantDetails == null || data.CoApplicantDetails.isEmpty() ? View.GONE : View.VISIBLE);

        // Both screen types open the same personal details form. The comparison ignores case, and
        // a null pendingScreenType matches neither.
        if ("personalDetailType".equalsIgnoreCase(pendingScreenType)
                || "spouseDetailType".equalsIgnoreCase(pendingScreenType)) {
            pendingScreenType = null;
            openSection(ActivityPersonalDetails.class);
        }
    }

    private void openSection(Class<?> screen) {
        // With no profile yet, a tap starts a load instead of opening the screen; the user has to
        // tap again after the profile arrives.
        if (profileModel == null) {
            callApi(MY_PROFILE);
            return;
        }
        Intent intent = new Intent(this, screen);
        // Every section screen receives the model under this same key, whichever section was
        // tapped.
        intent.putExtra("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS", profileModel);
        startActivityForResult(intent, EDIT_SECTION);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvPersonalDetails) {
            openSection(ActivityPersonalDetails.class);
        } else if (id == R.id.tvCoApplicantDetails) {
            openSection(ActivityCoapplicantDetails.class);
        } else if (id == R.id.tvChildrenDetails) {
            openSection(ActivityChildDetailsEdit.class);
        } else if (id == R.id.tvBeneficiaryDetails) {
            openSection(DesignatedBeneficiaryActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or any other non-OK return leaves the shown profile as it is.
        if (requestCode == EDIT_SECTION && resultCode == RESULT_OK) {
            callApi(MY_PROFILE);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_personal_family_details));
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow only closes this screen; no result is set.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
