/*
 * Fetches an order's circulation history and sends the answer to the BillStateContract view.
 * requestHistory tags the call with key 1, and onError and onResult act only on that key. An error
 * shows the error state plus a toast, and a non-null list is shown. A null list falls back to a
 * fixed server-error text.
 */
package com.alsalio.ktms.activity.main.home.bill.state;

import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.entity.bill.state.CirculateHistoryEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;

import java.util.List;

/**
 * 运单状态-Presenter
 */
public class BillStatePresenter extends BasePresenter<BillStateFragment, List<CirculateHistoryEntity>> {
    private BillStateContract.View stateView;

    public BillStatePresenter(BillStateFragment fragment) {
        super(fragment);
        this.stateView = fragment;
    }

    public void requestHistory(int orderId, String operator, Integer start, Integer rows) {
        // orderId is boxed; null start and rows are passed on unchanged.
        ApiRegistry.getInstance().getOrderApi().queryCirculateHistory(this, Integer.valueOf(orderId), operator, start, rows, 1);
    }

    @Override
    public void onError(int key, String error, AsynEventException cause) {
        super.onError(key, error, cause);
        if (1 == key) {//拉取运单运输状态失败
            // Concatenating cause appends its toString, or "null" when cause is null.
            stateView.showError(error + cause);
            stateView.showMessage(error + cause);
        }
    }

    @Override
    public void onResult(int key, List<CirculateHistoryEntity> result) {
        super.onResult(key, result);
        if (1 == key) {//拉取运单运输状态成功
            // A null list is reported as a toast, with the error state and its retry in place of
            // the loading state.
            if (result != null) {
                stateView.showHistory(result);
            } else {
                stateView.showError("服务器错误请稍后重试！");
                stateView.showMessage("服务器错误请稍后重试！");
            }
        }
    }
}
