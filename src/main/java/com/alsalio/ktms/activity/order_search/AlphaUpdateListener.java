/*
 * Copies each frame's animated value into the overlay view's alpha, so that an animator drives the
 * fade of the overlay on the search screen.
 */
package com.alsalio.ktms.activity.order_search;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderSearchActivity activity;

    AlphaUpdateListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        activity.overlayView.setAlpha(value);
    }
}
