/*
 * Builds the cancel confirmation dialog on the fragment's activity. The left button is wired to
 * CancelDialogCancelListener and the right to CancelConfirmClickListener. Both receive this
 * listener and reach the fragment through its fragment field.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.header;

import android.view.View;

import com.alsalio.ktms.widget.dialog.ButtonDialog;

class BillDetailCancelClickListener implements View.OnClickListener {
    final BillDetailHeaderFragment fragment;

    BillDetailCancelClickListener(BillDetailHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ButtonDialog cancelDialog = new ButtonDialog(fragment.activity);
        cancelDialog.setTitle("撤单确认");
        cancelDialog.setMessage("是否确认撤单？");
        cancelDialog.setLeftButton("否", new CancelDialogCancelListener(this));
        cancelDialog.setRightButton("是", new CancelConfirmClickListener(this));
    }
}
