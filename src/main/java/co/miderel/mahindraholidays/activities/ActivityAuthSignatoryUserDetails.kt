/*
 * Shows the details of one person on the member's first stored contract and lets the user edit
 * them: the authorised signatory, traveller 1 or traveller 2, chosen by the COMING_FROM extra.
 * setupScreen fills the form from the contract saved in AppPreferences and wires the buttons.
 * validateAndSubmit checks the fields, builds a traveller-details payload, then either starts the
 * OTP screen or shows a dialog with the next date an update is allowed. The date and country
 * pickers write their results back into the same views that validateAndSubmit later reads. When
 * the OTP screen returns, this activity passes RESULT_OK on and finishes.
 */
package co.miderel.mahindraholidays.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.models.ContractListModel
import co.miderel.mahindraholidays.models.CountryCode
import co.miderel.mahindraholidays.utils.AppPreferences
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.DateUtils2
import co.miderel.mahindraholidays.utils.Logger
import co.miderel.mahindraholidays.utils.RequestPayloads
import co.miderel.mahindraholidays.utils.countrycode.CountryCodes
import co.miderel.mahindraholidays.utils.countrycode.CountryPickerDialog

import core.common.ui.base.BaseActivity
import core.common.util.StringUtils
import core.common.utils.ToastUtils

import java.util.Calendar

class ActivityAuthSignatoryUserDetails : BaseActivity(), CountryPickerDialog.OnCountrySelectedListener {
    /**
     * Set in setupScreen from the first entry of the stored contract list, and read again in
     * validateAndSubmit for the last-changed dates.
     */
    private var contractData: ContractListModel.Data? = null
    /**
     * Current country selection handed to the picker; onCreate seeds it and onCountrySelected
     * replaces it.
     */
    private var countryCode: CountryCode? = null
    /**
     * Must stay equal to the 1009 literal that onActivityResult checks, or the OTP result is
     * ignored and this screen never finishes.
     */
    private val requestCode = 1009
    /**
     * Reformatted birth dates kept so the date picker can open on the stored date; only the 5052
     * and 5053 branches set them, otherwise they stay empty and no SELECTED_DATE is sent.
     */
    private var dobUser1 = ""
    private var dobUser2 = ""

