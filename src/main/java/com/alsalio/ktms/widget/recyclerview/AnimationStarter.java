/*
 * Posts AnimationDrawable.start() as a Runnable, so the animation starts on a later turn of the
 * message loop.
 */
package com.alsalio.ktms.widget.recyclerview;

import android.graphics.drawable.AnimationDrawable;

class AnimationStarter implements Runnable {

    final AnimationDrawable animationDrawable;

    AnimationStarter(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    @Override
    public void run() {
        animationDrawable.start();
    }
}
