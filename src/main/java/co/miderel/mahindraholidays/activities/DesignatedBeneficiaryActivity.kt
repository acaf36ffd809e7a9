/*
 * Lets the member view and edit the designated beneficiary of the contract stored in
 * AppPreferences. The form is prefilled from a profile model passed in the intent. Salutation,
 * gender and relation come from popup lists, the date of birth from a separate picker activity,
 * and dial codes from a country dialog. Pressing update copies every view into the string fields,
 * validates them and sends an encrypted update request. When the server accepts, the profile is
 * fetched again, and a confirmation dialog then hands the fresh model back to the caller. Both
 * network replies come back through onResponse, keyed by the request codes in the companion
 * object.
 */
package co.miderel.mahindraholidays.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.interfaces.ApiEndpoints
import co.miderel.mahindraholidays.models.CountryCode
import co.miderel.mahindraholidays.models.GetMyProfileModel
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.DateUtils2
import co.miderel.mahindraholidays.utils.Logger
import co.miderel.mahindraholidays.utils.RequestPayloads
import co.miderel.mahindraholidays.utils.AppPreferences
import co.miderel.mahindraholidays.utils.VolleyErrorListener
import co.miderel.mahindraholidays.utils.countrycode.CountryCodes
import co.miderel.mahindraholidays.utils.countrycode.CountryPickerDialog

import com.miderel.volley.ext.IEncryption
import com.miderel.volley.ext.JsonObjectRequestEncrypted
import com.miderel.volley.ext.RequestManager
import com.google.android.material.snackbar.Snackbar

import core.common.ui.base.BaseActivity
import core.common.util.StringUtils

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * One onClick handler serves every clickable row and button, switching on the view id. Country
 * dialog results return through onCountrySelected, where 1 means the primary number and 2 the
 * alternate.
 */
