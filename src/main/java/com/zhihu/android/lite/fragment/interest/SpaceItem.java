package com.zhihu.android.lite.fragment.interest;

/**
 * An empty row of a list; the video feed puts one between a prepended previous page and the
 * older items.
 */
public class SpaceItem {
}
