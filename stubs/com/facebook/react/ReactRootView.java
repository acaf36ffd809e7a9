// Stand-in for React Native's ReactRootView (com.facebook.react:react-android, not served by Maven Central).
// A plain host stand-in: no JavaScript engine runs here, so the view stays empty.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {

    private String moduleName;
    private Bundle initialProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * Only the name and properties are kept, and the instance manager is ignored.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        this.moduleName = moduleName;
        this.initialProperties = initialProperties;
    }

    public void unmountReactApplication() {
        this.moduleName = null;
        this.initialProperties = null;
    }
}
