/*
 * Shows notifications as rows with the notification title, a relative time and a fixed icon, and
 * sends taps and deletes to the NotificationItemListener passed in. Binding also sets each row's
 * background and text colours, so every row is drawn the same way whatever it showed before. The
 * list is held by reference and its size is read directly, so it must be non-null; the adapter
 * itself never changes it.
 */
package co.miderel.mahindraholidays.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.Fragments.NotificationFragment;
import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.models.GetAllNotificationModel;
import co.miderel.mahindraholidays.utils.DateUtils2;
import co.miderel.mahindraholidays.utils.Logger;

import java.util.ArrayList;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String logTag = NotificationsAdapter.class.getSimpleName();
    private ArrayList<GetAllNotificationModel.GetAllNotificationModelDetails> notifications;
    private NotificationFragment.NotificationItemListener listener;
    private final Context context;

    /**
     * The list is kept by reference, so changes made through it show up on the next count and
     * bind.
     */
    public NotificationsAdapter(ArrayList<GetAllNotificationModel.GetAllNotificationModelDetails> notificationList, final Context context, NotificationFragment.NotificationItemListener listener) {
        Logger.logVerbose(logTag, "NotificationsAdapter");
        this.notifications = notificationList;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        Logger.logVerbose(logTag, "getItemCount");
        // There is no null guard here, so the list must not be null.
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Logger.logVerbose(logTag, "onBindViewHolder");
        Logger.logDebug(logTag, "position = " + position);

        final NotificationViewHolder viewHolder = (NotificationViewHolder) holder;

        // A null entry skips the filling step, but the click handlers below are still attached,
        // with details set to null.
        final GetAllNotificationModel.GetAllNotificationModelDetails details = notifications.get(position);
        if (details != null) {
            // The notification's title is written into descriptionView, not titleView.
            viewHolder.descriptionView.setText(details.title);


            // createdDate is turned into a relative time string by DateUtils2.
            viewHolder.timeView.setText(DateUtils2.getTimeAgoFromTimestamp(details.createdDate));
            viewHolder.imageView.setImageResource(R.drawable.notification);


            // The colours are set on every bind, not once, so each row gets the same white
            // background and text colours.
            viewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.backgroundWhite));

            viewHolder.titleView.setTextColor(context.getResources().getColor(R.color.fontPrimary100));
            viewHolder.descriptionView.setTextColor(context.getResources().getColor(R.color.fontPrimary70));
        }


        // The tap handler captures details and position as they are at bind time and checks the
        // listener before calling it.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (listener != null) {
                    listener.onNotificationClicked(details, position);
                }
            }
        });

        // The delete handler calls the listener without a null check, so a listener must be
        // supplied whenever the delete view can be tapped.
        viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNotificationDeleted(details, position);

            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.logVerbose(logTag, "onCreateViewHolder");

        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.adapter_notifications, parent, false);

        return new NotificationViewHolder(view);
    }

    /**
     * Holds the row views of adapter_notifications, including the delete view.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootView;
        private final TextView descriptionView;
        private final TextView titleView;
        private final TextView timeView;
        private final TextView deleteView;
        private final ImageView imageView;

        NotificationViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root_view);
            descriptionView = view.findViewById(R.id.tvNotificationDesc);
            titleView = view.findViewById(R.id.tvNotificationTitle);
            timeView = view.findViewById(R.id.tvNotificationTime);
            deleteView = view.findViewById(R.id.tvDelete);
            imageView = view.findViewById(R.id.imgNotitification);
        }
    }
}
