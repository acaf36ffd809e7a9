/*
 * Shows the products tied to a member ID and, when one is chosen, runs that product's login flow.
 * Each network step goes through an encrypted request whose result returns to handleResponse under
 * the same integer code. onProductSelected picks code 2, 147 or 178 from the product's loginMethod
 * and from whether the user came in by mobile number. A successful code-2 login chains into code
 * 17, whose contract list opens a contract picker, an info banner or the home screen via
 * openHomeActivity; code 178 may repeat itself once before opening an in-app browser. The fields
 * memberId, token, productIdentifier, productName and contractListModel carry values between these
 * steps, so each step reads what an earlier one stored.
 */
package co.miderel.mahindraholidays.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.adapters.ProductListAdapter
import co.miderel.mahindraholidays.interfaces.ApiEndpoints
import co.miderel.mahindraholidays.models.ConfigurationSettingUrlsModels
import co.miderel.mahindraholidays.models.ContractListModel
import co.miderel.mahindraholidays.models.LoginModel
import co.miderel.mahindraholidays.models.LoginPortalResponse
import co.miderel.mahindraholidays.models.MobileNumberMemberDetailsModel
import co.miderel.mahindraholidays.models.ProductDynamicTypeModel.ProductDetail
import co.miderel.mahindraholidays.utils.AppPreferences
import co.miderel.mahindraholidays.utils.ApplicationClass
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.ConfigLoader
import co.miderel.mahindraholidays.utils.Logger
import co.miderel.mahindraholidays.utils.RequestPayloads
import co.miderel.mahindraholidays.utils.VolleyErrorListener
import co.miderel.mahindraholidays.utils.analytics.AnalyticsUtil
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics
import com.android.volley.VolleyError
import com.miderel.volley.ext.IEncryption
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted
import com.miderel.volley.ext.JsonObjectRequestEncrypted
import com.miderel.volley.ext.RequestManager
import com.google.android.material.snackbar.Snackbar
import core.common.ui.base.BaseActivity
import core.common.util.StringUtils
import core.common.utils.ToastUtils
import java.util.Locale

/**
 * Serves as the row click listener handed to ProductListAdapter and as the ConfigLoader callback
 * that retryAfterDelay registers. requestData and handleResponse are overrides that share the
 * request codes 2, 17, 147 and 178.
 */
