/*
 * Handles the confirm tap. The password change is sent only when validateInputs passes, and
 * otherwise that method toasts the first problem.
 */
package com.alsalio.ktms.activity.setting;

import android.view.View;

class ChangePwdConfirmClickListener implements View.OnClickListener {
    final ChangePasswordActivity activity;

    ChangePwdConfirmClickListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.validateInputs()) {
            activity.changePassword();
        }
    }
}
