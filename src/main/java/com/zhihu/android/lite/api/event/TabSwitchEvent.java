/*
 * Immutable event addressed by two keys: fragmentName picks the TabbedFragment and tabIndex the
 * tab within it, while showRedDot is the dot's new state.
 */
package com.zhihu.android.lite.api.event;

/**
 * Shows or hides the red dot on one tab of the TabbedFragment whose class name is fragmentName.
 */
public class TabSwitchEvent {
    public final String fragmentName;
    public final boolean showRedDot;
    public final int tabIndex;

    public TabSwitchEvent(String fragmentName, boolean showRedDot, int tabIndex) {
        this.fragmentName = fragmentName;
        this.showRedDot = showRedDot;
        this.tabIndex = tabIndex;
    }
}
