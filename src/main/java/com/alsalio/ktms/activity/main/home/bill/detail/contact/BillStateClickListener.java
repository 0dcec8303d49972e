/*
 * Opens BillStateActivity for the current order when the detail row is tapped. orderId and
 * operator are added as extras only when set, and the fragment's activity is the intent context.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.contact;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.main.home.bill.state.BillStateActivity;
import com.ralretia.util.Validators;

class BillStateClickListener implements View.OnClickListener {

    final BillDetailContactFragment fragment;

    BillStateClickListener(BillDetailContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.activity, BillStateActivity.class);
        if (fragment.orderId != null) {
            intent.putExtra("orderId", fragment.orderId);
        }
        // A blank operator is left out entirely, so the status screen sees no operator extra.
        if (Validators.isNotBlank(fragment.operator)) {
            intent.putExtra("operator", fragment.operator);
        }
        fragment.startActivity(intent);
    }
}
