// Stands in for the Zoho ZAnalytics SDK's JpFab (the SDK is not served by any registry).
package com.zoho.zanalytics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The round action button of the shake-for-feedback screen. */
public class JpFab extends ImageView {

    public JpFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
