/*
 * Records the picked first-column option on the form and shows its name. payType is stored
 * one-based, so option1 0 gives payType 1 and the label payTypeNames.get(0); option2 and option3
 * are ignored.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.widget.TextView;

/**
 * 选择监听器: 记录所选序号并显示对应名称
 *
 */
class PayTypePickListener extends com.ralretia.widget.pickerview.OptionsPickerView.OnOptionSelectListener {
    final BillFormSections form;
    final TextView label;

    PayTypePickListener(BillFormSections form, TextView label) {
        this.form = form;
        this.label = label;
    }

    @Override
    public void onOptionSelect(int option1, int option2, int option3) {
        form.payType = option1 + 1;
        if (label != null) {
            label.setText(form.payTypeNames.get(option1));
        }
    }
}
