/*
 * On a click, finishes the activity held by the bill state fragment.
 */
package com.alsalio.ktms.activity.main.home.bill.state;

import android.view.View;

class BillStateBackClickListener implements View.OnClickListener {
    final BillStateFragment fragment;

    BillStateBackClickListener(BillStateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
