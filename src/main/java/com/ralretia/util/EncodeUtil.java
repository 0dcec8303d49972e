/*
 * String encoding helpers; encodeWithSuffix Base64-encodes the source, appends the suffix, and
 * Base64-encodes the result again.
 */
package com.ralretia.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Base64;

public class EncodeUtil {
    public static String encode(String key){
        return StringEncoder.encode(key);
    }
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encodeWithSuffix(String src, String apend){
        // NO_WRAP keeps line breaks out, and getBytes uses the platform charset.
        byte[]baseData= Base64.encode(src.getBytes(), Base64.NO_WRAP);
        String endstr=new String(baseData)+apend;
        byte[]endByte=Base64.encode(endstr.getBytes(), Base64.NO_WRAP);
        return new String(endByte);
    }
}
