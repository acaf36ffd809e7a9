/*
 * Collects the details of one direct dependent of the signed-in member (father, mother, spouse or
 * a child) during a booking, sends them to the server, and then moves on to the next booking
 * screen. Each resume requests the member's profile as task 27; updateUi stores it in profile,
 * builds the relation popup and relabels its child entries from the profile's children. Picking a
 * relation rebuilds the rows of mainLayout and prefills them from profile, locking each field the
 * profile already fills. Continue runs validateAndContinue, which ends in task 86. On success,
 * updateUi opens guest details, the circuit booking summary or the booking summary, passing along
 * the booking extras that onCreate read.
 */
package co.miderel.mahindraholidays.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.booking.BookingSummaryActivity;
import co.miderel.mahindraholidays.activities.booking.CircuitBookingSummaryActivity;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.BookingConfirmationRequestModel;
import co.miderel.mahindraholidays.models.BookingWaitListRequestModel;
import co.miderel.mahindraholidays.models.ChildrenDetails;
import co.miderel.mahindraholidays.models.GetMyProfileModel;
import co.miderel.mahindraholidays.utils.ApplicationClass;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;
import co.miderel.mahindraholidays.utils.analytics.ScreenAnalytics;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.AppPreferences;

import com.miderel.model.BaseModelCM;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;
import com.google.android.material.snackbar.Snackbar;

import core.common.ui.base.BaseActivity;
import core.common.utils.NetworkUtils;
import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * One onClick method handles the relation row, both date rows and the continue button by switching
 * on the view id, so each row only needs setOnClickListener(this) in initViews to take part.
 */
public class DirectDependentActivity extends BaseActivity implements View.OnClickListener {
    private final String logTag = DirectDependentActivity.class.getSimpleName();

    private View rootView;
    private LinearLayout mainLayout;
    private EditText nameEdit, mobileEdit, emailEdit;
    private TextView dobText, relationText, anniversaryText;
    private GetMyProfileModel profile;
    private PopupWindow relationPopup;
    private Bundle intentExtras;
    private ImageView userIcon, dobIcon, mobileIcon, emailIcon, anniversaryIcon, relationIcon;
    /**
     * Set to the label picked in the relation popup. For child relations, requestData overwrites
     * it in place with the update-procedure string. After that it no longer equals any "Child N"
     * label, so a second submit without a new pick sends that string unchanged.
     */
    private String relationName = "";
    /**
     * Kept as fields because initRelationPopup detaches these rows from mainLayout and adds a
     * subset back in a per-relation order. A detached row is reachable only through these
     * references.
     */
    private View dobRow, anniversaryRow, mobileRow, emailRow, accountTextRow, continueButton, relationAnchor;
    /**
     * Copied from the profile by fillChildDetails and fillSpouseDetails, and only sent in the
     * child and spouse payloads. Each is overwritten only when the profile value is non-null, so a
     * value from an earlier pick can carry over to a later one.
     */
    private String childGender = "", childNationality = "", spouseProfession = "";
    /**
     * Read from the "TAF" extra. After a successful submit, a value containing "TAF" in any case
     * sends the flow to the guest details screen before any other route is considered.
     */
    private String tafFlag = "";
    /**
     * The member's own date of birth, taken from the MemberInfo entry whose ContractID matches the
     * stored contract id. Parent dates must not be later than it, and child dates must be later
     * than it.
     */
    private String memberDob = "";
    /**
     * Starts true and is replaced only by the IS_SPECIAL_OFFER extra. It is forwarded to the
     * booking summary, and when true it also sets offer_flow there.
     */
    private boolean isSpecialOffer = true;
    /**
     * Position of the last pick in relationList: 0 father, 1 mother, 2 spouse, and any higher
     * position a child. requestData uses it to choose the payload builder. It stays 0 until the
     * first pick.
     */
    private int selectedRelationIndex;
    /**
     * Filled from a string-array resource in initRelationPopup. populateChildList then replaces
     * the last entry with one "Child N" label per non-empty child in the profile.
     */
    private ArrayList<String> relationList;
    private ListView relationListView;
    /**
     * Check-in and check-out dates and the resort name are read only for the analytics event sent
     * on continue.
     */
    private String checkInDate, checkOutDate, resortName;

    /**
     * Guest counts, night count, member type, points and suggested room come from the intent
     * extras and are used only in the analytics call in validateAndContinue.
     */
    private int adultsCount, kidsCount, nightsCount;
    private String memberType, roomSuggested;
    private double utilizedPoints;
    /**
     * Both are read from extras in onCreate. When both exist, the wait-list request's dates are
     * assigned last, so they win for analytics.
     */
    private BookingConfirmationRequestModel bookingConfirmation;
    private BookingWaitListRequestModel waitListRequest;
    /**
     * Set when the extras carry the nested circuit bundle. updateUi then routes a successful
     * submit to the circuit screens and forwards the original, unnested intent extras.
     */
    private boolean isCircuitBooking = false;

