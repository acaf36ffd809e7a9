/*
 * Shows availability-calendar offers as rows and forwards row taps to the hosting activity. Each
 * row gets a green background when its offer is selected and a gray one otherwise. The activity
 * supplies the list and, if it implements CalendarGridAdapterListener, receives the tapped
 * position. Selection lives in each model's isSelected flag, which this adapter only reads, so
 * whoever changes the flag must call a notify method before the backgrounds update. getOffer lets
 * the caller turn a reported position back into its model.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.OfferForAvailabilityCalendarModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.OfferCalendarViewHolder> {

    /**
     * Starts as an empty list so getItemCount returns 0 when the constructor is given a null list.
     */
    private List<OfferForAvailabilityCalendarModel> offers = new ArrayList<>();
    private final String tag = CalendarAdapter.class.getSimpleName();
    private Context context;
    private CalendarGridAdapterListener listener;

    /**
     * Implemented by the hosting activity to learn which row was tapped.
     */
    public interface CalendarGridAdapterListener {
        void onOfferSelected(int position);
    }

    /**
     * Keeps the caller's list by reference, so later changes to it appear after a notify call. The
     * listener is set only when the activity implements the interface; otherwise taps are ignored.
     */
    public CalendarAdapter(Activity context,
                           List<OfferForAvailabilityCalendarModel> offerList) {
        Logger.logVerbose(tag, "OfferListAvailabilityCalendarRecyclerAdapter");
        if (offerList == null) {
            return;
        }
        offers = offerList;
        this.context = context;
        if (context instanceof CalendarGridAdapterListener) {
            listener = (CalendarGridAdapterListener) context;
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getItemCount() - 1.
     */
    public OfferForAvailabilityCalendarModel getOffer(int index) {
        return offers.get(index);
    }

    @Override
    public void onBindViewHolder(OfferCalendarViewHolder holder, final int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        Logger.logDebug(tag, "position = " + position);
        holder.separatorView.setBackground(context.getResources().getDrawable(R.drawable.get));

        // The background follows the model's isSelected flag at bind time; this adapter never
        // changes that flag itself.
        if (offers.get(position).isSelected) {
            holder.contractRow.setBackground(context.getResources().getDrawable(R.drawable.edit_text_green_custom));
        } else {
            holder.contractRow.setBackground(context.getResources().getDrawable(R.drawable.edit_text_gray_custom));
        }
        holder.productName.setText(offers.get(position).offerTitle);
        // The listener is recreated on every bind, so it reports the position this holder was most
        // recently bound to.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOfferSelected(position);
                }
            }
        });

    }

    @Override
    public OfferCalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.avai_offer_list_row, parent, false);
        return new OfferCalendarViewHolder(root);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return offers.size();
    }

    public class OfferCalendarViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup rootView;
        private final View separatorView;
        private final TextView productName;
        private final View contractRow;

        OfferCalendarViewHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root_view);
            separatorView = itemView.findViewById(R.id.view);
            productName = itemView.findViewById(R.id.tv_product_name);
            contractRow = itemView.findViewById(R.id.rl_contract);
        }
    }
}
