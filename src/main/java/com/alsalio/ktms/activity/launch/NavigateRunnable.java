/*
 * Posted 300 ms into the exit animation, it calls navigateNext on the launch fragment when it
 * runs.
 */
package com.alsalio.ktms.activity.launch;

class NavigateRunnable implements Runnable {
    final LaunchFragment fragment;

    NavigateRunnable(LaunchFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.navigateNext();
    }

}
