/*
 * Base for a request that runs doInBackground on a pool thread and reports to a ResultListener on
 * the main thread. The constructor binds this object to its own RequestTask, which calls
 * doInBackground and then these callbacks. start picks the hide pool when no listener is set and
 * the net pool otherwise.
 */
package com.ralretia.bridge;

import com.ralretia.bridge.listener.AsyncRequest;
import com.ralretia.bridge.listener.ResultListener;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.bridge.pool.RequestTask;
import com.ralretia.bridge.pool.ThreadPools;

public abstract class BaseRequest<Cond, Resp> implements AsyncRequest<Cond, Resp> {

    protected RequestTask<Cond,Resp> task = new RequestTask<Cond,Resp>();
    protected ResultListener<Resp> callback;
    protected Resp result;

    public BaseRequest(ResultListener<Resp> callback) {
        this.callback = callback;
        task.setRequest(this);
    }

    /**
     * Returns null when the task refuses to start, which it does while running or while it still
     * holds an undelivered success.
     */
    public String start(int requestId) {
        if(task.start(requestId)){
            return callback == null ? ThreadPools.executeHide(task) : ThreadPools.executeNet(task);
        }
        return null;
    }

    @Override
    final public void onStart(int requestId) {
        if(callback != null){
            callback.onStart(requestId);
        }
    }

    @Override
    public void onError(int requestId, String message, AsynEventException status) {
        if(callback != null){
            callback.onError(requestId, message, status);
        }
    }

    @Override
    final public void onResult(int requestId, Resp result) {
        if(callback != null){
            this.result = result;
            callback.onResult(requestId, this.result);
        }
    }

    @Override
    final public void onFinish(int requestId) {
        if(callback != null){
            callback.onFinish(requestId);
        }
    }
}
