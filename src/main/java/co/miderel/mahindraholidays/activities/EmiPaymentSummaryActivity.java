/*
 * Works out what an EMI payment will cost, shows it, and passes it on. onCreate reads the amounts
 * from the intent extras, computes the net amount into a field, shows each amount through
 * setAmount and lists the waiver offer titles. onClick forwards every incoming extra, plus the net
 * amount, the arrear discount and the EMI flow marker, to EmiTermsAndCondition. It therefore
 * depends on onCreate having set netAmount and serviceTaxMin first.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.EmiCollectionOffersModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;

/**
 * EMI payment summary opened by EMIActivity: the selected instalments, the interest and
 * foreclosure discount taken off, the GST arrears and their offer, and the net amount. Pay goes on
 * to the payment terms (EmiTermsAndCondition), which requests the payment page for the net amount.
 */
public class EmiPaymentSummaryActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = EmiPaymentSummaryActivity.class.getSimpleName();

    /**
     * Net payable, computed once in onCreate and forwarded by onClick as KEY_NET_AMOUNT.
     */
    private double netAmount;
    /**
     * Arrear discount read in onCreate; it is subtracted from the net amount and forwarded as
     * mArrearDiscount.
     */
    private double serviceTaxMin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi_payment_summary);
        setupToolbar();
        // An intent without extras gets an empty Bundle, so every amount below reads as 0.0.
        Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        double emiAmount = bundle.getDouble("emi_amount");
        double interest = bundle.getDouble("KEY_PROPORTIONATE_INTEREST");
        double discount = bundle.getDouble("KEY_DISCOUNT");
        double serviceTax = bundle.getDouble("KEY_SERVICE_TAX");
        serviceTaxMin = bundle.getDouble("SERVICE_TAX_MIN");
        // Worked example: EMI 10000, interest 500, discount 200, tax 1800 and tax minimum 300 give
        // 10000 - 500 - 200 + 1800 - 300 = 10800.
        netAmount = emiAmount - interest - discount + serviceTax - serviceTaxMin;
        Logger.logVerbose(logTag, "net amount " + netAmount);

        // The EMI and total rows always show; the other rows hide when their amount is exactly 0.
        setAmount(R.id.tvEmiAmount, R.id.llEmiAmount, emiAmount, true);
        setAmount(R.id.tvInterest, R.id.llInterest, interest, interest != 0);
        setAmount(R.id.tvDiscount, R.id.llDiscount, discount, discount != 0);
        setAmount(R.id.tvServiceTax, R.id.llServiceTax, serviceTax, serviceTax != 0);
        setAmount(R.id.tvServiceTaxDiscount, R.id.llServiceTaxDiscount, serviceTaxMin, serviceTaxMin != 0);
        setAmount(R.id.tvTotalAmount, R.id.llTotal, netAmount, true);

        TextView offersText = findViewById(R.id.tvOffers);
        EmiCollectionOffersModel offers = (EmiCollectionOffersModel) bundle.getSerializable("EMI_OFFER_MODEL");
        // Each waiver title goes on its own line, and the trim below drops the final line break.
        StringBuilder offerTitles = new StringBuilder();
        if (offers != null && offers.getOffers() != null && offers.getOffers().getWaiver() != null) {
            for (EmiCollectionOffersModel.WaiverItem waiver : offers.getOffers().getWaiver()) {
                offerTitles.append(waiver.getOfferTitle()).append("\n");
            }
        }
        offersText.setText(offerTitles.toString().trim());
        // The offers view is hidden when no waiver titles were appended.
        offersText.setVisibility(offerTitles.length() > 0 ? View.VISIBLE : View.GONE);

        findViewById(R.id.btnPay).setOnClickListener(this);
    }

    /**
     * The amount is written with two decimals even when its row is being hidden.
     */
    private void setAmount(int textId, int rowId, double amount, boolean visible) {
        ((TextView) findViewById(textId)).setText(CommonUtils.formatTwoDecimals(amount));
        findViewById(rowId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPay) {
            // The same extras that fed onCreate are reused, so the next screen gets the original
            // amounts and the offer model as well.
            Bundle bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            // The next screen reads these keys: the net amount to pay, the arrear discount and the
            // EMI flow marker.
            bundle.putDouble("KEY_NET_AMOUNT", netAmount);
            bundle.putDouble("mArrearDiscount", serviceTaxMin);
            bundle.putString("COMING_FROM", getString(R.string.EMI_DST_FLOW));
            Intent intent = new Intent(this, EmiTermsAndCondition.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.account_payment_summary));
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
