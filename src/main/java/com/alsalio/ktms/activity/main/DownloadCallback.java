/*
 * Receives the finished download's file Uri and, if the main screen is still alive, resolves it to
 * a file path and starts installing the package.
 */
package com.alsalio.ktms.activity.main;

import android.net.Uri;

import com.alsalio.ktms.util.AppUtil;
import com.alsalio.ktms.util.http.DefaultDownloader;
import com.ralretia.util.Validators;

class DownloadCallback implements DefaultDownloader.DownloadListener
{
    final MainPresenter presenter;

    DownloadCallback(MainPresenter presenter)
    {
        this.presenter = presenter;
    }

    @Override
    public void onDownloadComplete(Uri fileUri)
    {
        // Skips silently when the Uri is null or the activity is gone or finishing, since both
        // later calls need a live activity as context.
        if (fileUri != null && presenter.view != null && !presenter.view.isFinishing())
        {
            String path = AppUtil.getDataColumn(presenter.view, fileUri, null, null);
            // An empty resolved path means no file to install, so nothing happens.
            if (!Validators.isEmpty(path))
                AppUtil.installApk(presenter.view, path);
        }
    }
}
