/*
 * Shows an offer's details as one header row followed by one row per resort the offer applies to.
 * Position 0 is the header, filled from the offer title and description. Any later position n
 * shows resort ResortID[n-1], whose name and description are looked up through
 * ResortDatabaseHelper. Every bind also tries to apply a font from the app assets and keeps the
 * default typefaces if that fails.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.OfferModel;
import co.miderel.mahindraholidays.models.ResortModel;
import co.miderel.mahindraholidays.utils.ResortDatabaseHelper;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import java.util.ArrayList;

public class ResortAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag = ResortAdapter.class.getSimpleName();
    /**
     * The same list object as offerDetails.ResortID; only its size is read here, and binding reads
     * through offerDetails.
     */
    private ArrayList<Integer> resortIds;
    private OfferModel.Offer.OfferDetails offerDetails;
    private Context context;

    /**
     * offerDetails and its ResortID list must be non-null, because the constructor and
     * getItemCount dereference them.
     */
    public ResortAdapter(OfferModel.Offer.OfferDetails offerDetails, Context context) {
        Logger.logVerbose(tag, "OfferResortsListAdapter");
        this.resortIds = offerDetails.ResortID;
        this.context = context;
        this.offerDetails = offerDetails;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getHeaderImage");
        // Adds one row for the header: three resort ids give four rows, positions 0 to 3.
        return resortIds.size() + 1;
    }

    /**
     * Type 0 marks the header and type 1 every resort row; onCreateViewHolder switches on these
     * same values.
     */
    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(tag, "getItemViewType");
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        try {

            // The typefaces are loaded from assets on every bind. createFromAsset throws when the
            // asset is missing, and the catch below absorbs that.
            Typeface fontSubTitleRegular = Typeface.createFromAsset(
                    context.getAssets(), "fonts/Poppins-Light.ttf");
            Typeface fontTitleBold = Typeface.createFromAsset(
                    context.getAssets(), "fonts/Poppins-Light.ttf");
            if (holder instanceof OfferHeaderViewHolder) {
                OfferHeaderViewHolder offerHeaderViewHolder = (OfferHeaderViewHolder) holder;
                offerHeaderViewHolder.applicableResorts.setTypeface(fontTitleBold);
                offerHeaderViewHolder.header.setTypeface(fontTitleBold);
                offerHeaderViewHolder.details.setTypeface(fontSubTitleRegular);
            } else if (holder instanceof OfferResortViewHolder) {
                OfferResortViewHolder offerResortViewHolder = (OfferResortViewHolder) holder;
                offerResortViewHolder.name.setTypeface(fontTitleBold);
                offerResortViewHolder.detail.setTypeface(fontSubTitleRegular);
            }
        } catch (Exception ex) {
            // keep the default typefaces if the font asset cannot be loaded
        }

        // Text binding sits outside the try, so rows still get their text when font loading fails.
        if (holder instanceof OfferHeaderViewHolder) {
            OfferHeaderViewHolder offerHeaderViewHolder = (OfferHeaderViewHolder) holder;
            offerHeaderViewHolder.header.setText(offerDetails.OfferTitle);
            offerHeaderViewHolder.details.setText(offerDetails.OfferDescription);
        } else if (holder instanceof OfferResortViewHolder) {
            OfferResortViewHolder offerResortViewHolder = (OfferResortViewHolder) holder;
            // Subtracts one to skip the header: position 2 reads ResortID.get(1), the second
            // resort.
            ResortModel resortModel = ResortDatabaseHelper.getInstance(context).getResortModel(offerDetails.ResortID.get(position - 1));
            if (resortModel != null) {
                offerResortViewHolder.name.setText(resortModel.resortName);
                offerResortViewHolder.detail.setText(resortModel.resorrtDescription);
            } else {
                offerResortViewHolder.name.setText(context.getString(R.string.no_data));
                offerResortViewHolder.detail.setText(context.getString(R.string.no_data));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        if (viewType == 0) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.offer_header_view, parent, false);
            return new OfferHeaderViewHolder(root);
        } else if (viewType == 1) {
            View root = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_list, parent, false);
            return new OfferResortViewHolder(root);
        }
        // Any view type other than 0 or 1 gets a bare empty view; getItemViewType only produces 0
        // and 1.
        return new EmptyViewHolder(new View(context));
    }

    public class OfferHeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView header;
        private final TextView details;
        private final TextView applicableResorts;

        OfferHeaderViewHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.tv_header);
            details = itemView.findViewById(R.id.tv_details);
            applicableResorts = itemView.findViewById(R.id.tv_applicableResorts);
        }
    }

    public class OfferResortViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView detail;

        OfferResortViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_resort_name);
            detail = itemView.findViewById(R.id.tv_resort_detail);
        }
    }
}
