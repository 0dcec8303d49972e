/*
 * Runs once after the search screen opens. A preset keyword is put in the search box and searched
 * at once; with no keyword the overlay is shown instead. Clearing initialShow afterwards lets
 * focus changes toggle the overlay.
 */
package com.alsalio.ktms.activity.order_search;

/**
 * 启动时自动查询关键字
 */
class OrderSearchRunnable implements Runnable {
    final OrderSearchActivity activity;

    OrderSearchRunnable(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.keyword != null && activity.keyword.length() > 0){
            activity.searchEditText.setText(activity.keyword);
            activity.resultFragment.setKeyword(activity.keyword);
        }else activity.showOverlay();
        activity.initialShow = false;
    }
}
