/*
 * Passes the numeric value of a chosen popup entry to the cost section's toggleOption. The entry
 * must be a BaseSection.MenuOption or the cast throws ClassCastException, and position is ignored.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import com.alsalio.ktms.activity.main.home.PopupItem;
import com.alsalio.ktms.activity.main.home.ItemSelectListener;

/**
 * 费用单的操作
 */
class CostActionListener implements ItemSelectListener {

    final BillFormSections.CostSection owner;

    CostActionListener(BillFormSections.CostSection owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, PopupItem item) {
        owner.toggleOption(((BillFormSections.BaseSection.MenuOption) item).value);
    }
}
