/*
 * Lets the user pick an auto-debit method and returns the choice to the caller through setResult
 * on the same intent that started the screen. Boolean extras read in onCreate decide which cards
 * and rows are shown, and the stored remote config decides whether both e-mandate rows or only one
 * appear. Each click writes an integer "typeSelected" and, for gateway choices outside ASF mode, a
 * "PAYMENT_GATEWAY" string, then finishes.
 */
package co.miderel.mahindraholidays.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import core.common.ui.base.BaseActivity
import co.miderel.mahindraholidays.R
import co.miderel.mahindraholidays.ViewIds
import co.miderel.mahindraholidays.utils.AppPreferences

class EmiAutoDebitOptionScreen : BaseActivity() {
    /**
     * Together with isNach and isEmiFlow, decides whether the e-NACH card is hidden.
     */
    var isComingFromEmi: Boolean = false
    var isNach: Boolean = false
    /**
     * ASF mode hides the card and UPI options and makes every gateway choice return typeSelected
     * 2.
     */
    var isAsf: Boolean = false
    var isCcsi: Boolean = false
    var isEmiFlow: Boolean = false
    var isUpiEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_auto_debit_option)
        setupToolbar()
        intent?.let {
            isComingFromEmi = it.getBooleanExtra("isComingFromEmi", false)
            isNach = it.getBooleanExtra("is_nach", false)
            isAsf = it.getBooleanExtra("is_asf", false)
            isCcsi = it.getBooleanExtra("is_ccsi", false)
            isEmiFlow = it.getBooleanExtra("IS EMI FLOW", false)
            isUpiEnabled = it.getBooleanExtra("is_upi_option_enable", false)
        }
        // The card option only appears when "is_ccsi" is true; ASF mode hides it again below.
        if(!isCcsi){
            findViewById<CardView>(ViewIds.cc)?.visibility = View.GONE
        }
        // E.g. isComingFromEmi true with isNach false, or any call with "IS EMI FLOW" true, hides
        // the e-NACH card and sets no e-NACH listener.
        if ((isComingFromEmi && !isNach) || isEmiFlow) {
            findViewById<CardView>(ViewIds.e_nach)?.visibility = View.GONE
        } else {
            if (isAsf) {
                findViewById<CardView>(ViewIds.cc)?.visibility = View.GONE
                // In ASF mode the whole card is the tap target and returns an empty gateway, which
                // finishWithGateway drops anyway.
                findViewById<CardView>(ViewIds.e_nach)?.setOnClickListener {
                    finishWithGateway("")
                }
                findViewById<LinearLayout>(ViewIds.ll_payu_enach)?.visibility = View.GONE
                findViewById<LinearLayout>(ViewIds.ll_icici_enach)?.visibility = View.GONE
                findViewById<AppCompatImageView>(ViewIds.more_auto_debit)?.visibility = View.VISIBLE

            } else {
                // Missing preferences or a missing flag count as false, which shows both gateway
                // rows.
                val models = AppPreferences.getBaseUrlKeys(this)
                val iciciEnachIciciOptionAvailable =
                    models?.data?.appConstants?.emiEnachIciciOptionAvailable == true
                if (iciciEnachIciciOptionAvailable) {
                    findViewById<LinearLayout>(ViewIds.ll_payu_enach)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_icici_enach)?.visibility = View.GONE
                    findViewById<AppCompatImageView>(ViewIds.more_auto_debit)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(ViewIds.ll_payu_enach)?.setOnClickListener {
                        finishWithGateway("PAYU")
                    }

                } else {
                    findViewById<LinearLayout>(ViewIds.ll_payu_enach)?.visibility = View.VISIBLE
                    findViewById<LinearLayout>(ViewIds.ll_icici_enach)?.visibility = View.VISIBLE
                    findViewById<AppCompatImageView>(ViewIds.more_auto_debit)?.visibility =
                        View.GONE
                    findViewById<LinearLayout>(ViewIds.ll_payu_enach)?.setOnClickListener {
                        finishWithGateway("PAYU")
                    }
                    findViewById<LinearLayout>(ViewIds.ll_icici_enach)?.setOnClickListener {
                        finishWithGateway("ICICI")
                    }
                }

            }
        }

        // UPI is offered only when "is_upi_option_enable" is true and ASF mode is off.
        if(!isAsf && isUpiEnabled){
            findViewById<CardView>(ViewIds.upi)?.visibility = View.VISIBLE
        }else{
            findViewById<CardView>(ViewIds.upi)?.visibility = View.GONE
        }

        // Set even when the card is hidden; a GONE view cannot be tapped, so it has no effect
        // then.
        findViewById<CardView>(ViewIds.upi)?.setOnClickListener {
            finishWithGateway("UPI")
        }

        findViewById<CardView>(ViewIds.cc)?.setOnClickListener {
            val intent = intent
            // Card choice returns typeSelected 1 with no gateway string.
            intent.putExtra("typeSelected", 1)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

    }

    /**
     * Reuses the launching intent, so the caller gets back its own extras plus the result keys;
     * e.g. "UPI" outside ASF mode gives typeSelected 0 and PAYMENT_GATEWAY "UPI".
     */
    private fun finishWithGateway(str:String){
        val intent = intent
        if (isAsf) {
            intent.putExtra("typeSelected", 2)
        } else {
            intent.putExtra("PAYMENT_GATEWAY", str)
            intent.putExtra("typeSelected", 0)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun setupToolbar() {

        val toolbar = findViewById<Toolbar>(R.id.include)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setTitle("Auto-Debit Option")
        actionBar?.setHomeAsUpIndicator(R.drawable.back_arrow)
        actionBar?.setDisplayHomeAsUpEnabled(true)

    }

    /**
     * Back and the up arrow finish without setResult, so the caller sees RESULT_CANCELED and no
     * selection.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onAction(code: Int) {
    }

    override fun onResult(flag: Boolean, index: Int, value: Any?) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
            else -> Log.e("", getString(R.string.wrong_case_selection))
        }
        return super.onOptionsItemSelected(item)
    }
}
