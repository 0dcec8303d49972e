/*
 * Sends the cancel-order request and turns its lifecycle into Callback calls on the header
 * fragment. cancelBill passes the presenter itself as the listener. onStart reports progress and
 * onFinish dismisses it through onCancelSuccess. Only key 1 is acted on in onError and onResult: a
 * true result closes the activity and a false one reports failure.
 */
package com.alsalio.ktms.activity.main.home.bill.detail.header;

import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;

public class BillDetailHeaderPresenter extends BasePresenter<BillDetailHeaderFragment, Object> {
    private BillDetailHeaderContract.Callback callback;

    public BillDetailHeaderPresenter(BillDetailHeaderFragment fragment) {
        super(fragment);
        this.callback = fragment;
    }

    public void cancelBill(String operator, Integer orderId, Integer operatorId) {
        // The trailing 1 is the key value that onError and onResult handle.
        ApiRegistry.getInstance().getOrderApi().operateOrder(this, operator, orderId, operatorId, 1);
    }

    @Override
    public void onStart(int key) {
        super.onStart(key);
        callback.onCancelProgress("正在撤单...");
    }

    @Override
    public void onFinish(int key) {
        // There is no key check here, so any request's finish dismisses the progress.
        super.onFinish(key);
        callback.onCancelSuccess();
    }

    @Override
    public void onError(int key, String error, AsynEventException cause) {
        super.onError(key, error, cause);
        switch (key) {
            case 1:
                callback.onCancelError(error);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(int key, Object result) {
        super.onResult(key, result);
        switch (key) {
            case 1: {
                // result must be a non-null Boolean here, because the cast is unboxed.
                if ((Boolean) result) {
                    view.getActivity().finish();
                } else {
                    callback.onCancelError("撤单失败！");
                }
            }
            break;
            default:
                break;
        }
    }

}
