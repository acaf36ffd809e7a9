// Stands in for the Site24x7 RUM SDK's rum.util.SingleThreadExecutor (not served by any registry).
package rum.util;

import java.util.concurrent.ScheduledThreadPoolExecutor;

/** A scheduled executor whose worker threads are daemons, so uploads never keep the process alive. */
public class SingleThreadExecutor extends ScheduledThreadPoolExecutor {

    public SingleThreadExecutor(int corePoolSize) {
        super(corePoolSize, runnable -> {
            Thread thread = new Thread(runnable, "rum-upload");
            thread.setDaemon(true);
            return thread;
        });
    }
}
