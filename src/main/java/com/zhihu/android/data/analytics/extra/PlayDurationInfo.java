/*
 * A PlayAttr preset for pages that play for a set time; it adds no fields and still reports type
 * 17.
 */
package com.zhihu.android.data.analytics.extra;

/**
 * How long a page that plays for a set time (such as a launch ad) was shown: the planned length
 * as the end time and the time it was actually shown as the play duration, both in milliseconds.
 */
public class PlayDurationInfo extends PlayAttr {

    /**
     * plannedDuration widens from int to long for endTime while startTime stays 0, so (3000, 1200)
     * yields endTime 3000 and playDuration 1200.
     */
    public PlayDurationInfo(int plannedDuration, long shownDuration) {
        super(null, 0, plannedDuration, null, shownDuration, null, 0, null, 0, null, null, 0, 0, null);
    }
}
