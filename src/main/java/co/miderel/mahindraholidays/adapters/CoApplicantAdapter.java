/*
 * Drives a fixed-layout co-applicant document list whose row count depends only on whether
 * AppPreferences holds a co-applicant name: 3 rows when StringUtils.isEmpty reports it empty, 6
 * otherwise. getItemViewType maps positions to types (0 and 3 are section headers, 1, 2, 4 and 5
 * are document rows), and onCreateViewHolder inflates a layout for each type. onBindViewHolder
 * sends header holders to bindExistingHeader, and document holders first to bindExistingItem
 * (icon, caption, separator, click listeners) and then to bindItem and bindRow. bindItem and
 * bindRow restyle the row from the categoryId of the request at the same index. Taps are forwarded
 * to the hosting Context when it implements OnCoApplicantActionListener, and updateData swaps the
 * request list and redraws every row.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.mrTab.RaiseRequestModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import core.common.util.StringUtils;

import java.util.ArrayList;

public class CoApplicantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * Stays null unless the Context passed to the constructor implements
     * OnCoApplicantActionListener; both click handlers check for null, so taps are ignored when
     * there is no listener.
     */
    private OnCoApplicantActionListener listener;
    /**
     * Indexed by adapter position in bindItem and bindRow, not by a separate counter, so it needs
     * an entry at every document-row position that is bound, up to index 5 when six rows are
     * shown.
     */
    private ArrayList<RaiseRequestModel.RequestCategory> requests;

    /**
     * Ids compared in onCreateViewHolder; getItemViewType maps positions to the first three of
     * them.
     */
    private int existingHeaderViewType = 0,
            existingCoApplicantViewType = 1,
            newCoApplicantViewType = 2,
            selectedItemViewType = 3;

    /**
     * Set to whichever holder of each kind was bound last; bindItem styles boundExistingHolder
     * rather than its own argument, which works because onBindViewHolder assigns it just before
     * calling bindItem.
     */
    private ExistingCoApplicantHeaderViewHolder boundHeaderHolder;
    private ExistingCoApplicantViewHolder boundExistingHolder;


    public CoApplicantAdapter(Context context, ArrayList<RaiseRequestModel.RequestCategory> requests) {
        this.context = context;
        // An instanceof check rather than a cast, so a Context without the interface still builds
        // the adapter, only without tap callbacks.
        if (context instanceof OnCoApplicantActionListener) {
            this.listener = (OnCoApplicantActionListener) context;
        }
        this.requests = requests;

    }

    @Override
    public int getItemCount() {
        // With no stored name only the first section shows: a header at 0 and document rows at 1
        // and 2; a stored name adds the second header at 3 and rows at 4 and 5.
        if (StringUtils.isEmpty(AppPreferences.getCoApplicantName(context))) return 3;
        else return 6;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout by position: in the 6-row case, for example, position 3 gives
        // newCoApplicantViewType and position 4 gives existingCoApplicantViewType.
        if (position == 0) return existingHeaderViewType;
        if (position == 1) return existingCoApplicantViewType;
        if (position == 2) return existingCoApplicantViewType;
        if (position == 3) return newCoApplicantViewType;
        if (position == 4) return existingCoApplicantViewType;
        if (position == 5) return existingCoApplicantViewType;
        // Any position beyond 5 falls back to the header type.
        return existingHeaderViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatch is by holder class, not view type, and the newCoApplicantViewType row also gets
        // an ExistingCoApplicantHeaderViewHolder, so position 3 is bound through
        // bindExistingHeader.
        if (holder instanceof ExistingCoApplicantHeaderViewHolder) {
            boundHeaderHolder = (ExistingCoApplicantHeaderViewHolder) holder;
            bindExistingHeader(boundHeaderHolder, position);
        } else if (holder instanceof ExistingCoApplicantViewHolder) {
            boundExistingHolder = (ExistingCoApplicantViewHolder) holder;
            bindExistingItem(boundExistingHolder, position);
            // Runs after bindExistingItem so bindRow can override the default icon and text colour
            // that bindExistingItem just set; reversing the two calls would undo the category
            // styling.
            bindItem(boundExistingHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == existingHeaderViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.existing_co_applicant_header_item, parent, false);
            ExistingCoApplicantHeaderViewHolder headerViewHolder = new ExistingCoApplicantHeaderViewHolder(v);
            return headerViewHolder;
        }

        // the new co-applicant section uses the same header layout
        if (viewType == newCoApplicantViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.existing_co_applicant_header_item, parent, false);
            ExistingCoApplicantHeaderViewHolder headerViewHolder = new ExistingCoApplicantHeaderViewHolder(v);
            return headerViewHolder;
        }

        if (viewType == existingCoApplicantViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.existing_co_applicant_item, parent, false);
            ExistingCoApplicantViewHolder holder = new ExistingCoApplicantViewHolder(v);
            return holder;
        }

        // Inflates new_co_applicant_item into a NewCoApplicantViewHolder; onBindViewHolder has no
        // branch for this holder class.
        if (viewType == selectedItemViewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_co_applicant_item, parent, false);
            NewCoApplicantViewHolder holder = new NewCoApplicantViewHolder(v);
            return holder;
        }

        // Any unknown view type gets a bare View in an EmptyViewHolder, so a holder is always
        // returned.
        return new EmptyViewHolder(new View(parent.getContext()));
    }

    /**
     * Only the request list changes; getItemCount still reads the preference, so a new list of a
     * different size does not change how many rows show.
     */
    public void updateData(ArrayList<RaiseRequestModel.RequestCategory> requests) {

        this.requests = requests;
        notifyDataSetChanged();
    }

    /**
     * Caches the views of one existing_co_applicant_item row once, when the row is inflated, so
     * binding does no findViewById lookups.
     */
    public class ExistingCoApplicantViewHolder extends RecyclerView.ViewHolder {
        private final ImageView noObjectionIcon;
        private final ImageView crossIcon;
        private final ImageView selectedImage;
        private final TextView uploadProfileText;
        private final TextView labelText;
        private final TextView noObjectionLetterText;
        private final RelativeLayout existingObjectionLayout;
        private final TextView existingCoApplicantText;
        private final RelativeLayout existingAcceptanceLayout;
        private final LinearLayout objectionExLayout;
        private final RelativeLayout selectedImageLayout;
        private final View separatorView;
        private final LinearLayout itemLayout;


        ExistingCoApplicantViewHolder(View itemView) {
            super(itemView);
            noObjectionIcon = (ImageView) itemView.findViewById(R.id.iv_no_obj);
            crossIcon = (ImageView) itemView.findViewById(R.id.img_cross);
            selectedImage = (ImageView) itemView.findViewById(R.id.iv_selected_image_existing);

            uploadProfileText = (TextView) itemView.findViewById(R.id.tv_upload_profile);
            labelText = (TextView) itemView.findViewById(R.id.text);
            noObjectionLetterText = (TextView) itemView.findViewById(R.id.tv_no_objection_letter);
            existingObjectionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_existing_objection_letter);

            existingCoApplicantText = (TextView) itemView.findViewById(R.id.existing_co_applicant);
            existingAcceptanceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_existing_acceptence);
            objectionExLayout = (LinearLayout) itemView.findViewById(R.id.ll_objection_ex);
            selectedImageLayout = (RelativeLayout) itemView.findViewById(R.id.rl_selected_image);
            separatorView = itemView.findViewById(R.id.view_item_separator);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);

        }
    }

    /**
     * Holds the views of a new_co_applicant_item row, created for selectedItemViewType.
     */
    public class NewCoApplicantViewHolder extends RecyclerView.ViewHolder {

        private final ImageView noObjectionIcon;
        private final ImageView crossIcon;
        private final ImageView selectedImage;
        private final TextView uploadProfileText;
        private final TextView labelText;
        private final TextView noObjectionLetterText;
        private final RelativeLayout newObjectionLayout;
        private final TextView newCoApplicantText;
        private final RelativeLayout newAcceptanceLayout;
        private final LinearLayout itemLayout;


        NewCoApplicantViewHolder(View itemView) {
            super(itemView);
            noObjectionIcon = (ImageView) itemView.findViewById(R.id.iv_no_obj);
            crossIcon = (ImageView) itemView.findViewById(R.id.img_cross);
            selectedImage = (ImageView) itemView.findViewById(R.id.iv_selected_image_existing);

            uploadProfileText = (TextView) itemView.findViewById(R.id.tv_upload_profile);
            labelText = (TextView) itemView.findViewById(R.id.text);
            noObjectionLetterText = (TextView) itemView.findViewById(R.id.tv_no_objection_letter);
            newObjectionLayout = (RelativeLayout) itemView.findViewById(R.id.rl_new_objection_letter);

            newCoApplicantText = (TextView) itemView.findViewById(R.id.new_co_applicant);
            newAcceptanceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_new_acceptence);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    /**
     * One text view, shared by both section headers; bindExistingHeader decides which header text
     * it shows.
     */
    public class ExistingCoApplicantHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView headerText;

        public ExistingCoApplicantHeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.existing_co_applicant);
        }
    }

    /**
     * In the 3-row case the only header, at 0, is given the new_co_applicant string; in the 6-row
     * case position 3 gets that string and position 0 keeps its current text.
     */
    private void bindExistingHeader(ExistingCoApplicantHeaderViewHolder holder, int position) {
        if (getItemCount() == 3) {
            if (position == 0)
                holder.headerText.setText(context.getString(R.string.new_co_applicant));
        } else if (position == 3)
            holder.headerText.setText(context.getString(R.string.new_co_applicant));
    }

    /**
     * Sets the default icon and caption for each document position: 1 no-objection letter, 2 and 5
     * photo ID, 4 acceptance letter. The separator is shown under rows 1 and 2 and hidden under
     * rows 4 and 5.
     */
    private void bindExistingItem(ExistingCoApplicantViewHolder holder, int position) {
        if (position == 1) {
            holder.noObjectionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_no_objection));
            holder.noObjectionLetterText.setText(context.getResources().getString(R.string.no_objection_letter));
            holder.separatorView.setVisibility(View.VISIBLE);

        } else if (position == 2) {
            holder.noObjectionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.src_assets_images_adhaar));
            holder.noObjectionLetterText.setText(context.getResources().getString(R.string.photo_id));
            holder.separatorView.setVisibility(View.VISIBLE);
        } else if (position == 4) {
            holder.noObjectionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_accept));
            holder.noObjectionLetterText.setText(context.getResources().getString(R.string.acceptance_letter));
            holder.separatorView.setVisibility(View.GONE);
        } else if (position == 5) {
            holder.noObjectionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.src_assets_images_adhaar));
            holder.noObjectionLetterText.setText(context.getResources().getString(R.string.photo_id));
            holder.separatorView.setVisibility(View.GONE);
        }

        // The upload callback passes the position captured at bind time together with the tapped
        // view, so the host can tell which document slot was chosen.
        holder.existingObjectionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUploadClick(position, v);
                }
            }
        });

        holder.crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the holder's adapter position when the tap happens rather than the
                    // bind-time position; RecyclerView returns NO_POSITION (-1) while the row is
                    // no longer in the adapter.
                    listener.onRemoveClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Chooses a style from the categoryId of the request at the holder's adapter position: 0 gives
     * rowType 0, 1 gives rowType 1, and any other value gives rowType 2 (for example, categoryId 7
     * shows the uploaded image).
     */
    private void bindItem(RecyclerView.ViewHolder holder, int position) {

        if (requests.get(holder.getAdapterPosition()).categoryId == 0) {
            bindRow(boundExistingHolder, 0, position);
        } else if (requests.get(holder.getAdapterPosition()).categoryId == 1) {
            bindRow(boundExistingHolder, 1, position);
        } else {
            bindRow(boundExistingHolder, 2, position);
        }
    }

    /**
     * First overrides the label for positions 2 and 5 (photo ID) and 4 (acceptance letter), then
     * styles by rowType: 0 shows the letter panel in black text on the letter background, 1
     * switches to white text on grey with a selected-state icon, and 2 hides the letter panel and
     * shows the uploaded file instead.
     */
    public void bindRow(ExistingCoApplicantViewHolder holder, int rowType, int adapterPos) {

        if (adapterPos == 2 || adapterPos == 5) {
            holder.labelText.setText(context.getResources().getString(R.string.photo_id));
        }
        if (adapterPos == 4) {
            holder.labelText.setText(context.getResources().getString(R.string.acceptance_letter));
        }

        if (rowType == 0) {
            holder.objectionExLayout.setVisibility(View.VISIBLE);
            holder.selectedImageLayout.setVisibility(View.GONE);
            holder.noObjectionLetterText.setTextColor(ContextCompat.getColor(context, R.color.blackFont));
            holder.existingObjectionLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.letter_background_mr_tab));

        } else if (rowType == 1) {
            holder.noObjectionLetterText.setTextColor(ContextCompat.getColor(context, R.color.whiteFont));
            holder.existingObjectionLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.mr_tab_grey_bg));
            // Only rowType 1 swaps the icon: position 1 gets the selected no-objection icon, 4 the
            // selected acceptance icon, and any other position the photo-ID icon.
            if (adapterPos == 1) {
                holder.noObjectionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_select_obj));
            } else if (adapterPos == 4) {
                holder.noObjectionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_selected_accept));
            } else {
                holder.noObjectionIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.src_assets_images_adhaar));
            }
        } else if (rowType == 2) {
            holder.objectionExLayout.setVisibility(View.GONE);
            holder.selectedImageLayout.setVisibility(View.VISIBLE);
            RequestBuilder<Drawable> requestBuilder;
            // Glide loads the file field of the request at the same index as the row into
            // selectedImage, doing the loading off the main thread.
            requestBuilder = Glide.with(context)
                    .load(requests.get(adapterPos).file);
            requestBuilder.thumbnail((float) 0.1);
            requestBuilder.into(holder.selectedImage);
        }
    }

    /**
     * Implemented by the hosting Context. onUploadClick receives the bind-time position and the
     * tapped view; onRemoveClick receives the holder's adapter position at tap time.
     */
    public interface OnCoApplicantActionListener {
        void onUploadClick(int position, View view);

        void onRemoveClick(int position);
    }
}
