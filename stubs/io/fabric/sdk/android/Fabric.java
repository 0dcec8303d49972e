package io.fabric.sdk.android;

import android.content.Context;

/** Stand-in for Fabric's kit starter: starts no kit and sends nothing. */
public class Fabric {

    public static Fabric with(Context context, Object... kits) {
        return new Fabric();
    }
}
