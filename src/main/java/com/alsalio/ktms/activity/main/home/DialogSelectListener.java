/*
 * Wraps a caller's ItemSelectListener for the list dialog from ListPopupHelper.showDialog,
 * forwarding each selection and then closing the dialog.
 */
package com.alsalio.ktms.activity.main.home;

import android.app.Dialog;

class DialogSelectListener implements ItemSelectListener {
    final ListPopupHelper outer;
    final ItemSelectListener listener;
    final Dialog dialog;

    DialogSelectListener(ListPopupHelper outer, ItemSelectListener listener, Dialog dialog) {
        this.outer = outer;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, PopupItem item) {
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
        // Dismissal runs even with no caller listener, so any row tap closes the dialog.
        dialog.dismiss();
    }
}
