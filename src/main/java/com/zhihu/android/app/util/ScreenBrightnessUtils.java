/*
 * Reads and changes the brightness of one Activity's window, and reads the system-wide brightness
 * setting. Window changes affect only that window; the system value is never written here.
 */
package com.zhihu.android.app.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.view.WindowManager;

public class ScreenBrightnessUtils {
    public static void resetBrightness(Context context){
        setBrightness(context, -1);
    }

    public static void setBrightness(Context context, float brightness) {
        Log.i("ScreenBrightnessUtils", "setAppBrightness: " + brightness);
        // Clamps the value into range while letting exactly -1 through: 0 and -0.5 become 0.001,
        // 1.7 becomes 1, and 0.4 stays as it is.
        if (brightness != -1f && brightness < 0.001f) {
            brightness = 0.001f;
        } else if (brightness > 1) {
            brightness = 1;
        }

        // 当Brightness设置为 -1 时，设置为系统默认的亮度
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.screenBrightness = brightness;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * set/getWindow下的 screenBrightness取值范围为：0.0 ~ 1.0 对应最暗 ~ 最亮
     * @return the brightness value from 0.0 to 1.0, or -1 for the system default.
     */
    public static float getBrightness(Context context) {
        if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            return lp.screenBrightness;
        } else {
            throw new IllegalStateException("context 必须为 Activity");
        }
    }

    /**
     * 系统亮度调节范围：0-255
     */
    public static int getSystemBrightness(Context context) {
        if (null == context) {
            return 0;
        }
        // Falls back to -1 when the setting isn't present; a null context gives 0 instead, which
        // is also a valid brightness level.
        int potentialValue = Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                -1);
        Log.i("ScreenBrightnessUtils", "getDeviceBrightness: " + potentialValue);
        return  potentialValue;
    }

}
