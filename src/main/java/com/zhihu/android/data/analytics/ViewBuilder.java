/*
 * Collects a page-view event: the tag set through Analytics.view, an optional View and a list of
 * content infos. build then turns them into a TrackResult.
 */
package com.zhihu.android.data.analytics;

import android.view.View;

import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.TrackResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewBuilder extends EventBuilder {
    String tagName;
    View view;
    final List<AnalyticsContent> infos = new ArrayList<>();

    ViewBuilder(EventHandler zaLogBuilder) {
        super(zaLogBuilder);
    }

    /**
     * A null array is ignored, but null elements inside it are added as they are.
     */
    public ViewBuilder addInfos(AnalyticsContent... infoList) {
        if (infoList != null) {
            infos.addAll(Arrays.asList(infoList));
        }
        return this;
    }

    @Override
    protected EventBuilder base() {
        return self();
    }

    public ViewBuilder setView(View view) {
        this.view = view;
        return this;
    }

    ViewBuilder setTag(String tag) {
        this.tagName = tag;
        return this;
    }

    /**
     * EVERYTHING calls record(true), and ALL, STANDARD or MINIMAL call record(). Any other level,
     * the default NONE included, returns the result unrecorded.
     */
    @Override
    public TrackResult build() {
        TrackResult trackResult = TrackResultFactory.create(this);
        switch (Analytics.level) {
            case EVERYTHING:
                trackResult.record(true);
                break;
            case ALL:
            case STANDARD:
            case MINIMAL:
                trackResult.record();
                break;
        }
        return trackResult;
    }

    protected ViewBuilder self() {
        return this;
    }
}
