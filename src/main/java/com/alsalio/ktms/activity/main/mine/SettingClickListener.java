/*
 * Opens the settings screen, MoreActivity, from the host activity when tapped.
 */
package com.alsalio.ktms.activity.main.mine;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alsalio.ktms.activity.setting.MoreActivity;

class SettingClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    SettingClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = fragment.getActivity();
        // Skips the launch when the fragment has no activity or its activity is already finishing.
        if (activity != null && !activity.isFinishing()){
            Intent intent = new Intent(activity, MoreActivity.class);
            activity.startActivity(intent);
        }
    }
}
