/*
 * Builds the upgrade prompt when the version-upgrade control is clicked. It fills a MessageDialog
 * with the formatted release notes and wires its right button to UpgradeConfirmClickListener and
 * its left button to CancelUpgradeClickListener; both receive the same dialog so they can dismiss
 * it.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

import com.alsalio.ktms.widget.dialog.MessageDialog;

/**
 * 版本升级动作监听器
 */
class VersionUpgradeClickListener implements View.OnClickListener {

    final VersionInfoActivity activity;
    final String version, info, url;

    /**
     * Arguments come in the order url, info, version, which differs from the field order; callers
     * must match this order.
     */
    VersionUpgradeClickListener(VersionInfoActivity activity, String url ,String info, String version) {
        this.activity = activity;
        this.version = version;
        this.info = info;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        showUpgradeDialog(version, info, url);
    }

    private void showUpgradeDialog(String version, String info, String url) {

        MessageDialog messageDialog = new MessageDialog(activity);

        messageDialog.setTitle("立即升级");
        // Release notes go through the activity's formatContent before being placed after the
        // fixed heading text.
        messageDialog.setMessage("现在可以升级了！\n\n更新内容：\n" + activity.formatContent(info));
        messageDialog.setPrompt("");
        messageDialog.setRightButton("升级", new UpgradeConfirmClickListener(this, version, url, messageDialog));
        messageDialog.setLeftButton("取消", new CancelUpgradeClickListener(this, messageDialog));
    }
}
