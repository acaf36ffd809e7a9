/*
 * Shows a list of zones in a RecyclerView, one row per element of the list passed to the
 * constructor. Each row shows the zone's title and an image loaded through ImageLoader, with a
 * placeholder drawable. onCreateViewHolder inflates the row layout and ZoneViewHolder looks up its
 * views once; onBindViewHolder then fills them for a position and wires the row tap to the
 * listener. The adapter keeps the caller's list itself, so the row count follows that list's size.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ExperianceZoneModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

public class ExperienceZoneAdapter extends RecyclerView.Adapter<ExperienceZoneAdapter.ZoneViewHolder> {
    private String tag = ExperienceZoneAdapter.class.getSimpleName();
    /**
     * The caller's list is held as given, not copied; getItemCount and onBindViewHolder both read
     * it, so it must not be null.
     */
    private ArrayList<ExperianceZoneModel.ZoneData> zones;
    private OnZoneClickListener listener;
    private Context context;

    public interface OnZoneClickListener {
        void onZoneClick(int position);
    }

    public ExperienceZoneAdapter(Context context, OnZoneClickListener listener, ArrayList<ExperianceZoneModel.ZoneData> zones) {
        this.listener = listener;
        this.zones = zones;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final ZoneViewHolder holder, final int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        Logger.logDebug(tag, "position = " + position);
        ExperianceZoneModel.ZoneData zone = zones.get(position);
        holder.zoneName.setText(zone.title);
        ImageLoader.getInstance().displayImageWithPlaceholder(holder.zoneImage, zone.image, context, R.drawable.resort1);
        // A new listener is set on every bind, replacing the one from the row's earlier use, and
        // it reports the position this bind was given.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onZoneClick(position);
            }
        });
    }

    @Override
    public ZoneViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_experience_zone, parent, false);
        return new ZoneViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return zones.size();
    }

    public class ZoneViewHolder extends RecyclerView.ViewHolder {
        private final ImageView zoneImage;
        private final TextView zoneName;
        private final View rootView;

        /**
         * Finds the three views once per inflated row so later binds reuse them instead of
         * searching the layout again.
         */
        ZoneViewHolder(View itemView) {
            super(itemView);
            zoneImage = (ImageView) itemView.findViewById(R.id.iv_dreamscape);
            zoneName = (TextView) itemView.findViewById(R.id.tv_experiencezone_name);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }
}
