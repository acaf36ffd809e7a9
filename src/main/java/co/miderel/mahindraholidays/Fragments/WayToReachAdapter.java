/*
 * Fills a RecyclerView with one row per ResortWayToReach, turning each item's type into a heading,
 * an icon, a background colour and either a distance/duration line or an action image.
 * RecyclerView calls onCreateViewHolder to inflate a row and cache its child views in
 * WayToReachViewHolder, then onBindViewHolder to fill that holder for a position, using
 * formatDurationDistance for the three travel-mode types. A tap on a bound row hands that row's
 * item to the OnWayToReachClickListener given at construction, if one was given.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.resortDetails.ResortWayToReach;
import co.miderel.mahindraholidays.utils.Logger;

import core.common.util.StringUtils;

import java.util.ArrayList;

class WayToReachAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String tag = WayToReachAdapter.class.getSimpleName();
    /**
     * The list passed to the constructor, kept by reference; getItemCount and onBindViewHolder
     * read it directly, so the caller's later changes to it show once the adapter is notified.
     */
    private ArrayList<ResortWayToReach> wayToReachList;
    private final Context context;
    /**
     * May be null, in which case row taps do nothing.
     */
    private OnWayToReachClickListener listener;

    public WayToReachAdapter(ArrayList<ResortWayToReach> wayToReachList, Context context, OnWayToReachClickListener listener) {
        Logger.logVerbose(tag,"WayToReachAdapter");
        this.wayToReachList = wayToReachList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag,"onCreateViewHolder");
        // Inflated with attachToRoot false because RecyclerView attaches the row to the list
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapetr_best_way_to_reach, parent, false);
        return new WayToReachViewHolder(view);
    }

    /**
     * Builds the value text as the distance, followed by " / " and the duration when a duration is
     * present. For distance "120 km" and duration "3 hrs" it returns "120 km / 3 hrs"; with an
     * empty distance it returns " / 3 hrs"; with both empty it returns "".
     */
    private String formatDurationDistance(String duration, String distance) {
        Logger.logVerbose(tag,"getDurationDistance");
        if (StringUtils.isEmpty(distance)) {
            distance = "";
        }
        if (!StringUtils.isEmpty(duration)) {
            distance += " / " + duration;
        }
        return distance;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag,"getItemCount");
        return wayToReachList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.logVerbose(tag,"onBindViewHolder");
        // The cast holds because onCreateViewHolder only creates WayToReachViewHolder instances.
        WayToReachViewHolder wayToReachViewHolder = (WayToReachViewHolder) holder;
        final ResortWayToReach wayToReach = wayToReachList.get(position);
        if (wayToReach != null) {
            // The three travel modes show the formatted distance/duration and hide the action
            // image on a white background; Airport and RailwayStation do the reverse on a light
            // gray background. Each branch sets visibility explicitly because holders are recycled
            // and may still carry another type's state. A type that matches no branch leaves these
            // views as an earlier binding set them.
            if (wayToReach.getType().equals(ResortDetailWayToReachFragment.BestWayToReachTypes.ByRoad)) {
                wayToReachViewHolder.value.setVisibility(View.VISIBLE);
                wayToReachViewHolder.actionImage.setVisibility(View.GONE);
                wayToReachViewHolder.heading.setText(context.getResources().getString(R.string.byRoad));
                wayToReachViewHolder.value.setText(formatDurationDistance(wayToReach.getDuration(), wayToReach.getDistance()));
                wayToReachViewHolder.icon.setImageResource(R.drawable.car);
                wayToReachViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.backgroundWhite));
            } else if (wayToReach.getType().equals(ResortDetailWayToReachFragment.BestWayToReachTypes.ByFlight)) {
                wayToReachViewHolder.value.setVisibility(View.VISIBLE);
                wayToReachViewHolder.actionImage.setVisibility(View.GONE);
                wayToReachViewHolder.heading.setText(context.getResources().getString(R.string.byFlight));
                wayToReachViewHolder.value.setText(formatDurationDistance(wayToReach.getDuration(), wayToReach.getDistance()));
                wayToReachViewHolder.icon.setImageResource(R.drawable.flight);
                wayToReachViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.backgroundWhite));
            } else if (wayToReach.getType().equals(ResortDetailWayToReachFragment.BestWayToReachTypes.ByTrain)) {
                wayToReachViewHolder.value.setVisibility(View.VISIBLE);
                wayToReachViewHolder.actionImage.setVisibility(View.GONE);
                wayToReachViewHolder.heading.setText(context.getResources().getString(R.string.byTrain));
                wayToReachViewHolder.value.setText(formatDurationDistance(wayToReach.getDuration(), wayToReach.getDistance()));
                wayToReachViewHolder.icon.setImageResource(R.drawable.train);
                wayToReachViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.backgroundWhite));
            } else if (wayToReach.getType().equals(ResortDetailWayToReachFragment.BestWayToReachTypes.Airport)) {
                wayToReachViewHolder.value.setVisibility(View.GONE);
                wayToReachViewHolder.actionImage.setVisibility(View.VISIBLE);
                wayToReachViewHolder.icon.setImageResource(R.drawable.flight);
                wayToReachViewHolder.heading.setText(context.getResources().getString(R.string.airport));
                wayToReachViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.backgroundGrayLight));
            } else if (wayToReach.getType().equals(ResortDetailWayToReachFragment.BestWayToReachTypes.RailwayStation)) {
                wayToReachViewHolder.value.setVisibility(View.GONE);
                wayToReachViewHolder.actionImage.setVisibility(View.VISIBLE);
                wayToReachViewHolder.heading.setText(context.getResources().getString(R.string.railwayStation));
                wayToReachViewHolder.icon.setImageResource(R.drawable.train);
                wayToReachViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.backgroundGrayLight));
            }
            // The title is set for every non-null item, whatever its type.
            wayToReachViewHolder.title.setText(wayToReach.getTitle());
        }
        // The click handler is set even when the item is null, and in that case it passes null to
        // the listener.
        wayToReachViewHolder.rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(wayToReach);
            }
        });
    }

    /**
     * Looks up the row's child views once when the row is inflated, so binding does not search the
     * view tree on every bind.
     */
    public class WayToReachViewHolder extends RecyclerView.ViewHolder {
        private final TextView heading;
        private final TextView value;
        private final TextView title;
        private final ImageView actionImage;
        private final ImageView icon;
        private final LinearLayout rootView;

        WayToReachViewHolder(View itemView) {
            super(itemView);
            Logger.logVerbose(tag,"ViewHolderItem");
            rootView = itemView.findViewById(R.id.root_view);
            heading = itemView.findViewById(R.id.tvHeading);
            title = itemView.findViewById(R.id.tvTitle);
            value = itemView.findViewById(R.id.tvValue);
            actionImage = itemView.findViewById(R.id.imgAction);
            icon = itemView.findViewById(R.id.imgIcon);
        }
    }

    /**
     * Implemented by the host to react to a tapped row; it receives the exact item bound to that
     * row.
     */
    public interface OnWayToReachClickListener {
        void onItemClick(ResortWayToReach wayToReach);
    }
}
