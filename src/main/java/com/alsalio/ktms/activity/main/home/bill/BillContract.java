/*
 * Declares the view callbacks a bill loader reports to: order rows with totals and a start index,
 * or a text message.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.entity.bill.TmsOrderIndexEntity;
import com.alsalio.ktms.entity.order.OrderStatisticsEntity;

import java.util.List;

public interface BillContract {

    interface View {
        void showBills(List<TmsOrderIndexEntity> billList, OrderStatisticsEntity statisticsEntity, int startIndex);
        void showMessage(String message);
    }

}
