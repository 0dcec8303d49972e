/*
 * Base for authenticated form API calls: it supplies the application context and the stored user's
 * access token, and reacts to a 401 error by clearing every page and reopening login. Subclasses
 * choose the gate URL through the constructor and parse results in processResults.
 */
package com.alsalio.ktms.network;

import android.content.Context;
import android.content.Intent;

import com.alsalio.ktms.activity.login.LoginActivity;
import com.alsalio.ktms.config.ConfigLoader;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.normandie.network.okhttp.form.FormApiModel;
import com.ralretia.AppContextHolder;
import com.ralretia.activity.ActivityStack;
import com.ralretia.activity.UmbraActivity;
import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.Preferences;

public class AuthRequestBase extends FormApiModel {

    public AuthRequestBase(IdentifiedCallback<Object> callback, String gateUrl) {
        super(callback, gateUrl);
    }

    @Override
    protected Context getContext() {
        return AppContextHolder.getInstance().getContext();
    }

    @Override
    protected String getToken() {
        // The token comes from the UserEntity saved under the "user" preference key; with no saved
        // user the result is null.
        UserEntity userEntity = (UserEntity) Preferences.getInstance(getContext()).get("user", null);
        return userEntity == null ? null : userEntity.accessToken;
    }

    @Override
    public void onError(int tag, String errorInfo, AsynEventException exception) {
        super.onError(tag, errorInfo, exception);
        // 401: token expired, close all pages and go back to login
        if (exception.getCode() == 401) {
            // The top page is taken before finishAll so there is still a page to launch login
            // from; if the stack is empty, pages are cleared but nothing starts.
            UmbraActivity curAty = ActivityStack.top();
            ActivityStack.finishAll();
            if (curAty != null) {
                Intent intent = new Intent(curAty, LoginActivity.class);
                intent.putExtra(ConfigLoader.reloginAction, true);
                curAty.startActivity(intent);
                curAty.finish();
            }
        }
    }
}
