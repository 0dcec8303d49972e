/*
 * Receives the finished download and hands the file to the system installer. It turns the content
 * Uri into a file path and installs the APK only when the presenter's view is still alive.
 */
package com.alsalio.ktms.activity.setting.presenter;

import android.net.Uri;

import com.alsalio.ktms.util.AppUtil;
import com.alsalio.ktms.util.http.DefaultDownloader;
import com.ralretia.util.Validators;

/**
 * 下载回调
 */
class DownloadCallback implements DefaultDownloader.DownloadListener {

    final VersionPresenter presenter;

    DownloadCallback(VersionPresenter presenter) {

        this.presenter = presenter;
    }

    @Override
    public void onDownloadComplete(Uri uri) {

        // Nothing happens for a null Uri, a missing view or a view that is finishing, which avoids
        // using a closing activity as the install context.
        if (uri != null && presenter.view != null && !presenter.view.isFinishing()) {

            String path = AppUtil.getDataColumn(presenter.view, uri, null, null);

            // An empty path means the Uri could not be resolved, so the install is skipped.
            if (!Validators.isEmpty(path)) {

                AppUtil.installApk(presenter.view, path);
            }
        }
    }
}
