/*
 * Lists pre-purchase bookings as cards. Each card shows a title, adult and child counts with icons
 * chosen by those counts, a total amount, and a breakdown section that a button expands and
 * collapses. Each bind also builds a horizontal list of dates inside the card. The dateAdapter and
 * layoutManager fields are replaced on every bind, so they always refer to the card bound most
 * recently.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.PrePurchaseDateModel;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;

import java.util.List;

public class PrePurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PrePurchaseListModel.PrePurchaseDetails> details;
    private DateAdapter dateAdapter;
    private LinearLayoutManager layoutManager;
    private final Context context;

    public PrePurchaseAdapter(Context context, List<PrePurchaseListModel.PrePurchaseDetails> details) {
        this.context = context;
        this.details = details;
    }

    /**
     * A new date adapter and a new horizontal layout manager are created each time a card is
     * bound, replacing whatever the nested list showed before.
     */
    private void bindDates(List<PrePurchaseDateModel> dateList, PrePurchaseAdapter.PrePurchaseViewHolder holder) {
        dateAdapter = new DateAdapter(context, dateList);
        holder.calendarList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);

        holder.calendarList.setLayoutManager(layoutManager);
        holder.calendarList.setAdapter(dateAdapter);
    }

    @Override
    public int getItemCount() {
        // The details list must be non-null; size() is called without a check.
        return details.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrePurchaseViewHolder viewHolder = (PrePurchaseViewHolder) holder;
        PrePurchaseListModel.PrePurchaseDetails model = details.get(position);
        viewHolder.activityTitle.setText(model.title);
        // The first count text shows the adult count and the second shows the child count.
        viewHolder.maleCountText.setText(String.valueOf(model.adultCount));
        // Icons follow the counts: a child count above zero picks selected_kids, otherwise kids;
        // an adult count above zero picks adults, otherwise un_adults.
        if (model.childCount > 0) {
            viewHolder.userTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.selected_kids));
        } else {
            viewHolder.userTwoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.kids));
        }
        if (model.adultCount > 0) {
            viewHolder.userOneIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.adults));
        } else {
            viewHolder.userOneIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.un_adults));
        }
        viewHolder.femaleCountText.setText(String.valueOf(model.childCount));
        // Each bind starts with the breakdown collapsed and the "see" label, so a recycled card
        // never shows an earlier row's breakdown open.
        viewHolder.adultsLayout.setVisibility(LinearLayout.GONE);
        viewHolder.childrenLayout.setVisibility(LinearLayout.GONE);
        viewHolder.breakdownButton.setText(context.getResources().getString(R.string.see_breakdown));
        // The total comes from getTotalAmountToPay() and is shown after a literal rupee sign and a
        // space.
        viewHolder.amountText.setText("₹ " + String.valueOf(model.getTotalAmountToPay()));


        viewHolder.breakdownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The details are read again at tap time, using the position captured when the
                // card was bound.
                PrePurchaseListModel.PrePurchaseDetails tappedDetails = details.get(position);
                // Only the breakdown button's own id is handled; the listener is attached to no
                // other view.
                switch (view.getId()) {
                    case R.id.tv_break_down:
                        // If either section is open, the tap collapses both and restores the "see"
                        // label; otherwise it expands them.
                        if (viewHolder.adultsLayout.getVisibility() == LinearLayout.VISIBLE || viewHolder.childrenLayout.getVisibility() == LinearLayout.VISIBLE) {
                            viewHolder.adultsLayout.setVisibility(LinearLayout.GONE);
                            viewHolder.childrenLayout.setVisibility(LinearLayout.GONE);
                            viewHolder.breakdownButton.setText(context.getResources().getString(R.string.see_breakdown));
                        } else {
                            // The children section opens only when the child count is above zero;
                            // otherwise it stays hidden.
                            if (tappedDetails.childCount > 0) {
                                viewHolder.childrenLayout.setVisibility(LinearLayout.VISIBLE);
                                viewHolder.childCountText.setText(context.getResources().getString(R.string.rupee_sign) + 1 + " X " + tappedDetails.childCount + " " + context.getResources().getString(R.string.children_text));
                                viewHolder.childPriceText.setText(context.getResources().getString(R.string.rupee_sign).concat(String.valueOf(1 * tappedDetails.adultCount)));
                            }
                            viewHolder.adultsLayout.setVisibility(LinearLayout.VISIBLE);
                            // Example: with getPrice() 500 and 2 adults, the line reads 500 X 2
                            // followed by the adult text, and the price below shows 1000, both
                            // after the rupee sign resource.
                            viewHolder.adultCountText.setText(context.getResources().getString(R.string.rupee_sign) + tappedDetails.getPrice() + " X " + tappedDetails.adultCount + " " + context.getResources().getString(R.string.adult));
                            // The adult total is getPrice() times the adult count.
                            viewHolder.adultPriceText.setText(context.getResources().getString(R.string.rupee_sign).concat(String.valueOf(tappedDetails.getPrice() * tappedDetails.adultCount)));
                            // The label changes to the "hide" text so that the next tap takes the
                            // collapse branch.
                            viewHolder.breakdownButton.setText(context.getResources().getString(R.string.hide_breakdown));
                        }
                        break;
                }
            }
        });

        // The date list is rebuilt last, from this row's own date list, each time the card is
        // bound.
        bindDates(model.dateList, viewHolder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pre_purchase_booking_summery, parent, false);
        return new PrePurchaseViewHolder(view);
    }

    /**
     * Holds the views of one booking card, including the nested date list and the four text views
     * of the breakdown.
     */
    public class PrePurchaseViewHolder extends RecyclerView.ViewHolder {

        private TextView maleCountText;
        private TextView femaleCountText;
        private TextView amountText;
        private TextView activityTitle;
        private TextView breakdownButton;
        private ImageView userTwoIcon;
        private ImageView userOneIcon;
        private LinearLayout adultsLayout;
        private LinearLayout childrenLayout;
        private RecyclerView calendarList;
        private TextView adultCountText;
        private TextView adultPriceText;
        private TextView childCountText;
        private TextView childPriceText;

        public PrePurchaseViewHolder(View view) {
            super(view);
            this.maleCountText = view.findViewById(R.id.tv_male_user_count);
            this.femaleCountText = view.findViewById(R.id.tv_female_user_count);
            this.amountText = view.findViewById(R.id.tv_amount);
            this.activityTitle = view.findViewById(R.id.tv_activity_title);
            this.breakdownButton = view.findViewById(R.id.tv_break_down);
            this.userTwoIcon = view.findViewById(R.id.iv_user_two);
            this.userOneIcon = view.findViewById(R.id.iv_user_one);
            this.adultsLayout = view.findViewById(R.id.ll_adults);
            this.childrenLayout = view.findViewById(R.id.ll_children);
            this.calendarList = view.findViewById(R.id.rv_calender);
            this.adultCountText = view.findViewById(R.id.tv_adult_count);
            this.adultPriceText = view.findViewById(R.id.tv_adult_price);
            this.childCountText = view.findViewById(R.id.tv_child_count);
            this.childPriceText = view.findViewById(R.id.tv_child_price);
        }
    }
}
