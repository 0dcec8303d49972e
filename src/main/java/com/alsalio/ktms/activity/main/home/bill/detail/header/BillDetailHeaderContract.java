/*
 * Callbacks through which the header presenter reports cancel progress, success and failure to the
 * fragment.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.header;

public interface BillDetailHeaderContract {
    interface Callback {
        void onCancelProgress(String message);

        void onCancelSuccess();

        void onCancelError(String message);
    }
}
