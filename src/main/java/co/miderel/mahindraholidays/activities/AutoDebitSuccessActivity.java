/*
 * Builds a result screen through data binding from the intent extras alone, with no network call.
 * The title, the plan list and the due amount all come from extras, with a default title and a
 * hidden due row when they are missing. Every way out sets RESULT_OK, so the caller cannot tell
 * OK, close and back apart.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.ActivatedMortgageAdapter;
import co.miderel.mahindraholidays.databinding.ActivityAutoDebitSuccessBinding;
import co.miderel.mahindraholidays.models.manageplanlist.SelectedMortgagePlan;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Result of an auto-debit request: the activated (or deactivated) plans and, when EMI or ASF is
 * still due, the amount to pay. Opened by ActivityMangePlanList, CMWebBrowserActivity (mandate
 * redirect) and PaymentSuccessActivity; OK or close returns RESULT_OK so the calling chain closes.
 */
public class AutoDebitSuccessActivity extends BaseActivity implements View.OnClickListener {

    private final String logTag = AutoDebitSuccessActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAutoDebitSuccessBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_auto_debit_success);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();

        // is_asf drives the binding's layout state and decides which due-amount key is read.
        boolean isAsf = extras.getBoolean("is_asf", false);
        binding.setAsf(isAsf);

        String message = extras.getString("deactivateMessage");
        binding.tvTitle.setText(!StringUtils.isEmpty(message) ? message : getString(R.string.account_auto_debit_success));

        // The plans are read as a parcelable list under this key and handed to the adapter as they
        // are.
        ArrayList<SelectedMortgagePlan> plans = extras.getParcelableArrayList("selectedeMortgageList");
        binding.rvActivatedMortgages.setLayoutManager(new LinearLayoutManager(this));
        binding.rvActivatedMortgages.setAdapter(new ActivatedMortgageAdapter(plans, this));

        // dueAmount comes as an int from the plan list and as a String from the payment result.
        double due = parseAmount(isAsf && extras.containsKey("AsfdueAmount") ? extras.get("AsfdueAmount") : extras.get("dueAmount"));
        // With is_asf set and an AsfdueAmount key present, that value is used; otherwise dueAmount
        // is. An int 2500 shows as 2500.00, while a missing value, zero or non-numeric text hides
        // the due row.
        if (due > 0) {
            binding.tvEmiAmount.setText(CommonUtils.formatTwoDecimals(due));
            binding.groupDue.setVisibility(View.VISIBLE);
        } else {
            binding.groupDue.setVisibility(View.GONE);
        }

        binding.tvOk.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
    }

    /**
     * Going through String.valueOf lets int, double and String extras all parse the same way; null
     * and bad text give 0.
     */
    private double parseAmount(Object value) {
        if (value == null) {
            return 0;
        }
        try {
            return Double.parseDouble(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            Logger.logError(logTag, e.toString());
            return 0;
        }
    }

    @Override
    public void onClick(View v) {
        // OK and close both give the same result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed finishes the activity, so the caller still receives
        // RESULT_OK.
        setResult(RESULT_OK);
        super.onBackPressed();
    }
}
