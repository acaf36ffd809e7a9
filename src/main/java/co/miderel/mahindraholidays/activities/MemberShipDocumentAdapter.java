/*
 * Binds membership document rows. Each row has a header that toggles the row, plus a description,
 * an optional phone field and an action button. The expanded state lives on the document objects
 * themselves (isExpand), so a full rebind redraws every row from the shared list. The button
 * reports the row position to the DocumentClickListener; paid documents call onDocumentClick, and
 * the others call onPhoneNumberEntered with the typed phone number.
 */
package co.miderel.mahindraholidays.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

import core.common.util.StringUtils;

import java.util.ArrayList;

/**
 * Accordion list of membership document services. An expanded row shows the description and its
 * button; the paid documents go to the pay-now flow, the others first ask for a phone number.
 */
public class MemberShipDocumentAdapter extends RecyclerView.Adapter<MemberShipDocumentAdapter.DocumentViewHolder> {

    /**
     * Owned by the caller and changed in place when rows expand. The adapter keeps no copy.
     */
    private final ArrayList<RaiseRequestModel.MemberShipDocument> documents;
    private final DocumentClickListener listener;

    public MemberShipDocumentAdapter(ArrayList<RaiseRequestModel.MemberShipDocument> documents, DocumentClickListener listener) {
        this.documents = documents;
        this.listener = listener;
    }

    public class DocumentViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout headerLayout;
        private final ImageView docIcon;
        private final TextView titleText;
        private final ImageView arrowIcon;
        private final TextView descriptionText;
        private final EditText phoneText;
        private final Button actionButton;

        public DocumentViewHolder(View itemView) {
            super(itemView);
            headerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_member_doc);
            docIcon = (ImageView) itemView.findViewById(R.id.iv_member_doc);
            titleText = (TextView) itemView.findViewById(R.id.tv_member_doc_title);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_member_doc_arrow);
            descriptionText = (TextView) itemView.findViewById(R.id.tv_member_doc_desc);
            phoneText = (EditText) itemView.findViewById(R.id.et_member_doc_phone);
            actionButton = (Button) itemView.findViewById(R.id.btn_member_doc);
        }
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_member_ship_document, parent, false);
        return new DocumentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DocumentViewHolder holder, int position) {
        final RaiseRequestModel.MemberShipDocument document = documents.get(position);
        // Whether a document is paid is decided only from catName. It sets both the phone field
        // visibility and which listener method the button calls.
        final boolean paid = isPaidDocument(document.catName);
        // A new RaiseRequestModel is created on every bind just to look up the icon for catKey.
        holder.docIcon.setImageResource(new RaiseRequestModel().loadRequestImage(holder.itemView.getContext(), document.catKey));
        // Missing title and description become empty text, and a missing button title becomes
        // "Submit".
        holder.titleText.setText(!StringUtils.isEmpty(document.catTitle) ? document.catTitle : "");
        holder.descriptionText.setText(!StringUtils.isEmpty(document.catDesc) ? document.catDesc : "");
        holder.actionButton.setText(!StringUtils.isEmpty(document.catButtonTitle) ? document.catButtonTitle : "Submit");
        holder.descriptionText.setVisibility(document.isExpand ? View.VISIBLE : View.GONE);
        holder.actionButton.setVisibility(document.isExpand ? View.VISIBLE : View.GONE);
        // The phone field shows only when the row is expanded and the document is not paid.
        holder.phoneText.setVisibility(document.isExpand && !paid ? View.VISIBLE : View.GONE);
        // The arrow turns 180 degrees for an open row and 0 for a closed one.
        holder.arrowIcon.setRotation(document.isExpand ? 180 : 0);

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At most one row is expanded; tapping the open row closes it.
                boolean expand = !document.isExpand;
                for (RaiseRequestModel.MemberShipDocument d : documents) {
                    d.isExpand = false;
                }
                document.isExpand = expand;
                // Rebinds every row, so the row that was open before collapses in the same pass.
                notifyDataSetChanged();
            }
        });

        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (paid) {
                    // The position is read when the button is clicked, not when the row was bound,
                    // so it follows the row's current place in the list.
                    listener.onDocumentClick(holder.getAdapterPosition());
                } else {
                    // The phone text is trimmed and passed on without checks; an empty field
                    // arrives as "".
                    listener.onPhoneNumberEntered(holder.getAdapterPosition(), holder.phoneText.getText().toString().trim());
                }
            }
        });
    }

    private boolean isPaidDocument(String catName) {
        // For example, "duplicatemembershipcard" is paid and skips the phone field; any other
        // name, including null, is not paid.
        return "duplicatemembershipcard".equals(catName) || "coApplicantcard".equals(catName)
                || "duplicatemembershipcertificate".equals(catName);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return (documents != null) ? documents.size() : 0;
    }

    public interface DocumentClickListener {
        void onDocumentClick(int position);

        void onPhoneNumberEntered(int position, String phone);
    }
}
