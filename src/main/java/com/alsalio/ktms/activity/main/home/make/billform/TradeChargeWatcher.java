/*
 * Fills the owner's items[8] with a service charge derived from the collected amount typed into
 * the watched field. This happens only when the text is non-empty, the trade config exists, and
 * the config both collects a charge and is open; otherwise that item is cleared.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.Editable;

import com.alsalio.ktms.config.ConfigLoader;

/**
 * 代收费监听器
 *
 */
class TradeChargeWatcher extends BillFormSections.EmptyTextWatcher {
    final BillFormSections.CostSection owner;

    TradeChargeWatcher(BillFormSections.CostSection owner) {
        owner.sections.super();
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        OptionItem item = (OptionItem) owner.items[8];
        if (s != null && s.length() > 0 && ConfigLoader.tradeConfig != null
                && ConfigLoader.tradeConfig.isCollectCharge() && ConfigLoader.tradeConfig.isOpen()) {
            try {
                // 开启代收服务费
                item.valueEdit.setEnabled(false);
                // Non-integer text such as 12.5 throws here; the exception is printed and the
                // previous charge stays shown.
                int collectAmount = Integer.parseInt(s.toString());
                if (collectAmount > 0) {
                    item.valueEdit.setText(Integer.toString(ConfigLoader.tradeConfig.verifyTradeCharge(collectAmount)));
                } else {
                    item.valueEdit.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            item.valueEdit.setText("");
        }
    }
}
