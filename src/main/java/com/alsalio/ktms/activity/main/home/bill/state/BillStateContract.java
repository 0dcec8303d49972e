/*
 * View side of the bill-state screen: the presenter calls these to show the history list, an error
 * state or a message.
 */
package com.alsalio.ktms.activity.main.home.bill.state;

import com.alsalio.ktms.entity.bill.state.CirculateHistoryEntity;

import java.util.List;

public interface BillStateContract {
    interface View {

        void showHistory(List<CirculateHistoryEntity> histories);

        void showError(String message);

        void showMessage(String message);
    }
}
