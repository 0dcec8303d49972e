package com.alsalio.ktms.widget.recyclerview2;

import android.animation.Animator;
import android.view.View;

/**
 * Listens to both fades of a cross-fade: hides the outgoing view and promotes targetView to
 * currentView, whether a fade ends or is cancelled.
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
        promote();
    }

    private void promote() {
        // Both fades of a cross-fade share this listener: the first to finish promotes, so the
        // second must not hide the promoted view.
        if (statusView.currentView != statusView.targetView) {
            statusView.currentView.setVisibility(View.GONE);
            statusView.currentView = statusView.targetView;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        promote();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
