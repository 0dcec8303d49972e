package com.alsalio.ktms.activity.setting;

import android.view.View;

/**
 * 运单设置点击监听（参数为false）
 */
class DisableBillSettingClickListener implements View.OnClickListener {

    final MoreActivity activity;

    DisableBillSettingClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BillSettingActivity.start8(activity, false);
    }
}
