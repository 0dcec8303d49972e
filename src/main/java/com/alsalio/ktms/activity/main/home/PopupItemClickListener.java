/*
 * Row-tap handler, one per ListPopupHelper row, reporting the holder's adapter position and the
 * item stored in the clicked view's tag.
 */
package com.alsalio.ktms.activity.main.home;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {
    final ListPopupHelper.PopupItemHolder holder;
    final ListPopupHelper outer;

    PopupItemClickListener(ListPopupHelper.PopupItemHolder holder, ListPopupHelper outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap is dropped.
        if (holder.listener != null) {
            holder.listener.onItemSelected(holder.getAdapterPosition(), (PopupItem) v.getTag());
        }
    }
}
