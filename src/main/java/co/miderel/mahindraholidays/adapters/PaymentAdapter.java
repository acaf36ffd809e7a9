/*
 * Lists installment payments as selectable cards, each showing its number, a reformatted date and
 * two-decimal amounts, plus a status badge and interest text chosen by payment type. The adapter
 * never stores selection itself. A tap reports the position and the inverted isPaymentSelected
 * flag to the listener, which is the Context only when it implements OnPaymentSelectedListener.
 * Rows show whatever flag the data holds at bind time. A selected row expands extra detail, hides
 * zero-valued EMI and service-tax sections, and sends an analytics event on each bind.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.PaymentDataModel;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.analytics.CleverTapAnalytics;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class PaymentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = PaymentAdapter.class.getSimpleName();
    private ArrayList<PaymentDataModel.PaymentData> paymentList;
    /**
     * Stays null when the Context does not implement OnPaymentSelectedListener, and in that case
     * taps do nothing.
     */
    private OnPaymentSelectedListener listener;
    private Context context;

    public PaymentAdapter(ArrayList<PaymentDataModel.PaymentData> paymentList, Context context) {
        Logger.logVerbose(TAG, "ReviewsAdapter");
        this.paymentList = paymentList;
        this.context = context;
        if (context != null && context instanceof OnPaymentSelectedListener)
            listener = (OnPaymentSelectedListener) context;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(TAG, "getItemCount");
        return paymentList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.logVerbose(TAG, "onBindViewHolder");
        PaymentViewHolder paymentViewholder = (PaymentViewHolder) holder;
        PaymentDataModel.PaymentData paymentData = paymentList.get(position);
        paymentViewholder.invoiceNumberText.setText(paymentData.Installment_Number);
        // The date is parsed with yyyy-MM-dd and shown with d MMM - yyyy, so the day loses any
        // leading zero.
        paymentViewholder.dateText.setText(DateUtils2.reformatDate(
                paymentData.Installment_date, "yyyy-MM-dd", "d MMM - yyyy"));
        paymentViewholder.emiPaymentText.setText(CommonUtils.formatTwoDecimalString(paymentData.Balance_Amount));
        paymentViewholder.serviceTaxText.setText(CommonUtils.formatTwoDecimalString(paymentData.Diff_STax_Paid));
        paymentViewholder.dueAmountText.setText(CommonUtils.formatTwoDecimalString(paymentData.NetAmount));
        // Each payment type sets the badge text, the badge background and the interest text
        // together. Only ADVANCE shows an interest figure, the absolute value of Monthly_Interest.
        // DUE and OVERDUE show a zero string resource.
        switch (paymentData.paymentType) {
            case ADVANCE:
                paymentViewholder.dueText.setText(context.getResources().getString(R.string.future));
                paymentViewholder.dueText.setBackground(context.getResources().getDrawable(R.drawable.rounded_green));
                paymentViewholder.interestText.setText(CommonUtils.formatTwoDecimalString(
                        CommonUtils.absoluteValueString(paymentData.Monthly_Interest)));
                break;
            case DUE:
                paymentViewholder.dueText.setText(context.getResources().getString(R.string.due));
                paymentViewholder.dueText.setBackground(context.getResources().getDrawable(R.drawable.rounded_black));
                paymentViewholder.interestText.setText(context.getString(R.string.zero_with_decimal));
                break;
            case OVERDUE:
                paymentViewholder.dueText.setText(context.getResources().getString(R.string.overdue));
                paymentViewholder.dueText.setBackground(context.getResources().getDrawable(R.drawable.rounded_red));
                paymentViewholder.interestText.setText(context.getString(R.string.zero_with_decimal));

                break;
        }
        // The analytics event fires on every bind of a selected row, including rebinds after
        // scrolling or notify calls, not just on the tap.
        if (paymentData.isPaymentSelected) {

            try {

                // Null or empty numeric strings become "0" before parsing, so an empty EMI_Amount
                // is reported as 0.0. A non-numeric value throws and is caught below, which skips
                // only the event and not the rest of the binding.
                CleverTapAnalytics.trackEmiInstallment("EMI Payment Selected",
                        Integer.parseInt(StringUtils.isNullOrEmpty(paymentData.Installment_Number) ? "0" : paymentData.Installment_Number),
                        paymentData.Installment_date,
                        paymentData.paymentType.toString(),
                        Double.parseDouble(StringUtils.isNullOrEmpty(paymentData.EMI_Amount) ? "0" : paymentData.EMI_Amount),
                        Double.parseDouble(StringUtils.isNullOrEmpty(paymentData.Diff_STax_Paid) ? "0" : paymentData.Diff_STax_Paid),
                        Double.parseDouble(StringUtils.isNullOrEmpty(paymentData.NetAmount) ? "0" : paymentData.NetAmount)
                );

            } catch (Exception x) {
                Logger.logError("System exception:", x.toString());
            }

            paymentViewholder.checkImage.setImageResource(R.drawable.checkbox);
            paymentViewholder.extraLayout.setVisibility(View.VISIBLE);

            try {
                // A section is hidden only when its value parses to exactly zero, so "0.00" hides
                // the EMI section while "" keeps it visible. A parse failure here also skips the
                // service-tax check that follows.
                if (!StringUtils.isNullOrEmpty(paymentData.Balance_Amount) && Double.parseDouble(paymentData.Balance_Amount) == 0.0)
                    paymentViewholder.emiPaymentLayout.setVisibility(View.GONE);
                else
                    paymentViewholder.emiPaymentLayout.setVisibility(View.VISIBLE);

                if (!StringUtils.isNullOrEmpty(paymentData.Diff_STax_Paid) && Double.parseDouble(paymentData.Diff_STax_Paid) == 0.0)
                    paymentViewholder.dstLayout.setVisibility(View.GONE);
                else
                    paymentViewholder.dstLayout.setVisibility(View.VISIBLE);

            } catch (Exception x) {
                Logger.logError("System exception:", x.toString());
            }

        } else {
            // Hiding the whole extra section also hides the EMI and service-tax parts inside it,
            // so their visibility only matters while the row is selected.
            paymentViewholder.checkImage.setImageResource(R.drawable.checkbox_unselect);
            paymentViewholder.extraLayout.setVisibility(View.GONE);
        }


        // A fresh listener is set on each bind so it captures this row's position and data. The
        // row changes only once the listener updates isPaymentSelected and the adapter is
        // notified.
        paymentViewholder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onPaymentSelected(position, !paymentData.isPaymentSelected);
            }
        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_emi, parent, false);
        return new PaymentViewHolder(layoutView);
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        private final View cardView;
        private final TextView invoiceNumberText;
        private final TextView dueText;
        private final TextView dateText;
        private final TextView emiPaymentText;
        private final TextView serviceTaxText;
        private final TextView interestText;
        private final TextView dueAmountText;
        private final ImageView checkImage;
        private final View extraLayout;
        private final View emiPaymentLayout;
        private final View dstLayout;

        PaymentViewHolder(View itemView) {
            super(itemView);
            Logger.logVerbose(TAG, "ViewHolderItem");
            cardView = itemView.findViewById(R.id.cv_item);
            invoiceNumberText = (TextView) itemView.findViewById(R.id.tvInvoiceNumber);
            dueText = (TextView) itemView.findViewById(R.id.tvDue);
            dateText = (TextView) itemView.findViewById(R.id.tvDate);
            emiPaymentText = (TextView) itemView.findViewById(R.id.tvEMIPayment);
            serviceTaxText = (TextView) itemView.findViewById(R.id.tvserviceTaxAmt);
            interestText = (TextView) itemView.findViewById(R.id.tv_intrest_benifit);
            dueAmountText = (TextView) itemView.findViewById(R.id.tv_due_amount);
            checkImage = (ImageView) itemView.findViewById(R.id.iv_check);
            extraLayout = itemView.findViewById(R.id.rl_extra);
            emiPaymentLayout = itemView.findViewById(R.id.ll_emi_payment);
            dstLayout = itemView.findViewById(R.id.ll_dst);
        }
    }

    /**
     * isSelected is the requested new state, the opposite of the row's current flag.
     */
    public static interface OnPaymentSelectedListener {
        void onPaymentSelected(int position, boolean isSelected);
    }
}
