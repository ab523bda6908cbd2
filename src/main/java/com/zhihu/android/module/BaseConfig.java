/*
 * Static build configuration whose defaults are assigned once in a static initializer. Classes in
 * the package, such as AppConfig's Builder, overwrite the protected fields. The static getters
 * return whatever value was written last.
 */
package com.zhihu.android.module;

public class BaseConfig {
    protected static boolean logEnabled;
    protected static boolean debugEnabled;
    protected static String packageName;
    protected static String buildType;
    protected static String channel;
    protected static String flavor;
    protected static int versionCode;
    protected static String versionName;
    protected static String moduleName;
    protected static String mainActivityName;

    static {
        // parseBoolean yields true only for "true", ignoring case, so logging is on and debug is
        // off by default.
        logEnabled = Boolean.parseBoolean("true");
        debugEnabled = Boolean.parseBoolean("false");

        packageName = "com.zhihu.android.lite";
        buildType = "debug";
        channel = "none";
        flavor = "none";
        versionCode = 1;
        versionName = "1.0";
        moduleName = "module";
        mainActivityName = "com.zhihu.android.lite.app.MainActivity";
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getFlavor() {
        return flavor;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getModuleName() {
        return moduleName;
    }

    public static String getMainActivityName() {
        return mainActivityName;
    }

}
