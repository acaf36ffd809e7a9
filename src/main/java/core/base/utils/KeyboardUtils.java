/*
 * Hides the soft keyboard for the window that holds the given view. It does nothing when the
 * context, the view or the input manager is missing.
 */
package core.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // The flags value 0 asks for the keyboard to be hidden whatever way it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
