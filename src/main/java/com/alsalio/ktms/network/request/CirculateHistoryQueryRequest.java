/*
 * Query for an order's operation history from TMSOrderAPI.getCirculateHistory, read as
 * CirculateHistoryEntity items from the api.list field.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.bill.state.CirculateHistoryEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * 订单操作日志请求
 */
@FormApi(service = "TMSOrderAPI", method = "getCirculateHistory", resultType = CirculateHistoryEntity.class, resultField = "api.list")
public class CirculateHistoryQueryRequest implements FormRequest {

    /*订单id*/
    Integer orderId;

    /*调用者标识*/
    String operator;

    /**
     * Passed through unchanged; the four-argument constructor sets it together with associatedId.
     */
    Integer type;

    Integer associatedId;


    public CirculateHistoryQueryRequest(Integer orderId, String operator, Integer type, Integer associatedId) {
        this.orderId = orderId;
        this.operator = operator;
        this.type = type;
        this.associatedId = associatedId;
    }

    /**
     * Leaves all four fields null.
     */
    public CirculateHistoryQueryRequest() {
        super();
    }
}
