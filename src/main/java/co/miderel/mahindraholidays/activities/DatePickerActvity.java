/*
 * Lets the user pick a date and returns it to the caller as formatted text through setResult.
 * readExtras uses the launch extras to set date limits, the output pattern, the starting date and
 * values that are only passed back. The OK button formats the picked date and echoes those values
 * under the same keys. Cancel finishes without setting a result, so the caller sees
 * RESULT_CANCELED. Screen analytics are logged on resume and on pause.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickerActvity extends FragmentActivity
        implements View.OnClickListener {

    /**
     * Date picker
     */
    private DatePicker datePicker;

    /**
     * Date format
     */
    private String dateFormat = "MM-dd-yyyy";

    /**
     * These values are passed in by the caller only to be returned with the result. child_pos is
     * returned only when childProfile is true, and the check-in values only when isPreCheckin is
     * true.
     */
    private boolean childProfile;
    private int childPos;
    private boolean isPreCheckin;
    private int dateSelectType;
    private int checkInPosition;
    private String travelerName;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.datepicker_custom_layout);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenAnalytics.logScreenDatePicker(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenAnalytics.logScreenDatePicker(this, false);
    }

    /**
     * initialize and assign views/layouts
     */
    private void initViews() {
        // ok and cancel button
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        // date picker
        datePicker = (DatePicker) findViewById(R.id.datePicker);

        // set date picker minimum date to 01-01-1900
        datePicker.setMinDate(DateUtils2.getMillis("01-01-1900", "MM-dd-yyyy"));

        // read params from extras
        readExtras();
    }
  
    /**
     * read parameters from intent
     */
    private void readExtras() {
        // The launching intent must carry extras, since containsKey is called on this bundle
        // without a null check. Limits read here are applied after the fixed minimum set in
        // initViews, so a "min_date" extra replaces it.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("CANDEL_CLICKED")) {
            if (extras.containsKey("mmddyyyy_format"))
                dateFormat = "dd-MM-yyyy";

            long milis = getIntent().getExtras().getLong("CANDEL_CLICKED");
            // "CANDEL_CLICKED" holds the latest selectable date in epoch milliseconds.
            datePicker.setMaxDate(milis);
        }

        if (extras.containsKey("min_date")) {

            long milis = getIntent().getExtras().getLong("min_date");
            datePicker.setMinDate(milis);
        }
            // Read after the "mmddyyyy_format" switch, so an explicit "format" always wins.
            if (extras.containsKey("format"))
            dateFormat = getIntent().getExtras().getString("format");
        if (extras.containsKey("isChildProfile")) {
            childProfile = getIntent().getExtras().getBoolean("isChildProfile");
        }
        if (extras.containsKey("child_pos")) {
            childPos = getIntent().getExtras().getInt("child_pos");
        }
        if(extras.containsKey("date_select_type")) {
            dateSelectType = getIntent().getExtras().getInt("date_select_type");
        }
        if(extras.containsKey("is_pre_checkin")) {
            isPreCheckin = getIntent().getExtras().getBoolean("is_pre_checkin");
        }
        if(extras.containsKey("checkInPOstion")) {
            checkInPosition = getIntent().getExtras().getInt("checkInPOstion");
        }
        if(extras.containsKey("TRAVELER_NAME")) {
            // travelerName stays null when the key is absent and is then returned as null.
            travelerName = getIntent().getExtras().getString("TRAVELER_NAME", "");
        }
        if(extras.containsKey("SELECTED_DATE")) {
            String date = getIntent().getExtras().getString("SELECTED_DATE");
            Calendar cal= Calendar.getInstance();
            // SELECTED_DATE is always parsed as MM-dd-yyyy, whatever the output pattern.
            Date date1 = DateUtils2.parseDate("MM-dd-yyyy", date);
            cal.setTime(date1);
            // Calendar months are 0-based, as DatePicker.updateDate expects, so the month passes
            // through without adjustment.
            datePicker.updateDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                // read day, month, and year from date picker
                int day = datePicker.getDayOfMonth();
                // DatePicker months are 0-based, matching Calendar.set below, so no adjustment is
                // needed. The time of day from Calendar.getInstance is kept but does not appear in
                // a date-only pattern.
                int month = datePicker.getMonth();
                int year = datePicker.getYear();
                // format date as per expected format
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                // notify parent that date is selected.
                String formatedDate = sdf.format(calendar.getTime());
                Intent returnIntent = new Intent();
                // The formatted date goes back under "OK_CLICKED", and TRAVELER_NAME is echoed
                // even when it is null.
                returnIntent.putExtra("OK_CLICKED", formatedDate);
                returnIntent.putExtra("TRAVELER_NAME", travelerName);
                if(childProfile) {
                    returnIntent.putExtra("child_pos", childPos);
                }
                if(isPreCheckin) {
                    returnIntent.putExtra("checkInPOstion", checkInPosition);
                    returnIntent.putExtra("date_select_type", dateSelectType);
                }
                setResult(RESULT_OK, returnIntent);

                // finish activity
                finish();
                break;
            default:
                Logger.logError("Date Picker", getString(R.string.wrong_case_selection));
        }
    }
}
