package com.ralretia.util;

import java.math.BigInteger;
import java.security.MessageDigest;

public class StringEncoder {
    /**
     * One-way encoding: the MD5 digest of the UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String encode(String src) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
