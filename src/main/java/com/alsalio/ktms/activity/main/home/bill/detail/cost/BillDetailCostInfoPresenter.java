/*
 * Presenter for the cost fragment; it adds nothing to BasePresenter beyond binding to that
 * fragment.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.cost;

import com.alsalio.ktms.activity.BasePresenter;

public class BillDetailCostInfoPresenter extends BasePresenter<BillDetailCostInfoFragment, Object> {

    public BillDetailCostInfoPresenter(BillDetailCostInfoFragment fragment) {
        super(fragment);
    }
}
