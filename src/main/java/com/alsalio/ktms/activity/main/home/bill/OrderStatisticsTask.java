/*
 * Fetches one page of orders with their statistics for the bill fragment. loadStatistics sends
 * request id 1 for the stored user. The start, finish and error callbacks are forwarded to the
 * inherited view, and onResult passes the list, the statistics and the saved mode to showBills.
 */
package com.alsalio.ktms.activity.main.home.bill;

import com.alsalio.ktms.KTMSApplication;
import com.alsalio.ktms.activity.BasePresenter;
import com.alsalio.ktms.entity.account.UserEntity;
import com.alsalio.ktms.entity.order.OrderStatisticsEntity;
import com.alsalio.ktms.net.ApiRegistry;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.util.Preferences;

import java.util.List;

public class OrderStatisticsTask extends BasePresenter<BillManagerFragment, Object[]> {
    private BillContract.View fragment ;
    /**
     * The mode is read when the result arrives. If loadStatistics is called a second time before
     * the first request returns, both results are shown with the second mode.
     */
    private int mode = 0;
    public OrderStatisticsTask(BillManagerFragment target) {
        super(target);
        fragment = target ;
    }


    public void loadStatistics(Integer statu , int page ,int pageSize , BillDateType dateType , int mode) {
        this.mode = mode;
        UserEntity user = (UserEntity) Preferences.getInstance(KTMSApplication.instance).get("user", null);
        // If no user is stored under "user", no request is sent. dateType must not be null,
        // because its dateFrom and dateEnd bound the query.
        if (user != null) {
            ApiRegistry.getInstance().getOrderApi()
                    .queryOrderStatistics(OrderStatisticsTask.this,user.operator, user.employeeId,
                            statu ,page, pageSize, dateType.dateFrom , dateType.dateEnd ,1);
        }
    }

    @Override
    public void onFinish(int requestId) {
        super.onFinish(requestId);
        view.onFinish(requestId);
    }

    @Override
    public void onStart(int requestId) {
        super.onStart(requestId);
        view.onStart(requestId);
    }

    @Override
    public void onError(int requestId, String tag, AsynEventException e) {
        super.onError(requestId, tag, e);
        view.onError(requestId, tag, e);
    }

    @Override
    public void onResult(int requestId, Object[] result) {
        super.onResult(requestId, result);
        switch (requestId){
            case 1:
                // result[0] is treated as the order list and result[1] as the statistics. A null
                // or empty result shows a fixed error message instead.
                if(null != result && result.length > 0){
                    fragment.showBills((List) result[0], (OrderStatisticsEntity)result[1] , mode);
                }else{
                    fragment.showMessage("\u670d\u52a1\u5668\u9519\u8bef\u8bf7\u7a0d\u540e\u91cd\u8bd5\uff01");
                }
                break;
        }
    }


}
