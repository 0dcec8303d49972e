/*
 * Handles the cancel button of the upgrade prompt: a click only closes the MessageDialog it was
 * built with, so no download starts.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

import com.alsalio.ktms.widget.dialog.MessageDialog;

/**
 * 取消升级点击
 */
class CancelUpgradeClickListener implements View.OnClickListener {

    final VersionUpgradeClickListener owner;
    final MessageDialog dialog;

    CancelUpgradeClickListener(VersionUpgradeClickListener owner, MessageDialog dialog) {

        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
