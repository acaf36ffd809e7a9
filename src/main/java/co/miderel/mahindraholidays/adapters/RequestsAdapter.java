/*
 * Renders service requests as cards showing number, status, date, type and either a description or
 * a payment report, with colours that depend on the status label. Status colours and the
 * visibility of the payment report are set on every path, so recycled cards do not carry them over
 * from another request. The context must implement AddCommentListener, and each card's add-more
 * button reports its current position to it. setRequests swaps in a new list and redraws
 * everything, and getRequests returns the same list object the adapter reads from.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.AddCommentListener;
import co.miderel.mahindraholidays.models.mrTab.RequestServiceModel;
import co.miderel.mahindraholidays.utils.DateUtils2;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class RequestsAdapter extends RecyclerView.Adapter<RequestsAdapter.RequestViewHolder> {

    private Context context;
    private AddCommentListener listener;
    private ArrayList<RequestServiceModel.ServiceRequest> requests;

    public RequestsAdapter(Context context, ArrayList<RequestServiceModel.ServiceRequest> requests) {
        this.context = context;
        this.requests = requests;
        // Throws ClassCastException at construction if the context does not implement
        // AddCommentListener.
        listener = (AddCommentListener) context;
    }

    /**
     * Returns the live list, not a copy; changes made through it need a notify call to show.
     */
    public ArrayList<RequestServiceModel.ServiceRequest> getRequests() {
        return requests;
    }

    @Override
    public void onBindViewHolder(RequestViewHolder holder, int position) {
        // A null entry leaves the card's views as they were, apart from the add-more click handler
        // set at the end.
        RequestServiceModel.ServiceRequest request = requests.get(position);
        if (request != null) {
            holder.feedbackStatus.setText(StringUtils.isEmpty(request.getStatus()) ? "" : request.getRequestStatus());
            // The two matching labels get their colours; any other label gets the row's own look
            // back. getStatusLabel() is dereferenced even when getStatus() was found empty above.
            if (request.getRequestStatus().equalsIgnoreCase(context.getString(R.string.resolved))) {
                holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.green));
                holder.feedbackStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.dark_green_mr_rectangular_bg));
                holder.feedbackStatus.setTextColor(ContextCompat.getColor(context, R.color.white));
            } else if (request.getRequestStatus().equalsIgnoreCase(context.getString(R.string.in_process))) {
                holder.statusLine.setBackgroundColor(ContextCompat.getColor(context, R.color.yellow));
                holder.feedbackStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_yellow_mr_tab));
                holder.feedbackStatus.setTextColor(ContextCompat.getColor(context, R.color.yellow));
            } else {
                holder.statusLine.setBackground(null);
                holder.feedbackStatus.setBackground(null);
                holder.feedbackStatus.setTextColor(holder.requestType.getTextColors());
            }
            // Sets the same text as the first status assignment.
            holder.feedbackStatus.setText(StringUtils.isEmpty(request.getStatus()) ? "" : request.getRequestStatus());
            // Html.fromHtml turns the markup into styled text, so the label stays plain and only
            // the number is bold and black.
            holder.requestNo.setText(Html.fromHtml("Request Number: <b><font color='black'>" + request.getComplaintNo() + "</font></b>"));
            // This check uses getStatus(), while the colours above use getRequestStatus(), so the
            // date label and the colour can follow different fields. Both branches reformat a
            // "yyyy-MM-dd HH:mm:ss" timestamp to day, short month name and four-digit year with no
            // time; if the created date is empty, the previous label stays.
            if (context.getString(R.string.resolved).equalsIgnoreCase(request.getStatus())) {
                if (!StringUtils.isEmpty(request.getCreatedDate())) {
                    String submittedDate = DateUtils2.reformatDate(request.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "d MMM yyyy");
                    holder.unsatisfied.setText(Html.fromHtml("Resolved On <br><b><font color='black'>" + submittedDate + "</font></b>"));
                }
            } else {
                if (!StringUtils.isEmpty(request.getCreatedDate())) {
                    String submittedDate = DateUtils2.reformatDate(request.getCreatedDate(), "yyyy-MM-dd HH:mm:ss", "d MMM yyyy");
                    holder.unsatisfied.setText(Html.fromHtml("Submitted On <br><b><font color='black'>" + submittedDate + "</font></b>"));
                }
            }
            holder.requestDescription.setText(StringUtils.isEmpty(request.getEmailContent()) ? "" : request.getEmailContent());
            holder.requestType.setText(StringUtils.isEmpty(request.getRequestType()) ? "" : request.getRequestType());
            // A non-null payment type switches the card to the payment report and hides the
            // description. Several fields are set twice below, and the later call wins: the amount
            // ends as the "Amount Paid" HTML, the type as the "Transaction Type" HTML when it is
            // non-empty, and the transaction number as the txn ID when that is non-empty,
            // otherwise the complaint number.
            if (request.getPaymentType() != null) {
                holder.membershipPaymentReport.setVisibility(View.VISIBLE);
                holder.requestDescription.setVisibility(View.GONE);
                holder.transactionType.setText(request.getPaymentType());
                holder.transactNoPayment.setText(request.getComplaintNo());
                // Overwritten two lines below.
                holder.amountPaid.setText(request.getAmount() + "");

                // Example: an amount of 1500 shows as "Amount Paid - ₹ 1500", with the rupee
                // figure bold and black.
                holder.amountPaid.setText(Html.fromHtml("Amount Paid - <b><font color='black'>  ₹ " + request.getAmount() + "</font></b>"));

                if (!StringUtils.isEmpty(request.getPaymentType())) {
                    holder.transactionType.setText(Html.fromHtml("Transaction Type - <b><font color='black'>" + request.getPaymentType() + "</font></b>"));
                }
                if (!StringUtils.isEmpty(request.getTxnId())) {
                    holder.transactNoPayment.setText(request.getTxnId());
                }
            } else {
                holder.membershipPaymentReport.setVisibility(View.GONE);
                holder.requestDescription.setVisibility(View.VISIBLE);
            }
            // setText does not change visibility, so a payment card stays without a description
            // even when email content exists; a non-payment card shows it only when the content is
            // non-empty.
            if (!StringUtils.isEmpty(request.getEmailContent())) {
                holder.requestDescription.setText(request.getEmailContent());
            } else {
                holder.requestDescription.setVisibility(View.GONE);
            }
        }
        // Set outside the null check, so it is attached to every row; the position is read at tap
        // time.
        holder.addMoreButton.setOnClickListener(v -> listener.onAddMoreCommentClicked(holder.getAdapterPosition()));
    }

    @Override
    @NonNull
    public RequestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_raised_requests, parent, false);
        return new RequestViewHolder(view);
    }

    /**
     * Replaces the reference rather than copying, and redraws all rows.
     */
    public void setRequests(ArrayList<RequestServiceModel.ServiceRequest> requests) {
        this.requests = requests;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (requests != null) {
            return requests.size();
        }
        return 0;
    }

    public class RequestViewHolder extends RecyclerView.ViewHolder {

        private final TextView requestNo;
        private final TextView submittedDate;
        private final TextView feedbackStatus;
        private final TextView requestType;
        private final TextView addMoreButton;
        private final TextView requestDescription;
        private final TextView unsatisfied;
        private final TextView transactNoPayment;
        private final LinearLayout membershipPaymentReport;
        private View statusLine;
        private final TextView amountPaid;
        private final TextView transactionType;
        private final RecyclerView rvExclateDate;

        public RequestViewHolder(View itemView) {
            super(itemView);
            rvExclateDate = itemView.findViewById(R.id.rv_exclate_date);
            requestNo = itemView.findViewById(R.id.tv_request_no);
            submittedDate = itemView.findViewById(R.id.tv_submitted_date);
            feedbackStatus = itemView.findViewById(R.id.tv_feedback_status);
            requestType = itemView.findViewById(R.id.req_type);
            addMoreButton = itemView.findViewById(R.id.btn_add_more);
            statusLine = itemView.findViewById(R.id.view_status_line);
            requestDescription = itemView.findViewById(R.id.tv_request_description);
            unsatisfied = itemView.findViewById(R.id.tv_unsatisfied);
            amountPaid = itemView.findViewById(R.id.tv_amount_paid);
            transactionType = itemView.findViewById(R.id.tv_transaction_type);
            transactNoPayment = itemView.findViewById(R.id.tv_transact_no_payment);
            membershipPaymentReport = itemView.findViewById(R.id.memberShipPaymentReport);
        }
    }
}
