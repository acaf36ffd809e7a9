/*
 * Shows a list of selected services, each row with the service title and a cancel control, and
 * reports a cancel tap to the hosting activity. The activity passed to the constructor receives
 * taps only if it implements ServiceSelectionListener, and rows are read straight from the list
 * given at construction.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ListOfServiceMemberResponse;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.List;

public class ComplainRedressalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String logTag = ActivityResortsAdapter.class.getSimpleName();
    /**
     * Held by reference, not copied, so a caller that adds or removes services must notify the
     * adapter for the row count and titles to follow.
     */
    private List<ListOfServiceMemberResponse.ServiceDetails> services;
    /**
     * Stays null unless the constructor's activity implements ServiceSelectionListener.
     */
    private ServiceSelectionListener listener;

    public ComplainRedressalAdapter(Activity context, List<ListOfServiceMemberResponse.ServiceDetails> services) {

        Logger.logVerbose(logTag, "EventResortsListAdapter");
        this.services = services;

        if (context instanceof ServiceSelectionListener)
            this.listener = (ServiceSelectionListener) context;

    }

    @Override
    public ServiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Logger.logVerbose(logTag, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_complain_redressal_selected, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public int getItemCount() {

        Logger.logVerbose(logTag, "getItemCount");
        return services.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        Logger.logVerbose(logTag, "onBindViewHolder");
        // The cast holds because onCreateViewHolder only ever returns a ServiceViewHolder.
        final ServiceViewHolder serviceViewHolder = (ServiceViewHolder) holder;
        serviceViewHolder.titleText.setText(services.get(position).serviceTitle);
        serviceViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the service and the position captured when this row was bound, e.g. a tap
                // on the third row sends services.get(2) and 2.
                listener.onCancelClick(services.get(position), position);
            }
        });
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleText;
        private final TextView cancelButton;

        ServiceViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvTitle);
            cancelButton = itemView.findViewById(R.id.tvCancel);
        }

    }

    public interface ServiceSelectionListener {
        void onCancelClick(ListOfServiceMemberResponse.ServiceDetails service, int position);
    }
}
