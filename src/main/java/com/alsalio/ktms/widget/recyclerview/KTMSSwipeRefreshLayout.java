/*
 * Wraps an inflated RecyclerView in a pull-to-refresh layout and wires a LoadMoreAdapter to both.
 * The list stays GONE until setAdapter() attaches the adapter, which also becomes the refresh
 * listener. Callers report results through updateLoadState(), which either ends the refresh
 * spinner or marks the footer as having no more data.
 */
package com.alsalio.ktms.widget.recyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alsalio.ktms.R;

public class KTMSSwipeRefreshLayout extends SwipeRefreshLayout {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LoadMoreAdapter adapter;

    public KTMSSwipeRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public KTMSSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.recycler_view_layout, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVisibility(View.GONE);

        setProgressBackgroundColorSchemeResource(android.R.color.white);
        setColorSchemeResources(android.R.color.holo_blue_light);

        // The spinner moves from offset 0 to 24dp; at a density of 2.0 that end offset is 48
        // pixels.
        int endOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setProgressViewOffset( false, 0, endOffset);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            throw new IllegalArgumentException("the LinearLayoutManager can not be null.");
        }
        recyclerView.setLayoutManager(layoutManager);
        this.layoutManager = layoutManager;
    }

    public void updateLoadState(int loadState, int size) {
        // State 1 stops the refresh spinner, and state 2 with a size of zero or less sets footer
        // state 2. setAdapter() must have run first, because adapter is null until then.
        if (1 == loadState) {
            setRefreshing(false);
        } else if(2 == loadState && size <= 0) {
            adapter.setFooterState(2);
        }
    }

    public void setAdapter(LoadMoreAdapter adapter) {
        if (adapter == null) {
            throw new IllegalArgumentException("the KTMSPullToRefreshRecyclerViewAdapter can not be null.");
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.attachRecyclerView(recyclerView);
        // The adapter must also implement SwipeRefreshLayout.OnRefreshListener, or this cast
        // throws ClassCastException.
        setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) adapter);
    }
}
