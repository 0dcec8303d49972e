package com.alsalio.ktms.activity.main.home.make.billform;

import com.alsalio.ktms.activity.main.home.PopupItem;
import com.alsalio.ktms.activity.main.home.ItemSelectListener;

/**
 * 收货人表单的选项选择监听器
 *
 */
class ConsigneeActionListener implements ItemSelectListener {
    final BillFormSections.ConsigneeSection owner;

    ConsigneeActionListener(BillFormSections.ConsigneeSection owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(int position, PopupItem item) {

        // Throws ClassCastException unless the item is a BaseSection.MenuOption. Only value 1
        // acts; position is unused.
        if (((BillFormSections.BaseSection.MenuOption) item).value == 1) {
            owner.showAddressRow();
        }
    }

}
