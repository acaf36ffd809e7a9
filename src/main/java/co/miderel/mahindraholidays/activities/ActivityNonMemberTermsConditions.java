package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.Logger;
import core.common.ui.base.BaseActivity;

/**
 * Terms and conditions text behind the T&C links of the join-the-club form, the booking, cancel
 * and pre-purchase summaries. It makes no service call.
 */
public class ActivityNonMemberTermsConditions extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_member_terms_conditions);
        setupToolbar();
        TextView termsText = (TextView) findViewById(R.id.tvTermsConditions);
        termsText.setText(R.string.non_member_terms_conditions_text);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setTitle(R.string.termsConditions);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        Logger.logError("", getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }
}
