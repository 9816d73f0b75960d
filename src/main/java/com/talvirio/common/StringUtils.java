/*
 * Null-safe emptiness check; whitespace-only text counts as not empty.
 */
package com.talvirio.common;

public class StringUtils {

    /**
     * null和""都视为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
