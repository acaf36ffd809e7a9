/*
 * Binds one membership tier card per TierSummary for a ViewPager2, styling each card by its
 * position and tier name and filling in expiry date, exclusive-offer text, member id, tier name
 * and points. Each bind works in three passes: optional views are reset to visible, a chain keyed
 * on position and name sets the lock and colours, then a chain keyed on name alone sets the
 * background and final colours, so the last pass wins where both touch a view. Taps on the first
 * info icon and the offer text go to a TierPlanListener fragment, while the second info icon opens
 * a dialog built by showPopup.
 */
package co.miderel.mahindraholidays.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import co.miderel.mahindraholidays.Fragments.ReferAndEarnFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.loyaltyProgram.TierDetailsModel.TierSummary;
import co.miderel.mahindraholidays.utils.DateUtils2;

import com.facebook.FacebookSdk;

import java.util.ArrayList;

public class TierPlanAdapter extends RecyclerView.Adapter<TierPlanAdapter.TierPlanViewHolder> {
    private ArrayList<TierSummary> tiers;
    private ViewPager2 viewPager;
    private Context context;
    private TierPlanListener listener;
    /**
     * Card backgrounds in tier order: the name chain uses index 0 for Bronze, 1 for silver, 2 for
     * gold and 3 for Platinum.
     */
    private int[] tierBackgrounds = new int[]{R.drawable.bg_corner_radius_marigold,
            R.drawable.bg_corner_radius_grey, R.drawable.bg_corner_radius_mango,
            R.drawable.bg_corner_radius_light_black};

    private LayoutInflater inflater;

    /**
     * The listener is set only when fragment implements TierPlanListener; otherwise it stays null.
     */
    public TierPlanAdapter(Context context, ArrayList<TierSummary> tiers,
                           ViewPager2 viewPager, Fragment fragment, ReferAndEarnFragment referAndEarnFragment) {
        this.inflater = LayoutInflater.from(context);
        this.tiers = tiers;
        this.viewPager = viewPager;
        this.context = context;
        if (fragment instanceof TierPlanListener) {
            this.listener = (TierPlanListener) fragment;
        }
    }

