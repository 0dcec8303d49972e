/*
 * Listens to the animation that opens the search overlay. The overlay becomes visible at full
 * transparency when it starts, and when it ends the search box gets focus and the soft keyboard.
 */
package com.alsalio.ktms.activity.order_search;

import android.animation.Animator;
import android.view.View;

/**
 * 上方SearchBar部分展开动画状态监听
 */
class ExpandAnimatorListener implements Animator.AnimatorListener {

    final OrderSearchActivity activity;

    ExpandAnimatorListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Alpha is zeroed before the view is shown, so the overlay fades in from nothing instead
        // of first appearing at its last alpha.
        activity.overlayView.setAlpha(0f);
        activity.overlayView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.searchEditText.requestFocus();
        activity.showSoftInputFromWindow(activity.searchEditText);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
