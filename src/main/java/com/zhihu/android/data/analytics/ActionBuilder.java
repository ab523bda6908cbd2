/*
 * Collects one user action event through chained setters: the action type, element type, element
 * name, element id and an instant flag. build then turns the builder into a TrackResult.
 * Analytics.action and Analytics.actionBuilder create it with the shared event handler. Whether
 * build records the result depends on the static Analytics.level at the moment build runs.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;

public class ActionBuilder extends EventBuilder {
    Action.Type actionType;
    Element.Type elementType;
    ElementName.Type elementName;
    boolean instant;
    String elementId;

    ActionBuilder(EventHandler zaLogBuilder) {
        super(zaLogBuilder);
    }

    public ActionBuilder setActionType(Action.Type actionType) {
        this.actionType = actionType;
        return this;
    }

    public ActionBuilder setElementType(Element.Type elementType) {
        this.elementType = elementType;
        return this;
    }

    public ActionBuilder setElementName(ElementName.Type elementName) {
        this.elementName = elementName;
        return this;
    }

    public ActionBuilder setInstant(boolean instant) {
        this.instant = instant;
        return this;
    }

    /**
     * Hands the base type this same builder through self().
     */
    @Override
    protected EventBuilder base() {
        return self();
    }

    public ActionBuilder setElementId(String elementId) {
        this.elementId = elementId;
        return this;
    }

    /**
     * The result is always created first. EVERYTHING calls record(true), and ALL, STANDARD or
     * MINIMAL call the plain record(). Any other level, the default NONE included, returns the
     * result unrecorded.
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

    public ActionBuilder markInstant() {
        return setInstant(true);
    }

    protected ActionBuilder self() {
        return this;
    }
}
