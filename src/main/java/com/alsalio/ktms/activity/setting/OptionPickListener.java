/*
 * Picker callback for value-setting rows. It turns the 0-based pick into a 1-based option number
 * and saves it only when that number differs from the current value.
 */
package com.alsalio.ktms.activity.setting;

import android.widget.TextView;

import com.ralretia.widget.pickerview.OptionsPickerView;

import java.util.ArrayList;

class OptionPickListener extends OptionsPickerView.OnOptionSelectListener {
    final BillSettingActivity activity;
    final String currentValue;
    final TextView valueView;
    final ArrayList options;
    final int viewIndex;
    final String settingKey;
    OptionPickListener(BillSettingActivity activity, String currentValue, TextView valueView, ArrayList options, int viewIndex, String settingKey) {
        this.activity = activity;
        this.currentValue = currentValue;
        this.valueView = valueView;
        this.options = options;
        this.viewIndex = viewIndex;
        this.settingKey = settingKey;
    }

    @Override
    public void onOptionSelect(int option1, int option2, int option3) {
        // Example: picking the third item gives option1 = 2, which becomes 3. If currentValue is
        // "3", nothing happens.
        option1 += 1;
        if (!String.valueOf(option1).equals(currentValue) && valueView != null) {
            valueView.setText((CharSequence) options.get(option1 - 1));
            final String newValue = String.valueOf(option1);
            // The tag holds the new value until the save succeeds, and then ValSetting.applyState
            // copies it into the config.
            valueView.setTag(newValue);
            activity.requestUpdate(viewIndex, settingKey, newValue);
        }
    }
}
