/*
 * Anything shown in a ListPopupHelper list supplies its row text through this method.
 */
package com.alsalio.ktms.activity.main.home;

public interface PopupItem {
    String getItemTxt();
}
