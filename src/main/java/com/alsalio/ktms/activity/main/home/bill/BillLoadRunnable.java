/*
 * Deferred task that loads page 1 for the fragment's currently selected bill type status.
 */
package com.alsalio.ktms.activity.main.home.bill;

class BillLoadRunnable implements Runnable {

    final BillManagerFragment fragment;

    BillLoadRunnable(BillManagerFragment f) {
        fragment = f;
    }

    @Override
    public void run() {
        fragment.loadBills(fragment.billType.mStatu, 1, 0);
    }
}
