/*
 * Hashes a string's UTF-8 bytes with MD5 into 32 lowercase hex characters, or returns null if
 * anything throws, including null input.
 */
package com.renleto.library.encrypt;

import java.security.MessageDigest;

public class MD5 {

    public static String encode(String text) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(text.getBytes("UTF8"));
            byte[] array = messageDigest.digest();

            String stringInt;
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < array.length; i++) {
                // two-digit lowercase hex per byte
                stringInt = Integer.toHexString((0xFF & array[i]) | 0xFFFFFF00).substring(6);
                sb.append(stringInt);
            }

            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
