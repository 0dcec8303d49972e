/*
 * Order search through simpleTmsOrderService.queryAllOrder by keyword, returning
 * TmsOrderIndexEntity items from the api.list field.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.bill.TmsOrderIndexEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

/**
 * 订单搜索
 **/
@FormApi(resultField = "api.list", resultType = TmsOrderIndexEntity.class, service = "simpleTmsOrderService", method = "queryAllOrder")
public class QueryAllOrderRequest implements FormRequest {

    public String operator;
    public Integer employeeId;
    public Integer page;
    public Integer size;
    public String keyWord;
    /**
     * Being a primitive int, dateStart always holds a number and can never be left null, unlike
     * the other filters.
     */
    public int dateStart;

    public QueryAllOrderRequest(String operator, Integer employeeId, Integer page, Integer size, String keyWord, int dateStart) {
        this.operator = operator;
        this.employeeId = employeeId;
        this.page = page;
        this.size = size;
        this.keyWord = keyWord;
        this.dateStart = dateStart;
    }
}