class ProductListActivity() : BaseActivity(), ProductListAdapter.ProductClickListener,
    ConfigLoader.ConfigCallback {

    /**
     * Tag passed to every Logger call in this class.
     */
    private val logTag: String = ProductListActivity::class.java.getSimpleName()
    /**
     * Products read from the intent extra "productType". When that extra is missing this stays
     * null, the product count argument is null, and onProductSelected does nothing.
     */
    private var productTypes: ArrayList<ProductDetail>? = null
    /**
     * Picks the login branch: when true, a product with loginMethod "0" triggers the mobile lookup
     * (147), and a product with loginMethod "1" only shows a Snackbar.
     */
    private var isMobileLogin: Boolean = false
    /**
     * Sent in code 147 and forwarded to the OTP or member selection screens; it is dereferenced
     * with !! for analytics in the mobile branch.
     */
    private var mobileNumber: String? = null
    /**
     * Comes from the intent, but the code-2 response can replace it, and code 17 then sends the
     * replaced value.
     */
    private var memberId: String? = null
    /**
     * Dereferenced with !! in codes 2 and 178, so it must be present in the intent for those
     * flows.
     */
    private var password: String? = null
    /**
     * Sent and hashed in code 178; it is replaced by the "token" header of an error response
     * before the single retry.
     */
    private var token: String? = ""
    /**
     * Lazy, so findViewById runs at the first Snackbar, after setContentView has inflated the
     * layout.
     */
    private val rootView: Lazy<ConstraintLayout> = lazy { findViewById<ConstraintLayout>(R.id.root_view) }
    /**
     * Limits code 178 to one automatic repeat after an error response. It is cleared before the
     * repeat and set back to true on a second error or on any portal response.
     */
    private var canRetry: Boolean = true
    /**
     * Held together with retryRunnable so onMaintenanceConfig can cancel a pending config re-check
     * before leaving the screen.
     */
    private var retryHandler: Handler? = null
    private var retryRunnable: Runnable? = null
    /**
     * Set on selection; code 178 compares it with a fixed product name to decide whether a
     * notification URL replaces the redirect.
     */
    private var productName: String = ""
    /**
     * Latest code-17 response, sorted and normalized in place; openHomeActivity reads its first
     * entry.
     */
    private var contractListModel: ContractListModel = ContractListModel()
    /**
     * Identifier of the selected product, saved to preferences and sent in the code-178 payload
     * and its auth hash.
     */
    private var productIdentifier: String = ""

    /**
     * setContentView must run before the view lookups. The adapter gets this activity as its
     * listener, so row taps arrive at onProductSelected or onMemberSelected.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_list)

            val membershipId: TextView = findViewById<TextView>(R.id.membership_id)
            val cross_btn = findViewById<ImageView>(R.id.cross_btn)
            val no_of_contract = findViewById<TextView>(R.id.no_of_contract)
            val rv_memberId = findViewById<RecyclerView>(R.id.rv_memberId)
            // A missing extra leaves productTypes null. Otherwise the extra must hold a
            // serializable ArrayList of ProductDetail.
            productTypes = getIntent().getSerializableExtra("productType") as ArrayList<ProductDetail>?
            isMobileLogin = getIntent().getBooleanExtra("mobileLogin", false)
            mobileNumber = getIntent().getStringExtra("mobileNumber")
            memberId = getIntent().getStringExtra("memberId")
            password = getIntent().getStringExtra("password")
            getIntent().getBooleanExtra("MEMBER_LOGIN", false)
            // The close button only finishes this activity.
            cross_btn.setOnClickListener { v -> finishOnClick(this, v) }
            rv_memberId.setLayoutManager(LinearLayoutManager(this))
            membershipId.text = memberId
            // Fills the product count into a string resource, for example a list of 3 products
            // passes 3.
            no_of_contract.text = getString(
                R.string.no_of_product,
                if (productTypes == null) null else productTypes!!.size
            )
            val productListAdapter = ProductListAdapter(productTypes, this, true)
            rv_memberId.adapter = productListAdapter
        }

    /**
     * The clicked view is not read; the passed activity is finished.
     */
    private fun finishOnClick(activity: ProductListActivity, v: View) {
        activity.finish()
    }

    /**
     * Runs from the runnable posted in the code-17 fallback branch of handleResponse.
     */
    private fun retryAfterDelay(activity: ProductListActivity) {
        // Re-checks the configuration; this activity receives the result as callback
        ConfigLoader(activity, activity)
    }

    /**
     * Positive action of the dialog shown for a code-147 response with status 0 and responseCode
     * 7. The new task flags clear the back stack, and finish ends this screen as well. The dialog
     * and which arguments are not read.
     */
    private fun openNonMemberScreen(activity: ProductListActivity, dialog: DialogInterface, which: Int) {
        val intent = Intent(activity, ActivityNonMember::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Positive action of the dialog for a code-147 response with status 0 and responseCode 17. It
     * clears the task the same way as openNonMemberScreen.
     */
    private fun openMemberRegistration(activity: ProductListActivity, dialog: DialogInterface, which: Int) {
        val intent = Intent(activity, MemberRegistration::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Dispatches by request code. Each branch shows a loader, builds a payload, and queues an
     * encrypted request through RequestManager. The decrypted body goes to handleResponse with
     * success true and the same code, while errors go to a VolleyErrorListener built with that
     * code. Codes other than 2, 17, 147 and 178 do nothing.
     */
    override fun requestData(r: Int) {
        // Assigned in the branches for 2, 17 and 147; branch 178 builds its own locals instead.
        val requestData: String

        when (r) {
            2 -> {
                showLoader(resources.getString(R.string.please_wait))
                // This one timestamp feeds both the payload hash and the headers built below, so
                // both carry the same value.
                val currentTimesStamp: String = System.currentTimeMillis().toString()
                // Chooses the payload builder by whether memberId passes the email check. Both
                // builders send the SHA-256 hex of the password and a hash of the timestamp with
                // memberId; password!! throws if no password was passed in.
                requestData = if (StringUtils.isEmail(memberId, false)) {
                    RequestPayloads.loginEmailParams(
                        memberId,
                        CommonUtils.sha256Hex(password!!),
                        CommonUtils.hashWithSecretV2(
                            currentTimesStamp,
                            memberId
                        )
                    ).toString()
                } else {
                    RequestPayloads.loginSetPasswordParams(
                        memberId,
                        CommonUtils.sha256Hex(password!!),
                        CommonUtils.hashWithSecretV2(
                            currentTimesStamp,
                            memberId
                        )
                    ).toString()
                }

                // Headers include the same timestamp used in the hash above.
                val headers = RequestPayloads.timestampRequestHeaders(this, currentTimesStamp)
                RequestManager.addRequest<LoginModel>(
                    JsonObjectRequestEncrypted<LoginModel>(
                        ApiEndpoints.GET_LOGIN_REQUEST,
                        headers,
                        requestData,
                        LoginModel::class.java,
                        VolleyErrorListener(this, r),
                        object : IEncryption<LoginModel> {

                            // Code 2 is hard-coded here, so handleResponse takes its login branch.
                            override fun deliverResponseDecrypted(response: LoginModel) {
                                this@ProductListActivity.handleResponse(true, 2, response)
                            }
                        }))
            }

            17 -> {
                showLoader(resources.getString(R.string.please_wait))
                // The payload is built from memberId alone. After a successful code 2, this is the
                // MemberID returned by that response.
                requestData = RequestPayloads.logoutParams(memberId).toString()
                RequestManager.addRequest<ContractListModel>(
                    JsonObjectRequestEncrypted<ContractListModel>(
                        ApiEndpoints.GET_CONTRACT_LIST,
                        RequestPayloads.requestHeaders(this),
                        requestData,
                        ContractListModel::class.java,
                        VolleyErrorListener(this, r),
                        object : IEncryption<ContractListModel> {
                            // Passes code 17, so handleResponse goes to the contract-list branch.
                            override fun deliverResponseDecrypted(response: ContractListModel) {
                                this@ProductListActivity.handleResponse(true, 17, response)
                            }
                        })
                )
            }

            147 -> {
                val requestTime: String = System.currentTimeMillis().toString()
                // Uses showProgressDialog rather than showLoader, so the code-147 branch closes it
                // with hideProgressDialog.
                showProgressDialog(getString(R.string.please_wait))
                // The hash combines the mobile number with requestTime, the same value sent in the
                // headers. trim removes leading and trailing characters up to space, such as
                // spaces, tabs and newlines.
                requestData = RequestPayloads.memberDetailsParams(
                    mobileNumber,
                    CommonUtils.hashWithMemberAndTime(mobileNumber, requestTime)
                ).toString().trim { it <= ' ' }
                // Uses the AES request class and timestampRequestHeaders2, unlike the codes 2 and
                // 17 requests.
                RequestManager.addRequest<MobileNumberMemberDetailsModel>(
                    JsonObjectRequestAESEncrypted<MobileNumberMemberDetailsModel>(
                        ApiEndpoints.LOGIN_VIA_MOBILE,
                        RequestPayloads.timestampRequestHeaders2(this, requestTime),
                        requestData,
                        MobileNumberMemberDetailsModel::class.java,
                        VolleyErrorListener(this, r),
                        object : IEncryption<MobileNumberMemberDetailsModel> {
                            // Forwards r, which is 147 in this branch.
                            override fun deliverResponseDecrypted(response: MobileNumberMemberDetailsModel) {
                                this@ProductListActivity.handleResponse(
                                    true,
                                    r,
                                    response
                                )
                            }
                        })
                )
            }

            178 -> {
                // Wraps the password as a one-element JSON array string. For example, the password
                // abc becomes ["abc"], which encryptString then encrypts into the last payload
                // argument.
                val convertToJson =
                    "[\"" + password!! + "\"]"
                showProgressDialog(resources.getString(R.string.please_wait))
                val requestTime = System.currentTimeMillis().toString()
                // The auth hash combines requestTime, memberId, the SHA-1 hex of the password and
                // productIdentifier. A second hash binds token to the same requestTime, and token
                // is also sent unchanged.
                val requestParams = RequestPayloads.loginPortalIdParams(
                    memberId,
                    productIdentifier,
                    CommonUtils.buildAuthHash(
                        requestTime,
                        memberId,
                        CommonUtils.sha1Hex(password!!),
                        productIdentifier
                    ),
                    CommonUtils.hashWithTokenAndTime(token, requestTime),
                    token,
                    CommonUtils.encryptString(convertToJson)
                )
                val requestPayload = requestParams.toString()
                RequestManager.addRequest<LoginPortalResponse>(
                    JsonObjectRequestAESEncrypted<LoginPortalResponse>(
                        ApiEndpoints.GET_LOGIN_PORTAL_WITH_APP,
                        RequestPayloads.jsonDeviceHeaders(requestTime, this),
                        requestPayload,
                        LoginPortalResponse::class.java,
                        VolleyErrorListener(this, r),
                        object : IEncryption<LoginPortalResponse> {
                            override fun deliverResponseDecrypted(response: LoginPortalResponse) {
                                this@ProductListActivity.handleResponse(true, 178, response)
                            }
                        })
                )
            }}
    }

    /**
     * Required by ProductListAdapter.ProductClickListener; a member row tap has no effect here.
     */
    override fun onMemberSelected(position: Int) {
    }

    /**
     * Routes by loginMethod and isMobileLogin. For "0", a mobile user sends 147 and others send 2.
     * For "1", a non-mobile user sends 178, while a mobile user gets a Snackbar. Any other
     * loginMethod only stores the product. identifier and productName are dereferenced with !!, so
     * a null in either throws.
     */
    override fun onProductSelected(position: Int) {
        // get throws if position is outside the list.
        val content: ProductDetail? = if (productTypes == null) null else productTypes!!.get(position)
        if (content != null) {
            productIdentifier = content.identifier!!
            // Persisted before any request, so the product type is already saved whichever branch
            // follows.
            AppPreferences.setProductType(this, productIdentifier)
            productName = content.productName!!
        }

        if (content != null && content.loginMethod == "0") {
            if (isMobileLogin) {
                requestData(147)
                // Analytics is recorded right after the request is queued, before any response
                // arrives.
                CleverTapAnalytics.trackProductPurchase(
                    "Selected Product ID For Login",
                    mobileNumber!!,
                    getString(R.string.cmh),
                    productIdentifier
                )
            } else {
                requestData(2)
                CleverTapAnalytics.trackProductPurchase(
                    "Selected Product ID For Login",
                    memberId!!,
                    getString(R.string.cmh),
                    productIdentifier
                )
            }
        } else if (content != null && content.loginMethod == "1") {
            if (!isMobileLogin) {
                requestData(178)
                CleverTapAnalytics.trackProductPurchase(
                    "Selected Product ID For Login",
                    memberId!!,
                    getString(R.string.webportallogin),
                    content.identifier!!
                )
            } else {
                // Duration 0 is Snackbar.LENGTH_LONG.
                Snackbar.make(
                    rootView.value,
                    resources.getString(R.string.bliss_gozest_not_applied),
                    0
                ).show()
            }
        }
    }

    /**
     * Acts only on a non-null configuration. It cancels any pending retry runnable so no second
     * ConfigLoader starts, then opens InfoBannerActivity with the configuration's texts and
     * images, clearing the task.
     */
    override fun onMaintenanceConfig(response: ConfigurationSettingUrlsModels?) {
        if (response != null) {
            val aHandler = retryHandler
            if (aHandler != null) {
                val runnable = retryRunnable
                if (runnable != null) {
                    aHandler.removeCallbacks(runnable)
                }
            }
            val launchScreen = Intent(this, InfoBannerActivity::class.java)
            launchScreen.putExtra("discription", response.description)
            launchScreen.putExtra("message", response.message)
            launchScreen.putExtra("title", response.title)
            launchScreen.putExtra("isImageType", response.isImageType)
            launchScreen.putExtra("background", response.background)
            launchScreen.putExtra("errorIcon", response.error_image)
            launchScreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(launchScreen)
        }
    }

    /**
     * The normal configuration result needs no action on this screen.
     */
    override fun onConfigResult(response: ConfigurationSettingUrlsModels?) {
    }

    /**
     * Handles every request code from requestData and VolleyErrorListener. success says whether
     * the body came from a decrypted response, and serviceResponse may be a model, a String
     * message or another object.
     */
    override fun handleResponse(success: Boolean, doIdentifier: Int, serviceResponse: Any) {
        Logger.logVerbose(logTag, "updateUi")
        // Responses arriving after the activity is finishing or destroyed are dropped, so no
        // dialog, Snackbar or navigation starts from a dead screen.
        if (!this.isDestroyed() && !isFinishing) {
            // When the helper reports an expired password, only the progress dialog is hidden here
            // and no branch below runs.
            if (CommonUtils.checkPasswordExpired(success, serviceResponse, this)) {
                hideProgressDialog()
                return
            }

            when (doIdentifier) {
                2 -> {
                    // Status 1 stores MemberID and MemberAuth when present and updates the
                    // memberId field, then requests code 17. Other statuses show the server
                    // message in a dialog, or a generic Snackbar when the message is empty.
                    if (success && serviceResponse is LoginModel) {
                        if (serviceResponse.status == 1) {
                            if (serviceResponse.data != null && serviceResponse.data.MemberID != null) {
                                AppPreferences.setMemberId(this, serviceResponse.data.MemberID)
                                AppPreferences.setExpiryToken(this, serviceResponse.data.MemberAuth)
                                memberId = serviceResponse.data.MemberID
                                AnalyticsUtil.trackLoginSuccess(AnalyticsUtil.LoginType.MEMBER, memberId)
                                CleverTapAnalytics.loginWithIdentity(memberId)
                                CleverTapAnalytics.trackSuccessfulLogin("MEMBER", memberId)
                            }
                            // Runs even when data or MemberID is missing; the loader stays up
                            // until the code-17 branch hides it.
                            requestData(17)
                        } else if (!StringUtils.isEmpty(
                                serviceResponse.responseMessage
                            )
                        ) {
                            CommonUtils.showSingleButtonDialog(
                                serviceResponse.responseMessage, resources.getString(R.string.ok), this
                            )
                            this.hideLoader()
                        } else {
                            Snackbar.make(
                                rootView.value,
                                resources.getString(R.string.server_error_from_api),
                                0
                            ).show()
                            this.hideLoader()
                        }
                    } else if (serviceResponse is String) {
                        Snackbar.make(
                            rootView.value, (serviceResponse as String).lowercase(Locale.getDefault()),
                            0
                        ).show()
                        this.hideLoader()
                    } else {
                        Snackbar.make(
                            rootView.value,
                            resources.getString(R.string.server_error_from_api),
                            0
                        ).show()
                        this.hideLoader()
                    }
                }
                17 -> {
                    // The field is replaced first, so openHomeActivity later reads this same
                    // sorted and normalized object.
                    if (success && serviceResponse is ContractListModel) {
                        this.contractListModel = serviceResponse as ContractListModel
                        if (contractListModel.status == 1) {
                            // Sorting happens before anything reads entry 0, so the "first
                            // contract" used below is the first after sorting.
                            CommonUtils.sortContractsByMemberType(contractListModel)
                            if (contractListModel.data != null && contractListModel.data.size > 0) {
                                // Shortens apartment type names in place, ignoring case and
                                // surrounding spaces. For example, " two bedroom " becomes "2BR",
                                // and "studio" becomes "STU". Unmatched values stay unchanged, and
                                // null entries are skipped.
                                for (i in 0 until contractListModel.data.size) {
                                    if (contractListModel.data.get(i).ContactApartmentType == null) continue
                                    if (contractListModel.data.get(i).ContactApartmentType.trim { it <= ' ' }
                                            .equals("One Bedroom", ignoreCase = true)) contractListModel.data.get(
                                        i
                                    ).ContactApartmentType =
                                        "1BR" else if (contractListModel.data.get(
                                            i
                                        ).ContactApartmentType.trim { it <= ' ' }
                                            .equals("Two Bedroom", ignoreCase = true)) contractListModel.data.get(
                                        i
                                    ).ContactApartmentType =
                                        "2BR" else if (contractListModel.data.get(i).ContactApartmentType.trim { it <= ' ' }
                                            .equals("Studio", ignoreCase = true)
                                    ) contractListModel.data.get(i).ContactApartmentType = "STU"
                                }
                                // More than one contract after the member-type filter opens the
                                // contract picker with the whole model and clears the task. The
                                // filter result is asserted non-null.
                                if (CommonUtils.filterContractsByMemberType(contractListModel.data)!!.size > 1) {
                                    val contractListScreenFromLogin = Intent(
                                        this,
                                        ContractListActivity::class.java
                                    )
                                    contractListScreenFromLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    contractListScreenFromLogin.putExtra(
                                        "CONTRACT_LIST_MODEL",
                                        contractListModel
                                    )
                                    startActivity(contractListScreenFromLogin)
                                } else {
                                    // Exactly one filtered contract leads to the banner or home
                                    // screen. Zero filtered contracts starts nothing, and only the
                                    // loader is hidden.
                                    if (CommonUtils.filterContractsByMemberType(contractListModel.data)!!.size == 1) {
                                        // Checks evStatus on entry 0 of the sorted list. Only an
                                        // explicit false shows the banner; null or true goes to
                                        // openHomeActivity.
                                        if (contractListModel.data.get(0).evStatus != null && !contractListModel.data.get(
                                                0
                                            ).evStatus
                                        ) {
                                            val errorActivity = Intent(
                                                this,
                                                InfoBannerActivity::class.java
                                            )
                                            errorActivity.putExtra("title", "Thank you for reaching out to us")
                                            // The banner message is that contract's evcmsg text.
                                            errorActivity.putExtra(
                                                "message",
                                                contractListModel.data.get(0).evcmsg
                                            )
                                            errorActivity.putExtra(
                                                "errorIcon",
                                                "https://cdn1.iconfinder.com/data/icons/fillio-web-internet-and-social-media-technology/48/web_-_customer_service-512.png"
                                            )
                                            errorActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                            startActivity(errorActivity)
                                        } else {
                                            openHomeActivity(contractListModel)
                                        }
                                    }
                                }
                            }
                        } else if (!StringUtils.isEmpty(
                                contractListModel.responseMessage
                            )
                        ) CommonUtils.showSingleButtonDialog(
                            contractListModel.responseMessage,
                            resources.getString(R.string.ok),
                            this
                        ) else Snackbar.make(
                            rootView.value,
                            resources.getString(R.string.server_error_from_api),
                            0
                        ).show()
                    } else if (serviceResponse is String) Snackbar.make(
                        rootView.value, (serviceResponse as String).lowercase(Locale.getDefault()),
                        0
                    ).show() else {
                        // Any other outcome, including success false with a non-String object,
                        // schedules a config re-check. The runnable is kept in a field so
                        // onMaintenanceConfig can cancel it.
                        retryRunnable =
                            Runnable { retryAfterDelay(this@ProductListActivity) }

                        retryHandler = Handler(Looper.getMainLooper())
                        // Posts to the main looper after 1 ms, so retryAfterDelay runs after this
                        // handleResponse call returns.
                        retryHandler?.postDelayed(retryRunnable!!, 1)
                    }
                    // Runs for every code-17 outcome, including the Snackbar and retry paths.
                    this.hideLoader()
                }
                147 -> {
                    if (success) {
                        // The cast is unchecked; any other object with success true would throw
                        // ClassCastException.
                        val loginAuth =
                            serviceResponse as MobileNumberMemberDetailsModel
                        // Status and responseCode are read together. 0/7 offers the non-member
                        // screen, 0/17 offers registration, 1/0 goes to OTP with the first record,
                        // 1/18 depends on the record count, and anything else shows a toast.
                        if (loginAuth.status == 0 && loginAuth.responseCode == 7) {
                            Logger.logVerbose(logTag, loginAuth.responseMessage)
                            CommonUtils.showOkCancelDialog(
                                getString(R.string.msg_invalid_alert), this, { dialog,
                                                                               which ->
                                    openNonMemberScreen(
                                        this,
                                        dialog,
                                        which

                                    )
                                }, { dialog, which ->
                                    ignoreDialogClick(
                                        dialog,
                                        which
                                    )
                                })
                        } else if (loginAuth.status == 0 && loginAuth.responseCode == 17) {
                            Logger.logVerbose(logTag, loginAuth.responseMessage)
                            CommonUtils.showOkCancelDialog(
                                getString(R.string.msg_not_registered_alert),
                                this, { dialog, which ->
                                    openMemberRegistration(
                                        this,
                                        dialog,
                                        which
                                    )
                                }, { dialog, which ->
                                    ignoreDialogNeutral(
                                        dialog,
                                        which
                                    )
                                })
                        } else if (loginAuth.status == 1 && loginAuth.responseCode == 0) {
                            Logger.logVerbose(logTag, loginAuth.responseMessage)
                            // Passes only data[0], so at least one record must be present for this
                            // response.
                            val intent = Intent(this, OTPMobileNumberActivity::class.java)
                            intent.putExtra("mobileNumber", mobileNumber)
                            intent.putExtra(
                                "MobileNumberMemberDetailsModel",
                                loginAuth.data.get(0)
                            )
                            startActivity(intent)
                        } else if (loginAuth.status == 1 && loginAuth.responseCode == 18) {
                            Logger.logVerbose(logTag, loginAuth.responseMessage)
                            val intent: Intent
                            // For example, one record opens OTP with that record, while three
                            // records open SelectMemberIdActivity with the whole response. An
                            // empty list also takes the selection path.
                            if (loginAuth.data.size == 1) {
                                intent = Intent(this, OTPMobileNumberActivity::class.java)
                                intent.putExtra(
                                    "MobileNumberMemberDetailsModel",
                                    loginAuth.data.get(0)
                                )
                            } else {
                                intent = Intent(this, SelectMemberIdActivity::class.java)
                                intent.putExtra(
                                    "MobileNumberMemberDetailsModel",
                                    loginAuth
                                )
                            }
                            intent.putExtra("mobileNumber", mobileNumber)
                            startActivity(intent)
                        } else {
                            Logger.logVerbose(logTag, loginAuth.responseMessage)
                            ToastUtils.showToast(this, resources.getString(R.string.server_error_from_api))
                        }
                    } else Logger.logVerbose(logTag, "Status false")
                    // Closes the dialog from showProgressDialog for every code-147 outcome,
                    // including success false.
                    this.hideProgressDialog()
                }
            // A success true response can still carry a VolleyError object; that case is handled
            // first as a retry trigger.
            178 -> if (success) {
                Logger.logDebug("Login Activity", "" + serviceResponse)
                if (serviceResponse is VolleyError) {
                    // The new token comes from the error's response headers. networkResponse and
                    // headers are dereferenced without checks.
                    token = (serviceResponse as VolleyError).networkResponse.headers!!.get("token")
                    // For example, on the first error canRetry is true, so it becomes false and
                    // 178 is sent again with the new token. A second error resets canRetry to true
                    // and sends nothing more.
                    if (canRetry) {
                        canRetry = false
                        requestData(178)
                    } else {
                        canRetry = true
                    }
                } else if (serviceResponse is LoginPortalResponse) {
                    // Any portal response re-arms the single retry for the next attempt.
                    canRetry = true
                    // Opening the browser requires data, redirectUrl and token all to be non-null.
                    // Otherwise the server message or a generic error is shown in a Snackbar.
                    if ((serviceResponse as LoginPortalResponse?)!!.data != null && (serviceResponse as LoginPortalResponse?)!!.data.redirectUrl != null && (serviceResponse as LoginPortalResponse?)!!.data.token != null) {
                        val intent = Intent(this, CMSimpleWebBrowserActivity::class.java)
                        intent.putExtra("isComingFromLoginActivity", true)
                        var url = (serviceResponse as LoginPortalResponse?)!!.data.redirectUrl
                        // A pending notification can replace the redirect URL. This happens only
                        // when productName matches the fixed product name and the notification
                        // type matches, both ignoring case.
                        if (ApplicationClass.getNotification() != null) {
                            val notificationModel = ApplicationClass.getNotification()
                            if ("Bliss".equals(
                                    productName,
                                    ignoreCase = true
                                ) && notificationModel!!.notificationType.equals(
                                    "blissRedirection",
                                    ignoreCase = true
                                )
                            ) {
                                // Appends a token query part to the notification URL. For example,
                                // "x?a=1" becomes "x?a=1&token=".
                                url = String.format(
                                    "%s&token=",
                                    notificationModel.redirectionUrl
                                )
                            }
                        }
                        intent.putExtra("url", url)
                        // The token is handed to the browser under the key "acess_token" and also
                        // saved as the access token.
                        intent.putExtra("acess_token", (serviceResponse as LoginPortalResponse?)!!.data.token)
                        AppPreferences.setAccessToken(this, (serviceResponse as LoginPortalResponse?)!!.data.token)
                        startActivity(intent)
                        // Finishing removes this list from the back stack once the browser opens.
                        finish()
                    } else if ((serviceResponse as LoginPortalResponse?)!!.responseMessage != null) Snackbar.make(
                        rootView.value, (serviceResponse as LoginPortalResponse?)!!.responseMessage,
                        0
                    ).show() else {
                        hideProgressDialog()
                        Snackbar.make(
                            rootView.value,
                            resources.getString(R.string.server_error_from_api),
                            0
                        ).show()
                    }
                }
                // Also closes the dialog after a retry is queued; the repeated request opens it
                // again through showProgressDialog.
                this.hideProgressDialog()
            } else {
                // success false, such as an error routed back through VolleyErrorListener, shows
                // only the generic server error.
                hideProgressDialog()
                Snackbar.make(
                    rootView.value,
                    resources.getString(R.string.server_error_from_api),
                    0
                ).show()
            }
        }
        }
    }

    /**
     * Negative action for the code-147 non-member dialog; it takes no action.
     */
    private fun ignoreDialogClick(dialog: DialogInterface, which: Int) {}

    /**
     * Negative action for the code-147 registration dialog; it takes no action.
     */
    private fun ignoreDialogNeutral(dialog: DialogInterface, which: Int) {}

    /**
     * Saves the first contract of the contractListModel field to preferences and opens the home
     * screen in a cleared task. It requires that field to hold at least one contract, because
     * every read uses data[0].
     */
    fun openHomeActivity(response: ContractListModel?) {
        val homeScreenFromLogin = Intent(this, HomeActivity::class.java)
        homeScreenFromLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // The whole model travels in the intent, and ContractId repeats the first contract's ID.
        homeScreenFromLogin.putExtra("CONTRACT_LIST_MODEL", this.contractListModel)
        homeScreenFromLogin.putExtra(
            "ContractId",
            this.contractListModel.data.get(0).ContractID
        )
        AppPreferences.setContractId(this, contractListModel.data.get(0).ContractID)
        AppPreferences.setContactId(this, contractListModel.data.get(0).contactID)
        AppPreferences.setContractSeason(this, contractListModel.data.get(0).ContractSeason)
        // A null apartment type is stored as "NA"; earlier normalization may have already
        // shortened it to 1BR, 2BR or STU.
        if (contractListModel.data.get(0).ContactApartmentType != null) AppPreferences.setContractApartmentType(
            this,
            contractListModel.data.get(0).ContactApartmentType
        ) else AppPreferences.setContractApartmentType(this, "NA")
        // Marks the user as logged in before the home screen starts.
        AppPreferences.setUserLoggedIn(this, true)
        AppPreferences.setProductId(this, contractListModel.data.get(0).ProductID)
        AppPreferences.setMemberId(this, contractListModel.data.get(0).MemberID)

        // Joins the non-empty name parts, each followed by a space. For example, first "A", an
        // empty middle and last "B" give "A B " with a trailing space.
        val loginUserName = StringBuilder()
        if (!StringUtils.isEmpty(
                contractListModel.data.get(0).MemberFirstName
            )
        ) {
            loginUserName.append(contractListModel.data.get(0).MemberFirstName)
            loginUserName.append(" ")
        }
        if (!StringUtils.isEmpty(
                contractListModel.data.get(0).MemberMiddleName
            )
        ) {
            loginUserName.append(contractListModel.data.get(0).MemberMiddleName)
            loginUserName.append(" ")
        }
        if (!StringUtils.isEmpty(
                contractListModel.data.get(0).MemberLastName
            )
        ) {
            loginUserName.append(contractListModel.data.get(0).MemberLastName)
            loginUserName.append(" ")
        }
        AppPreferences.setMemberName(this, loginUserName.toString())
        AppPreferences.setMemberEmail(this, contractListModel.data.get(0).MemEmailID)
        AppPreferences.setMemberPhone(this, contractListModel.data.get(0).memberMobileNumber)
        AppPreferences.setMemberPhoneRes(this, contractListModel.data.get(0).RMMobileNum)
        AppPreferences.setMembershipId(this, contractListModel.data.get(0).MembershipId)
        // Sets the analytics identity from the contract's MemberID. This also happens on this path
        // when the code-2 branch had no MemberID to use.
        CleverTapAnalytics.loginWithIdentity(contractListModel.data.get(0).MemberID)
        AppPreferences.setEmiDue(this, contractListModel.data.get(0).EMIDue)
        AppPreferences.setAsfDue(this, contractListModel.data.get(0).ASFDue)
        AppPreferences.setMemberTypeProfileId(
            this,
            contractListModel.data.get(0).MemberTypeProfileID
        )
        AppPreferences.setInventoryDayBalance(
            this,
            contractListModel.data.get(0).InventoryDayBalance
        )
        AppPreferences.setHolidayStartDate(this, contractListModel.data.get(0).HolidayStartDate)
        AppPreferences.setHolidayEndDate(this, contractListModel.data.get(0).HolidayEndDate)
        // Started only after every preference above has been written.
        startActivity(homeScreenFromLogin)
    }
}
