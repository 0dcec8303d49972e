/*
 * Opens BillSettingActivity from MoreActivity with the flag true on each click; the listener next
 * to it passes false.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

/**
 * 运单设置点击监听（参数为true）
 */
class BillFieldSettingClickListener implements View.OnClickListener {

    final MoreActivity activity;

    BillFieldSettingClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BillSettingActivity.start(activity, true);
    }
}
