/*
 * Runs as a started service that cannot be bound and handles call pushes. Each Intent, built by
 * getIntent, carries an action and a parcelable CallConfig, and the work runs on an executor taken
 * from the current instance config. An "incoming-call" action first promotes the service to
 * foreground with the incoming-call notification and then hands the config to the FcmUtil
 * singleton. A "cancel" action has FcmUtil close the call UI and record the call id as expired,
 * then publishes the call-ended phase. Once the worker finishes, it always leaves foreground and
 * stops the service.
 */
package com.clevertap.android.signedcall.fcm;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.clevertap.android.sdk.CleverTapInstanceConfig;
import com.clevertap.android.sdk.task.CTExecutorFactory;
import com.clevertap.android.signedcall.SCCoreState;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEvent;
import com.clevertap.android.signedcall.pubsub.SCPubSubStore;
import com.clevertap.android.signedcall.services.IncomingCallNotificationHandler;

import java.util.concurrent.Callable;

public class FcmPushService extends Service {

    /**
     * Set in onCreate and read later by the executor task, so the task depends on onCreate having
     * run first, which the service lifecycle guarantees.
     */
    private Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means this service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The executor is keyed by this config. When it is null, the push is logged and dropped,
        // and no worker runs to stop the service.
        CleverTapInstanceConfig instanceConfig = SignedCallAPI.getInstance().getCleverTapConfig();

        if (instanceConfig != null) {
            CTExecutorFactory.executors(instanceConfig)
                    .<Void>postAsyncSafelyTask().execute("processFcmPush", new Callable<Void>() {
                        @Override
                        public Void call() throws Exception {
                            try {
                                // A null action makes the switch below throw. The exception is
                                // caught and logged, and the finally block still runs.
                                String action = intent.getAction();
                                // Without the extra, no action is handled, but the finally block
                                // still stops the service.
                                if (intent.hasExtra("callConfig")) {
                                    CallConfig callConfig = intent.getParcelableExtra("callConfig");

                                    switch (action) {
                                        case "incoming-call":
                                            handleIncomingCall(context, callConfig);
                                            break;

                                        case "cancel":
                                            // Assumes the parceled config is not null. If it is,
                                            // the exception lands in the catch block and the
                                            // cancel is never recorded.
                                            handleCancelledCall(callConfig.getCallId());
                                            break;
                                    }
                                }

                            } catch (Exception e) {
                                SignedCallAPI.getLogger().debug("[SignedCall]", "Exception handling the FCM call: " + e.getLocalizedMessage());
                                e.printStackTrace();
                            } finally {
                                // Runs on every path, success or exception, so the foreground
                                // notification set for an incoming call is removed and the service
                                // stops once the hand-off to FcmUtil returns.
                                endForeground();
                                stopSelf();
                            }

                            return null;
                        }

                    });
        } else {
            SignedCallAPI.getLogger().debug("[SignedCall]","CleverTap instance config should be non-null to process the FCM push");
        }
        // If the system kills the process, the service is not recreated, so a push lost this way
        // is not redelivered through this service.
        return START_NOT_STICKY;
    }

    /**
     * The action string must be exactly "incoming-call" or "cancel" to be handled. The extra key
     * must match the "callConfig" key read in onStartCommand.
     */
    public static Intent getIntent(Context context, String action, CallConfig callConfig) {
        Intent intent = new Intent(context, FcmPushService.class);
        intent.setAction(action);
        intent.putExtra("callConfig", callConfig);
        return intent;
    }

    private void handleCancelledCall(String callId) {
        // The order matters: FcmUtil records the expired id and closes the screens before other
        // listeners hear the call-ended phase.
        FcmUtil.getInstance().onCancelCall(callId);
        executeCallEndedPhase();
    }

    private void handleIncomingCall(Context context, CallConfig callConfig) {
        // The notification is shown before the push is published, so the service is already in
        // foreground while listeners handle the incoming call.
        setCallInProgressNotification(context, callConfig);
        FcmUtil.getInstance().onIncomingCall(callConfig);
    }

    private void endForeground() {
        // Passing true also removes the notification that startForeground posted.
        stopForeground(true);
    }

    private void setCallInProgressNotification(final Context context, final CallConfig callConfig) {
        try {
            SignedCallAPI.getLogger().debug("[SignedCall]","Setting Call in progress notification");
            Notification incomingCallNotification = IncomingCallNotificationHandler
                    .getInstance(context)
                    .getIncomingCallNotification(context, callConfig);


            if (incomingCallNotification != null) {
                // Promotes the service only when a notification was built. Otherwise the call is
                // still published, just without foreground status.
                startForeground(103, incomingCallNotification);
            }
        } catch (Exception e) {
           // Failures here are only printed and not rethrown, so handleIncomingCall still
           // publishes the push.
           e.printStackTrace();
        }
    }

    /**
     * Either link in the chain may be null before the state is set up. In that case, the
     * call-ended event is skipped without any error.
     */
    private void executeCallEndedPhase() {
        SCCoreState sdkState = SignedCallAPI.getInstance().getCoreState();
        if (sdkState != null) {
            SCPubSubStore pubSubStore = sdkState.getPubSubStore();
            if (pubSubStore != null) {
                pubSubStore.getPubSubEventService().publish(SCPubSubEvent.ON_CALL_ENDED_PHASE);
            }
        }
    }
}
