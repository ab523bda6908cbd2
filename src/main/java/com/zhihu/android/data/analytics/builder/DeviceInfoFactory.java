/*
 * Builds DeviceInfo describing the handset. Hardware values such as CPU, root state, OS bitness,
 * screen, IMEI, storage and memory are read once in the constructor and copied onto every builder
 * by prepareBuilder, together with OS and model data from Build. The MAC address is read only
 * while the static flag is true, and the first read clears it; the notification and shake-feedback
 * settings are passed in on each call.
 */
package com.zhihu.android.data.analytics.builder;

import android.content.Context;
import android.os.Build;

import com.zhihu.android.data.analytics.util.ConfigGate;
import com.zhihu.android.data.analytics.util.DeviceInfoProvider;
import com.zhihu.za.proto.DeviceInfo;

public class DeviceInfoFactory extends BuilderFactory<DeviceInfo.Builder> {

    // While true, the next buildDeviceInfo call reads the MAC address; afterwards it is not read again
    public static boolean macAddrLoaded = true;

    private String screen;
    private String imei;
    private String cpu;
    private boolean isRoot;
    private String macAddr;
    private int osBit;
    private long sdCard;
    private long memory;

    public DeviceInfoFactory(Context context) {
        cpu = DeviceInfoProvider.getCpu();
        isRoot = DeviceInfoProvider.isRoot();
        osBit = DeviceInfoProvider.getOsBit();
        screen = DeviceInfoProvider.getScreen(context);
        imei = DeviceInfoProvider.getImei(context);
        sdCard = DeviceInfoProvider.getSdCardSize();
        memory = DeviceInfoProvider.getMemorySize();
    }

    public DeviceInfo buildDeviceInfo(Context context, boolean areNotificationsEnabled, boolean shakeFeedbackEnabled){
        DeviceInfo deviceInfo = null;
        try{
            DeviceInfo.Builder builder = createBuilder();

            // The flag is cleared before the read, so later calls do not read the address again,
            // even when the read yields nothing.
            if (macAddrLoaded){
                macAddrLoaded = false;
                macAddr = ConfigGate.getMacAddress(context);
            }

            // Set on every call from the cached field, so the value read once is reused for each
            // later entry.
            builder.mac_addr(macAddr);

            builder.are_notifications_enabled(areNotificationsEnabled)
                    .shake_feedback_enabled(shakeFeedbackEnabled);

            deviceInfo = builder.build();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return  deviceInfo;
    }

    @Override
    public void prepareBuilder(DeviceInfo.Builder builder) {
        builder.cpu(cpu)
                .imei(imei)
                .is_root(isRoot)
                .screen(screen)
                .os_bit(osBit)
                .os_str("Android")
                .os_version(Build.VERSION.RELEASE)
                .sdk_level(Build.VERSION.SDK_INT)
                .model(Build.MODEL)
                .brand(Build.BRAND)
                .sd_card_1((int)sdCard)
                .memory((int)memory);
    }

    @Override
    public Class getBuilderClass() {
        return DeviceInfo.Builder.class;
    }

}
