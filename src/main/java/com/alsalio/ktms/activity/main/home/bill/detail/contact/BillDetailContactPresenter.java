/*
 * Presenter for the contact-info fragment; it only hands the fragment to BasePresenter.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.contact;

import com.alsalio.ktms.activity.BasePresenter;

public class BillDetailContactPresenter extends BasePresenter<BillDetailContactFragment, Object> {

    public BillDetailContactPresenter(BillDetailContactFragment fragment) {
        super(fragment);
    }
}
