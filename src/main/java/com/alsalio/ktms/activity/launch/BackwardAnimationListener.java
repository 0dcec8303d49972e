/*
 * Restarts the paired forward animation whenever a backward animation ends, so one view keeps
 * swinging back and forth until the launch fragment's looping flag is cleared.
 */
package com.alsalio.ktms.activity.launch;

import android.view.View;
import android.view.animation.Animation;

class BackwardAnimationListener implements Animation.AnimationListener {
    final LaunchFragment fragment;
    final View view;
    final Animation nextAnimation;

    BackwardAnimationListener(
            LaunchFragment fragment, View view, Animation animation) {
        this.fragment = fragment;
        this.view = view;
        this.nextAnimation = animation;
    }

    public void onAnimationEnd(Animation animation) {
        // Looping is checked at every end, so clearing it stops the cycle after the current leg
        // and queues nothing more.
        if (this.fragment.looping) {
            this.view.startAnimation(this.nextAnimation);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
