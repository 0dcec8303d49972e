/*
 * Handles taps on the code button: it shows a progress dialog, then asks the activity to request
 * an SMS code.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

class ChangePwdCodeClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePwdCodeClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showProgress("获取验证码中...");
        activity.requestAuthCode();
    }
}
