/*
 * Renders annual service fee rows in a RecyclerView, picking one of three holder layouts from each
 * item's asfType: payable invoices, advance payments and section headers. onBindViewHolder sends
 * rows to bindSimpleAsf or bindAdvanceAsf, or styles a header in place. The due-for-payment header
 * can also show offers and a card with the arrears total after any arrear discount. Checkbox taps
 * flip isPaymentSelected on the shared model objects and report the change through
 * AsfActionListener, which the hosting Context must implement. totalDue, showArrears, selectable
 * and offerData are fixed at construction and read by every header bind.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.ArrearsInfoSheet;
import co.miderel.mahindraholidays.AsfOfferCustom;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.activities.AsfActivity;
import co.miderel.mahindraholidays.models.AllASFModel;
import co.miderel.mahindraholidays.models.AllASFModel.ASFType;
import co.miderel.mahindraholidays.models.AsfOfferData;
import co.miderel.mahindraholidays.models.GetAsfOfferModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.widgets.RupeeTextView;

import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AsfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // context
    private Context context;
    /**
     * Together with a non-zero totalDue, turns on the arrears card of the due-for-payment header;
     * together with selectable, hides the no-ASF header text.
     */
    private boolean showArrears = false;

    // adapter items
    private ArrayList<AllASFModel> items;
    /**
     * Its short text is parsed as the arrear discount amount; when it is null the arrears card
     * shows totalDue alone.
     */
    private AsfOfferData offerData;
    private final String TAG = AsfAdapter.class.getSimpleName();
    /**
     * Enables the advance-ASF checkbox only when true.
     */
    private boolean selectable = false;
    // listener here
    private AsfActionListener listener;
    /**
     * totalDue is rounded to two decimals in the constructor; arrearDiscount is overwritten on
     * each bind of the due-for-payment header rather than held per item.
     */
    private double totalDue = 0, arrearDiscount = 0;

    /**
     * items is kept by reference, so checkbox taps write isPaymentSelected into the caller's own
     * model objects.
     */
    public AsfAdapter(ArrayList<AllASFModel> items, double totalDue, Context context, boolean selectable, boolean showArrears, AsfOfferData offerData) {
        this.context = context;
        this.showArrears = showArrears;
        this.offerData = offerData;
        this.totalDue = CommonUtils.roundTwoDecimals(totalDue);

        // The Context must implement AsfActionListener; any other Context makes this cast throw
        // ClassCastException at construction.
        listener = (AsfActionListener) context;

        Logger.logVerbose(TAG, "ReviewsAdapter");
        this.items = items;
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(TAG, "getItemCount");
        // items must be non-null; an empty list shows no rows.
        return items.size();
    }

    /**
     * Maps SIMPLE_ASF to 0, ADVANCE_ASF to 1, HEADER to 3 and any other type to 2;
     * onCreateViewHolder treats both 2 and 3 as header rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (items.get(position).asfType == ASFType.SIMPLE_ASF) {
            return 0;
        } else if (items.get(position).asfType == ASFType.ADVANCE_ASF) {
            return 1;
        } else if (items.get(position).asfType == ASFType.HEADER) {
            return 3;
        } else {
            return 2;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_asf, parent, false);
            return new SimpleAsfViewHolder(v);
        } else if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_advance_asf, parent, false);
            return new AdvanceAsfViewHolder(v);

        } else {
            // Types 2 and 3 both land here, so every row that is neither simple nor advance is
            // bound as a header and needs a non-null headerText for the equals checks in
            // onBindViewHolder.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_no_asf, parent, false);
            return new HeaderViewHolder(v);
        }
    }


    /**
     * Fills one invoice row (dates, discount block, pre-discount amount, after-due-date amount,
     * due or overdue badge, checkbox), then wires the checkbox and info icon to the listener.
     */
    private void bindSimpleAsf(final SimpleAsfViewHolder holder, final AllASFModel item, final int position) {
        String dueDate = DateUtils2.reformatDate(item.DueDate, "MM/dd/yyy", "dd.MM.yyyy");
        String asfDate = DateUtils2.reformatDate(item.ASFInvoiceDate, "yyyy-MM-dd", "dd.MM.yyyy");

        holder.dueDateText.setText(dueDate);
        holder.asfDateText.setText(asfDate);
        holder.invoiceNumberText.setText(item.InvoiceNo);
        holder.asfYearText.setText(context.getString(R.string.asf_) + item.ASFChargeYear);

        if (item.discountAmount > 0) {
            String discountValidDate = DateUtils2.reformatDate(item.DiscountValidTo, "MM/dd/yyyy", "dd.MM.yyyy");
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.scissorIcon.setVisibility(View.VISIBLE);

            holder.discountAppliedText.setText(context.getString(R.string.discount_applied) + " " + context.getString(R.string.rs) + CommonUtils.formatTwoDecimals(item.discountAmount));
            // A date stored in AppPreferences takes precedence over the item's own DiscountValidTo
            // for the valid-upto text.
            if (!StringUtils.isEmpty(AppPreferences.getAsfDate(context)))
                holder.discountValidDateText.setText(context.getString(R.string.valid_upto) + " " + AppPreferences.getAsfDate(context));
            else
                holder.discountValidDateText.setText(context.getString(R.string.valid_upto) + " " + discountValidDate);
        } else {
            holder.discountLayout.setVisibility(View.GONE);
            holder.scissorIcon.setVisibility(View.GONE);
        }

        // The pre-discount invoice amount appears whenever either an advance payment or a discount
        // has reduced it.
        if (item.disAdvancePayment > 0 || item.discountAmount > 0) {
            holder.dueBeforeDiscountText.setText(CommonUtils.formatTwoDecimals(item.disInvoiceAmount));


            holder.dueBeforeDiscountContainer.setVisibility(View.VISIBLE);
        } else {
            holder.dueBeforeDiscountContainer.setVisibility(View.GONE);

        }


        // The after-due-date amount is the due amount plus the late fee, so 1000 due with a 50 fee
        // is shown as 1050 in two-decimal form.
        String amountPayableText = context.getString(R.string.amount_payable_after_due_date)
                + " " + context.getString(R.string.rs) +
                CommonUtils.formatTwoDecimalString(String.valueOf(item.dueAmount + item.disasfDispLateFee));
        // The coloured span starts at the fixed index 31 and its end adds one to the formatted
        // amount's length; for an amount formatted as 1050.00 (7 characters) the exclusive end
        // index is 39.
        Spannable wordtoSpan = new SpannableString(amountPayableText);

        // colour the amount that follows the label
        wordtoSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.blackFont))
                , 31, 31 + 1 +
                CommonUtils.formatTwoDecimalString(String.valueOf(item.dueAmount + item.disasfDispLateFee)).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.amountPayableText.setText(wordtoSpan);


        // When the comparison of ServerTime with DueDate returns 1, the row gets the red overdue
        // badge and the after-due-date line is hidden; any other result gives the violet due badge
        // with that line shown. The chosen label is also stored on the item.
        if (DateUtils2.compareToDayAfter(item.ServerTime, "dd-MM-yyyy hh:mm:ss a", item.DueDate, "MM/dd/yyyy")
                == 1) {
            item.dueOrOverDuetext = context.getResources().getString(R.string.overdue);
            holder.dueOrOverdueText.setBackground(context.getResources().getDrawable(R.drawable.rounded_red));
            holder.amountPayableText.setVisibility(View.GONE);
        } else {
            item.dueOrOverDuetext = context.getResources().getString(R.string.due);
            holder.dueOrOverdueText.setBackground(context.getResources().getDrawable(R.drawable.rounded_violet));
            holder.amountPayableText.setVisibility(View.VISIBLE);
        }

        holder.dueOrOverdueText.setText(item.dueOrOverDuetext);
        holder.dueAmountText.setText(CommonUtils.formatTwoDecimals(item.dueAmount));

        // The checkbox is hidden once the rounded amount is zero, and shown again otherwise, so a
        // recycled holder does not keep the box hidden for a later row that has an amount due.
        if (CommonUtils.roundTwoDecimals(item.dueAmount) == 0) {
            holder.checkIcon.setVisibility(View.GONE);
        } else {
            holder.checkIcon.setVisibility(View.VISIBLE);
        }
        // The icon image follows isPaymentSelected on every bind, so a recycled holder shows this
        // item's state.
        if (item.isPaymentSelected) {
            holder.checkIcon.setImageResource(R.drawable.checkbox);
        } else {
            holder.checkIcon.setImageResource(R.drawable.checkbox_unselect);
        }

        // Rows flagged mIsAnyAmountZeroAfDiscount cannot be toggled, and the listener is told
        // instead. Otherwise the model flag and the icon flip together, and the listener receives
        // the position captured at bind time.
        holder.checkIcon.setOnClickListener(v -> {
            if (item.mIsAnyAmountZeroAfDiscount) {
                listener.onAmountZeroAfterDiscount(ASFType.SIMPLE_ASF);
            } else {
                if (item.isPaymentSelected) {
                    item.isPaymentSelected = false;
                    holder.checkIcon.setImageResource(R.drawable.checkbox_unselect);
                } else {
                    item.isPaymentSelected = true;
                    holder.checkIcon.setImageResource(R.drawable.checkbox);
                }
                listener.onPaymentToggled(position, item.isPaymentSelected, ASFType.SIMPLE_ASF);
            }
        });

        holder.infoIcon.setOnClickListener(v -> listener.onInfoClicked(position));
    }

    /**
     * Only the part of ASFYear before the first hyphen is shown, so X-Y becomes X; an empty
     * ASFYear leaves the year blank after the label.
     */
    private void bindAdvanceAsf(final AdvanceAsfViewHolder holder, final AllASFModel item, final int position) {
        String asfYear = "";
        if (!StringUtils.isEmpty(item.ASFYear))
            asfYear = item.ASFYear.split("-")[0];

        // When the adapter is not selectable the icon is disabled, so taps do not reach the click
        // listener below, yet its image still reflects isPaymentSelected.
        if (selectable)
            holder.checkIcon.setEnabled(true);
        else
            holder.checkIcon.setEnabled(false);

        if (item.isPaymentSelected) {
            holder.checkIcon.setImageResource(R.drawable.checkbox);
        } else {
            holder.checkIcon.setImageResource(R.drawable.checkbox_unselect);
        }

        // Flips the model flag and the icon together and reports the new state with the position
        // captured at bind time; advance rows have no zero-amount check before toggling.
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isPaymentSelected) {
                    item.isPaymentSelected = false;
                    holder.checkIcon.setImageResource(R.drawable.checkbox_unselect);
                } else {
                    item.isPaymentSelected = true;
                    holder.checkIcon.setImageResource(R.drawable.checkbox);
                }
                listener.onPaymentToggled(position, item.isPaymentSelected, ASFType.ADVANCE_ASF);
            }
        });
        holder.asfYearText.setText((context.getString(R.string.asf_upper) + " - " + asfYear));
        holder.dueAmountText.setText(item.Balance);
    }


    /**
     * Hands a non-empty offer list to the header's offer view; a null or empty list does nothing.
     * Any exception from the offer view is logged and dropped, so the header still binds.
     */
    public void showOffers(List<AsfOfferData> offerData, final HeaderViewHolder headerHolder, View holidayListView, GetAsfOfferModel allOfferModel) {
        if (offerData != null && offerData.size() > 0) {

            try {
                headerHolder.offerListing.showOffers(offerData, holidayListView, allOfferModel);

            } catch (Exception e) {
                Logger.logDebug(TAG, "Show Offer Data Exception");
            }


        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.logVerbose(TAG, "onBindViewHolder");
        // The holder's class, not the item's type, selects the binding; the two agree because
        // onCreateViewHolder built the holder from getItemViewType.
        final AllASFModel item = items.get(position);
        if (holder instanceof SimpleAsfViewHolder) {
            // bind with simple vh
            bindSimpleAsf((SimpleAsfViewHolder) holder, item, position);
        } else if (holder instanceof AdvanceAsfViewHolder) {
            // bind with advance vh
            bindAdvanceAsf((AdvanceAsfViewHolder) holder, item, position);
        } else if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            // Header styling is chosen by comparing headerText with localized strings, so headers
            // must be built from these same resources to match. The advance-ASF header is small
            // and red, the no-ASF header is black, and neither shows offers.
            if (item.headerText.equals(context.getString(R.string.you_can_pay_the_advance_aSF))) {
                headerHolder.noAsfText.setTextSize(13);
                headerHolder.noAsfText.setPadding(40, 0, 10, 10);

                headerHolder.noAsfText.setTextColor(context.getResources().getColor(R.color.red_payment));
                headerHolder.offersContainer.setVisibility(View.GONE);
            } else if (item.headerText.equals(context.getString(R.string.no_asf))) {
                headerHolder.noAsfText.setTextSize(15);
                headerHolder.noAsfText.setTextColor(Color.BLACK);

                headerHolder.noAsfText.setPadding(40, 30, 10, 30);
                headerHolder.offersContainer.setVisibility(View.GONE);
            } else {
                // All other headers are gray at size 17. Only the due-for-payment header can show
                // the offer list. Any of these headers shows the special discount text when
                // specialDiscount is positive and its text is non-empty, and otherwise the offers
                // container is hidden.
                headerHolder.noAsfText.setTextSize(17);

                headerHolder.noAsfText.setPadding(40, 30, 10, 30);
                headerHolder.noAsfText.setTextColor(context.getResources().getColor(R.color.grayFont));
                if (item.headerText.equals(context.getString(R.string.due_for_payment))) {
                    if (item.asfOfferDataList != null && item.asfOfferDataList.size() > 0) {
                        showOffers(item.asfOfferDataList, headerHolder, headerHolder.offersContainer, item.GetAllOfferModel);
                    } else {
                        if (item.GetAllOfferModel != null && item.GetAllOfferModel.specialDiscount > 0 && !StringUtils.isEmpty(item.GetAllOfferModel.specialDiscountText)) {
                            headerHolder.offerListing.showSpecialDiscountText(item.GetAllOfferModel, headerHolder.offersContainer);

                        } else {
                            headerHolder.offersContainer.setVisibility(View.GONE);
                        }

                    }
                } else {
                    if (item.GetAllOfferModel != null && item.GetAllOfferModel.specialDiscount > 0 && !StringUtils.isEmpty(item.GetAllOfferModel.specialDiscountText)) {
                        headerHolder.offerListing.showSpecialDiscountText(item.GetAllOfferModel, headerHolder.offersContainer);

                    } else {
                        headerHolder.offersContainer.setVisibility(View.GONE);
                    }

                }
            }
            headerHolder.noAsfText.setText(item.headerText);

            // The arrears card appears only on the due-for-payment header, with a non-zero
            // totalDue and showArrears on.
            if (item.headerText.equals(context.getString(R.string.due_for_payment)) && totalDue != 0 && showArrears) {
                headerHolder.gstArrearCard.setVisibility(View.VISIBLE);
                if (offerData != null && offerData.getShortText() != null) {

                    // getShortText must parse as a double, otherwise parseDouble throws
                    // NumberFormatException during binding.
                    arrearDiscount = Double.parseDouble(offerData.getShortText());
                    // The discount applies only when it is positive and below totalDue. With 1500
                    // due and 200 off, 1500 is struck through and 1300 becomes the amount; with
                    // 500 due and 600 off, only 500 is shown.
                    if (arrearDiscount > 0 && totalDue > arrearDiscount) {
                        headerHolder.advanceAmountText.setVisibility(View.VISIBLE);
                        headerHolder.arrearDiscountText.setVisibility(View.VISIBLE);
                        headerHolder.arrearValidTillText.setVisibility(View.VISIBLE);

                        headerHolder.gstActualAmountText.setText(String.valueOf(CommonUtils.roundTwoDecimals(totalDue - arrearDiscount)));
                        headerHolder.advanceAmountText.setText(String.valueOf(totalDue));
                        headerHolder.advanceAmountText.setBackground(context.getResources().getDrawable(R.drawable.black_strike_layout));

                        // The discount figure is coloured green through HTML font markup that
                        // Html.fromHtml turns into styled text.
                        String description = "Arrear Discount: <font color='#39A200'>" + context.getResources().getString(R.string.rs) + CommonUtils.formatTwoDecimalString(offerData.getShortText()) + "</font>";
                        headerHolder.arrearDiscountText.setText(Html.fromHtml(description));
                        // The valid-till date comes from AppPreferences, the same stored date that
                        // simple rows prefer for their discount validity.
                        String validDate = AppPreferences.getAsfDate(context);
                        headerHolder.arrearValidTillText.setText("Valid Till: " + validDate);
                    } else {
                        headerHolder.advanceAmountText.setVisibility(View.GONE);
                        headerHolder.arrearDiscountText.setVisibility(View.GONE);
                        headerHolder.arrearValidTillText.setVisibility(View.GONE);
                        headerHolder.gstActualAmountText.setText(String.valueOf(totalDue));


                    }

                } else {
                    // Without offer data or its short text, the card shows totalDue alone with the
                    // discount views hidden.
                    headerHolder.advanceAmountText.setVisibility(View.GONE);
                    headerHolder.arrearDiscountText.setVisibility(View.GONE);
                    headerHolder.arrearValidTillText.setVisibility(View.GONE);
                    headerHolder.gstActualAmountText.setText(String.valueOf(totalDue));


                }
            } else {
                headerHolder.gstArrearCard.setVisibility(View.GONE);

            }
            // The no-ASF header text is hidden only when both selectable and showArrears are true.
            // Every other header text is made visible, which also resets recycled holders.
            if (item.headerText.equals(context.getString(R.string.no_asf)) && selectable && showArrears) {
                headerHolder.noAsfText.setVisibility(View.GONE);

            } else {
                headerHolder.noAsfText.setVisibility(View.VISIBLE);

            }

        }
    }

    /**
     * Callbacks to the hosting Context: onPaymentToggled after a checkbox flip, with the row
     * position, the new state and the row type; onAmountZeroAfterDiscount when a simple row's
     * toggle is refused; onInfoClicked from the info icon.
     */
    public interface AsfActionListener {

        void onPaymentToggled(int position, boolean isSelected, ASFType type);

        void onAmountZeroAfterDiscount(ASFType asfViewHolder);

        void onInfoClicked(int position);
    }

    /**
     * Holds the header text plus the offers container and the arrears card views, which only
     * due-for-payment headers fill.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView noAsfText;
        private RupeeTextView advanceAmountText, gstActualAmountText;
        private TextView arrearDiscountText;
        private TextView serviceTaxText;
        private TextView arrearValidTillText;
        private CardView gstArrearCard;
        private RelativeLayout offersContainer;
        private AsfOfferCustom offerListing;
        private final TextView offersText;

        public HeaderViewHolder(View v) {

            super(v);
            noAsfText = (TextView) v.findViewById(R.id.tv_no_asf);
            offersText = (TextView) v.findViewById(R.id.offers_text);
            advanceAmountText = (RupeeTextView) v.findViewById(R.id.tvAdvanceAmount);
            gstArrearCard = (CardView) v.findViewById(R.id.llGstArrear);
            gstActualAmountText = (RupeeTextView) v.findViewById(R.id.tv_gst_actual_amount);
            arrearDiscountText = (TextView) v.findViewById(R.id.tv_Aereer_discount);
            arrearValidTillText = (TextView) v.findViewById(R.id.tv_Aereer_valid_till);
            offerListing = (AsfOfferCustom) v.findViewById(R.id.offerListing);
            offersContainer = (RelativeLayout) v.findViewById(R.id.rl_asf_offers_list);
            serviceTaxText = (TextView) v.findViewById(R.id.tv_service_tax_arrers);
            // The arrears help link opens ArrearsInfoSheet through the activity's fragment
            // manager, so the adapter's Context must be an AsfActivity or the cast throws on tap.
            serviceTaxText.setOnClickListener(view -> {
                    ArrearsInfoSheet arrearsInfoSheet = new ArrearsInfoSheet();
                    arrearsInfoSheet.show(((AsfActivity) context).getSupportFragmentManager(), "BottomSheet");

            });

        }
    }

    /**
     * Advance rows show only the year, the balance and the checkbox.
     */
    private class AdvanceAsfViewHolder extends RecyclerView.ViewHolder {
        private final TextView dueAmountText, asfYearText;
        private final ImageView checkIcon;

        public AdvanceAsfViewHolder(View v) {
            super(v);
            checkIcon = (ImageView) v.findViewById(R.id.iv_check);
            dueAmountText = (TextView) v.findViewById(R.id.tv_due_amount);
            asfYearText = (TextView) v.findViewById(R.id.tv_asf_year);


        }
    }

    /**
     * Looks up every view of an invoice row once per inflation; bindSimpleAsf sets the visibility
     * of each optional view on every bind.
     */
    public class SimpleAsfViewHolder extends RecyclerView.ViewHolder {
        private final View infoIcon;
        private final TextView invoiceNumberText;
        private final TextView dueAmountText;
        private final TextView dueDateText;
        private final TextView dueOrOverdueText;
        private final ImageView checkIcon;
        private final TextView asfDateText;
        private final TextView asfYearText;
        private final View discountLayout;
        private final TextView discountAppliedText;
        private final TextView discountValidDateText;
        private final View dueBeforeDiscountContainer;
        private final TextView dueBeforeDiscountText;
        private final View scissorIcon;
        private final TextView amountPayableText;

        SimpleAsfViewHolder(View v) {
            super(v);
            Logger.logVerbose(TAG, "ViewHolderSimpleAsf");
            invoiceNumberText = (TextView) v.findViewById(R.id.tvInvoiceNumber);
            dueAmountText = (TextView) v.findViewById(R.id.tv_due_amount);
            dueDateText = (TextView) v.findViewById(R.id.tvDueDate);
            dueOrOverdueText = (TextView) v.findViewById(R.id.tvDueOrOverdue);
            checkIcon = (ImageView) v.findViewById(R.id.iv_check);
            asfDateText = (TextView) v.findViewById(R.id.tv_asf_date);
            asfYearText = (TextView) v.findViewById(R.id.tv_asf_year);
            discountLayout = v.findViewById(R.id.ll_discount);
            discountAppliedText = (TextView) v.findViewById(R.id.tv_discount_applied);
            discountValidDateText = (TextView) v.findViewById(R.id.tv_discount_valid_date);

            dueBeforeDiscountContainer = v.findViewById(R.id.fl_due_amount_before_discount);
            dueBeforeDiscountText = (TextView) v.findViewById(R.id.tv_due_amount_before_discount);
            infoIcon = v.findViewById(R.id.iv_info);

            scissorIcon = v.findViewById(R.id.iv_scissor);
            amountPayableText = (TextView) v.findViewById(R.id.amt_payable_after_due_date);
        }
    }


}
