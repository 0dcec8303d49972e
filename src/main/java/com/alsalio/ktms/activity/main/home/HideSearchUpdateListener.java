/*
 * Frame listener for exitSearchMode's 1-to-0 animation, using the same alpha mapping as the
 * fade-in. The search views follow the value, and the tips text and scan button get one minus it.
 */
package com.alsalio.ktms.activity.main.home;

import android.animation.ValueAnimator;

class HideSearchUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeFragment fragment;

    HideSearchUpdateListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // At value 0.25 the search box is at 0.25 and the scan button at 0.75.
        float alpha = (Float) animation.getAnimatedValue();
        fragment.searchContainer.setAlpha(alpha);
        fragment.actionBarBg.setAlpha(alpha);
        fragment.actionBarTips.setAlpha(1 - alpha);
        fragment.leftButton.setAlpha(alpha);
        fragment.scanButton.setAlpha(1 - alpha);
        fragment.searchEditText.setAlpha(alpha);
    }
}
