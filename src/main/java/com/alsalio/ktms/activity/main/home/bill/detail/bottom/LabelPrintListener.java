/*
 * Handles the label button. When count is above 1 it opens the copy-count dialog with that count.
 * Otherwise it prints labels at once with the current printCount.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.bottom;

import android.view.View;

/**
 * 标签操作
 */
class LabelPrintListener implements View.OnClickListener {

    final BillDetailBottomFragment fragment;

    LabelPrintListener(BillDetailBottomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.count > 1) {
            //选择打印次数
            fragment.showCountDialog(fragment.count);
        } else {
            fragment.printBill(2);
        }
    }
}
