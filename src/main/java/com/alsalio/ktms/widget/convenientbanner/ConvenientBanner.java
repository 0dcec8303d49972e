/*
 * A banner: a full-size ViewPager with a row of indicator dots centred near its bottom edge.
 * setPages installs the adapter. setPageIndicator builds one dot per item, and IndicatorListener
 * refreshes the dots on each page change. startTurning posts this Runnable with a delay. Each run
 * moves to the next page and posts itself again until stopTurning clears the flag and the pending
 * post.
 */
package com.alsalio.ktms.widget.convenientbanner;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Page banner: a ViewPager with indicator dots that turns to the next page (wrapping to the first)
 * every interval while turning.
 */
public class ConvenientBanner<T> extends RelativeLayout implements Runnable {

    public enum Transformer { DefaultTransformer }

    private final ViewPager pager;
    private final LinearLayout indicator;
    private List<T> data;
    /**
     * Kept so that setPages can rebuild the dots when the data changes after the indicator was
     * set.
     */
    private int[] indicatorRes;
    private boolean canTurn = true;
    private boolean turning;
    private long interval;

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        // An 8 dp bottom margin, converted to pixels through the screen density.
        lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
        addView(indicator, lp);
        pager.addOnPageChangeListener(new IndicatorListener(this));
    }

    public ConvenientBanner<T> setPages(HolderCreator creator, List<T> data) {
        this.data = data;
        pager.setAdapter(new BannerPageAdapter<T>(creator, data));
        // Rebuilds the dots so their count follows the new list.
        if (indicatorRes != null) setPageIndicator(indicatorRes);
        return this;
    }

    /**
     * DefaultTransformer is the pager's own sliding, so nothing needs to be installed.
     */
    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        return this;
    }

    /**
     * One dot per page: res[0] for the others, res[1] for the current page.
     */
    public ConvenientBanner<T> setPageIndicator(int[] res) {
        indicatorRes = res;
        indicator.removeAllViews();
        // With no data set yet, no dots are built. The row is rebuilt by the next setPages.
        int count = data == null ? 0 : data.size();
        // Padding of 4 dp on each side puts 8 dp between neighbouring dots.
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(gap, 0, gap, 0);
            indicator.addView(dot);
        }
        updateIndicator();
        return this;
    }

    void updateIndicator() {
        // Until resources are given, there is nothing to draw.
        if (indicatorRes == null) return;
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(indicatorRes[i == pager.getCurrentItem() ? 1 : 0]);
        }
    }

    public void setCanTurn(boolean canTurn) {
        this.canTurn = canTurn;
    }

    public boolean isCanTurn() {
        return canTurn;
    }

    public void startTurning(long interval) {
        this.interval = interval;
        turning = true;
        // Drops any pending post first, so calling this twice does not leave two runnables queued
        // that would turn the page twice per interval.
        removeCallbacks(this);
        postDelayed(this, interval);
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        // Guards against a run that fires after turning has been switched off.
        if (!turning) return;
        int count = data == null ? 0 : data.size();
        if (count > 1) {
            // Wraps past the end: with 3 pages, on page 2 this gives (2 + 1) % 3 = 0.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
        }
        // Reposts even when there are 0 or 1 pages, so turning begins once enough pages arrive.
        postDelayed(this, interval);
    }
}
