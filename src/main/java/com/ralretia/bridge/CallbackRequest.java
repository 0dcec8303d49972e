/*
 * Request whose listener is reached through the registry: only the IdentifiedCallback's registry
 * id is kept, and each event looks the callback up again. Once the callback is unregistered,
 * lookups give null and events are dropped without error. The wrapper passed to the base class is
 * never null, so start always sends these requests to the net pool.
 */
package com.ralretia.bridge;

import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.listener.ResultListener;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.bridge.registry.RegistryRef;

public abstract class CallbackRequest<Cond, Resp> extends BaseRequest<Cond, Resp> {
    public CallbackRequest(IdentifiedCallback<Resp> callback) {
        super(new ForwardingCallback<Resp>(callback));
    }

    @Override
    public Cond getCondition() {
        // No condition, so doInBackground always receives null.
        return null;
    }

    /**
     * ResultListener中转类，每次回调时按id从注册表中查找实际的回调
     */
    private static class ForwardingCallback<V> extends RegistryRef implements ResultListener<V> {
        /**
         * Keeps only the callback's registry id through RegistryRef; a null callback leaves no id,
         * so every resolve gives null.
         */
        public ForwardingCallback(IdentifiedCallback<V> callback) {
            super(callback);
        }

        @Override
        public void onStart(int requestId) {
            IdentifiedCallback<V> callback = this.<IdentifiedCallback<V>>resolve();
            if (callback != null) callback.onStart(requestId);
        }

        @Override
        public void onError(int requestId, String message, AsynEventException status) {
            IdentifiedCallback<V> callback = this.<IdentifiedCallback<V>>resolve();
            if (callback != null) callback.onError(requestId, message, status);
        }

        @Override
        public void onResult(int requestId, V result) {
            IdentifiedCallback<V> callback = this.<IdentifiedCallback<V>>resolve();
            if (callback != null) callback.onResult(requestId, result);
        }

        @Override
        public void onFinish(int requestId) {
            IdentifiedCallback<V> callback = this.<IdentifiedCallback<V>>resolve();
            if (callback != null) callback.onFinish(requestId);
        }
    };
}
