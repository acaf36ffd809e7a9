/*
 * Shows a list of diagnostic strings in a RecyclerView, binding each one into the
 * single_diagnostic_info layout through data binding. Entries containing "HEADER:" render as
 * enlarged section titles with a visible divider. Other entries have their opening text enlarged
 * and the divider hidden. onCreateViewHolder inflates the binding, InfoViewHolder keeps it, and
 * onBindViewHolder sets the text variable and the divider visibility for each position.
 */
package com.zoho.zanalytics;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.zanalytics.bindings.SpannedTextBinding;

import java.util.List;

public class DiagnosticInfoAdapter extends RecyclerView.Adapter<DiagnosticInfoAdapter.InfoViewHolder> {

    private List<String> items;

    public DiagnosticInfoAdapter(List<String> items, Context context) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(InfoViewHolder holder, int position) {
        ViewDataBinding binding = holder.getBinding();

        // The marker is matched anywhere in the string, not only as a prefix.
        if (items.get(position).contains("HEADER:")) {
            // The title is the text between the first and second colon. For example,
            // "HEADER:Device" gives "Device". A title that itself contains a colon is cut off
            // there.
            String title = items.get(position).split(":")[1];
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(new RelativeSizeSpan(1.5f), 0, spannableString.length(), 0);
            binding.setVariable(BR.text, spannableString);
            ((SpannedTextBinding) holder.getBinding()).divider.setVisibility(View.VISIBLE);
        } else {
            String entry = items.get(position);
            String[] lines = entry.split("\n");
            // The entry must contain at least one newline, or lines[1] throws. For example,
            // "\nOS\nAndroid" gives lines[1] = "OS", of length 2, so the span covers characters 0
            // to 3, which is "\nOS". The span matches the first visible line only when the entry
            // starts with a newline.
            int lengthFirstSentence = lines[1].length();
            SpannableString spannableString = new SpannableString(entry);
            spannableString.setSpan(new RelativeSizeSpan(1.25f), 0, lengthFirstSentence + 1, 0);
            binding.setVariable(BR.text, spannableString);
            ((SpannedTextBinding) holder.getBinding()).divider.setVisibility(View.GONE);

        }
    }

    @Override
    public InfoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, LayoutIds.single_diagnostic_info, viewGroup, false);
        return new InfoViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the binding so onBindViewHolder can set the text variable and cast it to
     * SpannedTextBinding to reach the divider.
     */
    public class InfoViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        public InfoViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Applies any pending binding changes immediately, at construction, rather than
            // waiting for the next frame.
            binding.executePendingBindings();
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }
}
