/*
 * The recording levels that Analytics.setLevel takes, listed from least to most.
 */
package com.zhihu.android.data.analytics;

/**
 * How much the builders record: nothing, actions, views and content (MINIMAL), also elements
 * (STANDARD), also monitors (ALL), and all of it written to the debug log (EVERYTHING).
 */
public enum AnalyticsLevel {
    NONE,
    MINIMAL,
    STANDARD,
    ALL,
    EVERYTHING
}
