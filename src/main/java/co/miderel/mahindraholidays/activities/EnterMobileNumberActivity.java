/*
 * Collects a mobile number, validates it on the send button, and asks the server which products
 * that number holds (request 202), then routes the user from the answer. One product with login
 * method "0" chains into the member lookup (request 147); more than one opens a product list. The
 * 147 answer is then mapped by status and responseCode to the non-member, registration, OTP or
 * member-selection screen. performRequest builds and queues the encrypted calls, and their
 * decrypted results come back into handleResponse under the same request code. When request 202
 * fails, a ConfigLoader is posted with this activity as its callback, and onMaintenanceConfig can
 * replace the whole task with a banner screen.
 */
package co.miderel.mahindraholidays.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels;
import co.miderel.mahindraholidays.models.MobileNumberMemberDetailsModel;
import co.miderel.mahindraholidays.models.ProductDynamicTypeModel;
import co.miderel.mahindraholidays.models.contactless.ProductTypeModel;
import co.miderel.mahindraholidays.utils.ConfigLoader;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.JsonObject;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.utils.ToastUtils;

public class EnterMobileNumberActivity extends BaseActivity implements View.OnClickListener,ConfigLoader.ConfigCallback {

    /**
     * Tag for every Logger call in this class, taken from the class's simple name.
     */
    private final String logTag = EnterMobileNumberActivity.class.getSimpleName();

    private EditText phoneNumberInput;
    private ImageView phoneIcon;
    private TextView errorMessageView;
    /**
     * Holds the most recent successful product answer from request 202; it is overwritten on each
     * such response.
     */
    private ProductDynamicTypeModel productTypeModel;
    private View rootView;

    /**
     * Nothing happens on a general config result; this screen only acts through
     * onMaintenanceConfig.
     */
    @Override
    public void onConfigResult(ConfigurationSettingUrlsModels config) {

    }

    /**
     * Has to run after setContentView, because every findViewById here resolves against that
     * layout; onCreate calls it before the TextWatcher that uses phoneNumberInput and
     * errorMessageView.
     */
    private void bindViews() {
        Button submitButton = findViewById(R.id.btn_sendOtp);
         phoneNumberInput = findViewById(R.id.et_enter_phone_number);
         errorMessageView = findViewById(R.id.tv_error_message);
         phoneIcon = findViewById(R.id.iv_Phone);
        rootView = findViewById(R.id.rl_root_view);
        submitButton.setOnClickListener(this);
    }

    /**
     * Replaces the shared token with the current epoch time in whole seconds as a string, e.g.
     * 12345678 ms becomes "12345". The token is first cleared to null and then set.
     */
    private void resetTimestamp()
    {
        CommonUtils.setToken(null);
        CommonUtils.setToken(Long.valueOf(System.currentTimeMillis()/1000).toString());
    }

    /**
     * Runs two checks on the trimmed input, and the first failure stops: empty text, then a length
     * check in CommonUtils with an empty second argument. Each failure shows its own message and
     * turns the icon and the field background red. These error styles stay until the next edit,
     * when the TextWatcher in onCreate resets them.
     */
    private boolean validateMobileNumber() {
        if (phoneNumberInput.getText().toString().trim().length() == 0) {
            errorMessageView.setText(R.string.please_enter_mobile_number);
            errorMessageView.setVisibility(View.VISIBLE);
            phoneIcon.setImageResource(R.drawable.red_selected_phone_number);
            phoneNumberInput.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            return false;

        } else if (!CommonUtils.isValidLengthForCode(phoneNumberInput.getText().toString().trim(),"")) {
            errorMessageView.setText(R.string.enter_valid_digits_message);
            errorMessageView.setVisibility(View.VISIBLE);
            phoneIcon.setImageResource(R.drawable.red_selected_phone_number);
            phoneNumberInput.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
            return false;
        }

        return true;
    }

