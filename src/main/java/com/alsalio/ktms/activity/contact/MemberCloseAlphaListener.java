/*
 * Animation update listener that cross-fades the search field against the search button and title:
 * animated value v gives the field alpha v and the other two 1 - v, so 0.25 yields 0.25 and 0.75.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.ValueAnimator;

class MemberCloseAlphaListener implements ValueAnimator.AnimatorUpdateListener{

    final MemberActivity activity;

    MemberCloseAlphaListener(MemberActivity activity){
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
