/*
 * Computes an HMAC-SHA1 over the UTF-8 bytes of the content and spells each byte as two hex
 * digits.
 */
package com.zhihu.android.api.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request string with an app key: HMAC-SHA1, as lower-case hex.
 */
public class ApiSigner {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String sign(String content, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            byte[] bytes = mac.doFinal(content.getBytes(StandardCharsets.UTF_8));
            // HmacSHA1 gives 20 bytes, so the result is 40 characters.
            char[] hex = new char[bytes.length * 2];
            for (int i = 0; i < bytes.length; i++) {
                // The & 0xf after the shift drops the sign bits: byte 0xAB is -85, -85 >> 4 is -6,
                // and -6 & 0xf is 10, giving 'a'; -85 & 0xf is 11, giving 'b'.
                hex[i * 2] = HEX_DIGITS[bytes[i] >> 4 & 0xf];
                hex[i * 2 + 1] = HEX_DIGITS[bytes[i] & 0xf];
            }
            return new String(hex);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
