/*
 * Wraps each builder type in a TrackResult whose track() calls the matching method of the
 * builder's own EventHandler and returns that call's entry. Nothing is recorded when the result is
 * created, only when track() runs. Which overload runs depends on the builder's static type.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.za.proto.ZaLogEntry;

/**
 * Makes the result of a builder; recording it hands the builder to its event handler.
 */
class TrackResultFactory {
    /**
     * Actions go to trackEvent.
     */
    static TrackResult create(final ActionBuilder builder) {
        return new TrackResult(null) {
            @Override
            protected ZaLogEntry track() {
                return builder.processor.trackEvent(builder).getEntry();
            }
        };
    }

    /**
     * Elements go to trackCardShow, so they are recorded as card shows.
     */
    static TrackResult create(final ElementBuilder builder) {
        return new TrackResult(null) {
            @Override
            protected ZaLogEntry track() {
                return builder.processor.trackCardShow(builder).getEntry();
            }
        };
    }

    /**
     * Views go to trackScreen.
     */
    static TrackResult create(final ViewBuilder builder) {
        return new TrackResult(null) {
            @Override
            protected ZaLogEntry track() {
                return builder.processor.trackScreen(builder).getEntry();
            }
        };
    }

    /**
     * Monitors go to trackMonitor.
     */
    static TrackResult create(final MonitorBuilder builder) {
        return new TrackResult(null) {
            @Override
            protected ZaLogEntry track() {
                return builder.processor.trackMonitor(builder).getEntry();
            }
        };
    }

    /**
     * Content goes to trackContent.
     */
    static TrackResult create(final ContentBuilder builder) {
        return new TrackResult(null) {
            @Override
            protected ZaLogEntry track() {
                return builder.processor.trackContent(builder).getEntry();
            }
        };
    }
}
