// Stands in for the CleverTap Signed Call SDK's SCPubSubEventService (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.pubsub;

import com.clevertap.android.signedcall.enums.SignallingChannel;
import com.clevertap.android.signedcall.models.CallConfig;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Delivers each published event to the listeners subscribed to it. */
public class SCPubSubEventService {

    private static SCPubSubEventService instance;
    private final Map<SCPubSubEvent, List<SCPubSubEventListener>> listeners = new EnumMap<>(SCPubSubEvent.class);

    public static synchronized SCPubSubEventService getInstance() {
        if (instance == null) {
            instance = new SCPubSubEventService();
        }
        return instance;
    }

    public synchronized void subscribe(SCPubSubEvent event, SCPubSubEventListener listener) {
        List<SCPubSubEventListener> list = listeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(event, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unsubscribe(SCPubSubEvent event, SCPubSubEventListener listener) {
        List<SCPubSubEventListener> list = listeners.get(event);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void publish(SCPubSubEvent event) {
        publish(event, null);
    }

    public void publish(SCPubSubEvent event, SignallingChannel channel, CallConfig callConfig) {
        publish(event, callConfig);
    }

    public void publish(SCPubSubEvent event, Object data) {
        List<SCPubSubEventListener> list;
        synchronized (this) {
            list = listeners.get(event);
        }
        if (list != null) {
            for (SCPubSubEventListener listener : list) {
                listener.onEvent(event, data);
            }
        }
    }
}
