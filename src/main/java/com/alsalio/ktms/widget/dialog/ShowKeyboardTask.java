package com.alsalio.ktms.widget.dialog;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    final RenameDialog dialog;
    ShowKeyboardTask(RenameDialog dialog){
        this.dialog = dialog;
    }

    /**
     * Runs on the Timer thread rather than the main thread.
     */
    @Override
    public void run() {
        this.dialog.toggleSoftInput();
    }
};
