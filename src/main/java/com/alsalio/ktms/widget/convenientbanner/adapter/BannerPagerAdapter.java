/*
 * Recycles ViewPager page views by view type. instantiateItem() takes a scrapped view from the
 * RecycleBin and passes it to getView() as convertView. destroyItem() removes the page and files
 * it back as scrap under its position and type. notifyDataSetChanged() moves active views to scrap
 * and trims the caches before the pager asks for pages again.
 */
package com.alsalio.ktms.widget.convenientbanner.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

public abstract class BannerPagerAdapter extends PagerAdapter {

    private final RecycleBin recycleBin;

    public BannerPagerAdapter() {
        this(new RecycleBin());
    }

    BannerPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount() runs here, inside the superclass constructor and before a subclass's
        // own fields are set, so overrides must return a value that does not depend on those
        // fields.
        recycleBin.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public void notifyDataSetChanged() {
        recycleBin.moveActiveToScrap();
        super.notifyDataSetChanged();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int type = getItemViewType(position);
        View view = null;

        // Positions typed ITEM_VIEW_TYPE_IGNORE are never scrapped or reused, so getView() always
        // receives null as convertView for them.
        if (type != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            view = recycleBin.getScrapView(position, type);
        }

        View itemView = getView(position, view, container);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View itemView = (View) object;
        container.removeView(itemView);
        int type = getItemViewType(position);
        if (type != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(itemView, position, type);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
