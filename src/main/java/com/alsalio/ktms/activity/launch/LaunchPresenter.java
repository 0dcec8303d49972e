/*
 * Decides at launch whether the stored user is still logged in. checkLogin reads the saved user
 * from preferences and either reports "not logged in" at once or sends the stored access token to
 * the account service under request code 1. The result or error for that request then sets the
 * fragment's logged-in flag.
 */
package com.alsalio.ktms.activity.launch;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.Preferences;
import com.ralretia.util.Validators;

/**
 * [启动检测登录状态]
 */
public class LaunchPresenter extends BasePresenter<LaunchFragment, Boolean> {

    public LaunchPresenter(LaunchFragment fragment) {
        super(fragment);
    }

    public void checkLogin() {
        UserEntity savedUser = (UserEntity) Preferences.getInstance(KTMSApplication.instance).get("user", null);
        // A missing user or a blank token skips the network call entirely.
        if (savedUser == null || !Validators.isNotBlank(savedUser.accessToken)) {
            view.setLoggedIn(false);
        } else {
            requestLogin(savedUser.accessToken);
        }
    }

    public void requestLogin(String token) {
        ApiRegistry.getInstance().getAccountService().fetchAccessToken(this, token, 1);
    }

    @Override
    public void onError(int requestCode, String errMsg, AsynEventException e) {
        super.onError(requestCode, errMsg, e);
        // Only requestCode 1 clears the flag. Other codes leave it as it was, which is false by
        // default.
        switch (requestCode) {
            case 1:
                view.setLoggedIn(false);
                break;
        }
    }

    @Override
    public void onResult(int requestCode, Boolean results) {
        super.onResult(requestCode, results);
        switch (requestCode) {
            case 1:
                // The service's Boolean answer is passed straight through as the logged-in state.
                view.setLoggedIn(results.booleanValue());
                break;
        }
    }


}
