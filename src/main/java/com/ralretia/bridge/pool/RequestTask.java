/*
 * Carries one request between a pool thread and the main thread. start delivers onStart on the
 * main thread, and a pool then runs run(), which calls doInBackground, records SUCCESS or ERROR
 * and sends a message whose what is the request id. handleMessage, always on the main looper,
 * delivers onFinish and then onResult or onError, and resets to INITIAL. Each callback is
 * forwarded to the bound request and does nothing when none is bound. The state field, read and
 * written under the task's lock, decides both whether start is allowed and which outcome
 * handleMessage delivers.
 */
package com.ralretia.bridge.pool;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralretia.bridge.listener.AsyncRequest;
import com.ralretia.util.Validators;

/**
 * 用于网络数据请求子线程与UI线程间的消息传递
 * 网络数据请求的任务辅助类,仅用于UI线程与请求结果线程间交互
 */
public class RequestTask<Cond,Resp> extends Handler implements Runnable,AsyncRequest<Cond,Resp> {
    public static final int INITIAL = 0x00;
    public static final int RUNNING = 0x01;
    public static final int SUCCESS = 0x02;
    public static final int ERROR = 0x03;

    private int state = INITIAL;
    /**
     * Request id of the current call; sent as msg.what so the main thread reports the same id.
     */
    private int messageId = Integer.MAX_VALUE;

    private String tag;
    private AsynEventException error;
    private Resp result;
    private AsyncRequest<Cond, Resp> request;

    public RequestTask() {
        // Binding to the main looper makes handleMessage and posted runnables run on the UI
        // thread, whichever thread builds the task.
        super(Looper.getMainLooper());//必须在主线程
    }

    public synchronized boolean isRunning() {
        return state == RUNNING;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }

    public synchronized void reset() {
        state = INITIAL;
        result = null;
        error = null;
    }

    public synchronized boolean isDone() {
        return state == SUCCESS;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public final boolean start(int messageId) {
        // INITIAL and ERROR allow a start; RUNNING and SUCCESS refuse it, so a call made before
        // the last success has been delivered returns false.
        boolean ok = (!isRunning() && !isDone());
        if (ok) {
            this.messageId = messageId;
            if(Validators.isMainThread()){
                onStart(this.messageId);
            } else {
                // Posted as a runnable, so handleMessage does not take it for the end of the request.
                final int startId = this.messageId;
                post(new Runnable() {
                    @Override
                    public void run() {
                        onStart(startId);
                    }
                });
            }
        }
        return ok;
    }

    @Override
    public void handleMessage(Message msg) {
        final int msgId = msg.what;
        // onFinish reaches the listener before onResult or onError, so listeners see start,
        // finish, then the outcome.
        onFinish(msgId);
        switch (getState()) {
            //结果+结束
            case INITIAL:
                // INITIAL here means the state was reset after run() sent this message, so no
                // outcome is delivered.
                onStart(msgId);
                break;
            case SUCCESS:
                onResult(msgId, result);
                // Reset drops the result and error and returns to INITIAL so the same task can
                // start again.
                reset();
                break;
            case ERROR:
                onError(msgId, error == null ? null:error.getMessage(), error);
                reset();
                break;
            default:
                reset();
                break;
        }
    }

    /**
     * set the request object
     * @return this task
     */
    public RequestTask<Cond,Resp> setRequest(AsyncRequest<Cond,Resp> request) {
        if (this.request != request) this.request = request;
        return this;
    }

    public final synchronized int getState(){
        return state;
    }

    @Override
    public final void run() {
        // RUNNING is set before the work begins so a concurrent start() is refused.
        setState(RUNNING);
        result = null;
        error = null;
        try {
            result = doInBackground(messageId, getCondition());
            setState(SUCCESS);
        } catch (Throwable ex) {
            ex.printStackTrace();
            setState(ERROR);
            // Any other Throwable is wrapped with code -1 and the original cause, so onError
            // always receives an AsynEventException.
            if (!(ex instanceof AsynEventException))
                error = new AsynEventException(-1).withCause(ex);
            else error = (AsynEventException) ex;
        }
        // The message is sent after the state is set, so handleMessage on the main thread reads
        // the final state.
        Message msg = Message.obtain();
        msg.what = messageId;
        sendMessage(msg);
    }

    /**
     * execute your working here (will be called in the child thread)
     * @see com.ralretia.bridge.pool.ThreadPools#executeHide(Runnable)
     * @see com.ralretia.bridge.pool.ThreadPools#executeNet(Runnable)
     * @param requestId request id
     * @return result
     */
    @Override
    public Resp doInBackground(int requestId, Cond cond) throws Throwable {
        if (request != null) return request.doInBackground(requestId, cond);
        return null;
    }

    /**
     * {@inheritDoc}
     * forwarding to request method.
     * @see com.ralretia.bridge.listener.ResultListener#onStart(int)
     * @param requestId request id
     */
    @Override
    public void onStart(int requestId) {
        if (request != null) request.onStart(requestId);
    }

    /**
     * {@inheritDoc}
     * this method will be called in UI Thread
     * @see com.ralretia.bridge.listener.ResultListener#onError(int, String, com.ralretia.bridge.pool.AsynEventException)
     */
    @Override
    public void onError(int requestId, String message, AsynEventException error) {
        if (request != null) {
            request.onError(requestId, message, error);
        }
    }

    /**
     * {@inheritDoc}
     * forwarding to request method.
     *
     * @see com.ralretia.bridge.listener.ResultListener#onResult(int, Object)
     * @param requestId this request id
     * @param data this request result
     */
    @Override
    public void onResult(int requestId, Resp data) {
        if (request != null) request.onResult(requestId, data);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            setRequest(null);
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onFinish(int requestId) {
        if (request != null) request.onFinish(requestId);
    }

    @Override
    public Cond getCondition() {
        if (request != null) return request.getCondition();
        return null;
    }

}
