/*
 * Wraps a subclass's handleTouch so that any Exception it throws is swallowed and the touch is
 * reported as not consumed.
 */
package co.miderel.mahindraholidays.utils;

import android.view.MotionEvent;
import android.view.View;

public abstract class SafeTouchListener implements View.OnTouchListener {
    protected abstract boolean handleTouch(View v, MotionEvent event);

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            return handleTouch(v, event);
        } catch (Exception e) {
            return false;
        }
    }
}
