/*
 * Redraws the banner's dots whenever the pager settles on a newly selected page.
 */
package com.alsalio.ktms.widget.convenientbanner;

import android.support.v4.view.ViewPager;

class IndicatorListener extends ViewPager.SimpleOnPageChangeListener {

    final ConvenientBanner banner;

    IndicatorListener(ConvenientBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onPageSelected(int position) {
        banner.updateIndicator();
    }
}
