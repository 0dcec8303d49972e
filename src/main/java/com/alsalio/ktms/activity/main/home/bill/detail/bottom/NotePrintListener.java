/*
 * Handles the note button by printing the order note (type 1) at once, with no copy-count dialog.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.bottom;

import android.view.View;

/**
 * 运单操作
 */
class NotePrintListener implements View.OnClickListener {

    final BillDetailBottomFragment fragment;

    NotePrintListener(BillDetailBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.printBill(1);
    }
}
