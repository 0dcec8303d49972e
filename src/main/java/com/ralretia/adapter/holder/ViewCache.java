package com.ralretia.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Caches views found under rootView. Call inflate first, because lookups before it dereference a
 * null rootView.
 */
public class ViewCache {

    private android.support.v4.util.ArrayMap<String, View> viewCache = new android.support.v4.util.ArrayMap<String, View>();
    private View rootView;

    @SuppressWarnings("unchecked")
    public <V> V findView(int viewId) {
        // A lookup that returned null is stored as null and looks like a miss, so it is searched
        // again next time.
        View view = viewCache.get(Integer.toString(viewId));
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(Integer.toString(viewId), view);
        }
        return (V) view;
    }

    @SuppressWarnings("unchecked")
    public <V> V findChildView(int parentViewId, int viewId) {
        // The key is the two ids' digits joined, e.g. parent 12 and child 34 give "1234".
        String key = Integer.toString(parentViewId) + Integer.toString(viewId);
        View view = viewCache.get(key);
        if (view == null) {
            View parentView = findView(parentViewId);
            view = parentView.findViewById(viewId);
            viewCache.put(key, view);
        }
        return (V) view;
    }

    /**
     * Replaces rootView and empties the cache, so views are looked up again under the new root.
     */
    public View inflate(Context context, int layoutRes, ViewGroup parent) {
        viewCache.clear();
        rootView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return rootView;
    }
}
