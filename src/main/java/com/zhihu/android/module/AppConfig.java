/*
 * Static build information layered on BaseConfig, with each of its own fields preset to "1.0". The
 * Builder writes straight into the shared static fields of both classes, so each setter takes
 * effect at once and for the whole process. A Builder holds no state and has no build step.
 */
package com.zhihu.android.module;

public final class AppConfig extends BaseConfig {
    private static String appVersion;
    private static String appBuild;
    private static String buildTag;
    private static String gitBranch;
    private static String buildTime;
    private static String buildHost;
    private static String buildUser;
    private static String buildProfile;
    private static String sdkLevel;
    private static String releaseNote;

    static {
        appVersion = "1.0";
        appBuild = "1.0";
        buildTag = "1.0";
        gitBranch = "1.0";
        buildTime = "1.0";
        buildHost = "1.0";
        buildUser = "1.0";
        buildProfile = "1.0";
        sdkLevel = "1.0";
        releaseNote = "1.0";
    }

    public static String getAppVersion() {
        return appVersion;
    }

    public static String getAppBuild() {
        return appBuild;
    }

    /**
     * Every call returns a fresh Builder, but all builders write the same static targets, so the
     * last setter called wins.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Writes the protected static field inherited from BaseConfig directly.
         */
        public Builder setVersionCode(int value) {
            versionCode = value;
            return this;
        }

        public Builder setPackageName(String value) {
            packageName = value;
            return this;
        }

        public Builder setDebugEnabled(boolean value) {
            debugEnabled = value;
            return this;
        }

        public Builder setBuildType(String value) {
            buildType = value;
            return this;
        }

        public Builder setLogEnabled(boolean value) {
            logEnabled = value;
            return this;
        }

        public Builder setChannel(String value) {
            channel = value;
            return this;
        }

        public Builder setFlavor(String value) {
            flavor = value;
            return this;
        }

        public Builder setVersionName(String value) {
            versionName = value;
            return this;
        }

        public Builder setMainActivityName(String value) {
            mainActivityName = value;
            return this;
        }

        public Builder setModuleName(String value) {
            moduleName = value;
            return this;
        }

        /**
         * The only setter for a field declared in AppConfig itself.
         */
        public Builder setAppVersion(String value) {
            appVersion = value;
            return this;
        }
    }
}
