/*
 * Fetches the trade configuration for an operator from TMSMemberConfigAPI.getTradeConfig as one
 * TradeConfigEntity.
 */
package com.alsalio.ktms.network.request;

import com.alsalio.ktms.entity.TradeConfigEntity;
import com.alsalio.normandie.network.okhttp.form.FormApi;
import com.alsalio.normandie.network.okhttp.form.FormRequest;

@FormApi(resultType = TradeConfigEntity.class, service = "TMSMemberConfigAPI", method = "getTradeConfig")
public class TradeConfigRequest implements FormRequest {

    public String operator;

    public TradeConfigRequest(String operator) {
        this.operator = operator;
    }
}
