/*
 * Side-bar listener that scrolls the member list so the chosen letter's header sits 20 pixels
 * below the top; letters missing from letterIndex are ignored.
 */
package com.alsalio.ktms.activity.contact;

import com.alsalio.ktms.widget.SideBar;

class MemberSideBarListener implements SideBar.SideBarListener{

    final MemberListFragment fragment;

    MemberSideBarListener(MemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onLetterSelected(String letter) {
        if (fragment.letterIndex.containsKey(letter)) {
            int itemIndex = fragment.letterIndex.get(letter);
            fragment.layoutManager.scrollToPositionWithOffset(itemIndex, 20);
        }
    }
}
