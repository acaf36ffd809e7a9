/*
 * Binds service events to checkbox rows in a RecyclerView. If the host activity implements
 * ServiceActionListener, it hears row taps with the event and its id. It also hears every checkbox
 * change, after the new state has been written into the event, so the selection can be read from
 * the events' isChecked flags. The list must not be null, since its size is read directly.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.UpcomingOtherModel;
import co.miderel.mahindraholidays.utils.ImageLoader;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

/**
 * Lists the upcoming "others" services of a resort, each with a checkbox; the check state is kept
 * on each event, so selections survive scrolling.
 */
public class ServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = ServicesAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<UpcomingOtherModel.Events> events;
    private ServiceActionListener listener;

    public interface ServiceActionListener {
        void onServiceClicked(UpcomingOtherModel.Events event, String serviceId);

        void onSelectionChanged();
    }

    public ServicesAdapter(Activity context, ArrayList<UpcomingOtherModel.Events> events) {
        this.context = context;
        this.events = events;
        // The only possible listener is the activity itself. If it does not implement the
        // interface, taps do nothing and checkbox changes only update the events.
        if (context instanceof ServiceActionListener) {
            listener = (ServiceActionListener) context;
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has its own view type, and RecyclerView reuses a holder only for the same
        // type. A holder is therefore only rebound to the position it was created for.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        Logger.logDebug(tag, "position = " + position);
        final UpcomingOtherModel.Events event = events.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (event != null) {
            ServiceViewHolder holder = (ServiceViewHolder) holder1;
            holder.titleText.setText(event.eventName);
            holder.subtitleText.setText(event.eventDescription);
            // The duration is parsed as HTML, so markup in it is rendered rather than shown as
            // text.
            holder.timeText.setText(Html.fromHtml(event.eventDuration));
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.highlightImage, event.eventImageUrl, context, R.drawable.default_activity);
            // The box is restored from the stored flag. This runs before the new change listener
            // is set, so a change fired here goes to the listener from this holder's previous
            // bind.
            holder.checkBox.setChecked(event.isChecked);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onServiceClicked(event, event.eventId);
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // Storing the state on the event lets a later bind restore it.
                    event.isChecked = isChecked;
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not used; every row inflates the same layout.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_request_service, parent, false);
        return new ServiceViewHolder(itemView);
    }

    /**
     * Looks up the row's views once, when the holder is created, so each bind only sets values.
     */
    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView subtitleText;
        private final TextView timeText;
        private final ImageView highlightImage;
        private final View rootView;
        private final CheckBox checkBox;

        ServiceViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);
            subtitleText = (TextView) itemView.findViewById(R.id.tvSubTitle);
            timeText = (TextView) itemView.findViewById(R.id.tvSubTitleTime);
            highlightImage = (ImageView) itemView.findViewById(R.id.imgHiglight);
            rootView = itemView.findViewById(R.id.root_view);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBoxService);
        }
    }
}
