/*
 * Click listener for one item view. It looks up the holder from the view's tag and reports its
 * current adapter position and id to the adapter's item click listener, if one is set.
 */
package com.ralretia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

class ItemClickHandler implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final ViewGroup parent;
    ItemClickHandler(BaseRecyclerAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
        if (adapter.itemClickListener != null && holder != null) {
            adapter.itemClickListener.onItemClick(parent, holder.itemView,
                    holder.getAdapterPosition(), holder.getItemId());
        }
    }
}
