/*
 * Forwards a row click to the adapter's itemClickListener, passing the row view and the holder's
 * layout position as read at click time, not bind time.
 */
package com.alsalio.ktms.widget.recyclerview2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickWrapper implements View.OnClickListener {

    final BaseRecyclerAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ItemClickWrapper(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder h) {
        this.adapter = adapter;
        holder = h;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getLayoutPosition();
        adapter.itemClickListener.onItemClick(holder.itemView, position);
    }
}