    private fun setupScreen() {
        // Read untyped, so the comparisons below match only when the extra is one of the strings
        // "121", "5052" or "5053".
        val comingFrom = intent.extras?.get("COMING_FROM")
        val contractListModel: ContractListModel? = AppPreferences.getContractListModel(this)
        // Without a stored model or data list, the whole form stays empty and no submit listener
        // is attached.
        contractListModel?.data?.let { list ->
            contractData = contractListModel.data?.get(0)
            contractData?.let {
                comingFrom?.let {
                    // The signatory view removes the submit button and hides the birth date, email
                    // and mobile rows, so only the name is shown. In Kotlin a null field
                    // concatenated with "" appears as the text null.
                    if (comingFrom.equals("121")) {
                        findViewById<Button>(R.id.btn_updated_changes).visibility = View.GONE
                        findViewById<TextView>(R.id.tvTitle).text = "Authorized Signatory Details"
                        setupToolbar("Authorized Signatory")
                        findViewById<EditText>(R.id.et_name).setText("" + contractData?.authorisedSignatory)
                        findViewById<RelativeLayout>(R.id.rl_dob).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_email).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_user_mobile_number).visibility = View.GONE
                    } else if (comingFrom.equals("5052")) {
                        findViewById<Button>(R.id.btn_updated_changes).visibility = View.VISIBLE
                        findViewById<EditText>(R.id.et_name).setText("" + contractData?.traveler1_Name)
                        findViewById<EditText>(R.id.et_email).setText("" + contractData?.traveler1_EmailID)
                        // Both birth dates are converted from the pattern M/d/yyyy hh:mm:ss a to
                        // MM-dd-yyyy, so a stored 3/15/1980 12:00:00 AM would read 03-15-1980.
                        dobUser1 = "" + DateUtils2.reformatDate(contractData?.traveler1_DOB, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")
                        dobUser2 = "" + DateUtils2.reformatDate(contractData?.traveler2_DOB, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")

                        findViewById<TextView>(R.id.et_dob).text = "" + DateUtils2.reformatDate(contractData?.traveler1_DOB, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")
                        findViewById<TextView>(R.id.et_dob).setTextColor(resources.getColor(R.color.fontPrimary80));

                        findViewById<EditText>(R.id.et_ph_no).setText("" + contractData?.traveler1_MobileNo)
                        findViewById<TextView>(R.id.tvTitle).text = "User 1 Details"
                        setupToolbar("User 1")
                    } else if (comingFrom.equals("5053")) {
                        findViewById<Button>(R.id.btn_updated_changes).visibility = View.VISIBLE
                        findViewById<EditText>(R.id.et_name).setText("" + contractData?.traveler2_Name)
                        findViewById<EditText>(R.id.et_email).setText("" + contractData?.traveler2_EmailID)
                        dobUser1 = "" + DateUtils2.reformatDate(contractData?.traveler1_DOB, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")
                        dobUser2 = "" + DateUtils2.reformatDate(contractData?.traveler2_DOB, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")

                        findViewById<TextView>(R.id.et_dob).text = "" + DateUtils2.reformatDate(contractData?.traveler2_DOB, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")
                        findViewById<TextView>(R.id.et_dob).setTextColor(resources.getColor(R.color.fontPrimary80));

                        findViewById<EditText>(R.id.et_ph_no).setText("" + contractData?.traveler2_MobileNo)
                        findViewById<TextView>(R.id.tvTitle).text = "User 2 Details"
                        setupToolbar("User 2")
                    }
                    // Attached for any COMING_FROM value inside the data check. For a value
                    // matching no branch, submitting builds no request and shows no dialog.
                    findViewById<Button>(R.id.btn_updated_changes).setOnClickListener {
                        validateAndSubmit(comingFrom)
                    }
                }
            }
        }

        // These two listeners are attached even when no contract data was found.
        findViewById<TextView>(R.id.et_dob).setOnClickListener {
            openDatePicker(comingFrom)
        }
        findViewById<TextView>(R.id.tv_country_code).setOnClickListener {
            openCountryCodePicker()
        }
    }

    private fun validateAndSubmit(comingFrom: Any?) {
        // Checks run in the order name, email, birth date, mobile; the first failure shows a toast
        // and stops the submit.
        if (findViewById<EditText>(R.id.et_name).text.toString().trim().length == 0) {
            ToastUtils.show(this, "Please enter name")
        } else if (!StringUtils.isValidEmail(findViewById<EditText>(R.id.et_email).text.toString().trim(), false)) {
            ToastUtils.show(this, "Please enter a valid email")
        } else if (findViewById<TextView>(R.id.et_dob).text.toString().trim().length == 0 || findViewById<TextView>(R.id.et_dob).text.toString().trim().equals(resources.getString(R.string.date_of_birth), ignoreCase = true)) {
            ToastUtils.show(this, "Please enter date of birth")
        } else if (!CommonUtils.isValidLengthForCode(findViewById<EditText>(R.id.et_ph_no).text.toString().trim(), findViewById<TextView>(R.id.tv_country_code).text.toString())) {
            ToastUtils.show(this, "Please enter a valid mobile number")
        } else {
            // Starting at 0 with no request means an unmatched COMING_FROM falls into the else
            // branch below, which then shows nothing.
            var yearDiff = 0
            var request: String? = null

            if (comingFrom == "5052") {
                // An empty last-changed value counts as 1, so a first update goes straight to OTP.
                // Otherwise the value comes from getDaysUntil on the reformatted last-changed
                // date.
                yearDiff = if(contractData?.traveler1_LastChangedBy.isNullOrEmpty()) 1 else DateUtils2.getDaysUntil(DateUtils2.reformatDate(contractData?.traveler1_LastChangedBy, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy"),"MM-dd-yyyy");

                // After the member and contract ids, traveller 1 fills the first four slots (name,
                // phone, email, birth date) and the last four stay empty. The phone is the dial
                // code joined directly to the number, so +91 and 9876543210 give +919876543210.
                request = RequestPayloads.travellerDetailsParams(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getContractId(this),
                        findViewById<EditText>(R.id.et_name).text.toString().trim(),
                        findViewById<TextView>(R.id.tv_country_code).text.toString().trim() + ""
                                + findViewById<EditText>(R.id.et_ph_no).text.toString().trim(),
                        findViewById<EditText>(R.id.et_email).text.toString().trim(),
                        findViewById<TextView>(R.id.et_dob).text.toString().trim(),
                        "",
                        "",
                        "",
                        "").toString();
            } else if (comingFrom == "5053") {
                yearDiff = if(contractData?.traveler2_LastChangedBy.isNullOrEmpty()) 1 else DateUtils2.getDaysUntil(DateUtils2.reformatDate(contractData?.traveler2_LastChangedBy, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy"),"MM-dd-yyyy");

                // Mirror of the traveller 1 call: the first four traveller slots stay empty and
                // traveller 2's values fill the last four, in the same name, phone, email, birth
                // date order.
                request = RequestPayloads.travellerDetailsParams(
                        AppPreferences.getMemberId(this),
                        AppPreferences.getContractId(this),
                        "",
                        "",
                        "",
                        "",
                        findViewById<EditText>(R.id.et_name).text.toString().trim(),
                        findViewById<TextView>(R.id.tv_country_code).text.toString().trim() + ""
                                + findViewById<EditText>(R.id.et_ph_no).text.toString().trim(),
                        findViewById<EditText>(R.id.et_email).text.toString().trim(),
                        findViewById<TextView>(R.id.et_dob).text.toString().trim()).toString();
            }

            // Only a value of at least 1 together with a built request leads to OTP. The request
            // string goes to the OTP screen as api_request_model under event EFTD001.
            if (yearDiff >= 1 && request != null) {
                val intent = Intent(this, OTPMobileNumberActivity::class.java)
                intent.putExtra("event_id", "EFTD001")
                intent.putExtra("api_request_model", request)
                startActivityForResult(intent, requestCode)
            } else {
                if (comingFrom == "5052") {
                    // The dialog date is the last-changed date moved on one year, so a last change
                    // on 08-01-2023 reads 01-Aug-2024.
                    val formattedDate = DateUtils2.reformatDate(contractData?.traveler1_LastChangedBy, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")
                    val nextUpdatedDateForUser1 = formatNextUpdateDate(formattedDate)
                    CommonUtils.showTitledDialog("Dear Member, ", "Please note, You can update the user details after <b>" + nextUpdatedDateForUser1 + "</b>. The changes can be updated through the Mobile App or the Website under the 'Profile' section. Changes made will have to be confirmed by you using the OTP verification.", resources.getString(R.string.ok), this
                    ) { dialog: DialogInterface, which: Int -> dismissDialogUser1(dialog, which) }
                } else if (comingFrom == "5053") {
                    val formattedDate = DateUtils2.reformatDate(contractData?.traveler2_LastChangedBy, "M/d/yyyy hh:mm:ss a", "MM-dd-yyyy")
                    val nextUpdatedDateForUser2 = formatNextUpdateDate(formattedDate)
                    CommonUtils.showTitledDialog("Dear Member, ", "Please note, You can update the user details after <b>" + nextUpdatedDateForUser2 + "</b>. The changes can be updated through the Mobile App or the Website under the 'Profile' section. Changes made will have to be confirmed by you using the OTP verification.", resources.getString(R.string.ok), this
                    ) { dialog: DialogInterface, which: Int -> dismissDialogUser2(dialog, which) }
                }
            }
        }
    }

    /**
     * Both handlers only close the dialog, so the user stays on the form.
     */
    private fun dismissDialogUser1(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
    private fun dismissDialogUser2(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun openDatePicker(comingFrom: Any?) {
        val intent = Intent(this, DatePickerActvity::class.java)
        // The extra named CANDEL_CLICKED carries the current time in milliseconds. SELECTED_DATE
        // is added only when a stored birth date was loaded for that user.
        intent.putExtra("CANDEL_CLICKED", Calendar.getInstance().timeInMillis)
        if (comingFrom == "5052") {
            if (!StringUtils.isEmpty(dobUser1))
                intent.putExtra("SELECTED_DATE", dobUser1)
        } else if (comingFrom == "5053") {
            if (!StringUtils.isEmpty(dobUser2))
                intent.putExtra("SELECTED_DATE", dobUser2)
        }

        // Request code 35 must match the branch in onActivityResult that writes the chosen date
        // into et_dob.
        startActivityForResult(intent, 35)
    }

    private fun openCountryCodePicker() {
        // The 1 passed here is the positionFrom that onCountrySelected requires before it accepts
        // a selection.
        CountryPickerDialog(this, countryCode, 1)
    }

    private fun setupToolbar(strTitle: String) {
        val toolbar = findViewById<Toolbar>(R.id.tool_bar)
        // The toolbar is installed again on each call. Its back arrow arrives as android.R.id.home
        // and is handled in onOptionsItemSelected.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow)
            actionBar.setTitle(strTitle)
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
    }

    // Turns "MM-dd-yyyy" into "dd-Mon-(yyyy + 1)"
    private fun formatNextUpdateDate(dateString: String?): String {
        var newDate = ""
        // A null input gives an empty string, as does input that does not split into exactly three
        // parts.
        if (dateString == null) {
            return newDate
        }
        val arrayDate: List<String> = dateString.split("-")
        if (arrayDate.size == 3) {
            // This adds one to the year part (index 2 of "MM-dd-yyyy"), so
            // "03-15-2023" gives year 2024 and the result reads "15-March-2024". A part that is
            // not a number throws NumberFormatException.
            val nextYear = arrayDate[2].toInt() + 1
            val month = arrayDate[0].toInt()
            // A month outside 1 to 12 matches no case and leaves the result empty, so the dialog
            // would show an empty date.
            when (month) {
                1 -> newDate = arrayDate[1] + "-Jan-" + nextYear
                2 -> newDate = arrayDate[1] + "-Feb-" + nextYear
                3 -> newDate = arrayDate[1] + "-March-" + nextYear
                4 -> newDate = arrayDate[1] + "-Apr-" + nextYear
                5 -> newDate = arrayDate[1] + "-May-" + nextYear
                6 -> newDate = arrayDate[1] + "-Jun-" + nextYear
                7 -> newDate = arrayDate[1] + "-July-" + nextYear
                8 -> newDate = arrayDate[1] + "-Aug-" + nextYear
                9 -> newDate = arrayDate[1] + "-Sep-" + nextYear
                10 -> newDate = arrayDate[1] + "-Oct-" + nextYear
                11 -> newDate = arrayDate[1] + "-Nov-" + nextYear
                12 -> newDate = arrayDate[1] + "-Dec-" + nextYear
            }
        }
        return newDate
    }

    override fun getData(event: Int) {
        Logger.logVerbose("TAG", "getData")
    }

    override fun updateUi(success: Boolean, event: Int, o: Any?) {
        Logger.logVerbose("TAG", "updateUi")
        // Results that arrive after the activity is closing are dropped, as are those that
        // checkPasswordExpired rejects.
        if (isDestroyed || isFinishing) return
        if (!CommonUtils.checkPasswordExpired(success, o, this)) return
        success?.let {
            performRequestFinish()
        }
    }

    override fun onCountrySelected(country: CountryCode?, positionFrom: Int) {
        // Selections from any other positionFrom, or a null country, leave both the field and the
        // dial code shown unchanged.
        if (country != null && positionFrom == 1) {
            countryCode = country
            findViewById<TextView>(R.id.tv_country_code).text = countryCode!!.dial_code
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 35 expects the picker to return extras with OK_CLICKED. A cancelled picker
        // returns no data, and then the date shown stays as it was.
        if (requestCode == 35) {
            val bundle = data?.extras ?: return
            val okClicked = bundle.getString("OK_CLICKED")
            // If OK_CLICKED is missing, getString returns null and the field is cleared.
            // validateAndSubmit then treats the date as not entered.
            findViewById<TextView>(R.id.et_dob).text = okClicked
        } else if (requestCode == 1009) {
            // RESULT_OK from the OTP screen is passed on to this screen's caller. Any other result
            // still finishes this screen, just without setting a result.
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK)
            }
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auth_signatory_user_details)
        // Runs before setupScreen, so the picker opens on the country matching the dial code the
        // layout shows at start.
        countryCode = CountryCodes.findCountryByDialCode(findViewById<TextView>(R.id.tv_country_code).text.toString())
        setupScreen()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar back arrow acts like the system back button. Any other item is logged as an
        // error and passed to the superclass.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        Logger.logError("TAG", getString(R.string.wrong_case_selection))
        return super.onOptionsItemSelected(item)
    }
}
