/*
 * Deserializes values declared as ZHObject into concrete model classes chosen by the JSON type
 * field. register fills a static type-to-class map and adds a module holding this deserializer to
 * the mapper. Each parse reads the object into a tree, looks up its type string and converts the
 * tree to the mapped class. register must run before such parsing, because the map starts empty.
 */
package com.zhihu.android.lite.util;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Collection;
import com.zhihu.android.api.model.Column;
import com.zhihu.android.api.model.Comment;
import com.zhihu.android.api.model.ContactTipFeed;
import com.zhihu.android.api.model.Draft;
import com.zhihu.android.api.model.ExternalAd;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedAdvert;
import com.zhihu.android.api.model.FeedEvent;
import com.zhihu.android.api.model.FeedGroup;
import com.zhihu.android.api.model.HybridFeed;
import com.zhihu.android.api.model.Message;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.PromoteArticle;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.SearchContentCard;
import com.zhihu.android.api.model.SearchCorrection;
import com.zhihu.android.api.model.SearchResult;
import com.zhihu.android.api.model.SearchSection;
import com.zhihu.android.api.model.Topic;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.lite.api.model.video.FeedVideoAnswer;
import com.zhihu.android.lite.api.model.video.FeedVideoArticle;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ZHObjectDeserializer extends StdDeserializer {

    /**
     * Private, so instances only come from register.
     */
    private ZHObjectDeserializer() {

        super(ZHObject.class);
    }

    /**
     * Shared by all instances; as a ConcurrentHashMap it allows concurrent reads and puts from
     * different threads.
     */
    private static final Map<String, Class<? extends ZHObject>> typeMap = new ConcurrentHashMap<>();

    /**
     * Each key maps to one class; e.g. "selected_answer" maps to FeedVideoAnswer. A later put for
     * the same key replaces the earlier class.
     */
    private static void registerAllTypes() {
        registerType(Answer.class, "answer");
        registerType(Article.class, "article");
        registerType(Collection.class, "collection");
        registerType(Column.class, "column");
        registerType(Comment.class, "comment");
        registerType(Draft.class, "draft");
        registerType(ExternalAd.class, "externalad");
        registerType(Feed.class, "feed");
        registerType(FeedGroup.class, "feed_group");
        registerType(FeedAdvert.class, "feed_advert");
        registerType(FeedEvent.class, "eventcard");
        registerType(Message.class, "message");
        registerType(People.class, "people");
        registerType(PromoteArticle.class, "promotion");
        registerType(Question.class, "question");
        registerType(SearchContentCard.class, "search_content_card");
        registerType(SearchCorrection.class, "search_query_correction");
        registerType(SearchResult.class, "search_result");
        registerType(SearchSection.class, "search_section");
        registerType(Topic.class, "topic");
        registerType(HybridFeed.class, "hybrid");
        registerType(ContactTipFeed.class, "contact_tip");
        registerType(FeedVideoArticle.class, "selected_article");
        registerType(FeedVideoAnswer.class, "selected_answer");
    }

    /**
     * Calling this again re-puts the same pairs, which leaves the map unchanged.
     */
    public static void register(ObjectMapper mapper) {

        registerAllTypes();

        SimpleModule module = new SimpleModule("PolymorphicZHObjectDeserializerModule");
        // The deserializer is keyed to ZHObject itself, so converting a tree to a registered
        // subclass uses that subclass's own deserializer and does not loop back here.
        module.addDeserializer(ZHObject.class, new ZHObjectDeserializer());
        mapper.registerModule(module);
    }

    private static void registerType(Class<? extends ZHObject> clz, String type) {
        typeMap.put(type, clz);
    }

    public ZHObject deserializeZHObject(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // The cast needs the parser's codec to be an ObjectMapper, which holds when parsing goes
        // through the mapper given to register.
        ObjectMapper mapper = (ObjectMapper) jp.getCodec();
        ObjectNode root = mapper.readTree(jp);

        String type = root.get("type").asText();
        Class<? extends ZHObject> clz = typeMap.get(type);
        // An unregistered type yields null rather than an exception; e.g. {"type":"answer"}
        // becomes an Answer, while {"type":"video"} becomes null.
        return clz != null ? mapper.treeToValue(root, clz) : null;
    }

    @Override
    public Object deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        return deserializeZHObject(jp, ctxt);
    }
}
