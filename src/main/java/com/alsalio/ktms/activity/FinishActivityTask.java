/*
 * Runnable that finishes the activity hosting the listener's header fragment; the null check
 * covers a fragment that is already detached when the delayed task runs.
 */
package com.alsalio.ktms.activity;

import android.app.Activity;

class FinishActivityTask implements Runnable
{

    final FragmentBackListener listener;

    @Override
    public void run()
    {
        Activity activity = listener.fragment.getActivity();
        if(activity != null)
        {
            activity.finish();
        }
    }

    FinishActivityTask(FragmentBackListener listener)
    {
        this.listener = listener;
    }
}
