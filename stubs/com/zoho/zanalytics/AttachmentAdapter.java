// Stands in for the Zoho ZAnalytics SDK's AttachmentAdapter (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Lists the attachments of a feedback report by name and size. */
class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.Holder> {

    private List<Attachment> attachments;
    private final Context context;

    AttachmentAdapter(List<Attachment> attachments, Context context) {
        this.attachments = attachments;
        this.context = context;
    }

    void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Attachment attachment = attachments.get(position);
        holder.text.setText(attachment.size == null ? attachment.title : attachment.title + " (" + attachment.size + ")");
    }

    @Override
    public int getItemCount() {
        return attachments == null ? 0 : attachments.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
