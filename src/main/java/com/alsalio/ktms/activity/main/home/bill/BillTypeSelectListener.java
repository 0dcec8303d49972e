/*
 * Applies a picked bill type: it is stored on the fragment, its text is shown in typeView, and the
 * first page is reloaded.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.activity.main.home.PopupItem;
import com.alsalio.ktms.activity.main.home.ItemSelectListener;

class BillTypeSelectListener implements ItemSelectListener {

    final BillTypePopupListener owner;

    BillTypeSelectListener(BillTypePopupListener owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, PopupItem item) {
        // The item must be a BillType. PageLoadRunnable and RefreshRunnable read billType.mStatu
        // from this same field.
        owner.fragment.billType = (BillType) item;
        owner.fragment.typeView.setText(owner.fragment.billType.getItemTxt());
        owner.fragment.reloadFirstPage();
    }
}
