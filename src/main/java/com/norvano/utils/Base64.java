/*
 * Thin wrapper over android.util.Base64 using NO_WRAP, so encoded output has no line breaks, and
 * decode returns its bytes as UTF-8 text.
 */
package com.norvano.utils;

import java.nio.charset.StandardCharsets;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    // null 解码为 ""
    public static String decode(String data) {
        if (data == null) {
            return "";
        }
        return new String(android.util.Base64.decode(data, android.util.Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
