package com.alsalio.ktms.widget.recyclerview;

import android.graphics.drawable.AnimationDrawable;

/**
 * Runs from a posted message, starting the footer animation after the current bind pass.
 */
class AnimationStarter implements Runnable {

    final LoadMoreAdapter adapter;
    final AnimationDrawable animationDrawable;

    AnimationStarter(LoadMoreAdapter owner, AnimationDrawable animationDrawable) {
        adapter = owner;
        this.animationDrawable = animationDrawable;
    }

    @Override
    public void run() {
        animationDrawable.start();
    }
}
