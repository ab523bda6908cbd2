/*
 * Backend stand-in (not the app): the comment endpoints of the in-memory BackendServer. Comments
 * live under the seed key "comments" (id, resource_type, resource_id, author_id, content,
 * created_time, parent_id of a reply's root comment, reply_to_author_id, is_featured, collapsed,
 * reviewing, is_delete, and the stand-in's own "_voters" and "_dislikers"). Blocked members are
 * kept in the caller's "_blocked".
 */
package com.zhihu.android.backend.parts;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.zhihu.android.backend.AccountPart;
import com.zhihu.android.backend.BackendServer;
import com.zhihu.android.backend.Call;
import com.zhihu.android.backend.Part;
import com.zhihu.android.backend.Reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Routes (lists are paged with offset/limit and carry the counts of the whole list):
 * <pre>
 * GET    /answers/{id}/root_comments?reverse_order   shown root comments: featured first, then oldest first; reversed: newest first
 * GET    /{types}/{id}/comments?status=reviewing|collapsed   root comments in that state; status=open: the shown ones, as above
 * GET    /answers/{id}/comment_ad          the comment ad (the ad network is not rebuilt: none)
 * GET    /comments/{id}/child_comments?order=ascending|descending
 * GET    /comments/{id}/conversation       a reply's root comment and, as the list, the root's replies
 * POST   /comments                         form content, resource_id, type, comment_id (the replied comment)
 * DELETE /comments/{id}                    by its author or the content's author
 * POST   /comments/{id}/voters, DELETE /comments/{id}/voters/{member_id}
 * PUT    /comments/{id}/actions/approve    the content's author lets a reviewing comment show (204)
 * POST|DELETE /comments/{id}/actions/feature|collapse (the content's author), dislike (anyone signed in)
 * POST   /me/blocked_members               form member_id
 * </pre>
 */
public class CommentPart implements Part {

    private static final Comparator<ObjectNode> OLDEST = Comparator.comparingLong(c -> c.path("created_time").asLong());

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        this.server = s;
        s.route("GET", "/answers/{id}/root_comments", call -> shown(call, "answer", call.param("id")));
        s.route("GET", "/{types}/{id}/comments", call -> {
            String status = call.query("status");
            String type = "books".equals(call.param("types")) ? "ebook" : call.param("types").replaceAll("s$", "");
            if ("open".equals(status)) {
                return shown(call, type, call.param("id"));
            }
            List<ObjectNode> roots = roots(type, call.param("id"), c -> c.path(status).asBoolean());
            roots.sort(OLDEST);
            return Reply.page(call, views(roots, viewer(call), true));
        });
        s.route("GET", "/{types}/{id}/comments/collapsed", call -> {
            String type = call.param("types").replaceAll("s$", "");
            List<ObjectNode> roots = roots(type, call.param("id"), c -> c.path("collapsed").asBoolean());
            roots.sort(OLDEST);
            return Reply.page(call, views(roots, viewer(call), true));
        });
        s.route("GET", "/answers/{id}/comment_ad", call -> Reply.json(server.data().objectNode().put("position", 0)));
        s.route("GET", "/comments/{id}/child_comments", call -> {
            ObjectNode comment = server.find("comments", call.param("id"));
            if (comment == null) {
                return notFound();
            }
            List<ObjectNode> children = children(comment);
            if ("descending".equals(call.query("order"))) {
                children.sort(OLDEST.reversed());
            }
            return Reply.page(call, views(children, viewer(call), false));
        });
        s.route("GET", "/comments/{id}/replies", call -> {
            ObjectNode comment = server.find("comments", call.param("id"));
            if (comment == null) {
                return notFound();
            }
            return Reply.page(call, views(children(comment), viewer(call), false));
        });
        s.route("GET", "/comments/{id}/conversation", call -> {
            ObjectNode comment = server.find("comments", call.param("id"));
            if (comment == null) {
                return notFound();
            }
            ObjectNode root = comment.path("parent_id").asLong() != 0
                    ? server.find("comments", comment.path("parent_id").asText()) : comment;
            String viewer = viewer(call);
            // the thread (the root's replies) is the list itself; the root's top replies are none
            ObjectNode result = Reply.pageOf(call, views(children(root), viewer, false));
            result.set("root_comment", view(root, viewer, false));
            ObjectNode top = result.putObject("top_comments");
            top.putArray("data");
            top.putObject("paging").put("is_end", true).put("is_start", true).put("totals", 0);
            return Reply.json(result);
        });
        s.route("POST", "/comments", call -> {
            String viewer = viewer(call);
            if (viewer == null) {
                return Reply.error(401, 100, "sign in first");
            }
            String content = call.form("content");
            if (content == null || content.trim().isEmpty()) {
                return Reply.error(400, 400, "the comment is empty");
            }
            ObjectNode comment = server.table("comments").addObject();
            comment.put("id", server.nextId());
            comment.put("resource_type", call.form("type"));
            comment.put("resource_id", Long.parseLong(call.form("resource_id")));
            comment.put("author_id", viewer);
            comment.put("content", content);
            comment.put("created_time", System.currentTimeMillis() / 1000);
            ObjectNode replied = server.find("comments", call.form("comment_id"));
            if (replied != null) {
                long parent = replied.path("parent_id").asLong();
                comment.put("parent_id", parent != 0 ? parent : replied.path("id").asLong());
                comment.put("reply_to_author_id", replied.path("author_id").asText());
            }
            return Reply.json(view(comment, viewer, false));
        });
        s.route("DELETE", "/comments/{id}", call -> act(call, false, (comment, viewer) -> {
            if (!viewer.equals(comment.path("author_id").asText()) && !viewer.equals(resourceAuthor(comment))) {
                return Reply.error(403, 4030, "you can't delete this comment");
            }
            comment.put("is_delete", true);
            return Reply.json(server.data().objectNode().put("success", true));
        }));
        s.route("POST", "/comments/{id}/voters", call -> act(call, false, (comment, viewer) -> {
            mark(comment, "_dislikers", viewer, false);
            mark(comment, "_voters", viewer, true);
            return Reply.json(view(comment, viewer, false));
        }));
        s.route("DELETE", "/comments/{id}/voters/{member_id}", call -> act(call, false, (comment, viewer) -> {
            // a member withdraws only their own vote
            if (!viewer.equals(call.param("member_id"))) {
                return Reply.error(403, 4030, "you can't withdraw another member's vote");
            }
            mark(comment, "_voters", viewer, false);
            return Reply.json(view(comment, viewer, false));
        }));
        s.route("PUT", "/comments/{id}/actions/approve", call -> act(call, true, (comment, viewer) -> {
            comment.put("reviewing", false);
            return Reply.status(204);
        }));
        for (String action : new String[]{"feature", "collapse", "dislike"}) {
            // the older comment pages name feature "recommend" and call without "actions/"
            for (String path : new String[]{"/comments/{id}/actions/" + action, "/comments/{id}/" + ("feature".equals(action) ? "recommend" : action)})
            for (String method : new String[]{"POST", "DELETE"}) {
                boolean on = "POST".equals(method);
                s.route(method, path, call -> act(call, !"dislike".equals(action), (comment, viewer) -> {
                    if ("dislike".equals(action)) {
                        mark(comment, "_dislikers", viewer, on);
                        if (on) {
                            mark(comment, "_voters", viewer, false);
                        }
                    } else {
                        comment.put("feature".equals(action) ? "is_featured" : "collapsed", on);
                    }
                    ObjectNode view = view(comment, viewer, false);
                    return Reply.json(server.data().objectNode().put("status", true)
                            .put("is_featured", view.path("is_featured").asBoolean())
                            .put("collapsed", view.path("collapsed").asBoolean())
                            .put("disliked", view.path("disliked").asBoolean())
                            .put("dislike_count", view.path("dislike_count").asLong()));
                }));
            }
        }
        s.route("POST", "/me/blocked_members", call -> {
            String viewer = viewer(call);
            ObjectNode member = server.find("people", call.form("member_id"));
            if (viewer == null) {
                return Reply.error(401, 100, "sign in first");
            }
            if (member == null) {
                return Reply.error(404, 404, "no such member");
            }
            mark(server.find("people", viewer), "_blocked", member.path("id").asText(), true);
            return Reply.json(visible(member).put("type", "people"));
        });
    }

    /** The shown root comments of a content: featured first, then oldest first; reversed: newest first. */
    private Reply shown(Call call, String type, String id) throws Exception {
        boolean reversed = "true".equals(call.query("reverse_order"));
        List<ObjectNode> roots = roots(type, id, c -> !c.path("collapsed").asBoolean() && !c.path("reviewing").asBoolean());
        if (reversed) {
            roots.sort(OLDEST.reversed());
        } else {
            roots.sort(Comparator.comparing((ObjectNode c) -> !c.path("is_featured").asBoolean()).thenComparing(OLDEST));
        }
        ObjectNode page = Reply.pageOf(call, views(roots, viewer(call), true));
        long featured = roots.stream().filter(c -> c.path("is_featured").asBoolean()).count();
        page.put("featured_counts", featured);
        page.put("common_counts", roots.size() - featured);
        page.put("collapsed_counts", roots(type, id, c -> c.path("collapsed").asBoolean()).size());
        page.put("reviewing_counts", roots(type, id, c -> c.path("reviewing").asBoolean()).size());
        return Reply.json(page);
    }

    private interface Action {
        Reply apply(ObjectNode comment, String viewer) throws Exception;
    }

    /** Runs an action of a signed-in caller on a comment; byResourceAuthor: only the content's author may. */
    private Reply act(Call call, boolean byResourceAuthor, Action action) throws Exception {
        String viewer = viewer(call);
        if (viewer == null) {
            return Reply.error(401, 100, "sign in first");
        }
        ObjectNode comment = server.find("comments", call.param("id"));
        if (comment == null) {
            return notFound();
        }
        if (byResourceAuthor && !viewer.equals(resourceAuthor(comment))) {
            return Reply.error(403, 4030, "only the author of the content may do this");
        }
        return action.apply(comment, viewer);
    }

    private String viewer(Call call) {
        ObjectNode people = AccountPart.peopleOf(server, call.viewer());
        return people == null ? null : people.path("id").asText();
    }

    private static Reply notFound() {
        return Reply.error(404, 404, "no such comment");
    }

    private List<ObjectNode> roots(String type, String id, Predicate<ObjectNode> test) {
        List<ObjectNode> rows = new ArrayList<>();
        for (JsonNode node : server.table("comments")) {
            ObjectNode c = (ObjectNode) node;
            if (type.equals(c.path("resource_type").asText()) && id.equals(c.path("resource_id").asText())
                    && c.path("parent_id").asLong() == 0 && test.test(c)
                    && (!c.path("is_delete").asBoolean() || !children(c).isEmpty())) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** A root comment's replies that are shown, oldest first. */
    private List<ObjectNode> children(ObjectNode root) {
        List<ObjectNode> rows = new ArrayList<>();
        long id = root.path("id").asLong();
        for (JsonNode node : server.table("comments")) {
            if (node.path("parent_id").asLong() == id && !node.path("is_delete").asBoolean()) {
                rows.add((ObjectNode) node);
            }
        }
        rows.sort(OLDEST);
        return rows;
    }

    private String resourceAuthor(ObjectNode comment) {
        String table = "article".equals(comment.path("resource_type").asText()) ? "articles" : "answers";
        ObjectNode resource = server.find(table, comment.path("resource_id").asText());
        return resource == null ? null : resource.path("author_id").asText(null);
    }

    private List<ObjectNode> views(List<ObjectNode> comments, String viewer, boolean withChildren) {
        List<ObjectNode> views = new ArrayList<>();
        for (ObjectNode c : comments) {
            views.add(view(c, viewer, withChildren));
        }
        return views;
    }

    private ObjectNode view(ObjectNode c, String viewer, boolean withChildren) {
        ObjectNode view = visible(c);
        view.put("type", "comment");
        String resourceAuthor = resourceAuthor(c);
        view.set("author", author(c.path("author_id").asText(), resourceAuthor));
        if (c.hasNonNull("reply_to_author_id")) {
            view.set("reply_to_author", author(c.path("reply_to_author_id").asText(), resourceAuthor));
        }
        view.put("vote_count", c.path("_voters").size());
        view.put("voting", contains(c, "_voters", viewer));
        view.put("dislike_count", c.path("_dislikers").size());
        view.put("disliked", contains(c, "_dislikers", viewer));
        boolean contentAuthor = viewer != null && viewer.equals(resourceAuthor);
        view.put("allow_delete", viewer != null && (viewer.equals(c.path("author_id").asText()) || contentAuthor));
        view.put("can_collapse", contentAuthor);
        view.put("can_recommend", contentAuthor);
        List<ObjectNode> children = children(c);
        view.put("child_comment_count", children.size());
        view.put("reply_count", children.size());
        ArrayNode shown = view.putArray("child_comments");
        if (withChildren) {
            for (int i = 0; i < Math.min(2, children.size()); i++) {
                shown.add(view(children.get(i), viewer, false));
            }
        }
        return view;
    }

    private ObjectNode author(String peopleId, String resourceAuthor) {
        ObjectNode author = server.data().objectNode();
        ObjectNode people = server.find("people", peopleId);
        if (people != null) {
            author.set("member", visible(people).put("type", "people"));
        }
        author.put("role", peopleId.equals(resourceAuthor) ? "author" : "normal");
        return author;
    }

    private static boolean contains(ObjectNode row, String key, String value) {
        for (JsonNode node : row.path(key)) {
            if (node.asText().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void mark(ObjectNode row, String key, String value, boolean on) {
        ArrayNode list = row.has(key) ? (ArrayNode) row.get(key) : row.putArray(key);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).asText().equals(value)) {
                list.remove(i);
            }
        }
        if (on) {
            list.add(value);
        }
    }

    private static ObjectNode visible(ObjectNode row) {
        ObjectNode copy = row.deepCopy();
        List<String> hidden = new ArrayList<>();
        copy.fieldNames().forEachRemaining(name -> {
            if (name.startsWith("_")) {
                hidden.add(name);
            }
        });
        copy.remove(hidden);
        return copy;
    }
}
