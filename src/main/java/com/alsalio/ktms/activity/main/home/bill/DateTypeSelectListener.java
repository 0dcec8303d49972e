/*
 * Applies a picked date range: it is stored as the fragment's dateType, its text is shown in
 * timeView, and the first page is reloaded.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.activity.main.home.PopupItem;
import com.alsalio.ktms.activity.main.home.ItemSelectListener;

class DateTypeSelectListener implements ItemSelectListener {

    final DateTypePopupListener owner;

    DateTypeSelectListener(DateTypePopupListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, PopupItem item) {
        // The item must be a BillDateType or the cast fails.
        owner.fragment.dateType = (BillDateType) item;
        owner.fragment.timeView.setText(owner.fragment.dateType.getItemTxt());
        owner.fragment.reloadFirstPage();
    }
}
