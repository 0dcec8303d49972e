/*
 * On any change, recomputes the cost total as freight plus the pickup, delivery and insurance
 * fees, stores it in totalFreight and displays it. For 100, 20, 30 and 5, both the stored and the
 * shown total are 155.0.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.Editable;

import java.math.BigDecimal;

/**
 * 合计监听器
 *
 */
class TotalTextWatcher extends BillFormSections.EmptyTextWatcher{
    final BillFormSections.CostSection owner;

    TotalTextWatcher(BillFormSections.CostSection owner){
        owner.sections.super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        BigDecimal sum = owner.parseDecimal(owner.getFreightText()).add(owner.parseDecimal(owner.getPickupCharge()))
                .add(owner.parseDecimal(owner.getDeliverCharge())).add(owner.parseDecimal(owner.getInsuranceFee()));
        owner.totalFreight = sum.doubleValue();
        owner.showTotal(sum.doubleValue());
    }
}
