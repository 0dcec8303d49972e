/*
 * Loads the given page for whichever bill type is current when the runnable runs, passing 2 as the
 * last argument to loadBills.
 */
package com.alsalio.ktms.activity.main.home.bill;

class PageLoadRunnable implements Runnable {

    final BillManagerFragment.OrderAdapter adapter;
    final int page ;

    PageLoadRunnable(BillManagerFragment.OrderAdapter adapter, int page) {
        this.adapter = adapter;
        this.page = page;
    }

    @Override
    public void run() {
        adapter.fragment.loadBills(adapter.fragment.billType.mStatu, page, 2);
    }
}
