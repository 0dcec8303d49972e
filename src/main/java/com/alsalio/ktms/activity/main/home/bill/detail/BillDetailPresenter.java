/*
 * Loads one order's detail and routes the outcome to the screen. loadDetail sends request id 1; a
 * non-null result goes to showDetail, and an error or a null result switches the screen to its
 * error state and shows a message.
 */
package com.alsalio.ktms.activity.main.home.bill.detail;

import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;

public class BillDetailPresenter extends BasePresenter<BillDetailActivity , OrderDetailResultEntity>{

    /**
     * Holds the target passed to the base class, typed as the contract view.
     */
    private BillDetailContract.View detailView ;

    public BillDetailPresenter(BillDetailActivity target) {
        super(target);
        detailView = target ;
    }

    public void loadDetail(Integer orderId , String operator , Integer employeeId) {
        ApiRegistry.getInstance().getOrderApi()
                .queryOrderOne(BillDetailPresenter.this, orderId ,operator, employeeId, 1);
    }

    @Override
    public void onError(int requestId, String tag, AsynEventException e) {
        super.onError(requestId, tag, e);
        switch (requestId) {
            case 1:
                // On an error, both calls receive the tag joined with the exception's string form.
                // Only request id 1 is handled.
                detailView.showEmpty(tag+e);
                detailView.showMessage(tag+e);
                break;
        }
    }

    @Override
    public void onResult(int requestId, OrderDetailResultEntity result) {
        super.onResult(requestId, result);
        switch (requestId){
            case 1:
                // A null result switches to the error state and shows a fixed message.
                if(null != result)
                    detailView.showDetail(result);
                else {
                    detailView.showEmpty(null);
                    detailView.showMessage("\u670d\u52a1\u5668\u9519\u8bef\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                }
                break;
        }
    }

}
