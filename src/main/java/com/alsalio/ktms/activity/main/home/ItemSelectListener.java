/*
 * Callback for a tapped list row, giving its position and item.
 */
package com.alsalio.ktms.activity.main.home;

public interface ItemSelectListener {

    void onItemSelected(int position, PopupItem item);

}
