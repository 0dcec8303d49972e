package com.alsalio.ktms.activity.main.home.bill;

class RefreshRunnable implements Runnable {

    final BillManagerFragment.OrderAdapter holder;

    RefreshRunnable(BillManagerFragment.OrderAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // A refresh starts again at page 1, so the end-of-data flag is reset first.
        holder.fragment.noMoreData = false;
        holder.fragment.loadBills(
                holder.fragment.billType.mStatu, 1, 1);
   }
}
