/*
 * Loads the notification list into a RecyclerView and handles row taps and deletes through
 * requestData and onResponse, keyed by request code: 198 fetches the list, 2 marks one
 * notification read and 3 deletes one. Before firing a request, the row callbacks store the chosen
 * id, and for a delete the row index, in fields that the request and onResponse read back. The
 * list request is signed with a token that starts empty and is taken from the server's reply to
 * the first attempt, which then retries once.
 */
package co.miderel.mahindraholidays.Fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.adapters.NotificationsAdapter;
import co.miderel.mahindraholidays.interfaces.ApiEndpoints;
import co.miderel.mahindraholidays.models.GetAllNotificationModel;
import co.miderel.mahindraholidays.models.NotificationDeleteResponseModel;
import co.miderel.mahindraholidays.models.SuccessResponseModel;
import co.miderel.mahindraholidays.utils.AppPreferences;
import co.miderel.mahindraholidays.utils.CommonUtils;
import co.miderel.mahindraholidays.utils.Logger;
import co.miderel.mahindraholidays.utils.RequestPayloads;
import co.miderel.mahindraholidays.utils.VolleyErrorListener;

import com.android.volley.VolleyError;
import com.miderel.volley.ext.IEncryption;
import com.miderel.volley.ext.JsonObjectRequestAESEncrypted;
import com.miderel.volley.ext.JsonObjectRequestEncrypted;
import com.miderel.volley.ext.RequestManager;

import core.base.ui.fragment.BaseFragment;
import core.common.util.StringUtils;

import java.util.ArrayList;

/**
 * The member's notifications (the list the Explore tab counts). A tap marks the notification read
 * and opens its deep link; delete removes it on the server and from the list.
 */
public class NotificationFragment extends BaseFragment {

    /**
     * Row actions of NotificationsAdapter.
     */
    public interface NotificationItemListener {
        void onNotificationClicked(GetAllNotificationModel.GetAllNotificationModelDetails notification, int position);

        void onNotificationDeleted(GetAllNotificationModel.GetAllNotificationModelDetails notification, int position);
    }

    private static final String TAG = NotificationFragment.class.getSimpleName();
    /**
     * The fragment edits this list and then notifies the adapter it was passed to.
     */
    private final ArrayList<GetAllNotificationModel.GetAllNotificationModelDetails> notifications = new ArrayList<>();
    private RecyclerView notificationList;
    private TextView emptyView;
    /**
     * Empty until a list reply carries a token header; reused for every later signature.
     */
    private String authToken = "";
    /**
     * Allows one re-request of the list per fragment instance; it is never set back to true.
     */
    private boolean canRetry = true;
    /**
     * Id of the notification last tapped or deleted, read when the request body is built.
     */
    private String selectedId;
    /**
     * Row index of a pending delete, -1 when there is none; only one is held at a time.
     */
    private int deletedPosition = -1;

