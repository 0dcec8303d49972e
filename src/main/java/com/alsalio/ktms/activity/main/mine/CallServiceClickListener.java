/*
 * Calls the customer service line directly when tapped, if this app holds CALL_PHONE. Otherwise it
 * shows a toast asking the user to enable that permission.
 */
package com.alsalio.ktms.activity.main.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

class CallServiceClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    CallServiceClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // checkPermission against this package reports the grant state without prompting, and
        // ACTION_CALL places the call without the dialer's confirmation step.
        boolean permission = (PackageManager.PERMISSION_GRANTED == fragment.getActivity().getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, fragment.getActivity().getPackageName()));
        if (permission) {
            fragment.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4001234567")));
        } else {
            fragment.showToastIfNotBlank("<示例物流>app 拨打电话的权限被您禁用了 请打开该权限后重试");
        }
    }
}
