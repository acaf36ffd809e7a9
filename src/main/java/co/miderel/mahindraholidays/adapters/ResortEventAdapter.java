/*
 * Lists resort events as cards showing name, title, duration and a remote image, and reports taps
 * on each card's cancel view. The hosting activity receives those taps only if it implements
 * OnEventClickListener. The constructor checks this once, and otherwise taps do nothing. Rows
 * reuse the requested-service layout and its view IDs.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

public class ResortEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String logTag = RequestedServiceAdapter2.class.getSimpleName();
    /**
     * Set only when the constructor's activity implements the interface; stays null otherwise.
     */
    private OnEventClickListener listener;
    /**
     * Must not be null, because getItemCount reads its size without a check.
     */
    private ArrayList<GetAllResortEventResponseModel.Events> events;
    private Context context;

    public interface OnEventClickListener{
        void onEventClick(String eventId, int position);
    }

    public ResortEventAdapter(Activity context, ArrayList<GetAllResortEventResponseModel.Events> events) {
        this.context = context;
        this.events = events;
        Logger.logVerbose(logTag,"RequestServiceAdapter");
        // instanceof is false for null, so a null activity leaves the listener unset.
        if(context instanceof  OnEventClickListener){
            listener = (OnEventClickListener) context;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag,"getItemCount");
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(logTag,"getItemViewType");
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position. onCreateViewHolder ignores the type and inflates one layout for all
        // rows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag,"onBindViewHolder");
        Logger.logDebug(logTag,"position = "+position);
        final GetAllResortEventResponseModel.Events event = events.get(position);
        // A null entry is skipped, which leaves the holder's views as they were last bound.
        if(event!=null){
            // The cast holds because onCreateViewHolder only ever creates EventViewHolder.
            EventViewHolder eventViewHolder = (EventViewHolder)holder;
            eventViewHolder.titleView.setText(event.eventName);
            eventViewHolder.subTitleView.setText(event.eventTitle);
            eventViewHolder.durationView.setText(event.eventDuration);
            // Shows resort1 as the placeholder while eventImageUrl loads.
            ImageLoader.getInstance().displayImageWithPlaceholder(eventViewHolder.imageView, event.eventImageUrl,
                    context, R.drawable.resort1);
            eventViewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // Passes the event's id together with the position captured at bind time.
                        listener.onEventClick(event.eventId, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag,"onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_requested_service, parent, false);
        return new EventViewHolder(v);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;
        private final TextView subTitleView;
        private final TextView durationView;
        private final ImageView imageView;
        private final TextView cancelView;

        EventViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tvTitle);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            durationView = itemView.findViewById(R.id.tvSubTitleTime);
            imageView = itemView.findViewById(R.id.imgHiglight);
            cancelView = itemView.findViewById(R.id.tvCancel);
        }
    }
}
