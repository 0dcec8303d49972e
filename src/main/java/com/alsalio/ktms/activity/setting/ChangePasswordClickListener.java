/*
 * Click handler on the More screen that opens the change-password screen, starting it from the
 * MoreActivity it holds.
 */
package com.alsalio.ktms.activity.setting;

import android.content.Intent;
import android.view.View;

/**
 * 修改密码点击监听
 */
class ChangePasswordClickListener implements View.OnClickListener {

    final MoreActivity activity;

    ChangePasswordClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
    }
}
