package co.miderel.mahindraholidays.activities.zestlogin

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.activities.BookingDetailsActivity
import co.miderel.mahindraholidays.interfaces.ApiEndpoints
import co.miderel.mahindraholidays.models.SearchFTIBookingResponse
import co.miderel.mahindraholidays.utils.CommonUtils
import co.miderel.mahindraholidays.utils.EditTextWithBackPressEvent
import co.miderel.mahindraholidays.utils.RequestPayloads
import co.miderel.mahindraholidays.utils.VolleyErrorListener
import com.miderel.volley.ext.IEncryption
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted
import com.miderel.volley.ext.RequestManager
import core.common.ui.base.BaseActivity
import core.common.util.StringUtils
import core.common.utils.ToastUtils

@Suppress("DEPRECATION")
class ZestLoginActivity : BaseActivity() {

    private fun setupSubmitButton() {
        (findCachedView(ViewIds.zest_SubmitBtn) as Button?)!!.setOnClickListener { view -> onSubmitClicked(view) }
    }
    private val viewCache = mutableMapOf<Int, View?>()

    private fun validateAndSubmit() {
        // Trimmed, so input of only spaces counts as empty and shows the alert instead of calling
        // the API.
        if (StringUtils.isEmpty((findCachedView(ViewIds.zestCodeEt) as EditTextWithBackPressEvent?)!!.text
                .toString().trim())
        ) {
            CommonUtils.showAlertDialog(
                getString(R.string.please_enter_cv),
                resources.getString(R.string.ok),
                this@ZestLoginActivity
            )
            return
        }
        // Checked only after the code field passes, so at most one alert shows per tap.
        if (StringUtils.isEmpty((findCachedView(ViewIds.memberShip_Id) as EditTextWithBackPressEvent?)!!.text
                .toString().trim())
        ) {
            CommonUtils.showAlertDialog(
                getString(R.string.please_memberShipId),
                resources.getString(R.string.ok),
                this@ZestLoginActivity
            )
            return
        }
        // 177 is the request code that callApi and onApiResponse both switch on; all three must
        // match.
        callApi(177)
    }

    private fun onSubmitClicked(view: View) {
        this@ZestLoginActivity.validateAndSubmit()
    }

    override fun callApi(requestCode: Int) {
        // Shown for every request code, but hidden only in onApiResponse's 177 branch.
        showProgress("")
        when (requestCode) {
            177 -> {
                // The same timestamp goes into both the headers and the payload, so it is read
                // once here.
                val mTimeStamp = System.currentTimeMillis().toString()
                val jsonObjectRequest = JsonObjectRequestAESEncrypted(
                    ApiEndpoints.GET_FTI_BOKINGS,
                    RequestPayloads.getRequestHeaders(mTimeStamp, this),
                    RequestPayloads.buildFtiBookingRequest(
                        (findCachedView(ViewIds.zestCodeEt) as EditTextWithBackPressEvent?)!!.text
                            .toString(),
                        "",
                        mTimeStamp,
                        (findCachedView(ViewIds.memberShip_Id) as EditTextWithBackPressEvent?)!!.text
                            .toString()
                    ).toString(),
                    SearchFTIBookingResponse::class.java,
                    VolleyErrorListener(this@ZestLoginActivity, 177),
                    object : IEncryption<SearchFTIBookingResponse?> {

                        override fun deliverResponseDecrypted(t: SearchFTIBookingResponse?) {

                            // Always reported as success; failures reach the activity through
                            // VolleyErrorListener with the same code.
                            onApiResponse(
                                true,
                                177,
                                t
                            )
                        }

                    }
                )
                RequestManager.addRequest(jsonObjectRequest)
            }
        }
    }

    override fun onApiResponse(
        isSuccess: Boolean,
        requestCode: Int,
        result: Any?
    ) {
        if (requestCode == 177) {
            if (isSuccess) {
                // A null result with isSuccess true shows nothing, but still falls through to
                // hideProgress.
                if (result != null) {
                    val response = result as SearchFTIBookingResponse
                    response.searchFITBooking
                    // Compared case-insensitively against the localized success string, so a
                    // translated resource changes what counts as success.
                    if (response.responseMessage.equals(getString(R.string.success), true)) {
                        val intent =
                            Intent(this@ZestLoginActivity, BookingDetailsActivity::class.java)
                        intent.putExtra(
                            "Is coming from pre check in",
                            true
                        )
                        intent.putExtra("Pre Check In Details", response)
                        intent.putExtra("isComingFromZestlogin", true)
                        // Fields are cleared after launching the next screen so returning here
                        // starts with an empty form.
                        startActivity(intent)
                        (findCachedView(ViewIds.zestCodeEt) as EditTextWithBackPressEvent?)!!.setText("")
                        (findCachedView(ViewIds.memberShip_Id) as EditTextWithBackPressEvent?)!!.setText(
                            ""
                        )
                        (findCachedView(ViewIds.zestCodeEt) as EditTextWithBackPressEvent?)!!.requestFocus()
                    } else {
                        ToastUtils.showToast(
                            this@ZestLoginActivity,
                            response.responseMessage ?: getString(
                                R.string.no_data_available
                            )
                        )
                    }
                }
            } else {
                ToastUtils.showToast(
                    this@ZestLoginActivity,
                    resources.getString(R.string.server_error_from_api)
                )
            }
            // Runs for both success and failure of request 177, so the spinner always clears for
            // that code.
            hideProgress()
        }
    }

    fun setupToolbar() {
        setSupportActionBar(findViewById<View>(R.id.tool_bar) as Toolbar)
        if (supportActionBar != null) {
            supportActionBar?.w(R.drawable.back_arrow)
            supportActionBar!!.B(getString(R.string.precheckIn))
            supportActionBar!!.t(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zest_login)
        setupToolbar()
        setupSubmitButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Caches only non-null lookups; a missing view is looked up again on every call.
     */
    fun findCachedView(viewId: Int): View? {
        val cachedView = viewCache[viewId]
        if (cachedView != null) {
            return cachedView
        }
        val actualView = findViewById<View?>(viewId)
        return if (actualView != null) {
            viewCache[viewId] = actualView
            actualView
        } else {
            null
        }
    }
}
