/*
 * Hosts the launch screen by adding a LaunchFragment to the content container and posting an
 * ExitAnimationStarter on the main looper after ConfigLoader.timeout milliseconds. That runnable
 * starts the exit animation, which in turn leads to navigation.
 */
package com.alsalio.ktms.activity.launch;

import android.os.Bundle;
import android.os.Handler;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseActivity;
import com.alsalio.ktms.config.ConfigLoader;

/**
 * [启动页]
 */
public class LaunchActivity extends KBaseActivity {

    LaunchFragment launchFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        launchFragment = new LaunchFragment();
        addFragment(R.id.content, launchFragment, "launch_fragment_tag", false, null);

        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new ExitAnimationStarter(this), ConfigLoader.timeout);
    }

}
