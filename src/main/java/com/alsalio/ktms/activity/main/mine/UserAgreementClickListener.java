/*
 * Opens the user agreement in WebViewActivity when tapped. It passes a title and a URL from a
 * string resource under the extras title and url, the same keys AboutUsClickListener uses.
 */
package com.alsalio.ktms.activity.main.mine;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.common.WebViewActivity;

class UserAgreementClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    UserAgreementClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", fragment.getString(R.string.freight_user_agreement)));
    }
}
