/*
 * Pools detached views in one last-in-first-out stack per view type, sized once by the
 * constructor: addScrapView(v, t) pushes, and the next getScrapView(t) returns v. A type outside 0
 * to viewTypeCount − 1 throws ArrayIndexOutOfBoundsException.
 */
package co.miderel.customtwowayscroll;

import android.view.View;

import java.util.EmptyStackException;
import java.util.Stack;

public class ViewRecycler {

    private Stack<View>[] scrapViews;

    public ViewRecycler(int viewTypeCount) {
        scrapViews = new Stack[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new Stack<View>();
        }
    }

    public void addScrapView(View scrap, int type) {
        scrapViews[type].push(scrap);
    }

    // Returns null when no scrap view of this type is available.
    public View getScrapView(int type) {
        try {
            return scrapViews[type].pop();
        } catch (EmptyStackException e) {
            return null;
        }
    }
}
