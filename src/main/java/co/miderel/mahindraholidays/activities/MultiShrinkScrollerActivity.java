/*
 * Base activity that places subclass content inside a MultiShrinkScrollerCustom. onCreate sets the
 * frame layout, finds the scroller, calls configureScroller, and only then calls onCreateContent.
 * That order means a subclass can call setContentLayout, setThemeColors or setExpansionBounds from
 * onCreateContent. The header listener is wired through the scroller's header-collapsed callback.
 */
package co.miderel.mahindraholidays.activities;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import co.miderel.mahindraholidays.R;
import co.miderel.mahindraholidays.utils.MultiShrinkScrollerCustom;

/**
 * Screen whose content sits in a MultiShrinkScrollerCustom below a header that shrinks away on
 * scrolling. Subclasses fill it in onCreateContent (setContentLayout, setThemeColors, ...) and may
 * adjust the scroller in configureScroller; the header listener hears when the header is gone.
 */
public abstract class MultiShrinkScrollerActivity extends AppCompatActivity {

    public interface HeaderListener {
        void onHeaderShown();
    }

    private MultiShrinkScrollerCustom scroller;
    /**
     * May be set at any time, since the collapse callback reads it each time it fires.
     */
    private HeaderListener headerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_shrink_scroller);
        scroller = findViewById(R.id.multi_shrink_scroller);
        configureScroller(scroller);
        onCreateContent(savedInstanceState);
    }

    /**
     * Called once the scroller exists and before onCreateContent.
     */
    protected void configureScroller(MultiShrinkScrollerCustom multiShrinkScroller) {
        // A subclass that overrides this without calling super loses the header listener wiring.
        multiShrinkScroller.setOnHeaderCollapsedListener(() -> {
            // Collapses that happen before a listener is set are dropped.
            if (headerListener != null) {
                headerListener.onHeaderShown();
            }
        });
    }

    public abstract void onCreateContent(Bundle savedInstanceState);

    /**
     * Lets the content draw under the status bar, whose colour setThemeColors then sets.
     */
    protected void setupWindow() {
        // Window.setStatusBarColor only takes effect when this flag is set, so call this before
        // setThemeColors.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    protected void setThemeColors(int primaryColor, int primaryDarkColor) {
        scroller.setHeaderColor(primaryColor);
        getWindow().setStatusBarColor(primaryDarkColor);
    }

    protected void setContentLayout(int layoutResId) {
        // Removes any earlier content first, so a second call replaces the content instead of
        // stacking it.
        scroller.getContentView().removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, scroller.getContentView(), true);
    }

    /**
     * The screen opens growing out of the given rectangle (the view that was tapped, in window
     * coordinates) to the full window.
     */
    protected void setExpansionBounds(int left, int top, int width, int height) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Zero or negative sizes are ignored, which also prevents dividing by zero display
        // metrics.
        if (width <= 0 || height <= 0 || metrics.widthPixels == 0 || metrics.heightPixels == 0) {
            return;
        }
        View root = scroller;
        root.setPivotX(left + width / 2f);
        root.setPivotY(top + height / 2f);
        // Example: a 270x480 view at (0,0) on a 1080x1920 display gives scale 0.25 on both axes
        // and pivot (135, 240), which then grows to full size over 250 ms.
        root.setScaleX((float) width / metrics.widthPixels);
        root.setScaleY((float) height / metrics.heightPixels);
        root.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
    }

    protected void setHeaderListener(HeaderListener headerListener) {
        this.headerListener = headerListener;
    }
}
