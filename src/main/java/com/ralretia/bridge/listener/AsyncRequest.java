/*
 * Request contract: supplies a condition and the background work producing the result.
 */
package com.ralretia.bridge.listener;

public interface AsyncRequest<Cond, Resp> extends ResultListener<Resp> {
    public Cond getCondition();
    public Resp doInBackground(int requestId, Cond cond) throws Throwable;
}
