package com.zhihu.android.app.ui.activity;

/**
 * Marker interface.
 */
public interface ActivityMarker {
}
