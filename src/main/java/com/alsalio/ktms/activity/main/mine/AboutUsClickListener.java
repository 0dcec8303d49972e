/*
 * Opens the about-us page in WebViewActivity when tapped. It passes a page title and a URL taken
 * from a string resource as the extras title and url.
 */
package com.alsalio.ktms.activity.main.mine;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.common.WebViewActivity;

class AboutUsClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    AboutUsClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), WebViewActivity.class).putExtra("title", "关于我们").putExtra("url", fragment.getString(R.string.about_us_url)));
    }
}
