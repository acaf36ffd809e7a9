/*
 * Lists available services with a checkbox on each, so several can be picked. The selection lives
 * in the isChecked field of the model objects themselves. Binding copies that field into the
 * checkbox, and a checkbox change writes it back before notifying the hosting Activity through
 * onServiceChecked, which carries no data, so the current selection has to be read from the
 * models. Row taps go separately to onServiceClicked with the model and its ID. Both callbacks
 * reach the Activity only if it implements ServiceRequestListener.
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
import co.miderel.mahindraholidays.models.ListOfServiceResponseModelMahindra;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

public class ServiceRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = RequestServiceAdapter2.class.getSimpleName();
    private ArrayList<ListOfServiceResponseModelMahindra.ListOfServicesModel> services;
    private ServiceRequestListener listener;
    private Context context;

    /**
     * The listener is set only when the Activity implements ServiceRequestListener; otherwise taps
     * and checks change only the models.
     */
    public ServiceRequestAdapter(Activity activity, ArrayList<ListOfServiceResponseModelMahindra.ListOfServicesModel> serviceList) {
        this.context = activity;
        this.services = serviceList;
        Logger.logVerbose(logTag, "RequestServiceAdapter");

        if (activity instanceof ServiceRequestListener) {
            this.listener = (ServiceRequestListener) activity;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        // The size is read directly, so the service list must not be null.
        return services.size();
    }

    @Override
    public int getItemViewType(int position) {
        Logger.logVerbose(logTag, "getItemViewType");
        // The position is the view type, so each row gets its own holder type.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        Logger.logDebug(logTag, "position = " + position);

        // A null entry is skipped, so the row keeps its inflated state and gets no handlers.
        final ListOfServiceResponseModelMahindra.ListOfServicesModel service = services.get(position);
        if (service != null) {
            final ServiceRequestViewHolder viewHolder = (ServiceRequestViewHolder) holder;
            viewHolder.titleView.setText(service.serviceName);
            viewHolder.subtitleView.setText(service.serviceDescription);

            // Html.fromHtml renders any markup in serviceDuration as styled text.
            viewHolder.timeView.setText(Html.fromHtml(service.serviceDuration));
            ImageLoader.getInstance().displayImageWithPlaceholder(viewHolder.imageView, service.serviceImageUrl, context, R.drawable.default_activity);

            // The checked state is restored before this bind attaches its own change listener, so
            // restoring it does not write back or fire onServiceChecked through the new listener.
            viewHolder.checkBox.setChecked(service.isChecked);

            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the model together with its serviceID.
                        listener.onServiceClicked(service, service.serviceID);
                    }

                }
            });
            // The new state is written into the model first, so the model is already up to date
            // when onServiceChecked runs.
            viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    service.isChecked = isChecked;
                    if (listener != null) {
                        listener.onServiceChecked();
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.adapter_request_service, parent, false);

        return new ServiceRequestViewHolder(view);
    }

    /**
     * Holds the row views of adapter_request_service, including the checkbox.
     */
    public class ServiceRequestViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subtitleView;
        private final TextView timeView;
        private final ImageView imageView;
        private final View rootView;
        private final CheckBox checkBox;

        ServiceRequestViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tvTitle);
            subtitleView = view.findViewById(R.id.tvSubTitle);
            timeView = view.findViewById(R.id.tvSubTitleTime);
            imageView = view.findViewById(R.id.imgHiglight);
            rootView = view.findViewById(R.id.root_view);
            checkBox = view.findViewById(R.id.checkBoxService);
        }
    }

    // =====================================================================================================
    // listener for fragment/activity which uses this adapter
    // =====================================================================================================
    public interface ServiceRequestListener {
        /**
         * Id receives the tapped service's serviceID.
         */
        void onServiceClicked(final ListOfServiceResponseModelMahindra.ListOfServicesModel service, final String Id);

        /**
         * Takes no arguments; the receiver learns the selection from the models' isChecked fields.
         */
        void onServiceChecked();
    }

}
