/*
 * Gets order statistics from TMSOrderAPI.orderQueryStatistics for an operator and employee,
 * optionally by status and date range, as one OrderStatisticsEntity.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.order.OrderStatisticsEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultType = OrderStatisticsEntity.class, service = "TMSOrderAPI", method = "orderQueryStatistics")
public class OrderStatisticsRequest implements FormRequest {


    public String operator;
    public Integer employeeId;
    public Integer status;
    public Integer dateStart; // 开始时间
    public Integer dateEnd; // 结束时间

    /**
     * Leaves every filter null; fields are public, so callers may set them one by one.
     */
    public OrderStatisticsRequest() {
        super();
    }

    public OrderStatisticsRequest(String operator, Integer employeeId, Integer status, Integer dateStart, Integer dateEnd) {
        this.operator = operator;
        this.employeeId = employeeId;
        this.status = status;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }
}
