/*
 * Fetches one order's details from TMSOrderAPI.queryOne as an OrderDetailResultEntity.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.bill.detail.OrderDetailResultEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(service = "TMSOrderAPI", method = "queryOne", resultType = OrderDetailResultEntity.class)
public class OrderQueryOneRequest implements FormRequest {

    /**
     * The fields are private and have no setters, so the three-argument constructor is the only
     * way to fill them.
     */
    private Integer orderId;
    private String operator;
    private Integer employeeId;

    public OrderQueryOneRequest() {
        super();
    }

    public OrderQueryOneRequest(Integer orderId, String operator, Integer employeeId) {
        this.orderId = orderId;
        this.operator = operator;
        this.employeeId = employeeId;
    }
}
