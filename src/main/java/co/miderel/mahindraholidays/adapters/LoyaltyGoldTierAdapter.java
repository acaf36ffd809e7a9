/*
 * Renders loyalty tier products as a horizontal row of cards, each with a title, an image and a
 * locked or unlocked look. One adapter-wide flag decides that look for every card. On unlocked
 * cards a know-more button may be shown, and tapping it sends the product title, voucher terms and
 * a map of extra values to a TrackingEventListener. The selected position is passed in by the
 * creator and is only read here: it decides button visibility and is sent along as "clubMSelect".
 */
package co.miderel.mahindraholidays.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.TrackingEventListener;
import co.miderel.mahindraholidays.models.loyaltyProgram.LoyaltyProgramGoldTierModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;

import com.squareup.picasso.Picasso;

import core.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class LoyaltyGoldTierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LoyaltyProgramGoldTierModel> tiers;
    private Context context;
    private Boolean unlocked;
    private TrackingEventListener listener;
    /**
     * A value of -1, together with plan ids 4 or 8, hides the know-more button on unlocked cards.
     * The constructor always overwrites this default.
     */
    private int selectedPosition = -1;

    public LoyaltyGoldTierAdapter(Context context, List<LoyaltyProgramGoldTierModel> tiers, TrackingEventListener listener, Boolean unlocked, int selectedPosition) {
        this.context = context;
        this.tiers = tiers;
        this.unlocked = unlocked;
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        // A null tier list counts as empty, so no binding happens for it.
        return tiers != null ? tiers.size() : 0;
    }

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        GoldTierViewHolder viewHolder = (GoldTierViewHolder) holder;

        FrameLayout.LayoutParams cardViewParam = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // The outer edges get 25dp and the sides between cards get 7dp, so neighbouring cards sit
        // 14dp apart. With a single tier, position 0 takes the first branch and gets 25dp left and
        // 7dp right.
        if (position == 0) {
            cardViewParam.setMargins((int) CommonUtils.dpToPx(25), 0, (int) CommonUtils.dpToPx(7), 0);
        } else if (position == (tiers.size() - 1)) {
            cardViewParam.setMargins((int) CommonUtils.dpToPx(7), 0, (int) CommonUtils.dpToPx(25), 0);
        } else
            cardViewParam.setMargins((int) CommonUtils.dpToPx(7), 0, (int) CommonUtils.dpToPx(7), 0);
        viewHolder.rootView.setLayoutParams(cardViewParam);


        // Title and image are set only when present, so a recycled card with an empty title or
        // image keeps the previous card's value.
        if (tiers != null && !StringUtils.isEmpty(tiers.get(position).getProductTitle()))
            viewHolder.planName.setText(tiers.get(position).getProductTitle());
        if (tiers != null && !StringUtils.isEmpty(tiers.get(position).getProductImage())) {
            Picasso.get().load(tiers.get(position).getProductImage()).into(viewHolder.image);
        }
        // Every card takes its lock state from the same flag, whatever its own tier is.
        if (unlocked) {
            viewHolder.lockedText.setText("Unlocked");
            viewHolder.lockedText.setTextColor(Color.parseColor("#ffffff"));
            viewHolder.lockIcon.setImageResource(R.drawable.unlocked);
            viewHolder.lockIcon.setColorFilter(viewHolder.lockIcon.getContext().getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
            viewHolder.parentLayout.setBackgroundResource(R.drawable.rounded_loyality_unlock);
            int planId = tiers.get(position).getId();
            // Example: with selectedPosition -1, plan id 4 hides the button; with selectedPosition
            // 2, the same plan shows it.
            if (selectedPosition == -1 && (planId == 4 || planId == 8)) {
                viewHolder.knowMoreButton.setVisibility(View.GONE);
            } else {
                viewHolder.knowMoreButton.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.lockedText.setText("Locked");
            viewHolder.lockedText.setTextColor(Color.parseColor("#666666"));
            viewHolder.lockIcon.setImageResource(R.drawable.ic_lock2);
            viewHolder.parentLayout.setBackgroundResource(R.drawable.rounded_logalty_lock);
            // Locked cards always hide the know-more button, whatever the plan id.
            viewHolder.knowMoreButton.setVisibility(View.GONE);
        }


        // The click handler is set only when both the product title and the voucher terms are present;
        // otherwise a recycled button keeps its old handler.
        if (tiers != null && !StringUtils.isEmpty(tiers.get(position).getProductTitle()) && !StringUtils.isEmpty(tiers.get(position).getVoucherTnc()))
            viewHolder.knowMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new map is built on every tap, so the cached EMI and ASF dues are read
                    // when the button is pressed, not when the card is bound.
                    HashMap<String, Object> hashMap = new HashMap();
                    // Sends the selection, product id and cached EMI and ASF dues along with the
                    // tier's product title and voucher terms.
                    hashMap.put("clubMSelect", selectedPosition);
                    hashMap.put("ProductId", tiers.get(position).getId());
                    hashMap.put("EMI_Due", AppPreferences.getEmiDueCached(context));
                    hashMap.put("ASF_Due", AppPreferences.getAsfDueCached(context));
                    // The listener is called without a null check, so a non-null listener must be
                    // supplied whenever a card can be clickable.
                    listener.onClick(tiers.get(position).getProductTitle(), tiers.get(position).getVoucherTnc(), hashMap);
                }
            });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_gold_tier_list, parent, false);
        return new GoldTierViewHolder(view);
    }

    /**
     * Holds the views of one tier card, looked up once when the card layout is inflated.
     */
    public static class GoldTierViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private CardView rootView;
        private TextView worthPoints, planName, knowMoreButton, lockedText;
        private ImageView lockIcon;
        private LinearLayout parentLayout;

        public GoldTierViewHolder(@NonNull View view) {
            super(view);
            this.worthPoints = itemView.findViewById(R.id.tvWorthPoints);
            this.image = itemView.findViewById(R.id.imageView);
            this.rootView = itemView.findViewById(R.id.root_view);
            this.planName = itemView.findViewById(R.id.tvGoldTierPlanName);
            this.knowMoreButton = view.findViewById(R.id.btn_know_more);
            this.lockIcon = itemView.findViewById(R.id.ivLock);
            this.lockedText = itemView.findViewById(R.id.tvLocked);
            this.lockedText = itemView.findViewById(R.id.tvLocked);
            this.parentLayout = itemView.findViewById(R.id.llParent);
        }
    }
}
