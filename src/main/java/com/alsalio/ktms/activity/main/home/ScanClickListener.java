/*
 * Starts BarcodeScanActivity from the home fragment when the action bar scan button is tapped; the
 * button is non-clickable while search is shown.
 */
package com.alsalio.ktms.activity.main.home;

import android.content.Intent;
import android.view.View;

import com.alsalio.ktms.activity.order_search.BarcodeScanActivity;

class ScanClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    ScanClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), BarcodeScanActivity.class));
    }
}
