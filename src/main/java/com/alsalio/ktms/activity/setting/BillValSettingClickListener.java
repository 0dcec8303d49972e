/*
 * Opens BillSettingActivity from MoreActivity with the flag false on each click, the counterpart
 * of the listener that passes true.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

/**
 * 运单设置点击监听（参数为false）
 */
class BillValSettingClickListener implements View.OnClickListener {

    final MoreActivity activity;

    BillValSettingClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BillSettingActivity.start(activity, false);
    }
}
