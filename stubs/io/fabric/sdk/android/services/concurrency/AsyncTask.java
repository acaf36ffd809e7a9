// Stand-in for the Fabric SDK's AsyncTask (io.fabric.sdk.android, not served by Maven Central).
// execute(Runnable) runs the work on one background thread, one job after another.
package io.fabric.sdk.android.services.concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class AsyncTask {

    private static final Executor SERIAL_EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        // Fabric's executor also runs jobs serially, but on pool threads; here, one thread.
        SERIAL_EXECUTOR.execute(runnable);
    }
}
