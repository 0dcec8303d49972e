/*
 * Turns the merged home-page response into a list holding at most one HomeMessage, built from its
 * notice object and titled as a system message.
 */
package com.alsalio.ktms.network.message;

import com.alsalio.ktms.entity.message.HomeMessage;
import com.alsalio.ktms.network.AuthRequestBase;
import com.alsalio.ktms.network.GateUrlProvider;
import com.ralretia.bridge.listener.IdentifiedCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeNoticeParser extends AuthRequestBase {

    public HomeNoticeParser(IdentifiedCallback<Object> callback) {
        super(callback, GateUrlProvider.getSingleGateUrl());
    }

    @Override
    protected Object[] processResults(int i, Object... objects) throws Throwable {
        List<HomeMessage> result = new ArrayList<>();
        JSONObject noticeObj = null;
        // If the first result is not a JSON object, or it has no notice object, the list stays
        // empty, so callers always receive a list.
        if (objects[0] instanceof JSONObject) {
            JSONObject mergeRes = (JSONObject) objects[0];
            if ((noticeObj = mergeRes.optJSONObject("notice")) != null) {
                HomeMessage message = new HomeMessage();
                message.title = "系统消息";
                message.content = noticeObj.optString("content");
                message.type = noticeObj.optInt("type");
                message.createTime = noticeObj.optInt("created");
                message.type = 1;
                result.add(message);
            }
        }
        // The list is wrapped as the single element of the result array.
        return new Object[]{result};
    }
}
