/*
 * Groups a list of pre-purchase items by category name and turns the groups into single-select
 * chips in a ChipGroup, reporting the matching sublist to a listener when a chip is checked.
 * setupCategoryFilter must run first: it rebuilds the shared categoryMap, adds the chips and then
 * installs the checked-change listener, which reads that map on every later selection. An "All"
 * chip leads the group and hands back the full input list.
 */
package co.miderel.mahindraholidays.utils;

import android.view.View;
import android.widget.CheckBox;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.PrePurchaseListModel;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class CategoryChipFilter {
    /**
     * Keyed by category name; the TreeMap keeps keys sorted, so the chips after "All" appear in
     * the keys' natural, case-sensitive order.
     */
    private Map<String, ArrayList<PrePurchaseListModel.PrePurchaseDetails>> categoryMap;


    public  CategoryChipFilter(){
        categoryMap = new TreeMap<String, ArrayList<PrePurchaseListModel.PrePurchaseDetails>>();
    }

    private void addCategoryChips(ChipGroup chipsCategory) {
        try {
            // Chips are created only when there are two or more categories; with zero or one
            // category the group gets no chips at all.
            if (categoryMap.size() > 1) {
                Chip chipTemp = new Chip(chipsCategory.getContext(), null, R.attr.customChips);
                chipTemp.setText("All");
                chipTemp.setTag("All");

                chipsCategory.addView(chipTemp);
            }
            if (categoryMap.size() > 1) {
                for(String category : categoryMap.keySet()) {

                    Chip chipTemp = new Chip(chipsCategory.getContext(), null, R.attr.customChips);
                    chipTemp.setText(category);
                    chipTemp.setTag(category);
                    chipsCategory.addView(chipTemp);

                }
                // Child 0 is the "All" chip added above, so the full list is the starting
                // selection, and making it unclickable stops the user from unchecking the only
                // checked chip.
                Chip chipTmp = (Chip) chipsCategory.getChildAt(0);
                chipTmp.setChecked(true);
                chipsCategory.getChildAt(0).setClickable(false);
            }
        } catch (Exception e) {
        }
    }

    public void setupCategoryFilter(ArrayList<PrePurchaseListModel.PrePurchaseDetails> listModel, View view, CategorySelectListener listener ) {

        if(!categoryMap.isEmpty()){
            categoryMap.clear();
        }
        if (listModel != null) {
            for (PrePurchaseListModel.PrePurchaseDetails aListModel : listModel) {
                String cat = aListModel.getCat_name();
                // Items with an empty category get no chip of their own but are still returned
                // under "All", which hands back the original list.
                if(!cat.isEmpty())
                {
                    ArrayList<PrePurchaseListModel.PrePurchaseDetails> list = new ArrayList<>();
                    // Collects every item whose category matches ignoring case; a category that
                    // repeats rebuilds and overwrites the same map entry.
                    for(int i=0;i<listModel.size();i++)
                    {
                        if(listModel.get(i).getCat_name().equalsIgnoreCase(cat))
                        {
                            list.add(listModel.get(i));
                        }
                    }
                    categoryMap.put(cat,list);
                }
            }
            ChipGroup chipsCategory = view.findViewById(R.id.chipsCategory);
            addCategoryChips(chipsCategory);
            chipsCategory.setOnCheckedChangeListener((group, checkedId) -> {
                Chip chipTmp = group.findViewById(checkedId);
                // Re-enables all chips, then disables the checked one, so the current choice can't
                // be tapped off while the others stay selectable.
                for (int i = 0; i < group.getChildCount(); i++) {
                    Chip chip = (Chip) group.getChildAt(i);
                    chip.setClickable(true);
                }
                chipTmp.setClickable(false);
                if(chipTmp.getTag().equals("All")){
                    listener.onCategorySelected(listModel);
                }else
                    listener.onCategorySelected(categoryMap.get(chipTmp.getTag().toString()));

            });
        }
    }

    public interface CategorySelectListener{
        void onCategorySelected(ArrayList<PrePurchaseListModel.PrePurchaseDetails> categories);
    }


}
