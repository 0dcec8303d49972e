/*
 * Runs the version screen's check and download. loadCurrentVersion reads the installed version
 * name, requestVersion fetches release data under tag 4097, and onResult tells the view whether
 * the installed version is older, along with the URLs, notes and latest version. startDownload
 * queues a URL and posts a progress message one second later. The downloader's receiver is
 * registered in the constructor and unregistered only in detach.
 */
package com.alsalio.ktms.activity.setting.presenter;

import android.os.Handler;

import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.activity.setting.VersionInfoActivity;
import com.alsalio.ktms.entity.VersionEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.util.AppUtil;
import com.alsalio.ktms.util.http.DefaultDownloader;
import com.ralretia.AppInfo;
import com.ralretia.bridge.pool.AsynEventException;

/**
 * 版本检查
 */
public class VersionPresenter extends BasePresenter<VersionInfoActivity, Object> {

    /**
     * Stays null until loadCurrentVersion runs, and onResult compares the fetched version against
     * it.
     */
    private String currentVersion;

    // 进度消息处理器
    Handler handler = new VersionProgressHandler(this);

    DefaultDownloader downloader;

    public VersionPresenter(VersionInfoActivity v) {
        super(v);

        downloader = new DefaultDownloader(v);
        downloader.setListener(new DownloadCallback(this));
        downloader.registerReceiver();
    }

    public void requestVersion() {

        // Shown here and dismissed in onResult or onError, whichever arrives.
        view.showProgressDialog("正在获取版本信息...");

        // 请求版本信息
        ApiRegistry.getInstance().getPrintHelper().requestVersion(this, 4097);
    }

    @Override
    public void onResult(int action, Object result) {

        // Each view call is guarded by isFinishing, so a screen that is closing is not updated.
        if (!view.isFinishing()) {
            view.dismissDialog();
        }

        super.onResult(action, result);

        switch (action) {

            // This is the tag passed in requestVersion; any other action reaches only
            // super.onResult.
            case 4097: // 应用版本信息

                if (result instanceof VersionEntity) {

                    VersionEntity entity = (VersionEntity) result;

                    boolean newVersion = AppUtil.isOlderVersion(currentVersion, entity.version);

                    if (!view.isFinishing()) {

                        view.showVersionState(newVersion, entity.urls, entity.info, entity.version);
                    }
                }
                break;
        }
    }

    @Override
    public void onError(int actionId, String message, AsynEventException exception) {
        super.onError(actionId, message, exception);

        if (!view.isFinishing()) {

            view.showToastOnUiThread(message);
            view.dismissDialog();
        }
    }

    /**
     * 加载当前版本
     */
    public void loadCurrentVersion() {

        currentVersion = AppInfo.getInstance().getVersionName();

        view.showCurrentVersion(currentVersion);
    }

    /**
     * 开始下载
     */
    public void startDownload(String url) {

        downloader.enqueue(url);

        // Sends an empty message with what 0 after 1000 ms to the VersionProgressHandler built
        // with this presenter.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void detach() {
        super.detach();

        if (downloader != null) {
            downloader.unregisterReceiver();
        }
    }
}
