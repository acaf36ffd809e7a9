/*
 * Buffers monitoring data on a background handler thread and uploads it on a schedule. Posted
 * messages add transactions, screens, HTTP calls or events to pending collections. UploadTask runs
 * on a separate executor: it copies the pending items, removes them and sends one payload. The
 * server's reply can delay or stop later uploads through uploadSuspendedUntil.
 */
package rum.upload;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rum.util.NetworkUtils;
import rum.util.Preconditions;
import rum.util.SingleThreadExecutor;

final class UploadHandler extends Handler {

	static final int MSG_ADD_TRANSACTION = 1;
	static final int MSG_PING = 2;
	static final int MSG_ADD_SCREEN = 3;
	static final int MSG_ADD_HTTP_CALL = 4;
	static final int MSG_ADD_EVENT = 5;

	private static final String TAG = UploadHandler.class.getSimpleName();

	private final Context context;
	private final String appKey;
	private final String serverUrl;

	private final ConcurrentLinkedQueue<Transaction> pendingTransactions = new ConcurrentLinkedQueue<>();
	private final SingleThreadExecutor uploadExecutor = new SingleThreadExecutor(1);

	private final ConcurrentLinkedQueue<JSONObject> pendingHttpCalls = new ConcurrentLinkedQueue<>();
	/**
	 * Plain lists, locked on themselves when they are added to, copied or trimmed.
	 */
	private final List<JSONObject> pendingScreens = new ArrayList<>();
	private final List<JSONObject> pendingEvents = new ArrayList<>();

	/**
	 * An elapsedRealtime deadline in milliseconds; runs before it discard their data, and
	 * Long.MAX_VALUE stops uploads for the rest of the process.
	 */
	private volatile long uploadSuspendedUntil;

	UploadHandler(
			Context context,
			String key,
			long uploadIntervalSec,
			String serverUrl
	) {
		// The looper must exist before super runs, so a static helper starts the HandlerThread;
		// getLooper blocks until that thread's looper is ready.
		super(createLooper());
		Preconditions.requireNonNull(context, "context");
		Preconditions.requirePositive(uploadIntervalSec, "uploadIntervalSeconds");
		this.context = context;
		appKey = key;
		this.serverUrl = serverUrl;
		uploadExecutor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
		uploadExecutor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
		// The first upload runs at once, and later runs follow with a delay of uploadIntervalSec
		// seconds.
		uploadExecutor.scheduleWithFixedDelay(new UploadTask(), 0, uploadIntervalSec, TimeUnit.SECONDS);
	}

	private static Looper createLooper() {
		HandlerThread thread = new HandlerThread(TAG, Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		return thread.getLooper();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_ADD_TRANSACTION:
				pendingTransactions.add((Transaction) msg.obj);
				break;
			case MSG_ADD_SCREEN:
				synchronized (pendingScreens) {
					pendingScreens.add((JSONObject) msg.obj);
				}
				break;
			case MSG_ADD_HTTP_CALL:
				pendingHttpCalls.add((JSONObject) msg.obj);
				break;
			case MSG_PING:
				// A ping starts an upload now, outside the schedule, on the same upload executor.
				uploadExecutor.execute(new UploadTask());
				break;
			case MSG_ADD_EVENT:
				synchronized (pendingEvents) {
					pendingEvents.add((JSONObject) msg.obj);
				}
				break;
			default:
				// An unknown message code throws on the handler thread.
				throw new RuntimeException("Unhandled message.");
		}
	}

	private final class UploadTask implements Runnable {

		@Override
		public void run() {
			Log.d(TAG, "Upload Task: Running.");
			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			List<Transaction> transactions;
			List<JSONObject> screens;
			List<JSONObject> httpCalls;
			List<JSONObject> events;

			// With nothing pending, no copy is made and no request is sent.
			if (pendingTransactions.isEmpty() && pendingScreens.isEmpty() && pendingHttpCalls.isEmpty() && pendingEvents.isEmpty()) {
				Log.d(TAG, "Upload Task: Skipped. No completed transactions or screens or http calls.");
				return;
			}
			transactions = new ArrayList<>(pendingTransactions);
			synchronized (pendingScreens) {
				screens = new ArrayList<>(pendingScreens);
			}
			httpCalls = new ArrayList<>(pendingHttpCalls);
			synchronized (pendingEvents) {
				events= new ArrayList<>(pendingEvents);
			}

			// Returning before removal keeps the copied data pending, so the next run retries it.
			if (!NetworkUtils.hasActiveNetwork(context)) {
				Log.i(TAG, "Upload Task: Skipped. No active network.");
				return;
			}

			// The collected data is dropped whether or not the upload succeeds.
			pendingTransactions.removeAll(transactions);
			// Only the first screens.size() entries are removed, which are the ones copied above,
			// since new screens are appended at the end under this lock.
			synchronized (pendingScreens) {
				pendingScreens.subList(0, screens.size()).clear();
			}
			pendingHttpCalls.clear();
			synchronized (pendingEvents) {
				pendingEvents.subList(0, events.size()).clear();
			}

			// Suspension is checked after removal, so data gathered during a server block is
			// discarded rather than kept.
			if (SystemClock.elapsedRealtime() < uploadSuspendedUntil) {
				Log.i(TAG, "Upload Task: Skipped. Upload suspended by server. Data discarded.");
				return;
			}

			// Failures in building, uploading or parsing are only logged; the copied data is
			// already removed and is not requeued.
			try {

				JSONObject submission = RumPayload.buildPayload(context,appKey, transactions, screens,httpCalls,events);
				byte[] response = RumPayload.uploadData(submission.toString(),serverUrl);
				try {
					JSONObject responseJson = new JSONObject(new String(response));
					// A suspended state blocks uploads for good; otherwise the offset sets a wait,
					// so 30000 pushes the next accepted upload at least 30 seconds out.
					boolean isSuspended = RumPayload.getState(responseJson);
					long blockPeriod = RumPayload.getOffset(responseJson);
					if (isSuspended) {
						uploadSuspendedUntil = Long.MAX_VALUE;
					} else {
						uploadSuspendedUntil = SystemClock.elapsedRealtime() + blockPeriod;
					}
				} catch (JSONException e) {
					Log.e(TAG, "Upload Task: Error parsing JSON response.", e);
				}
			} catch (JSONException e) {
				Log.e(TAG, "Upload Task: Error constructing JSON data.", e);
			} catch (IOException e) {
				Log.i(TAG, "Upload Task: Error uploading data.", e);
			}
			Log.d(TAG, "Upload Task: Run completed.");
		}
	}

}
