/*
 * Lists service entries by title in a RecyclerView. A tap on a title passes that service and its
 * position to the hosting activity, but only when the activity implements ServiceClickListener.
 * The adapter keeps the given list and reads it on every bind and tap, so later changes to it show
 * up only after a rebind.
 */
package co.miderel.mahindraholidays.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.ListOfServiceMemberResponse;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.List;

public class ServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = ActivityResortsAdapter.class.getSimpleName();
    private List<ListOfServiceMemberResponse.ServiceDetails> services;
    private ServiceClickListener listener;

    public ServiceListAdapter(Activity activity, List<ListOfServiceMemberResponse.ServiceDetails> services) {
        Logger.logVerbose(TAG, "EventResortsListAdapter");
        this.services = services;
        // Only an activity that implements the interface becomes the listener; any other activity
        // leaves it null.
        if (activity instanceof ServiceClickListener) {
            this.listener = (ServiceClickListener) activity;
        }
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Logger.logVerbose(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_complain_redressal, parent, false);
        return new ServiceViewHolder(view);
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(TAG, "getItemCount");
        // The service list must be non-null; size() is called without a check.
        return services.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(TAG, "onBindViewHolder");
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        viewHolder.titleText.setText(services.get(position).serviceTitle);
        // Only the title text takes taps, not the rest of the row.
        viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored when the activity does not implement the listener.
                if (listener != null) {
                    // The service is read from the list at tap time, at the position captured when
                    // the row was bound.
                    listener.onServiceSelected(services.get(position), position);
                }
            }
        });
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;

        ServiceViewHolder(View itemView) {
            super(itemView);
            this.titleText = itemView.findViewById(R.id.tvTitle);
        }
    }

    /**
     * Receives both the tapped service entry and its list position.
     */
    public interface ServiceClickListener {
        void onServiceSelected(ListOfServiceMemberResponse.ServiceDetails service, int position);
    }
}
