/*
 * Opens OrderSearchActivity from the bill fragment's activity when the bound view is clicked, and
 * passes no extras to it.
 */
package com.alsalio.ktms.activity.main.home.bill;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.order_search.OrderSearchActivity;

class OrderSearchClickListener implements View.OnClickListener {

    final BillManagerFragment fragment;

    OrderSearchClickListener(BillManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), OrderSearchActivity.class));
    }
}
