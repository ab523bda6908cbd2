/*
 * Collects an element event (element type, name, id and a forced flag), turns it into a
 * TrackResult on build, and can build a text key from its fields and module infos. The element
 * type starts as Card rather than null. forceSend only sets the forced flag.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.android.data.analytics.util.EventHandler;
import com.zhihu.android.data.analytics.util.TrackResult;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;

public class ElementBuilder extends EventBuilder {
    Element.Type elementType = Element.Type.Card;
    ElementName.Type elementName;
    String elementId;
    boolean forced = false;

    ElementBuilder(EventHandler zaLogBuilder) {
        super(zaLogBuilder);
    }

    public ElementBuilder setElementName(ElementName.Type elementName) {
        this.elementName = elementName;
        return this;
    }

    @Override
    protected EventBuilder base() {
        return self();
    }

    public ElementBuilder setElementId(String elementId) {
        this.elementId = elementId;
        return this;
    }

    /**
     * MINIMAL is not listed here, unlike in the action, content and view builders, so element
     * events are recorded only at EVERYTHING, ALL or STANDARD.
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
                trackResult.record();
                break;
        }
        return trackResult;
    }

    /**
     * Joins the key, element id, type and name, then for each non-null module its type, token,
     * title, feed action, index, page info fields and target URL. StringBuilder writes any null
     * field as the text null. Flags such as exposed or clicked are left out, so modules that
     * differ only in them give the same key.
     */
    protected String buildKey(String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append(elementId);
        sb.append(elementType);
        sb.append(elementName);
        if (moduleInfos.size() > 0) {
            for (ModuleInfoBuilder m : moduleInfos) {
                if (m == null) {
                    continue;
                }
                sb.append(m.moduleType);
                sb.append(m.token);
                sb.append(m.title);
                sb.append(m.feedAction);
                sb.append(m.index);
                sb.append(m.pageInfo != null ? (m.pageInfo.id + m.pageInfo.parentId + m.pageInfo.token
                        + m.pageInfo.subId + m.pageInfo.url + m.pageInfo.extra) : null);
                sb.append(m.targetUrl);
            }
        }
        return sb.toString();
    }

    public ElementBuilder forceSend() {
        forced = true;
        return this;
    }

    protected ElementBuilder self() {
        return this;
    }
}
