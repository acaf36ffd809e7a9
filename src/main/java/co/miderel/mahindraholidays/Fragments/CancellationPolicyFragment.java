/*
 * Shows a booking's cancellation schedule: a refund percentage for each slot, plus the dates that
 * bound each slot, counted back from check-in, in a panel that the header fades in and out. The
 * factory methods pack the check-in date, booking type and flags into arguments. onCreate turns
 * them into checkInDate, bookingType and offer, and onCreateView looks up every label before
 * populatePolicy fills them. populatePolicy picks one policy group cached in AppPreferences by
 * booking type and offer flag, and requests the policy when nothing is cached. When more than two
 * cancellations are recorded, the first slot can show 25% in place of the rule's figure; in the
 * normal and special-offer cases, slots whose dates have passed are greyed with a passed-date
 * message.
 */
package co.miderel.mahindraholidays.Fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.miderel.mahindraholidays.MemberDataRepository;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.CancellationPolicyModel;
import co.miderel.mahindraholidays.models.ContractListModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.util.StringUtils;

import java.util.List;

public class CancellationPolicyFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = CancellationPolicyFragment.class.getSimpleName();
    private static final String CHECK_IN_DATE = "CHECK_IN_DATE";
    /**
     * Bundle key for the booking type; its text matches the special-offer code, but populatePolicy
     * compares against its own literals, so changing this key leaves that test alone.
     */
    private static final String TYPE = "3";
    public TextView dateBefore1Text;
    /**
     * Policy groups from the cache; populatePolicy reads index 0 as normal, 1 as offer and 2 as
     * special-offer, each confirmed by its type string before use.
     */
    List<CancellationPolicyModel.PolicyGroup> cancellationPolicies;
    /**
     * First contract from the cached contract list; only its cancellation-policy applicability is
     * read.
     */
    private ContractListModel.Data contractData;
    private Context context;
    private ViewGroup amendmentContainer;
    private View rootView, policyLayout;
    private ImageView arrowIcon;
    private TextView dateBefore2Text;
    private TextView dateBefore3Text;
    private TextView dateBefore4Text;
    private TextView daysPrior1Text;
    private TextView daysPrior2Text;
    private TextView cancelInfoText;

    private TextView percent1Text;
    private TextView percent2Text;
    private TextView percent3Text;

    private TextView tv1Text;
    private TextView tv2Text;

    /**
     * Starts true, so the first header tap collapses the panel.
     */
    private boolean expanded = true;
    private String bookingType, checkInDate;
    /**
     * Chooses the offerBooking group when the booking type isn't "3"; set in onCreate from the
     * arguments, or forced to true there.
     */
    private boolean offer;

    /**
     * Builds a fragment for a normal or modified booking; it never stores the OFFER flag, so offer
     * stays false unless onCreate forces it.
     */
    public static CancellationPolicyFragment newInstance(String checkInDate, String type, boolean fromModification, boolean isComingFromBooking) {
        CancellationPolicyFragment cancellationPolicyFragment = new CancellationPolicyFragment();
        Bundle args = new Bundle();
        // With a null check-in date the arguments stay empty, and onCreate then reads null strings
        // and false flags.
        if (checkInDate != null) {
            args.putSerializable(CHECK_IN_DATE, checkInDate);
            args.putSerializable(TYPE, type);
            args.putSerializable("IS_COMING_FROM_MODIFICATION", fromModification);
            args.putSerializable("fromBooking", isComingFromBooking);
        }
        cancellationPolicyFragment.setArguments(args);
        return cancellationPolicyFragment;
    }

    /**
     * Same arguments, but the offer flag replaces the modification flag; since the modification
     * flag then reads as false, the offer argument only survives when isComingFromBooking is true,
     * and otherwise onCreate sets offer to true.
     */
    public static CancellationPolicyFragment newOfferInstance(String checkInDate, String type, boolean offer, boolean isComingFromBooking) {
        CancellationPolicyFragment cancellationPolicyFragment = new CancellationPolicyFragment();
        Bundle args = new Bundle();
        if (checkInDate != null) {
            args.putSerializable(CHECK_IN_DATE, checkInDate);
            args.putSerializable(TYPE, type);
            args.putSerializable("OFFER", offer);
            args.putSerializable("fromBooking", isComingFromBooking);
        }
        cancellationPolicyFragment.setArguments(args);
        return cancellationPolicyFragment;
    }

    /**
     * Keeps the context for the preference reads and the repository call; populatePolicy refuses
     * to run while it is null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Only the policy header is given this listener in onCreateView; any other id just logs.
        switch (v.getId()) {
            case R.id.relativeCancelAmendentPolicy:
                if (!expanded) {
                    amendmentContainer.animate().alpha(1.0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            amendmentContainer.setVisibility(View.VISIBLE);
                        }
                    });
                    // The flag and arrow change at once, before the 300 ms fade finishes, so a
                    // second tap during the fade starts the opposite fade.
                    expanded = true;
                    arrowIcon.setImageResource(R.drawable.arrow_up);
                } else {
                    amendmentContainer.animate()
                            .alpha(0.0f)
                            .setDuration(300)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    // GONE is applied after the fade so the container fades out
                                    // before it stops taking layout space.
                                    amendmentContainer.setVisibility(View.GONE);
                                }
                            });
                    expanded = false;
                    arrowIcon.setImageResource(R.drawable.arrow);
                }
                break;
            default:
                Logger.logDebug(TAG, getString(R.string.wrong_case_selection));
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            checkInDate = getArguments().getString(CHECK_IN_DATE);
            bookingType = getArguments().getString(TYPE);
            // The modification flag is read under this name; it is absent, hence false, for
            // fragments from newOfferInstance.
            boolean offerCase = getArguments().getBoolean("IS_COMING_FROM_MODIFICATION");
            offer = getArguments().getBoolean("OFFER");
            boolean isComingFromBooking = getArguments().getBoolean("fromBooking");

            if (isComingFromBooking) {
                // Booking screens pass the date as yyyy-MM-dd'T'HH:mm:ss; it is rewritten to
                // MM/dd/yyyy hh:mm:ss a, the input pattern every date shift in populatePolicy
                // uses.
                checkInDate = DateUtils2.reformatDate(checkInDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy hh:mm:ss a");
            }
            // Example: newInstance(date, type, false, false) ends with offer true, while
            // newInstance(date, type, true, false) leaves it false.
            if (!offerCase && !isComingFromBooking) {
                offer = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cancel_policy, container, false);
        dateBefore1Text = (TextView) rootView.findViewById(R.id.tvDateBefore1);
        dateBefore2Text = (TextView) rootView.findViewById(R.id.tvDateBefore2);
        dateBefore3Text = (TextView) rootView.findViewById(R.id.tvDateBefore3);
        dateBefore4Text = (TextView) rootView.findViewById(R.id.tvDateBefore4);
        daysPrior1Text = (TextView) rootView.findViewById(R.id.tvdaysprior1);
        daysPrior2Text = (TextView) rootView.findViewById(R.id.tvdaysprior2);
        cancelInfoText = (TextView) rootView.findViewById(R.id.tvCancelInfo);
        percent1Text = (TextView) rootView.findViewById(R.id.tvPercent1);
        percent2Text = (TextView) rootView.findViewById(R.id.tvPercent2);
        percent3Text = (TextView) rootView.findViewById(R.id.tvPercent3);
        amendmentContainer = (ViewGroup) rootView.findViewById(R.id.linearCancelAment);
        RelativeLayout headerView = (RelativeLayout) rootView.findViewById(R.id.relativeCancelAmendentPolicy);
        arrowIcon = (ImageView) rootView.findViewById(R.id.iv_cancel_amendment_policy);
        policyLayout = rootView.findViewById(R.id.rl_can_policy);
        // rl_can_policy may be absent; when found it is shown here and populatePolicy may hide it
        // again.
        if (policyLayout != null) {
            policyLayout.setVisibility(View.VISIBLE);
        }

        tv1Text = (TextView) rootView.findViewById(R.id.tv1);

        tv2Text = (TextView) rootView.findViewById(R.id.tv2);
        headerView.setOnClickListener(this);

        // Must come after every lookup above, since it writes into these labels and into rootView.
        populatePolicy();


        return rootView;
    }

    /* Fills the policy slots for special offer, offer or normal bookings from the cached
       cancellation policy; fetches the policy when nothing is cached yet. */
    private void populatePolicy() {
        // Before onAttach or after detaching there is nothing to read preferences with, so no
        // label is filled.
        if (context == null || !isAdded()) {
            return;
        }
        // A missing model, missing data or empty list triggers a fetch; this pass fills nothing
        // and the labels keep their layout values.
        if (AppPreferences.getCancellationPolicy(context) == null || AppPreferences.getCancellationPolicy(context).getData() == null || AppPreferences.getCancellationPolicy(context).getData().size() <= 0) {
            fetchCancellationPolicy();
        } else {
            cancellationPolicies = AppPreferences.getCancellationPolicy(context).getData();
            if (!StringUtils.isEmpty(bookingType)
                    && bookingType.equals("3")) {
                // Needs at least three groups; group 2 must be the special-offer one, as the type
                // check below confirms.
                if (cancellationPolicies == null || cancellationPolicies.get(2) == null) {
                    return;
                }
                List<CancellationPolicyModel.PolicyRule> policyList = cancellationPolicies.get(2).getPolicy();
                if (cancellationPolicies.get(2).getType().equalsIgnoreCase("specialOfferBooking") && policyList != null && policyList.size() > 0) {
                    // More than two recorded cancellations (for instance 3) together with an
                    // Applicable first contract put 25% in the first slot and show the limit
                    // notice; any other case shows rule 0's refund percentage.
                    if (AppPreferences.getCancellationResult(context) > 2) {
                        if (AppPreferences.getContractListModel(context) != null && AppPreferences.getContractListModel(context).data != null) {
                            contractData = AppPreferences.getContractListModel(context).data.get(0);
                            if (contractData.getCancellationPolicyApplicable().equalsIgnoreCase("Applicable")) {
                                percent1Text.setText("% " + 25);
                                cancelInfoText.setVisibility(View.VISIBLE);
                                cancelInfoText.setText("Members are eligible for 3 free holiday cancellations in their membership year if the bookings are cancelled 16 or more days before the check-in date. For cancellations beyond the maximum limit, a 25% penalty charge will be levied even if the cancellations are made 16 or more days prior to the check-in date.");
                            } else {
                                percent1Text.setText("% " + policyList.get(0).getRefundPercentage());
                            }
                        } else {
                            percent1Text.setText("% " + policyList.get(0).getRefundPercentage());
                        }
                    } else {
                        percent1Text.setText("% " + policyList.get(0).getRefundPercentage());
                    }
                    // Only rules 0 and 1 are read here: rule 0 for the first slot, rule 1 for the
                    // last.
                    percent3Text.setText("% " + policyList.get(1).getRefundPercentage());

                    // Example: rule 1 startDay 15 gives the date 15 days before check-in as
                    // dd-MM-yyyy; the same date and day count then fill both ends of the schedule.
                    String dateBefore5AndTwoDaysLess = DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(1).getStartDay());

                    rootView.findViewById(R.id.view100Percent).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.viewZeroPercent).setVisibility(View.VISIBLE);
                    showCancellationNotice(dateBefore5AndTwoDaysLess, policyList.get(1).getStartDay());

                    // Past-date tests parse the label text back with the same dd-MM-yyyy pattern
                    // it was written in, so the two patterns must change together.
                    if (DateUtils2.isPastDate(dateBefore4Text.getText().toString().trim(), "dd-MM-yyyy")) {
                        applyPassedDateStyles(dateBefore2Text, dateBefore4Text);
                    }
                    if (DateUtils2.isPastDate(dateBefore1Text.getText().toString().trim(), "dd-MM-yyyy")) {
                        applyPassedDateStyle(dateBefore1Text);
                    }
                } else {
                    // Another type in group 2, or no rules, hides the whole policy block.
                    rootView.findViewById(R.id.viewZeroPercent).setVisibility(View.GONE);
                    rootView.findViewById(R.id.view100Percent).setVisibility(View.GONE);
                    policyLayout.setVisibility(View.GONE);
                }
            } else if (!StringUtils.isEmpty(bookingType)
                    && !bookingType.equals(String.valueOf(3)) && offer) {
                try {
                    List<CancellationPolicyModel.PolicyRule> policyList = cancellationPolicies.get(1).getPolicy();
                    if (cancellationPolicies.get(1).getType().equalsIgnoreCase("offerBooking") && policyList != null && policyList.size() > 0) {
                        // Day counts: rule 2 start for the first label, rule 1 end and start for
                        // the middle range, rule 0 end for the last.
                        showDaysNotice(policyList.get(2).getStartDay(),
                                policyList.get(1).getStartDay(),
                                policyList.get(1).getEndDay(),
                                policyList.get(0).getEndDay());
                        // Unlike the special-offer branch, 25% and the visible notice apply
                        // whenever the count exceeds two; only the notice text depends on the
                        // contract being Applicable.
                        if (AppPreferences.getCancellationResult(context) > 2) {
                            if (AppPreferences.getContractListModel(context) != null && AppPreferences.getContractListModel(context).data != null) {
                                contractData = AppPreferences.getContractListModel(context).data.get(0);
                                if (contractData.getCancellationPolicyApplicable().equalsIgnoreCase("Applicable")) {
                                    cancelInfoText.setText("Members are eligible for 3 free holiday cancellations in their membership year if the bookings are cancelled 16 or more days before the check-in date. For cancellations beyond the maximum limit, a 25% penalty charge will be levied even if the cancellations are made 16 or more days prior to the check-in date.");
                                }
                            }
                            percent1Text.setText("% " + 25);
                            cancelInfoText.setVisibility(View.VISIBLE);
                        } else {
                            percent1Text.setText("% " + policyList.get(0).getRefundPercentage());
                        }
                        percent2Text.setText("% " + policyList.get(1).getRefundPercentage());
                        percent3Text.setText("% " + policyList.get(2).getRefundPercentage());


                        // Each label is cleared first, so a label whose shift throws stays empty
                        // rather than showing an earlier value.
                        dateBefore1Text.setText("");
                        dateBefore2Text.setText("");
                        dateBefore4Text.setText("");
                        dateBefore3Text.setText("");

                        // Each date is check-in minus a rule's day count; for example rule 2
                        // startDay 30 puts the date 30 days before check-in in dateBefore1, and
                        // rule 1 endDay and startDay fill dateBefore2 and dateBefore4.
                        dateBefore1Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(2).getStartDay()));
                        dateBefore2Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(1).getEndDay()));
                        dateBefore4Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(1).getStartDay()));
                        dateBefore3Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(0).getEndDay()));

                        rootView.findViewById(R.id.viewZeroPercent).setVisibility(View.VISIBLE);

                        rootView.findViewById(R.id.viewCancelationLine2).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.viewCancelation).setVisibility(View.VISIBLE);
                        // This branch greys every percentage and days label and the container
                        // background, and runs no past-date check.
                        amendmentContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.backgroundGrayLight));
                        rootView.findViewById(R.id.view100Percent).setVisibility(View.VISIBLE);
                        percent1Text.setTextColor(getResources().getColor(R.color.fontPrimary30));
                        percent2Text.setTextColor(getResources().getColor(R.color.fontPrimary30));
                        percent3Text.setTextColor(getResources().getColor(R.color.fontPrimary30));
                        daysPrior1Text.setTextColor(getResources().getColor(R.color.fontPrimary30));
                        daysPrior2Text.setTextColor(getResources().getColor(R.color.fontPrimary30));
                    } else {
                        // No offerBooking group at index 1, or no rules, hides the block.
                        rootView.findViewById(R.id.view100Percent).setVisibility(View.GONE);
                        rootView.findViewById(R.id.viewCancelation).setVisibility(View.GONE);
                        rootView.findViewById(R.id.viewZeroPercent).setVisibility(View.GONE);
                        policyLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // Any exception, such as a list shorter than three rules or an empty contract
                    // list, is logged and leaves the labels as far as they got.
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }
            } else {
                try {
                    // Every other case, including an empty booking type, uses group 0, the normal
                    // booking rules.
                    List<CancellationPolicyModel.PolicyRule> policyList = cancellationPolicies.get(0).getPolicy();
                    // A mismatched type or empty list hides nothing; the labels keep their layout
                    // values.
                    if (cancellationPolicies.get(0).getType().equalsIgnoreCase("normalBooking") && policyList != null && policyList.size() > 0) {
                        // Same 25% override as the offer branch.
                        if (AppPreferences.getCancellationResult(context) > 2) {
                            if (AppPreferences.getContractListModel(context) != null && AppPreferences.getContractListModel(context).data != null) {
                                contractData = AppPreferences.getContractListModel(context).data.get(0);
                                if (contractData.getCancellationPolicyApplicable().equalsIgnoreCase("Applicable")) {
                                    cancelInfoText.setText("Members are eligible for 3 free holiday cancellations in their membership year if the bookings are cancelled 16 or more days before the check-in date. For cancellations beyond the maximum limit, a 25% penalty charge will be levied even if the cancellations are made 16 or more days prior to the check-in date.");
                                }
                            }
                            percent1Text.setText("% " + 25);
                            cancelInfoText.setVisibility(View.VISIBLE);
                        } else {
                            percent1Text.setText("% " + policyList.get(0).getRefundPercentage());
                        }
                        percent2Text.setText("% " + policyList.get(1).getRefundPercentage());
                        percent3Text.setText("% " + policyList.get(2).getRefundPercentage());

                        rootView.findViewById(R.id.viewZeroPercent).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.viewCancelationLine2).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.viewCancelation).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.view100Percent).setVisibility(View.VISIBLE);

                        dateBefore1Text.setText("");
                        dateBefore2Text.setText("");
                        dateBefore4Text.setText("");
                        dateBefore3Text.setText("");

                        // Same mapping as the offer branch: rule 2 start to dateBefore1, rule 1
                        // start and end to dateBefore4 and dateBefore2, rule 0 end to dateBefore3.
                        dateBefore1Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(2).getStartDay()));
                        dateBefore4Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(1).getStartDay()));
                        dateBefore2Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(1).getEndDay()));
                        dateBefore3Text.setText(DateUtils2.shiftAndFormatDate(checkInDate, "MM/dd/yyyy hh:mm:ss a", "dd-MM-yyyy", -policyList.get(0).getEndDay()));

                        // showDaysNotice runs before the past-date checks so that
                        // applyPassedDateStyle can then replace the first days label with the
                        // passed-date message.
                        showDaysNotice(policyList.get(2).getStartDay(), policyList.get(1).getStartDay(), policyList.get(1).getEndDay(), policyList.get(0).getEndDay());
                        if (DateUtils2.isPastDate(dateBefore1Text.getText().toString().trim(), "dd-MM-yyyy")) {
                            applyPassedDateStyle(dateBefore1Text);
                        }
                        // A past dateBefore4, the start of the middle slot, greys dateBefore2,
                        // dateBefore4 and the second percentage.
                        if (DateUtils2.isPastDate(dateBefore4Text.getText().toString().trim(), "dd-MM-yyyy")) {
                            applyPassedDateStyles(dateBefore2Text, dateBefore4Text);
                        }
                    }
                } catch (Exception e) {
                    Logger.logVerbose("TAG", "" + e.getMessage());
                }
            }
        }
    }

    /**
     * days is a date already formatted as dd-MM-yyyy; secondLast is the day count shown in both
     * notices, so 15 yields "15 days notice prior to start date of holiday".
     */
    private void showCancellationNotice(String days, int secondLast) {
        try {

            // The middle-slot rows are hidden because this schedule has only the first and last
            // slots.
            rootView.findViewById(R.id.viewCancelationLine2).setVisibility(View.GONE);
            rootView.findViewById(R.id.viewCancelation).setVisibility(View.GONE);
            tv1Text.setText(getResources().getText(R.string.before1));

            String dateAfterShiftInFormat = days;
            int lastSlot = secondLast;

            // The same date goes into dateBefore3 and dateBefore1, marking the one boundary
            // between the two slots.
            dateBefore3Text.setText(dateAfterShiftInFormat);
            dateBefore1Text.setText(dateAfterShiftInFormat);
            ((TextView) rootView.findViewById(R.id.tvdaysprior3)).setText(String.format("Less than %ddays notice prior to start date of holiday", lastSlot));
            daysPrior1Text.setText(String.format("%d days notice prior to start date of holiday", lastSlot));

        } catch (Exception e) {
            // A failure here is logged and leaves the remaining labels unchanged.
            Logger.logError("System exception:", e.toString());
        }
    }


    /**
     * Marks the first slot as passed: greys its date and percentage, swaps the days text for the
     * passed-date message in red, and dims tv1Text.
     */
    private void applyPassedDateStyle(TextView dateBefore) {
        dateBefore.setTextColor(getResources().getColor(R.color.fontPrimary30));
        percent1Text.setTextColor(getResources().getColor(R.color.fontPrimary30));
        daysPrior1Text.setText(R.string.passed_date_mess);
        daysPrior1Text.setTextColor(getResources().getColor(R.color.red_payment));
        tv1Text.setTextColor(getResources().getColor(R.color.fontPrimary50));
    }

    /**
     * Second-slot counterpart, taking both boundary dates of that slot.
     */
    private void applyPassedDateStyles(TextView dateBefore, TextView dateBefore2) {
        dateBefore.setTextColor(getResources().getColor(R.color.fontPrimary30));
        dateBefore2.setTextColor(getResources().getColor(R.color.fontPrimary30));
        percent2Text.setTextColor(getResources().getColor(R.color.fontPrimary30));
        daysPrior2Text.setText(R.string.passed_date_mess);
        daysPrior2Text.setTextColor(getResources().getColor(R.color.red_payment));
        tv2Text.setTextColor(getResources().getColor(R.color.fontPrimary50));
    }

    /**
     * Throws until onCreateView has looked up the label.
     */
    public TextView getDateBefore1Text() throws Exception {
        if (dateBefore1Text == null) {
            throw new Exception("TextView NUll");
        }
        return dateBefore1Text;
    }

    /**
     * Builds the three notice labels from day counts plus the shared string resource; for example
     * slot3=16, slot1=15, slot2=8, slot0=7 give text starting "16", "Between 8 to 15" and "Less
     * than 7".
     */
    public void showDaysNotice(int slot3, int slot1, int slot2, int slot0) {
        daysPrior1Text.setText(slot3 + getString(R.string.days_notice_prior_to_start_date_of_holiday));
        daysPrior2Text.setText("Between " + slot2 + " to " + slot1 + getString(R.string.days_notice_prior_to_start_date_of_holiday));
        ((TextView) rootView.findViewById(R.id.tvdaysprior3)).setText("Less than " + slot0 + getString(R.string.days_notice_prior_to_start_date_of_holiday));
    }

    /**
     * Requests the policy through the repository; the result is only cached, and the labels are
     * filled by the next populatePolicy call, which runs when the view is created again.
     */
    private void fetchCancellationPolicy() {
        MemberDataRepository.getInstance(context).loadCancellationPolicy(new MemberDataRepository.CancellationPolicyCallback() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onSuccess(Object data) {
                // The response can arrive after the fragment is detached; it is then dropped
                // without caching.
                if (!isAdded() || context == null) {
                    return;
                }
                CancellationPolicyModel cancellationPolicies = (CancellationPolicyModel) data;
                if (cancellationPolicies != null) {
                    AppPreferences.setCancellationPolicy(context, cancellationPolicies);
                }
            }

            @Override
            public void onFailure(Object message) {
                // Failures are only logged; the cache stays empty, so the next populatePolicy
                // requests the policy again.
                Logger.logDebug(TAG, message.toString());
            }
        }, "");
    }
}
