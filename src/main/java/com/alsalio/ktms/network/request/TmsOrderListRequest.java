/*
 * Paged order list through simpleTmsOrderService.queryAllOrder, the same method used by the
 * keyword search, filtered here by status and a start and end date, returning TmsOrderIndexEntity
 * items from the api.list field.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.bill.TmsOrderIndexEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * 运单查询请求
 **/
@FormApi(resultField = "api.list", resultType = TmsOrderIndexEntity.class, service = "simpleTmsOrderService", method = "queryAllOrder")
public class TmsOrderListRequest implements FormRequest {

    public String operator;
    public Integer employeeId;
    public Integer status;
    public Integer page;
    public Integer size;
    public Integer dateStart;
    public Integer dateEnd;

    /**
     * All filters start null, including both dates.
     */
    public TmsOrderListRequest() {
        super();
    }

    public TmsOrderListRequest(String operator, Integer employeeId, Integer status, Integer page, Integer size, Integer dateStart, Integer dateEnd) {
        this.operator = operator;
        this.employeeId = employeeId;
        this.status = status;
        this.page = page;
        this.size = size;
        this.dateStart = dateStart;
        this.dateEnd = dateEnd;
    }
}
