package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.GetAllResortEventResponseModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

/**
 * Resort events as rows with a checkbox whose state is stored on the event itself, so it survives
 * recycling.
 */
public class RequestServiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnEventSelectedListener{
        void onEventSelected(GetAllResortEventResponseModel.Events event,String eventId);
    }

    private final String tag = RequestServiceAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<GetAllResortEventResponseModel.Events> events;
    private OnEventSelectedListener listener;

    public RequestServiceAdapter2(Activity context, ArrayList<GetAllResortEventResponseModel.Events> events) {
        this.context = context;
        this.events = events;
        Logger.logVerbose(tag, "RequestServiceAdapter");
        // The click callback is only wired when the passed activity implements
        // OnEventSelectedListener; otherwise row taps do nothing.
        if (context instanceof OnEventSelectedListener){
            this.listener = (OnEventSelectedListener) context;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return events.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(tag, "getItemViewType");
        // Each position is its own view type, so holders are never reused across rows.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        Logger.logDebug(tag, "position = " + position);
        final GetAllResortEventResponseModel.Events event = events.get(position);
        if (event != null) {
            ServiceViewHolder holder = (ServiceViewHolder) viewHolder;
            holder.nameText.setText(event.eventName);
            holder.titleText.setText(event.eventTitle);
        holder.durationText.setText(event.eventDuration);

            ImageLoader.getInstance().displayImageWithPlaceholder(holder.highlightImage, event.eventUrl,context, R.drawable.resort1);

        // Checked state is set here; the listener set further down is the one that writes user
        // changes back into the event.
        holder.checkBox.setChecked(event.isChecked);


            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener!=null){
                        listener.onEventSelected(event,event.eventId);
                    }
                }
            });

            // Writes the box state back into the event so a rebind shows the same tick.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    event.isChecked = b;
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View v2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_request_service, viewGroup, false);
        return new ServiceViewHolder(v2);
    }


    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameText;
        private final TextView titleText;
        private final TextView durationText;
        private final ImageView highlightImage;
        private final View rootView;
        private final CheckBox checkBox;

        ServiceViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tvTitle);
            titleText = view.findViewById(R.id.tvSubTitle);
            durationText = view.findViewById(R.id.tvSubTitleTime);
            highlightImage = view.findViewById(R.id.imgHiglight);
            rootView = view.findViewById(R.id.root_view);
            checkBox = view.findViewById(R.id.checkBoxService);
        }
    }
}
