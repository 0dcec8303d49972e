/*
 * Cross-fades the contact header on each animation frame: the search field gets the animated
 * alpha, and the search button and title get its complement.
 */
package com.alsalio.ktms.activity.contact;

import android.animation.ValueAnimator;

class ContactActivityAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final ContactActivity activity;

    ContactActivityAlphaUpdater(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (float) animation.getAnimatedValue();
        activity.searchEdit.setAlpha(alpha);
        // The complement keeps the pair opposite, so an alpha of 0.3 shows the button and title at
        // 0.7.
        activity.searchButton.setAlpha(1 - alpha);
        activity.titleView.setAlpha(1 - alpha);
    }
}
