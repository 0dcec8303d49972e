/*
 * Base presenter that keeps a view reference and serves as a bridge callback. attach registers it
 * with Registry and stores the returned key, which getRegistryId reports, and detach unregisters
 * that key. The four callback methods are empty hooks for subclasses.
 */
package com.alsalio.ktms.activity;

import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.bridge.registry.Registry;

/**
 * Presenter基类
 */

public abstract class BasePresenter<View,E> implements IdentifiedCallback<E> {

    private String bridgeKey;
    public View view;

    /**
     * 结合Activity onCreate
     */
    public void attach(){
        bridgeKey = Registry.register(this);
    }

    public BasePresenter(View view){
        this.view = view;
    }

    @Override
    public String getRegistryId() {
        return bridgeKey;
    }

    @Override
    public void onStart(int i) {

    }

    @Override
    public void onError(int i, String s, AsynEventException e) {

    }

    @Override
    public void onResult(int i, E e) {

    }

    @Override
    public void onFinish(int i) {

    }

    /**
     * 结合Activity onDestroy
     */
    public void detach(){
        // Uses the key stored by attach; if attach was never called, the key is still null here.
        Registry.unregister(bridgeKey);
    }
}
