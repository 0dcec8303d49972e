/*
 * Dismisses the dialog it is called for when that dialog is cancelled; the cancel dialog uses it
 * for its left button.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.header;

import android.content.DialogInterface;

class CancelDialogCancelListener implements DialogInterface.OnCancelListener {
    final BillDetailCancelClickListener listener;

    CancelDialogCancelListener(BillDetailCancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
