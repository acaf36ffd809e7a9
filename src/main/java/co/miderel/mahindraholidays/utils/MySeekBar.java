/*
 * SeekBar that keeps its own reference to the last drawable passed to setThumb and returns it from
 * getSeekBarThumb, logging each call.
 */
package co.miderel.mahindraholidays.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class MySeekBar extends SeekBar {


    /**
     * AbsSeekBar's constructor calls the overridden setThumb, so a thumb set in the layout is
     * stored here. Because this field has no initializer, that value is not reset afterwards.
     */
    Drawable thumb;
    /**
     * Log lines from this class appear under VolleyErrorListener's simple name.
     */
    private final String logTag = VolleyErrorListener.class.getSimpleName();

    public MySeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Logger.logVerbose(logTag, "MySeekBar");
    }

    public Drawable getSeekBarThumb() {
        Logger.logVerbose(logTag, "getSeekBarThumb");
        return thumb;
    }

    @Override
    public void setThumb(Drawable thumb) {
        Logger.logVerbose(logTag, "setThumb");
        super.setThumb(thumb);
        this.thumb = thumb;
    }
}
