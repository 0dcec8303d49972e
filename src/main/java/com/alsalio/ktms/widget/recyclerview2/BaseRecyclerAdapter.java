/*
 * Holds the item list for a RecyclerView adapter and attaches click and long-click wrappers to
 * each bound row when the matching listener is set. setItems() and clear() change the list and go
 * through onDataChanged(). That method refreshes the view and then notifies dataChangedListener if
 * one is set.
 */
package com.alsalio.ktms.widget.recyclerview2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    protected List<T> items = new ArrayList<T>();
    protected Context context;
    protected OnDataChangedListener dataChangedListener;
    protected OnItemClickListener itemClickListener;
    protected OnItemLongClickListener itemLongClickListener;

    /**
     * Initialize a Adapter Object
     */
    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (itemClickListener != null) {
            // New wrappers are set on every bind; they read the holder's position when the click
            // happens, so a reused row reports its current position.
            holder.itemView.setOnClickListener(new ItemClickWrapper(this, holder));
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new ItemLongClickWrapper(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * get specify position of data
     */
    public T getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<T> items) {
        this.items.clear();
        // The elements of the given list are copied into the adapter's own list; the given list
        // itself is not kept.
        this.items.addAll(0, items);
        onDataChanged();
    }

    public void clear() {
        this.items.clear();
        onDataChanged();
    }

    public void addItems(List<T> items) {
        // No refresh happens here; call onDataChanged() afterwards for the view to show the new
        // items.
        this.items.addAll(items);
    }

    /**
     * @param itemClickListener the itemClickListener to set
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View itemView, int position);
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public void onDataChanged() {
        notifyDataSetChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }
}
