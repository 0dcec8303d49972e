package com.alsalio.ktms.activity.main.home.bill;

class PageLoadRunnable implements Runnable {

    final BillManagerFragment.OrderAdapter holder;
    final int page ;

    PageLoadRunnable(BillManagerFragment.OrderAdapter holder, int page) {
        this.holder = holder;
        this.page = page;
    }

    @Override
    public void run() {
        // Loads the given page for the current bill type; unlike refresh, it leaves the
        // end-of-data flag as it is.
        holder.fragment.loadBills(holder.fragment.billType.mStatu, page, 2);
    }
}
