package com.alsalio.ktms.widget.recyclerview2;

import android.animation.Animator;
import android.view.View;

/**
 * Hides the outgoing view and promotes targetView to currentView, whether its fade ends or is
 * cancelled.
 */
class FadeListener implements Animator.AnimatorListener {

    final LoadStatusView statusView;

    FadeListener(LoadStatusView loadStatusView) {
        statusView = loadStatusView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        statusView.currentView.setVisibility(View.GONE);
        statusView.currentView = statusView.targetView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        statusView.currentView.setVisibility(View.GONE);
        statusView.currentView = statusView.targetView;
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
