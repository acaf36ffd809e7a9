/*
 * Static flags and a started-activity count shared by initialize and the lifecycle callbacks.
 */
package rum.upload;

public class ActivityState {
	static boolean newSession;
	static int activityCount;
	static boolean appLaunching;
}
