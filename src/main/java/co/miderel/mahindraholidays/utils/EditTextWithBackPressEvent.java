/*
 * An AppCompatEditText that hooks onKeyPreIme, which sees keys before the input method consumes
 * them, to tell a listener about the back key.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that reports the back key pressed while the keyboard is up (it closes the keyboard),
 * so a screen can move the focus off the field.
 */
public class EditTextWithBackPressEvent extends AppCompatEditText {

    public interface BackPressedListener {
        void onBackPressed(EditTextWithBackPressEvent editText);
    }

    private BackPressedListener backPressedListener;

    public EditTextWithBackPressEvent(Context context) {
        super(context);
    }

    public EditTextWithBackPressEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithBackPressEvent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBackPressedListener(BackPressedListener listener) {
        backPressedListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only ACTION_UP is passed on, so one press fires the listener once instead of on both
        // down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && backPressedListener != null) {
            backPressedListener.onBackPressed(this);
        }
        // The event still goes to the default handling, so the keyboard closes as usual; the
        // listener only observes.
        return super.onKeyPreIme(keyCode, event);
    }
}
