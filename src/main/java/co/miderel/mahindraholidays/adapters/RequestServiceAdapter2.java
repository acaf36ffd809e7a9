/*
 * Lists requestable services in a RecyclerView with a checkbox per row, writing the checked state
 * back into each service model. Row taps and checkbox changes are forwarded to a
 * RequestServiceListener when the Activity given to the constructor implements that interface.
 * Otherwise taps do nothing and checkbox changes only update the models. Each position gets its
 * own view type, so a recycled holder is only reused at the position it was built for.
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
import co.miderel.mahindraholidays.models.ListOfServiceResponseModel.ListOfServicesModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

public class RequestServiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String tag = RequestServiceAdapter2.class.getSimpleName();
    private Context context;
    /**
     * Held by reference; checkbox changes mutate these models in place, so the caller's list
     * reflects the selection.
     */
    private ArrayList<ListOfServicesModel> services;
    /**
     * Null when the Activity does not implement the interface; every call site checks for that.
     */
    private RequestServiceListener listener;

    /**
     * onServiceClick receives the tapped model and its id. onSelectionChanged carries no data, so
     * the receiver reads the isChecked fields itself.
     */
    public interface RequestServiceListener {
        void onServiceClick(ListOfServicesModel serviceModel, String serviceID);

        void onSelectionChanged();
    }

    public RequestServiceAdapter2(Activity context, ArrayList<ListOfServicesModel> services) {
        this.context = context;
        this.services = services;
        Logger.logVerbose(tag, "RequestServiceAdapter");
        if (context instanceof RequestServiceListener) {
            listener = (RequestServiceListener) context;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return services.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(tag, "getItemViewType");
        // Returning the position makes the view type unique per row, so RecyclerView pools holders
        // per position. onCreateViewHolder ignores the type and inflates the same layout for every
        // row.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        Logger.logDebug(tag, "position = " + position);
        final ListOfServicesModel service = services.get(position);
        // A null entry still takes a row but leaves the holder unchanged.
        if (service != null) {
            ServiceViewHolder holder = (ServiceViewHolder) viewHolder;
            holder.titleText.setText(service.serviceName);
            holder.subtitleText.setText(service.serviceDescription);
            // The duration is parsed as HTML, so tags in it are rendered rather than shown as
            // text.
            holder.timeText.setText(Html.fromHtml(service.serviceDuration));
            ImageLoader.getInstance().displayImageWithPlaceholder(holder.highlightImage, service.img_url, context, R.drawable.default_activity);
            // setChecked runs before this bind's listener is attached, so on a rebound holder the
            // change goes to the listener set by the earlier bind.
            holder.checkBox.setChecked(service.isChecked);
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onServiceClick(service, service.serviceID);
                    }
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The model, not the view, holds the selection; setChecked above restores it
                    // from the model on each bind.
                    service.isChecked = isChecked;
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_request_service, parent, false);
        return new ServiceViewHolder(itemView);
    }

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
