/*
 * Click handler for the home_bill_manager entry; it starts BillManagerActivity through the
 * fragment, with the fragment's host activity as the intent context.
 */
package com.alsalio.ktms.activity.main.home;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.main.home.bill.BillManagerActivity;

class BillManagerClickListener implements View.OnClickListener {
    final HomeFunctionFragment fragment;

    BillManagerClickListener(HomeFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), BillManagerActivity.class));
    }
}
