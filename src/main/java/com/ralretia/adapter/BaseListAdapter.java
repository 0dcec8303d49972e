/*
 * Abstract list adapter base that is also a list scroll listener and a Registry callback. release
 * undoes its registration and drops its context, view and inflater references.
 */
package com.ralretia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.ralretia.bridge.listener.IdentifiedCallback;
import com.ralretia.bridge.registry.Registry;

public abstract class BaseListAdapter<T> extends BaseAdapter implements
        AbsListView.OnScrollListener, IdentifiedCallback<Object> {

    /**
     * The key that release passes to Registry.unregister.
     */
    private String bridgeKey;
    protected Context context;
    protected AdapterView adapterView;
    protected LayoutInflater inflater;

    public void release() {
        Registry.unregister(bridgeKey);
        context = null;
        adapterView = null;
        inflater = null;
    }
}
