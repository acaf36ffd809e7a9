/*
 * A RecyclerView adapter that shows one card per loyalty tier from the supplied list, with its
 * title, an image loaded through Picasso, and a locked or unlocked look that the single
 * constructor flag applies to every card. Binding sets side margins that depend on the card's
 * position. For unlocked cards, it also shows or hides a know-more link depending on the tier id
 * and the selected index. When a tier has both a title and voucher terms, tapping know-more passes
 * them to the listener, along with a map of tracking values read at tap time.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.TrackingEventListener;
import co.miderel.mahindraholidays.models.loyaltyProgram.LoyaltyProgramPlatinumTierModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;

import com.squareup.picasso.Picasso;

import core.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class LoyaltyTierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private TrackingEventListener listener;
    private ArrayList<LoyaltyProgramPlatinumTierModel> tiers;
    /**
     * One lock state shared by all cards; onBindViewHolder unboxes it on every bind.
     */
    private Boolean unlocked;
    /**
     * -1 means no selection. It is sent as "clubMSelect" on know-more clicks, and for unlocked
     * tiers with id 4 or 8 it hides the link.
     */
    private int selectedIndex = -1;

    public LoyaltyTierAdapter(Context context, ArrayList<LoyaltyProgramPlatinumTierModel> tiers, TrackingEventListener listener, Boolean unlocked, int selectedIndex) {
        this.context = context;
        this.tiers = tiers;
        this.listener = listener;
        this.unlocked = unlocked;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so binding is never requested for it.
        return this.tiers != null ? this.tiers.size() : 0;
    }

    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final TierViewHolder tierViewHolder = (TierViewHolder) holder;
        FrameLayout.LayoutParams playoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // Outer edges get 20dp and inner gaps 7dp. With three tiers, position 0 gets 20/7,
        // position 1 gets 7/7 and position 2 gets 7/20. A single tier takes the first branch and
        // gets 20 left and 7 right.
        if(position == 0) {
            playoutParams.setMargins((int)CommonUtils.dpToPx(20), 0, (int)CommonUtils.dpToPx(7), 0);
        }else if(position == this.tiers.size()-1){
            playoutParams.setMargins((int)CommonUtils.dpToPx(7), 0, (int)CommonUtils.dpToPx(20), 0);
        }else{
            playoutParams.setMargins((int)CommonUtils.dpToPx(7), 0, (int)CommonUtils.dpToPx(7), 0);
        }
        // Fresh params on every bind replace those of a recycled card, so margins from its
        // previous position do not carry over.
        tierViewHolder.rootView.setLayoutParams(playoutParams);

        // When the title is null or empty, the text view is left as it is.
        if(this.tiers != null && !StringUtils.isNullOrEmpty(this.tiers.get(position).getProductTitle())) {
            tierViewHolder.planName.setText(this.tiers.get(position).getProductTitle());
        }

        // Picasso loads the image asynchronously into the view. With no image URL, the view is
        // left as it is.
        if(this.tiers != null && !StringUtils.isNullOrEmpty(this.tiers.get(position).getProductImage())) {
            Picasso.get()
                    .load(this.tiers.get(position).getProductImage())
                    .into(tierViewHolder.image);
        }

        if(unlocked) {
            // unlocked
            tierViewHolder.lockedLabel.setText("Unlocked");
            tierViewHolder.lockedLabel.setTextColor(Color.parseColor("#ffffff"));
            tierViewHolder.lockIcon.setImageResource(R.drawable.unlocked);
            // Tints the unlocked icon white over its drawable.
            tierViewHolder.lockIcon.setColorFilter(tierViewHolder.lockIcon.getContext().getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_ATOP);
            tierViewHolder.parentLayout.setBackgroundResource(R.drawable.rounded_loyality_unlock);

            // hide know more for product types 4 and 8 when no selection is set
            int tierType = this.tiers.get(position).getId();
            // Visibility is set in both branches because holders are recycled between tiers.
            if (selectedIndex == -1 && (tierType == 4 || tierType == 8)) {
                tierViewHolder.knowMore.setVisibility(View.GONE);
            } else {
                tierViewHolder.knowMore.setVisibility(View.VISIBLE);
            }
        } else{
            // Locked
            tierViewHolder.lockedLabel.setText("Locked");
            tierViewHolder.lockedLabel.setTextColor(Color.parseColor("#666666"));
            tierViewHolder.lockIcon.setImageResource(R.drawable.ic_lock2);
            tierViewHolder.parentLayout.setBackgroundResource(R.drawable.rounded_logalty_lock);
            // The link is hidden for locked tiers, but the click listener below is still attached
            // when title and terms exist.
            tierViewHolder.knowMore.setVisibility(View.GONE);
        }

        // The listener is attached only when both title and voucher terms are non-empty. Otherwise
        // it is cleared, so a recycled view cannot report a different tier.
        if(this.tiers != null && !StringUtils.isNullOrEmpty(this.tiers.get(position).getProductTitle()) && !StringUtils.isNullOrEmpty(this.tiers.get(position).getVoucherTnc())) {
            tierViewHolder.knowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The map is built at tap time, so the EMI and ASF dues come from preferences
                    // as they are when tapped, not when bound.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("clubMSelect", LoyaltyTierAdapter.this.selectedIndex);
                    // position is the one captured at bind time.
                    params.put("ProductId", LoyaltyTierAdapter.this.tiers.get(position).getId());
                    params.put("EMI_Due", AppPreferences.getEmiDue(LoyaltyTierAdapter.this.context));
                    params.put("ASF_Due", AppPreferences.getAsfDue(LoyaltyTierAdapter.this.context));
                    LoyaltyTierAdapter.this.listener.onClick(LoyaltyTierAdapter.this.tiers.get(position).getProductTitle(), LoyaltyTierAdapter.this.tiers.get(position).getVoucherTnc(), params);
                }
            });
        } else {
            tierViewHolder.knowMore.setOnClickListener(null);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.loyalty_platinum_tier_list, parent, false);
        return new TierViewHolder(v);

    }




    /**
     * Looks up each child view once per inflated row, so binding can reuse the references.
     */
    public static class TierViewHolder extends RecyclerView.ViewHolder {
        private TextView worthPoints;
        private ImageView image;
        private CardView rootView;
        private LinearLayout parentLayout;
        private TextView planName;
        private TextView knowMore;
        private ImageView lockIcon;
        private TextView lockedLabel;

        public TierViewHolder(View v) {
            super(v);
            this.worthPoints = (TextView) v.findViewById(R.id.tvWorthPoints);
            this.image = (ImageView) v.findViewById(R.id.imageView);
            this.rootView = (CardView) v.findViewById(R.id.root_view);
            this.planName = (TextView) v.findViewById(R.id.tvPlatinumTierPlanName);
            this.knowMore = (TextView) v.findViewById(R.id.btn_know_more);
            this.lockIcon = (ImageView) v.findViewById(R.id.ivLock);
            this.lockedLabel = (TextView) v.findViewById(R.id.tvLocked);
            this.parentLayout = (LinearLayout) v.findViewById(R.id.llParent);
        }

    }
}
