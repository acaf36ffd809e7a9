// Stand-in for the Haptik SDK's chat web view (ai.haptik.android wrapper sdk, not served by Maven Central).
// A web view with a loading spinner laid over it.
package ai.haptik.android.wrapper.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class HaptikWebView extends RelativeLayout {

    private final WebView webView;
    private final ProgressBar loader;

    public HaptikWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loader = new ProgressBar(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(loader, params);
    }

    public View getLoader() {
        return loader;
    }
}
