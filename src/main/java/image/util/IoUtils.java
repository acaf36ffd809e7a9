/*
 * Stream helpers that close resources quietly, drain input, and copy with a progress listener. The
 * listener may stop a copy only before 75 percent of the expected size is reached.
 */
package image.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Provides I/O operations
 *
 */
public final class IoUtils {

	private static final int DEFAULT_BUFFER_SIZE = 32 * 1024; // 32 Kb
	private static final int DEFAULT_IMAGE_TOTAL_SIZE = 500 * 1024; // 500 Kb
	private static final int EOF = -1;

	public interface ProgressListener {
		/**
		 * @return <b>true</b> - if loading should be continued, <b>false</b> - if loading should be interrupted
		 */
		boolean shouldContinue(int current, int total);
	}

	public static void closeSilently(Closeable closeable) {
		try {
			if (closeable != null) closeable.close();
		} catch (Exception e) {
			// Do nothing
		}
	}

	/**
	 * The expected total comes from available(), or 500 KB when it reports nothing. The listener
	 * is asked before the first read and after each chunk. An abort returns false without
	 * flushing, and neither stream is ever closed here.
	 */
	public static boolean copyStream(InputStream is, OutputStream os, IoUtils.ProgressListener listener, int bufferSize) throws IOException {
		int current = 0;
		int available = is.available();
		if (available <= 0) {
			available = DEFAULT_IMAGE_TOTAL_SIZE;
		}
		byte[] bytes = new byte[bufferSize];
		int count = 0;
		if (shouldAbortCopy(listener, current, available)) {
			return false;
		}
		while ((count = is.read(bytes, 0, bufferSize)) != EOF) {
			os.write(bytes, 0, count);
			current += count;
			if (shouldAbortCopy(listener, current, available)) {
				return false;
			}
		}
		os.flush();
		return true;
	}

	/** Reads the stream to its end, discarding the data, and closes it */
	public static void drainStream(InputStream is) {
		byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
		try {
			while (is.read(buffer, 0, buffer.length) != EOF) {
				// discard
			}
		} catch (IOException ignored) {
		} finally {
			closeSilently(is);
		}
	}

	/**
	 * With 1000 expected bytes and a declining listener, 700 copied gives 70 and stops the copy,
	 * while 800 gives 80 and the copy carries on.
	 */
	private static boolean shouldAbortCopy(ProgressListener listener, int current, int available) {
		if (listener != null && !listener.shouldContinue(current, available)) {
			if (current * 100 / available < 75) {//至少要加载图片的75%
				return true;
			}
		}
		return false;
	}
}
