/*
 * Enables the login button when the account field has text and the password field is not empty,
 * and disables it whenever the account field is cleared.
 */
package com.alsalio.ktms.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

class AccountTextWatcher implements TextWatcher {
    final LoginFragment fragment;

    AccountTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s == null || s.length() == 0) {
            this.fragment.loginBtn.setEnabled(false);
            return;
        }

        // A non-empty account with an empty password leaves the button in whatever state it was
        // already in.
        if (this.fragment.passwordEt.getText().length() > 0) {
            this.fragment.loginBtn.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
