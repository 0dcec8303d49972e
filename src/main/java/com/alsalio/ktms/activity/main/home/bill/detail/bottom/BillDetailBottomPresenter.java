/*
 * Presenter for the bottom-button fragment; it only hands the fragment to BasePresenter.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.bottom;

import com.alsalio.ktms.activity.BasePresenter;

public class BillDetailBottomPresenter extends BasePresenter<BillDetailBottomFragment, Object> {

    public BillDetailBottomPresenter(BillDetailBottomFragment fragment) {
        super(fragment);
    }
}
