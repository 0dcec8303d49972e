/*
 * Abstract RecyclerView adapter over an in-memory list. Subclasses supply a layout id per view
 * type; the base inflates it into an ItemViewHolder, stores the item in the holder on bind, and
 * wires click handlers. The holder is stored as the item view's tag, which is how ItemClickHandler
 * and ItemLongClickHandler find it again. After attachRecyclerView, an AdapterScrollListener feeds
 * scroll events back so that lastVisiblePosition follows the list.
 */
package com.ralretia.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralretia.adapter.holder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<E> extends RecyclerView.Adapter implements SwipeRefreshLayout.OnRefreshListener {

    public interface ItemClickListener {
        void onItemClick(ViewGroup parent, View itemView, int position, long itemId);
    }

    public interface ItemLongClickListener {
        boolean onItemLongClick(ViewGroup parent, View itemView, int position,
                                long itemId);
    }

    protected Context context;
    protected List<E> items = new ArrayList<>();

    /**
     * Updated by onScrolled only for linear or grid layout managers; stays 0 until the first such
     * scroll.
     */
    protected int lastVisiblePosition;
    /**
     * Package-private so the click handlers can read it at click time; a listener set later still
     * applies to holders that already exist.
     */
    ItemClickListener itemClickListener;
    ItemLongClickListener itemLongClickListener;

    private RecyclerView recyclerView;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract int getLayoutId(int viewType);

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(context).inflate(getLayoutId(viewType),
                        parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        // The click handlers read the holder back through this tag; without it they do nothing.
        view.setTag(viewHolder);
        bindClickListeners(parent, viewHolder, viewType);
        return viewHolder;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Each call adds another listener, so attaching twice delivers every scroll event twice.
        this.recyclerView.addOnScrollListener(new AdapterScrollListener(this));
    }

    protected boolean isItemClickable(int viewType) {
        return true;
    }

    protected void bindClickListeners(ViewGroup parent, RecyclerView.ViewHolder viewHolder, int viewType) {
        // A subclass returning false for a view type leaves those items with no click or
        // long-click handlers.
        if (isItemClickable(viewType)) {
            viewHolder.itemView.setOnClickListener(new ItemClickHandler(this, parent));
            viewHolder.itemView.setOnLongClickListener(new ItemLongClickHandler(this, parent));
        }
    }

    public void bindItem(ItemViewHolder holder, int position) {
        holder.data = getItem(position);
    }

    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on holders coming from createItemViewHolder.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public void setItems(List<E> items) {
        // Clears before adding, so only one notifyDataSetChanged follows, the one from addAll.
        this.items.clear();
        addAll(items);
    }

    public void addAll(List<E> items) {
        // A null list throws NullPointerException here, before the adapter is notified.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onRefresh() {
    }

    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    /**
     * Reads the layout manager from the attached view, not the argument. GridLayoutManager extends
     * LinearLayoutManager, so the cast holds for both. Other managers leave lastVisiblePosition
     * at its last value.
     */
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager
                || layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition =
                    ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
    }
}
