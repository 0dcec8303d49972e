/*
 * Opens print settings through PrintSettingActivity.start with the function fragment's host
 * activity when the home_print entry is tapped.
 */
package com.alsalio.ktms.activity.main.home;

import android.view.View;

import com.alsalio.ktms.activity.print.PrintSettingActivity;

class PrintClickListener implements View.OnClickListener {
    final HomeFunctionFragment fragment;

    PrintClickListener(HomeFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PrintSettingActivity.start(fragment.getActivity());
    }
}
