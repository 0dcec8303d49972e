/*
 * Shows the login screen. If the launching intent carries the relogin flag, it first toasts a
 * notice that the user was logged out, then adds a LoginFragment whose arguments carry the header
 * title.
 */
package com.alsalio.ktms.activity.login;

import android.content.Intent;
import android.os.Bundle;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.config.ConfigLoader;

/**
 * [未登录的activity]
 */
public class LoginActivity extends KBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 重新登陆时候显示的信息
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra defaults to false, so a normal start shows no notice.
            boolean relogin = intent.getBooleanExtra(ConfigLoader.reloginAction, false);
            if (relogin) {
                showToastOnUiThread("你已经被下线,请重新登录!");
            }
        }

        LoginFragment loginFragment = new LoginFragment();
        Bundle data = new Bundle();
        data.putString("title", "登录");

        loginFragment.setArguments(data);
        addFragment(R.id.content, loginFragment, "login_fragment_tag", false, null);
    }

}
