/*
 * Keeps the login button and the show-password toggle in step with the password field. When the
 * field empties, the button is disabled and the toggle hidden; when it has text and the account
 * field does too, the button is enabled and the toggle shown.
 */
package com.alsalio.ktms.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 密碼輸入框的監聽器
 */
class PasswordTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    PasswordTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s == null || s.length() == 0) {
            this.fragment.loginBtn.setEnabled(false);
            this.fragment.passwordToggleIv.setVisibility(View.GONE);
            return;
        }
        // With an empty account, typing a password neither enables the button nor shows the
        // toggle.
        if (this.fragment.accountEt.getText().length() > 0) {
            this.fragment.loginBtn.setEnabled(true);
            this.fragment.passwordToggleIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
