/*
 * Formats messages and writes them to the Android log under the image loader's tag. All output is
 * dropped while enabled is false, and verbose output is dropped unless debug logging was switched
 * on.
 */
package image.util;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

public final class ImageLoaderLog {

	private static volatile boolean enabled = true;
	private static volatile boolean debugEnabled = false;

	public static void logVerbose(String message, Object... args) {
		if (debugEnabled) {
			log(Log.DEBUG, null, message, args);
		}
	}

	
	public static void logError(String message, Object... args) {
		log(Log.ERROR, null, message, args);
	}

	public static void logThrowable(Throwable ex) {
		log(Log.ERROR, ex, null);
	}

	
	public static void logInfo(String message, Object... args) {
		log(Log.INFO, null, message, args);
	}

	private static void log(int priority, Throwable ex, String message, Object... args) {
		if (!enabled) return;
		// Formatting runs only when arguments are given, so a message with a literal percent sign
		// and no arguments is printed unchanged.
		if (args.length > 0) message = String.format(message, args);
		if (ex != null) {
			// With no message, as from logThrowable, the exception's own message heads the stack
			// trace.
			message = String.format("%1$s\n%2$s", message == null ? ex.getMessage() : message, Log.getStackTraceString(ex));
		}
		Log.println(priority, ImageLoader.TAG, message);
	}

	public static void logWarning(String message, Object... args) {
		log(Log.WARN, null, message, args);
	}

	public static void setDebugEnabled(boolean debugEnabled) {
		ImageLoaderLog.debugEnabled = debugEnabled;
	}
}
