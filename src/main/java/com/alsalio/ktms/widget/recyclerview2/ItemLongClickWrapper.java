package com.alsalio.ktms.widget.recyclerview2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemLongClickWrapper implements View.OnLongClickListener {

    final BaseRecyclerAdapter adapter;
    final RecyclerView.ViewHolder holder;

    ItemLongClickWrapper(BaseRecyclerAdapter adapter, RecyclerView.ViewHolder h) {
        this.adapter = adapter;
        holder = h;
    }

    @Override
    public boolean onLongClick(View v) {
        // The position is read when the long press happens. itemLongClickListener must still be
        // set at that time.
        int position = holder.getLayoutPosition();
        adapter.itemLongClickListener.onItemLongClick(holder.itemView, position);
        // Returning true consumes the long press, so the release does not also count as a click.
        return true;
    }
}
