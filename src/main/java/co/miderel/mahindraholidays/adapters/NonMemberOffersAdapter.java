/*
 * Shows a list of offers below a fixed header row. The header takes position 0, and every later
 * position maps to the offer one index earlier in the list. getItemViewType picks type 0 for the
 * header and 1 for offers, and onCreateViewHolder inflates the matching layout. onBindViewHolder
 * fills only offer rows, since the header has nothing to bind.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.nonMember.OfferModel2;
import co.miderel.mahindraholidays.utils.recyclerviewutill.EmptyViewHolder;

import java.util.ArrayList;

public class NonMemberOffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Offers in display order; only the reference is kept, so later changes to this list show only
     * after the adapter is notified.
     */
    private ArrayList<OfferModel2> offers;

    public NonMemberOffersAdapter(ArrayList<OfferModel2> offers, Context context) {
        this.offers = offers;
    }


    @Override
    public int getItemCount() {
        // One extra row for the header
        return offers.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OfferViewHolder) {
            OfferViewHolder offerHolder = (OfferViewHolder) holder;
            // Positions are shifted by the header row: position 3 reads offers.get(2).
            OfferModel2 offer = offers.get(position - 1);
            if (offer != null) {
                offerHolder.titleText.setText(offer.getOfferTitle());
                offerHolder.detailText.setText(offer.getOfferDescription());
                // The row position is already one-based for offers because of the header, so the
                // first offer, at position 1, is labelled "Offer 1".
                offerHolder.countText.setText("Offer " + position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nonmember_offers_header, parent, false);
            return new OffersHeaderViewHolder(layoutView);
        } else if (viewType == 1) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_nonmember_offers, parent, false);
            return new OfferViewHolder(layoutView);
        }
        // Fallback for any view type other than 0 or 1; getItemViewType returns only those two, so
        // this line is not reached here.
        return new EmptyViewHolder(new View(parent.getContext()));
    }


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }


    public class OfferViewHolder extends RecyclerView.ViewHolder {
        private final TextView detailText;
        private final TextView titleText;
        private final TextView countText;

        OfferViewHolder(View itemView) {
            super(itemView);
            detailText = (TextView) itemView.findViewById(R.id.adapterExploreOfferDetailTv);
            titleText = (TextView) itemView.findViewById(R.id.adapterExploreOfferTitleTv);
            countText = (TextView) itemView.findViewById(R.id.adapterExploreOfferCountTv);
        }
    }

    public class OffersHeaderViewHolder extends RecyclerView.ViewHolder {
        OffersHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
