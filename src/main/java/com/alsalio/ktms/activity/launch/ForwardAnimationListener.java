/*
 * Starts the paired backward animation when a forward animation ends, and with
 * BackwardAnimationListener forms an endless back-and-forth loop on one view.
 */
package com.alsalio.ktms.activity.launch;

import android.view.View;
import android.view.animation.Animation;

class ForwardAnimationListener implements Animation.AnimationListener {
    final LaunchFragment fragment;
    final View view;
    final Animation nextAnimation;

    ForwardAnimationListener(
            LaunchFragment fragment, View view, Animation animation) {
        this.fragment = fragment;
        this.view = view;
        this.nextAnimation = animation;
    }

    public void onAnimationEnd(Animation animation) {
        // Once startExitAnimation clears looping, the view stops after this leg and the backward
        // leg is never started.
        if (this.fragment.looping) {
            this.view.startAnimation(this.nextAnimation);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}
