package com.alsalio.ktms.activity.main.mine;

import android.view.View;

import com.alsalio.ktms.widget.dialog.ButtonDialog;

/**
 * Builds the logout confirmation dialog: the left button cancels and the right button logs out.
 */
class LogoutClickListener implements View.OnClickListener {

    final AccountFragment fragment;

    LogoutClickListener(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ButtonDialog dialog = new ButtonDialog(fragment.getActivity());
        dialog.setTitle("\u9000\u51fa\u786e\u8ba4");
        dialog.setMessage("\u9000\u51fa\u540e\u65e0\u6cd5\u63a5\u6536\u6d88\u606f\u901a\u77e5\uff0c\u662f\u5426\u9000\u51fa\uff1f");
        // Both button listeners hold this listener and reach the fragment through it.
        dialog.setLeftButton("\u53d6\u6d88", new LogoutCancelListener(this));
        dialog.setRightButton("\u9000\u51fa", new LogoutConfirmListener(this));
    }
}
