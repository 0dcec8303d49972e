/*
 * Adds a footer row after the data rows of a recycler adapter and drives its text and animation
 * from footerState: 0 idle, 1 loading, 2 no more data. The footer counts in getItemCount() only
 * while footerState is 1, and getItemViewType() marks it as type 1. bindItem() sends that type to
 * bindFooter() and every other type to the subclass's bindItemView(). setFooterState() and
 * removeItem() change the state and trigger a full rebind.
 */
package com.alsalio.ktms.widget.recyclerview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.ralretia.adapter.BaseRecyclerAdapter;
import com.ralretia.adapter.holder.ItemViewHolder;

public abstract class LoadMoreAdapter<DATA_TYPE> extends BaseRecyclerAdapter<DATA_TYPE> {

    protected int footerState = 0;

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the position equal to the base count; position 0 is never treated as
        // the footer.
        if (position > 0 && position == super.getItemCount()) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // An empty list yields no rows at all, not even a loading footer.
        if (count == 0) {
            return 0;
        }
        if(footerState == 1) {
            count += 1;
        }
        return count;
    }

    @Override
    public DATA_TYPE getItem(int position) {
        if (items != null && items.size() > 0) {
            // The footer position maps to the last data item, so with 3 items getItem(3) returns
            // items.get(2) instead of throwing.
            if (position > 0 && position == items.size()) {
                return items.get(position - 1);
            } else {
                return items.get(position);
            }
        }
        return null;
    }

    public int getDataCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    protected boolean isItemClickable(int position) {
        return position == 1 ? false : super.isItemClickable(position);
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        super.bindItem(holder, position);
        switch (holder.getItemViewType()) {
            case 1:
                bindFooter(holder, R.id.foot_tv, R.drawable.car_loading);
                break;
            default:
                bindItemView(holder);
                break;
        }
    }

    protected void bindFooter(ItemViewHolder holder, int viewResId, int iconResId) {
        TextView loadingTV = (TextView) holder.findView(viewResId);
        loadingTV.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        // The icon resource must be an animation-list drawable, because the top compound drawable
        // is cast to AnimationDrawable.
        final AnimationDrawable drawable = (AnimationDrawable) loadingTV.getCompoundDrawables()[1];
        switch (footerState) {
            case 0:
                holder.setText(viewResId, "上拉加载更多...");
                if (drawable != null) {
                    drawable.stop();
                }
                break;
            case 1:
                holder.setText(viewResId, "正在加载更多数据...");
                if (drawable != null) {
                    // The start is posted rather than called directly, so it runs after this bind
                    // returns.
                    new Handler().post(new AnimationStarter(drawable));
                }
                break;
            case  2:
                holder.setText(viewResId, "没有更多数据了...");
                if (drawable != null) {
                    drawable.stop();
                }
                break;
        }
    }

    /**
     * Removes the data row at position. A position past the data, such as getItemCount(), drops
     * the loading footer instead.
     */
    public void removeItem(int position) {
        if (position < items.size()) {
            items.remove(position);
        } else {
            // Any position at or past the data count, such as the footer's, resets footerState to
            // 0, which takes the footer row out of the count.
            footerState = 0;
        }
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        this.footerState = state;
        notifyDataSetChanged();
    }

    public abstract void bindItemView(ItemViewHolder holder);
}
