/*
 * Animation callback that hides the payment fragment's pull-to-refresh view once an animation
 * ends. Start and repeat events do nothing, and the view is reached through the fragment passed in
 * at construction.
 */
package co.miderel.mahindraholidays.Fragments;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {

    final AccountPaymentFragment fragment;

    HideViewAnimationListener(AccountPaymentFragment paymentFragment) {
        fragment = paymentFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.pullToRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
