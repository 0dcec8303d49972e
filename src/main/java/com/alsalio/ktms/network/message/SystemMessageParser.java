/*
 * Turns a JSON array of system messages from the single gate into SystemMessage objects, one per
 * element and in array order, returned as a single list inside the result array.
 */
package com.alsalio.ktms.network.message;

import com.alsalio.ktms.entity.message.SystemMessage;
import com.alsalio.ktms.network.AuthRequestBase;
import com.alsalio.ktms.network.GateUrlProvider;
import com.ralretia.bridge.listener.IdentifiedCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessageParser extends AuthRequestBase {

    public SystemMessageParser(IdentifiedCallback<Object> callback) {
        super(callback, GateUrlProvider.getSingleGateUrl());
    }

    @Override
    protected Object[] processResults(int i, Object... objects) throws Throwable {
        List<SystemMessage> result = new ArrayList<>();
        JSONArray dataArr = null;
        // Any first result other than a JSONArray yields an empty list.
        if (objects[0] instanceof JSONArray && (dataArr = (JSONArray) objects[0]) != null) {
            for (int k = 0; k < dataArr.length(); k++) {
                JSONObject messageObj = dataArr.optJSONObject(k);
                SystemMessage message = new SystemMessage();
                message.id = messageObj.optString("id");
                message.title = messageObj.optString("title");
                message.content = messageObj.optString("summary");
                message.systemType = messageObj.optInt("type");
                message.createTime = messageObj.optInt("created");
                // Type 1 keeps the summary as content and reads imageUrl, with the content field
                // taken as the detail URL; any other type replaces the summary with the full
                // content, e.g. type 2 with summary "a" and content "b" ends with content "b".
                if (message.systemType == 1) {
                    message.imgUrl = messageObj.optString("imageUrl");
                    message.detailUrl = messageObj.optString("content");
                } else {
                    message.content = messageObj.optString("content");
                }
                result.add(message);
            }
        }
        return new Object[]{result};
    }
}
