/*
 * Mutable holder for one module's tracking data. It is filled through chained setters and flag
 * methods, and other classes in the package, such as ElementBuilder.buildKey, read its fields
 * directly. expanded, selected, rank, hash, depth, filtered, loaded, ids and urls have no setter
 * here, so only code in the same package can assign them.
 */
package com.zhihu.android.data.analytics;

import com.zhihu.za.proto.CardInfo;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.ListInfo;
import com.zhihu.za.proto.Module;

import java.util.List;

public class ModuleInfoBuilder {

    Module.Type moduleType;
    ContentType.Type contentType;
    /**
     * index, count, rank, hash and depth all start at this same negative value and keep it until
     * code assigns them.
     */
    int index = -193740127;
    ListInfo.Type listType;
    AnalyticsContent pageInfo;
    boolean expanded;
    //是否曝光
    boolean exposed = false;
    //是否点击
    boolean clicked = false;
    //是否加载
    boolean loaded = false;
    //是否在用户视野
    boolean visible;

    int count = -193740127;

    boolean selected;
    //模块顺序
    int rank = -193740127;
    int hash = -193740127;

    int depth = -193740127;
    //是否被过滤
    boolean filtered = false;

    String title;
    CardInfo.Type cardType;

    CardInfo.FeedSource.ActionType feedAction;
    /**
     * The list setters store the caller's list itself, so later changes the caller makes to that
     * list show through here.
     */
    List<String> tags;
    List<String> ids;
    List<String> urls;

    String targetUrl;
    String token;
    boolean ad;
    // the tag of the source the card came from; the log entry has no field that carries it
    String sourceTag;

    public ModuleInfoBuilder() {
    }

    /**
     * Sets only the module type; every other field keeps its declared default.
     */
    public ModuleInfoBuilder(Module.Type moduleType) {
        this.moduleType = moduleType;
    }

    public ModuleInfoBuilder show() {
        return setVisible(true);
    }

    public ModuleInfoBuilder setFeedAction(CardInfo.FeedSource.ActionType feedAction) {
        this.feedAction = feedAction;
        return this;
    }

    public ModuleInfoBuilder setTags(List<String> tags) {
        this.tags = tags;
        return this;
    }

    public ModuleInfoBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ModuleInfoBuilder setCardType(CardInfo.Type cardType) {
        this.cardType = cardType;
        return this;
    }

    public ModuleInfoBuilder setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    /**
     * setPageInfoLegacy assigns this same field.
     */
    public ModuleInfoBuilder setPageInfo(AnalyticsContent pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    public ModuleInfoBuilder setIndex(int index) {
        this.index = index;
        return this;
    }

    public ModuleInfoBuilder setModuleType(Module.Type moduleType) {
        this.moduleType = moduleType;
        return this;
    }

    public ModuleInfoBuilder setContentType(ContentType.Type contentType) {
        this.contentType = contentType;
        return this;
    }

    public ModuleInfoBuilder setListType(ListInfo.Type listType) {
        this.listType = listType;
        return this;
    }

    /**
     * markExposed and markClicked only turn their flags on; no method here clears them.
     */
    public ModuleInfoBuilder markExposed() {
        exposed = true;
        return this;
    }

    public ModuleInfoBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    @Deprecated
    public ModuleInfoBuilder setPageInfoLegacy(AnalyticsContent pageInfo) {
        this.pageInfo = pageInfo;
        return this;
    }

    public ModuleInfoBuilder setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ModuleInfoBuilder markClicked() {
        clicked = true;
        return this;
    }

    public ModuleInfoBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Marks the module's content as an ad (the content info's is_ad).
     */
    public ModuleInfoBuilder ad(boolean ad) {
        this.ad = ad;
        return this;
    }

    public ModuleInfoBuilder sourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }
}
