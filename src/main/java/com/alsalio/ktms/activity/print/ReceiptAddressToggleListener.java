package com.alsalio.ktms.activity.print;

import android.view.View;

import com.alsalio.ktms.entity.print.BluePrintLineEntity;
import com.alsalio.ktms.net.ApiRegistry;

/**
 * Toggles the fragment's receipt address on click.
 */
class ReceiptAddressToggleListener implements View.OnClickListener {
    final PrintSettingFragment.DeviceAdapter holder;
    final BluePrintLineEntity line;

    ReceiptAddressToggleListener(PrintSettingFragment.DeviceAdapter holder, BluePrintLineEntity line) {
        this.holder = holder;
        this.line = line;
    }

    @Override
    public void onClick(View v) {
        // Tapping the selected address clears it and tapping another selects it; the result,
        // possibly null, is saved under type 1 before holder.notifyDataSetChanged() runs.
        if (line.bdAddress.equals(holder.fragment.selectedReceiptAddress)){
            holder.fragment.selectedReceiptAddress = null;
        } else {
            holder.fragment.selectedReceiptAddress = line.bdAddress;
        }
        ApiRegistry.getInstance().getPrintHelper().storeAddress(1,holder.fragment.selectedReceiptAddress);
        holder.notifyDataSetChanged();
    }
}
