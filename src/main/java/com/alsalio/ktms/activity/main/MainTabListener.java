/*
 * Sets the status bar colour on each tab switch: the home and account tabs get the blue bar, and
 * the others get the default setup.
 */
package com.alsalio.ktms.activity.main;

import com.alsalio.ktms.R;
import com.ralretia.widget.TabManager;

class MainTabListener implements TabManager.OnTabChangeListener
{
    final MainActivity activity;

    MainTabListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tag)
    {
        // The tag is compared by reference with the same array elements MainActivity passed to
        // setTag.
        if (tag == MainActivity.TAB_TITLES[0] || tag == MainActivity.TAB_TITLES[3])
            activity.setStatusBar(activity.getResources().getColor(R.color.ui_blue), false);
        else activity.setupStatusBar();
    }
}
