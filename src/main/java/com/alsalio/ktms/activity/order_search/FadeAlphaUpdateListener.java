/*
 * Sets the overlay's alpha to the animator's current value on every frame; the cast needs a
 * float-valued animator, such as one built with ValueAnimator.ofFloat.
 */
package com.alsalio.ktms.activity.order_search;

import android.animation.ValueAnimator;

class FadeAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final OrderSearchActivity activity;

    FadeAlphaUpdateListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float value = (float) animator.getAnimatedValue();
        activity.overlayView.setAlpha(value);
    }
}
