/*
 * Stores one configuration value under a key for an operator and employee through
 * TMSAppConfigAPI.setConfig, expecting a String result.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultType = String.class, service = "TMSAppConfigAPI", method = "setConfig")
public class BillSettingConfigRequest implements FormRequest {
    public String key;
    public String val;
    public String operator;
    public Integer employeeId;

    public BillSettingConfigRequest(String key, String val, String operator, Integer employeeId) {
        this.key = key;
        this.val = val;
        this.operator = operator;
        this.employeeId = employeeId;
    }
}
