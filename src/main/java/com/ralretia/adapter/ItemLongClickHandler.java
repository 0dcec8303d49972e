/*
 * Long-click counterpart of ItemClickHandler that reports the item through the adapter's
 * long-click listener.
 */
package com.ralretia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class ItemLongClickHandler implements View.OnLongClickListener {
    final BaseRecyclerAdapter adapter;
    final ViewGroup parent;

    ItemLongClickHandler(BaseRecyclerAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public boolean onLongClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        // Returns false when there is no listener or no tagged holder, so the long press is left
        // unconsumed; otherwise the listener decides.
        return adapter.itemLongClickListener != null && holder != null
                && adapter.itemLongClickListener.onItemLongClick(parent, v,
                holder.getAdapterPosition(), holder.getItemId());
    }
}
