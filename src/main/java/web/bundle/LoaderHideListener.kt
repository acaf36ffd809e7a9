/*
 * Hides the web view's loader once the animation it listens to ends, taking it out of layout with
 * GONE.
 */
package web.bundle

import ai.haptik.android.wrapper.sdk.HaptikWebView
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.RelativeLayout

internal class LoaderHideListener(val webView: HaptikWebView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        webView.loader.visibility = RelativeLayout.GONE
    }
}
