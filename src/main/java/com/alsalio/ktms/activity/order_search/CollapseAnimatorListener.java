/*
 * Listens to the animation that collapses the search overlay. When it starts, focus moves off the
 * search box and the keyboard is hidden; when it ends, the overlay is removed from layout.
 */
package com.alsalio.ktms.activity.order_search;

import android.animation.Animator;
import android.view.View;

import com.alsalio.ktms.R;

class CollapseAnimatorListener implements Animator.AnimatorListener {
    final OrderSearchActivity activity;

    CollapseAnimatorListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.findViewById(R.id.actionbar_left_btn).requestFocus();
        activity.searchEditText.clearFocus();
        activity.hideKeyboard();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the hidden overlay takes up no layout space.
        activity.overlayView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
