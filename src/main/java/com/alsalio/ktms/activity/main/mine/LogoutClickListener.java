/*
 * Builds the logout confirmation dialog: a title, a warning that notifications stop after logging
 * out, a cancel button on the left, and an exit button on the right wired to
 * LogoutConfirmListener.
 */
package com.alsalio.ktms.activity.main.mine;

import android.view.View;

import com.alsalio.ktms.widget.dialog.ButtonDialog;

class LogoutClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    LogoutClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ButtonDialog dialog = new ButtonDialog(fragment.getActivity());
        dialog.setTitle("退出确认");
        dialog.setMessage("退出后无法接收消息通知，是否退出？");
        dialog.setLeftButton("取消", new LogoutCancelListener(this));
        dialog.setRightButton("退出", new LogoutConfirmListener(this));
    }
}
