/*
 * Runs an accordion of BenefitItemModel entries: each row shows a title, and shows the description
 * with the arrow selected only while the item's isChildVisible flag is set. A tap clears the flag
 * on every item, sets the tapped item's flag to the opposite of its arrow's selected state and
 * redraws the whole list, so at most one description is open at a time. The last row hides its
 * partition line.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.nonMember.BenefitItemModel;

import java.util.List;

public class ExploreBenefitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<BenefitItemModel> benefits;

    /**
     * The Context argument is accepted but not stored or used.
     */
    public ExploreBenefitsAdapter(List<BenefitItemModel> benefits, Context context) {
        this.benefits = benefits;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nonmember_benefits, parent, false);
        RecyclerView.ViewHolder holder = new BenefitsViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BenefitItemModel item = benefits.get(position);
        final BenefitsViewHolder viewHolder = (BenefitsViewHolder) holder;

        viewHolder.headerText.setText(item.getTitle());
        viewHolder.childText.setText(item.getDescription());
        // Sets defaults first because holders are reused; the expand check below then sets the
        // final arrow state and description visibility.
        viewHolder.arrowIcon.setVisibility(View.VISIBLE);
        viewHolder.arrowIcon.setSelected(false);

        if (item.isChildVisible()) {
            viewHolder.childText.setVisibility(View.VISIBLE);
            viewHolder.arrowIcon.setSelected(true);
        } else {
            viewHolder.childText.setVisibility(View.GONE);
            viewHolder.arrowIcon.setSelected(false);
        }

        viewHolder.benefitsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearExpandedChildren();
                // The arrow's selected state was set from this item at bind time, and
                // clearExpandedChildren does not touch the view, so tapping an open row closes it
                // and tapping a closed row opens it alone.
                item.setIsChildVisible(!viewHolder.arrowIcon.isSelected());
                notifyDataSetChanged();
            }
        });

        // The list size is read again on each bind, so after items are added a partition line
        // reappears once a full redraw happens.
        if (position == getItemCount() - 1) {
            viewHolder.partitionLine.setVisibility(View.GONE);
        } else {
            viewHolder.partitionLine.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Collapses every benefit; set(i, benefit) writes the same object back, so the list itself is
     * left as it was.
     */
    private void clearExpandedChildren() {
        for (int i = 0; i < benefits.size(); i++) {
            BenefitItemModel benefit = benefits.get(i);
            benefit.setIsChildVisible(false);
            benefits.set(i, benefit);
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters this one has no null check, so the constructor needs a
        // non-null list.
        return benefits.size();
    }

    /**
     * Static, so rows hold no reference to the adapter; the click listener reaches the adapter
     * through the anonymous class created in onBindViewHolder.
     */
    private static class BenefitsViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;
        public ImageView arrowIcon;
        public TextView childText;
        public RelativeLayout benefitsLayout;
        private ImageView partitionLine;

        public BenefitsViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.benefitsHeaderTv);
            arrowIcon = (ImageView) itemView.findViewById(R.id.benefitsArrowIv);
            childText = (TextView) itemView.findViewById(R.id.benefitsChildTv);
            benefitsLayout = (RelativeLayout) itemView.findViewById(R.id.benefitsRl);
            partitionLine = (ImageView) itemView.findViewById(R.id.partitionLine);
        }
    }
}
