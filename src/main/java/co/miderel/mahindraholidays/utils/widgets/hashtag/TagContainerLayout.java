/*
 * Gives CustomTagGroup a second class name and adds no behaviour of its own. Its only constructor
 * is the one layout inflation uses.
 */
package co.miderel.mahindraholidays.utils.widgets.hashtag;

import android.content.Context;
import android.util.AttributeSet;

import co.miderel.mahindraholidays.utils.CustomTagGroup;

/**
 * The wrapping tag list of the booking summaries; the same view as the search tag groups.
 */
public class TagContainerLayout extends CustomTagGroup {

    /**
     * No Context-only constructor exists, so the view can be inflated but not built directly in
     * code.
     */
    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
