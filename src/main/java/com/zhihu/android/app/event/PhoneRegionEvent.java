/*
 * Two final strings set once: getRegionName returns the abbreviation and getRegionCode the calling
 * code, always as the pair picked together.
 */
package com.zhihu.android.app.event;

/** The phone region picked in the region list: its abbreviation and its calling code. */
public class PhoneRegionEvent {
    private final String regionName;
    private final String regionCode;

    public PhoneRegionEvent(String regionName, String regionCode) {
        this.regionName = regionName;
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public String getRegionCode() {
        return regionCode;
    }
}
