/*
 * Backend stand-in (not the app): the chat endpoints of the in-memory BackendServer. Messages
 * live under the seed key "chat_messages" (id, sender_id, receiver_id, content, content_type 0 text
 * or 1 image, image, created_time, read); the people offered to chat with under
 * "chat_recommended" (people ids).
 */
package com.zhihu.android.backend.parts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.backend.AccountPart;
import com.zhihu.android.backend.BackendServer;
import com.zhihu.android.backend.Call;
import com.zhihu.android.backend.Part;
import com.zhihu.android.backend.Reply;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Routes (the caller is the signed-in person; lists are paged, newest first):
 * <pre>
 * GET    /inbox?after_id              the caller's conversations, one per participant, with unread counts and new_count
 * GET    /messages?sender_id&after_id the messages between the caller and sender_id; reading them marks them read
 * POST   /messages                    form receiver_id, content, content_type, image
 * GET    /messages/{id}, DELETE /messages/{id}  (a message of the caller's)
 * DELETE /chat/{people_id}/messages   deletes the whole conversation
 * GET    /chat/recommended_people     the people offered to chat with
 * POST   /chat/invitations            form receiver_id, content: sends the content as a message
 * GET    /search?t=people&q&page      people whose name or headline holds q, 10 a page from page 1
 * POST   /uploaded_images             multipart "picture": keeps it under "uploaded_images", answers its url and size
 * GET    /uploaded_images/{id}        the picture's bytes
 * </pre>
 */
public class ChatPart implements Part {

    private static final Comparator<JsonNode> NEWEST =
            Comparator.comparingLong((JsonNode m) -> m.path("created_time").asLong()).reversed()
                    .thenComparing(Comparator.comparingLong((JsonNode m) -> m.path("id").asLong()).reversed());

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        this.server = s;
        s.route("GET", "/inbox", call -> {
            String me = viewer(call);
            if (me == null) {
                return unauthorized();
            }
            Map<String, ObjectNode> conversations = new LinkedHashMap<>();
            int newCount = 0;
            for (JsonNode m : sorted(me, null)) {
                boolean outgoing = me.equals(m.path("sender_id").asText());
                String other = outgoing ? m.path("receiver_id").asText() : m.path("sender_id").asText();
                ObjectNode conversation = conversations.get(other);
                if (conversation == null) {
                    conversation = JsonNodeFactory.instance.objectNode();
                    conversation.put("type", "conversation");
                    conversation.put("id", other);
                    conversation.set("participant", person(other));
                    conversation.put("snippet", m.path("content_type").asInt() == 1 ? "[image]" : m.path("content").asText());
                    conversation.put("updated_time", m.path("created_time").asLong());
                    conversation.put("is_replied", outgoing);
                    conversation.put("unread_count", 0);
                    conversation.put("_last_id", m.path("id").asText());
                    conversations.put(other, conversation);
                }
                if (!outgoing && !m.path("read").asBoolean()) {
                    if (conversation.path("unread_count").asInt() == 0) {
                        newCount++;
                    }
                    conversation.put("unread_count", conversation.path("unread_count").asInt() + 1);
                }
            }
            List<ObjectNode> list = new ArrayList<>(conversations.values());
            int start = afterIndex(list, call.query("after_id"), "id");
            List<ObjectNode> page = list.subList(start, Math.min(list.size(), start + 20));
            ObjectNode body = Reply.pageOf(call, page);
            body.put("new_count", newCount);
            after(call, body, page, start + page.size() >= list.size());
            return Reply.json(body);
        });
        s.route("GET", "/messages", call -> {
            String me = viewer(call);
            if (me == null) {
                return unauthorized();
            }
            String other = call.query("sender_id");
            List<JsonNode> all = sorted(me, other);
            for (JsonNode m : all) {
                if (me.equals(m.path("receiver_id").asText())) {
                    ((ObjectNode) m).put("read", true);
                }
            }
            int start = afterIndex(all, call.query("after_id"), "id");
            List<ObjectNode> page = new ArrayList<>();
            for (int i = start; i < Math.min(all.size(), start + 20); i++) {
                page.add(view(all.get(i)));
            }
            ObjectNode body = Reply.pageOf(call, page);
            after(call, body, page, start + page.size() >= all.size());
            return Reply.json(body);
        });
        s.route("POST", "/messages", call -> {
            String me = viewer(call);
            if (me == null) {
                return unauthorized();
            }
            String receiver = call.form("receiver_id");
            if (server.find("people", receiver) == null) {
                return Reply.error(404, 404, "no such person");
            }
            String content = call.form("content");
            int type = "1".equals(call.form("content_type")) ? 1 : 0;
            if (type == 0 && (content == null || content.trim().isEmpty())) {
                return Reply.error(400, 400, "the message is empty");
            }
            ObjectNode m = server.table("chat_messages").addObject();
            m.put("id", String.valueOf(server.nextId()));
            m.put("sender_id", me);
            m.put("receiver_id", receiver);
            m.put("content", content == null ? "" : content);
            m.put("content_type", type);
            if (call.form("image") != null) {
                m.set("image", new ObjectMapper().readTree(call.form("image")));
            }
            m.put("created_time", System.currentTimeMillis() / 1000);
            m.put("read", false);
            return Reply.json(view(m));
        });
        s.route("GET", "/messages/{id}", call -> {
            ObjectNode m = own(call);
            return m == null ? Reply.error(404, 404, "no such message") : Reply.json(view(m));
        });
        s.route("DELETE", "/messages/{id}", call -> {
            ObjectNode m = own(call);
            if (m == null) {
                return Reply.error(404, 404, "no such message");
            }
            remove(n -> n == m);
            return success();
        });
        s.route("DELETE", "/chat/{people_id}/messages", call -> {
            String me = viewer(call);
            if (me == null) {
                return unauthorized();
            }
            String other = call.param("people_id");
            remove(n -> between(n, me, other));
            return success();
        });
        s.route("GET", "/chat/recommended_people", call -> {
            List<ObjectNode> list = new ArrayList<>();
            for (JsonNode id : server.table("chat_recommended")) {
                ObjectNode p = person(id.asText());
                if (p != null) {
                    list.add(p);
                }
            }
            return Reply.page(call, list);
        });
        s.route("POST", "/chat/invitations", call -> {
            String me = viewer(call);
            if (me == null) {
                return unauthorized();
            }
            String receiver = call.form("receiver_id");
            if (server.find("people", receiver) == null) {
                return Reply.error(404, 404, "no such person");
            }
            ObjectNode m = server.table("chat_messages").addObject();
            m.put("id", String.valueOf(server.nextId()));
            m.put("sender_id", me);
            m.put("receiver_id", receiver);
            m.put("content", call.form("content"));
            m.put("content_type", 0);
            m.put("created_time", System.currentTimeMillis() / 1000);
            m.put("read", false);
            return success();
        });
        s.route("POST", "/uploaded_images", call -> {
            if (viewer(call) == null) {
                return unauthorized();
            }
            byte[] picture = firstPart(call.body());
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(picture));
            if (image == null) {
                return Reply.error(400, 400, "not a picture");
            }
            ObjectNode row = server.table("uploaded_images").addObject();
            String id = String.valueOf(server.nextId());
            row.put("id", id);
            row.put("data", Base64.getEncoder().encodeToString(picture));
            ObjectNode body = JsonNodeFactory.instance.objectNode();
            body.put("url", call.url("uploaded_images/" + id));
            body.put("width", image.getWidth());
            body.put("height", image.getHeight());
            return Reply.json(body);
        });
        s.route("GET", "/uploaded_images/{id}", call -> {
            ObjectNode row = server.find("uploaded_images", call.param("id"));
            return row == null ? Reply.error(404, 404, "no such picture")
                    : Reply.bytes(200, "image/png", Base64.getDecoder().decode(row.path("data").asText()));
        });
        s.route("GET", "/search", call -> {
            String q = call.query("q") == null ? "" : call.query("q").toLowerCase(Locale.ROOT);
            List<ObjectNode> hits = new ArrayList<>();
            if ("people".equals(call.query("t")) && !q.isEmpty()) {
                for (JsonNode p : server.table("people")) {
                    if (p.path("name").asText().toLowerCase(Locale.ROOT).contains(q)
                            || p.path("headline").asText().toLowerCase(Locale.ROOT).contains(q)) {
                        ObjectNode hit = JsonNodeFactory.instance.objectNode();
                        hit.put("type", "search_result");
                        hit.put("id", p.path("id").asText());
                        hit.set("data", person(p.path("id").asText()));
                        hits.add(hit);
                    }
                }
            }
            int page = Math.max(1, call.intQuery("page", 1));
            int start = Math.min(hits.size(), (page - 1) * 10);
            int end = Math.min(hits.size(), start + 10);
            ObjectNode body = JsonNodeFactory.instance.objectNode();
            body.putArray("data").addAll(hits.subList(start, end));
            ObjectNode paging = body.putObject("paging");
            paging.put("is_end", end >= hits.size());
            paging.put("is_start", page == 1);
            paging.put("next", call.urlWith("page", String.valueOf(page + 1)));
            paging.put("totals", hits.size());
            return Reply.json(body);
        });
    }

    /** The picture's bytes out of a multipart body of one part: after the part's headers, before the closing boundary. */
    private static byte[] firstPart(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.indexOf("\r\n" + boundary, start);
        return Arrays.copyOfRange(body, start, end);
    }

    /** The messages between the caller and other (any participant when null), newest first. */
    private List<JsonNode> sorted(String me, String other) {
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode m : server.table("chat_messages")) {
            if (other == null ? me.equals(m.path("sender_id").asText()) || me.equals(m.path("receiver_id").asText())
                    : between(m, me, other)) {
                list.add(m);
            }
        }
        list.sort(NEWEST);
        return list;
    }

    private static boolean between(JsonNode m, String a, String b) {
        String sender = m.path("sender_id").asText();
        String receiver = m.path("receiver_id").asText();
        return (a.equals(sender) && b.equals(receiver)) || (b.equals(sender) && a.equals(receiver));
    }

    /** The position after the row with that key (0 for no key). */
    private static int afterIndex(List<? extends JsonNode> list, String afterId, String key) {
        if (afterId == null || afterId.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (afterId.equals(list.get(i).path(key).asText())) {
                return i + 1;
            }
        }
        return list.size();
    }

    /** Pages by the last row's id: paging.after_id (and the next URL carrying it). */
    private static void after(Call call, ObjectNode body, List<ObjectNode> page, boolean end) {
        ObjectNode paging = (ObjectNode) body.get("paging");
        paging.put("is_end", end);
        if (!page.isEmpty()) {
            String last = page.get(page.size() - 1).path("id").asText();
            paging.put("after_id", last);
            paging.put("next", call.urlWith("after_id", last));
        }
        for (ObjectNode row : page) {
            row.remove("_last_id");
        }
    }

    private ObjectNode view(JsonNode m) {
        ObjectNode v = JsonNodeFactory.instance.objectNode();
        v.put("type", "message");
        v.put("id", m.path("id").asText());
        v.put("content", m.path("content").asText());
        v.put("content_type", m.path("content_type").asInt());
        if (m.has("image")) {
            v.set("image", m.get("image"));
        }
        v.set("sender", person(m.path("sender_id").asText()));
        v.set("receiver", person(m.path("receiver_id").asText()));
        v.put("created_time", m.path("created_time").asLong());
        return v;
    }

    private ObjectNode own(Call call) {
        String me = viewer(call);
        ObjectNode m = server.find("chat_messages", call.param("id"));
        return m != null && me != null && (me.equals(m.path("sender_id").asText()) || me.equals(m.path("receiver_id").asText()))
                ? m : null;
    }

    private void remove(java.util.function.Predicate<JsonNode> which) {
        for (Iterator<JsonNode> it = server.table("chat_messages").iterator(); it.hasNext(); ) {
            if (which.test(it.next())) {
                it.remove();
            }
        }
    }

    /** The public fields of a person, typed for the app's object mapper. */
    private ObjectNode person(String id) {
        ObjectNode row = server.find("people", id);
        if (row == null) {
            return null;
        }
        ObjectNode view = row.deepCopy();
        for (Iterator<String> it = view.fieldNames(); it.hasNext(); ) {
            if (it.next().startsWith("_")) {
                it.remove();
            }
        }
        view.put("type", "people");
        return view;
    }

    private String viewer(Call call) {
        ObjectNode people = AccountPart.peopleOf(server, call.viewer());
        return people == null ? null : people.path("id").asText();
    }

    private static Reply success() {
        ObjectNode body = JsonNodeFactory.instance.objectNode();
        body.put("success", true);
        return Reply.json(body);
    }

    private static Reply unauthorized() {
        return Reply.error(401, 401, "not signed in");
    }
}
