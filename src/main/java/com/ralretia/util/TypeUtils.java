package com.ralretia.util;

public class TypeUtils {
    /**
     * True for primitives, their boxes, other numbers and String: values JSON holds as they are.
     */
    public static boolean isBasicType(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Boolean.class
                || type == Character.class || Number.class.isAssignableFrom(type);
    }
}
