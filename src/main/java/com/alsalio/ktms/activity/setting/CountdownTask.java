/*
 * Timer task for the code-button countdown, starting at 120 seconds. Each run posts a
 * CountdownRunnable to the UI thread, because the timer thread must not touch views.
 */
package com.alsalio.ktms.activity.setting;

import java.util.Timer;
import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final ChangePasswordActivity activity;
    final Timer timer;
    int remainingSeconds = 120;

    CountdownTask(ChangePasswordActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new CountdownRunnable(this));
    }
}
