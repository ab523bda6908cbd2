/*
 * Stand-in for the native signing library libencrypt.so (CloudIDHelper's encrypt), which can't be
 * had. It computes a real signature of its input: HMAC-SHA256, keyed with the app's secret, over the
 * sign version, the device id, the fallback device id, the form parameters, the app id and the
 * timestamp joined with '\n', as lower-case hex. The backend stand-in's device registry checks it
 * with sign(). Like a native method, it fails until the library has been loaded.
 */
package com.nativelib.encrypt;

import com.nativelib.loader.NativeLibraryLoader;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class EncryptLibrary {

    public static String encrypt(String ver, String udid, String backupUdid, String params, String appId,
                                 String timestamp, String apiKey) {
        if (!NativeLibraryLoader.isLoaded("encrypt")) {
            throw new UnsatisfiedLinkError("libencrypt.so is not loaded");
        }
        return sign(ver, udid, backupUdid, params, appId, timestamp, apiKey);
    }

    public static String sign(String ver, String udid, String backupUdid, String params, String appId,
                              String timestamp, String apiKey) {
        String message = String.join("\n", nonNull(ver), nonNull(udid), nonNull(backupUdid), nonNull(params),
                nonNull(appId), nonNull(timestamp));
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(nonNull(apiKey).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
