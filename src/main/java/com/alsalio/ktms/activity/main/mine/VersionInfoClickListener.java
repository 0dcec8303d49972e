/*
 * Opens VersionInfoActivity when tapped, starting it through the fragment with the fragment's
 * current activity as the intent's context.
 */
package com.alsalio.ktms.activity.main.mine;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.setting.VersionInfoActivity;

class VersionInfoClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    VersionInfoClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), VersionInfoActivity.class));
    }
}
