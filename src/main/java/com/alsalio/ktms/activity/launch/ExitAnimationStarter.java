/*
 * Posted on the main looper by LaunchActivity after the configured timeout, it hands control to
 * the launch fragment's exit animation.
 */
package com.alsalio.ktms.activity.launch;

/**
 * [退出动画]
 */
class ExitAnimationStarter
        implements Runnable {
    final LaunchActivity activity;

    ExitAnimationStarter(LaunchActivity launchActivity) {
        this.activity = launchActivity;
    }

    @Override
    public void run() {
        this.activity.launchFragment.startExitAnimation();
    }

}
