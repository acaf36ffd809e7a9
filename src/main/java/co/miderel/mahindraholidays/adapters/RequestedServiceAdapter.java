/*
 * Lists upcoming requested services as rows with name, description, HTML-formatted duration, a
 * message and an image, each with a cancel control. Cancel taps reach the hosting Activity when it
 * implements ServiceCancelListener, and they carry the service ID and row position. The list is
 * held by reference with no null guard, so it must be non-null. Every position is its own view
 * type, and all of them share one layout.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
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

public class RequestedServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = RequestedServiceAdapter2.class.getSimpleName();
    private ArrayList<RequestedServiceModelMahindraUpcoming> services;
    private ServiceCancelListener listener;
    private Activity context;

    /**
     * The Activity is kept for image loading and, if it implements ServiceCancelListener, as the
     * receiver of cancel taps.
     */
    public RequestedServiceAdapter(Activity activity, ArrayList<RequestedServiceModelMahindraUpcoming> serviceList) {
        this.context = activity;
        this.services = serviceList;
        Logger.logVerbose(logTag, "RequestServiceAdapter");

        if (activity instanceof ServiceCancelListener) {
            this.listener = (ServiceCancelListener) activity;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        // The size is read directly, so the list must not be null.
        return services.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(logTag, "getItemViewType");
        // The position is the view type, so each row has its own type and holders are not shared
        // between positions.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        Logger.logDebug(logTag, "position = " + position);

        // A null entry is skipped, and the row keeps its inflated content.
        final RequestedServiceModelMahindraUpcoming service = services.get(position);
        if (service != null) {
            final RequestedServiceViewHolder viewHolder = (RequestedServiceViewHolder) holder;
            viewHolder.titleView.setText(service.serviceName);
            viewHolder.subtitleView.setText(service.serviceDescription);

            // Html.fromHtml makes markup in serviceDuration, such as "<b>2</b> hrs", show styled
            // instead of as literal tags.
            viewHolder.timeView.setText(Html.fromHtml(service.serviceDuration));

            viewHolder.addMessageView.setText(service.serviceMessage);

            // The image loads with default_activity as the placeholder, through the same
            // ImageLoader as the other lists.
            ImageLoader.getInstance().displayImageWithPlaceholder(viewHolder.imageView, service.serviceImageUrl, this.context, R.drawable.default_activity);

            // Only the cancel view is clickable; it sends the serviceID rather than the whole
            // model, plus the position captured at bind.
            viewHolder.cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onServiceCancelled(service.serviceID, position);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.adapter_requested_service_event, parent, false);

        return new RequestedServiceViewHolder(view);
    }

    /**
     * Holds the row views, including the cancel and message views.
     */
    public class RequestedServiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView timeView;
        private final ImageView imageView;
        private final TextView cancelView;
        private final TextView addMessageView;

        RequestedServiceViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            subtitleView = view.findViewById(R.id.tvSubTitle);
            timeView = view.findViewById(R.id.tvSubTitleTime);
            imageView = view.findViewById(R.id.imgHiglight);
            cancelView = view.findViewById(R.id.tvCancel);
            addMessageView = view.findViewById(R.id.tv_add_message);
        }
    }

    // =====================================================================================================
    // listener for fragment/activity which uses this adapter
    // =====================================================================================================
    public interface ServiceCancelListener {
        /**
         * Receives the ID of the service to cancel and its row position.
         */
        void onServiceCancelled(final String serviceID, int position);
    }

}
