/*
 * Runs the login flow for the form. validateInput checks both fields and reports the first empty
 * one, and requestLogin encodes the password and calls the account service with request code 1,
 * while onStart and onFinish show and hide loading around the request. A non-null result counts as
 * success and goes to onLoginSuccess, and a null result or an error for code 1 shows a message.
 * Users are stored and read back under the same preferences key.
 */
package com.alsalio.ktms.activity.login;

import android.content.Context;

import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.EncodeUtil;
import com.ralretia.util.Preferences;
import com.ralretia.util.Validators;

/**
 * Handles the login request. Results go to loginView, the LoginView passed in, rather than to the
 * base view.
 */
public class LoginPresenter extends BasePresenter<LoginFragment, UserEntity> {
    /**
     * Receives every message, loading and success callback, and is set once in the constructor.
     */
    private LoginCallbacks.LoginView loginView;

    public LoginPresenter(LoginFragment fragment, LoginCallbacks.LoginView view) {
        super(fragment);
        this.loginView = view;
    }

    /**
     * 请求登录
     */
    public void requestLogin(String username, String password) {
        // Only the encoded password is sent. The final 1 is the request code matched in
        // onResult.
        String encodedPassword = encryptPassword(password);
        ApiRegistry.getInstance().getAccountService().login(this, username, encodedPassword, 11, 1);
    }

    /**
     * 密码加密
     */
    private String encryptPassword(String password) {
        return EncodeUtil.encode(password);
    }

    /**
     * 验证账号密码
     */
    public boolean validateInput(String account, String password) {
        // The account is checked first, so when both fields are empty only the account message
        // appears.
        boolean valid = false;
        if (Validators.isEmpty(account)) {
            this.loginView.showMessage("账号不能为空！");
        } else if (Validators.isEmpty(password)) {
            this.loginView.showMessage("密码不能为空！");
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 保存用户
     */
    public void saveUser(UserEntity user, Context application) {
        // If either argument is null, saving does nothing and reports nothing.
        if (user == null || application == null) {
            return;
        }
        Preferences.getInstance(application).put("user", user);

    }

    @Override
    public void onStart(int requestCode) {
        super.onStart(requestCode);
        // onStart and onFinish bracket the request, so the loading indicator shows before it and
        // hides after it.
        this.loginView.showLoading("正在登录...");
    }

    @Override
    public void onFinish(int requestCode) {
        super.onFinish(requestCode);
        this.loginView.dismissLoading();
    }


    @Override
    public void onError(int requestCode, String errMsg, AsynEventException e) {
        super.onError(requestCode, errMsg, e);
        // requestCode 1 shows the server's message. Other codes only reach the base handler.
        switch (requestCode) {
            case 1:
                this.loginView.showMessage(errMsg);
                break;
        }
    }

    @Override
    public void onResult(int requestCode, UserEntity results) {
        super.onResult(requestCode, results);
        switch (requestCode) {
            case 1:
                // A successful call that returns no user is reported as a server error.
                if (results != null) {
                    this.loginView.showMessage("登录成功！");
                    this.loginView.onLoginSuccess(results);
                } else {
                    this.loginView.showMessage("服务器错误请稍后重试！");
                }
                break;
        }
    }

    /**
     * 加载本地用户存储的用户信息
     */
    public UserEntity loadSavedUser(Context applicationContext) {
        // Returns null when nothing is stored under the key.
        return (UserEntity) Preferences.getInstance(applicationContext).get("user", null);
    }
}
