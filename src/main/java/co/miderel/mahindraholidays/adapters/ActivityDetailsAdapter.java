/*
 * Shows the activityresorts1 entries of one activity-details response as rows with title,
 * description, duration and image, and reports row taps to the hosting Activity. The constructor
 * keeps the whole response and sets a tap receiver only when the Activity implements
 * ActivityClickListener; otherwise taps do nothing. getItemCount and onBindViewHolder walk the
 * same null chain (response, data, list), so a missing level shows an empty list instead of
 * failing. Every position is its own view type, and onCreateViewHolder inflates one layout for all
 * of them.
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
import co.miderel.mahindraholidays.models.GetActivityDetailsResponseModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

public class ActivityDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = ActivityDetailsAdapter.class.getSimpleName();
    private GetActivityDetailsResponseModel activityDetails;
    private ActivityClickListener listener;
    private Context context;

    /**
     * The Activity is the context for image loading and, when it implements ActivityClickListener,
     * also the tap receiver; that check runs once, here.
     */
    public ActivityDetailsAdapter(Activity activity, GetActivityDetailsResponseModel details) {
        this.context = activity;
        this.activityDetails = details;
        Logger.logVerbose(logTag, "ThingsToDoAdapter");

        if (activity instanceof ActivityClickListener) {
            this.listener = (ActivityClickListener) activity;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        // Any null level gives zero rows; for example, a response whose data has no
        // activityresorts1 list yields 0.
        if (activityDetails == null
                || activityDetails.data == null
                || activityDetails.data.activityresorts1 == null) {
            // no data to be shown
            return 0;
        }
        return activityDetails.data.activityresorts1.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(logTag, "getItemViewType");
        // Returning the position gives every row a distinct view type, so RecyclerView reuses a
        // holder only for the position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        Logger.logDebug(logTag, "position = " + position);

        // Repeats the null chain from getItemCount; when any level is null there is no item, and
        // the row is left as inflated.
        final GetActivityDetailsResponseModel.Activityresorts1Model activity = activityDetails != null && activityDetails.data != null && activityDetails.data.activityresorts1 != null ? activityDetails.data.activityresorts1.get(position) : null;
        if (activity != null) {
            // The cast holds because onCreateViewHolder only ever returns ActivityViewHolder.
            final ActivityViewHolder viewHolder = (ActivityViewHolder) holder;
            viewHolder.titleView.setText(activity.activityname);
            viewHolder.subtitleView.setText(activity.activityDescription);
            viewHolder.timeView.setText(activity.activityDuration);
            // The image goes through the app's ImageLoader with resort1 as the placeholder
            // drawable.
            ImageLoader.getInstance().displayImageWithPlaceholder(viewHolder.imageView, activity.activityImageUrl, context, R.drawable.resort1);

            // A new click handler is set on each bind and captures this row's item and position;
            // the listener is checked at click time, so with no listener a tap is a no-op.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onActivityClicked(activity, position);
                    }

                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.adapter_view_resort_activities, parent, false);

        return new ActivityViewHolder(view);
    }

    /**
     * Holds the views of adapter_view_resort_activities, looked up once per inflation so binding
     * does no lookups.
     */
    public class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView timeView;
        private final ImageView imageView;
        private final View rootView;

        ActivityViewHolder(View view) {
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
    public interface ActivityClickListener {
        /**
         * Called by the adapter with the tapped item and the position it was bound at.
         */
        void onActivityClicked(final GetActivityDetailsResponseModel.Activityresorts1Model activity, final int position);
    }

}
