package com.alsalio.ktms.activity.setting.presenter;

import android.os.Handler;
import android.os.Message;

import com.alsalio.ktms.activity.setting.VersionInfoActivity;

class VersionProgressHandler extends Handler {

    final VersionCheckTask task;

    VersionProgressHandler(VersionCheckTask task) {

        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {

            case 0: // 更新进度信息

                try {

                    if (task.downloader.updateProgress()) {
                        ((VersionInfoActivity) task.view).updateProgress(task.downloader.progressText, task.downloader.progress);

                        task.handler.sendEmptyMessageDelayed(0, 1000);
                    } else {

                        ((VersionInfoActivity) task.view).updateProgress("--/--", -1);
                    }
                } catch (Exception e) {
                    ((VersionInfoActivity) task.view).updateProgress("--/--", -1);

                    ((VersionInfoActivity) task.view).showToastOnUiThread("下载失败~请检查系统下载是否开启");
                }
                break;
        }
    }
}
