/*
 * Shows resort events in a RecyclerView, one row per event, putting each event's name, description
 * and duration into three text views of an inflated row layout. The constructor keeps the given
 * list itself, so later changes to that list show up once the adapter is notified. Rows are
 * inflated in onCreateViewHolder and filled in onBindViewHolder for each position.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.util.StringUtils;

import java.util.List;

public class EventResortsListAdapter extends RecyclerView.Adapter<EventResortsListAdapter.EventViewHolder> {
    private final String logTag = ActivityResortsAdapter.class.getSimpleName();
    private List<GetAllResortEventResponseModel.Events> events;

    /**
     * The list must be non-null by the time the RecyclerView asks for a count, since getItemCount
     * reads its size with no null check.
     */
    public EventResortsListAdapter(List<GetAllResortEventResponseModel.Events> events, Fragment fragment) {
        Logger.logVerbose(logTag, "EventResortsListAdapter");
        this.events = events;
    }

    @Override
    public void onBindViewHolder(EventViewHolder holder, int shipId) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        if (events != null && events.get(shipId)!=null) {
            String header = "";
            String details = "";
            if (!StringUtils.isEmpty(events.get(shipId).eventName)) {
                // Recases to a capital first letter and lower-case remainder, e.g. "POOL party"
                // becomes "Pool party"; an empty or null name leaves header as "".
                header = events.get(shipId).eventName.substring(0, 1).toUpperCase() + (events.get(shipId).eventName.substring(1)).toLowerCase();
            }
            if (!StringUtils.isEmpty(events.get(shipId).eventDescription)) {
                details = events.get(shipId).eventDescription.substring(0, 1).toUpperCase() + (events.get(shipId).eventDescription.substring(1)).toLowerCase();
            }
            holder.titleView.setText(events.get(shipId).eventName);
            holder.detailsView.setText(events.get(shipId).eventDescription);
            holder.timeView.setText(events.get(shipId).eventDuration);
        }
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int i) {
        Logger.logVerbose(logTag, "onCreateViewHolder");
        View mView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.costom_list_request_an_activity, parentViewGroup, false);
        return new EventViewHolder(mView);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        return events.size();
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView detailsView;
        private final TextView timeView;

        EventViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.tv_header);
            this.detailsView = view.findViewById(R.id.tv_details);
            this.timeView = view.findViewById(R.id.tvTime);
        }
    }
}
