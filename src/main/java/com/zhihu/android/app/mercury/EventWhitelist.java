package com.zhihu.android.app.mercury;

import java.util.HashSet;
import java.util.Set;

/**
 * Event names, in module/action form, that are listed as allowed.
 */
public class EventWhitelist {
    public final static Set<String> allowedEvents = new HashSet<>();

    static {

        // when theme changed.
        allowedEvents.add("base/themeChange");

        // when audio status changed.
        allowedEvents.add("remix/audioStatusChange");

        // when app share successfully.
        allowedEvents.add("share/shareSuccess");

        // when no image mode changed.
        allowedEvents.add("base/noImageModeChange");

        // when fontSize changed.
        allowedEvents.add("base/fontSizeChange");

        // when a view did appear.
        allowedEvents.add("base/viewDidAppear");

        // when live get a comment notification.
        allowedEvents.add("live/notifyCommented");
    }
}
