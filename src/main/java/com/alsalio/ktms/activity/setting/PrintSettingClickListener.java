/*
 * Click handler on the More screen that opens the print-settings screen, starting it from the
 * MoreActivity it holds.
 */
package com.alsalio.ktms.activity.setting;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.print.PrintSettingActivity;

/**
 * 打印设置点击监听
 */
class PrintSettingClickListener implements View.OnClickListener {

    final MoreActivity activity;

    PrintSettingClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, PrintSettingActivity.class));
    }
}
