/*
 * Base fragment that holds a Registry key from onCreate to onDestroy and implements the request
 * callbacks as empty hooks for subclasses to override.
 */
package com.ralretia.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.pool.AsynEventException;
import com.ralretia.bridge.registry.Registry;

public class UmbraFragment<E> extends Fragment implements IdentifiedCallback<E> {

    private String registryId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The returned key is what getRegistryId reports.
        registryId = Registry.register(this);
    }

    @Override
    public String getRegistryId() {
        return registryId;
    }

    @Override
    public void onStart(int reqId) {

    }

    @Override
    public void onError(int reqId, String err, AsynEventException e) {

    }

    @Override
    public void onResult(int reqId, E result) {

    }

    @Override
    public void onFinish(int reqId) {

    }
    @Override
    public void onDestroy() {
        // Unregisters with the key obtained in onCreate, before the superclass tears the fragment
        // down.
        Registry.unregister(registryId);
        super.onDestroy();
    }
}
