/*
 * Update listener with the same body as MemberCloseAlphaListener: at animated value v the search
 * field gets alpha v and the button and title 1 - v; the fade direction comes from the attached
 * animator's value range.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.ValueAnimator;

class MemberOpenAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    final MemberActivity activity;

    MemberOpenAlphaListener(MemberActivity activity){
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (float) animation.getAnimatedValue();
        activity.searchEditText.setAlpha(v);
        activity.searchButton.setAlpha(1.0f - v);
        activity.titleView.setAlpha(1.0f - v);
    }
}
