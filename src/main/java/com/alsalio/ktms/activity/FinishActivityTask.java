package com.alsalio.ktms.activity;

import android.app.Activity;

class FinishActivityTask implements Runnable
{

    final FragmentBackListener clic;

    @Override
    public void run()
    {
        Activity activity = clic.fragment.getActivity();
        // The fragment may have no host by the time this runs; in that case nothing is finished.
        if(activity != null)
        {
            activity.finish();
        }
    }

    FinishActivityTask(FragmentBackListener listener)
    {
        clic = listener;
    }
}
