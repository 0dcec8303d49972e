/*
 * Click handler on the legal-articles screen that opens the credit-contract page in the shared
 * WebViewActivity, passing a fixed title and a URL.
 */
package com.alsalio.ktms.activity.setting;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.common.WebViewActivity;

/**
 * 快花协议点击监听
 */
class KuaihuaAgreementClickListener implements View.OnClickListener {

    final LawArticleActivity activity;

    KuaihuaAgreementClickListener(LawArticleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The URL is read from a string resource when clicked, so the address can change without
        // touching this code; only the title is fixed here.
        activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("title", "快花授信合同")
                .putExtra("url", activity.getString(R.string.kuaihua_agreement)));
    }
}
