/*
 * Backend stand-in (not the app): the content endpoints that several parts of the app share
 * (people, questions, answers, articles: look up, page, count, vote, follow), served by the
 * in-memory BackendServer from the seed keys "people", "questions", "answers" and "articles".
 */
package com.zhihu.android.backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Routes (ids are the seed's "id"; people are found by "id" or "url_token"; lists are paged with
 * offset/limit; keys starting with "_" are the stand-in's own bookkeeping and are not sent):
 * <pre>
 * GET    /people/{id}                      one person, with answer/article/question/follower/following and
 *                                          collection counts, the votes, thanks ("thanks_count" of each) and
 *                                          collections their answers and articles got, and whether the
 *                                          caller ignores them
 * GET    /people/{id}/activities           paged, newest first: the answers, articles and questions the
 *                                          person wrote and the people they follow, as feed entries
 * GET    /people/{id}/answers|articles|questions   paged, newest first (answers: sort_by=created|voteups)
 * GET    /people/{id}/followers            paged people who follow this person
 * POST   /people/{id}/followers            the caller follows ({"follower_count": n})
 * DELETE /people/{id}/followers[/{self}]   the caller unfollows
 * GET    /questions/{id}                   one question, with answer_count
 * GET    /questions/{id}/answers           paged; sort_by=default (votes) | created | updated
 * POST   /questions/{id}/followers, DELETE /questions/{id}/followers[/{self}]
 * GET    /answers/{id}, GET /articles/{id}
 * POST   /answers/{id}/voters, /articles/{id}/voters   {"type": "up"|"down"|"neutral"} (JSON or form)
 * </pre>
 * The caller is the person of the Authorization token (the "tokens" that the account part issues);
 * "relationship" in each answer/article/question/person is computed for them (an article's
 * is_favorited: the caller has it in their "collections").
 */
public class ContentPart implements Part {

    private BackendServer server;

    @Override
    public void install(BackendServer s) {
        this.server = s;
        s.route("GET", "/people/{id}", call -> {
            ObjectNode people = person(call.param("id"));
            return people == null ? notFound("people") : Reply.json(peopleView(people, viewer(call)));
        });
        s.route("GET", "/people/{id}/answers", call -> byAuthor(call, "answers"));
        s.route("GET", "/people/{id}/articles", call -> byAuthor(call, "articles"));
        s.route("GET", "/people/{id}/questions", call -> byAuthor(call, "questions"));
        s.route("GET", "/people/{id}/activities", this::activities);
        s.route("GET", "/people/{id}/followers", call -> {
            ObjectNode people = person(call.param("id"));
            if (people == null) {
                return notFound("people");
            }
            List<JsonNode> list = new ArrayList<>();
            for (JsonNode follower : people.path("_followers")) {
                ObjectNode p = person(follower.asText());
                if (p != null) {
                    list.add(peopleView(p, viewer(call)));
                }
            }
            return Reply.page(call, list);
        });
        s.route("POST", "/people/{id}/followers", call -> follow(call, person(call.param("id")), true));
        s.route("DELETE", "/people/{id}/followers", call -> follow(call, person(call.param("id")), false));
        s.route("DELETE", "/people/{id}/followers/{self}", call -> follow(call, person(call.param("id")), false));

        s.route("GET", "/questions/{id}", call -> {
            ObjectNode question = s.find("questions", call.param("id"));
            return question == null ? notFound("question") : Reply.json(questionView(question, viewer(call)));
        });
        s.route("GET", "/questions/{id}/answers", call -> {
            String id = call.param("id");
            if (s.find("questions", id) == null) {
                return notFound("question");
            }
            List<ObjectNode> answers = select("answers", a -> id.equals(a.path("question_id").asText()));
            answers.sort("created".equals(call.query("sort_by")) ? NEWEST
                    : "updated".equals(call.query("sort_by")) ? LAST_UPDATED : MOST_VOTED);
            List<JsonNode> views = new ArrayList<>();
            for (ObjectNode answer : answers) {
                views.add(answerView(answer, viewer(call)));
            }
            return Reply.page(call, views);
        });
        s.route("POST", "/questions/{id}/followers", call -> follow(call, s.find("questions", call.param("id")), true));
        s.route("DELETE", "/questions/{id}/followers", call -> follow(call, s.find("questions", call.param("id")), false));
        s.route("DELETE", "/questions/{id}/followers/{self}", call -> follow(call, s.find("questions", call.param("id")), false));

        s.route("GET", "/answers/{id}", call -> {
            ObjectNode answer = s.find("answers", call.param("id"));
            return answer == null ? notFound("answer") : Reply.json(answerView(answer, viewer(call)));
        });
        s.route("GET", "/articles/{id}", call -> {
            ObjectNode article = s.find("articles", call.param("id"));
            return article == null ? notFound("article") : Reply.json(articleView(article, viewer(call)));
        });
        s.route("POST", "/answers/{id}/voters", call -> vote(call, s.find("answers", call.param("id"))));
        s.route("POST", "/articles/{id}/voters", call -> vote(call, s.find("articles", call.param("id"))));
    }

    /** The id of the person whose token the call carries, or null. */
    public String viewer(Call call) {
        ObjectNode token = server.find("tokens", call.viewer());
        return token == null ? null : token.path("people_id").asText(null);
    }

    /** A person by "id" or "url_token". */
    public ObjectNode person(String idOrToken) {
        ObjectNode people = server.find("people", idOrToken);
        if (people != null || idOrToken == null) {
            return people;
        }
        for (JsonNode node : server.table("people")) {
            if (idOrToken.equals(node.path("url_token").asText())) {
                return (ObjectNode) node;
            }
        }
        return null;
    }

    public ObjectNode peopleView(ObjectNode people, String viewer) {
        ObjectNode view = visible(people);
        view.put("type", "people");
        String id = people.path("id").asText();
        view.put("answer_count", select("answers", a -> id.equals(a.path("author_id").asText())).size());
        view.put("articles_count", select("articles", a -> id.equals(a.path("author_id").asText())).size());
        view.put("question_count", select("questions", q -> id.equals(q.path("author_id").asText())).size());
        view.put("follower_count", people.path("_followers").size());
        view.put("following_count", select("people", p -> contains(p, "_followers", id)).size());
        view.put("following_question_count", select("questions", q -> contains(q, "_followers", id)).size());
        view.put("lite_favorite_content_count", select("collections", c -> id.equals(c.path("owner_id").asText())).size());
        int votes = 0;
        int thanks = 0;
        int favorited = 0;
        for (String type : new String[]{"answer", "article"}) {
            for (ObjectNode row : select(type + "s", r -> id.equals(r.path("author_id").asText()))) {
                votes += voted(row.deepCopy(), row, null).path("voteup_count").asInt();
                thanks += row.path("thanks_count").asInt();
                favorited += select("collections", c -> type.equals(c.path("content").path("type").asText())
                        && row.path("id").asText().equals(c.path("content").path("id").asText())).size();
            }
        }
        view.put("voteup_count", votes);
        view.put("thanked_count", thanks);
        view.put("favorited_count", favorited);
        view.put("is_following", contains(people, "_followers", viewer));
        ObjectNode self = person(viewer);
        view.put("is_be_ignored", self != null && contains(self, "_ignored", id));
        return view;
    }

    public ObjectNode questionView(ObjectNode question, String viewer) {
        ObjectNode view = visible(question);
        view.put("type", "question");
        String id = question.path("id").asText();
        view.put("answer_count", select("answers", a -> id.equals(a.path("question_id").asText())).size());
        view.put("follower_count", question.path("_followers").size());
        if (!view.has("excerpt")) {
            view.put("excerpt", question.path("detail").asText("").replaceAll("<[^>]*>", ""));
        }
        view.putObject("relationship").put("is_following", contains(question, "_followers", viewer));
        ObjectNode author = person(question.path("author_id").asText());
        if (author != null) {
            view.set("author", visible(author).put("type", "people"));
        }
        return view;
    }

    public ObjectNode answerView(ObjectNode answer, String viewer) {
        ObjectNode view = voted(visible(answer), answer, viewer);
        view.put("type", "answer");
        ObjectNode question = server.find("questions", answer.path("question_id").asText());
        if (question != null) {
            ObjectNode brief = visible(question);
            brief.put("type", "question");
            view.set("question", brief);
        }
        ObjectNode author = person(answer.path("author_id").asText());
        if (author != null) {
            view.set("author", visible(author).put("type", "people"));
        }
        return view;
    }

    public ObjectNode articleView(ObjectNode article, String viewer) {
        ObjectNode view = voted(visible(article), article, viewer);
        view.put("type", "article");
        String id = article.path("id").asText();
        ((ObjectNode) view.get("relationship")).put("is_favorited", viewer != null
                && !select("collections", c -> isFavorite(c, viewer, id)).isEmpty());
        ObjectNode author = person(article.path("author_id").asText());
        if (author != null) {
            view.set("author", visible(author).put("type", "people"));
        }
        return view;
    }

    /** The rows of a table that pass the test, in table order. */
    public List<ObjectNode> select(String table, Predicate<ObjectNode> test) {
        List<ObjectNode> rows = new ArrayList<>();
        for (JsonNode node : server.table(table)) {
            if (test.test((ObjectNode) node)) {
                rows.add((ObjectNode) node);
            }
        }
        return rows;
    }

    private Reply byAuthor(Call call, String table) {
        ObjectNode people = person(call.param("id"));
        if (people == null) {
            return notFound("people");
        }
        String id = people.path("id").asText();
        List<ObjectNode> rows = select(table, row -> id.equals(row.path("author_id").asText()));
        rows.sort("voteups".equals(call.query("sort_by")) ? MOST_VOTED : NEWEST);
        List<JsonNode> views = new ArrayList<>();
        for (ObjectNode row : rows) {
            switch (table) {
                case "answers":
                    views.add(answerView(row, viewer(call)));
                    break;
                case "articles":
                    views.add(articleView(row, viewer(call)));
                    break;
                default:
                    views.add(questionView(row, viewer(call)));
            }
        }
        return Reply.page(call, views);
    }

    /** What a person did, as feed entries: answered, wrote an article, asked, followed someone. */
    private Reply activities(Call call) {
        ObjectNode people = person(call.param("id"));
        if (people == null) {
            return notFound("people");
        }
        String id = people.path("id").asText();
        String viewer = viewer(call);
        List<ObjectNode> feeds = new ArrayList<>();
        for (ObjectNode answer : select("answers", a -> id.equals(a.path("author_id").asText()))) {
            feeds.add(activity(people, "answer", answerView(answer, viewer), "answered the question", answer));
        }
        for (ObjectNode article : select("articles", a -> id.equals(a.path("author_id").asText()))) {
            feeds.add(activity(people, "article", articleView(article, viewer), "wrote the article", article));
        }
        for (ObjectNode question : select("questions", q -> id.equals(q.path("author_id").asText()))) {
            feeds.add(activity(people, "question", questionView(question, viewer), "asked the question", question));
        }
        for (ObjectNode followed : select("people", p -> contains(p, "_followers", id))) {
            ObjectNode feed = activity(people, "follow", peopleView(followed, viewer), "followed", followed);
            feeds.add(feed.put("created_time", followed.path("_followed_at").path(id).asLong()));
        }
        feeds.sort(Comparator.comparingLong((ObjectNode feed) -> feed.path("created_time").asLong()).reversed());
        return Reply.page(call, feeds);
    }

    private ObjectNode activity(ObjectNode people, String verb, ObjectNode target, String actionText, ObjectNode row) {
        ObjectNode feed = JsonNodeFactory.instance.objectNode();
        feed.put("type", "feed");
        feed.put("id", verb + "-" + target.path("id").asText());
        feed.put("verb", verb);
        feed.set("target", target);
        feed.set("actor", visible(people).put("type", "people"));
        feed.put("action_text", actionText);
        feed.put("created_time", row.path("created_time").asLong(row.path("created").asLong()));
        return feed;
    }

    private Reply vote(Call call, ObjectNode target) throws Exception {
        if (target == null) {
            return notFound("content");
        }
        String viewer = viewer(call);
        if (viewer == null) {
            return Reply.error(401, 100, "sign in first");
        }
        String type = call.form("type");
        if (type == null) {
            type = call.json().path("type").asText(null);
        }
        int voting;
        if ("up".equals(type)) {
            voting = 1;
        } else if ("down".equals(type)) {
            voting = -1;
        } else if ("neutral".equals(type)) {
            voting = 0;
        } else {
            return Reply.error(400, 400, "type must be up, down or neutral");
        }
        ObjectNode votes = target.with("_votes");
        if (voting == 0) {
            votes.remove(viewer);
        } else {
            votes.put(viewer, voting);
        }
        ObjectNode result = voted(JsonNodeFactory.instance.objectNode(), target, viewer);
        result.put("voting", voting);
        return Reply.json(result);
    }

    private static boolean isFavorite(ObjectNode row, String viewer, String articleId) {
        return viewer.equals(row.path("owner_id").asText())
                && "article".equals(row.path("content").path("type").asText())
                && articleId.equals(row.path("content").path("id").asText());
    }

    private Reply follow(Call call, ObjectNode target, boolean follow) {
        if (target == null) {
            return notFound("content");
        }
        String viewer = viewer(call);
        if (viewer == null) {
            return Reply.error(401, 100, "sign in first");
        }
        if (call.param("self") != null && !call.param("self").equals(viewer)) {
            return Reply.error(403, 403, "one can only unfollow for oneself");
        }
        ArrayNode followers = target.withArray("_followers");
        for (Iterator<JsonNode> it = followers.iterator(); it.hasNext(); ) {
            if (viewer.equals(it.next().asText())) {
                it.remove();
            }
        }
        if (follow) {
            followers.add(viewer);
            target.with("_followed_at").put(viewer, System.currentTimeMillis() / 1000);
        }
        ObjectNode result = JsonNodeFactory.instance.objectNode();
        result.put("is_following", follow);
        result.put("follower_count", followers.size());
        return Reply.json(result);
    }

    /** Sets voteup_count and relationship.voting from the stored votes. */
    private static ObjectNode voted(ObjectNode view, ObjectNode row, String viewer) {
        int up = 0;
        for (JsonNode vote : row.path("_votes")) {
            if (vote.asInt() > 0) {
                up++;
            }
        }
        view.put("voteup_count", row.path("voteup_count").asInt(0) + up);
        view.putObject("relationship").put("voting", viewer == null ? 0 : row.path("_votes").path(viewer).asInt(0));
        return view;
    }

    private static boolean contains(ObjectNode row, String key, String value) {
        if (value == null) {
            return false;
        }
        for (JsonNode node : row.path(key)) {
            if (value.equals(node.asText())) {
                return true;
            }
        }
        return false;
    }

    /** A copy without the stand-in's own "_" keys. */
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

    private static Reply notFound(String what) {
        return Reply.error(404, 404, "no such " + what);
    }

    private static final Comparator<ObjectNode> NEWEST =
            Comparator.comparingLong((ObjectNode row) -> row.path("created_time").asLong(
                    row.path("created").asLong())).reversed();
    private static final Comparator<ObjectNode> LAST_UPDATED =
            Comparator.comparingLong((ObjectNode row) -> row.path("updated_time").asLong(
                    row.path("created_time").asLong())).reversed();
    private static final Comparator<ObjectNode> MOST_VOTED =
            Comparator.comparingInt((ObjectNode row) -> voted(row.deepCopy(), row, null)
                    .path("voteup_count").asInt()).reversed();
}
