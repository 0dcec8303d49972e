/*
 * Cancel button of the copy-count dialog: it only dismisses the dialog, so nothing prints and
 * printCount keeps its last value.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.bottom;

import android.view.View;

import com.alsalio.ktms.widget.dialog.NumberEditDialog;

/**
 * 直接关闭
 */
class DialogDismissListener implements View.OnClickListener {

    final BillDetailBottomFragment fragment;

    final NumberEditDialog dialog;

    DialogDismissListener(BillDetailBottomFragment fragment, NumberEditDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
