package com.ralretia;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version info, read from its package info by Umbra.init; null before that.
 */
public class AppInfo {
    private static final AppInfo instance = new AppInfo();
    private String versionName;

    public static AppInfo getInstance() {
        return instance;
    }

    void load(Context context) {
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public String getVersionName() {
        return versionName;
    }
}
