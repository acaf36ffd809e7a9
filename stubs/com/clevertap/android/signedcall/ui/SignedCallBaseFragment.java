// Stands in for the CleverTap Signed Call SDK's SignedCallBaseFragment (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.clevertap.android.signedcall.SCCoreState;
import com.clevertap.android.signedcall.SignedCallSessionConfig;
import com.clevertap.android.signedcall.init.SignedCallAPI;
import com.clevertap.android.signedcall.models.CallConfig;
import com.clevertap.android.signedcall.pubsub.SCPubSubEventService;
import com.clevertap.android.signedcall.pubsub.SCPubSubState;
import com.clevertap.android.signedcall.services.IncomingCallNotificationHandler;
import com.clevertap.android.signedcall.utils.ActionCacheManager;
import com.clevertap.android.signedcall.utils.DataStore;

/** What the three call screens share: their layout, the call they show and the SDK parts they talk to. */
public abstract class SignedCallBaseFragment extends Fragment {

    Context context;
    Context appContext;
    Activity activity;
    DataStore dataStore;
    CallConfig callConfig;
    SignedCallSessionConfig config;
    SCCoreState coreState;
    SCPubSubEventService pubSubEventService;
    ActionCacheManager actionCacheManager;
    IncomingCallNotificationHandler callNotificationHandler;
    String callDirection;
    private String fragmentTag;

    abstract int getFragmentView();

    abstract void initViews();

    abstract void setBranding();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getFragmentView(), container, false);
    }

    void setup(SignedCallBaseFragment fragment) {
        context = fragment.getContext();
        appContext = context.getApplicationContext();
        activity = fragment.getActivity();
        dataStore = DataStore.getInstance();
        Bundle arguments = fragment.getArguments();
        CallConfig argumentConfig = arguments == null ? null : arguments.getParcelable("callConfig");
        callConfig = argumentConfig != null ? argumentConfig : SCPubSubState.callConfig;
        callDirection = callConfig == null ? null : callConfig.getCallDirection();
        config = SCPubSubState.sessionConfig;
        coreState = SignedCallAPI.getInstance().getCoreState();
        pubSubEventService = coreState == null || coreState.getPubSubStore() == null ? null
                : coreState.getPubSubStore().getPubSubEventService();
        actionCacheManager = ActionCacheManager.getInstance();
        callNotificationHandler = IncomingCallNotificationHandler.getInstance(context);
    }

    void setFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
    }

    /** The other party's picture: the caller's on the incoming screen, the receiver's when this side called. */
    String getUserImage(String screen, boolean isInitiator) {
        if (callConfig == null || callConfig.getCustomMetaData() == null) {
            return null;
        }
        CallConfig.CustomMetaData metaData = callConfig.getCustomMetaData();
        boolean showReceiver = "outgoing".equals(screen) || ("ongoing".equals(screen) && isInitiator);
        return showReceiver ? metaData.getReceiverImage() : metaData.getInitiatorImage();
    }

    void updateViewFragment(String screen, CallConfig callConfig) {
        if (activity instanceof SignedCallActivity) {
            ((SignedCallActivity) activity).showScreen(screen, callConfig);
        }
    }

    void executeCallEndedPhase() {
        if (coreState != null && coreState.getCoreHandlers() != null
                && coreState.getCoreHandlers().getVoIPCallLifecycleHandler() != null) {
            coreState.getCoreHandlers().getVoIPCallLifecycleHandler().onCallEndedPhase();
        }
    }

    /** Ends the call screen shown under the given tag. */
    void closeScreen(String tag) {
        if (callNotificationHandler != null) {
            callNotificationHandler.removeNotification(tag);
        }
        executeCallEndedPhase();
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }
}
