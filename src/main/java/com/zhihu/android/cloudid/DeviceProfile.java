/*
 * Gathers device and app attributes into DeviceParams for registry requests. Attributes that stay
 * fixed while running are captured once, at field initialisation or in the constructor, and
 * CloudIDHelper keeps one instance. Memory, CPU ABI, density, identifiers and fingerprint are read
 * afresh on every buildDeviceParams call. Location is set separately before each build.
 */
package com.zhihu.android.cloudid;

import android.content.Context;
import android.os.Build;

import com.zhihu.android.cloudid.model.DeviceParams;
import com.zhihu.android.cloudid.util.AppInfo;
import com.zhihu.android.cloudid.util.DeviceIdentifiers;
import com.zhihu.android.cloudid.util.DeviceInfo;

import java.util.TimeZone;

class DeviceProfile {
    private String appPackageVersion;
    private int appVersionCode;
    private String language;
    private int osType;
    private boolean isEmulator;
    private String carrier;
    /**
     * Screen size is read once, when the profile is created.
     */
    private int screenWidth = DeviceInfo.getScreenWidth();
    private int screenHeight = DeviceInfo.getScreenHeight();
    private boolean useSecureKey;
    private String packageName;
    private long timezoneOffset;
    private double latitude;
    private double longitude;

    public DeviceProfile(Context context, boolean useSecureKey) {
        this.appPackageVersion = AppInfo.getVersionName(context);
        this.appVersionCode = AppInfo.getVersionCode(context);
        this.language = DeviceInfo.getLanguage();
        this.osType = DeviceInfo.getOsType();
        this.isEmulator = DeviceInfo.isEmulator();
        this.carrier = DeviceInfo.getCarrier(context);
        this.packageName = context.getPackageName();
        this.useSecureKey = useSecureKey;
        // The raw offset is in milliseconds and excludes daylight saving; UTC+8 gives 28800000 /
        // 1000 = 28800 seconds.
        this.timezoneOffset = TimeZone.getDefault().getRawOffset() / 1000;
    }

    public DeviceParams buildDeviceParams(Context context) {
        DeviceParams.DeviceParamsBuilder builder = DeviceParams.DeviceParamsBuilder.create().carrier(this.carrier).timezoneOffset(this.timezoneOffset).
                appVersion(this.appPackageVersion).appVersionCode(String.valueOf(this.appVersionCode)).emulator(this.isEmulator).
                osType(this.osType).cpuAbi(DeviceInfo.getCpuAbi()).language(this.language).totalMemory(String.valueOf(DeviceInfo.getTotalMemory())).
                densityDpi(DeviceInfo.getDensityDpi()).screenHeight(this.screenHeight).screenDensity(DeviceInfo.getScreenDensity()).screenWidth(this.screenWidth).
                hardwareId(DeviceIdentifiers.getHardwareId()).useSecureKey(this.useSecureKey).brand(Build.BRAND).model(Build.MODEL).
                osVersion("Android " + Build.VERSION.RELEASE).serial(Build.SERIAL).deviceId(DeviceIdentifiers.getDeviceId(context)).
                androidId(DeviceIdentifiers.getAndroidId(context)).systemFingerprint(DeviceInfo.getSystemFingerprint()).packageName(this.packageName);
        // 0,0 means no location: both fields are left off unless at least one coordinate is
        // non-zero, so (0, 116.4) is still sent.
        if (latitude != 0 || longitude != 0) {
            builder.latitude(latitude).longitude(longitude);
        }

        return builder.build();
    }

    /**
     * Must be called before buildDeviceParams for the values to count; CloudIDHelper does this on
     * every request.
     */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
