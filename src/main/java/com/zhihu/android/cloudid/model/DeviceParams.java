/*
 * Gathers device fields through a chained builder that skips nulls and turns every value into a
 * string. It freezes them into an ordered map. The caller writes them into an OkHttp form with
 * writeTo, builds the FormBody, and passes it back to getSignParams for the canonical string that
 * is signed. Field order in the form follows the order of the builder calls, while the signed
 * string is sorted, so that order does not affect the signature.
 */
package com.zhihu.android.cloudid.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

// The device fields sent to the device registry as a form; the signature covers them.
public class DeviceParams {
    /**
     * This map keeps insertion order, and nothing in this class changes it after build().
     */
    private final Map<String, String> fields;

    /**
     * The constructor is private, so instances come only from DeviceParamsBuilder.build().
     */
    private DeviceParams(Map<String, String> fields) {
        this.fields = fields;
    }

    /**
     * Each call adds every field again, so writing into the same builder twice gives each name
     * twice in the form.
     */
    public void writeTo(FormBody.Builder builder) {
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
    }

    // The form's fields as name=value pairs sorted by name and joined with '&'.
    public String getSignParams(FormBody body) {
        // The string is read from the built body, not from fields, so any other field added to the
        // form builder is also covered. For example, b=2 and a=1 give "a=1&b=2", and an empty body
        // gives "".
        List<String> pairs = new ArrayList<>();
        for (int i = 0; i < body.size(); i++) {
            pairs.add(body.name(i) + "=" + body.value(i));
        }
        // Whole "name=value" strings are sorted in natural order. '=' sorts before letters, so
        // "a=1" comes before "ab=2", and uppercase sorts before lowercase.
        Collections.sort(pairs);
        StringBuilder builder = new StringBuilder();
        for (String pair : pairs) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(pair);
        }
        return builder.toString();
    }

    public static class DeviceParamsBuilder {
        private final Map<String, String> fields = new LinkedHashMap<>();

        public static DeviceParamsBuilder create() {
            return new DeviceParamsBuilder();
        }

        /**
         * A null value adds no field at all, rather than the text "null". Calling the same setter
         * again replaces the value but keeps its first position in the order.
         */
        private DeviceParamsBuilder put(String name, Object value) {
            if (value != null) {
                // Primitive arguments are boxed and so are never null. For example, emulator false
                // is stored as "false" and latitude 0.0 as "0.0".
                fields.put(name, String.valueOf(value));
            }
            return this;
        }

        public DeviceParamsBuilder carrier(String carrier) {
            return put("carrier", carrier);
        }

        public DeviceParamsBuilder timezoneOffset(long timezoneOffset) {
            return put("timezone_offset", timezoneOffset);
        }

        public DeviceParamsBuilder appVersion(String appVersion) {
            return put("app_version", appVersion);
        }

        public DeviceParamsBuilder appVersionCode(String appVersionCode) {
            return put("app_version_code", appVersionCode);
        }

        public DeviceParamsBuilder emulator(boolean emulator) {
            return put("is_emulator", emulator);
        }

        public DeviceParamsBuilder osType(int osType) {
            return put("os_type", osType);
        }

        public DeviceParamsBuilder cpuAbi(String cpuAbi) {
            return put("cpu_abi", cpuAbi);
        }

        public DeviceParamsBuilder language(String language) {
            return put("language", language);
        }

        public DeviceParamsBuilder totalMemory(String totalMemory) {
            return put("total_memory", totalMemory);
        }

        public DeviceParamsBuilder densityDpi(int densityDpi) {
            return put("density_dpi", densityDpi);
        }

        public DeviceParamsBuilder screenHeight(int screenHeight) {
            return put("screen_height", screenHeight);
        }

        public DeviceParamsBuilder screenDensity(float screenDensity) {
            return put("screen_density", screenDensity);
        }

        public DeviceParamsBuilder screenWidth(int screenWidth) {
            return put("screen_width", screenWidth);
        }

        public DeviceParamsBuilder hardwareId(String hardwareId) {
            return put("hardware_id", hardwareId);
        }

        public DeviceParamsBuilder useSecureKey(boolean useSecureKey) {
            return put("use_secure_key", useSecureKey);
        }

        public DeviceParamsBuilder brand(String brand) {
            return put("brand", brand);
        }

        public DeviceParamsBuilder model(String model) {
            return put("model", model);
        }

        public DeviceParamsBuilder osVersion(String osVersion) {
            return put("os_version", osVersion);
        }

        public DeviceParamsBuilder serial(String serial) {
            return put("serial", serial);
        }

        public DeviceParamsBuilder deviceId(String deviceId) {
            return put("device_id", deviceId);
        }

        public DeviceParamsBuilder androidId(String androidId) {
            return put("android_id", androidId);
        }

        public DeviceParamsBuilder systemFingerprint(String systemFingerprint) {
            // The name sent is "fingerprint", not the method's name.
            return put("fingerprint", systemFingerprint);
        }

        public DeviceParamsBuilder packageName(String packageName) {
            return put("package_name", packageName);
        }

        public DeviceParamsBuilder latitude(double latitude) {
            return put("latitude", latitude);
        }

        public DeviceParamsBuilder longitude(double longitude) {
            return put("longitude", longitude);
        }

        public DeviceParams build() {
            // Copying means later builder calls do not change params already built, so one builder
            // can go on to build another.
            return new DeviceParams(new LinkedHashMap<>(fields));
        }
    }
}
