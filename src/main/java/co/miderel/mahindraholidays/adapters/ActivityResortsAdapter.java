/*
 * Lists a resort's activities in a RecyclerView. Each holder caches its three text views once.
 * Each bind copies the name, description and duration of the activity at that position into them.
 * Every adapter callback also logs a verbose line through Logger.
 */
package co.miderel.mahindraholidays.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.GetActivityDetailsResponseModel;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.List;

public class ActivityResortsAdapter extends RecyclerView.Adapter<ActivityResortsAdapter.ActivityViewHolder> {

    private final String tag = ActivityResortsAdapter.class.getSimpleName();
    /**
     * Held by reference from the constructor; it must not be null, since getItemCount calls size
     * on it directly.
     */
    private List<GetActivityDetailsResponseModel.Activityresorts1Model> activities;

    public ActivityResortsAdapter(List<GetActivityDetailsResponseModel.Activityresorts1Model> activities, Fragment fragment) {
        Logger.logVerbose(tag, "EventResortsListAdapter");
        this.activities = activities;
    }

    @Override
    public void onBindViewHolder(ActivityViewHolder holder, int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        // Texts come straight from public fields of the model, and TextView shows a null field as
        // empty text.
        holder.headerText.setText(activities.get(position).activityname);
        holder.detailsText.setText(activities.get(position).activityDescription);
        holder.timeText.setText(activities.get(position).activityDuration);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.costom_list_request_an_activity, parent, false);
        return new ActivityViewHolder(view);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return activities.size();
    }

    public class ActivityViewHolder extends RecyclerView.ViewHolder {

        private final TextView headerText;
        private final TextView detailsText;
        private final TextView timeText;

        /**
         * Lookups run once per holder, so binding does not search the view tree again.
         */
        ActivityViewHolder(View view) {
            super(view);
            headerText = view.findViewById(R.id.tv_header);
            detailsText = view.findViewById(R.id.tv_details);
            timeText = view.findViewById(R.id.tvTime);
        }
    }

}
