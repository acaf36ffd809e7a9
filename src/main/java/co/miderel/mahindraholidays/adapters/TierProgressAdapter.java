/*
 * Binds a four-row membership tier ladder in a RecyclerView. Each row shows a plan's title, plan
 * text, points and benefit line, and is styled by its position with its own corner background and
 * seek bar drawable. Tier thresholds are read from tierJson on every bind. The row whose range
 * holds currentPoints gets a disabled seek bar with the "you are here" thumb set at the member's
 * points. Rows are inflated from one layout into TierViewHolder, which passes taps to the optional
 * OnItemClickListener with the adapter position.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.MembershipPlan;
import co.miderel.mahindraholidays.utils.BubbleDrawable;

import core.common.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TierProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied. The item count comes from this list, so it must hold at most
     * four entries, because the per-position arrays and branches stop at index 3.
     */
    private ArrayList<MembershipPlan> items;
    /**
     * Must hold string keys "tier_points_0" through "tier_points_3", each readable as an int,
     * since onBindViewHolder parses them with Integer.parseInt.
     */
    private JSONObject tierJson;
    /**
     * currentPoints is parsed with Integer.parseInt on every bind, so it must be a decimal integer
     * string.
     */
    private String benefitLabel, currentPoints;
    private LayoutInflater inflater;
    /**
     * Used for assets, drawables and colors, while the constructor's second context only builds
     * the inflater.
     */
    private final Context appContext;
    /**
     * Overwritten on every bind from tierJson and shared by all rows rather than kept per holder.
     */
    String tierPoints0, tierPoints1, tierPoints2, tierPoints3;
    private String tierLabels[];
    /**
     * Indexed by adapter position, with one background for each tier row.
     */
    private int corner_Backgrounds[] = {R.drawable.bg_corner_radius_marigold, R.drawable.bg_corner_radius_grey, R.drawable.bg_corner_radius_mango, R.drawable.bg_corner_radius_light_black};
    /**
     * Read only in the fallback branch, for rows that do not hold the current points.
     */
    private int row_colors[] = {R.color.transparent, R.color.transparent, R.color.transparent, R.color.transparent};

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Stores references only; nothing is parsed until a row is bound.
     */
    public TierProgressAdapter(Context appContext, Context context, ArrayList<MembershipPlan> items, JSONObject tierJson, String benefitLabel, String currentPoints) {
        this.appContext = appContext;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.tierJson = tierJson;
        this.benefitLabel = benefitLabel;
        this.currentPoints = currentPoints;
    }

    /**
     * Replaces the list and redraws every row through notifyDataSetChanged.
     */
    public void setItems(ArrayList<MembershipPlan> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        View view = inflater.inflate(R.layout.adapter_how_refer_work, parent, false);
        return new TierViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final TierViewHolder holder = (TierViewHolder) viewHolder;
        // Loaded from assets on each bind and applied to the "you are here" label.
        Typeface typeFaceBold = Typeface.createFromAsset(appContext.getAssets(), "fonts/Poppins-Light.ttf");
        BubbleDrawable bubbleDrawable = new BubbleDrawable(1);
        bubbleDrawable.setCornerRadius(30.0f);
        bubbleDrawable.setPointerAlignment(1);
        bubbleDrawable.getOpacity();
        bubbleDrawable.setPadding(20, 10, 20, 10);
        holder.youAreHereView.setBackgroundDrawable(bubbleDrawable);
        holder.youAreHereView.setTypeface(typeFaceBold);
        // position indexes a four-entry array, so binding position 4 or higher throws
        // ArrayIndexOutOfBoundsException.
        holder.parentLayout.setBackgroundResource(corner_Backgrounds[position]);

        try {
            // If a key is missing, the remaining keys are skipped and the fields keep their
            // earlier values.
            tierPoints0 = tierJson.getString("tier_points_0");
            tierPoints1 = tierJson.getString("tier_points_1");
            tierPoints2 = tierJson.getString("tier_points_2");
            tierPoints3 = tierJson.getString("tier_points_3");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final Drawable thumbDrawable = androidx.core.content.ContextCompat.getDrawable(this.appContext, R.drawable.you_are_here);
        // Row 0 shows "Start", and rows 1 to 3 show the threshold that begins their tier.
        tierLabels = new String[]{"Start", tierPoints1, tierPoints2, tierPoints3};
        holder.startView.setText(tierLabels[position]);
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                holder.seekBar.setProgress(R.drawable.tick_icon);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Each tier position gets its own progress drawable.
        if (position == 0) {
            holder.seekBar.setProgressDrawable(this.appContext.getResources().getDrawable(R.drawable.seekbar_style));
        }
        if (position == 1) {
            holder.seekBar.setProgressDrawable(this.appContext.getResources().getDrawable(R.drawable.seekbar_style_sil));
        }
        if (position == 2) {
            holder.seekBar.setProgressDrawable(this.appContext.getResources().getDrawable(R.drawable.seekbar_style_gold));
        }
        if (position == 3) {
            holder.seekBar.setProgressDrawable(this.appContext.getResources().getDrawable(R.drawable.seekbar_style_pla));
        }
        // The row whose tier range holds the current points gets the "you are here" thumb
        if (position == 0 && Integer.parseInt(currentPoints) >= Integer.parseInt(tierPoints0) && Integer.parseInt(currentPoints) < Integer.parseInt(tierPoints1)) {
            holder.youAreHereView.setVisibility(View.GONE);
            holder.startView.setText(tierLabels[position]);
            holder.seekBar.setVisibility(View.VISIBLE);
            holder.seekBar.setEnabled(false);
            // Max is the next tier's threshold, so progress shows how far along toward it the
            // member is. For example, thresholds 0/1000/5000/10000 and 600 points give max 1000
            // and progress 600.
            holder.seekBar.setMax(Integer.parseInt(tierPoints1));
            holder.seekBar.setPadding(25, 25, 25, 0);
            holder.seekBar.setThumb(thumbDrawable);
            // The thumb offset is -6 within the first 200 points and -7 beyond. Row 0 compares
            // against a fixed 200 rather than tierPoints0 + 200.
            if (Integer.parseInt(currentPoints) < 200) {
                holder.seekBar.setThumbOffset(-6);
            } else {
                holder.seekBar.setThumbOffset(-7);
            }
            holder.seekBar.setProgress(Integer.parseInt(currentPoints));

        } else if (position == 1 && Integer.parseInt(currentPoints) >= Integer.parseInt(tierPoints1) && Integer.parseInt(this.currentPoints) < Integer.parseInt(tierPoints2)) {
            // With thresholds 0/1000/5000/10000 and 3000 points this branch applies: max is 5000
            // and progress is 3000. Because 3000 is not below 1200, the offset is -7.
            holder.youAreHereView.setVisibility(View.GONE);
            holder.startView.setText(tierLabels[position]);
            holder.seekBar.setVisibility(View.VISIBLE);
            holder.seekBar.setMax(Integer.parseInt(tierPoints2));
            holder.seekBar.setEnabled(false);
            holder.seekBar.setThumb(thumbDrawable);
            if (Integer.parseInt(currentPoints) < (Integer.parseInt(tierPoints1) + 200)) {
                holder.seekBar.setThumbOffset(-6);
            } else {
                holder.seekBar.setThumbOffset(-7);
            }
            holder.seekBar.setPadding(25, 25, 25, 0);
            holder.seekBar.setProgress(Integer.parseInt(currentPoints));
        } else if (position == 2 && Integer.parseInt(currentPoints) >= Integer.parseInt(tierPoints2) && Integer.parseInt(currentPoints) < Integer.parseInt(tierPoints3)) {
            // Same handling as row 1, but the range runs from tierPoints2 up to tierPoints3.
            holder.youAreHereView.setVisibility(View.GONE);
            holder.startView.setText(tierLabels[position]);
            holder.seekBar.setVisibility(View.VISIBLE);
            holder.seekBar.setMax(Integer.parseInt(tierPoints3));
            holder.seekBar.setPadding(25, 25, 25, 0);
            holder.seekBar.setEnabled(false);
            holder.seekBar.setThumb(thumbDrawable);
            if (Integer.parseInt(currentPoints) < (Integer.parseInt(tierPoints2) + 200)) {
                holder.seekBar.setThumbOffset(-6);
            } else {
                holder.seekBar.setThumbOffset(-7);
            }
            holder.seekBar.setProgress(Integer.parseInt(currentPoints));
        } else if (position == 3 && Integer.parseInt(currentPoints) >= Integer.parseInt(tierPoints3)) {
            // The top tier has no upper threshold, so its range is open-ended, and line2 gets a
            // solid color here.
            holder.line2View.setBackgroundColor(androidx.core.content.ContextCompat.getColor(appContext, R.color.no_upcoming_holidays));
            holder.youAreHereView.setVisibility(View.GONE);
            holder.startView.setText(tierLabels[position]);
            holder.seekBar.setVisibility(View.VISIBLE);
            // Max is set 20000 above the top threshold, so a member at or just past it shows
            // partway along the bar. For example, a threshold of 10000 and 12000 points give max
            // 30000 and progress 12000.
            holder.seekBar.setMax(Integer.parseInt(tierPoints3) + 20000);
            holder.seekBar.setPadding(25, 25, 25, 0);
            holder.seekBar.setEnabled(false);
            holder.seekBar.setThumb(thumbDrawable);
            if (Integer.parseInt(currentPoints) < (Integer.parseInt(tierPoints3) + 200)) {
                holder.seekBar.setThumbOffset(-6);
            } else {
                holder.seekBar.setThumbOffset(-7);
            }
            holder.seekBar.setProgress(Integer.parseInt(currentPoints));
        } else {
            // For rows that do not hold the current points, max is not changed here. The bar shows
            // currentPoints against whatever max the view already has, and a thumb set by an
            // earlier bind of this holder is not reset.
            holder.youAreHereView.setVisibility(View.GONE);

            // row_colors has four entries, so the same position limit applies.
            holder.line2View.setBackgroundResource(row_colors[position]);
            holder.seekBar.setVisibility(View.VISIBLE);
            holder.seekBar.setProgress(Integer.parseInt(currentPoints));

        }

        // Title, plan and points are only overwritten when the value is non-null and passes the
        // StringUtils.isEmpty check.
        if (this.items.get(position).getTitle() != null && !StringUtils.isEmpty(this.items.get(position).getTitle())) {
            holder.titleView.setText(this.items.get(position).getTitle());
        }
        if (this.items.get(position).getPlan() != null && !StringUtils.isEmpty(this.items.get(position).getPlan())) {
            holder.planView.setText(this.items.get(position).getPlan());
        }
        if (this.items.get(position).getPoints() != null && !StringUtils.isEmpty(this.items.get(position).getPoints())) {
            holder.pointsView.setText(this.items.get(position).getPoints());
        }
        // A benefit amount of "0" hides the benefit text for that row.
        if ("0".equals(this.items.get(position).getBenifit_points())) {
            holder.benefitTextView.setVisibility(View.GONE);
        }
        // Benefit text is built only when both the shared label and the item's benefit points are
        // non-empty.
        if (this.benefitLabel != null && !StringUtils.isEmpty(this.benefitLabel)) {
            if (this.items.get(position).getBenifit_points() != null && !StringUtils.isEmpty(this.items.get(position).getBenifit_points())) {
                // For example, label "Save" and points "500" give "Save<b> Rs500</b> ", which
                // renders with the amount in bold.
                String text = this.benefitLabel + "<b>" + " Rs" + this.items.get(position).getBenifit_points() + "</b>" + " ";
                holder.benefitTextView.setText(Html.fromHtml(text));
            }

        }

    }

    /**
     * Caches the row's views once per inflation so binding avoids repeated lookups. The whole row
     * is the click target.
     */
    public class TierViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView titleView, planView, pointsView;
        View lineView, line2View;
        SeekBar seekBar;
        TextView youAreHereView, toRangeView, startView, benefitTextView, benefitPointsView;
        LinearLayout contentLayout, parentLinearLayout;
        RelativeLayout parentLayout;

        TierViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.referalText);
            planView = (TextView) view.findViewById(R.id.seasonText);
            pointsView = (TextView) view.findViewById(R.id.pointsText);
            lineView = view.findViewById(R.id.viewLine);
            line2View = view.findViewById(R.id.viewLine2);
            seekBar = (SeekBar) view.findViewById(R.id.verticalSeekBar);
            youAreHereView = (TextView) view.findViewById(R.id.tvYouAreHere);
            toRangeView = (TextView) view.findViewById(R.id.tvToRange);
            startView = (TextView) view.findViewById(R.id.tvStart);
            contentLayout = (LinearLayout) view.findViewById(R.id.llyt);
            parentLayout = (RelativeLayout) view.findViewById(R.id.rlParent);
            benefitTextView = (TextView) view.findViewById(R.id.tvExclusiveBenefitText);
            benefitPointsView = (TextView) view.findViewById(R.id.tvExclusiveBenefitsPoints);
            parentLinearLayout = (LinearLayout) view.findViewById(R.id.llParent);
            // The holder itself handles taps on the entire row.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // Taps are dropped when no listener has been set.
            if (listener != null) {
                // getAdapterPosition gives the current position, which can be
                // RecyclerView.NO_POSITION if the item was removed before the tap is handled.
                listener.onItemClick(view, getAdapterPosition());

            }
        }
    }
}
