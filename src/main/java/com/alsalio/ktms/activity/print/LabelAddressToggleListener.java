package com.alsalio.ktms.activity.print;

import android.view.View;

import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.net.ApiRegistry;

/**
 * Toggles the fragment's label address on click.
 */
class LabelAddressToggleListener implements View.OnClickListener {
    final PrintSettingFragment.DeviceAdapter holder;
    final BluePrintLineEntity line;

    LabelAddressToggleListener(PrintSettingFragment.DeviceAdapter holder, BluePrintLineEntity line) {
        this.holder = holder;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        // Tapping the selected address clears it and tapping another selects it; the result,
        // possibly null, is saved under type 2 before holder.notifyDataSetChanged() runs.
        if (line.bdAddress.equals(holder.fragment.selectedLabelAddress)){
            holder.fragment.selectedLabelAddress = null;
        } else {
            holder.fragment.selectedLabelAddress = line.bdAddress;
        }
        ApiRegistry.getInstance().getPrintHelper().storeAddress(2, holder.fragment.selectedLabelAddress);
        holder.notifyDataSetChanged();
    }
}