    /**
     * Trims all six field values, then branches on the relation text, compared without regard to
     * case. Each branch counts missing required fields and shows one named message for exactly one
     * miss, or a generic message for more. It then checks formats, date ordering and connectivity,
     * and returns at the first failure with a snackbar or dialog. For example, Father with both
     * name and email empty gives errorCount 2 and the emptyField message. Only a fully passing
     * branch reaches analytics and requestData(86).
     */
    private void validateAndContinue() {
        String name = nameEdit.getText().toString().trim();
        String relationship = relationText.getText().toString().trim();
        String phone = mobileEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        String DOB = dobText.getText().toString().trim();
        String anniversary = anniversaryText.getText().toString().trim();
        int errorCount = 0;
        // Every branch assigns msg in the name check's if/else before any read, which the compiler
        // requires. Later empty-field checks overwrite it, so when errorCount is 1, msg names the
        // field that was missing.
        String msg;

        // Father requires the name (while visible), the phone (while the mobile row is visible)
        // and the email, then checks phone format, email format, date order against the
        // anniversary, and date order against the member's own birth date.
        if(relationship.equalsIgnoreCase("Father") ) {
            if (TextUtils.isEmpty(name) && nameEdit.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill  name";
                nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                userIcon.setImageResource(R.drawable.user_red);
            } else {
                msg = "";
            }

            // In this branch a relation still showing the prompt text counts toward errorCount.
            // The mother, spouse and child branches only turn the row red.
            if (TextUtils.isEmpty(relationship) || (relationship.equals(getString(R.string.relation_text)) && relationText.getVisibility() == View.VISIBLE)) {
                errorCount++;
                relationText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                relationIcon.setImageResource(R.drawable.relative_icon_red);
            }

            if (TextUtils.isEmpty(phone) && mobileRow.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill phone number";
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
            }

            // When email is empty, errorCount also rises, so the method returns at the count
            // checks before emailOk is read. emailOk only matters later, for the format test.
            boolean emailOk = true, mobileOk = true;
            if (StringUtils.isEmpty(email)) {
                errorCount++;
                emailOk = false;
                msg = "Please fill email";
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
            }

            // With a single miss, the snackbar shows the message of the last failing check. For
            // example, a filled name and email with an empty visible phone gives "Please fill
            // phone number".
            if (errorCount == 1) {
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (errorCount > 1) {
                Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG).show();
                return;
            }
            // A non-empty phone shorter than 10 characters fails while the mobile row is shown.
            // For example, "12345" has length 5 and is marked invalid.
            if (!TextUtils.isEmpty(phone) && phone.length() < 10 && mobileRow.getVisibility() == View.VISIBLE) {
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
                mobileOk = false;
            }
            // Rejects numbers that begin with two zeros, such as "0012345678", even though they
            // reach 10 characters. The length guard keeps charAt(1) in range.
            if (!StringUtils.isEmpty(phone) && phone.length() > 2 && String.valueOf(phone.charAt(0)).equals("0") && String.valueOf(phone.charAt(1)).equals("0")) {
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
                mobileOk = false;
            }
            if (!StringUtils.isEmpty(email) && !StringUtils.isValidEmail(email, false)) {
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
                emailOk = false;
            }
            // The mobile error is reported before the email error. When both are invalid, both
            // rows turn red but only the mobile message appears.
            if (!mobileOk) {
                Snackbar.make(rootView, getString(R.string.mobileNotValid), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!emailOk) {
                Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG).show();
                return;
            }
            // A date of birth equal to the anniversary is rejected only when both are non-empty.
            if (DOB.equals(anniversary) && !StringUtils.isEmpty(DOB) && !StringUtils.isEmpty(anniversary)) {
                Snackbar.make(rootView, getString(R.string.date_restriction_message), Snackbar.LENGTH_LONG).show();
                return;
            }
            // Rejects a date of birth that is not on or before the anniversary, using the dashed
            // MM-dd-yyyy text that the date fields hold.
            if (!DateUtils2.isOnOrBefore(DOB, anniversary)) {
                Snackbar.make(rootView, getString(R.string.smaller_dob_message), Snackbar.LENGTH_LONG).show();
                return;
            }
            // A father born later than the member triggers the dialog. A member date with slashes
            // is first reformatted to the dashed form used by dobText. Choosing OK closes this
            // screen and opens the profile screen with CLEAR_TOP; cancel does nothing. The method
            // returns in both cases, so nothing is submitted.
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && !StringUtils.isEmpty(memberDob)
                    && !DateUtils2.isOnOrBefore(DOB, memberDob.contains("/") ? DateUtils2.reformatDate(memberDob, "MM/dd/yyy", "MM-dd-yyyy") : memberDob)) {
                CommonUtils.showOkCancelDialog(getResources().getString(R.string.change_father_dob_in_profile), DirectDependentActivity.this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                        Intent intent = new Intent(DirectDependentActivity.this, ActivityUserProfile.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                return;
            }
            // Connectivity is checked after validation, so an offline user still sees field errors
            // first and only then the no-connection message.
            if (!NetworkUtils.isConnected(DirectDependentActivity.this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                return;
            }

        }
        else if(relationship.equalsIgnoreCase("Mother")){
            if (TextUtils.isEmpty(name) && nameEdit.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill  name";
                nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                userIcon.setImageResource(R.drawable.user_red);
            } else {
                msg = "";
            }

            if (TextUtils.isEmpty(relationship) || (relationship.equals(getString(R.string.relation_text)) && relationText.getVisibility() == View.VISIBLE)) {
                relationText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                relationIcon.setImageResource(R.drawable.relative_icon_red);
            }

            if (TextUtils.isEmpty(phone) && mobileRow.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill phone number";
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
            }

            boolean emailOk = true, mobileOk = true;
            if (StringUtils.isEmpty(email)) {
                errorCount++;
                emailOk = false;
                msg = "Please fill email";
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
            }

            if (errorCount == 1) {
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (errorCount > 1) {
                Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!TextUtils.isEmpty(phone) && phone.length() < 10 && mobileRow.getVisibility() == View.VISIBLE) {
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
                mobileOk = false;
            }
            if (!StringUtils.isEmpty(phone) && phone.length() > 2 && String.valueOf(phone.charAt(0)).equals("0") && String.valueOf(phone.charAt(1)).equals("0")) {
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
                mobileOk = false;
            }
            if (!StringUtils.isEmpty(email) && !StringUtils.isValidEmail(email, false)) {
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
                emailOk = false;
            }
            if (!mobileOk) {
                Snackbar.make(rootView, getString(R.string.mobileNotValid), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!emailOk) {
                Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG).show();
                return;
            }
            // The check is skipped when DOB is empty, still shows the date_of_birth prompt, or
            // memberDob is unknown. Otherwise a mother born after the member gets the
            // change-in-profile dialog.
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && !StringUtils.isEmpty(memberDob)) {
                String memberDobFormatted;
                if (memberDob.contains("/")) {
                    memberDobFormatted = DateUtils2.reformatDate(memberDob, "MM/dd/yyy", "MM-dd-yyyy");
                } else {
                    memberDobFormatted = memberDob;
                }
                if (!StringUtils.isEmpty(memberDobFormatted) && !DateUtils2.isOnOrBefore(DOB, memberDobFormatted)) {
                    CommonUtils.showOkCancelDialog(getResources().getString(R.string.change_mother_dob_in_profile), DirectDependentActivity.this, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            Intent intent = new Intent(DirectDependentActivity.this, ActivityUserProfile.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    return;
                }
            }
            if (!NetworkUtils.isConnected(DirectDependentActivity.this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                return;
            }

        }
        else if(relationship.equalsIgnoreCase("Spouse")){
            if (TextUtils.isEmpty(name) && nameEdit.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill  name";
                nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                userIcon.setImageResource(R.drawable.user_red);
            } else {
                msg = "";
            }

            if (TextUtils.isEmpty(relationship) || (relationship.equals(getString(R.string.relation_text)) && relationText.getVisibility() == View.VISIBLE)) {
                relationText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                relationIcon.setImageResource(R.drawable.relative_icon_red);
            }

            if (TextUtils.isEmpty(phone) && mobileRow.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill phone number";
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
            }

            boolean emailOk = true, mobileOk = true;
            if (StringUtils.isEmpty(email)) {
                errorCount++;
                emailOk = false;
                msg = "Please fill email";
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
            }

            if (errorCount == 1) {
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (errorCount > 1) {
                Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG).show();
                return;
            }
            // Without the empty-phone guard, an empty phone fails this test only while the mobile
            // row is visible, and that case has already returned above with the fill-phone
            // message.
            if (phone.length() < 10 && mobileRow.getVisibility() == View.VISIBLE) {
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                mobileIcon.setImageResource(R.drawable.mobile_red);
                mobileOk = false;
            }
            if (!StringUtils.isEmpty(email) && !StringUtils.isValidEmail(email, false)) {
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
                emailOk = false;
            }
            if (!mobileOk) {
                Snackbar.make(rootView, getString(R.string.mobileNotValid), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!emailOk) {
                Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG).show();
                return;
            }
            // Only a dashed date is passed to the age helper, and a true result for 18 years
            // blocks the spouse. Any exception from the helper is logged and the check is treated
            // as passed.
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && DOB.contains("-")) {
                try {
                    if (CommonUtils.isWithinYears(DOB, 18)) {
                        Snackbar.make(rootView, getString(R.string.dob_spouse_restriction), Snackbar.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception ex) {
                    Logger.logError(logTag, ex.toString());
                }
            }
            if (!NetworkUtils.isConnected(DirectDependentActivity.this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                return;
            }

        }
        else if(relationship.equalsIgnoreCase("Child 1")){
            if (TextUtils.isEmpty(name) && nameEdit.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill  name";
                nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                userIcon.setImageResource(R.drawable.user_red);
            } else {
                msg = "";
            }

            if (TextUtils.isEmpty(relationship) || (relationship.equals(getString(R.string.relation_text)) && relationText.getVisibility() == View.VISIBLE)) {
                relationText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                relationIcon.setImageResource(R.drawable.relative_icon_red);
            }

            boolean emailOk = true;
            if (StringUtils.isEmpty(email)) {
                errorCount++;
                emailOk = false;
                msg = "Please fill email";
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
            }

            if (errorCount == 1) {
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (errorCount > 1) {
                Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!StringUtils.isEmpty(email) && !StringUtils.isValidEmail(email, false)) {
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
                emailOk = false;
            }
            if (!emailOk) {
                Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && DOB.contains("-")) {
                try {
                    // A false result from isWithinYears(DOB, 25) blocks the child. As in the
                    // spouse branch, parse exceptions are logged and validation continues.
                    if (!CommonUtils.isWithinYears(DOB, 25)) {
                        Snackbar snack = Snackbar.make(rootView, getString(R.string.member_age_restriction_message_child), Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        // The snackbar's own text view is fetched by the library id so the long
                        // age message can wrap to five lines instead of the default limit.
                        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                        tv.setMaxLines(5);
                        snack.show();
                        return;
                    }
                } catch (Exception ex) {
                    Logger.logError(logTag, ex.toString());
                }
            }
            // A child date on or before the member's date is rejected, so a child must be born
            // strictly after the member. The member date is reformatted to dashes first when it
            // uses slashes.
            if (!StringUtils.isEmpty(DOB) && !StringUtils.isEmpty(memberDob) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth))) {
                String memberDobFormatted;
                if (memberDob.contains("/")) {
                    memberDobFormatted = DateUtils2.reformatDate(memberDob, "MM/dd/yyy", "MM-dd-yyyy");
                } else {
                    memberDobFormatted = memberDob;
                }
                if (!StringUtils.isEmpty(memberDobFormatted) && DateUtils2.isOnOrBefore(DOB, memberDobFormatted)) {
                    Snackbar.make(rootView, getString(R.string.smaller_dob_message_child), Snackbar.LENGTH_LONG).show();
                    return;
                }
            }
            if (!NetworkUtils.isConnected(DirectDependentActivity.this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                return;
            }

        }
        else if(relationship.equalsIgnoreCase("Child 2")){
            if (TextUtils.isEmpty(name) && nameEdit.getVisibility() == View.VISIBLE) {
                errorCount++;
                msg = "Please fill  name";
                nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                userIcon.setImageResource(R.drawable.user_red);
            } else {
                msg = "";
            }

            if (TextUtils.isEmpty(relationship) || (relationship.equals(getString(R.string.relation_text)) && relationText.getVisibility() == View.VISIBLE)) {
                relationText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                relationIcon.setImageResource(R.drawable.relative_icon_red);
            }

            boolean emailOk = true;
            if (StringUtils.isEmpty(email)) {
                errorCount++;
                emailOk = false;
                msg = "Please fill email";
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
            }

            if (errorCount == 1) {
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (errorCount > 1) {
                Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!StringUtils.isEmpty(email) && !StringUtils.isValidEmail(email, false)) {
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
                emailOk = false;
            }
            if (!emailOk) {
                Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && DOB.contains("-")) {
                try {
                    if (!CommonUtils.isWithinYears(DOB, 25)) {
                        Snackbar snack = Snackbar.make(rootView, getString(R.string.member_age_restriction_message_child), Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                        tv.setMaxLines(5);
                        snack.show();
                        return;
                    }
                } catch (Exception ex) {
                    Logger.logError(logTag, ex.toString());
                }
            }
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && !StringUtils.isEmpty(memberDob)) {
                String memberDobFormatted;
                if (memberDob.contains("/")) {
                    memberDobFormatted = DateUtils2.reformatDate(memberDob, "MM/dd/yyy", "MM-dd-yyyy");
                } else {
                    memberDobFormatted = memberDob;
                }
                if (!StringUtils.isEmpty(memberDobFormatted) && DateUtils2.isOnOrBefore(DOB, memberDobFormatted)) {
                    Snackbar.make(rootView, getString(R.string.smaller_dob_message_child), Snackbar.LENGTH_LONG).show();
                    return;
                }
            }
            if (!NetworkUtils.isConnected(DirectDependentActivity.this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                return;
            }

        }
        else if(relationship.equalsIgnoreCase("Child 3")){
            boolean requiredOk = true;
            if (TextUtils.isEmpty(name) && nameEdit.getVisibility() == View.VISIBLE) {
                errorCount++;
                requiredOk = false;
                msg = "Please fill  name";
                nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                userIcon.setImageResource(R.drawable.user_red);
            } else {
                msg = "";
            }

            if (TextUtils.isEmpty(relationship) || (relationship.equals(getString(R.string.relation_text)) && relationText.getVisibility() == View.VISIBLE)) {
                requiredOk = false;
                relationText.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                relationIcon.setImageResource(R.drawable.relative_icon_red);
            }

            boolean emailOk = true;
            if (StringUtils.isEmpty(email)) {
                errorCount++;
                emailOk = false;
                msg = "Please fill email";
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
            }

            if (errorCount == 1) {
                Snackbar.make(rootView, msg, Snackbar.LENGTH_LONG).show();
                return;
            }
            if (errorCount > 1) {
                Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!StringUtils.isEmpty(email) && !StringUtils.isValidEmail(email, false)) {
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_red_custom));
                emailIcon.setImageResource(R.drawable.email_red);
                emailOk = false;
            }
            // This check comes after the email format test but before its message, so a relation
            // prompt error wins over an invalid email.
            if (!requiredOk) {
                Snackbar.make(rootView, getString(R.string.emptyField), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!emailOk) {
                Snackbar.make(rootView, getString(R.string.please_enter_a_valid_email_id), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && DOB.contains("-")) {
                try {
                    if (!CommonUtils.isWithinYears(DOB, 25)) {
                        Snackbar snack = Snackbar.make(rootView, getString(R.string.member_age_restriction_message_child), Snackbar.LENGTH_LONG);
                        View view = snack.getView();
                        TextView tv = (TextView) view.findViewById(R.id.snackbar_text);
                        tv.setMaxLines(5);
                        snack.show();
                        return;
                    }
                } catch (Exception ex) {
                    Logger.logError(logTag, ex.toString());
                }
            }
            if (!StringUtils.isEmpty(DOB) && !DOB.equalsIgnoreCase(getResources().getString(R.string.date_of_birth)) && !StringUtils.isEmpty(memberDob)) {
                String memberDobFormatted;
                if (memberDob.contains("/")) {
                    memberDobFormatted = DateUtils2.reformatDate(memberDob, "MM/dd/yyy", "MM-dd-yyyy");
                } else {
                    memberDobFormatted = memberDob;
                }
                if (!StringUtils.isEmpty(memberDobFormatted) && DateUtils2.isOnOrBefore(DOB, memberDobFormatted)) {
                    Snackbar.make(rootView, getString(R.string.smaller_dob_message_child), Snackbar.LENGTH_LONG).show();
                    return;
                }
            }
            if (!NetworkUtils.isConnected(DirectDependentActivity.this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                return;
            }

        }
        else{
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DirectDependentActivity.this, R.style.CustomAlertDialog);
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.ok_upper_text),(dialog, which) -> {
            });
            alertDialogBuilder.setMessage("Please select Relationship");
            alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
            alertDialogBuilder.show();

            return;
        }

        // The analytics event fires once per attempt that passes validation, before the network
        // call, so it records attempts whether or not the server later accepts them.
        CleverTapAnalytics.trackGuestDetails("Click on Continue from Direct Dependent Details",adultsCount, resortName, kidsCount,
                nightsCount, utilizedPoints, memberType,
                checkInDate, checkOutDate,roomSuggested, name,
                relationship, email, DOB, anniversary,
                phone);
        // Task 86 builds the payload from selectedRelationIndex and the current field text. The
        // server answer comes back asynchronously through updateUi.
        requestData(86);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout, toolbar and view lookups must come before the extras are read, because the
        // offline snackbar below needs rootView.
        setContentView(R.layout.activity_direct_dependent);
        setUpToolbar();
        initViews();
        // Any exception here, such as a non-numeric "utilize" value, is swallowed. It silently
        // stops reading the remaining extras, which keep their defaults.
        try {
            intentExtras = getIntent().getExtras();
            // When arriving from the availability calendar, every bundle in the application's
            // shared cache is copied into the extras under its own key, so the later lookups and
            // forwarding include them.
            if (intentExtras != null && intentExtras.containsKey("fromAvailabilityCalender")) {
                if (intentExtras.getBoolean("fromAvailabilityCalender")) {
                    HashMap<String, Bundle> bundleHashMap = ((ApplicationClass) this.getApplication()).getBundleCache();
                    for (String key : bundleHashMap.keySet()) {
                        intentExtras.putBundle(key, bundleHashMap.get(key));
                    }
                }
            }
            // For circuit bookings, the remaining keys are read from the nested bundle instead of
            // the top-level extras. On success, updateUi forwards the top-level intent extras
            // instead.
            if (intentExtras != null && intentExtras.containsKey("cirucit resorts data0")) {
                isCircuitBooking = true;
                intentExtras = getIntent().getExtras().getBundle("cirucit resorts data0");
            }
            if (intentExtras != null && intentExtras.containsKey("TAF")) {
                tafFlag = intentExtras.getString("TAF");
            }
            if (intentExtras.containsKey("IS_SPECIAL_OFFER")) {
                isSpecialOffer = intentExtras.getBoolean("IS_SPECIAL_OFFER");
            }

            if (intentExtras.containsKey("bookingConfirmation")) {
                bookingConfirmation = intentExtras.getParcelable("bookingConfirmation");

            }
            // When offline, this return skips reading counts, resort, wait list and dates. Those
            // fields keep their defaults, which later affects only analytics and the check-in and
            // check-out fields.
            if (!NetworkUtils.isConnected(DirectDependentActivity.this)) {
                Snackbar.make(rootView, getString(R.string.no_internet_connection), Snackbar.LENGTH_LONG).show();
                return;
            }
            if (intentExtras != null) {
                if (intentExtras.containsKey("TOTAL_ADULTS_COUNT")) {
                    adultsCount = intentExtras.getInt("TOTAL_ADULTS_COUNT");
                }
                if (intentExtras.containsKey("TOTAL_KIDS_COUNT")) {
                    kidsCount = intentExtras.getInt("TOTAL_KIDS_COUNT");

                }
                if (intentExtras.containsKey("RESORT_ID")) {
                    // The extra holds a resort id, and the name used for analytics comes from the
                    // local resort database.
                    resortName = ResortDatabaseHelper.getInstance(this).getResortName(intentExtras.getInt("RESORT_ID"));
                }

                if (intentExtras.containsKey("MEMBER_TYPE")) {
                    memberType = intentExtras.getString("MEMBER_TYPE");
                }
                if (intentExtras.containsKey("total night")) {
                    nightsCount = intentExtras.getInt("total night");
                }

                if (intentExtras.containsKey("utilize")) {
                    // "utilize" arrives as a string and is parsed to a double. A missing value
                    // under a present key falls back to "0.0", giving 0.0.
                    utilizedPoints = Double.parseDouble(intentExtras.getString("utilize", "0.0"));
                }

                if (intentExtras.containsKey("bookingConfirmationWaitlist")) {
                    waitListRequest = (BookingWaitListRequestModel) intentExtras.getSerializable("bookingConfirmationWaitlist");
                }
                if (intentExtras.containsKey("roomSuggested")) {

                    roomSuggested = intentExtras.getString("roomSuggested");
                }

            }
            // The dates are taken from the confirmation first and then overwritten from the
            // wait-list request when that is also present.
            if (bookingConfirmation != null) {
                checkInDate = bookingConfirmation.getCheckInDate();
                checkOutDate = bookingConfirmation.getCheckOutDate();

            }

            if (waitListRequest != null) {
                checkInDate = waitListRequest.getCheckInDate();
                checkOutDate = waitListRequest.getCheckOutDate();
            }

        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled, by closing the screen. Every other item is
        // logged as an unexpected case and passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        Logger.logError(logTag, getString(R.string.wrong_case_selection));
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the dependent screen as left. It pairs with the true call in onResume.
        ScreenAnalytics.logScreenDirectDependentMember(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is requested on every resume, including the return from the date picker.
        // Each answer rebuilds the popup and relation list, but does not touch text already
        // entered in the fields.
        requestData(27);
        ScreenAnalytics.logScreenDirectDependentMember(this, true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A null intent is replaced with an empty Intent before it reaches the superclass.
        if (intent == null) {
            intent = new Intent();
        }
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Looks up every row and field of the form. Click listeners are attached only to rows that
     * exist in the layout, and TextWatchers undo the red error styling that validateAndContinue
     * applies.
     */
    private void initViews() {
        Logger.logDebug(logTag, "initUi");
        rootView = findViewById(R.id.root_view);
        mainLayout = findViewById(R.id.lnrMain);
        emailRow = findViewById(R.id.rl_user_email);
        accountTextRow = findViewById(R.id.lnr_ac_txt);
        dobText = findViewById(R.id.tv_dob);
        relationText = findViewById(R.id.tv_relative);
        anniversaryText = findViewById(R.id.tv_anniversary_dob);
        nameEdit = findViewById(R.id.mNameEt);
        userIcon = findViewById(R.id.iv_user_id);
        mobileEdit = findViewById(R.id.et_user_mobile_number);
        emailEdit = findViewById(R.id.et_email_id);
        dobIcon = findViewById(R.id.iv_dob);
        mobileIcon = findViewById(R.id.iv_user_mobile_number);
        emailIcon = findViewById(R.id.iv_email_id);
        anniversaryIcon = findViewById(R.id.iv_anniversary_dob);
        relationIcon = findViewById(R.id.iv_relative);
        mobileRow = findViewById(R.id.rl_user_mobile_number);

        relationAnchor = findViewById(R.id.rl_relative);
        if (relationAnchor != null) {
            relationAnchor.setOnClickListener(this);
        }
        dobRow = findViewById(R.id.rl_dob);
        if (dobRow != null) {
            dobRow.setOnClickListener(this);
        }
        anniversaryRow = findViewById(R.id.rl_anniversary_dob);
        if (anniversaryRow != null) {
            anniversaryRow.setOnClickListener(this);
        }
        continueButton = findViewById(R.id.btn_continue);
        if (continueButton != null) {
            continueButton.setOnClickListener(this);
        }
        // Any change to the phone text restores the gray background. The icon turns gray when the
        // trimmed text is non-empty and plain when it is blank.
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "onTextChanged");
                // onTextChanged also fires for setText from the fill methods, so prefilling a
                // field clears earlier red styling too.
                mobileEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (charSequence.toString().trim().length() > 0) {
                    mobileIcon.setImageResource(R.drawable.mobile_gray);
                } else {
                    mobileIcon.setImageResource(R.drawable.mobile);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logDebug(logTag, "afterTextChanged");

            }
        });
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "onTextChanged");
                emailEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (charSequence.toString().trim().length() > 0) {
                    emailIcon.setImageResource(R.drawable.email_gray);
                } else {
                    emailIcon.setImageResource(R.drawable.email);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logDebug(logTag, "afterTextChanged");

            }
        });
        // The date fields are changed only by setText, from prefill or the picker result. Their
        // watchers compare the text with the prompt string instead of testing for emptiness.
        dobText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "onTextChanged");
                dobText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                // Any text other than the date_of_birth prompt, including an empty string, gives
                // the gray calendar icon. Only the exact prompt text gives the plain one.
                if (!charSequence.toString().equals(getResources().getString(R.string.date_of_birth))) {
                    dobIcon.setImageResource(R.drawable.calendar_gray);
                } else {
                    dobIcon.setImageResource(R.drawable.calendar);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logDebug(logTag, "afterTextChanged");

            }
        });
        anniversaryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "onTextChanged");
                anniversaryText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                // Same rule as the birth date, measured against the anniversary_date prompt.
                if (!charSequence.toString().equals(getResources().getString(R.string.anniversary_date))) {
                    anniversaryIcon.setImageResource(R.drawable.calendar_gray);
                } else {
                    anniversaryIcon.setImageResource(R.drawable.calendar);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logDebug(logTag, "afterTextChanged");

            }
        });
        // Typing a name clears the red style that validation set on nameEdit and userIcon.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                Logger.logDebug(logTag, "onTextChanged");
                nameEdit.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                if (charSequence.toString().trim().length() > 0) {
                    userIcon.setImageResource(R.drawable.user_gray);
                } else {
                    userIcon.setImageResource(R.drawable.user);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Logger.logDebug(logTag, "afterTextChanged");

            }
        });
    }

    /**
     * Runs on each successful profile load. It builds a fresh relationList and popup, replacing
     * any earlier ones, and the item listener decides which form rows appear and which prefill
     * method runs.
     */
    public void initRelationPopup() {
        Logger.logDebug(logTag, "popupRelationInit");
        relationList = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.direct_dependent_array_modify)));
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.relation_list, null);
        // The popup spans the full width and wraps its height. A background drawable together with
        // focusable lets it take input and close when touched outside.
        relationPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        relationPopup.setBackgroundDrawable(new BitmapDrawable());
        relationPopup.setFocusable(true);
        relationListView = popupView.findViewById(R.id.lv_relation);
        relationListView.setAdapter(new ArrayAdapter(DirectDependentActivity.this, R.layout.spinner_item, relationList));
        relationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // On a pick, the popup closes, the label is shown in normal text color, the red
                // relation styling is cleared, and both the label and its position are stored for
                // validation and requestData.
                relationPopup.dismiss();
                relationText.setText(relationList.get(i));
                relationName = relationList.get(i);
                relationText.setTextColor(getResources().getColor(R.color.fontPrimary100));
                relationText.setBackground(getResources().getDrawable(R.drawable.edit_text_gray_custom));
                relationIcon.setImageResource(R.drawable.relative_icon);
                selectedRelationIndex = i;
                // Views from index 2 onward are removed six times at the same index, because each
                // removal shifts the next view into position 2. If fewer views remain, the
                // exception ends the removals and is logged. Rows must be detached before addView,
                // since Android rejects adding a view that still has a parent.
                if (i == 0) {
                    try {
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                    } catch (Exception ex) {
                        Logger.logError(logTag, ex.toString());
                        Logger.logError(logTag + "adding layout---------", ex.toString());
                    }
                    // The order of the addView calls fixes the on-screen order. Father gets email,
                    // date of birth, anniversary, mobile, account text and continue.
                    mainLayout.addView(emailRow, 2);
                    mainLayout.addView(dobRow, 3);
                    mainLayout.addView(anniversaryRow, 4);
                    mainLayout.addView(mobileRow, 5);
                    mainLayout.addView(accountTextRow, 6);
                    mainLayout.addView(continueButton, 7);
                    fillFatherDetails();
                } else if (i == 1) {
                    try {
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                    } catch (Exception ex) {
                        Logger.logError(logTag, ex.toString());
                        Logger.logError(logTag + "adding layout--------", ex.toString());
                    }
                    // Mother and spouse use the father order without the anniversary row, so that
                    // row is detached and not shown for them.
                    mainLayout.addView(emailRow, 2);
                    mainLayout.addView(dobRow, 3);
                    mainLayout.addView(mobileRow, 4);
                    mainLayout.addView(accountTextRow, 5);
                    mainLayout.addView(continueButton, 6);
                    fillMotherDetails();
                } else if (i == 2) {
                    try {
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                    } catch (Exception ex) {
                        Logger.logError(logTag, ex.toString());
                        Logger.logError(logTag + "adding layout-------", ex.toString());
                    }
                    mainLayout.addView(emailRow, 2);
                    mainLayout.addView(dobRow, 3);
                    mainLayout.addView(mobileRow, 4);
                    mainLayout.addView(accountTextRow, 5);
                    mainLayout.addView(continueButton, 6);
                    fillSpouseDetails();
                } else {
                    // Positions from 3 up are children. For example, a pick at position 4 gives
                    // childIndex 1. The label itself is passed as well, because fillChildDetails
                    // chooses the child by label.
                    int childIndex = i - 3;
                    try {
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                        mainLayout.removeViewAt(2);
                    } catch (Exception ex) {
                        Logger.logError(logTag, ex.toString());
                        Logger.logError(logTag + "adding layout----------", ex.toString());
                    }
                    // Children get date of birth before email and no mobile or anniversary row,
                    // which matches the child branches of validateAndContinue skipping phone
                    // checks.
                    mainLayout.addView(dobRow, 2);
                    mainLayout.addView(emailRow, 3);
                    mainLayout.addView(accountTextRow, 4);
                    mainLayout.addView(continueButton, 5);
                    fillChildDetails(childIndex, relationList.get(i));
                }
            }
        });
    }

    /**
     * Prefills the form from one child of the loaded profile. The field shows the child's value
     * and locks when the value is present, and stays empty and editable when not. Nothing runs
     * unless the profile's children list is longer than pos.
     */
    private void fillChildDetails(int pos, String selectedRelation) {
        // The row is made clickable here, but a stored child date locks it through
        // setEnabled(false). The parent fill methods call setEnabled(true) at their start, which
        // undoes that lock.
        dobRow.setClickable(true);
        // The children come from the loaded profile; the per-child lookup below reads the same list.
        if (profile != null && profile.data != null && profile.data.ChildrenDetails != null && profile.data.ChildrenDetails.size() > pos) {
            // The index comes from the label, not pos: "Child 1" gives 0, "Child 2" gives 1, and
            // "Child 3" gives 2. Any other label keeps 0.
            int index = 0;
            if (selectedRelation.equalsIgnoreCase("Child 1")) {
                index = 0;
            }
            if (selectedRelation.equalsIgnoreCase("Child 2")) {
                index = 1;
            }
            if (selectedRelation.equalsIgnoreCase("Child 3")) {
                index = 2;
            }
            // Only children with at least one of name, birth date or email are kept, matching the
            // labels made in populateChildList. For example, children [empty, A, B] give the list
            // [A, B], and "Child 2" maps to index 1, which is B.
            ArrayList<ChildrenDetails> tempArrayList = new ArrayList<>();
            if (profile.data.ChildrenDetails != null) {
                for (int i = 0; i < profile.data.ChildrenDetails.size(); i++) {
                    if (!StringUtils.isEmpty(profile.data.ChildrenDetails.get(i).ChildName) || !StringUtils.isEmpty(profile.data.ChildrenDetails.get(i).ChilddateOfbirth) || !StringUtils.isEmpty(profile.data.ChildrenDetails.get(i).ChildEmail)) {
                        tempArrayList.add(profile.data.ChildrenDetails.get(i));
                    }
                }
            }
            if (tempArrayList.size() > index && !StringUtils.isEmpty(tempArrayList.get(index).ChildName)) {
                nameEdit.setText(tempArrayList.get(index).ChildName);
                nameEdit.setEnabled(false);
            } else {
                nameEdit.setEnabled(true);
                nameEdit.setText("");
            }
            if (tempArrayList.size() > index && !StringUtils.isEmpty(tempArrayList.get(index).ChildEmail)) {
                emailEdit.setText(tempArrayList.get(index).ChildEmail);
                emailEdit.setEnabled(false);
            } else {
                emailEdit.setEnabled(true);
                emailEdit.setText("");
            }
            if (tempArrayList.size() > index && !StringUtils.isEmpty(tempArrayList.get(index).ChilddateOfbirth)) {
                // A slashed date is parsed with the "MM/dd/yyy" pattern and a dashed one as
                // "yyyy-MM-dd", both shown as MM-dd-yyyy. A date that reformats to 01-01-1900 is
                // treated as absent, leaving the row empty and editable.
                if (tempArrayList.get(index).ChilddateOfbirth.contains("/") && (!DateUtils2.reformatDate(tempArrayList.get(index).ChilddateOfbirth, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    dobText.setText(DateUtils2.reformatDate(tempArrayList.get(index).ChilddateOfbirth, "MM/dd/yyy", "MM-dd-yyyy"));
                    dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    dobText.setEnabled(false);
                    dobRow.setEnabled(false);
                } else if (tempArrayList.get(index).ChilddateOfbirth.contains("-") && (!DateUtils2.reformatDate(tempArrayList.get(index).ChilddateOfbirth, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    dobText.setText(DateUtils2.reformatDate(tempArrayList.get(index).ChilddateOfbirth, "yyyy-MM-dd", "MM-dd-yyyy"));
                    dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    dobText.setEnabled(false);
                    dobRow.setEnabled(false);
                } else {
                    dobRow.setEnabled(true);
                    dobText.setEnabled(true);
                    dobText.setText("");
                }
            } else {
                dobRow.setEnabled(true);
                dobText.setEnabled(true);
                dobText.setText("");
            }
            // Gender and nationality are replaced only when the child has a non-null value.
            // Otherwise the values from an earlier pick stay and are sent in the child payload.
            if (tempArrayList.size() > index && tempArrayList.get(index).Childgender != null) {
                childGender = tempArrayList.get(index).Childgender;
            }
            if (tempArrayList.size() > index && tempArrayList.get(index).ChildNationality != null) {
                childNationality = tempArrayList.get(index).ChildNationality;
            }
        }
    }

    /**
     * Fills the form from the profile's parent details for the father. Each present value is shown
     * and its field locked. Date rows are locked with setClickable(false), so onClick no longer
     * opens the picker for them.
     */
    private void fillFatherDetails() {
        dobRow.setEnabled(true);
        if (profile != null && profile.data != null && profile.data.ParentDetails != null) {
            if (!StringUtils.isEmpty(profile.data.ParentDetails.FatherName)) {
                nameEdit.setText(profile.data.ParentDetails.FatherName);
                nameEdit.setEnabled(false);
            } else {
                nameEdit.setEnabled(true);
                nameEdit.setText("");
            }
            if (!StringUtils.isEmpty(profile.data.ParentDetails.FatherEmail)) {
                emailEdit.setText(profile.data.ParentDetails.FatherEmail);
                emailEdit.setEnabled(false);
            } else {
                emailEdit.setEnabled(true);
                emailEdit.setText("");
            }
            if (!StringUtils.isEmpty(profile.data.ParentDetails.FatherMobileNumber)) {
                mobileEdit.setText(profile.data.ParentDetails.FatherMobileNumber);
                mobileEdit.setEnabled(false);
            } else {
                mobileEdit.setEnabled(true);
                mobileEdit.setText("");
            }
            if (!StringUtils.isEmpty(profile.data.ParentDetails.FatherDateofbirth)) {
                // Unlike the other dates here, the father's slashed birth date is parsed with a
                // time part and an AM/PM marker. The dashed form is read as "yyyy-MM-dd".
                if (profile.data.ParentDetails.FatherDateofbirth.contains("/") && (!DateUtils2.reformatDate(profile.data.ParentDetails.FatherDateofbirth, "MM/dd/yyyy hh:mm:ss a", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    dobText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.FatherDateofbirth, "MM/dd/yyyy hh:mm:ss a", "MM-dd-yyyy"));
                    dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    dobRow.setClickable(false);
                } else if (profile.data.ParentDetails.FatherDateofbirth.contains("-") && (!DateUtils2.reformatDate(profile.data.ParentDetails.FatherDateofbirth, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    dobText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.FatherDateofbirth, "yyyy-MM-dd", "MM-dd-yyyy"));
                    dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    dobRow.setClickable(false);
                    dobRow.setClickable(false);
                } else {
                    dobRow.setClickable(true);
                    dobText.setText("");
                    dobIcon.setImageResource(R.drawable.calendar);
                }
            } else {
                dobRow.setClickable(true);
                dobText.setText("");
                dobIcon.setImageResource(R.drawable.calendar);
            }
            // The anniversary is a single value shared by both parents, so the same date appears
            // whether father or mother is picked.
            if (!StringUtils.isEmpty(profile.data.ParentDetails.ParentAnniversory)) {
                if (profile.data.ParentDetails.ParentAnniversory.contains("/") && (!DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    anniversaryText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "MM/dd/yyy", "MM-dd-yyyy"));
                    anniversaryText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    anniversaryRow.setClickable(false);
                } else if (profile.data.ParentDetails.ParentAnniversory.contains("-") && (!DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    anniversaryText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "yyyy-MM-dd", "MM-dd-yyyy"));
                    anniversaryText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    anniversaryRow.setClickable(false);
                } else {
                    anniversaryRow.setClickable(true);
                    anniversaryText.setText("");
                    anniversaryIcon.setImageResource(R.drawable.calendar);
                }
            } else {
                anniversaryRow.setClickable(true);
                anniversaryText.setText("");
                anniversaryIcon.setImageResource(R.drawable.calendar);
            }
        } else {
            // With no parent details loaded, every field is cleared and left editable, and both
            // date rows accept clicks again.
            nameEdit.setEnabled(true);
            nameEdit.setText("");
            emailEdit.setEnabled(true);
            emailEdit.setText("");
            mobileEdit.setEnabled(true);
            mobileEdit.setText("");
            dobRow.setClickable(true);
            dobText.setText("");
            dobIcon.setImageResource(R.drawable.calendar);
            anniversaryRow.setClickable(true);
            anniversaryText.setText("");
            anniversaryIcon.setImageResource(R.drawable.calendar);
        }
    }

    /**
     * Mirrors the father fill, except that the mother's slashed birth date has no time part. The
     * anniversary is also filled although its row is not shown for the mother, and requestData
     * still sends that text in the mother payload.
     */
    private void fillMotherDetails() {
        dobRow.setEnabled(true);
        if (profile != null && profile.data != null && profile.data.ParentDetails != null) {
            if (!StringUtils.isEmpty(profile.data.ParentDetails.MotherName)) {
                nameEdit.setText(profile.data.ParentDetails.MotherName);
                nameEdit.setEnabled(false);
            } else {
                nameEdit.setEnabled(true);
                nameEdit.setText("");
            }

            if (!StringUtils.isEmpty(profile.data.ParentDetails.MotherEmailAddress)) {
                emailEdit.setText(profile.data.ParentDetails.MotherEmailAddress);
                emailEdit.setEnabled(false);
            } else {
                emailEdit.setEnabled(true);
                emailEdit.setText("");
            }

            if (!StringUtils.isEmpty(profile.data.ParentDetails.MotherMobileNumber)) {
                mobileEdit.setText(profile.data.ParentDetails.MotherMobileNumber);
                mobileEdit.setEnabled(false);
            } else {
                mobileEdit.setEnabled(true);
                mobileEdit.setText("");
            }

            if (!StringUtils.isEmpty(profile.data.ParentDetails.MotherDateOfBirth)) {
                if (profile.data.ParentDetails.MotherDateOfBirth.contains("/") && (!DateUtils2.reformatDate(profile.data.ParentDetails.MotherDateOfBirth, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    dobText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.MotherDateOfBirth, "MM/dd/yyy", "MM-dd-yyyy"));
                    dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    dobRow.setClickable(false);
                } else if (profile.data.ParentDetails.MotherDateOfBirth.contains("-") && (!DateUtils2.reformatDate(profile.data.ParentDetails.MotherDateOfBirth, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    dobText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.MotherDateOfBirth, "yyyy-MM-dd", "MM-dd-yyyy"));
                    dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    dobRow.setClickable(false);
                } else {
                    dobRow.setClickable(true);
                    dobText.setText("");
                    dobIcon.setImageResource(R.drawable.calendar);
                }
            } else {
                dobRow.setClickable(true);
                dobText.setText("");
                dobIcon.setImageResource(R.drawable.calendar);
            }
            if (!StringUtils.isEmpty(profile.data.ParentDetails.ParentAnniversory)) {
                if (profile.data.ParentDetails.ParentAnniversory.contains("/") && (!DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    anniversaryText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "MM/dd/yyy", "MM-dd-yyyy"));
                    anniversaryText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    anniversaryRow.setClickable(false);
                } else if (profile.data.ParentDetails.ParentAnniversory.contains("-") && (!DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                    anniversaryText.setText(DateUtils2.reformatDate(profile.data.ParentDetails.ParentAnniversory, "yyyy-MM-dd", "MM-dd-yyyy"));
                    anniversaryText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    anniversaryRow.setClickable(false);
                } else {
                    anniversaryRow.setClickable(true);
                    anniversaryText.setText("");
                    anniversaryIcon.setImageResource(R.drawable.calendar);
                }
            } else {
                anniversaryRow.setClickable(true);
                anniversaryText.setText("");
                anniversaryIcon.setImageResource(R.drawable.calendar);
            }

        } else {
            nameEdit.setEnabled(true);
            nameEdit.setText("");
            emailEdit.setEnabled(true);
            emailEdit.setText("");
            mobileEdit.setEnabled(true);
            mobileEdit.setText("");
            dobRow.setClickable(true);
            dobText.setText("");
            dobIcon.setImageResource(R.drawable.calendar);
            anniversaryRow.setClickable(true);
            anniversaryText.setText("");
            anniversaryIcon.setImageResource(R.drawable.calendar);
        }
    }

    /**
     * Fills name, email, mobile and birth date from the spouse details, and keeps the profession
     * for the payload. When the profile has no spouse details, it returns early and leaves the
     * fields as the previous pick set them.
     */
    private void fillSpouseDetails() {
        dobRow.setEnabled(true);
        if (profile == null || profile.data == null || profile.data.SpouseDetails == null)
            return;

        if (!StringUtils.isEmpty(profile.data.SpouseDetails.Name)) {
            nameEdit.setText(profile.data.SpouseDetails.Name);
            nameEdit.setEnabled(false);
        } else {
            nameEdit.setEnabled(true);
            nameEdit.setText("");
        }
        if (!StringUtils.isEmpty(profile.data.SpouseDetails.EmailAddress)) {
            emailEdit.setText(profile.data.SpouseDetails.EmailAddress);
            emailEdit.setEnabled(false);
        } else {
            emailEdit.setEnabled(true);
            emailEdit.setText("");
        }
        if (!StringUtils.isEmpty(profile.data.SpouseDetails.MobileNumber)) {
            mobileEdit.setText(profile.data.SpouseDetails.MobileNumber);
            mobileEdit.setEnabled(false);
        } else {
            mobileEdit.setEnabled(true);
            mobileEdit.setText("");
        }
        if (!StringUtils.isEmpty(profile.data.SpouseDetails.DateOfbirth)) {
            if (profile.data.SpouseDetails.DateOfbirth.contains("/") && (!DateUtils2.reformatDate(profile.data.SpouseDetails.DateOfbirth, "MM/dd/yyy", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                dobText.setText(DateUtils2.reformatDate(profile.data.SpouseDetails.DateOfbirth, "MM/dd/yyy", "MM-dd-yyyy"));
                dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                dobRow.setClickable(false);
            } else if (profile.data.SpouseDetails.DateOfbirth.contains("-") && (!DateUtils2.reformatDate(profile.data.SpouseDetails.DateOfbirth, "yyyy-MM-dd", "MM-dd-yyyy").equalsIgnoreCase("01-01-1900"))) {
                dobText.setText(DateUtils2.reformatDate(profile.data.SpouseDetails.DateOfbirth, "yyyy-MM-dd", "MM-dd-yyyy"));
                dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                dobRow.setClickable(false);
            } else {
                dobRow.setClickable(true);
                dobText.setText("");
                dobIcon.setImageResource(R.drawable.calendar);
            }
        } else {
            dobRow.setClickable(true);
            dobText.setText("");
            dobIcon.setImageResource(R.drawable.calendar);
        }
        // The profession is not shown on screen. It is stored only so requestData can send it with
        // the spouse update.
        String spouseProfessionTemp = profile.data.SpouseDetails.spouseProfession;
        if (spouseProfessionTemp != null) {
            spouseProfession = spouseProfessionTemp;
        }
    }

    /**
     * Uses the layout's toolbar as the action bar with a back arrow. The arrow's click arrives in
     * onOptionsItemSelected as android.R.id.home.
     */
    private void setUpToolbar() {
        Logger.logDebug(logTag, "setUpToolBar");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setTitle(R.string.direct_dependent_details);

            actionBar.setHomeAsUpIndicator(R.drawable.back_arrow);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Shows the progress dialog and queues an encrypted JSON request on the shared request queue.
     * The decrypted model comes back through updateUi with the same task code, and failures go to
     * VolleyErrorListener with that task code.
     */
    @Override
    public void requestData(int taskCode) {
        Logger.logDebug(logTag, "getData");
        showProgressDialog(getResources().getString(R.string.please_wait));
        String strReq = null;
        switch (taskCode) {
            case 27:
                // Task 27 sends only the stored member id and expects a profile model back.
                strReq = RequestPayloads.profileParams(AppPreferences.getMemberId(DirectDependentActivity.this)).toString();
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.GET_MY_PROFILE, RequestPayloads.requestHeaders(DirectDependentActivity.this), strReq, GetMyProfileModel.class, new VolleyErrorListener(DirectDependentActivity.this, 27), new IEncryption<GetMyProfileModel>() {
                    @Override
                    public void deliverResponseDecrypted(GetMyProfileModel model) {
                        Logger.logDebug(logTag, "deliverResponse");
                        updateUi(true, 27, model);
                    }
                }));
                break;

            case 86:
                // The payload is chosen by position, not label. Field values are read from the
                // views untrimmed, although validateAndContinue checked trimmed copies. Father and
                // mother send the anniversary text, and the spouse payload sends the stored
                // profession.
                switch (selectedRelationIndex) {
                    case 0:
                        strReq = RequestPayloads.directDependentFatherParams(
                                AppPreferences.getMemberId(DirectDependentActivity.this),
                                AppPreferences.getContractId(DirectDependentActivity.this),
                                nameEdit.getText().toString(),
                                mobileEdit.getText().toString(),
                                emailEdit.getText().toString(),
                                dobText.getText().toString(),
                                anniversaryText.getText().toString(),
                                "USP_MobileApp_UpdateFatherDetails").toString();
                        break;
                    case 1:
                        strReq = RequestPayloads.directDependentMotherParams(
                                AppPreferences.getMemberId(DirectDependentActivity.this),
                                AppPreferences.getContractId(DirectDependentActivity.this),
                                nameEdit.getText().toString(),
                                mobileEdit.getText().toString(),
                                emailEdit.getText().toString(),
                                dobText.getText().toString(),
                                anniversaryText.getText().toString(),
                                "USP_MobileApp_UpdateMotherDetails").toString();
                        break;
                    case 2:
                        strReq = RequestPayloads.directDependentSpouseParams(
                                AppPreferences.getMemberId(DirectDependentActivity.this),
                                AppPreferences.getContractId(DirectDependentActivity.this),
                                nameEdit.getText().toString(),
                                mobileEdit.getText().toString(),
                                emailEdit.getText().toString(),
                                dobText.getText().toString(),
                                "USP_MobileApp_UpdateSpouseDetails",
                                spouseProfession).toString();
                        break;
                    default:
                        // Maps the child label to a procedure-name string. For example, "Child 2"
                        // becomes the second-child update name. The string is stored back into
                        // relationName, so the label is lost until the next pick.
                        if (!StringUtils.isEmpty(relationName)) {
                            if (relationName.equalsIgnoreCase("Child 1")) {
                                relationName = "USP_MobileApp_UpdateFirstChildDetails";
                            }
                            if (relationName.equalsIgnoreCase("Child 2")) {
                                relationName = "USP_MobileApp_UpdateSecondChildDetails";
                            }
                            if (relationName.equalsIgnoreCase("Child 3")) {
                                relationName = "USP_MobileApp_UpdateThirdChildDetails";
                            }
                        }
                        strReq = RequestPayloads.directDependentChildParams(
                                AppPreferences.getMemberId(DirectDependentActivity.this),
                                AppPreferences.getContractId(DirectDependentActivity.this),
                                nameEdit.getText().toString(),
                                mobileEdit.getText().toString(),
                                dobText.getText().toString(),
                                relationName,
                                childGender,
                                emailEdit.getText().toString(),
                                childNationality).toString();
                }
                // Both relation kinds post to the same endpoint. The server's status field in the
                // returned base model decides success in updateUi.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.SUBMIT_DIRECT_DEPENDENT, RequestPayloads.requestHeaders(DirectDependentActivity.this), strReq, BaseModelCM.class, new VolleyErrorListener(DirectDependentActivity.this, 86), new IEncryption<BaseModelCM>() {
                    @Override
                    public void deliverResponseDecrypted(BaseModelCM baseModel) {
                        Logger.logDebug(logTag, "deliverResponse");
                        updateUi(true, 86, baseModel);
                    }
                }));
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }
    }

    @Override
    public void updateUi(boolean hasData, int taskCode, Object dataModel) {
        Logger.logDebug(logTag, "updateUi");
        // A response arriving after the screen has closed is dropped before it touches any view or
        // starts another screen.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        // When the helper finds an expired password, only the progress dialog is hidden here. The
        // helper's own handling replaces the normal result path.
        if (CommonUtils.checkPasswordExpired(hasData, dataModel, this)) {
            hideProgressDialog();
            return;
        }
        switch (taskCode) {
            case 27:
                if (hasData) {
                    GetMyProfileModel model = (GetMyProfileModel) dataModel;
                    // The profile is accepted only with status 1 and a data block. Both follow-up
                    // steps need the stored profile, and populateChildList must run after
                    // initRelationPopup because it edits the list and ListView that method
                    // creates.
                    if (model != null && model.status == 1 && model.data != null) {
                        profile = model;
                        initRelationPopup();
                        populateChildList(model);
                    } else if (model != null && model.responseMessage != null) {
                        Logger.logError(logTag, model.responseMessage);
                    } else {
                        Logger.logError(logTag, "model is null");
                    }
                } else {
                    Logger.logError(logTag, "status is null");
                }
                hideProgressDialog();
                break;

            case 86:
                if (hasData) {
                    BaseModelCM model = (BaseModelCM) dataModel;
                    if (model != null && model.status == 1) {
                        // Routing after a successful submit goes in priority order: a TAF flag
                        // first, then a circuit booking, then the regular booking summary. This
                        // screen is not finished, so going back returns to it.
                        if (!StringUtils.isEmpty(tafFlag) && tafFlag.toUpperCase().contains("TAF")) {
                            Intent intent = new Intent(DirectDependentActivity.this, ActivityGuestDetails.class);
                            // The flag is put back into the forwarded extras. For a circuit
                            // booking, intentExtras is the nested bundle at this point.
                            intentExtras.putString("TAF", tafFlag);
                            intent.putExtras(intentExtras);
                            startActivity(intent);
                            hideProgressDialog();
                        } else if (isCircuitBooking) {
                            Intent intent;
                            // In a circuit booking, a "GUEST" key in the original extras sends the
                            // flow to guest details instead of the circuit summary. The entered
                            // name, phone and email travel as one nested bundle.
                            if (getIntent().getExtras().containsKey("GUEST")) {
                                intent = new Intent(DirectDependentActivity.this, ActivityGuestDetails.class);
                            } else {
                                intent = new Intent(DirectDependentActivity.this, CircuitBookingSummaryActivity.class);
                            }
                            intent.putExtras(getIntent().getExtras());
                            Bundle bundle = new Bundle();
                            bundle.putString("name", nameEdit.getText().toString());
                            bundle.putString("phone", mobileEdit.getText().toString());
                            bundle.putString("email", emailEdit.getText().toString());
                            intent.putExtra("DIRECT_DEPENDENT_DATA", bundle);
                            startActivity(intent);
                            hideProgressDialog();
                        } else {
                            Intent intent = new Intent(DirectDependentActivity.this, BookingSummaryActivity.class);
                            intent.putExtras(intentExtras);
                            // The regular summary receives name, phone and email as flat extras,
                            // unlike the nested bundle used for circuit bookings.
                            intent.putExtra("name", nameEdit.getText().toString());
                            intent.putExtra("phone", mobileEdit.getText().toString());
                            intent.putExtra("email", emailEdit.getText().toString());
                            intent.putExtra("IS_SPECIAL_OFFER", isSpecialOffer);
                            // offer_flow is set when the confirmation carries an offer id other
                            // than "-1", or otherwise whenever isSpecialOffer is true. When
                            // neither holds, the extra is left out.
                            if (bookingConfirmation != null && bookingConfirmation.getOfferID() != null && !bookingConfirmation.getOfferID().equals("-1")) {
                                intent.putExtra("offer_flow", true);// for offer flow
                            } else if (isSpecialOffer) {
                                intent.putExtra("offer_flow", true);// for offer flow

                            }
                            startActivity(intent);
                            hideProgressDialog();
                        }
                    } else if (model != null && model.responseMessage != null) {
                        Logger.logError(logTag, model.responseMessage);
                        // The server's own message is shown when present. Otherwise a generic
                        // server-error toast is used, both for a missing model and for a failed
                        // request.
                        Toast.makeText(DirectDependentActivity.this, model.responseMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Logger.logError(logTag, "model is null");
                        Toast.makeText(DirectDependentActivity.this, R.string.server_error_from_api, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Logger.logError(logTag, "status is null");
                    Toast.makeText(DirectDependentActivity.this, R.string.server_error_from_api, Toast.LENGTH_SHORT).show();
                }
                // Hiding the dialog here as well covers every path of task 86, including the
                // failure branches that do not hide it themselves.
                hideProgressDialog();
                break;

            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                hideProgressDialog();
                break;
        }
    }

    /**
     * Picks out the member's own birth date and replaces the last relation entry with numbered
     * child labels. Only children with a name, birth date or email get a label, so the numbering
     * matches the filtered list in fillChildDetails.
     */
    private void populateChildList(GetMyProfileModel model) {
        int minus = 0;
        if (model != null && model.data != null && model.data.MemberInfo != null) {
            for (int i = 0; i < model.data.MemberInfo.size(); i++) {
                // If several MemberInfo entries match the stored contract id, the last match wins.
                if (model.data.MemberInfo.get(i).ContractID.equals(AppPreferences.getContractId(this))) {
                    memberDob = model.data.MemberInfo.get(i).dateofbirth;
                }
            }
        }

        // The last resource entry is removed only when the profile has at least one child. For
        // example, with three children where the second is empty, the list gains "Child 1" and
        // "Child 2". With no children, the resource list stays as it was.
        if (model.data.ChildrenDetails != null && model.data.ChildrenDetails.size() > 0 && relationList.size() > 0) {
            relationList.remove(relationList.size() - 1);
            for (int i = 0; i < model.data.ChildrenDetails.size(); i++) {
                if (!StringUtils.isEmpty(model.data.ChildrenDetails.get(i).ChildName) || (!StringUtils.isEmpty(model.data.ChildrenDetails.get(i).ChilddateOfbirth) || !StringUtils.isEmpty(model.data.ChildrenDetails.get(i).ChildEmail))) {
                    relationList.add("Child " + (1 + minus++));
                }
            }
            // A new adapter is set because relationList was changed after the earlier adapter was
            // created.
            relationListView.setAdapter(new ArrayAdapter(DirectDependentActivity.this, R.layout.spinner_item, relationList));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The date picker returns its choice under "OK_CLICKED". Request 35 fills the birth date,
        // and any other code, which is 2 from the anniversary row, fills the anniversary. The
        // watchers on these fields then restyle their icons.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null) {
                Bundle extras = data.getExtras();
                if (extras.containsKey("OK_CLICKED")) {
                    String selectedDate = extras.getString("OK_CLICKED");
                    if (requestCode == 35) {
                        dobText.setText(selectedDate);
                        dobText.setTextColor(getResources().getColor(R.color.fontPrimary80));

                    } else {
                        anniversaryText.setText(selectedDate);
                        anniversaryText.setTextColor(getResources().getColor(R.color.fontPrimary80));
                    }
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_relative:
                // The popup exists only after a successful profile load. Before that, a tap shows
                // the server-error snackbar instead.
                if(relationPopup != null) {
                    relationPopup.showAsDropDown(relationAnchor);
                } else {
                    Snackbar.make(rootView, getString(R.string.server_error_from_api), Snackbar.LENGTH_LONG).show();
                }
                break;
            case R.id.rl_dob:
                Intent intentDOB = new Intent(DirectDependentActivity.this, DatePickerActvity.class);
                // The current date is passed to the picker only when the field holds a value
                // rather than the prompt. Each launch also passes the current time under
                // "CANDEL_CLICKED".
                if (!dobText.getText().toString().equals(getString(R.string.date_of_birth))) {
                    intentDOB.putExtra("SELECTED_DATE", dobText.getText().toString());
                }
                intentDOB.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                // Code 35 must match the check in onActivityResult that routes the result to the
                // birth-date field.
                startActivityForResult(intentDOB, 35);
                break;
            case R.id.rl_anniversary_dob:
                Intent intentAnniversary = new Intent(DirectDependentActivity.this, DatePickerActvity.class);
                if (!anniversaryText.getText().toString().equals(getString(R.string.anniversary_date))) {
                    intentAnniversary.putExtra("SELECTED_DATE", anniversaryText.getText().toString());
                }
                intentAnniversary.putExtra("CANDEL_CLICKED", System.currentTimeMillis());
                // Any request code other than 35 is treated as the anniversary in
                // onActivityResult, so this 2 only needs to differ from 35.
                startActivityForResult(intentAnniversary, 2);
                break;
            case R.id.btn_continue:
                // Continue only validates here. The network submit and navigation happen later,
                // through requestData(86) and updateUi.
                validateAndContinue();
                break;
            default:
                Logger.logError(logTag, getString(R.string.wrong_case_selection));
                break;
        }

    }
}
