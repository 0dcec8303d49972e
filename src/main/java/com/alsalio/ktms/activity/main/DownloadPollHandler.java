/*
 * Polls download progress once a second, using the presenter's downloader, view and handler. Each
 * message with what 0 asks the downloader to refresh, then either pushes the new text and
 * percentage to the view and schedules the next poll, or ends polling.
 */
package com.alsalio.ktms.activity.main;

import android.os.Handler;
import android.os.Message;

class DownloadPollHandler extends Handler
{
    final MainPresenter presenter;

    DownloadPollHandler(MainPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        switch (msg.what)
        {
            case 0:
                try
                {
                    // A true result means the download is still running, so polling continues; the
                    // loop ends once it returns false.
                    if (presenter.downloader.updateProgress())
                    {
                        presenter.view.updateProgress(
                                presenter.downloader.progressText,
                                presenter.downloader.progress);
                        // Re-posting to the presenter's handler keeps the loop going; this
                        // instance is also the object bound to that handler field.
                        presenter.handler.sendEmptyMessageDelayed(0, 1000);
                    } else
                    {
                        // Progress -1 tells MainActivity.updateProgress to dismiss the downloading
                        // dialog instead of updating it.
                        presenter.view.updateProgress("--/--", -1);
                    }
                } catch (Exception e)
                {
                    // On any error the dialog is closed the same way and the user is told the
                    // download failed.
                    presenter.view.updateProgress("--/--", -1);
                    presenter.view.showProgressDialog("下载失败~请检查系统下载是否开启");
                }
                break;
        }
    }
}
