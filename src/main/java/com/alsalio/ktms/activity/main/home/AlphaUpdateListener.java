/*
 * Drives the search fade-in: each frame sets the search views to the animated value and the tips
 * text and scan button to one minus it, cross-fading the two action bar states.
 */
package com.alsalio.ktms.activity.main.home;

import android.animation.ValueAnimator;

class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeFragment fragment;

    AlphaUpdateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        fragment.searchContainer.setAlpha(alpha);
        fragment.actionBarBg.setAlpha(alpha);
        fragment.actionBarTips.setAlpha(1 - alpha);
        fragment.leftButton.setAlpha(alpha);
        fragment.scanButton.setAlpha(1 - alpha);
        fragment.searchEditText.setAlpha(alpha);
    }
}
