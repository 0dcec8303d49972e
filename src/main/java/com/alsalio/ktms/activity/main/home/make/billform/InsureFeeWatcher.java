/*
 * Recomputes the second option of a DualOptionItem as a premium from the amount in its first
 * option and a configured percentage rate, whatever text triggered the call.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.Editable;

import com.alsalio.ktms.entity.InsureConfigEntity;

/**
 * 保险费监听器
 *
 */
class InsureFeeWatcher extends BillFormSections.EmptyTextWatcher {
    final DualOptionItem item;
    final InsureConfigEntity entity;
    final BillFormSections.CostSection section;

    InsureFeeWatcher(BillFormSections.CostSection section, DualOptionItem item, InsureConfigEntity entity) {
        section.sections.super();
        this.section = section;
        this.item = item;
        this.entity = entity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        Double amount = section.sections.parseDouble(item.getTextAt(0));
        Double rate = section.sections.parseDouble(entity.INSURANCE_RATE);
        // When the rate parses to null, the premium is left untouched; a rate with no amount
        // clears it. For rate 0.3 and amount 10000, 0.3 * 10000 / 100 = 30.0 is passed to
        // verifyInsureFee.
        if (rate != null) {
            if (amount != null) {
                item.secondOption.valueEdit.setText(String.valueOf(entity
                        .verifyInsureFee(rate * amount / 100.0)));
            } else {
                item.secondOption.valueEdit.setText("");
            }
        }
    }
}
