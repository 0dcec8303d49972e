/*
 * Handles the login button: it copies both fields into the fragment, stops if the presenter
 * rejects them, saves a user holding only the typed username and then sends the login request.
 */
package com.alsalio.ktms.activity.login;

import android.view.View;

import com.alsalio.ktms.entity.account.UserEntity;

/**
 * [登陆按钮监听事件]
 */
class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.account = this.fragment.accountEt.getText().toString();
        this.fragment.password = this.fragment.passwordEt.getText().toString();

        LoginPresenter presenter = this.fragment.getPresenter();
        if (!presenter.validateInput(this.fragment.account, this.fragment.password)) {
            return;
        }

        // 保存用户名
        UserEntity user = new UserEntity();
        user.username = this.fragment.account;

        presenter.saveUser(user, this.fragment.activity.getApplicationContext());
        presenter.requestLogin(this.fragment.account, this.fragment.password);
    }
}
