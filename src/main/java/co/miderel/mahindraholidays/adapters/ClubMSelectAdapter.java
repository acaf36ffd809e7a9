/*
 * Renders a list of card categories. Each row has a title, a styled discount line, an "explore
 * all" link and a nested horizontal list of the category's card details. The last row gets a dark
 * styling with white and yellow text. Other rows get a drawable background. A category titled
 * "Gourmet Dining" has its discount line rebuilt with its own span offsets. Explore taps go to the
 * context, which must implement OnExploreClickListener, and each inner list is served by a
 * CardSelectAdapter built per bind.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ClubMSelectModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class ClubMSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<ClubMSelectModel.CardList> cardList;
    private String tag = ClubMSelectAdapter.class.getSimpleName();
    /**
     * Always set to size - 1 at the start of each bind and only compared with the row being bound.
     */
    private int lastPosition;
    private OnExploreClickListener listener;

    public ClubMSelectAdapter(Context context,
                              ArrayList<ClubMSelectModel.CardList> cardList) {
        this.context = context;
        this.cardList = cardList;
        // The context must implement OnExploreClickListener; otherwise this cast throws
        // ClassCastException at construction.
        this.listener = (OnExploreClickListener) context;
    }

    private void setupDetailsRecycler(ClubMSelectViewHolder viewHolder,
                                      ArrayList<ClubMSelectModel.CardDetails> details,
                                      int position,
                                      String name) {
        // The layout manager is created once per holder; the inner adapter is replaced on every
        // bind so a recycled holder shows the current category's details and position. When
        // details is null, the adapter is cleared.
        if (viewHolder.cardRecycler.getLayoutManager() == null) {
            viewHolder.cardRecycler.setLayoutManager(new LinearLayoutManager(context,
                    LinearLayoutManager.HORIZONTAL, false));
        }
        if (details != null) {
            // The inner adapter receives the outer row position and the category name along with
            // its details.
            CardSelectAdapter cardSelectAdapter = new CardSelectAdapter(context, details,
                    position,
                    name);
            viewHolder.cardRecycler.setAdapter(cardSelectAdapter);
        } else {
            viewHolder.cardRecycler.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return cardList != null ? cardList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 final int position) {

        final ClubMSelectModel.CardList selectModel = cardList.get(position);
        // Because this is recomputed on every bind, the dark last-row styling follows whichever
        // row is last when it is next bound.
        lastPosition = cardList.size() - 1;

        if (viewHolder instanceof ClubMSelectViewHolder) {
            final ClubMSelectViewHolder holder = (ClubMSelectViewHolder) viewHolder;

            // In the last row the prefix is "Up to <discount> % off ", with a space before the
            // percent sign. For discount "20" that gives "Up to 20 % off " (15 characters),
            // followed by the description.
            if (lastPosition == position) {
                holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.blackFont));
                holder.exploreAllView.setTextColor(context.getResources().getColor(R.color.white));
                holder.rootView.setPadding(0, 0, 0, 300);
                SpannableString cardspannable = new SpannableString((selectModel.cat_discount != null ? "Up to " + selectModel.cat_discount + " % off " : "")
                        + (selectModel.cat_description1 != null ? selectModel.cat_description1 : "")
                );
                if (selectModel.cat_discount != null) {
                    // The end offset 6 + length + 6 is 14 for "20". The bold, yellow and 14dp
                    // spans therefore cover "Up to 20 % off" but not the trailing space.
                    cardspannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 6 + selectModel.cat_discount.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_select_one)), 0, 6 + selectModel.cat_discount.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cardspannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 6 + selectModel.cat_discount.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (selectModel.cat_description1 != null) {
                    if (selectModel.cat_discount != null) {
                        // The white span starts at 5 + length + 7, which is 14 for "20". That is
                        // the prefix's trailing space, and the span runs to the end of the
                        // description. With no discount the whole text is white.
                        cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.whiteFont)), 5 + selectModel.cat_discount.length() + 7, cardspannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.whiteFont)), 0, cardspannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                holder.discountView.setText(cardspannable);
            } else {
                // For every other row the prefix is "Up to <discount>% off " with no space before
                // the percent sign. The description gets no colour span in this branch.
                holder.rootView.setBackground(context.getResources().getDrawable(R.drawable.background_club_m_select_one));
                holder.exploreAllView.setTextColor(context.getResources().getColor(R.color.blackFont));

                SpannableString cardspannable = new SpannableString((selectModel.cat_discount != null ? "Up to " + selectModel.cat_discount + "% off " : "")
                        + (selectModel.cat_description1 != null ? selectModel.cat_description1 : "")
                );
                if (selectModel.cat_discount != null) {
                    // Here 5 + length + 7 is the full prefix length. For "20" that is 14, so the
                    // emphasis covers "Up to 20% off " including its trailing space.
                    cardspannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 5 + selectModel.cat_discount.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_select_one)), 0, 5 + selectModel.cat_discount.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cardspannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 5 + selectModel.cat_discount.length() + 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.discountView.setText(cardspannable);
            }
            // The title is matched case-insensitively. A match replaces the discount text set
            // above, and both of its branches use the "% off " prefix without the extra space.
            if ("Gourmet Dining".equalsIgnoreCase(selectModel.cat_title)) {
                if (lastPosition == position) {
                    SpannableString cardspannable = new SpannableString((selectModel.cat_discount != null ? "Up to " + selectModel.cat_discount + "% off " : "")
                            + (selectModel.cat_description1 != null ? selectModel.cat_description1 : "")
                    );
                    if (selectModel.cat_discount != null) {
                        // 6 + length + 5 is 13 for "20", so the bold, yellow and size spans stop
                        // after "off" and exclude the trailing space.
                        cardspannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 6 + selectModel.cat_discount.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_select_one)), 0, 6 + selectModel.cat_discount.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cardspannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 6 + selectModel.cat_discount.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    if (selectModel.cat_description1 != null) {
                        if (selectModel.cat_discount != null) {
                            // 5 + length + 7 is 14 for "20", which equals the prefix length, so
                            // the white span starts exactly at the description.
                            cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.whiteFont)), 5 + selectModel.cat_discount.length() + 7, cardspannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.whiteFont)), 0, cardspannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    holder.discountView.setText(cardspannable);
                } else {
                    // Non-last Gourmet Dining rows emphasise only the discount prefix and leave
                    // the description unstyled.
                    SpannableString cardspannable = new SpannableString((selectModel.cat_discount != null ? "Up to " + selectModel.cat_discount + "% off " : "")
                            + (selectModel.cat_description1 != null ? selectModel.cat_description1 : "")
                    );
                    if (selectModel.cat_discount != null) {
                        cardspannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 6 + selectModel.cat_discount.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cardspannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow_select_one)), 0, 6 + selectModel.cat_discount.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        cardspannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 6 + selectModel.cat_discount.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    holder.discountView.setText(cardspannable);
                }
            }

            holder.exploreAllView.setVisibility(View.VISIBLE);

            // A null title is shown as an empty header rather than passed to setText.
            holder.headerView.setText(selectModel.cat_title != null ? selectModel.cat_title : "");
            holder.exploreAllView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position captured at bind time, not the holder's current adapter
                    // position.
                    listener.onExploreClicked(position);
                }
            });

            // Runs after the text styling (see setupDetailsRecycler).
            setupDetailsRecycler(holder, selectModel.details, position, selectModel.name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {

        // Logs each holder creation, which shows how many rows RecyclerView inflates rather than
        // recycles.
        Logger.logVerbose(tag, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_club_m_select, parent, false);
        return new ClubMSelectViewHolder(view);
    }

    /**
     * Implemented by the context passed to the constructor; it receives the tapped row's position.
     */
    public interface OnExploreClickListener {
        void onExploreClicked(int position);
    }

    /**
     * Declared as an inner class, so each holder keeps a reference to its adapter. Every view is
     * looked up once here and reused on each bind.
     */
    public class ClubMSelectViewHolder extends RecyclerView.ViewHolder {

        private final TextView headerView;
        private final TextView discountView;
        private final RecyclerView cardRecycler;
        private final TextView exploreAllView;
        private final LinearLayout rootView;

        ClubMSelectViewHolder(View view) {
            super(view);
            headerView = (TextView) view.findViewById(R.id.tv_header);
            discountView = (TextView) view.findViewById(R.id.tv_discount_offer);
            cardRecycler = (RecyclerView) view.findViewById(R.id.recycler_view_club_m_card);
            exploreAllView = (TextView) view.findViewById(R.id.tv_explore_all);
            rootView = (LinearLayout) view.findViewById(R.id.root_view);
        }
    }
}
