/*
 * Lists upcoming requested services, each with a name, a description, an HTML-formatted duration,
 * a message, an image loaded with a placeholder and a cancel control. Tapping cancel passes the
 * service ID and row position to the host activity, if it implements
 * OnMahindraServiceSelectedListener; no request id is passed. Every row inflates the same layout;
 * view types only keep each position's holder separate.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.RequestedServiceModelMahindraUpcoming;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

public class RequestedServiceMahindraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    private final String tag = RequestedServiceAdapter2.class.getSimpleName();
    private ArrayList<RequestedServiceModelMahindraUpcoming> services;
    private OnMahindraServiceSelectedListener listener;

    /**
     * Implemented by the host activity; receives the service ID and row position of the tapped
     * cancel control.
     */
    public interface OnMahindraServiceSelectedListener {
        void onServiceSelected(String id, int position);
    }

    /**
     * The list parameter holds service models. It is kept by reference and must be non-null, since
     * getItemCount calls size on it.
     */
    public RequestedServiceMahindraAdapter(Activity context, ArrayList<RequestedServiceModelMahindraUpcoming> activities) {
        this.context = context;
        this.services = activities;
        Logger.logVerbose(tag, "RequestServiceAdapter");
        if (context instanceof OnMahindraServiceSelectedListener) {
            listener = (OnMahindraServiceSelectedListener) context;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return services.size();
    }

    /**
     * Each position is its own view type, so a holder is reused only for the row it was created
     * for. onCreateViewHolder always inflates the same layout whatever the type.
     */
    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(tag, "getItemViewType");
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(tag, "onBindViewHolder");
        Logger.logDebug(tag, "position = " + position);
        final RequestedServiceModelMahindraUpcoming serviceModel = services.get(position);
        // A null model leaves the holder unbound and without a cancel handler.
        if (serviceModel != null) {
            MahindraServiceViewHolder serviceViewHolder = (MahindraServiceViewHolder) holder;
            serviceViewHolder.title.setText(serviceModel.serviceName);
            serviceViewHolder.subtitle.setText(serviceModel.serviceDescription);
            // Renders markup in the duration string as styled text.
            serviceViewHolder.subtitleTime.setText(Html.fromHtml(serviceModel.serviceDuration));
            serviceViewHolder.addMessage.setText(serviceModel.serviceMessage);

            ImageLoader.getInstance().displayImageWithPlaceholder(serviceViewHolder.highlightImage, serviceModel.serviceImageUrl, context, R.drawable.default_activity);
            // Captures the model and position of this bind, so the callback reports the row as it
            // was when last bound.
            serviceViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onServiceSelected(serviceModel.serviceID, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_requested_service_mahindra, parent, false);
        return new MahindraServiceViewHolder(root);
    }

    public class MahindraServiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView subtitle;
        private final TextView subtitleTime;
        private final ImageView highlightImage;
        private final TextView cancelButton;
        private final TextView addMessage;

        MahindraServiceViewHolder(View root) {
            super(root);
            title = root.findViewById(R.id.tvTitle);
            subtitle = root.findViewById(R.id.tvSubTitle);
            subtitleTime = root.findViewById(R.id.tvSubTitleTime);
            highlightImage = root.findViewById(R.id.imgHiglight);
            cancelButton = root.findViewById(R.id.tvCancel);
            addMessage = root.findViewById(R.id.tv_add_message);
        }

    }
}
