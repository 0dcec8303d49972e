/*
 * Runs a search when Enter or the D-pad center key is pressed in the search box. Only key-down
 * events act, so one press searches once.
 */
package com.alsalio.ktms.activity.order_search;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final OrderSearchActivity activity;

    SearchKeyListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = false;
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            switch (keyCode){
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:{
                    String key = activity.searchEditText.getText().toString().trim();
                    // A non-blank key is saved to history and searched, and the event is consumed.
                    // A blank key only closes the overlay and returns false, so the key event
                    // passes on.
                    if(key.trim().length() > 0) {
                        activity.hideKeyboard();
                        activity.suggestionFragment.addHistory(key);
                        activity.hideOverlay();
                        activity.resultFragment.setKeyword(key);
                        result = true;
                    }else activity.hideOverlay();
                    break;
                }
            }
        }
        return result;
    }
}
