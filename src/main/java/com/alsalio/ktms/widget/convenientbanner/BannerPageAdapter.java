/*
 * Supplies the banner's ViewPager with one page view per data item. A page view is built once
 * through a holder from the creator and keeps that holder as its tag. Any later call that reuses
 * the view reads the holder back from the tag and binds the item again.
 */
package com.alsalio.ktms.widget.convenientbanner;

import android.view.View;
import android.view.ViewGroup;

import com.alsalio.ktms.widget.convenientbanner.adapter.BannerPagerAdapter;

import java.util.List;

/**
 * One page per item; each page view keeps its PageHolder as tag, so recycled views rebind.
 */
class BannerPageAdapter<T> extends BannerPagerAdapter {

    /**
     * Called only when no view is recycled, so there is one holder for each page view.
     */
    private final HolderCreator creator;
    private final List<T> data;

    BannerPageAdapter(HolderCreator creator, List<T> data) {
        this.creator = creator;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup container) {
        HolderFactory.PageHolder<T> holder;
        if (convertView == null) {
            // The unchecked cast requires the creator to return a PageHolder whose type matches
            // the data list's items.
            holder = (HolderFactory.PageHolder<T>) creator.createHolder();
            convertView = holder.createView(container.getContext());
            convertView.setTag(holder);
        } else {
            holder = (HolderFactory.PageHolder<T>) convertView.getTag();
        }
        // Binding runs on both paths, so a reused view always shows the item at this position.
        // Positions run from 0 to data.size() - 1.
        holder.bindView(container.getContext(), position, data.get(position));
        return convertView;
    }
}
