/*
 * Wraps a prebuilt LocationInfo message as an extra of type 35; the message is stored as given and
 * may be null.
 */
package com.zhihu.android.data.analytics.extra;

import com.zhihu.za.proto.LocationInfo;

/**
 * Where the device is.
 */
public class LocationAttr implements ZaExtraInfo {
    private final LocationInfo locationInfo;

    public LocationAttr(LocationInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    @Override
    public int getExtraType() {
        return 35;
    }
}
