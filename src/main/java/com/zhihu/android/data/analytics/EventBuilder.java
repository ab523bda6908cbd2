/*
 * Base state for the event builders, whose chained add and set calls gather modules, extras and
 * attributes. A subclass's build hands these to its EventHandler through TrackResultFactory.
 * bindViewPath gathers modules from tags set on the view tree. getShowKey names a shown card only
 * when a subclass overrides buildKey.
 */
package com.zhihu.android.data.analytics;

import android.view.View;

import com.zhihu.android.data.analytics.attribute.BaseInfoAttr;
import com.zhihu.android.data.analytics.extra.ExtraInfo;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.data.analytics.util.AnalyticsRecordSupplier;
import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.za.proto.StringLogInfo;
import com.zhihu.za.proto.ViewInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What every event builder collects: the modules the event sits in, from the innermost out, and
 * the extra information it carries. build records the event at the levels the builder allows.
 */
public abstract class EventBuilder {
    /**
     * The handler whose track method TrackResultFactory calls when the result is recorded.
     */
    final EventHandler processor;
    /**
     * Filled from the innermost module out, by addModuleInfos and bindViewPath in the order they
     * are called.
     */
    final List<ModuleInfoBuilder> moduleInfos = new ArrayList<>();
    final List<ZaExtraInfo> extraInfos = new ArrayList<>();
    final List<BaseInfoAttr> attrs = new ArrayList<>();
    /**
     * Stays at this value until id() replaces it.
     */
    int index = -193740127;
    ViewInfo detailView;
    boolean detailFlag;
    /**
     * Set only through setLogInfo.
     */
    StringLogInfo logInfo;

    EventBuilder(EventHandler processor) {
        this.processor = processor;
    }

    /**
     * Every chained adder returns what this gives back, so the subclass decides the object that
     * chained calls continue on.
     */
    protected abstract EventBuilder base();

    public EventBuilder setLogInfo(StringLogInfo logInfo) {
        this.logInfo = logInfo;
        return this;
    }

    public abstract TrackResult build();

    /**
     * A null array is ignored, but null elements inside a non-null array are added as they are.
     */
    public EventBuilder addModuleInfos(ModuleInfoBuilder... modules) {
        if (modules != null) {
            moduleInfos.addAll(Arrays.asList(modules));
        }
        return base();
    }

    public EventBuilder addExtraInfos(ZaExtraInfo... extras) {
        if (extras != null) {
            extraInfos.addAll(Arrays.asList(extras));
        }
        return base();
    }

    /**
     * The ExtraInfo array is passed on as the varargs array itself, which compiles only because
     * ExtraInfo is a ZaExtraInfo.
     */
    public EventBuilder addExtras(ExtraInfo... extras) {
        return addExtraInfos(extras);
    }

    /**
     * The number that names the event.
     */
    public EventBuilder id(int id) {
        this.index = id;
        return base();
    }

    /**
     * Adds the modules that the views around the given one stand for (set with
     * Analytics.setLayers), from the innermost out.
     */
    public EventBuilder bindViewPath(View view) {
        // Walks up the parents until one is not a View, such as the root of the hierarchy. A null
        // view runs no loop at all. For a button in a list item in a page, the button's modules
        // come first, then the item's, then the page's.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            // Tags of any other type are skipped, so a view without layers adds nothing.
            Object suppliers = ((View) v).getTag(R.id.tag_layer);
            if (suppliers instanceof AnalyticsRecordSupplier[]) {
                for (AnalyticsRecordSupplier supplier : (AnalyticsRecordSupplier[]) suppliers) {
                    // Null suppliers and suppliers that return null are both skipped.
                    ModuleInfoBuilder module = supplier != null ? supplier.get() : null;
                    if (module != null) {
                        moduleInfos.add(module);
                    }
                }
            }
        }
        return base();
    }

    /**
     * Attributes that change the event's base info, such as the launch it reports.
     */
    public EventBuilder addAttrs(BaseInfoAttr... attributes) {
        if (attributes != null) {
            attrs.addAll(Arrays.asList(attributes));
        }
        return base();
    }

    /**
     * By default the page name passes through unchanged.
     */
    String resolvePageName(String currentPageName) {
        return currentPageName;
    }

    String getPathSuffix() {
        return null;
    }

    /**
     * The key under which a shown card is remembered; null when the builder shows no card.
     */
    String getShowKey(String currentPageName) {
        // The base buildKey gives null, so this stays null unless a subclass overrides buildKey.
        return buildKey(resolvePageName(currentPageName));
    }

    protected String buildKey(String key) {
        return null;
    }
}
