/*
 * Opens the overlay when the search box gains focus and closes it when focus leaves, except while
 * initialShow is still true during startup.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener{
    final OrderSearchActivity activity;

    SearchFocusChangeListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(!activity.initialShow){
            if(hasFocus) activity.showOverlay();
            else activity.hideOverlay();
        }
    }
}
