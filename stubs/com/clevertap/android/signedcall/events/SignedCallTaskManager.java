// Stands in for the CleverTap Signed Call SDK's SignedCallTaskManager (clevertap-signedcall-sdk is not served).
package com.clevertap.android.signedcall.events;

import com.clevertap.android.signedcall.init.SignedCallAPI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background tasks one after another. */
public class SignedCallTaskManager {

    private static SignedCallTaskManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized SignedCallTaskManager getInstance() {
        if (instance == null) {
            instance = new SignedCallTaskManager();
        }
        return instance;
    }

    public void postAsyncSafely(String name, Runnable task) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (Exception e) {
                SignedCallAPI.getLogger().debug("[SignedCall]", "Task " + name + " failed", e);
            }
        });
    }
}
