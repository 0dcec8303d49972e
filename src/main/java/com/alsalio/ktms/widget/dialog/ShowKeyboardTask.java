package com.alsalio.ktms.widget.dialog;

import java.util.Timer;
import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final RenameDialog dialog;
    final Timer timer;
    ShowKeyboardTask(RenameDialog dialog, Timer timer){
        this.dialog = dialog;
        this.timer = timer;
    }

    /**
     * Runs on the Timer thread rather than the main thread, and then cancels the timer, whose only
     * task this is, so its thread ends.
     */
    @Override
    public void run() {
        this.dialog.toggleSoftInput();
        this.timer.cancel();
    }
};
