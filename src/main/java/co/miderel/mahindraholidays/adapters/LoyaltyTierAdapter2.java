/*
 * Binds loyalty tier models to cards showing the tier title, its image, and a locked or unlocked
 * look chosen by one flag for the whole list. On unlocked cards the know-more button shows unless
 * no tier is selected and the tier id is 4 or 8; locked cards always hide it. A know-more tap is
 * wired only when the tier has both a title and voucher terms. It hands those texts to the
 * TrackingEventListener together with a map of tracking values.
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

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.interfaces.TrackingEventListener;
import co.miderel.mahindraholidays.models.loyaltyProgram.LoyaltyProgramSilverTierModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import core.common.util.StringUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class LoyaltyTierAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<LoyaltyProgramSilverTierModel> tiers;
    private Boolean unlocked;
    /**
     * The value -1 means no tier is selected. It decides know-more visibility on unlocked cards
     * and is sent as "clubMSelect" on a tap.
     */
    private int selectedTier = -1;
    private TrackingEventListener listener;

    public LoyaltyTierAdapter2(Context context, ArrayList<LoyaltyProgramSilverTierModel> tiers, TrackingEventListener listener, Boolean unlocked, int selectedTier) {
        this.context = context;
        this.tiers = tiers;
        this.unlocked = unlocked;
        this.listener = listener;
        this.selectedTier = selectedTier;

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not called while tiers is null.
        return tiers != null ? tiers.size() : 0;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TierViewHolder tierHolder = (TierViewHolder) holder;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (position == 0) {
            params.setMargins((int) CommonUtils.dpToPx(25), 0, (int) CommonUtils.dpToPx(7), 0);
        } else if (position == tiers.size() - 1) {
            params.setMargins((int) CommonUtils.dpToPx(7), 0, (int) CommonUtils.dpToPx(25), 0);
        } else {
            params.setMargins((int) CommonUtils.dpToPx(7), 0, (int) CommonUtils.dpToPx(7), 0);
        }

        // Title and image are set only when the model has a non-empty value for them.
        if (tiers != null && !StringUtils.isEmpty(tiers.get(position).getProductTitle())) {
            tierHolder.titleText.setText(tiers.get(position).getProductTitle());
        }
        if (tiers != null && !StringUtils.isEmpty(tiers.get(position).getProductImage())) {
            // Picasso fetches the image URL off the main thread and fills tierImage when the image
            // arrives.
            Picasso.get().load(tiers.get(position).getProductImage()).into(tierHolder.tierImage);

        }
        if (unlocked) {
            tierHolder.lockedText.setText("Unlocked");
            tierHolder.lockedText.setTextColor(Color.parseColor("#ffffff"));
            tierHolder.lockIcon.setImageResource(R.drawable.unlocked);
            // Tints the unlocked icon white with SRC_ATOP, so white replaces the drawable's own
            // colours wherever it has pixels.
            tierHolder.lockIcon.setColorFilter(tierHolder.lockIcon.getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            tierHolder.parentLayout.setBackgroundResource(R.drawable.rounded_loyality_unlock);


            int tierID = tiers.get(position).getId();
            // Worked cases: with selectedTier -1, tier id 4 or 8 hides the button and id 5 shows
            // it. With selectedTier 2, every unlocked card shows it whatever its id.
            if (selectedTier == -1) {
                if (tierID == 4 || tierID == 8) {
                    tierHolder.knowMoreButton.setVisibility(View.GONE);
                } else {
                    tierHolder.knowMoreButton.setVisibility(View.VISIBLE);

                }
            } else {
                tierHolder.knowMoreButton.setVisibility(View.VISIBLE);

            }

        } else {
            tierHolder.lockedText.setText("Locked");
            tierHolder.lockedText.setTextColor(Color.parseColor("#666666"));
            tierHolder.lockIcon.setImageResource(R.drawable.ic_lock2);
            tierHolder.parentLayout.setBackgroundResource(R.drawable.rounded_logalty_lock);
            tierHolder.knowMoreButton.setVisibility(View.GONE);


        }

        // Wired only when the tier has both a title and voucher terms, the two strings the
        // listener receives.
        if (tiers != null && !StringUtils.isEmpty(tiers.get(position).getProductTitle()) && !StringUtils.isEmpty(tiers.get(position).getVoucherTnc())) {
            tierHolder.knowMoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The map is built at tap time, so the EMI and ASF dues come from the cached
                    // preferences as they stand then, not when the row was bound.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("clubMSelect", selectedTier);
                    map.put("ProductId", tiers.get(position).getId());
                    map.put("EMI_Due", AppPreferences.getEmiDueCached(context));
                    map.put("ASF_Due", AppPreferences.getAsfDueCached(context));
                    // Title and voucher terms are read again from tiers at tap time, using the
                    // position captured at bind.
                    listener.onClick(tiers.get(position).getProductTitle(), tiers.get(position).getVoucherTnc(), map);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_silver_tier_list, parent, false);
        return new TierViewHolder(view);
    }


    /**
     * Each card's views are looked up once when its layout is inflated, then reused as
     * RecyclerView recycles the holder across positions.
     */
    public static class TierViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private TextView worthPointsText;
        private ImageView tierImage;
        private TextView knowMoreButton;
        private ImageView lockIcon;
        private TextView lockedText;
        private LinearLayout parentLayout;

        public TierViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.tvProductTitle);
            worthPointsText = itemView.findViewById(R.id.tvWorthPoints);
            tierImage = itemView.findViewById(R.id.imageView);
            knowMoreButton = itemView.findViewById(R.id.btn_know_more);
            lockIcon = itemView.findViewById(R.id.ivLock);
            lockedText = itemView.findViewById(R.id.tvLocked);
            parentLayout = itemView.findViewById(R.id.llParent);
        }
    }

}
