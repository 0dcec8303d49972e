/*
 * Scrolls the contact list to the position stored for a letter chosen on the side bar.
 */
package com.alsalio.ktms.activity.contact;

import com.alsalio.ktms.widget.SideBar;

class ContactListSideBarListener implements SideBar.SideBarListener {

    final ContactListFragment fragment;

    ContactListSideBarListener(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String letter) {
        // Letters missing from letterPositions are ignored. The 20 is a pixel offset of the target
        // row from the list's top.
        if (fragment.letterPositions.containsKey(letter)) {
            int position = fragment.letterPositions.get(letter);
            fragment.layoutManager.scrollToPositionWithOffset(position, 20);
        }
    }
}
