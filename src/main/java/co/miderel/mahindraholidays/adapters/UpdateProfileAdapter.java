/*
 * Shows profile-update request categories as an expandable list, where each item's isExpand flag
 * decides whether it is open. An open category whose catName equals "Hard Copy Request" (ignoring
 * case) shows its description, the hard-copy layout and a submit button; any other open category
 * shows its description and an update button. The row icon comes from
 * RaiseRequestModel.loadRequestImage for the item's catKey, and empty texts fall back to "Submit"
 * and "Update". Tapping a header collapses every category, toggles the tapped one and redraws the
 * list. Tapping the update button reports the row's adapter position to the Context, which the
 * constructor casts to UpdateProfileAdapterListener.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class UpdateProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<RaiseRequestModel.UpdateProfileData> updateRequests;
    private Context context;
    /**
     * The holder currently being bound; it is only read within the same onBindViewHolder call.
     */
    private UpdateProfileViewHolder boundHolder;
    private UpdateProfileAdapterListener listener;
    /**
     * Chooses the update button background in every row: dark blue when true, light orange when
     * false.
     */
    private boolean useDarkButton;


    public UpdateProfileAdapter(ArrayList<RaiseRequestModel.UpdateProfileData> updateRequests, Context context, boolean useDarkButton) {
        this.updateRequests = updateRequests;
        this.context = context;
        // An unconditional cast: a Context that does not implement UpdateProfileAdapterListener
        // makes the constructor throw ClassCastException.
        this.listener = (UpdateProfileAdapterListener) context;
        this.useDarkButton = useDarkButton;
    }

    public class UpdateProfileViewHolder extends RecyclerView.ViewHolder {
        private ImageView profileIcon;
        private TextView updateTitleText;
        private TextView descriptionText;
        private Button updateButton;
        private RelativeLayout updateLayout;
        private ImageView arrowIcon;
        private LinearLayout hardCopyLayout;
        private Button submitButton;

        public UpdateProfileViewHolder(View itemView) {
            super(itemView);
            profileIcon = (ImageView) itemView.findViewById(R.id.iv_profile_update);
            updateTitleText = (TextView) itemView.findViewById(R.id.tv_update_profile);
            descriptionText = (TextView) itemView.findViewById(R.id.request_description);
            updateButton = (Button) itemView.findViewById(R.id.btn_updated_changes);
            updateLayout = (RelativeLayout) itemView.findViewById(R.id.rl_update_profile);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow_down);
            hardCopyLayout = (LinearLayout) itemView.findViewById(R.id.RlLayHardCopyRequest);
            submitButton = (Button) itemView.findViewById(R.id.btn_submit_request);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row_update_profile_layout, parent, false);
        RecyclerView.ViewHolder holder = new UpdateProfileViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        boundHolder = (UpdateProfileViewHolder) holder;
        final UpdateProfileViewHolder viewHolder = boundHolder;
        // Uses the holder's adapter position to pick the item.
        final RaiseRequestModel.UpdateProfileData updateData = updateRequests.get(viewHolder.getAdapterPosition());

        // A null item leaves the row as it was, with no text, visibility or listeners set.
        if (updateData != null) {

            // catName is only read when isExpand is true, because && evaluates left to right; an
            // open item therefore needs a non-null catName.
            if (updateData.isExpand && updateData.catName.equalsIgnoreCase("Hard Copy Request")) {
                viewHolder.descriptionText.setVisibility(View.VISIBLE);
                viewHolder.updateButton.setVisibility(View.GONE);
                viewHolder.hardCopyLayout.setVisibility(View.VISIBLE);
                viewHolder.submitButton.setVisibility(View.VISIBLE);
                viewHolder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.shape));
                viewHolder.arrowIcon.setRotation(180);
                viewHolder.arrowIcon.setSelected(true);
            } else if (updateData.isExpand) {
                viewHolder.descriptionText.setVisibility(View.VISIBLE);
                viewHolder.updateButton.setVisibility(View.VISIBLE);
                viewHolder.hardCopyLayout.setVisibility(View.GONE);
                viewHolder.submitButton.setVisibility(View.GONE);
                viewHolder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.shape));
                viewHolder.arrowIcon.setRotation(180);
                viewHolder.arrowIcon.setSelected(true);
            } else {
                viewHolder.descriptionText.setVisibility(View.GONE);
                viewHolder.updateButton.setVisibility(View.GONE);
                viewHolder.hardCopyLayout.setVisibility(View.GONE);
                viewHolder.submitButton.setVisibility(View.GONE);
                viewHolder.arrowIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.shape));
                viewHolder.arrowIcon.setRotation(0);
                viewHolder.arrowIcon.setSelected(false);
            }

            // A new RaiseRequestModel is built on each bind only to map catKey to a drawable
            // resource id.
            viewHolder.profileIcon.setImageResource(new RaiseRequestModel().loadRequestImage(context, updateData.catKey));
            // Empty text falls back to a fixed label: an item with no catTitle shows "Submit", and
            // one with no catButtonTitle shows "Update".
            viewHolder.updateTitleText.setText(!StringUtils.isEmpty(updateData.catTitle) ? updateData.catTitle : "Submit");
            viewHolder.descriptionText.setText(!StringUtils.isEmpty(updateData.catDesc) ? updateData.catDesc : "");
            if (useDarkButton) {
                viewHolder.updateButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_dark_blue_custom));
            } else {
                viewHolder.updateButton.setBackground(ContextCompat.getDrawable(context, R.drawable.mr_tab_custom_light_orange_btn));
            }
            viewHolder.updateButton.setText(!StringUtils.isEmpty(updateData.catButtonTitle) ? updateData.catButtonTitle : "Update");


            viewHolder.updateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapses every category; the loop reads isExpand on each entry directly, so
                    // it expects no null entries in the list.
                    for (RaiseRequestModel.UpdateProfileData q : updateRequests) {
                        if (q.isExpand) {
                            q.isExpand = false;
                        }
                    }

                    // The arrow's selected state reflects the tapped item's state at bind time, so
                    // an open row closes and a closed row opens while every other row stays
                    // closed.
                    updateData.isExpand = !viewHolder.arrowIcon.isSelected();
                    notifyDataSetChanged();
                }
            });

            viewHolder.updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position when the tap happens, so the listener gets the row's
                    // current index.
                    listener.onUpdateClicked(viewHolder.getAdapterPosition());

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (updateRequests != null) ? updateRequests.size() : 0;
    }

    public interface UpdateProfileAdapterListener {
        void onUpdateClicked(int position);
    }
}
