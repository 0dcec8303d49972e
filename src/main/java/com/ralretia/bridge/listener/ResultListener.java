package com.ralretia.bridge.listener;

import com.ralretia.bridge.pool.AsynEventException;

/**
 * 请求结果返回监听
 * @param <V> 结果类型
 */
public interface ResultListener<V> {
    /**
     * 异步操作启动，在UI线程中回调
     * @param requestId the request id
     */
    void onStart(int requestId);

    /**
     * 异常或失败时回调
     * @param requestId the request id
     */
    void onError(int requestId, String message, AsynEventException error);

    /**
     * 异步操作成功时回调
     * @param requestId the request id
     * @param result the result
     */
    void onResult(int requestId, V result);

    /**
     * 异步操作结束
     * @param requestId the request id
     */
    void onFinish(int requestId);
}
