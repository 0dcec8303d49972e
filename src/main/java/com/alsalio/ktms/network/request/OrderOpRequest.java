/*
 * Sends an operator, order id and employee id to TMSOrderAPI.cancelOrder and expects a Boolean
 * result.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(service = "TMSOrderAPI", method = "cancelOrder", resultType = Boolean.class)
public class OrderOpRequest implements FormRequest {

    String operator;
    Integer orderId;
    Integer employeeId;

    public OrderOpRequest() {
        super();
    }

    public OrderOpRequest(String operator, Integer orderId, Integer employeeId) {
        this.operator = operator;
        this.orderId = orderId;
        this.employeeId = employeeId;
    }
}
