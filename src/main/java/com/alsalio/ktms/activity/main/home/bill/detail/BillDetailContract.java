/*
 * Callbacks that BillDetailPresenter uses to hand an order detail, a message or an error state to
 * its screen.
 */
package com.alsalio.ktms.activity.main.home.bill.detail;

import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;

public interface BillDetailContract {

    interface View{
        void showDetail(OrderDetailResultEntity detail) ;
        void showMessage(String msg) ;
        void showEmpty(String msg) ;
    }
}
