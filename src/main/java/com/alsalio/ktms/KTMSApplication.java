/*
 * Starts process-wide services when the app launches and shows long toasts over the activity that
 * ActivityStack reports on top. onCreate registers Crashlytics with Fabric, stores itself in the
 * static instance field, passes itself to Umbra and then configures the shared ImageLoader.
 */
package com.alsalio.ktms;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.ralretia.Umbra;
import com.ralretia.activity.ActivityStack;

import io.fabric.sdk.android.Fabric;

public class KTMSApplication extends Application{

    /**
     * ConfigApi and ContactApi read this to reach Preferences, so it stays null until onCreate has
     * run.
     */
    public static KTMSApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this,new Crashlytics());
        instance = this;
        Umbra.getInstance().init(this);
        initImageLoader();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    private void initImageLoader(){
        // Load threads run at priority 3, memory keeps one size per image, and the newest queued
        // task loads first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    public void showToast(String message) {
        Activity activity = ActivityStack.top();
        // With no top activity, or one that is finishing, the message is dropped without any
        // notice.
        if (activity != null && !activity.isFinishing()){
            activity.runOnUiThread(new ShowToastTask(this,activity,message));
        }
    }
}
