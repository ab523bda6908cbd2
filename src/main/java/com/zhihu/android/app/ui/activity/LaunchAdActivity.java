package com.zhihu.android.app.ui.activity;

/**
 * Host of the launch-ad page when a "launch_ad" link opens it. Opening it does not count as
 * leaving for another page (ActivityMarker), so it does not mark the launch ad skipped.
 */
public class LaunchAdActivity extends HostActivity implements ActivityMarker {
}
