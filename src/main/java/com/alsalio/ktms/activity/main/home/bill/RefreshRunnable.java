/*
 * Restarts the list: it clears the fragment's noMoreData flag, then loads page 1 for the current
 * bill type with 1 as the last argument to loadBills.
 */
package com.alsalio.ktms.activity.main.home.bill;

class RefreshRunnable implements Runnable {

    final BillManagerFragment.OrderAdapter adapter;

    RefreshRunnable(BillManagerFragment.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.fragment.noMoreData = false;
        adapter.fragment.loadBills(
                adapter.fragment.billType.mStatu, 1, 1);
   }
}
