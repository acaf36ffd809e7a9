/*
 * Base class for app bar listeners. Subclasses implement two callbacks, and both run on every
 * offset change: the state first, the raw value second.
 */
package co.miderel.mahindraholidays.utils.recyclerviewutill;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Turns the app bar's offset into one of three states: EXPANDED at offset 0, COLLAPSED once the
 * whole scroll range is used, HALF in between. Every offset change reports the state and the raw
 * offset.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, HALF
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.HALF;
        }
        // The state is reported on every change, not only when it differs from before, so
        // subclasses must track changes themselves.
        onStateChanged(appBarLayout, state, verticalOffset);
        onValueChanged(verticalOffset);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);

    public abstract void onValueChanged(int value);
}
