/*
 * Lists the events of an all-resort-event response as rows that share the activities row layout,
 * filling title, description, duration and image, and forwards row taps to the hosting Activity. A
 * listener is kept only when the Activity is an ActivityEventListing, and it is then cast to
 * EventClickListener. Item count and binding both follow the response, data, events null chain, so
 * any missing level gives an empty list. Every position has its own view type.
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
import co.miderel.mahindraholidays.activities.ActivityEventListing;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

public class EventListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = ActivityDetailsAdapter.class.getSimpleName();
    private GetAllResortEventResponseModel eventResponse;
    private EventClickListener listener;
    private Context context;

    public EventListingAdapter(Activity activity, GetAllResortEventResponseModel eventResponse) {
        this.eventResponse = eventResponse;
        this.context = activity;
        Logger.logVerbose(logTag, "ThingsToDoAdapter");

        // The check is on ActivityEventListing, not on EventClickListener; with any other Activity
        // the listener stays null and taps are ignored.
        if (activity instanceof ActivityEventListing) {
            this.listener = (EventClickListener) activity;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        // Any null level in the chain gives zero rows; for example, data with no events list
        // yields 0.
        if (eventResponse == null
                || eventResponse.data == null
                || eventResponse.data.events == null) {
            // no data to be shown
            return 0;
        }
        return eventResponse.data.events.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(logTag, "getItemViewType");
        // The position is the view type, so each row gets its own type and a holder is reused only
        // for that same position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        Logger.logDebug(logTag, "position = " + position);

        // Repeats the null chain from getItemCount; when any level is null there is no event, and
        // the row is left as inflated.
        final GetAllResortEventResponseModel.Events event = eventResponse != null && eventResponse.data != null && eventResponse.data.events != null ? eventResponse.data.events.get(position) : null;
        if (event != null) {
            final EventViewHolder viewHolder = (EventViewHolder) holder;
            viewHolder.titleView.setText(event.eventName);
            viewHolder.subtitleView.setText(event.eventDescription);
            viewHolder.timeView.setText(event.eventDuration);

            // The event image is loaded through ImageLoader with resort1 as the placeholder.
            ImageLoader.getInstance().displayImageWithPlaceholder(viewHolder.imageView, event.eventImageUrl, context, R.drawable.resort1);

            // The handler captures this bind's event and position, and checks the listener at
            // click time.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEventClicked(event, position);
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Reuses adapter_view_resort_activities, so EventViewHolder looks up the same view IDs as
        // the activity rows.
        final View view = layoutInflater.inflate(R.layout.adapter_view_resort_activities, parent, false);

        return new EventViewHolder(view);
    }

    /**
     * Holds the row views, found once per inflation.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView timeView;
        private final ImageView imageView;
        private final View rootView;

        EventViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            subtitleView = view.findViewById(R.id.tvSubTitle);
            timeView = view.findViewById(R.id.tvSubTitleTime);
            imageView = view.findViewById(R.id.imgHiglight);
            rootView = view.findViewById(R.id.root_view);
        }
    }

    // =====================================================================================================
    // listener for fragment/activity which uses this adapter
    // =====================================================================================================
    public interface EventClickListener {
        /**
         * Receives the tapped event and the position it was bound at.
         */
        void onEventClicked(final GetAllResortEventResponseModel.Events activity, final int position);
    }

}
