package com.ralretia;

import android.app.Application;

/**
 * Entry point of the framework: the application calls init once from onCreate.
 */
public class Umbra {
    private static final Umbra instance = new Umbra();

    public static Umbra getInstance() {
        return instance;
    }

    /**
     * Stores the application context and reads the app's version info for later readers.
     */
    public void init(Application application) {
        AppContextHolder.getInstance().setContext(application);
        AppInfo.getInstance().load(application);
    }
}
