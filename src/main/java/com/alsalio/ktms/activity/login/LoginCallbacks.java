/*
 * Declares what LoginPresenter calls back on: login success with the user, messages, and showing
 * or hiding a loading indicator.
 */
package com.alsalio.ktms.activity.login;

import com.alsalio.ktms.entity.account.UserEntity;

interface LoginCallbacks {

    public interface LoginView {

        public void onLoginSuccess(UserEntity user);

        public void showMessage(String message);

        public void showLoading(String message);

        public void dismissLoading();
    }
}
