/*
 * Offers the plans that can be enrolled in EMI auto-debit and sends the chosen one on to the
 * option screen. Plans come from a serialized intent extra and are filtered to those that are not
 * isAsf, not yet activated and have no overdue EMIs. If none remain, the screen returns RESULT_OK
 * at once. Stored app constants decide whether the NACH and CCSI paths are allowed. Taps on a row
 * set selectedPosition and selectedPlan, and Activate Now needs both the terms checkbox and a
 * selection. The option screen's result, under request code 122, is passed back to the caller with
 * the plan's mortgage id.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.PlanEmiAdapter;
import co.miderel.mahindraholidays.databinding.ActivityManagePlanListEmiBinding;
import co.miderel.mahindraholidays.interfaces.CreditCardActionListener;
import co.miderel.mahindraholidays.models.manageplanlist.AutoDebitOptionsModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;

import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.util.StringUtils;

import java.util.ArrayList;

public class ActivityManagePlanListEmi extends BaseActivity implements View.OnClickListener, CreditCardActionListener {
    private static final String TAG = ActivityManagePlanListEmi.class.getSimpleName();
    /**
     * Filtered plans; their indices match the adapter rows and planSelections.
     */
    ArrayList<AutoDebitOptionsModel.PlanDetails> plans;
    /**
     * One false entry per kept plan, handed to the adapter alongside plans.
     */
    private ArrayList<Boolean> planSelections;
    private PlanEmiAdapter adapter;
    private ActivityManagePlanListEmiBinding binding;
    /**
     * -1 means no row has been tapped yet.
     */
    private int selectedPosition = -1;
    /**
     * Recomputed from the chosen plan in proceedToNextScreen each time.
     */
    private Boolean isNach = false;
    private AutoDebitOptionsModel autoDebitOptions;
    private AutoDebitOptionsModel.PlanDetails selectedPlan;
    /**
     * Both default to true and are overwritten in onCreate only when stored base URL keys exist.
     */
    private boolean ccsiAllowed = true;
    private boolean nachAllowed = true;
    /**
     * Shown in a dialog when the path the plan needs is not allowed; stays empty if the config
     * gives none.
     */
    private String disableMessage = "";

    /**
     * Needs autoDebitOptions and binding, so onCreate calls it last.
     */
    private void setupPlanList() {
        plans = new ArrayList();
        planSelections = new ArrayList();
        for (AutoDebitOptionsModel.PlanDetails plan : autoDebitOptions.data.plansData) {
            // Parsing as a double lets both "0" and "0.0" pass; a plan with isActivated 1 or
            // overDueEmiCount "2" is dropped.
            if (!plan.isAsf && plan.isActivated == 0 && Double.parseDouble(plan.overDueEmiCount) == 0.0d) {
                plans.add(plan);
                planSelections.add(false);
            }
        }
        if (plans.size() == 0) {
            // selectedPlan is still null here, so proceedToNextScreen just finishes with
            // RESULT_OK.
            proceedToNextScreen();
            return;
        }
        adapter = new PlanEmiAdapter(this, plans, planSelections);
        adapter.setListener(this);
        binding.rvPlans.setAdapter(adapter);
    }

    private void setupToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.tool_bar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getResources().getString(R.string.credit_card_auto_debit));
            supportActionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void proceedToNextScreen() {
        if (selectedPlan != null) {
            // NACH is picked only with no stax difference and more than one future EMI: diff 0
            // with futureEmiCount "3" gives true, and "1" gives false.
            isNach =selectedPlan.diff_stax_paid == 0.0d && Integer.parseInt(selectedPlan.futureEmiCount) > 1;
            // With NACH allowed, the flow is blocked only when the plan needs CCSI and CCSI is
            // off; with NACH off, CCSI is forced if allowed, otherwise blocked.
            if (nachAllowed) {
                if (!isNach && !ccsiAllowed) {
                    CommonUtils.showSingleButtonDialog(disableMessage, getString(R.string.ok), this);
                    return;
                }
            } else if (ccsiAllowed) {
                isNach = false;
            } else {
                CommonUtils.showSingleButtonDialog(disableMessage, getString(R.string.ok), this);
                return;
            }
            Intent intent = new Intent(ActivityManagePlanListEmi.this, EmiAutoDebitOptionScreen.class);
            intent.putExtra("is_nach", isNach);
            intent.putExtra("is_ccsi", ccsiAllowed);
            intent.putExtra("IS EMI FLOW", true);
            intent.putExtra("isComingFromEmi", true);
            // The result arrives in onActivityResult under code 122.
            startActivityForResult(intent, 122);
            return;
        }
        // No selection means an empty RESULT_OK, the same as skipping.
        Intent returnIntent = new Intent();
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    /**
     * These adapter callbacks have no effect on this screen.
     */
    @Override
    public void onChangeCreditCardClicked(int position) {
    }

    @Override
    public void onDeactivateClicked(int position) {
    }

    @Override
    public void OnActivateNowClicked(int position) {
        // The placeholder is always replaced below, by the tapped plan or by null.
        selectedPlan = new AutoDebitOptionsModel.PlanDetails();
        // Selection works like a radio button. The previous choice is cleared, and tapping the
        // same row again toggles it, which can clear the selection.
        if (selectedPosition != -1) {
            plans.get(selectedPosition).isSelected = selectedPosition == position && !plans.get(selectedPosition).isSelected;
        }
        if (selectedPosition != position) {
            // Example: with row 2 selected, tapping row 5 clears row 2 above and sets row 5 here;
            // tapping row 5 again clears it above and skips this step.
            plans.get(position).isSelected = !plans.get(position).isSelected;
        }
        if (plans.get(position).isSelected) {
            selectedPlan = plans.get(position);
        } else {
            selectedPlan = null;
        }
        // Stored even when the row was just deselected; clearing it again on the next tap is
        // harmless.
        selectedPosition = position;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnInfoIconOnClicked(int position) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the option screen's result is handled.
        if (requestCode != 122) {
            return;
        }
        if (resultCode == RESULT_OK) {
            Intent returnIntent = new Intent();
            // selectedPlan is the plan that was active when the option screen was opened.
            returnIntent.putExtra("selectedeMortgage", selectedPlan.mortgageId);
            // The result is set and the screen closes only when data came back; typeSelected
            // defaults to -1 if it is absent.
            if (data != null) {
                returnIntent.putExtra("typeSelected", data.getIntExtra("typeSelected", -1));
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        } else if (resultCode != RESULT_CANCELED) {
            Logger.logDebug(TAG, "Wrong case selection");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvActivateNow) {
            // Checks the terms first, then the selection, so an unchecked box is reported even
            // with no plan chosen.
            if (!binding.cbTerms.isChecked()) {
                Snackbar.make(binding.rootLayout, getString(R.string.acceptTermsCondtion), Snackbar.LENGTH_SHORT).show();
            } else if (selectedPlan == null) {
                Snackbar.make(binding.rootLayout, getString(R.string.select_one_plan_to_continue), Snackbar.LENGTH_SHORT).show();
            } else {
                proceedToNextScreen();
            }
        } else if (id != R.id.tvSkip) {
            Logger.logDebug(TAG, "Wrong case selection");
        } else {
            // Skip returns OK with no extras, the same as having no eligible plans.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * No network calls are made here; all data arrives through the intent.
     */
    @Override
    public void requestData(int requestType) {
    }

    @Override
    public void handleResponse(boolean isSuccess, int requestType, Object obj) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != android.R.id.home) {
            Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
            return super.onOptionsItemSelected(item);
        }
        // Finishing without setResult gives the caller RESULT_CANCELED.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setupPlanList uses binding.rvPlans.
        binding = (ActivityManagePlanListEmiBinding) DataBindingUtil.setContentView(this, R.layout.activity_manage_plan_list_emi);
        setupToolbar();
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if there is no intent.
            autoDebitOptions = (AutoDebitOptionsModel) intent.getSerializableExtra("autoDebitOptionsData");
        }
        SpannableString tncSpan = new SpannableString(getResources().getString(R.string.read_terms_conditions));
        // The clickable range covers the terms and conditions link text
        tncSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityManagePlanListEmi.this.startActivity(new Intent(ActivityManagePlanListEmi.this, TermsAndConditionActivity.class));
            }
        }, 27, 46, 33);
        binding.tvTerms.setText(tncSpan);
        // Without LinkMovementMethod the clickable span would not get taps.
        binding.tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        binding.tvSkip.setOnClickListener(this);
        binding.tvActivateNow.setOnClickListener(this);
        if (AppPreferences.getBaseUrlKeys(this) != null) {
            // A path counts as allowed only when its disabled flag is exactly "0".
            ccsiAllowed = AppPreferences.getBaseUrlKeys(this).data.appConstants.getCcsiEMIDisabled().equals("0");
            nachAllowed = AppPreferences.getBaseUrlKeys(this).data.appConstants.getNachEMIDisabled().equals("0");
            if (!StringUtils.isNullOrEmpty(AppPreferences.getBaseUrlKeys(this).data.appConstants.getEmiAutoDebitDisableMessage())) {
                disableMessage = AppPreferences.getBaseUrlKeys(this).data.appConstants.getEmiAutoDebitDisableMessage();
            }
        }
        // May finish the screen immediately when no plan qualifies.
        setupPlanList();
    }
}
