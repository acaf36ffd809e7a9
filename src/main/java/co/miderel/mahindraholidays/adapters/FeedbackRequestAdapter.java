/*
 * Lists feedback requests, each with a nested list of escalation entries, and decides for each
 * request whether its escalate or reopen button is active. onBindViewHolder colours the row by
 * status (resolved, closed or open, matched case-insensitively against string resources) and fills
 * the text fields. It then compares the hours since created_date with day limits taken from the
 * shared ExcalationDate. A tap marks the request as a third escalation or not, based on its entry
 * count, and reports the position to the OnEscalateListener. The constructor casts the Context to
 * that listener, so the hosting context must implement OnEscalateListener or construction throws
 * ClassCastException.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ExcalationDate;
import co.miderel.mahindraholidays.models.FeedBackRequestModelParent;
import co.miderel.mahindraholidays.models.FeedbackRequestmodel;
import co.miderel.mahindraholidays.utils.DateUtils2;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class FeedbackRequestAdapter extends RecyclerView.Adapter<FeedbackRequestAdapter.FeedbackViewHolder> {

    private ArrayList<FeedBackRequestModelParent> feedbackList;
    /**
     * Day limits shared by all rows: escalate_level_first for escalation and reopen for reopening.
     * Both are strings and are parsed with Integer.parseInt on every bind.
     */
    private final ExcalationDate escalationDates;
    private Context context;

    /**
     * The same object as context, cast in the constructor.
     */
    private OnEscalateListener escalationListener;

    public FeedbackRequestAdapter(Context context, ArrayList<FeedBackRequestModelParent> feedbackList, ExcalationDate escalationDates) {
        this.context = context;
        this.feedbackList = feedbackList;
        this.escalationListener = (OnEscalateListener) context;
        this.escalationDates = escalationDates;
    }


    /**
     * Returns the adapter's own list. Changes made through it, including the isThirdExclation
     * flags set on click, show up in what the adapter displays.
     */
    public ArrayList<FeedBackRequestModelParent> getFeedbackList() {
        return this.feedbackList;
    }

    @Override
    public void onBindViewHolder(FeedbackViewHolder holder, final int position) {
        final FeedBackRequestModelParent escalationDetail = feedbackList.get(position);

        // Entries with no escalation data have the recycled holder's contents cleared and are
        // otherwise skipped.
        if (escalationDetail == null
                || escalationDetail.data == null
                || escalationDetail.data.size() <= 0) {
            holder.statusText.setText("");
            holder.concernTypeText.setText("");
            holder.requestNumberText.setText("");
            holder.descriptionText.setText("");
            holder.submittedText.setText("");
            holder.clickHereButton.setOnClickListener(null);
            holder.clickHereButton.setVisibility(View.GONE);
            holder.unsatisfiedText.setVisibility(View.GONE);
            holder.secondDivider.setVisibility(View.GONE);
            holder.escalationRecycler.setAdapter(null);
            return;
        }

        // A status that matches none of the three strings keeps the recycled row's line and label
        // colours. status must be non-null here, because equalsIgnoreCase is called on it.
        if (escalationDetail.status.equalsIgnoreCase(context.getString(R.string.resolved))) {
            holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
            holder.statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_green_mr_rectangular_bg));
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (escalationDetail.status.equalsIgnoreCase(context.getString(R.string.closed))) {
            holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.redBorder));
            holder.statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.button_red_custom));
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else if (escalationDetail.status.equalsIgnoreCase(context.getString(R.string.open))) {
            holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
            holder.statusText.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_yellow_mr_tab));
            holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.yellow));
        }

        holder.statusText.setText(!StringUtils.isEmpty(escalationDetail.status) ? escalationDetail.status.toUpperCase() : "");
        holder.concernTypeText.setText(!StringUtils.isEmpty(escalationDetail.concern_type) ? escalationDetail.concern_type : "");
        // Only the first reference key is shown, so referenceKey must hold at least one element.
        // The HTML makes the number render bold and black after the label.
        holder.requestNumberText.setText(Html.fromHtml(!StringUtils.isEmpty(escalationDetail.referenceKey.get(0))
                ? "Request Number:   <b><font color='black'>" + escalationDetail.referenceKey.get(0) + "</font></b>"
                : "Request Number:"));
        holder.descriptionText.setText(!StringUtils.isEmpty(escalationDetail.email_content) ? escalationDetail.email_content : "");
        // When the first created date is empty, submittedText keeps whatever text the holder
        // already had.
        if (!StringUtils.isEmpty(escalationDetail.mFirstCreatedDate)) {
            // Turns the server timestamp layout yyyy-MM-dd HH:mm:ss into day, short month name and
            // year for display.
            String strSubmittedDate = DateUtils2.reformatDate(escalationDetail.mFirstCreatedDate
                    , "yyyy-MM-dd HH:mm:ss"
                    , "dd MMM yyyy");
            holder.submittedText.setText(Html.fromHtml("Submitted On :  <b><font color='black'>" + strSubmittedDate + "</font></b>"));
        }

        // Escalation and reopen windows are given in days and compared with the hours elapsed since creation
        String date = DateUtils2.reformatDate(escalationDetail.created_date
                , "yyyy-MM-dd HH:mm:ss"
                , "yyyy-MM-dd HH:mm:ss");

        long hours = DateUtils2.getHoursSince(date);

        // The "2" default survives only for requests with three or more entries, because one or
        // two entries replace it with escalate_level_first. For those larger requests the size < 3
        // test below already keeps the button disabled.
        String hourFirstEscalation = "2";
        if (escalationDetail.data.size() == 1) {
            hourFirstEscalation = escalationDates.escalate_level_first;
        } else if (escalationDetail.data.size() == 2) {
            hourFirstEscalation = escalationDates.escalate_level_first;
        }

        if (escalationDetail.status.equalsIgnoreCase(context.getString(R.string.open))) {
            // An open request gets an enabled button once the elapsed hours reach the
            // first-escalation limit and it has fewer than three entries. Example: a limit of "3"
            // becomes 72 hours. At 80 hours with 2 entries the button is enabled; with 3 entries
            // it is shown disabled in the muted orange style.
            if (hours >= daysToHours(Integer.parseInt(hourFirstEscalation)) && (escalationDetail.data.size() < 3)) {
                holder.clickHereButton.setClickable(true);
                holder.clickHereButton.setBackground(ContextCompat.getDrawable(context, R.drawable.mr_tab_custom_light_orange_btn));
                holder.clickHereButton.setEnabled(true);
                holder.clickHereButton.setText(context.getString(R.string.click_here));
                holder.secondDivider.setVisibility(View.VISIBLE);
                holder.unsatisfiedText.setVisibility(View.VISIBLE);
                holder.clickHereButton.setVisibility(View.VISIBLE);
            } else {
                holder.clickHereButton.setClickable(false);
                holder.clickHereButton.setVisibility(View.VISIBLE);
                holder.unsatisfiedText.setVisibility(View.VISIBLE);
                holder.secondDivider.setVisibility(View.VISIBLE);
                holder.clickHereButton.setEnabled(false);
                holder.clickHereButton.setText(context.getString(R.string.click_here));
                holder.clickHereButton.setBackground(ContextCompat.getDrawable(context, R.drawable.round_orange_disable_btn));
            }
        } else if (escalationDetail.status.equalsIgnoreCase(context.getString(R.string.resolved))) {
            // A resolved request can be reopened only while the elapsed hours are at most the
            // reopen window. Example: a reopen value of "7" gives 168 hours, so at 170 hours the
            // reOpen button is shown but disabled.
            if (hours <= daysToHours(Integer.parseInt(escalationDates.reopen))) {
                holder.clickHereButton.setClickable(true);
                holder.unsatisfiedText.setVisibility(View.VISIBLE);
                holder.clickHereButton.setVisibility(View.VISIBLE);
                holder.clickHereButton.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_red));
                holder.clickHereButton.setEnabled(true);
                holder.secondDivider.setVisibility(View.VISIBLE);
                holder.clickHereButton.setText(context.getString(R.string.reOpen));
            } else {
                holder.clickHereButton.setClickable(false);
                holder.clickHereButton.setBackground(ContextCompat.getDrawable(context, R.drawable.round_red_disabled_btn));
                holder.clickHereButton.setEnabled(false);
                holder.clickHereButton.setText(context.getString(R.string.reOpen));
                holder.unsatisfiedText.setVisibility(View.VISIBLE);
                holder.clickHereButton.setVisibility(View.VISIBLE);
                holder.secondDivider.setVisibility(View.VISIBLE);
            }
        } else if (escalationDetail.status.equalsIgnoreCase(context.getString(R.string.closed))) {
            // Closed requests hide the button, the unsatisfied prompt and the divider, and they
            // never go through the hour checks.
            holder.clickHereButton.setClickable(false);
            holder.clickHereButton.setVisibility(View.GONE);
            holder.clickHereButton.setVisibility(View.GONE);
            holder.unsatisfiedText.setVisibility(View.GONE);
            holder.secondDivider.setVisibility(View.GONE);
            holder.clickHereButton.setEnabled(false);
            holder.clickHereButton.setBackground(ContextCompat.getDrawable(context, R.drawable.round_orange_disable_btn));
        }

        // The listener is attached for every status, but it only fires while the button is enabled
        // and visible. isThirdExclation is false only when exactly one entry exists and true
        // otherwise. The flag is written into the model before the listener receives the position.
        holder.clickHereButton.setOnClickListener(view -> {

            if (escalationDetail.data.size() == 1) {
                escalationDetail.isThirdExclation = false;

            } else if (escalationDetail.data.size() == 2) {
                escalationDetail.isThirdExclation = true;

            } else if (escalationDetail.data.size() == 3) {
                escalationDetail.isThirdExclation = true;
            } else {
                escalationDetail.isThirdExclation = true;
            }
            escalationListener.onEscalateClicked(position);
        });

        // Builds a new FeedbackAdapter and LayoutManager on every bind for the request's nested
        // escalation entries.
        FeedbackAdapter feedbackAdapter = new FeedbackAdapter(escalationDetail.data, context);
        holder.escalationRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        holder.escalationRecycler.setAdapter(feedbackAdapter);

    }

    /**
     * Converts days to hours with int arithmetic, so 2 becomes 48.
     */
    private int daysToHours(int days) {
        return days * 24;
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_requested_feedback, viewGroup, false);
        return new FeedbackViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (this.feedbackList != null)
            return this.feedbackList.size();
        else
            return 0;
    }

    /**
     * Replaces the list and redraws every row. The escalation limits stay the ones given to the
     * constructor.
     */
    public void updateFeedbackList(ArrayList<FeedBackRequestModelParent> feedbackList) {
        this.feedbackList = feedbackList;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated row. clickHereButton is a TextView styled as a
     * button.
     */
    public static class FeedbackViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView escalationRecycler;
        private final TextView requestNumberText, statusText, concernTypeText, descriptionText, submittedText, clickHereButton, unsatisfiedText;
        private View statusLine, secondDivider;

        public FeedbackViewHolder(View itemView) {
            super(itemView);

            escalationRecycler = (RecyclerView) itemView.findViewById(R.id.rv_exclate_date);
            requestNumberText = (TextView) itemView.findViewById(R.id.tv_request_no);
            statusText = (TextView) itemView.findViewById(R.id.tv_feedback_status);
            concernTypeText = (TextView) itemView.findViewById(R.id.req_type);
            clickHereButton = (TextView) itemView.findViewById(R.id.btn_click_here);
            statusLine = itemView.findViewById(R.id.view_status_line);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_request_description);
            submittedText = (TextView) itemView.findViewById(R.id.tv_request_submitted);
            unsatisfiedText = (TextView) itemView.findViewById(R.id.tv_unsatisfied);
            secondDivider = itemView.findViewById(R.id.view_two);

        }
    }

    /**
     * Implemented by the hosting context. It receives the adapter position of the request whose
     * button was tapped.
     */
    public interface OnEscalateListener {
        void onEscalateClicked(int position);
    }
}
