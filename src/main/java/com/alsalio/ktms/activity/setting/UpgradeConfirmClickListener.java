/*
 * Handles the confirm button of the upgrade prompt. It prepares the activity's downloading dialog
 * with the chosen version, asks the activity's VersionPresenter to start downloading from the
 * given URL, then closes the prompt.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

import com.alsalio.ktms.activity.setting.presenter.VersionPresenter;
import com.alsalio.ktms.widget.dialog.DownloadingDialog;
import com.alsalio.ktms.widget.dialog.MessageDialog;

import java.util.Locale;

/**
 * 升级确认点击
 */
class UpgradeConfirmClickListener implements View.OnClickListener {

    final VersionUpgradeClickListener owner;

    final String version, url;

    final MessageDialog dialog;

    UpgradeConfirmClickListener(VersionUpgradeClickListener owner, String version, String url, MessageDialog dialog) {
        this.owner = owner;
        this.version = version;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The downloading dialog is kept on the activity and built only once, so later clicks
        // reuse the same dialog.
        if (owner.activity.upgradeDialog == null) {

            owner.activity.upgradeDialog = new DownloadingDialog(owner.activity);
        }

        // Progress is reset to the placeholder text and 0 so a reused dialog does not show figures
        // from an earlier download.
        owner.activity.upgradeDialog.setProgress("--/--", 0);
        owner.activity.upgradeDialog.setVersion(String.format(Locale.CHINA, "版本%s", version));

        VersionPresenter presenter = owner.activity.getPresenter();

        // With no presenter no download starts, but the prompt below is still dismissed.
        if (presenter != null) {

            presenter.startDownload(url);
        }

        dialog.dismiss();
    }
}
