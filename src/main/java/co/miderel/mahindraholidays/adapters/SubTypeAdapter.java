/*
 * Shows feedback subcategories as tappable labels, with at most one highlighted at a time. Tapping
 * a label first passes the view, subcategory text and position to the context, which must
 * implement OnSubCategoryClickListener. It then clears isSelected on every model, sets it on the
 * tapped one and rebinds all rows. The selection flags are changed in place on the caller's list.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.mrTab.FeedBackModel;

import java.util.List;

public class SubTypeAdapter extends RecyclerView.Adapter<SubTypeAdapter.SubCategoryViewHolder> {

    private List<FeedBackModel.SubCatData> subCategories;
    private Context context;
    private OnSubCategoryClickListener listener;

    /**
     * The cast throws ClassCastException if the context does not implement
     * OnSubCategoryClickListener. A null list is accepted and shows no rows.
     */
    public SubTypeAdapter(List<FeedBackModel.SubCatData> subCategories, Context context){
        this.subCategories = subCategories;
        this.context = context;
        this.listener = (OnSubCategoryClickListener) context;
    }

    @Override
    public void onBindViewHolder(SubCategoryViewHolder viewHolder, int i) {
        // Uses the holder's current adapter position rather than the passed index i.
        final FeedBackModel.SubCatData item = subCategories.get(viewHolder.getAdapterPosition());
        if (item.isSelected){
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.mr_tab_toolbar));
            viewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.blure_rounded_corner_line));
        }else {
            viewHolder.label.setTextColor(context.getResources().getColor(R.color.blackFont));
            viewHolder.label.setBackground(context.getResources().getDrawable(R.drawable.round_btn));
        }
        viewHolder.label.setText(item.subcat);

        // The host gets the subcategory text along with the position, before any flag changes, so
        // the old selection is still marked during the callback. notifyDataSetChanged redraws
        // every row because the old highlight can be anywhere.
        viewHolder.label.setOnClickListener(v -> {
            listener.onSubCategorySelected(v,item.subcat, viewHolder.getAdapterPosition());
            for (FeedBackModel.SubCatData pObj : subCategories) {
                if (pObj.isSelected) {
                    pObj.isSelected = false;
                }
            }

            item.isSelected = true;
            notifyDataSetChanged();
        });
    }

    @Override
    public SubCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_feedback_type, viewGroup, false);
        return new SubCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return subCategories != null ? subCategories.size() : 0;
    }

    public interface OnSubCategoryClickListener{
        void onSubCategorySelected(View v, String sub_category_label, int position);
    }

    public class SubCategoryViewHolder extends RecyclerView.ViewHolder{
        private final TextView label;

        public SubCategoryViewHolder(View view){
            super(view);
            label = view.findViewById(R.id.tag_feedback_type);
        }
    }
}
