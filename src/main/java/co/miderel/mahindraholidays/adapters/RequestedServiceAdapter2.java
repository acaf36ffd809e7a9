/*
 * Lists requested services, each with a name, a description, an HTML-formatted duration, a
 * comment, an image loaded with a placeholder and a cancel control. Tapping cancel passes the
 * service id, row position and request id to the host activity, if it implements
 * OnServiceSelectedListener. Every row inflates the same layout; view types only keep each
 * position's holder separate.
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
import co.miderel.mahindraholidays.models.GetServiceResponseModel;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.ImageLoader;

import java.util.ArrayList;

public class RequestedServiceAdapter2  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final String tag = RequestedServiceAdapter2.class.getSimpleName();
    private ArrayList<GetServiceResponseModel.activitiesIdArrModel> activities;
    private OnServiceSelectedListener listener;

    /**
     * Receives the service id, row position and request id of the row whose cancel control was
     * tapped.
     */
    public interface OnServiceSelectedListener{
        void onServiceSelected(String id, int position, String requestId);
    }

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size on it.
     */
    public RequestedServiceAdapter2(Activity context, ArrayList<GetServiceResponseModel.activitiesIdArrModel> activities){
        this.context = context;
        this.activities = activities;
        Logger.logVerbose(tag, "RequestServiceAdapter");
        if (context instanceof OnServiceSelectedListener){
            listener = (OnServiceSelectedListener) context;
        }
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(tag, "getItemCount");
        return activities.size();
    }

    /**
     * Returning the position makes every row its own view type, so RecyclerView reuses a holder
     * only for the same position. onCreateViewHolder ignores the type and always inflates the same
     * layout.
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
        final GetServiceResponseModel.activitiesIdArrModel activityModel = activities.get(position);
        // A null entry leaves the holder as it was inflated or last bound, with no click handler
        // set.
        if (activityModel != null){
            RequestedServiceViewHolder requestedServiceViewHolder = (RequestedServiceViewHolder)holder;
            requestedServiceViewHolder.title.setText(activityModel.serviceName);
            requestedServiceViewHolder.subtitle.setText(activityModel.serviceDescription);
            // Html.fromHtml turns markup in the duration string into styled text rather than
            // showing the tags literally.
            requestedServiceViewHolder.subtitleTime.setText(Html.fromHtml(activityModel.duration));
            requestedServiceViewHolder.addMessage.setText(activityModel.comment);

            // Passes default_activity as the placeholder drawable to the shared image loader
            // instance.
            ImageLoader.getInstance().displayImageWithPlaceholder(requestedServiceViewHolder.highlightImage, activityModel.img_url, context, R.drawable.default_activity);
            // The handler captures this bind's model and position, so it reports the values from
            // the most recent bind.
            requestedServiceViewHolder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onServiceSelected(activityModel.Serviceid, position, activityModel.request_id);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(tag, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_requested_service, parent, false);
        return new RequestedServiceViewHolder(root);
    }

    public class RequestedServiceViewHolder extends RecyclerView.ViewHolder{
        private final TextView title;
        private final TextView subtitle;
        private final TextView subtitleTime;
        private final ImageView highlightImage;
        private final TextView cancelButton;
        private final TextView addMessage;

        RequestedServiceViewHolder(View root){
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
