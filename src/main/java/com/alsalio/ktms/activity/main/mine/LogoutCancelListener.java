/*
 * Handles cancellation of the logout dialog by doing nothing, so dismissing the dialog leaves the
 * saved user and the current screen as they are.
 */
package com.alsalio.ktms.activity.main.mine;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnCancelListener {

    final LogoutClickListener parentListener;

    LogoutCancelListener(LogoutClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }
}
