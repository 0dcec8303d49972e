/*
 * Presenter for the cargo-info fragment; it only hands the fragment to BasePresenter.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.cargo;

import com.alsalio.ktms.activity.BasePresenter;

public class BillDetailCargoInfoPresenter extends BasePresenter<BillDetailCargoInfoFragment, Object> {

    public BillDetailCargoInfoPresenter(BillDetailCargoInfoFragment fragment) {
        super(fragment);
    }
}
