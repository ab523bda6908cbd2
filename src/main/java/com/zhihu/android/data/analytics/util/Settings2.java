/*
 * Holds one public mutable static string, which is null until something sets it.
 */
package com.zhihu.android.data.analytics.util;

/**
 * Test settings of the log pipeline: the base URL the uploads go to in test mode.
 */
public class Settings2 {
    public static String testBaseUrl = null;
}
