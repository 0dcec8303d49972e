/*
 * Keeps scrapped page views in one SparseArray per view type, keyed by the adapter position each
 * view last showed. setViewTypeCount() must run first because it creates the caches that every
 * other method reads; BannerPagerAdapter calls it from its constructor. addScrapView() files a
 * view, and getScrapView() takes one back through pullFromCache(). moveActiveToScrap() moves the
 * activeViews slots into the caches and then trims each cache to the length of activeViews.
 */
package com.alsalio.ktms.widget.convenientbanner.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

    private SparseArray<View>[] viewTypeCaches;
    private SparseArray<View> defaultCache;

    private int viewTypeCount;

    private View[] activeViews = new View[0];
    private int[] viewTypes = new int[0];

    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        //noinspection unchecked
        SparseArray<View>[] viewTypeCaches = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            viewTypeCaches[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultCache = viewTypeCaches[0];
        this.viewTypeCaches = viewTypeCaches;
    }

    protected boolean isValidType(int type) {
        return type >= 0;
    }

    View getScrapView(int position, int type) {
        // With a single type the type argument is ignored; with several, a type outside 0 to
        // count-1 yields null rather than an index error.
        return viewTypeCount == 1 ?
                pullFromCache(defaultCache, position) :
                (type >= 0 && type < viewTypeCaches.length ?
                        pullFromCache(viewTypeCaches[type], position) : null);
    }

    void addScrapView(View view, int position, int type) {
        if (viewTypeCount == 1) {
            defaultCache.put(position, view);
        } else {
            // Unlike getScrapView(), this indexes without a range check, so with several types an
            // out-of-range type throws; putting at an occupied position replaces the earlier view.
            viewTypeCaches[type].put(position, view);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            view.setAccessibilityDelegate(null);
        }
    }

    /**
     * Move all active views to the scrap caches.
     */
    void moveActiveToScrap() {
        View[] activeViews = this.activeViews;
        int[] viewTypes = this.viewTypes;

        final boolean hasMultipleViewTypes = viewTypeCount > 1;
        SparseArray<View> typedScrapHeap = defaultCache;
        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View v = activeViews[i];
            if (v != null) {
                final int type = viewTypes[i];
                activeViews[i] = null;
                viewTypes[i] = -1;
                // Slots with a negative type are cleared, but their views are not cached.
                if (!isValidType(type)) {
                    continue;
                }
                if (hasMultipleViewTypes) {
                    typedScrapHeap = viewTypeCaches[type];
                }

                typedScrapHeap.put(i, v);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    v.setAccessibilityDelegate(null);
                }
            }
        }
        trimScrapCache();
    }

    /**
     * Trims each scrap cache from its end down to the number of active views.
     */
    private void trimScrapCache() {
        final int cacheCapacity = activeViews.length;
        final SparseArray<View>[] viewTypeCaches = this.viewTypeCaches;
        final int typeCount = this.viewTypeCount;
        for (int i = 0; i < typeCount; i++) {
            final SparseArray<View> cache = viewTypeCaches[i];
            final int cacheSize = cache.size();
            final int excess = cacheSize - cacheCapacity;
            int extras = 0;
            // SparseArray keeps keys in ascending order, so this drops the highest positions. A
            // cache of 5 with capacity 2 has excess 3 and loses indices 4, 3 and 2; with capacity
            // 0 every entry goes.
            while (extras < excess) {
                cache.remove(cache.keyAt(cacheSize - 1 - extras));
                extras++;
            }
        }
    }

    /**
     * Removes and returns the view cached for the position, or else the last cached view.
     */
    static View pullFromCache(SparseArray<View> cache, int position) {
        View scrapView = null;
        final int size = cache.size();
        if (size > 0) {
            int index = 0;
            // Example: with keys 2, 5 and 7, position 5 returns and removes the view at 5.
            // Position 4 matches nothing, so the block below returns and removes the view at 7. An
            // empty cache returns null.
            while (index < size) {
                int pos = cache.keyAt(index);
                scrapView = cache.get(pos);
                if (pos == position) {
                    cache.remove(pos);
                    break;
                }
                index++;
            }
            if (index == size) {
                int lastIndex = size - 1;
                scrapView = cache.valueAt(lastIndex);
                cache.remove(cache.keyAt(lastIndex));
            }
        }
        return scrapView;
    }
}
