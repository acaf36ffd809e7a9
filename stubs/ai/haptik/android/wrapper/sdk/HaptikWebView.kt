// Stands in for the Haptik wrapper SDK's HaptikWebView (the SDK is not served by any registry): a chat web view
// with a loading indicator on top.
package ai.haptik.android.wrapper.sdk

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.RelativeLayout

class HaptikWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    val webView: WebView = WebView(context)
    val loader: View = ProgressBar(context)

    init {
        addView(webView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(loader, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            addRule(CENTER_IN_PARENT)
        })
    }
}