    /**
     * Sets the toolbar as the action bar with a back arrow and title; a tap on that arrow arrives
     * as android.R.id.home in onOptionsItemSelected, which closes the screen.
     */
    private void initToolbar() {
        Logger.logVerbose(logTag, "setUpToolBar");
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(getResources().getString(R.string.enter_mobile_no));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Only the send button starts a request, and only once validation passes; the flow always
     * begins with the product lookup (202), never with 147 directly.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sendOtp:
                if (validateMobileNumber())
                    performRequest(202);
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));

        }
    }

    /**
     * Checks the network first: when offline it shows a snackbar and returns before any progress
     * dialog opens, so no matching performRequestFinish is needed. Each case then sends its
     * request with a VolleyErrorListener tied to the same request code. Its success callback
     * always calls handleResponse with status true.
     */
    @Override
    public void performRequest(int requestCode) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
            return;
        }
        switch (requestCode) {
            // Product lookup against GET_PRODUCT_TYPE, decoded as ProductTypeModel; its answer is
            // handled by name matching in the 176 branch of handleResponse.
            case 176:
            {
                // The one timestamp string goes both into the request headers and into the
                // three-part hash in the body, so both carry the same value.
                String timestamp = String.valueOf(System.currentTimeMillis());
                showProgress(getString(R.string.please_wait));
                String keyvalue = phoneNumberInput.getText().toString();
                String identifier = "MobileNumber";
                JsonObject requestObject = RequestPayloads.whatsAppParams(keyvalue, identifier,
                        CommonUtils.hashWithThreeParts(timestamp,keyvalue,identifier));


                JsonObjectRequestAESEncrypted<ProductTypeModel> productTypeTask = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_PRODUCT_TYPE , RequestPayloads.timestampRequestHeaders(this,timestamp),
                        requestObject.toString(), ProductTypeModel.class,
                        new VolleyErrorListener(this, requestCode), (IEncryption<ProductTypeModel>) model -> handleResponse(true,176,model));

                RequestManager.addRequest(productTypeTask);

            }
            break;
            // Member lookup by mobile number; here the number is trimmed both as the payload value
            // and inside the hash with the timestamp.
            case 147: {

                String timestamp = String.valueOf(System.currentTimeMillis());
                showProgress(getString(R.string.please_wait));
                JsonObjectRequestAESEncrypted<MobileNumberMemberDetailsModel> mobileNumberMemberDetailsTask = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.LOGIN_VIA_MOBILE , RequestPayloads.timestampRequestHeaders(this,timestamp),
                        RequestPayloads.memberDetailsParams(phoneNumberInput.getText().toString().trim(),CommonUtils.hashWithDefaultKey(phoneNumberInput.getText().toString().trim(),timestamp)).toString(), MobileNumberMemberDetailsModel.class,
                        new VolleyErrorListener(this, requestCode), new IEncryption<MobileNumberMemberDetailsModel>() {
                    @Override
                    public void deliverResponseDecrypted(MobileNumberMemberDetailsModel model) {
                        handleResponse(true,147,model);
                    }
                });

                RequestManager.addRequest(mobileNumberMemberDetailsTask);
            }
            break;

            // The same payload as 176, sent to GET_DYNAMIC_PRODUCT_TYPE and decoded as
            // ProductDynamicTypeModel, whose per-product login method decides the next step.
            case 202:
            {

                String timestamp = String.valueOf(System.currentTimeMillis());
                showProgress(getString(R.string.please_wait));
                String keyvalue = phoneNumberInput.getText().toString();
                String identifier = "MobileNumber";
                JsonObject requestObject = RequestPayloads.whatsAppParams(keyvalue, identifier,
                        CommonUtils.hashWithThreeParts(timestamp,keyvalue,identifier));


                JsonObjectRequestAESEncrypted<ProductDynamicTypeModel> productTypeTask = new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_DYNAMIC_PRODUCT_TYPE , RequestPayloads.timestampRequestHeaders(this,timestamp),
                        requestObject.toString(), ProductDynamicTypeModel.class,
                        new VolleyErrorListener(this, requestCode), (IEncryption<ProductDynamicTypeModel>) model -> handleResponse(true,202,model));

                RequestManager.addRequest(productTypeTask);
            }
            break;




            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Kept as fields so that a maintenance config arriving later can remove the delayed
     * ConfigLoader task before it runs.
     */
    private Handler handler;
    private Runnable delayedTask;
    /**
     * With a non-null config it first drops any pending delayed task, then passes the banner
     * fields as extras to InfoBannerActivity. CLEAR_TASK with NEW_TASK empties the current task,
     * so Back cannot return to this screen. A null config is ignored.
     */
    @Override
    public void onMaintenanceConfig(ConfigurationSettingUrlsModels config) {
        if(config!=null) {
            if(handler!=null && delayedTask!=null)
                handler.removeCallbacks(delayedTask);
            Intent intent = new Intent(this, InfoBannerActivity.class);
            intent.putExtra("discription", config.description);
            intent.putExtra("message", config.message);
            intent.putExtra("title", config.title);
            intent.putExtra("isImageType", config.isImageType);
            intent.putExtra("background", config.background);
            intent.putExtra("errorIcon", config.error_image);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void handleResponse(boolean status, int responseCode, Object object) {
        // Stops here if the activity is finishing or gone, so no dialog or startActivity runs
        // against a dead window.
        if (isDestroyed() || isFinishing()) {
            return;
        }

        switch (responseCode) {
            // Routes the member lookup by the pair of status and responseCode. 0/7 offers the
            // non-member screen, 0/17 offers registration, 1/0 goes to OTP with the first member,
            // and 0/18 goes to OTP or to member selection. Code 10 shows the server's own message,
            // and everything else shows a generic error. performRequestFinish closes the progress
            // in every case, including status false.
            case 147: {
                if(status) {
                    final MobileNumberMemberDetailsModel model = (MobileNumberMemberDetailsModel) object;
                //  mobile not registered
                    if (model.status == 0 && model.responseCode == 7) {
                        Logger.logVerbose(logTag, model.responseMessage);
                        // Confirming replaces the whole task with ActivityNonMember and finishes
                        // this screen; cancelling leaves the user here to edit the number.
                        CommonUtils.showOkCancelDialog(getString(R.string.mobile_not_registered_alert), this, (dialog, id) -> {
                            Intent intent = new Intent(this, ActivityNonMember.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }, (dialog, id) -> {

                        });
                    }
                    else if (model.status == 0 && model.responseCode == 17) {
                        Logger.logVerbose(logTag, model.responseMessage);
                        CommonUtils.showOkCancelDialog(getString(R.string.mobile_not_registered_alert), this, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                Intent intent = new Intent(EnterMobileNumberActivity.this, MemberRegistration.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                            }
                        }, (dialog, id) -> {

                        });
                    }
                    // mobile number registered
                    else  if (model.status == 1 && model.responseCode == 0) {

                        Logger.logVerbose(logTag, model.responseMessage);
                        Intent intent = new Intent(this, OTPMobileNumberActivity.class);
                        intent.putExtra("mobileNumber", phoneNumberInput.getText().toString().trim());
                        intent.putExtra("MobileNumberMemberDetailsModel", model.data.get(0));
                        startActivity(intent);
                    } else if (model.status == 0 && model.responseCode == 18) {
                        Logger.logVerbose(logTag, model.responseMessage);
                        resetTimestamp();

                        Intent intent;
                        if (model.data.size() == 1) {
                            intent = new Intent(this, OTPMobileNumberActivity.class);
                            intent.putExtra("MobileNumberMemberDetailsModel", model.data.get(0));
                        } else {

                            intent = new Intent(this, SelectMemberIdActivity.class);
                            intent.putExtra("MobileNumberMemberDetailsModel", model);
                        }
                        intent.putExtra("mobileNumber", phoneNumberInput.getText().toString().trim());
                        startActivity(intent);
                    }else if(model.responseCode==10) {
                        Logger.logVerbose(logTag, model.responseMessage);
                        ToastUtils.showToast(this, model.responseMessage);
                    }else {
                        Logger.logVerbose(logTag, model.responseMessage);
                        ToastUtils.showToast(this, getResources().getString(R.string.server_error_from_api));
                    } } else {
                    Logger.logVerbose(logTag, "Status false");
                }
                performRequestFinish();
            }
            break;

            // The server sends the product types as one comma-separated string, e.g. "CMH
            // 25,Bliss" splits into two entries and opens SelectMemberIdActivity with the array. A
            // single value is matched by exact name: "CMH 25" chains into request 147, while
            // "Bliss" and "Go-Zest" only show a snackbar and log an analytics event.
            case 176:
                if(status && object instanceof  ProductTypeModel) {
                    ProductTypeModel productTypeModel = (ProductTypeModel) object;

                    // a single product type is handled here
                    String[] productTypeCount = productTypeModel.getProductType().split(",");

                    if (productTypeCount.length == 1)
                    {
                        switch (productTypeModel.getProductType())
                        {
                            case "Bliss":
                                Snackbar.make(rootView, R.string.bliss_gozest_not_applied, Snackbar.LENGTH_LONG).show();
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", phoneNumberInput.getText().toString().trim(), getString(R.string.bliss), productTypeModel.getProductType());
                                break;
                            case "CMH 25":
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login",phoneNumberInput.getText().toString().trim(), getString(R.string.cmh), productTypeModel.getProductType());
                                performRequest(147);
                                break;
                            case "Go-Zest":
                                Snackbar.make(rootView, R.string.bliss_gozest_not_applied, Snackbar.LENGTH_LONG).show();
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login",phoneNumberInput.getText().toString().trim(),getString(R.string.gozest), productTypeModel.getProductType());
                                break;
                            default:
                                Logger.logDebug(logTag, "Wrong case selection");
                        }

                        performRequestFinish();
                    }else
                    {
                        Intent intent = new Intent(this, SelectMemberIdActivity.class);
                        intent.putExtra("productType", productTypeCount);
                        intent.putExtra("MEMBER_LOGIN", true);
                        intent.putExtra("mobileLogin", true);
                        intent.putExtra("mobileNumber", phoneNumberInput.getText().toString().trim());
                        startActivity(intent);
                        performRequestFinish();
                    }

                }
                else {
                    Snackbar.make(rootView, getResources().getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                    performRequestFinish();
                }

            break;

            // Needs both a true status and the right model type; anything else goes to the else
            // branch below. A null ProductDetail means the server refused, so its responseMessage
            // is shown and handling stops.
            case 202:
                if(status && object instanceof  ProductDynamicTypeModel) {
                    productTypeModel = (ProductDynamicTypeModel) object;
                    try {
                        if(productTypeModel.ProductDetail==null)
                        {
                            ToastUtils.showToast(this, productTypeModel.responseMessage);
                            performRequestFinish();
                            return;
                        }
                    // A list of exactly one is decided by its login method. Any other size, zero
                    // included, opens ProductListActivity with the full list.
                    if(productTypeModel.ProductDetail.size()==1)
                    {
                        switch (productTypeModel.ProductDetail.get(0).getLoginMethod())
                        {
                            // Method "0" logs the product and chains into the member lookup. The
                            // progress stays open here and is closed by the 147 branch once that
                            // answer arrives.
                            case "0":
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login", phoneNumberInput.getText().toString().trim(),getString(R.string.cmh),
                                        productTypeModel.ProductDetail.get(0).getIdentifier());
                                performRequest(147);
                                break;
                            case "1":
                                Snackbar.make(rootView, R.string.bliss_gozest_not_applied, Snackbar.LENGTH_LONG).show();
                                CleverTapAnalytics.trackProductPurchase("Selected Product ID For Login",phoneNumberInput.getText().toString().trim(),
                                        getString(R.string.webportallogin), productTypeModel.ProductDetail.get(0).getIdentifier());
                                performRequestFinish();
                                break;

                            default:
                                Logger.logDebug(logTag, getString(R.string.wrong_case_selection));
                        }

                    }else
                    {
                        Intent intent = new Intent(this, ProductListActivity.class);
                        intent.putExtra("productType", productTypeModel.ProductDetail);
                        intent.putExtra("MEMBER_LOGIN", true);
                        intent.putExtra("mobileLogin", true);
                        intent.putExtra("mobileNumber", phoneNumberInput.getText().toString().trim());
                        startActivity(intent);
                        performRequestFinish();
                    }}
                    catch (Exception e) {Logger.logError("Exception",e.toString());}
                }
                else {
                    // After a failed product lookup the progress closes first, then a ConfigLoader
                    // is posted on the main looper after 1 ms, with this activity as its callback,
                    // to check for maintenance. The handler and task are stored so that
                    // onMaintenanceConfig can remove a task that is still pending.
                    performRequestFinish();
                    // for checking maintainance banner
                    delayedTask = new Runnable() {
                        @Override
                        public void run() {
                            new ConfigLoader(EnterMobileNumberActivity.this, EnterMobileNumberActivity.this);
                        }
                    };
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(delayedTask,1);
                }

                break;

            // An unknown response code still closes the progress, so the screen is not left
            // blocked.
            default:
                performRequestFinish();
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
        }
    }

    /**
     * Inflates the layout, binds views and sets up the toolbar in that order, then attaches the
     * watcher, which needs the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_mobile_number);
        bindViews();
        initToolbar();

        phoneNumberInput.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Each edit hides the error and restores the gray background. The icon shows the
            // selected state while the trimmed text is non-empty and the plain phone icon when it
            // is empty or only spaces.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                errorMessageView.setVisibility(View.GONE);
                if (s.toString().trim().length() > 0) {
                    phoneIcon.setImageResource(R.drawable.selected_phone_number);
                }
                else
                    phoneIcon.setImageResource(R.drawable.phone_number);
                phoneNumberInput.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
            }
        });
    }

    /**
     * Back in the toolbar finishes this activity; any other item is logged and then passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));

        }
        return super.onOptionsItemSelected(item);
    }

}
