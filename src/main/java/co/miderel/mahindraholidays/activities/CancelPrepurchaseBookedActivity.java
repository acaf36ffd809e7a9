/*
 * Confirms a finished cancellation: onCreate fills the cancelled-CV string with the CV_NUMBER
 * extra, and the done button only finishes the screen. Nothing is loaded or sent from here.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.widget.TextView;

import co.miderel.mahindraholidays.R;

import core.common.ui.base.BaseActivity;

/**
 * Shown once the pre-booked activities of a booking are cancelled (request 157 of the bookings
 * tab or the home screen succeeded): the booking's CV number ("CV_NUMBER") and a done button.
 */
public class CancelPrepurchaseBookedActivity extends BaseActivity {

    @Override
    public void getData(int caseNumber) {

    }

    @Override
    public void updateUi(boolean isSuccess, int caseNumber, Object object) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_prepurchase_booked);
        // A missing extra is swapped for an empty string before formatting, so the message never
        // reads "null".
        String cvNumber = getIntent().getStringExtra("CV_NUMBER");
        ((TextView) findViewById(R.id.tv_cv_number)).setText(getString(R.string.prepurchase_cancelled_cv, cvNumber == null ? "" : cvNumber));
        findViewById(R.id.btn_done).setOnClickListener(v -> finish());
    }
}
