/*
 * Converts dp to pixels, caching the screen density from the first context; e.g. density 2.0 and
 * 10.3 dp give 21.
 */
package com.ralretia.util;

import android.content.Context;

public class DensityUtil {
    private static float density;

    public static int dpToPx(Context context, float dp) {
        if(density == 0){
            density=context.getResources().getDisplayMetrics().density;
        }
        return (int) (density * dp + 0.5f);
    }
}