class DesignatedBeneficiaryActivity : BaseActivity(), View.OnClickListener,
    CountryPickerDialog.OnCountrySelectedListener {
    /**
     * Starts as the model read from the intent extras, then is replaced by each server response
     * that onResponse receives.
     */
    private var profileModel: GetMyProfileModel? = null
    /**
     * Seeded in onCreate from the dial code shown after prefill, passed to the picker as its
     * current choice, and replaced when the dialog reports request code 1.
     */
    private var selectedCountry: CountryCode? = null
    /**
     * Also seeded from the primary code view, tv_country_code, not from the alternate one. It is
     * replaced only when the dialog reports request code 2.
     */
    private var alternateCountry: CountryCode? = null
    /**
     * The three popups are built once in onCreate. onClick dereferences them with !!, so they must
     * exist before any row can be tapped.
     */
    private var relationPopup: PopupWindow? = null
    private var salutationPopup: PopupWindow? = null
    private var genderPopup: PopupWindow? = null
    /**
     * All three lists are filled from string arrays in loadBeneficiaryData. This must happen
     * before the init*Popup methods run, because they pass these lists to adapters with !!.
     */
    private var relationList: ArrayList<String>? = null
    private var salutationList: ArrayList<String>? = null
    private var genderList: ArrayList<String>? = null
    /**
     * Set by the prefill match or by the relation popup. validateInputs reads this field, not the
     * relation text, to decide whether the spouse age rule applies.
     */
    private var selectedRelation: String? = null // This will hold the selected relation

    /**
     * Read once in onCreate and sent as the member id of the update payload.
     */
    private var memberId: String? = ""
    /**
     * Holds the date string being edited. After onActivityResult it is the picker's text, and
     * after an update press it is whatever tvdob shows.
     */
    private var dateOfBirth: String? = ""
    /**
     * After an update press this holds the dial code joined to the digits. That joined form is
     * what validation checks and what the update payload sends.
     */
    private var mobileNumber: String = ""
    private var countryCode: String = ""
    private var salutation: String = ""
    private var firstName: String = ""
    private var middleName: String = ""
    private var lastName: String = ""
    private var gender: String = ""
    private var relation: String = ""
    private var panCard: String = ""
    private var alternateMobile: String = ""
    private var alternateCountryCode: String = ""
    /**
     * Holds the server message, or the generic server error text when the reply is null. Snackbars
     * for a rejected update show it.
     */
    private var responseMessage: String = ""
    /**
     * Lookup table for findCachedView. Only views that were actually found are stored, so a
     * missing id is searched again on every call.
     */
    var viewCache: LinkedHashMap<Int, View?> = LinkedHashMap()


    /**
     * Single sink for both request codes. It returns at once if the activity is finishing or
     * destroyed, so no view or dialog is touched after teardown. The password expiry check runs
     * before the success flag is looked at. A call with success false returns without any further
     * handling here.
     */
    override fun onResponse(success: Boolean, requestCode: Int, data: Any?) {
        Logger.logDebug("TAG", "updateUi")
        if (isDestroyed || isFinishing) return
        if (CommonUtils.checkPasswordExpired(success, data, this)) {
            hideProgress()
            return
        }
        if (!success) return
        when (requestCode) {
            REQUEST_GET_MY_PROFILE -> {
                hideProgress()
                profileModel = data as GetMyProfileModel
                // Both status 1 and responseCode 0 are required before the confirmation dialog
                // appears. Any other pair shows the server's message instead.
                if (profileModel!!.status == 1 && profileModel!!.responseCode == 0) {
                    showConfirmDialog(profileModel!!)
                } else {
                    Snackbar.make(findViewById(ViewIds.rootView), if (profileModel == null) {
                        resources.getString(
                            R.string.server_error_from_api
                        )
                    } else {
                        profileModel!!.responseMessage
                    }, Snackbar.LENGTH_LONG
                    ).show()
                }
            }

            // An accepted update is not confirmed directly. It chains a GET_MY_PROFILE request, so
            // the dialog only appears once the refreshed profile arrives and is itself accepted.
            // Rejections at either the status or the responseCode level show responseMessage.
            REQUEST_UPDATE_DESIGNED_BENEFICIARY_INFO -> {
                profileModel = data as GetMyProfileModel
                responseMessage = if (profileModel == null) {
                    getString(R.string.server_error_from_api)
                } else {
                    profileModel!!.responseMessage
                }
                if (profileModel != null) {
                    if (profileModel!!.status == 1) {
                        if (profileModel!!.responseCode == 0) {
                            sendRequest(REQUEST_GET_MY_PROFILE)
                        } else {
                            Snackbar.make(findViewById(ViewIds.rootView), responseMessage, Snackbar.LENGTH_LONG).show()
                        }
                    } else {
                        Snackbar.make(findViewById(ViewIds.rootView), responseMessage, Snackbar.LENGTH_LONG).show()
                    }
                } else {
                    Snackbar.make(findViewById(ViewIds.rootView), responseMessage, Snackbar.LENGTH_LONG).show()
                }
                hideProgress()
            }
        }
    }

    /**
     * Shows the progress indicator first for either request code. It then builds an encrypted JSON
     * request with the endpoint, headers, payload, target model class, an error listener tagged
     * with the same code, and a success callback. RequestManager queues the request. An unknown
     * code still shows progress but queues nothing.
     */
    override fun sendRequest(requestCode: Int) {
        Logger.logDebug("TAG", "getData")
        showProgress(
            resources.getString(
                R.string.please_wait
            )
        )
        when (requestCode) {
            REQUEST_GET_MY_PROFILE -> {
                val payload =
                    RequestPayloads.profileParams(AppPreferences.getMemberId(this))
                        .toString()
                val request = JsonObjectRequestEncrypted(
                    ApiEndpoints.GET_MY_PROFILE,
                    RequestPayloads.requestHeaders(this),
                    payload,
                    GetMyProfileModel::class.java,
                    VolleyErrorListener(this, REQUEST_GET_MY_PROFILE),
                    IEncryption<GetMyProfileModel?> { response: GetMyProfileModel? -> this.onBeneficiaryResponse(this, response) }
                )

                RequestManager.addRequest(request)
            }

            REQUEST_UPDATE_DESIGNED_BENEFICIARY_INFO -> {
                // Every value here comes from the fields that onClick filled just before.
                // mobileNumber already carries its dial code prefix, the nationality is the fixed
                // string "Indian", and the contract id is read fresh from preferences.
                val payload = RequestPayloads.designatedBeneficiaryEditParams(
                    memberId,
                    AppPreferences.getContractId(this),
                    salutation,
                    firstName, middleName, lastName,
                    gender,
                    dateOfBirth,
                    "Indian",
                    relation, panCard, mobileNumber
                )
                    .toString()
                val request = JsonObjectRequestEncrypted(
                    ApiEndpoints.GET_UPDATE_DESIGNED_BENEFICIARY_INFO,
                    RequestPayloads.requestHeaders(this),
                    payload,
                    GetMyProfileModel::class.java,
                    VolleyErrorListener(this, REQUEST_UPDATE_DESIGNED_BENEFICIARY_INFO),
                    IEncryption<GetMyProfileModel?> { response: GetMyProfileModel? -> this.onProfileResponse(this, response) }
                )
                RequestManager.addRequest(request)
            }
        }
    }

    /**
     * Order matters here. setContentView must come before any findViewById. loadBeneficiaryData
     * must run before the popups, which bind its lists with !!. It may also write a dial code into
     * tv_country_code through populatePhoneFields, so both country lookups below see the prefilled
     * code.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_designated_beneficiary)
        memberId = AppPreferences.getMemberId(this)
        bindListeners()
        setupToolbar()
        loadBeneficiaryData()
        selectedCountry =
            CountryCodes.findCountryByDialCode(
                findViewById<TextView>(ViewIds.tv_country_code).getText().toString()
            )
        alternateCountry =
            CountryCodes.findCountryByDialCode(
                findViewById<TextView>(ViewIds.tv_country_code).getText().toString()
            )
        initRelationPopup()
        initSalutationPopup()
        initGenderPopup()
    }

    /**
     * The lists are loaded unconditionally. The form is filled only when the intent carries the
     * profile extra. The loop visits every entry of DsgndBenefDetails and copies each one whose
     * ContractID equals the stored contract id, so if several match, the last one wins.
     */
    private fun loadBeneficiaryData() {
        relationList =
            ArrayList(listOf(*resources.getStringArray(R.array.direct_dependent_array_modify)))
        salutationList = ArrayList(listOf(*resources.getStringArray(R.array.solution_array)))
        genderList = ArrayList(listOf(*resources.getStringArray(R.array.relation_array_gender)))
        val extras = intent.extras
        if (extras != null && extras.containsKey("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS")) {
            profileModel = extras.getSerializable("MY_PROFILE_MODEL_TO_PERSONAL_DETAILS") as GetMyProfileModel?
            if (profileModel != null) {
                if (profileModel!!.data != null) {
                    if (profileModel!!.data.DsgndBenefDetails != null) {
                        val dailogSize = profileModel!!.data.DsgndBenefDetails.size
                        var i = 0
                        while (i < dailogSize) {
                            if (profileModel!!.data.DsgndBenefDetails[i].ContractID == AppPreferences.getContractId(this)) {
                                salutation = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_Salutation
                                firstName = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_FirstName
                                middleName = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_MiddleName
                                lastName = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_LastName
                                gender = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_Gender
                                panCard = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_PANCardNumber
                                gender = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_Gender
                                mobileNumber = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_MobileNumber
                                mobileNumber = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_MobileNumber
                                dateOfBirth = profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_DOB
                                // Salutation and gender views are written only when a value
                                // exists, so the layout's own text stays in place for empty data.
                                if (!salutation.isNullOrEmpty()) {
                                    findViewById<TextView>(ViewIds.tv_relativeq).setText(salutation)
                                }
                                findViewById<EditText>(ViewIds.tv_co_app_name).setText(firstName)
                                findViewById<EditText>(ViewIds.tv_co_app_name2).setText(middleName)
                                findViewById<EditText>(ViewIds.tv_co_app_name1).setText(lastName)
                                if (!gender.isNullOrEmpty()) {
                                    findViewById<TextView>(ViewIds.tv_gender).setText(gender)
                                }
                                findViewById<EditText>(ViewIds.tv_pan_card).setText(panCard)
                                // The stored date is expected as yyyy-MM-dd and shown as
                                // MM-dd-yyyy; for example, "1985-07-23" becomes "07-23-1985". A
                                // value that reformats to "01-01-1900" leaves tvdob untouched.
                                if (!StringUtils.isEmpty(dateOfBirth) && !DateUtils2.reformatDate(
                                        dateOfBirth,
                                        "yyyy-MM-dd",
                                        "MM-dd-yyyy"
                                    ).equals("01-01-1900", ignoreCase = true)
                                ) {
                                    findViewById<TextView>(ViewIds.tvdob).setText(
                                        DateUtils2.reformatDate(
                                            dateOfBirth,
                                            "yyyy-MM-dd",
                                            "MM-dd-yyyy"
                                        )
                                    )
                                    findViewById<TextView>(ViewIds.tvdob)
                                        .setTextColor(resources.getColor(R.color.fontPrimary80))
                                }
                                // A stored number is split into its dial code and national part,
                                // and both phone rows are filled from it.
                                if (!StringUtils.isEmpty(mobileNumber)) {
                                    populatePhoneFields(mobileNumber)
                                }
                                if (!StringUtils.isEmpty(profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_RelationWithMember)
                                ) {
                                    // Linear search, ignoring case, for the stored relation after
                                    // trimming spaces and control characters from both ends. For
                                    // example, "  Son\n" is compared as "Son" and matches a list
                                    // entry "SON".
                                    var j = 0
                                    while (j < relationList!!.size) {
                                        if (relationList!![j].equals(
                                                profileModel!!.data.DsgndBenefDetails[i].DsgndBenef_RelationWithMember.trim { it <= ' ' },
                                                ignoreCase = true
                                            )
                                        ) {
                                            break
                                        }
                                        j++
                                    }
                                    // No match falls back to the last relation in the list
                                    if (relationList!!.size == j) {
                                        j--
                                    }
                                    // With a four-entry list and no match, the loop exits with j =
                                    // 4. The fallback steps it back to 3, so the last entry is
                                    // selected and shown.
                                    selectedRelation = relationList!![j]
                                    findViewById<TextView>(ViewIds.tv_relative).setText(
                                        relationList!![j]
                                    )
                                    findViewById<TextView>(ViewIds.tv_relative).setTextColor(
                                        resources.getColor(
                                            R.color.fontPrimary100
                                        )
                                    )
                                }
                            }
                            i++
                        }
                    }
                }
            }
        }
    }

    /**
     * Installs the layout toolbar as the action bar with a back arrow. Taps on that arrow arrive
     * in onOptionsItemSelected as android.R.id.home.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.tool_bar) as Toolbar)
        val actionBarWLP = supportActionBar
        if (actionBarWLP != null) {
            actionBarWLP.setHomeAsUpIndicator(R.drawable.back_arrow)
            actionBarWLP.title = getString(R.string.edit_profile_text)
            actionBarWLP.setDisplayHomeAsUpEnabled(true)
        }
    }

    /**
     * Taps on the picker rows and both buttons go to onClick. Each of the five text fields enables
     * both buttons and sets their alpha to 1 on every focus change. That includes losing focus,
     * because hasFocus is ignored.
     */
    private fun bindListeners() {
        findViewById<RelativeLayout>(ViewIds.rl_gender).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rl_saluation).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rl_country_code_flag).setOnClickListener(this)
        findViewById<RelativeLayout>(ViewIds.rl_user_alternate_mobile_number).setOnClickListener(this)
        findViewById<Button>(ViewIds.btn_updated_changes).setOnClickListener(this)
        findViewById<Button?>(ViewIds.btn_reset).setOnClickListener(this)
        findViewById<RelativeLayout?>(ViewIds.rl_relative).setOnClickListener(this)
        findViewById<RelativeLayout?>(ViewIds.rlDOB).setOnClickListener(this)
        val panCardInput = findViewById<EditText>(ViewIds.tv_pan_card)
        panCardInput.setOnFocusChangeListener { v, hasFocus ->
            updateButtonStates()
            findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            findViewById<Button>(ViewIds.btn_reset).alpha = 1f
        }
        val editTextf5 = findViewById<EditText>(ViewIds.et_user_mobile_number)
        editTextf5.setOnFocusChangeListener { v, hasFocus ->
            updateButtonStates()
            findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            findViewById<Button>(ViewIds.btn_reset).alpha = 1f
        }
        val editTextf6 = findViewById<EditText>(ViewIds.tv_co_app_name)
        editTextf6.setOnFocusChangeListener { v, hasFocus ->
            updateButtonStates()
            findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            findViewById<Button>(ViewIds.btn_reset).alpha = 1f
        }
        val editTextf7 = findViewById<EditText>(ViewIds.tv_co_app_name2)
        editTextf7.setOnFocusChangeListener { v, hasFocus ->
            updateButtonStates()
            findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            findViewById<Button>(ViewIds.btn_reset).alpha = 1f
        }
        val editTextf8 = findViewById<EditText>(ViewIds.tv_co_app_name1)
        editTextf8.setOnFocusChangeListener { v, hasFocus ->
            updateButtonStates()
            findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            findViewById<Button>(ViewIds.btn_reset).alpha = 1f
        }
    }

    /**
     * Result 1009 always ends this screen and passes RESULT_OK upward when it was received. Any
     * other successful result whose extras hold "OK_CLICKED" is taken as the picked date, whatever
     * its request code. It is stored and shown as given, and only the update button's alpha is
     * raised.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1009) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
            }
            finish()
        } else if (resultCode == RESULT_OK && data != null && data.extras != null) {
            if (data.extras!!.containsKey("OK_CLICKED")) {
                dateOfBirth = data.extras!!.getString("OK_CLICKED")
                findViewById<TextView>(ViewIds.tvdob).setText(dateOfBirth)
                findViewById<TextView>(ViewIds.tvdob)
                    .setTextColor(resources.getColor(R.color.fontPrimary80))
                updateButtonStates()
                findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            }
        }
    }

    /**
     * The close icon is hidden and touches outside do not cancel the dialog, so OK is the intended
     * exit. OK returns the refreshed profile under "MY_PROFILE_MODEL" with RESULT_OK and finishes
     * the activity.
     */
    fun showConfirmDialog(profileModel: GetMyProfileModel) {
        Logger.logDebug("TAG", "showConfirmAlertDialog")
        val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView: View = inflater.inflate(R.layout.dialog_mr_tab_congratulation, null)
        dialogBuilder.setView(dialogView)
        val alertDialog: AlertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        val image_cross = dialogView.findViewById<ImageView>(R.id.imageView_cross)
        image_cross.visibility = View.GONE
        val ok_button = dialogView.findViewById<Button>(R.id.button_ok)
        ok_button.setOnClickListener { v: View? ->
            val intent = Intent()
            intent.putExtra("MY_PROFILE_MODEL", profileModel)
            setResult(RESULT_OK, intent)
            alertDialog.dismiss()
            finish()
        }

        alertDialog.show()
    }

    /**
     * Checks run in a fixed order, and the first failure shows a snackbar and returns false. A
     * first name is required. The mobile numbers are optional as a pair: once the primary is
     * present, the alternate is required and both are checked. The spouse age rule comes last.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun validateInputs(
        firstName: String,
        salutation: String,
        gender: String,
        dateOfBirth: String,
        relation: String,
        panCard: String,
        mobileNumber: String,
        countryCode: String,
        alternateMobile: String,
        alternateCountryCode: String
    ): Boolean {
        if (TextUtils.isEmpty(firstName)) {
            val error = getString(R.string.please_enter_name)
            Snackbar.make(findViewById(ViewIds.rootView), error, Snackbar.LENGTH_LONG).show()
            return false
        }
        // The strings checked here are the joined dial code plus digits built in onClick, so
        // length limits in isValidPhoneNumber include the code.
        if (!TextUtils.isEmpty(mobileNumber)) {
            if (!isValidPhoneNumber(mobileNumber, countryCode)) {
                val error = getString(R.string.please_enter_a_valid_phone_number)
                val snackbar = Snackbar.make(findViewById(ViewIds.rootView), error, Snackbar.LENGTH_LONG)
                snackbar.show()
                return false
            }
            if (TextUtils.isEmpty(alternateMobile)) {
                val error = getString(R.string.please_enter_a_alternate_mobile_number)
                Snackbar.make(findViewById(ViewIds.rootView), error, Snackbar.LENGTH_LONG).show()
                return false
            }
            if (!isValidPhoneNumber(alternateMobile, alternateCountryCode)) {
                val error = getString(R.string.please_enter_a_valid_phone_number)
                Snackbar.make(findViewById(ViewIds.rootView), error, Snackbar.LENGTH_LONG).show()
                return false
            }
            // Rejection needs both the full numbers and the dial codes to differ. For example,
            // "+919876543210" against "+449876543211" is rejected, but the same code with
            // different digits passes.
            if (mobileNumber != alternateMobile && countryCode != alternateCountryCode) {
                val error = getString(R.string.does_not_phone_number)
                Snackbar.make(findViewById(ViewIds.rootView), error, Snackbar.LENGTH_LONG).show()
                return false
            }
        } else if (!TextUtils.isEmpty(alternateMobile)) {
            val error = getString(R.string.please_enter_a_mobile_number_first)
            Snackbar.make(findViewById(ViewIds.rootView), error, Snackbar.LENGTH_LONG).show()
            return false
        }
        // The age rule applies only when the chosen relation equals the spouse string, ignoring
        // case. It also needs a date that is not the placeholder text and contains '-'. When
        // CommonUtils.isWithinYears reports the date within 18 years, the form is rejected. An
        // exception from that check is logged, and validation continues as if it passed.
        if (!StringUtils.isEmpty(selectedRelation)) {
            if (selectedRelation.equals(resources.getString(R.string.spouce_text), ignoreCase = true)) {
                if (
                    !dateOfBirth.equals(
                        resources.getString(
                            R.string.date_of_birth
                        ), ignoreCase = true
                    ) && !StringUtils.isEmpty(dateOfBirth) && dateOfBirth.contains(
                        "-"
                    )
                ) {
                    try {
                        if (CommonUtils.isWithinYears(dateOfBirth, 18)) {
                            val error = getString(R.string.member_age_restriction_message)
                            Snackbar.make(
                                findViewById(ViewIds.rootView),
                                error,
                                Snackbar.LENGTH_LONG
                            ).show()
                            return false
                        }
                    } catch (e: Exception) {
                        Logger.logDebug("TAG", "" + e.message)
                    }
                }
            }
        }
        return true
    }

    /**
     * Success wrapper for the profile fetch. It always reports success as true and tags the model
     * with REQUEST_GET_MY_PROFILE.
     */
    private fun onBeneficiaryResponse(
        beneficiaryActivity: DesignatedBeneficiaryActivity,
        response: GetMyProfileModel?
    ) {
        Logger.logDebug("TAG", "deliverResponse")
        beneficiaryActivity.onResponse(true, REQUEST_GET_MY_PROFILE, response)
    }

    /**
     * Success wrapper for the update call. The reply is parsed as a GetMyProfileModel and routed
     * under REQUEST_UPDATE_DESIGNED_BENEFICIARY_INFO.
     */
    private fun onProfileResponse(
        beneficiaryActivity: DesignatedBeneficiaryActivity,
        response: GetMyProfileModel?
    ) {
        Logger.logDebug("TAG", "deliverResponse")
        beneficiaryActivity.onResponse(true, REQUEST_UPDATE_DESIGNED_BENEFICIARY_INFO, response)
    }

    /**
     * A pure length check on the joined string. A 3-character code allows 9 to 15 characters in
     * total, 4 allows 10 to 16, and 5 allows 11 to 17. For example, "+91" plus 10 digits is 13
     * characters and passes. Any other code length, including an empty code field, returns false.
     */
    private fun isValidPhoneNumber(phoneNumber: String, countryCode: String): Boolean {
        if (countryCode.length == 3 && phoneNumber.length >= 9 && phoneNumber.length < 16) {
            return true
        } else if (countryCode.length == 4 && phoneNumber.length >= 10 && phoneNumber.length < 17) {
            return true
        } else if (countryCode.length == 5 && phoneNumber.length >= 11 && phoneNumber.length < 18) {
            return true
        }
        return false
    }

    /**
     * Both the back key and the toolbar arrow leave with RESULT_CANCELED and an empty intent, so
     * the caller gets no model on these paths.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exitWithResult()
    }

    /**
     * Only the home item is handled here. Any other id is logged as an error and passed to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                exitWithResult()
                return true
            }
        }
        Logger.logError(
            "TAG",
            getString(
                R.string.wrong_case_selection
            )
        )
        return super.onOptionsItemSelected(item)
    }

    private fun exitWithResult() {
        setResult(RESULT_CANCELED, Intent())
        finish()
    }

    /**
     * All three popups inflate the same list layout and differ only in their adapter, target view
     * and handler. Each window is full width and as tall as its content. It gets an empty
     * background drawable and is made focusable.
     */
    private fun initGenderPopup() {
        Logger.logDebug("TAG", "popupRelationInit")
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.relation_list, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        genderPopup = PopupWindow(popupView, width, height)
        genderPopup!!.setBackgroundDrawable(BitmapDrawable())
        if (genderPopup != null) genderPopup!!.setFocusable(true)
        val relationListview: ListView = popupView.findViewById<View>(R.id.lv_relation) as ListView
        relationListview.adapter = ArrayAdapter(this, R.layout.spinner_item, genderList!!)
        // The tapped row is written to tv_gender only. The gender field is not updated until the
        // next update press reads the view back.
        relationListview.onItemClickListener = AdapterView.OnItemClickListener { adapterView: AdapterView<*>, view: View?, i: Int, l: Long ->
            if (genderPopup != null) genderPopup!!.dismiss()
            findViewById<TextView>(ViewIds.tv_gender).setText(if (genderList == null) null else genderList!![i])
            findViewById<TextView>(ViewIds.tv_gender).setTextColor(
                resources.getColor(
                    R.color.fontPrimary100
                )
            )
            updateButtonStates()
            findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            findViewById<Button>(ViewIds.btn_reset).alpha = 1f
        }
    }

    /**
     * Unlike the other two popups, this handler also stores the choice in selectedRelation, which
     * the spouse age rule in validateInputs depends on.
     */
    private fun initRelationPopup() {
        Logger.logDebug("TAG", "popupRelationInit")
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.relation_list, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        relationPopup = PopupWindow(popupView, width, height)
        relationPopup!!.setBackgroundDrawable(BitmapDrawable())
        if (relationPopup != null) relationPopup!!.setFocusable(true)
        val relationListview: ListView = popupView.findViewById<View>(R.id.lv_relation) as ListView
        relationListview.adapter = ArrayAdapter(this, R.layout.spinner_item, relationList!!)
        relationListview.onItemClickListener =
            AdapterView.OnItemClickListener { adapterView: AdapterView<*>, view: View?, i: Int, l: Long ->
                selectedRelation = if (relationList == null) null else relationList!![i]
                if (relationPopup != null) relationPopup!!.dismiss()
                findViewById<TextView>(ViewIds.tv_relative)
                    .setText(if (relationList == null) null else relationList!![i])
                findViewById<TextView>(ViewIds.tv_relative).setTextColor(
                    resources.getColor(
                        R.color.fontPrimary100
                    )
                )
                updateButtonStates()
                findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
                findViewById<Button>(ViewIds.btn_reset).alpha = 1f
            }
    }

    /**
     * The chosen salutation is shown in tv_relativeq. That is the same view the prefill writes to
     * and onClick reads back as the salutation.
     */
    private fun initSalutationPopup() {
        Logger.logDebug("TAG", "popupRelationInit")
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.relation_list, null)
        val width = LinearLayout.LayoutParams.MATCH_PARENT
        val height = LinearLayout.LayoutParams.WRAP_CONTENT
        salutationPopup = PopupWindow(popupView, width, height)
        salutationPopup!!.setBackgroundDrawable(BitmapDrawable())
        if (salutationPopup != null) salutationPopup!!.setFocusable(true)
        val relationListview: ListView = popupView.findViewById<View>(R.id.lv_relation) as ListView
        relationListview.adapter = ArrayAdapter(this, R.layout.spinner_item, salutationList!!)
        relationListview.onItemClickListener = AdapterView.OnItemClickListener { adapterView: AdapterView<*>, view: View?, i: Int, l: Long ->
            if (salutationPopup != null) salutationPopup!!.dismiss()
            findViewById<TextView>(ViewIds.tv_relativeq).setText(if (salutationList == null) null else salutationList!![i])
            findViewById<TextView>(ViewIds.tv_relative).setTextColor(
                resources.getColor(
                    R.color.fontPrimary100
                )
            )
            updateButtonStates()
            findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
            findViewById<Button>(ViewIds.btn_reset).alpha = 1f
        }
    }

    /**
     * Enables both buttons and makes them focusable. Callers set their alpha separately. Nothing
     * in this activity disables the buttons again.
     */
    fun updateButtonStates() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // setFocusable(int) is only available from API 26
            findViewById<Button>(ViewIds.btn_updated_changes).isFocusable = true
            findViewById<Button>(ViewIds.btn_updated_changes).setEnabled(true)
            findViewById<Button>(ViewIds.btn_reset).isEnabled = true
            findViewById<Button>(ViewIds.btn_reset).isFocusable = true
        } else {
            findViewById<Button>(ViewIds.btn_updated_changes).isEnabled = true
            findViewById<Button>(ViewIds.btn_reset).isEnabled = true
            findViewById<Button>(ViewIds.btn_updated_changes).setFocusable(View.FOCUSABLE)
            findViewById<Button>(ViewIds.btn_reset).setFocusable(View.FOCUSABLE)
        }
    }

    /**
     * The handler matches on R.id constants but fetches views through ViewIds. All three list
     * popups open as dropdowns under the relation row, whichever row was tapped.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_relative -> {
                relationPopup!!.showAsDropDown(findViewById(ViewIds.rl_relative))
            }

            R.id.rl_saluation -> {
                salutationPopup!!.showAsDropDown(findViewById(ViewIds.rl_relative))
            }

            R.id.rl_gender -> {
                genderPopup!!.showAsDropDown(findViewById(ViewIds.rl_relative))
            }

            // Clears only the visible text, including both dial codes. The string fields,
            // selectedRelation and both CountryCode selections keep their values until the next
            // update press or pick.
            R.id.btn_reset -> {
                findViewById<TextView>(ViewIds.tv_relativeq).setText("")
                findViewById<EditText>(ViewIds.tv_co_app_name).setText("")
                findViewById<EditText>(ViewIds.tv_co_app_name2).setText("")
                findViewById<EditText>(ViewIds.tv_co_app_name1).setText("")
                findViewById<EditText>(ViewIds.tv_pan_card).setText("")
                findViewById<EditText>(ViewIds.et_user_mobile_number).setText("")
                findViewById<EditText>(ViewIds.et_user_alternate_mobile_number).setText("")
                findViewById<TextView>(ViewIds.tv_country_code).setText("")
                findViewById<TextView>(ViewIds.tv_alternate_country_code).setText("")
                findViewById<TextView>(ViewIds.tv_gender).setText("")
                findViewById<TextView>(ViewIds.tvdob).setText("")
                findViewById<TextView>(ViewIds.tv_relative).setText("")
            }

            // Snapshots every view into the fields, because sendRequest builds its payload from
            // those fields rather than from the views. The dial code is prepended to each number;
            // for example, "+91" and "9876543210" become "+919876543210".
            R.id.btn_updated_changes -> {
                countryCode = findViewById<TextView>(ViewIds.tv_country_code).getText()
                    .toString()
                mobileNumber = findViewById<EditText>(ViewIds.et_user_mobile_number).getText()
                    .toString()
                mobileNumber = countryCode + mobileNumber
                alternateCountryCode = findViewById<TextView>(ViewIds.tv_alternate_country_code)
                    .getText().toString()
                alternateMobile =
                    findViewById<EditText>(ViewIds.et_user_alternate_mobile_number).getText()
                        .toString()
                alternateMobile = alternateCountryCode + alternateMobile
                relation = findViewById<TextView>(ViewIds.tv_relative).getText().toString()
                dateOfBirth = findViewById<TextView>(ViewIds.tvdob).getText().toString()
                salutation = findViewById<TextView>(ViewIds.tv_relativeq).getText()
                    .toString()
                gender = findViewById<TextView>(ViewIds.tv_gender).getText().toString()
                panCard =
                    findViewById<EditText>(ViewIds.tv_pan_card).getText().toString()
                firstName =
                    findViewById<EditText>(ViewIds.tv_co_app_name).getText().toString()
                middleName =
                    findViewById<EditText>(ViewIds.tv_co_app_name2).getText().toString()
                lastName =
                    findViewById<EditText>(ViewIds.tv_co_app_name1).getText().toString()
                if (!validateInputs(
                        firstName, salutation, gender,
                        dateOfBirth!!, relation, panCard,
                        mobileNumber, countryCode, alternateMobile,
                        alternateCountryCode
                    )
                ) {
                    return
                } else {
                    // The placeholder label passes validation untouched and is only swapped for an
                    // empty string here, just before the payload is built.
                    if (dateOfBirth == getString(R.string.date_of_birth)) {
                        dateOfBirth = ""
                    }
                    sendRequest(REQUEST_UPDATE_DESIGNED_BENEFICIARY_INFO)
                }
            }

            // Opens the date picker with request code 35. The current date is passed only when
            // tvdob holds a real value rather than the placeholder label. The chosen date comes
            // back in onActivityResult under "OK_CLICKED".
            R.id.rlDOB -> {
                val datePickerIntent = Intent(this, DatePickerActvity::class.java)
                if (findViewById<TextView>(ViewIds.tvdob).getText()
                        .toString() != getString(R.string.date_of_birth)
                ) {
                    datePickerIntent.putExtra(
                        "SELECTED_DATE",
                        findViewById<TextView>(ViewIds.tvdob).getText()
                            .toString()
                    )
                }
                datePickerIntent.putExtra("CANDEL_CLICKED", System.currentTimeMillis())
                startActivityForResult(datePickerIntent, 35)
            }

            // Each row builds a picker dialog with this activity as listener and the current
            // selection preselected. The trailing 1 or 2 is echoed back to onCountrySelected to
            // tell the two rows apart.
            R.id.rl_country_code_flag -> CountryPickerDialog(
                this,
                selectedCountry,
                1
            )

            R.id.rl_user_alternate_mobile_number -> CountryPickerDialog(
                this,
                alternateCountry,
                2
            )

            else -> {}
        }
    }

    /**
     * A null country is ignored. Code 1 updates the primary dial code text and flag, and code 2
     * the alternate ones. Any other code changes nothing.
     */
    override fun onCountrySelected(country: CountryCode?, requestCode: Int) {
        if (country == null) return
        when (requestCode) {
            1 -> {
                selectedCountry = country
                findViewById<TextView>(ViewIds.tv_country_code).setText(selectedCountry!!.dial_code)
                findViewById<ImageView>(ViewIds.iv_user_flag).setImageResource(
                    selectedCountry!!.loadFlagByCode(this)
                )
                updateButtonStates()
                findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
                findViewById<Button>(ViewIds.btn_reset).alpha = 1f
            }

            2 -> {
                alternateCountry = country
                findViewById<TextView?>(ViewIds.tv_alternate_country_code).setText(alternateCountry!!.dial_code)
                findViewById<ImageView>(ViewIds.iv_user_alternate_flag).setImageResource(
                    alternateCountry!!.loadFlagByCode(this)
                )
                updateButtonStates()
                findViewById<Button>(ViewIds.btn_updated_changes).alpha = 1f
                findViewById<Button>(ViewIds.btn_reset).alpha = 1f
            }
        }
    }

    /**
     * Parsing with an empty default region means libphonenumber only accepts input that starts
     * with "+" and a country code. The code is rebuilt as "+<code>" and that many leading
     * characters are cut off. For example, "+919876543210" gives "+91" and "9876543210". The same
     * national number and code fill both phone rows.
     */
    fun populatePhoneFields(phoneNumberWithCC: String) {
        val phoneUtil = PhoneNumberUtil.createInstance(getApplicationContext())
        try {
            val phoneNumber = phoneUtil.parse(phoneNumberWithCC, "")
            val countryCode = String.format("+%s", phoneNumber.countryCode.toString())
            val nationalNumber = phoneNumberWithCC.substring(countryCode.length)
            findViewById<EditText>(ViewIds.et_user_mobile_number).setText(nationalNumber)
            findViewById<TextView>(ViewIds.tv_country_code).setText(countryCode)
            findViewById<ImageView>(ViewIds.iv_user_flag)
                .setImageResource(
                    CountryCodes.getFlagResId(
                        CountryCodes.findCodeByDialCode(
                            findViewById<TextView>(ViewIds.tv_country_code)
                                .getText()
                                .toString()
                        ),
                        this
                    )
                )
            findViewById<EditText>(ViewIds.et_user_alternate_mobile_number)
                .setText(nationalNumber)
            findViewById<TextView>(ViewIds.tv_alternate_country_code).setText(countryCode)
            // The alternate flag is looked up from the primary code text, which has just been set
            // to the same dial code.
            findViewById<ImageView>(ViewIds.iv_user_alternate_flag)
                .setImageResource(
                    CountryCodes.getFlagResId(
                        CountryCodes.findCodeByDialCode(
                            findViewById<TextView>(ViewIds.tv_country_code)
                                .getText()
                                .toString()
                        ),
                        this
                    )
                )
        } catch (e: NumberParseException) {
            findViewById<EditText>(ViewIds.et_user_mobile_number).setText(phoneNumberWithCC)
            Logger.logDebug("TAG", "" + e.message)
        } catch (e: Exception) {
            Logger.logDebug("TAG", "" + e.message)
        }
    }

    /**
     * Returns a view from viewCache, or looks it up and stores it when found. A null result is
     * never cached, so a missing id is searched for again on the next call.
     */
    fun findCachedView(id: Int): View? {
        var foundView = viewCache[id]
        if (foundView == null) {
            foundView = findViewById(id)
            if (foundView != null) viewCache[id] = foundView
        }
        return foundView
    }

    /**
     * These codes are passed to the request error listeners and the success wrappers, and
     * onResponse switches on them to pick the handling path.
     */
    companion object {
        private const val REQUEST_GET_MY_PROFILE = 27
        private const val REQUEST_UPDATE_DESIGNED_BENEFICIARY_INFO = 212
    }
}
