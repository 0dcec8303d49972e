/*
 * Drives the main screen's version check and in-app upgrade download. It requests version info,
 * compares the reply against the installed version and asks the activity to show a prompt. When
 * the user accepts, it enqueues the download and starts a one-second polling loop on its handler
 * while the downloader's receiver reports completion to DownloadCallback. detach unregisters that
 * receiver.
 */
package com.alsalio.ktms.activity.main;

import android.os.Handler;
import android.text.TextUtils;

import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.entity.VersionEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.alsalio.ktms.util.AppUtil;
import com.alsalio.ktms.util.http.DefaultDownloader;
import com.ralretia.AppInfo;

public class MainPresenter extends BasePresenter<MainActivity, Object>
{
    /**
     * Created before the constructor body runs; it holds this presenter, whose downloader and view
     * it reads on each poll.
     */
    Handler handler = new DownloadPollHandler(this);
    //下载
    DefaultDownloader downloader;

    public MainPresenter(MainActivity view)
    {
        super(view);
        this.downloader = new DefaultDownloader(view);
        this.downloader.setListener(new DownloadCallback(this));
        // Registered here and unregistered in detach, so every presenter must be detached to
        // release it.
        this.downloader.registerReceiver();
    }

    /**
     * 开始获取版本信息
     */
    public void requestVersionInfo()
    {
        view.showProgress("正在获取版本信息...");
        // The reply arrives in onResult under key 4097, after the progress text shown above.
        ApiRegistry.getInstance().getPrintHelper().requestVersion(this, 4097);
    }

    @Override
    public void onResult(int key, Object data)
    {
        // The loading dialog is closed for every result key, but only while the activity is not
        // finishing.
        if (!view.isFinishing()) view.dismissDialog();
        super.onResult(key, data);
        switch (key)
        {
            case 4097: //版本升级回调
                if (data instanceof VersionEntity)
                {
                    VersionEntity entity = (VersionEntity) data;
                    // needUpgrade is true only when the installed version name is older than the
                    // server's version string.
                    final boolean needUpgrade = AppUtil.isOlderVersion(AppInfo.getInstance().getVersionName(), entity.version);
                    //是否需要升级
                    if (!view.isFinishing()) view.showUpgradeDialog(
                            needUpgrade,
                            entity.urls,
                            formatContent(entity.info),
                            entity.version,
                            entity.forceUpdate);
                }
                break;
        }
    }

    /**
     * Splits on newlines and rejoins each piece with a trailing newline; split drops trailing
     * empty pieces, so "a\nb" becomes "a\nb\n" and "a\n\n" becomes "a\n". Null or empty input
     * gives "".
     */
    private String formatContent(String info)
    {
        if (TextUtils.isEmpty(info)) return "";
        String[] strs = info.split("\n");
        String tempInfo = "";
        if (strs != null && strs.length > 0)
        {
            for (String s : strs)
                tempInfo += s + "\n";
        }
        return tempInfo;
    }

    public void startDownload(String url)
    {
        downloader.enqueue(url);
        // The first poll runs one second after enqueueing so the downloader has a task to report
        // on.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void detach()
    {
        super.detach();
        if (downloader != null)
        {
            downloader.unregisterReceiver();
        }
    }
}
