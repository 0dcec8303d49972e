/*
 * Supplies the banner widget with a fresh page holder whenever it builds a page; each holder is an
 * inner BannerPageView of the given fragment.
 */
package com.alsalio.ktms.activity.main.home;

import com.alsalio.ktms.widget.convenientbanner.HolderCreator;

class BannerHolderCreator implements HolderCreator {
    final HomeFunctionFragment fragment;

    BannerHolderCreator(HomeFunctionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        return newHolder();
    }

    public HomeFunctionFragment.BannerPageView newHolder() {
        return fragment.new BannerPageView();
    }
}
