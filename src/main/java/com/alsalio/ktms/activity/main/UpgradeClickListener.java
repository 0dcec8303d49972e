/*
 * Handles the upgrade button: it prepares the shared downloading dialog with zero progress and the
 * target version label, starts the download through the presenter, and closes the prompt.
 */
package com.alsalio.ktms.activity.main;

import android.view.View;

import com.alsalio.ktms.widget.dialog.DownloadingDialog;
import com.alsalio.ktms.widget.dialog.MessageDialog;

import java.util.Locale;

class UpgradeClickListener implements View.OnClickListener
{
    final MainActivity activity;
    final String version;
    final String url;
    final MessageDialog dialog;

    UpgradeClickListener(MainActivity activity, String version, String url, MessageDialog dialog)
    {
        this.activity = activity;
        this.version = version;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        //升级
        if (activity.upgradeDialog == null)
        {
            // Created only once per activity and reused on later taps, so earlier progress is
            // reset by the next line.
            activity.upgradeDialog = new DownloadingDialog(activity);
        }
        // Placeholder text with 0, not -1, since updateProgress treats -1 as the dismiss signal.
        activity.upgradeDialog.setProgress("--/--", 0);
        activity.upgradeDialog.setVersion(String.format(Locale.CHINA, "版本%s", version));
        MainPresenter presenter = activity.getPresenter();
        // Without a presenter the download is skipped, but the prompt is still dismissed.
        if (presenter != null)
            presenter.startDownload(url);
        // Runs last, so the prompt closes whether or not a download was started.
        dialog.dismiss();
    }
}
