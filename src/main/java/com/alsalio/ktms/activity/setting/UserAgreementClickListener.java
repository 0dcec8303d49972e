/*
 * Click handler on the legal-articles screen that opens the user agreement in the shared
 * WebViewActivity, passing a fixed title and a URL read from resources.
 */
package com.alsalio.ktms.activity.setting;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.common.WebViewActivity;

/**
 * 用户协议点击监听
 */
class UserAgreementClickListener implements View.OnClickListener {

    final LawArticleActivity activity;

    UserAgreementClickListener(LawArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("title", "用户协议")
                .putExtra("url", activity.getString(R.string.freight_user_agreement)));
    }
}
