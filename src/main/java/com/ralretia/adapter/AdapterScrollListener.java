package com.ralretia.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Forwards scroll events to the adapter's protected hooks. Being in the same package is what lets
 * it call them.
 */
class AdapterScrollListener extends RecyclerView.k {

    final BaseRecyclerAdapter adapter;

    AdapterScrollListener(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        adapter.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void a(RecyclerView recyclerView, int dx, int dy) {
        adapter.onScrolled(recyclerView, dx, dy);
    }
}
