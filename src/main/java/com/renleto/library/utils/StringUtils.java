/*
 * Treats null, the empty string and the literal text "null" as empty.
 */
package com.renleto.library.utils;

public class StringUtils {

    public static boolean isEmpty(String msg) {
        return msg == null || "null".equals(msg) || "".equals(msg) || msg.isEmpty();
    }

}
