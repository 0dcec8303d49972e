/*
 * Handles the confirm button of the copy-count dialog. It stores the entered value in the
 * fragment's printCount. Only when that value is above zero does it close the dialog and print
 * labels; zero or less keeps the dialog open.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.bottom;

import android.view.View;

import com.alsalio.ktms.widget.dialog.NumberEditDialog;

/**
 * 更新次数
 */
class CountConfirmListener implements View.OnClickListener {

    final BillDetailBottomFragment fragment;

    final NumberEditDialog dialog;

    CountConfirmListener(BillDetailBottomFragment fragment, NumberEditDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Written before the check, so a rejected value still stays in printCount.
        fragment.printCount = dialog.getValue();
        if (fragment.printCount > 0) {
            dialog.dismiss();
            fragment.printBill(2);
        }
    }

}
