package com.alsalio.ktms.activity.setting.presenter;

import android.content.Context;
import android.net.Uri;

import com.alsalio.ktms.activity.setting.VersionInfoActivity;
import com.alsalio.ktms.util.AppUtil;
import com.alsalio.ktms.util.http.DefaultDownloader;
import com.ralretia.util.Validators;

/**
 * 下载回调
 */
class DownloadCallback implements DefaultDownloader.DownloadListener {

    final VersionCheckTask task;

    DownloadCallback(VersionCheckTask task) {

        this.task = task;
    }

    @Override
    public void onDownloadComplete(Uri uri) {

        if (uri != null && task.view != null && !((VersionInfoActivity) task.view).isFinishing()) {

            String path = AppUtil.getDataColumn((Context) task.view, uri, null, null);

            if (!Validators.isEmpty(path)) {

                AppUtil.installApk((Context) task.view, path);
            }
        }
    }
}
