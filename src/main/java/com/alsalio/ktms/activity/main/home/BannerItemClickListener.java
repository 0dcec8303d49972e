/*
 * Click handler for one banner page that opens the ad's jump URL in the in-app web view under a
 * fixed title.
 */
package com.alsalio.ktms.activity.main.home;

import android.view.View;

import com.alsalio.ktms.activity.common.WebViewActivity;
import com.alsalio.ktms.entity.AdEntity;

class BannerItemClickListener implements View.OnClickListener {
    final HomeFunctionFragment fragment;
    final AdEntity entity;

    BannerItemClickListener(HomeFunctionFragment fragment, AdEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A null or empty jumpUrl makes the tap do nothing.
        if (entity.jumpUrl != null && !"".equals(entity.jumpUrl))
            WebViewActivity.start(fragment.getActivity(), "活动详情", entity.jumpUrl);
    }
}
