/*
 * Starts two message queries: each builds a request object, wraps the caller's callback in a
 * parser, attaches the request and starts it under the caller's task tag. Neither method returns a
 * result; results reach the caller only through the callback.
 */
package com.alsalio.ktms.message;

import com.alsalio.ktms.network.message.HomeNoticeParser;
import com.alsalio.ktms.network.message.SystemMessageParser;
import com.alsalio.ktms.network.request.message.HomeMsgRequest;
import com.alsalio.ktms.network.request.message.SystemMsgRequest;
import com.ralretia.bridge.listener.IdentifiedCallback;

public class MessageApi {

    /**
     * 获取首页消息
     */
    public void queryHomeMessages(IdentifiedCallback callback, int taskTag) {
        HomeMsgRequest request = new HomeMsgRequest();
        new HomeNoticeParser(callback).addRequests(request).start(taskTag);

    }

    /**
     * 获取系统消息列表
     */
    public void querySystemMessages(int page, int size, IdentifiedCallback callback, int taskTag) {
        SystemMsgRequest request = new SystemMsgRequest();
        request.page = page;
        request.size = size;
        new SystemMessageParser(callback).addRequests(request).start(taskTag);
    }

}
