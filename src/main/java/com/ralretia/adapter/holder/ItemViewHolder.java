/*
 * Holder that carries the bound item and caches child views by id. Its setters skip missing views
 * and return the holder for chaining, e.g. holder.setText(R.id.title, name).setVisible(R.id.icon,
 * false).
 */
package com.ralretia.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        // Unchecked: a type mismatch surfaces as ClassCastException where the result is assigned.
        return (T) data;
    }

    public Object data;
    /**
     * Keyed by view id and filled lazily by findView.
     */
    private SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V> V findView(int viewId) {
        // A missing view is stored as null, which reads back as a miss, so later calls search
        // itemView again.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The type comes from the caller's variable; for example, setText on an ImageView id
        // throws ClassCastException.
        return (V) view;
    }

    public ItemViewHolder setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public ItemViewHolder setTextColor(int viewId, int color) {
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setTextColor(color);
        }
        return this;
    }

    public ItemViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null) {
            // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
        return this;
    }

    public ItemViewHolder setBackgroundRes(int viewId, int resId) {
        View view = findView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    public ItemViewHolder setImageRes(int viewId, int resId) {
        ImageView imageView = findView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    public ItemViewHolder setLayoutParams(int viewId, ViewGroup.LayoutParams layoutParams) {
        View view = findView(viewId);
        if (view != null) {
            view.setLayoutParams(layoutParams);
        }
        return this;
    }
}
