/*
 * Turns Enter or D-pad center in the search box into a search. A blank query just closes search
 * mode; a non-blank one is added to history and passed on so order search opens after the
 * fade-out.
 */
package com.alsalio.ktms.activity.main.home;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final HomeFragment fragment;

    SearchKeyListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        String key = fragment.searchEditText.getText().toString().trim();
                        // Blank input still closes search but falls through to return false,
                        // leaving the key event unconsumed.
                        if (key.trim().length() <= 0) {
                            fragment.exitSearchMode(null);
                        } else {
                            fragment.hideKeyboard();
                            fragment.searchSuggestionFragment.addHistory(key);
                            fragment.exitSearchMode(key);
                            return true;
                        }

                }
                break;
        }
        // Key-up events and any other key also end here unconsumed.
        return false;
    }
}
