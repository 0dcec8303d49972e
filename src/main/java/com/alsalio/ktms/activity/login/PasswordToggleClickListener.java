/*
 * Forwards taps on the show-password icon to the fragment, which switches between masked and plain
 * password text and swaps the icon.
 */
package com.alsalio.ktms.activity.login;

import android.view.View;

/**
 * [密码按钮开关监听]
 */
class PasswordToggleClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    PasswordToggleClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.togglePasswordVisibility();
    }
}
