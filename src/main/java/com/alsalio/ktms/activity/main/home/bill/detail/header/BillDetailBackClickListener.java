/*
 * On a click, finishes the activity held by the header fragment, closing the screen the header
 * belongs to.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.header;

import android.view.View;

class BillDetailBackClickListener implements View.OnClickListener {
    final BillDetailHeaderFragment fragment;

    BillDetailBackClickListener(BillDetailHeaderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.activity.finish();
    }
}
