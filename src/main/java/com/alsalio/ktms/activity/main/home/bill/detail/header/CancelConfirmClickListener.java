/*
 * On confirm, asks the header fragment's presenter to cancel the order with the fragment's
 * operator, order id and employee id; with no presenter the click does nothing.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.header;

import android.view.View;

class CancelConfirmClickListener implements View.OnClickListener {
    final BillDetailCancelClickListener listener;

    CancelConfirmClickListener(BillDetailCancelClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        BillDetailHeaderPresenter presenter = (BillDetailHeaderPresenter) listener.fragment.getPresenter();
        if (presenter != null) {
            presenter.cancelBill(listener.fragment.operator, listener.fragment.orderId, listener.fragment.employeeId);
        }
    }
}
