/*
 * Thread check and input validators for phone numbers, passwords and empty text, where the string
 * "null" in any letter case counts as empty.
 */
package com.ralretia.util;

import android.os.Looper;

import java.util.regex.Pattern;

public class Validators {
    public static boolean isMainThread() {
        // Compares thread ids, so the result is true only on the thread that owns the main looper.
        return Looper.getMainLooper().getThread().getId() == Thread.currentThread().getId();
    }

    /**
     * 电话号码合法性检测
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if(isEmpty(phoneNumber)) return false;
        //"[1]"代表第1位为数字1，"[345789]"代表第二位可以为3、4、5、7、8、9，"[0-9]{9}"代表后面是9位任意数字
        String telRegex = "^[1][345789][0-9]{9}$";
        return Pattern.compile(telRegex).matcher(phoneNumber).matches();
    }

    /**
     * 密码合法性检测：6到20位数字或字母
     */
    public static boolean isPassword(String password) {
        if(isEmpty(password)) return false;
        // Accepts only ASCII letters and digits, 6 to 20 of them; e.g. abc12 is too short.
        String passwordRegex = "^[0-9A-Za-z]{6,20}$";
        return Pattern.compile(passwordRegex).matcher(password).matches();
    }

    public static boolean isEmpty(String cs) {
        return cs == null || cs.length() == 0 || "null".equalsIgnoreCase(cs);
    }

    public static boolean isNotBlank(String cs) {
        return cs != null && !"".equals(cs.trim());
    }
}
