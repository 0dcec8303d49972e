/*
 * Text watcher that empties the second option of a DualOptionItem whenever the watched text parses
 * as an integer above zero.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.Editable;

/**
 * 输入正数时清空第二项的监听器
 *
 */
class ClearSecondOnInputWatcher extends BillFormSections.EmptyTextWatcher {
    final DualOptionItem item;
    final BillFormSections.CostSection section;

    ClearSecondOnInputWatcher(BillFormSections.CostSection section, DualOptionItem item) {
        section.sections.super();
        this.section = section;
        this.item = item;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing writes empty text, which this check skips, so watchers paired across the two
        // edits stop after one round.
        if (s != null && s.length() > 0) {
            try {
                // Text such as 3.5, or a value past int range, throws here; the exception is
                // printed and nothing is cleared.
                int paid = Integer.parseInt(s.toString());
                if (paid > 0) {
                    item.secondOption.valueEdit.setText("");
                    item.secondOption.valueEdit.setHint(item.secondOption.valueEdit.getHint());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
