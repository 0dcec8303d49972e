/*
 * Loads more when the list asks for it. page already points past the last loaded page, so nothing
 * is reset first.
 */
package com.alsalio.ktms.activity.message;

import com.alsalio.ktms.widget.recyclerview2.UISwipeRefreshLayout;

class SystemMessageLoadMoreListener implements UISwipeRefreshLayout.OnLoadMoreListener {
    final SystemMessageListFragment fragment;

    SystemMessageLoadMoreListener(SystemMessageListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadData();
    }
}
