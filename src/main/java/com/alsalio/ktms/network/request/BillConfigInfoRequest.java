/*
 * Fetches every bill configuration entry for an operator and employee from
 * TMSAppConfigAPI.getAllConfig, read as BillConfigEntity items from api.list.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.BillConfigEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultField = "api.list", resultType = BillConfigEntity.class, service = "TMSAppConfigAPI", method = "getAllConfig")
public class BillConfigInfoRequest implements FormRequest {
    public String operator;
    public Integer employeeId;
    public BillConfigInfoRequest(String operator, Integer employeeId) {
        this.operator = operator;
        this.employeeId = employeeId;
    }
}
