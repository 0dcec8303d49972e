package com.ralretia.bridge;

import com.ralretia.bridge.listener.Request2;
import com.ralretia.bridge.listener.ResultListener;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.bridge.pool.RequestTask;
import com.ralretia.bridge.pool.ThreadPools;

/**
 * Owns one RequestTask bound to this request. Listener calls reach the callback only when it is
 * non-null.
 */
public abstract class BaseRequest<Cond, Rult> implements Request2<Cond, Rult> {

    protected RequestTask<Cond,Rult> task = new RequestTask<Cond,Rult>();
    protected ResultListener<Rult> callback;
    protected Rult result;

    public BaseRequest(ResultListener<Rult> callback) {
        this.callback = callback;
        task.setRequest(this);
    }

    public String getTaskTag(int requestId) {
        if(task.start(requestId)){
            // A null callback sends the task to the hide pool, otherwise to the net pool. Both
            // pools return null, so this does too. Null also means the task is running or finished
            // and unreset.
            String tag = callback == null ? ThreadPools.executeHide(task) : ThreadPools.executeNet(task);
           return tag;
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
    final public void onResult(int requestId, Rult result) {
        if(callback != null){
            // The result is kept only when a callback exists to receive it.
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