    /**
     * Builds a new untitled, cancelable dialog from popup_adapter on each call; the cross icon
     * dismisses it only while it is showing.
     */
    public void showPopup() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_adapter);
        ImageView imageCross = dialog.findViewById(R.id.imageCross);
        imageCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }


    @Override
    public void onBindViewHolder(TierPlanViewHolder holder,
                                 @SuppressLint("RecyclerView") int position) {
        // Holders are recycled, so every optional view is made visible again first; otherwise a
        // card hidden for a Bronze tier would stay hidden when reused for another tier.
        holder.lockImage.setVisibility(View.VISIBLE);
        holder.referAndEarnText.setVisibility(View.VISIBLE);
        holder.tierText.setVisibility(View.VISIBLE);
        holder.offersLayout.setVisibility(View.VISIBLE);
        holder.dateText.setVisibility(View.VISIBLE);
        holder.infoButton2.setVisibility(View.VISIBLE);
        // Position 0 only loses its lock here; the name chain below still styles the card by its
        // tier name.
        if (position == 0) {/**hide lock**/
            holder.lockImage.setVisibility(View.GONE);
        } else if (position == 0 || tiers.get(position).getTierName().equalsIgnoreCase("Bronze")) {
            holder.lockImage.setVisibility(View.GONE);
            holder.lockImage.setVisibility(View.VISIBLE);
            holder.referAndEarnText.setVisibility(View.GONE);
            holder.tierText.setVisibility(View.GONE);
            holder.offersLayout.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);
            holder.infoButton2.setVisibility(View.GONE);
            holder.infoButton.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.camel));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.cool_grey_two));
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.cool_grey_two));

        } else if (position == 1 || tiers.get(position).getTierName().equalsIgnoreCase("silver")) {
            holder.lockImage.setVisibility(View.VISIBLE);
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.ocher_two));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.ocher_two));
            holder.referEarnPoints.setTextColor(context.getResources().getColor(R.color.ocher_two));
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.ocher_two));
            holder.infoButton.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.ocher_two));

        } else if (position == 1 || tiers.get(position).getTierName().equalsIgnoreCase("gold")) {
            holder.lockImage.setVisibility(View.VISIBLE);
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.dark_blue_grey_two));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.dark_blue_grey_two));
            holder.referEarnPoints.setTextColor(context.getResources().getColor(R.color.dark_blue_grey_two));
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.dark_blue_grey_two));
            holder.infoButton.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.dark_blue_grey_two));

        }

        // This name-only chain runs after the one above and overrides its colours; e.g. a silver
        // tier at position 1 first gets ocher text, then ends with cool grey text and the grey
        // background. Bronze also hides the lock and optional views again, at position 0 too.
        if (tiers.get(position).getTierName().equalsIgnoreCase("Bronze")) {
            holder.lockImage.setVisibility(View.GONE);
            holder.rootView.setBackgroundResource(tierBackgrounds[0]);
            holder.offersLayout.setVisibility(View.GONE);
            holder.tierText.setVisibility(View.GONE);
            holder.dateText.setVisibility(View.GONE);
            holder.infoButton2.setVisibility(View.GONE);
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.camel));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.camel));
            holder.referEarnPoints.setTextColor(context.getResources().getColor(R.color.camel));
            holder.infoButton.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.camel));

        } else if (tiers.get(position).getTierName().equalsIgnoreCase("silver")) {
            holder.rootView.setBackgroundResource(tierBackgrounds[1]);
            holder.offersLayout.setBackgroundResource(R.drawable.dotted_background_grey);
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.cool_grey_two));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.cool_grey_two));
            holder.referEarnPoints.setTextColor(context.getResources().getColor(R.color.cool_grey_two));
            holder.infoButton.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.cool_grey_two));

        } else if (tiers.get(position).getTierName().equalsIgnoreCase("gold")) {
            holder.rootView.setBackgroundResource(tierBackgrounds[2]);
            holder.offersLayout.setBackgroundResource(R.drawable.dotted_background_yellow);
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.ocher_two));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.ocher_two));
            holder.referEarnPoints.setTextColor(context.getResources().getColor(R.color.ocher_two));
            holder.infoButton.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.ocher_two));

        } else if (tiers.get(position).getTierName().equalsIgnoreCase("Platinum")) {
            holder.rootView.setBackgroundResource(tierBackgrounds[3]);
            holder.offersLayout.setBackgroundResource(R.drawable.dotted_background_plati);
            holder.referAndEarnText.setTextColor(context.getResources().getColor(R.color.dark_blue_grey_two));
            holder.pointText.setTextColor(context.getResources().getColor(R.color.dark_blue_grey_two));
            holder.referEarnPoints.setTextColor(context.getResources().getColor(R.color.dark_blue_grey_two));
            holder.infoButton.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.dark_blue_grey_two));
        }
        // Converts the expiry date from the pattern MM/dd/yyyy hh:mm:ss a to dd MMMM yyyy, that is
        // day, full month name and year.
        holder.dateText.setText(DateUtils2.reformatDate(tiers.get(position).getTierExpiryDate(), "MM/dd/yyyy hh:mm:ss a", "dd MMMM yyyy"));
        holder.offerCountText.setText(tiers.get(position).getExclusiveText());
        holder.hfrpPointsText.setText(tiers.get(position).getMemberId());
        holder.planName.setText(tiers.get(position).getTierName());
        // The second info icon is tinted white for every tier.
        holder.infoButton2.setBackgroundTintList(androidx.core.content.ContextCompat.getColorStateList(FacebookSdk.getApplicationContext(), R.color.white));

        // Opens the dialog from showPopup directly; the listener plays no part in this tap.
        holder.infoButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

        holder.referEarnPoints.setText(tiers.get(position).getPointsCMS());

        // getAdapterPosition is read at tap time, so the host gets the card's current position
        // rather than the one it was bound at; the null check covers a fragment that is not a
        // TierPlanListener.
        holder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onInfoClick(holder.getAdapterPosition());
                }
            }
        });

        // Passes the tap-time position together with the tier name of the row this holder was
        // bound to.
        holder.offerCountText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTierClick(holder.getAdapterPosition(), tiers.get(position).getTierName());
            }
        });
    }


    /**
     * Every card uses the same layout, as the adapter has a single view type.
     */
    @Override
    public TierPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.viewpager_loyaltyprogram_membership_plan, parent, false);

        return new TierPlanViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null tier list shows no cards.
        return tiers != null ? tiers.size() : 0;
    }

    /**
     * Views of one tier card, looked up once when the holder is created and restyled on each bind.
     */
    public class TierPlanViewHolder extends RecyclerView.ViewHolder {
        TextView membershipText, planName, referAndEarnText, referEarnPoints,
                pointText, hfrpPointsText, dateText, offerCountText, tierText;
        LinearLayout offersLayout;
        RelativeLayout rootView;
        ImageView lockImage, infoButton, infoButton2;

        TierPlanViewHolder(View itemView) {
            super(itemView);
            planName = itemView.findViewById(R.id.tvPlanName);
            rootView = itemView.findViewById(R.id.root_view);
            offersLayout = itemView.findViewById(R.id.llOffers);
            lockImage = itemView.findViewById(R.id.imageLock);
            offerCountText = itemView.findViewById(R.id.tvOfferCount);
            infoButton = itemView.findViewById(R.id.imageInfo);
            infoButton2 = itemView.findViewById(R.id.imageInfo2);
            referAndEarnText = itemView.findViewById(R.id.tvReferAndEarn);
            referEarnPoints = itemView.findViewById(R.id.tvReferEarnPoints);
            pointText = itemView.findViewById(R.id.tvPointText);
            membershipText = itemView.findViewById(R.id.tvMembershipText);
            hfrpPointsText = itemView.findViewById(R.id.tvHFRPPoints);
            dateText = itemView.findViewById(R.id.tvDate);
            tierText = itemView.findViewById(R.id.tvTextTier);
        }
    }

    /**
     * Implemented by the fragment given to the constructor; onInfoClick gets the card position and
     * onTierClick gets it along with the tier name.
     */
    public interface TierPlanListener {
        void onInfoClick(int position);

        void onTierClick(int position, String tierName);
    }
}
