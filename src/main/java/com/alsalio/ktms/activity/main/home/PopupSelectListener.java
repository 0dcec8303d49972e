/*
 * Wraps a caller's ItemSelectListener for the dropdown popup: the popup closes first, then the
 * caller, if present, receives the position and item.
 */
package com.alsalio.ktms.activity.main.home;

import android.widget.PopupWindow;

class PopupSelectListener implements ItemSelectListener {
    final ListPopupHelper outer;
    final PopupWindow popup;
    final ItemSelectListener listener;

    PopupSelectListener(ListPopupHelper outer, PopupWindow popup, ItemSelectListener listener) {
        this.outer = outer;
        this.popup = popup;
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int position, PopupItem item) {
        popup.dismiss();
        if (listener != null) {
            listener.onItemSelected(position, item);
        }
    }
}