    public static NotificationFragment newInstance() {
        return new NotificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification, container, false);
        emptyView = view.findViewById(R.id.tv_no_notification);
        notificationList = view.findViewById(R.id.rv_notifications);
        notificationList.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationList.setAdapter(new NotificationsAdapter(notifications, getActivity(), new NotificationItemListener() {
            @Override
            public void onNotificationClicked(GetAllNotificationModel.GetAllNotificationModelDetails notification, int position) {
                if (notification == null) {
                    return;
                }
                selectedId = notification.id;
                // The read request goes out before the link opens, whether or not there is a link.
                requestData(2);
                if (!StringUtils.isEmpty(notification.deep_link)) {
                    try {
                        // A link with no matching app throws ActivityNotFoundException, which is
                        // only logged.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(notification.deep_link)));
                    } catch (ActivityNotFoundException e) {
                        Logger.logError(TAG, e.toString());
                    }
                }
            }

            @Override
            public void onNotificationDeleted(GetAllNotificationModel.GetAllNotificationModelDetails notification, int position) {
                if (notification == null) {
                    return;
                }
                selectedId = notification.id;
                // Kept so the row can be removed once the server confirms the delete.
                deletedPosition = position;
                requestData(3);
            }
        }));
        // The list is loaded each time the view is created.
        requestData(198);
        return view;
    }

    @Override
    public void requestData(final int requestCode) {
        // Every request needs the activity for the member id and the headers.
        if (getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case 198: { // notification list, retried once with the token the server sends back
                // The timestamp goes into both the signature and the headers, so both are built
                // from one value.
                String timeStamp = String.valueOf(System.currentTimeMillis());
                String signature = CommonUtils.hashThreeValues(authToken, timeStamp, "SIGNATURE_KEY_PLACEHOLDER");
                String body = RequestPayloads.memberTokenParams(AppPreferences.getMemberId(getActivity()), authToken, signature).toString();
                RequestManager.addRequest(new JsonObjectRequestAESEncrypted<>(ApiEndpoints.GET_NOTIFICATION,
                        RequestPayloads.timestampRequestHeaders(getActivity(), timeStamp), body, GetAllNotificationModel.class,
                        new VolleyErrorListener(this, requestCode),
                        (IEncryption<GetAllNotificationModel>) model -> onResponse(true, requestCode, model)));
                break;
            }
            case 2: // mark read
                // The reply is only logged by onResponse's default branch; the row is not changed
                // locally.
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.READ_NOTIFICATIONS,
                        RequestPayloads.requestHeaders(getActivity()),
                        RequestPayloads.notificationParams(AppPreferences.getMemberId(getActivity()), selectedId).toString(),
                        SuccessResponseModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<SuccessResponseModel>) model -> onResponse(true, requestCode, model)));
                break;
            case 3: // delete
                RequestManager.addRequest(new JsonObjectRequestEncrypted<>(ApiEndpoints.DELETE_NOTIFICATIONS,
                        RequestPayloads.requestHeaders(getActivity()),
                        RequestPayloads.notificationParams(AppPreferences.getMemberId(getActivity()), selectedId).toString(),
                        NotificationDeleteResponseModel.class, new VolleyErrorListener(this, requestCode),
                        (IEncryption<NotificationDeleteResponseModel>) model -> onResponse(true, requestCode, model)));
                break;
            default:
                Logger.logError(TAG, "Wrong case selection");
        }
    }

    @Override
    public void onResponse(boolean success, int requestCode, Object response) {
        // Responses that arrive after the fragment is detached are dropped.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        switch (requestCode) {
            case 198:
                // A VolleyError handed in with success true and a network response is treated as
                // the token handshake: its token header becomes authToken and the list is
                // requested once more. On a second such error, only the empty view is updated.
                if (success && response instanceof VolleyError && ((VolleyError) response).networkResponse != null) {
                    authToken = ((VolleyError) response).networkResponse.headers.get("token");
                    if (canRetry) {
                        canRetry = false;
                        requestData(198);
                    }
                } else if (success && response instanceof GetAllNotificationModel) {
                    GetAllNotificationModel model = (GetAllNotificationModel) response;
                    // The list is replaced, not appended to, and a null data or list leaves it
                    // empty.
                    notifications.clear();
                    if (model.data != null && model.data.notifications != null) {
                        notifications.addAll(model.data.notifications);
                    }
                    notificationList.getAdapter().notifyDataSetChanged();
                }
                // Runs for every list outcome, so a failed load with no earlier rows shows the
                // empty text.
                emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 3:
                // The row is removed only when status is 1 and the stored index is still inside
                // the list. Example: with three rows and deletedPosition 3, nothing is removed.
                if (success && response instanceof NotificationDeleteResponseModel
                        && ((NotificationDeleteResponseModel) response).status == 1
                        && deletedPosition >= 0 && deletedPosition < notifications.size()) {
                    notifications.remove(deletedPosition);
                    notificationList.getAdapter().notifyItemRemoved(deletedPosition);
                    emptyView.setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
                }
                // Reset for any delete reply, so a stale index is never reused.
                deletedPosition = -1;
                break;
            default:
                Logger.logDebug(TAG, "response " + requestCode);
        }
    }
}
