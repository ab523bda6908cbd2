/*
 * Builds the app's fixed table of link routes: registerRoutes walks through 46 self-contained
 * blocks, and each block turns one link pattern into an ordered list of PathSegment objects and an
 * insertion-ordered map of QueryParam objects. It wraps them, with the scheme and host text, in a
 * RouteDefinition, then passes that to Router.register inside a RouteEntry with the target
 * fragment class, a number (100 or 102) and the tag main. The blocks share no state. Their only
 * effect is the register calls, made in source order. In every block the pattern text given to
 * RouteDefinition and to RouteEntry is the same string, so an edit to one copy needs the same edit
 * to the other.
 */
package com.zhihu.route;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 路由注册表
 */
public final class RouteRegistry {

    /**
     * 注册所有路由。
     */
    static final void registerRoutes() {
        // notifications/timeline/{extra_notification_id} → NotificationCommentFragment [main]
        // 原始模式: https://www.zhihu.com/notifications/timeline/{extra_notification_id}?{type}&resource_id={extra_resource_id}&resource_type={extra_resource_type}
        {
            // Each literal path word becomes a PathSegment whose first three arguments repeat the
            // word and whose fifth argument is false. A placeholder such as
            // {extra_notification_id} instead passes its bare name as the second argument, null as
            // the third and true as the fifth. Segments are added left to right in path order,
            // here notifications, timeline, then the id.
            ArrayList<PathSegment> segs0 = new ArrayList<>();
            segs0.add(new PathSegment("notifications", "notifications", "notifications", "string", false, null));
            segs0.add(new PathSegment("timeline", "timeline", "timeline", "string", false, null));
            segs0.add(new PathSegment("{extra_notification_id}", "extra_notification_id", null, "string", true, null));
            // The map key is the query key as it is written in the link, while the third
            // QueryParam argument holds the placeholder name. For example, resource_id is the key
            // but extra_resource_id is the name. LinkedHashMap keeps put order, so the map lists
            // the parts in the same order the pattern does.
            LinkedHashMap<String, QueryParam> queries0 = new LinkedHashMap<>();
            // A bare {type} part has no key=value text, so type serves as both key and name. It is
            // the only QueryParam in this method whose eighth argument is set; that argument is
            // comment, the same word the v2 block below writes as a fixed value.
            queries0.put("type", new QueryParam("{type}", "type", "type", null, "string", true, false, "comment"));
            queries0.put("resource_id", new QueryParam("resource_id={extra_resource_id}", "resource_id", "extra_resource_id", null, "string", true, false, null));
            queries0.put("resource_type", new QueryParam("resource_type={extra_resource_type}", "resource_type", "extra_resource_type", null, "string", true, false, null));
            // The last RouteDefinition argument is null in every block here. Scheme and host are
            // passed apart from the segments, so the segment list never contains the host.
            RouteDefinition def0 = new RouteDefinition(
                "https://www.zhihu.com/notifications/timeline/{extra_notification_id}?{type}&resource_id={extra_resource_id}&resource_type={extra_resource_type}",
                "https", "www.zhihu.com", segs0, queries0, null);
            // This entry and the v2 entry just below are the only two that pass 102; every other
            // RouteEntry in this method passes 100. The same literal path,
            // notifications/timeline/{id}, is registered again near the end with 100, a different
            // placeholder name and a different fragment.
            Router.register(new RouteEntry(
                "https://www.zhihu.com/notifications/timeline/{extra_notification_id}?{type}&resource_id={extra_resource_id}&resource_type={extra_resource_type}",
                def0, com.zhihu.android.lite.fragment.notification.NotificationCommentFragment.class, 102, "main"));
        }

        // notifications/v2/timeline/{extra_notification_id} → NotificationCommentFragment [main]
        // 原始模式: https://www.zhihu.com/notifications/v2/timeline/{extra_notification_id}?type=comment&resource_id={extra_resource_id}&resource_type={extra_resource_type}
        {
            ArrayList<PathSegment> segs1 = new ArrayList<>();
            segs1.add(new PathSegment("notifications", "notifications", "notifications", "string", false, null));
            segs1.add(new PathSegment("v2", "v2", "v2", "string", false, null));
            segs1.add(new PathSegment("timeline", "timeline", "timeline", "string", false, null));
            segs1.add(new PathSegment("{extra_notification_id}", "extra_notification_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries1 = new LinkedHashMap<>();
            // Here type is fixed. Because the part is written type=comment, the fourth argument
            // carries the literal comment and the sixth is false. The resource_id and
            // resource_type placeholder parts that follow pass null and true in those two
            // positions.
            queries1.put("type", new QueryParam("type=comment", "type", "type", "comment", "string", false, false, null));
            queries1.put("resource_id", new QueryParam("resource_id={extra_resource_id}", "resource_id", "extra_resource_id", null, "string", true, false, null));
            queries1.put("resource_type", new QueryParam("resource_type={extra_resource_type}", "resource_type", "extra_resource_type", null, "string", true, false, null));
            RouteDefinition def1 = new RouteDefinition(
                "https://www.zhihu.com/notifications/v2/timeline/{extra_notification_id}?type=comment&resource_id={extra_resource_id}&resource_type={extra_resource_type}",
                "https", "www.zhihu.com", segs1, queries1, null);
            // This is the second of the two 102 entries. Its path differs from the first block
            // only by the literal v2 segment, and its type part is fixed rather than a
            // placeholder.
            Router.register(new RouteEntry(
                "https://www.zhihu.com/notifications/v2/timeline/{extra_notification_id}?type=comment&resource_id={extra_resource_id}&resource_type={extra_resource_type}",
                def1, com.zhihu.android.lite.fragment.notification.NotificationCommentFragment.class, 102, "main"));
        }

        // question/{extra_question_id:long}/answer/{extra_answer_id:long} → AnswerPagerFragment [main]
        // 原始模式: https://www.zhihu.com/question/{extra_question_id:long}/answer/{extra_answer_id:long}
        {
            // Typed placeholders such as {extra_question_id:long} pass the declared type, long, as
            // the fourth argument and keep only the bare name in the second. The literal words in
            // the same list still pass string.
            ArrayList<PathSegment> segs2 = new ArrayList<>();
            segs2.add(new PathSegment("question", "question", "question", "string", false, null));
            segs2.add(new PathSegment("{extra_question_id:long}", "extra_question_id", null, "long", true, null));
            segs2.add(new PathSegment("answer", "answer", "answer", "string", false, null));
            segs2.add(new PathSegment("{extra_answer_id:long}", "extra_answer_id", null, "long", true, null));
            // There is no query part, so the map is left empty rather than null. Every block gives
            // RouteDefinition a freshly created map, never null.
            LinkedHashMap<String, QueryParam> queries2 = new LinkedHashMap<>();
            RouteDefinition def2 = new RouteDefinition(
                "https://www.zhihu.com/question/{extra_question_id:long}/answer/{extra_answer_id:long}",
                "https", "www.zhihu.com", segs2, queries2, null);
            // AnswerPagerFragment is the target of four entries, and all of them pass 100. This
            // https form is the only one of the four that also captures extra_question_id.
            Router.register(new RouteEntry(
                "https://www.zhihu.com/question/{extra_question_id:long}/answer/{extra_answer_id:long}",
                def2, com.zhihu.android.lite.fragment.answer.AnswerPagerFragment.class, 100, "main"));
        }

        // answer/{extra_answer_id:long} → AnswerPagerFragment [main]
        // 原始模式: https://www.zhihu.com/answer/{extra_answer_id:long}
        {
            // The shorter answer/{id} path reaches the same fragment as the
            // question/{id}/answer/{id} block above, but captures only extra_answer_id.
            ArrayList<PathSegment> segs3 = new ArrayList<>();
            segs3.add(new PathSegment("answer", "answer", "answer", "string", false, null));
            segs3.add(new PathSegment("{extra_answer_id:long}", "extra_answer_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries3 = new LinkedHashMap<>();
            RouteDefinition def3 = new RouteDefinition(
                "https://www.zhihu.com/answer/{extra_answer_id:long}",
                "https", "www.zhihu.com", segs3, queries3, null);
            Router.register(new RouteEntry(
                "https://www.zhihu.com/answer/{extra_answer_id:long}",
                def3, com.zhihu.android.lite.fragment.answer.AnswerPagerFragment.class, 100, "main"));
        }

        // {extra_answer_id:long} → AnswerPagerFragment [main]
        // 原始模式: zhihu://answers/{extra_answer_id:long}
        {
            // With the custom scheme, the first word after the scheme (answers) goes into the host
            // argument, not into the segment list, so the list holds only the id placeholder. The
            // https blocks keep every path word as a segment, which is why their lists are longer
            // for the same kind of link.
            ArrayList<PathSegment> segs4 = new ArrayList<>();
            segs4.add(new PathSegment("{extra_answer_id:long}", "extra_answer_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries4 = new LinkedHashMap<>();
            RouteDefinition def4 = new RouteDefinition(
                "zhihu://answers/{extra_answer_id:long}",
                "zhihu", "answers", segs4, queries4, null);
            Router.register(new RouteEntry(
                "zhihu://answers/{extra_answer_id:long}",
                def4, com.zhihu.android.lite.fragment.answer.AnswerPagerFragment.class, 100, "main"));
        }

        // {extra_answer_id:long} → AnswerPagerFragment [main]
        // 原始模式: zhihu://answer/{extra_answer_id:long}
        {
            // This block is the same as the one above except that the host argument is the
            // singular answer. Both spellings are registered separately, each with its own pattern
            // text.
            ArrayList<PathSegment> segs5 = new ArrayList<>();
            segs5.add(new PathSegment("{extra_answer_id:long}", "extra_answer_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries5 = new LinkedHashMap<>();
            RouteDefinition def5 = new RouteDefinition(
                "zhihu://answer/{extra_answer_id:long}",
                "zhihu", "answer", segs5, queries5, null);
            Router.register(new RouteEntry(
                "zhihu://answer/{extra_answer_id:long}",
                def5, com.zhihu.android.lite.fragment.answer.AnswerPagerFragment.class, 100, "main"));
        }

        // question/{extra_question_id:long} → QuestionFragment [main]
        // 原始模式: https://zhihu.com/question/{extra_question_id:long}?{nr?}
        {
            // The host here has no www prefix, unlike the first few blocks. Patterns that differ
            // only in host text are still separate RouteDefinition objects and separate register
            // calls.
            ArrayList<PathSegment> segs6 = new ArrayList<>();
            segs6.add(new PathSegment("question", "question", "question", "string", false, null));
            segs6.add(new PathSegment("{extra_question_id:long}", "extra_question_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries6 = new LinkedHashMap<>();
            // A name that ends in ? inside the braces, as in {nr?}, passes true as the seventh
            // QueryParam argument. Placeholders without the mark, such as {type} in the first
            // block, pass false there. The sixth argument is true for both kinds because both are
            // placeholders.
            queries6.put("nr", new QueryParam("{nr?}", "nr", "nr", null, "string", true, true, null));
            RouteDefinition def6 = new RouteDefinition(
                "https://zhihu.com/question/{extra_question_id:long}?{nr?}",
                "https", "zhihu.com", segs6, queries6, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/question/{extra_question_id:long}?{nr?}",
                def6, com.zhihu.android.lite.fragment.answer.QuestionFragment.class, 100, "main"));
        }

        // {extra_question_id:long} → QuestionFragment [main]
        // 原始模式: zhihu://questions/{extra_question_id:long}?{nr?}
        {
            // For the custom scheme the host word is questions, so the segment list again holds
            // only the long id. The nr part is built the same way as in the https block above.
            ArrayList<PathSegment> segs7 = new ArrayList<>();
            segs7.add(new PathSegment("{extra_question_id:long}", "extra_question_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries7 = new LinkedHashMap<>();
            queries7.put("nr", new QueryParam("{nr?}", "nr", "nr", null, "string", true, true, null));
            RouteDefinition def7 = new RouteDefinition(
                "zhihu://questions/{extra_question_id:long}?{nr?}",
                "zhihu", "questions", segs7, queries7, null);
            Router.register(new RouteEntry(
                "zhihu://questions/{extra_question_id:long}?{nr?}",
                def7, com.zhihu.android.lite.fragment.answer.QuestionFragment.class, 100, "main"));
        }

        // {extra_question_id:long} → QuestionFragment [main]
        // 原始模式: zhihu://question/{extra_question_id:long}?{nr?}
        {
            // This block is identical to the one above apart from the singular question host and
            // the matching pattern text.
            ArrayList<PathSegment> segs8 = new ArrayList<>();
            segs8.add(new PathSegment("{extra_question_id:long}", "extra_question_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries8 = new LinkedHashMap<>();
            queries8.put("nr", new QueryParam("{nr?}", "nr", "nr", null, "string", true, true, null));
            RouteDefinition def8 = new RouteDefinition(
                "zhihu://question/{extra_question_id:long}?{nr?}",
                "zhihu", "question", segs8, queries8, null);
            Router.register(new RouteEntry(
                "zhihu://question/{extra_question_id:long}?{nr?}",
                def8, com.zhihu.android.lite.fragment.answer.QuestionFragment.class, 100, "main"));
        }

        // inbox → InboxFragment [main]
        // 原始模式: https://zhihu.com/inbox/
        {
            // The trailing slash in inbox/ does not produce an empty segment; the list holds just
            // the single inbox word.
            ArrayList<PathSegment> segs9 = new ArrayList<>();
            segs9.add(new PathSegment("inbox", "inbox", "inbox", "string", false, null));
            LinkedHashMap<String, QueryParam> queries9 = new LinkedHashMap<>();
            RouteDefinition def9 = new RouteDefinition(
                "https://zhihu.com/inbox/",
                "https", "zhihu.com", segs9, queries9, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/inbox/",
                def9, com.zhihu.android.lite.fragment.chat.InboxFragment.class, 100, "main"));
        }

        // inbox → InboxFragment [main]
        // 原始模式: zhihu://inbox/
        {
            // In the custom-scheme form, inbox is the host and nothing follows the slash, so
            // RouteDefinition receives an empty segment list and an empty query map.
            ArrayList<PathSegment> segs10 = new ArrayList<>();
            LinkedHashMap<String, QueryParam> queries10 = new LinkedHashMap<>();
            RouteDefinition def10 = new RouteDefinition(
                "zhihu://inbox/",
                "zhihu", "inbox", segs10, queries10, null);
            Router.register(new RouteEntry(
                "zhihu://inbox/",
                def10, com.zhihu.android.lite.fragment.chat.InboxFragment.class, 100, "main"));
        }

        // invite_to_chat → InviteToChatFragment [main]
        // 原始模式: zhihu://invite_to_chat?{extra_text?}
        {
            ArrayList<PathSegment> segs11 = new ArrayList<>();
            LinkedHashMap<String, QueryParam> queries11 = new LinkedHashMap<>();
            // A route with no path segments can still declare query parts. Here the only part is
            // extra_text, marked by ? in the same way as the {nr?} parts above, so it passes true
            // as its seventh argument.
            queries11.put("extra_text", new QueryParam("{extra_text?}", "extra_text", "extra_text", null, "string", true, true, null));
            RouteDefinition def11 = new RouteDefinition(
                "zhihu://invite_to_chat?{extra_text?}",
                "zhihu", "invite_to_chat", segs11, queries11, null);
            Router.register(new RouteEntry(
                "zhihu://invite_to_chat?{extra_text?}",
                def11, com.zhihu.android.lite.fragment.chat.InviteToChatFragment.class, 100, "main"));
        }

        // inbox/{extra_participant_id} → ChatFragment [main]
        // 原始模式: https://zhihu.com/inbox/{extra_participant_id}
        {
            // This block and the one below with title, message and hide_zhi build the same segment
            // list for the same host. They differ only in their query maps and pattern text, so
            // the two patterns are registered as two separate entries.
            ArrayList<PathSegment> segs12 = new ArrayList<>();
            segs12.add(new PathSegment("inbox", "inbox", "inbox", "string", false, null));
            segs12.add(new PathSegment("{extra_participant_id}", "extra_participant_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries12 = new LinkedHashMap<>();
            RouteDefinition def12 = new RouteDefinition(
                "https://zhihu.com/inbox/{extra_participant_id}",
                "https", "zhihu.com", segs12, queries12, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/inbox/{extra_participant_id}",
                def12, com.zhihu.android.lite.fragment.chat.ChatFragment.class, 100, "main"));
        }

        // {extra_participant_id} → ChatFragment [main]
        // 原始模式: zhihu://inbox/{extra_participant_id}
        {
            // The custom-scheme counterpart keeps inbox as the host, so only the participant
            // placeholder remains as a segment.
            ArrayList<PathSegment> segs13 = new ArrayList<>();
            segs13.add(new PathSegment("{extra_participant_id}", "extra_participant_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries13 = new LinkedHashMap<>();
            RouteDefinition def13 = new RouteDefinition(
                "zhihu://inbox/{extra_participant_id}",
                "zhihu", "inbox", segs13, queries13, null);
            Router.register(new RouteEntry(
                "zhihu://inbox/{extra_participant_id}",
                def13, com.zhihu.android.lite.fragment.chat.ChatFragment.class, 100, "main"));
        }

        // inbox/{extra_participant_id} → ChatFragment [main]
        // 原始模式: https://zhihu.com/inbox/{extra_participant_id}?title={extra_participant_title:?}&message={android.intent.extra.TEXT:?}}&hide_zhi={hide_zhi}
        {
            ArrayList<PathSegment> segs14 = new ArrayList<>();
            segs14.add(new PathSegment("inbox", "inbox", "inbox", "string", false, null));
            segs14.add(new PathSegment("{extra_participant_id}", "extra_participant_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries14 = new LinkedHashMap<>();
            queries14.put("title", new QueryParam("title={extra_participant_title:?}", "title", "title", "{extra_participant_title:?}", "string", false, false, null));
            queries14.put("message", new QueryParam("message={android.intent.extra.TEXT:?}}", "message", "message", "{android.intent.extra.TEXT:?}}", "string", false, false, null));
            // hide_zhi is the one part in this map that passes null as the fourth argument and
            // true as the sixth, which is the same shape as resource_id in the first block.
            queries14.put("hide_zhi", new QueryParam("hide_zhi={hide_zhi}", "hide_zhi", "hide_zhi", null, "string", true, false, null));
            RouteDefinition def14 = new RouteDefinition(
                "https://zhihu.com/inbox/{extra_participant_id}?title={extra_participant_title:?}&message={android.intent.extra.TEXT:?}}&hide_zhi={hide_zhi}",
                "https", "zhihu.com", segs14, queries14, null);
            // ChatFragment is the target of four entries, two for each scheme, and all four pass
            // 100.
            Router.register(new RouteEntry(
                "https://zhihu.com/inbox/{extra_participant_id}?title={extra_participant_title:?}&message={android.intent.extra.TEXT:?}}&hide_zhi={hide_zhi}",
                def14, com.zhihu.android.lite.fragment.chat.ChatFragment.class, 100, "main"));
        }

        // {extra_participant_id} → ChatFragment [main]
        // 原始模式: zhihu://inbox/{extra_participant_id}?title={extra_participant_title:?}&message={android.intent.extra.TEXT:?}&hide_zhi={hide_zhi}
        {
            ArrayList<PathSegment> segs15 = new ArrayList<>();
            // As in the block with no query part above, only the participant placeholder is a
            // segment, because inbox sits in the host argument.
            segs15.add(new PathSegment("{extra_participant_id}", "extra_participant_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries15 = new LinkedHashMap<>();
            queries15.put("title", new QueryParam("title={extra_participant_title:?}", "title", "title", "{extra_participant_title:?}", "string", false, false, null));
            queries15.put("message", new QueryParam("message={android.intent.extra.TEXT:?}", "message", "message", "{android.intent.extra.TEXT:?}", "string", false, false, null));
            // The hide_zhi part here is built exactly as in the https block above, with the same
            // key, name and flags.
            queries15.put("hide_zhi", new QueryParam("hide_zhi={hide_zhi}", "hide_zhi", "hide_zhi", null, "string", true, false, null));
            RouteDefinition def15 = new RouteDefinition(
                "zhihu://inbox/{extra_participant_id}?title={extra_participant_title:?}&message={android.intent.extra.TEXT:?}&hide_zhi={hide_zhi}",
                "zhihu", "inbox", segs15, queries15, null);
            Router.register(new RouteEntry(
                "zhihu://inbox/{extra_participant_id}?title={extra_participant_title:?}&message={android.intent.extra.TEXT:?}&hide_zhi={hide_zhi}",
                def15, com.zhihu.android.lite.fragment.chat.ChatFragment.class, 100, "main"));
        }

        // notification → NotificationCenterFragment [main]
        // 原始模式: zhihu://notification
        {
            // This is a pattern with only a scheme and a host: both the segment list and the query
            // map are empty, so nothing beyond the host text sets this definition apart.
            ArrayList<PathSegment> segs16 = new ArrayList<>();
            LinkedHashMap<String, QueryParam> queries16 = new LinkedHashMap<>();
            RouteDefinition def16 = new RouteDefinition(
                "zhihu://notification",
                "zhihu", "notification", segs16, queries16, null);
            Router.register(new RouteEntry(
                "zhihu://notification",
                def16, com.zhihu.android.lite.fragment.notification.NotificationCenterFragment.class, 100, "main"));
        }

        // notification/{extra_position_id:int} → NotificationCenterFragment [main]
        // 原始模式: zhihu://notification/{extra_position_id:int}
        {
            ArrayList<PathSegment> segs17 = new ArrayList<>();
            // The position placeholder is typed int, so int is passed as the fourth argument. The
            // bare notification route above and this one reach the same fragment, one with no
            // segments and one with exactly one.
            segs17.add(new PathSegment("{extra_position_id:int}", "extra_position_id", null, "int", true, null));
            LinkedHashMap<String, QueryParam> queries17 = new LinkedHashMap<>();
            RouteDefinition def17 = new RouteDefinition(
                "zhihu://notification/{extra_position_id:int}",
                "zhihu", "notification", segs17, queries17, null);
            Router.register(new RouteEntry(
                "zhihu://notification/{extra_position_id:int}",
                def17, com.zhihu.android.lite.fragment.notification.NotificationCenterFragment.class, 100, "main"));
        }

        // people/{extra_people_id} → OtherProfileFragment [main]
        // 原始模式: https://*.staging.example/people/{extra_people_id}
        {
            // The host argument carries a leading *. label, passed verbatim as text, whereas every
            // other host in this method is a fixed name. Nothing in this method expands the star;
            // it is stored as given in the RouteDefinition.
            ArrayList<PathSegment> segs18 = new ArrayList<>();
            segs18.add(new PathSegment("people", "people", "people", "string", false, null));
            segs18.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries18 = new LinkedHashMap<>();
            RouteDefinition def18 = new RouteDefinition(
                "https://*.staging.example/people/{extra_people_id}",
                "https", "*.staging.example", segs18, queries18, null);
            Router.register(new RouteEntry(
                "https://*.staging.example/people/{extra_people_id}",
                def18, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // org/{extra_people_id} → OtherProfileFragment [main]
        // 原始模式: https://*.staging.example/org/{extra_people_id}
        {
            // The org routes reuse the placeholder name extra_people_id, so people links and org
            // links both carry their id under that one name to the same fragment.
            ArrayList<PathSegment> segs19 = new ArrayList<>();
            segs19.add(new PathSegment("org", "org", "org", "string", false, null));
            segs19.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries19 = new LinkedHashMap<>();
            RouteDefinition def19 = new RouteDefinition(
                "https://*.staging.example/org/{extra_people_id}",
                "https", "*.staging.example", segs19, queries19, null);
            Router.register(new RouteEntry(
                "https://*.staging.example/org/{extra_people_id}",
                def19, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // {extra_people_id} → OtherProfileFragment [main]
        // 原始模式: zhihu://people/{extra_people_id}
        {
            // For the custom scheme, people is the host and the id is the only segment. The org
            // form in the next block has the same shape with a different host word.
            ArrayList<PathSegment> segs20 = new ArrayList<>();
            segs20.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries20 = new LinkedHashMap<>();
            RouteDefinition def20 = new RouteDefinition(
                "zhihu://people/{extra_people_id}",
                "zhihu", "people", segs20, queries20, null);
            Router.register(new RouteEntry(
                "zhihu://people/{extra_people_id}",
                def20, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // {extra_people_id} → OtherProfileFragment [main]
        // 原始模式: zhihu://org/{extra_people_id}
        {
            // This block is the same as the people block above except for the org host word; both
            // reach OtherProfileFragment.
            ArrayList<PathSegment> segs21 = new ArrayList<>();
            segs21.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries21 = new LinkedHashMap<>();
            RouteDefinition def21 = new RouteDefinition(
                "zhihu://org/{extra_people_id}",
                "zhihu", "org", segs21, queries21, null);
            Router.register(new RouteEntry(
                "zhihu://org/{extra_people_id}",
                def21, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // people/{extra_people_id} → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/people/{extra_people_id}
        {
            ArrayList<PathSegment> segs22 = new ArrayList<>();
            segs22.add(new PathSegment("people", "people", "people", "string", false, null));
            segs22.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries22 = new LinkedHashMap<>();
            RouteDefinition def22 = new RouteDefinition(
                "https://zhihu.com/people/{extra_people_id}",
                "https", "zhihu.com", segs22, queries22, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/people/{extra_people_id}",
                def22, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // people/{extra_people_id}/activities → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/people/{extra_people_id}/activities
        {
            // Each sub-page word (activities, answers, posts and asks) is added as a literal third
            // segment after the id placeholder. None of them is a placeholder, and all four lead
            // to the same fragment as the bare profile path.
            ArrayList<PathSegment> segs23 = new ArrayList<>();
            segs23.add(new PathSegment("people", "people", "people", "string", false, null));
            segs23.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs23.add(new PathSegment("activities", "activities", "activities", "string", false, null));
            LinkedHashMap<String, QueryParam> queries23 = new LinkedHashMap<>();
            RouteDefinition def23 = new RouteDefinition(
                "https://zhihu.com/people/{extra_people_id}/activities",
                "https", "zhihu.com", segs23, queries23, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/people/{extra_people_id}/activities",
                def23, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // people/{extra_people_id}/answers → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/people/{extra_people_id}/answers
        {
            // This block has the same layout as the activities block, with answers as the fixed
            // third segment.
            ArrayList<PathSegment> segs24 = new ArrayList<>();
            segs24.add(new PathSegment("people", "people", "people", "string", false, null));
            segs24.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs24.add(new PathSegment("answers", "answers", "answers", "string", false, null));
            LinkedHashMap<String, QueryParam> queries24 = new LinkedHashMap<>();
            RouteDefinition def24 = new RouteDefinition(
                "https://zhihu.com/people/{extra_people_id}/answers",
                "https", "zhihu.com", segs24, queries24, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/people/{extra_people_id}/answers",
                def24, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // people/{extra_people_id}/posts → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/people/{extra_people_id}/posts
        {
            // This block has the same layout again, with posts as the fixed third segment.
            ArrayList<PathSegment> segs25 = new ArrayList<>();
            segs25.add(new PathSegment("people", "people", "people", "string", false, null));
            segs25.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs25.add(new PathSegment("posts", "posts", "posts", "string", false, null));
            LinkedHashMap<String, QueryParam> queries25 = new LinkedHashMap<>();
            RouteDefinition def25 = new RouteDefinition(
                "https://zhihu.com/people/{extra_people_id}/posts",
                "https", "zhihu.com", segs25, queries25, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/people/{extra_people_id}/posts",
                def25, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // people/{extra_people_id}/asks → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/people/{extra_people_id}/asks
        {
            // This is the last people sub-page. Its segment list has three entries: people, the id
            // placeholder and asks.
            ArrayList<PathSegment> segs26 = new ArrayList<>();
            segs26.add(new PathSegment("people", "people", "people", "string", false, null));
            segs26.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs26.add(new PathSegment("asks", "asks", "asks", "string", false, null));
            LinkedHashMap<String, QueryParam> queries26 = new LinkedHashMap<>();
            RouteDefinition def26 = new RouteDefinition(
                "https://zhihu.com/people/{extra_people_id}/asks",
                "https", "zhihu.com", segs26, queries26, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/people/{extra_people_id}/asks",
                def26, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // org/{extra_people_id} → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/org/{extra_people_id}
        {
            // The org routes on this host mirror the five people routes above one for one: a bare
            // id route and the same four sub-page words, each reaching OtherProfileFragment with
            // 100.
            ArrayList<PathSegment> segs27 = new ArrayList<>();
            segs27.add(new PathSegment("org", "org", "org", "string", false, null));
            segs27.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries27 = new LinkedHashMap<>();
            RouteDefinition def27 = new RouteDefinition(
                "https://zhihu.com/org/{extra_people_id}",
                "https", "zhihu.com", segs27, queries27, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/org/{extra_people_id}",
                def27, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // org/{extra_people_id}/activities → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/org/{extra_people_id}/activities
        {
            // The sub-page word activities follows the placeholder, so the placeholder sits in the
            // middle of the list, not at the end.
            ArrayList<PathSegment> segs28 = new ArrayList<>();
            segs28.add(new PathSegment("org", "org", "org", "string", false, null));
            segs28.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs28.add(new PathSegment("activities", "activities", "activities", "string", false, null));
            LinkedHashMap<String, QueryParam> queries28 = new LinkedHashMap<>();
            RouteDefinition def28 = new RouteDefinition(
                "https://zhihu.com/org/{extra_people_id}/activities",
                "https", "zhihu.com", segs28, queries28, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/org/{extra_people_id}/activities",
                def28, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // org/{extra_people_id}/answers → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/org/{extra_people_id}/answers
        {
            // This block has the same three-segment shape, with answers as the final literal.
            ArrayList<PathSegment> segs29 = new ArrayList<>();
            segs29.add(new PathSegment("org", "org", "org", "string", false, null));
            segs29.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs29.add(new PathSegment("answers", "answers", "answers", "string", false, null));
            LinkedHashMap<String, QueryParam> queries29 = new LinkedHashMap<>();
            RouteDefinition def29 = new RouteDefinition(
                "https://zhihu.com/org/{extra_people_id}/answers",
                "https", "zhihu.com", segs29, queries29, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/org/{extra_people_id}/answers",
                def29, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // org/{extra_people_id}/posts → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/org/{extra_people_id}/posts
        {
            // This block has the same three-segment shape, with posts as the final literal.
            ArrayList<PathSegment> segs30 = new ArrayList<>();
            segs30.add(new PathSegment("org", "org", "org", "string", false, null));
            segs30.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs30.add(new PathSegment("posts", "posts", "posts", "string", false, null));
            LinkedHashMap<String, QueryParam> queries30 = new LinkedHashMap<>();
            RouteDefinition def30 = new RouteDefinition(
                "https://zhihu.com/org/{extra_people_id}/posts",
                "https", "zhihu.com", segs30, queries30, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/org/{extra_people_id}/posts",
                def30, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // org/{extra_people_id}/asks → OtherProfileFragment [main]
        // 原始模式: https://zhihu.com/org/{extra_people_id}/asks
        {
            // This is the last of the org sub-pages. Together with the people blocks it makes
            // twelve OtherProfileFragment entries in this method.
            ArrayList<PathSegment> segs31 = new ArrayList<>();
            segs31.add(new PathSegment("org", "org", "org", "string", false, null));
            segs31.add(new PathSegment("{extra_people_id}", "extra_people_id", null, "string", true, null));
            segs31.add(new PathSegment("asks", "asks", "asks", "string", false, null));
            LinkedHashMap<String, QueryParam> queries31 = new LinkedHashMap<>();
            RouteDefinition def31 = new RouteDefinition(
                "https://zhihu.com/org/{extra_people_id}/asks",
                "https", "zhihu.com", segs31, queries31, null);
            Router.register(new RouteEntry(
                "https://zhihu.com/org/{extra_people_id}/asks",
                def31, com.zhihu.android.lite.fragment.profile.OtherProfileFragment.class, 100, "main"));
        }

        // account_pwd_setting → AccountSettingFragment [main]
        // 原始模式: zhihu://account_pwd_setting?{extra_is_bind_phone:boolean=false}
        {
            ArrayList<PathSegment> segs32 = new ArrayList<>();
            LinkedHashMap<String, QueryParam> queries32 = new LinkedHashMap<>();
            // The text after = in {extra_is_bind_phone:boolean=false} becomes the fourth argument
            // as the string false, not a Java boolean, and the declared type boolean goes in the
            // fifth. Worked through, the braces split into the name extra_is_bind_phone, the type
            // boolean and the value text false.
            queries32.put("extra_is_bind_phone", new QueryParam("{extra_is_bind_phone:boolean=false}", "extra_is_bind_phone", "extra_is_bind_phone", "false", "boolean", true, false, null));
            RouteDefinition def32 = new RouteDefinition(
                "zhihu://account_pwd_setting?{extra_is_bind_phone:boolean=false}",
                "zhihu", "account_pwd_setting", segs32, queries32, null);
            Router.register(new RouteEntry(
                "zhihu://account_pwd_setting?{extra_is_bind_phone:boolean=false}",
                def32, com.zhihu.android.lite.fragment.profile.settings.AccountSettingFragment.class, 100, "main"));
        }

        // notifications/v2/timeline/{extra_id}/actors → ProfileFollowListFragment [main]
        // 原始模式: https://www.zhihu.com/notifications/v2/timeline/{extra_id}/actors?{extra_type:int=3}&{extra_title:string=用户列表}
        {
            // This path has five segments, and the extra_id placeholder sits fourth, between the
            // literal timeline and the literal actors.
            ArrayList<PathSegment> segs33 = new ArrayList<>();
            segs33.add(new PathSegment("notifications", "notifications", "notifications", "string", false, null));
            segs33.add(new PathSegment("v2", "v2", "v2", "string", false, null));
            segs33.add(new PathSegment("timeline", "timeline", "timeline", "string", false, null));
            segs33.add(new PathSegment("{extra_id}", "extra_id", null, "string", true, null));
            segs33.add(new PathSegment("actors", "actors", "actors", "string", false, null));
            LinkedHashMap<String, QueryParam> queries33 = new LinkedHashMap<>();
            // {extra_type:int=3} passes the digit as the string 3 with type int. In every
            // QueryParam call in this method, the fourth argument is a String or null, whatever
            // type is declared.
            queries33.put("extra_type", new QueryParam("{extra_type:int=3}", "extra_type", "extra_type", "3", "int", true, false, null));
            // A value after = may be non-ASCII text. This Chinese title is passed as the fourth
            // argument with type string, just as an ASCII value would be.
            queries33.put("extra_title", new QueryParam("{extra_title:string=用户列表}", "extra_title", "extra_title", "用户列表", "string", true, false, null));
            RouteDefinition def33 = new RouteDefinition(
                "https://www.zhihu.com/notifications/v2/timeline/{extra_id}/actors?{extra_type:int=3}&{extra_title:string=用户列表}",
                "https", "www.zhihu.com", segs33, queries33, null);
            Router.register(new RouteEntry(
                "https://www.zhihu.com/notifications/v2/timeline/{extra_id}/actors?{extra_type:int=3}&{extra_title:string=用户列表}",
                def33, com.zhihu.android.lite.fragment.profile.ProfileFollowListFragment.class, 100, "main"));
        }

        // feed → FeedTabsFragment [main]
        // 原始模式: zhihu://feed/
        {
            // The bare feed host has no segments. The next block adds a single int segment for the
            // tab index and reaches the same fragment.
            ArrayList<PathSegment> segs34 = new ArrayList<>();
            LinkedHashMap<String, QueryParam> queries34 = new LinkedHashMap<>();
            RouteDefinition def34 = new RouteDefinition(
                "zhihu://feed/",
                "zhihu", "feed", segs34, queries34, null);
            Router.register(new RouteEntry(
                "zhihu://feed/",
                def34, com.zhihu.android.lite.fragment.feed.FeedTabsFragment.class, 100, "main"));
        }

        // feed/{extra_feed_tab_index:int} → FeedTabsFragment [main]
        // 原始模式: zhihu://feed/{extra_feed_tab_index:int}
        {
            // The tab index is typed int, like the notification position above, and it is the only
            // segment because feed sits in the host argument.
            ArrayList<PathSegment> segs35 = new ArrayList<>();
            segs35.add(new PathSegment("{extra_feed_tab_index:int}", "extra_feed_tab_index", null, "int", true, null));
            LinkedHashMap<String, QueryParam> queries35 = new LinkedHashMap<>();
            RouteDefinition def35 = new RouteDefinition(
                "zhihu://feed/{extra_feed_tab_index:int}",
                "zhihu", "feed", segs35, queries35, null);
            Router.register(new RouteEntry(
                "zhihu://feed/{extra_feed_tab_index:int}",
                def35, com.zhihu.android.lite.fragment.feed.FeedTabsFragment.class, 100, "main"));
        }

        // interestzone → InterestZoneGuideFragment [main]
        // 原始模式: zhihu://interestzone/
        {
            // This is another route with only a host: the empty segment list and the empty map are
            // built exactly as in the notification and feed blocks.
            ArrayList<PathSegment> segs36 = new ArrayList<>();
            LinkedHashMap<String, QueryParam> queries36 = new LinkedHashMap<>();
            RouteDefinition def36 = new RouteDefinition(
                "zhihu://interestzone/",
                "zhihu", "interestzone", segs36, queries36, null);
            Router.register(new RouteEntry(
                "zhihu://interestzone/",
                def36, com.zhihu.android.lite.fragment.feed.InterestZoneGuideFragment.class, 100, "main"));
        }

        // {*}/{extra_article_id:long} → ArticleFragment [main]
        // 原始模式: https://zhuanlan.zhihu.com/{*}/{extra_article_id:long}?{extra_is_promotion:boolean=false}
        {
            ArrayList<PathSegment> segs37 = new ArrayList<>();
            // {*} is given the bare name * with null as the third argument and true as the fifth,
            // the same shape as a named placeholder. So it is stored as a variable segment in
            // front of the article id, not as a literal word.
            segs37.add(new PathSegment("{*}", "*", null, "string", true, null));
            segs37.add(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries37 = new LinkedHashMap<>();
            // All six ArticleFragment entries carry extra_is_promotion. The three non-promotion
            // forms (this host, appview/p and the articles host) set its value text to false, and
            // the three promotion forms below set it to true. The fragment is the same for all
            // six; only this value differs.
            queries37.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=false}", "extra_is_promotion", "extra_is_promotion", "false", "boolean", true, false, null));
            RouteDefinition def37 = new RouteDefinition(
                "https://zhuanlan.zhihu.com/{*}/{extra_article_id:long}?{extra_is_promotion:boolean=false}",
                "https", "zhuanlan.zhihu.com", segs37, queries37, null);
            Router.register(new RouteEntry(
                "https://zhuanlan.zhihu.com/{*}/{extra_article_id:long}?{extra_is_promotion:boolean=false}",
                def37, com.zhihu.android.lite.fragment.article.ArticleFragment.class, 100, "main"));
        }

        // appview/p/{extra_article_id:long} → ArticleFragment [main]
        // 原始模式: https://www.zhihu.com/appview/p/{extra_article_id:long}?{extra_is_promotion:boolean=false}
        {
            ArrayList<PathSegment> segs38 = new ArrayList<>();
            // On this host, two fixed words, appview and p, come before the long id, so the list
            // has three segments.
            segs38.add(new PathSegment("appview", "appview", "appview", "string", false, null));
            segs38.add(new PathSegment("p", "p", "p", "string", false, null));
            segs38.add(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries38 = new LinkedHashMap<>();
            queries38.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=false}", "extra_is_promotion", "extra_is_promotion", "false", "boolean", true, false, null));
            RouteDefinition def38 = new RouteDefinition(
                "https://www.zhihu.com/appview/p/{extra_article_id:long}?{extra_is_promotion:boolean=false}",
                "https", "www.zhihu.com", segs38, queries38, null);
            Router.register(new RouteEntry(
                "https://www.zhihu.com/appview/p/{extra_article_id:long}?{extra_is_promotion:boolean=false}",
                def38, com.zhihu.android.lite.fragment.article.ArticleFragment.class, 100, "main"));
        }

        // articles/{extra_article_id:long} → ArticleFragment [main]
        // 原始模式: zhihu://articles/{extra_article_id:long}?{extra_is_promotion:boolean=false}
        {
            // For the custom scheme, articles is the host and the long id is the only segment. The
            // promotion flag is still false, matching the two https forms above.
            ArrayList<PathSegment> segs39 = new ArrayList<>();
            segs39.add(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries39 = new LinkedHashMap<>();
            queries39.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=false}", "extra_is_promotion", "extra_is_promotion", "false", "boolean", true, false, null));
            RouteDefinition def39 = new RouteDefinition(
                "zhihu://articles/{extra_article_id:long}?{extra_is_promotion:boolean=false}",
                "zhihu", "articles", segs39, queries39, null);
            Router.register(new RouteEntry(
                "zhihu://articles/{extra_article_id:long}?{extra_is_promotion:boolean=false}",
                def39, com.zhihu.android.lite.fragment.article.ArticleFragment.class, 100, "main"));
        }

        // {*}/{extra_article_id:long} → ArticleFragment [main]
        // 原始模式: https://promotion.zhihu.com/{*}/{extra_article_id:long}?{extra_is_promotion:boolean=true}
        {
            ArrayList<PathSegment> segs40 = new ArrayList<>();
            // This segment list is built the same way as the first article block, with {*}
            // followed by the id. Only the host and the true flag below set it apart.
            segs40.add(new PathSegment("{*}", "*", null, "string", true, null));
            segs40.add(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries40 = new LinkedHashMap<>();
            // The value text true marks this host's links as promotion ones. Apart from that
            // value, the QueryParam is identical to the false version.
            queries40.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=true}", "extra_is_promotion", "extra_is_promotion", "true", "boolean", true, false, null));
            RouteDefinition def40 = new RouteDefinition(
                "https://promotion.zhihu.com/{*}/{extra_article_id:long}?{extra_is_promotion:boolean=true}",
                "https", "promotion.zhihu.com", segs40, queries40, null);
            Router.register(new RouteEntry(
                "https://promotion.zhihu.com/{*}/{extra_article_id:long}?{extra_is_promotion:boolean=true}",
                def40, com.zhihu.android.lite.fragment.article.ArticleFragment.class, 100, "main"));
        }

        // appview/promotion/{extra_article_id:long} → ArticleFragment [main]
        // 原始模式: https://www.zhihu.com/appview/promotion/{extra_article_id:long}?{extra_is_promotion:boolean=true}
        {
            ArrayList<PathSegment> segs41 = new ArrayList<>();
            // This is the appview route again, with promotion in place of p as the second fixed
            // word.
            segs41.add(new PathSegment("appview", "appview", "appview", "string", false, null));
            segs41.add(new PathSegment("promotion", "promotion", "promotion", "string", false, null));
            segs41.add(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries41 = new LinkedHashMap<>();
            queries41.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=true}", "extra_is_promotion", "extra_is_promotion", "true", "boolean", true, false, null));
            RouteDefinition def41 = new RouteDefinition(
                "https://www.zhihu.com/appview/promotion/{extra_article_id:long}?{extra_is_promotion:boolean=true}",
                "https", "www.zhihu.com", segs41, queries41, null);
            Router.register(new RouteEntry(
                "https://www.zhihu.com/appview/promotion/{extra_article_id:long}?{extra_is_promotion:boolean=true}",
                def41, com.zhihu.android.lite.fragment.article.ArticleFragment.class, 100, "main"));
        }

        // promotion/{extra_article_id:long} → ArticleFragment [main]
        // 原始模式: zhihu://promotion/{extra_article_id:long}?{extra_is_promotion:boolean=true}
        {
            ArrayList<PathSegment> segs42 = new ArrayList<>();
            // The custom-scheme promotion form keeps promotion as the host and the id as the only
            // segment, mirroring the articles block above.
            segs42.add(new PathSegment("{extra_article_id:long}", "extra_article_id", null, "long", true, null));
            LinkedHashMap<String, QueryParam> queries42 = new LinkedHashMap<>();
            queries42.put("extra_is_promotion", new QueryParam("{extra_is_promotion:boolean=true}", "extra_is_promotion", "extra_is_promotion", "true", "boolean", true, false, null));
            RouteDefinition def42 = new RouteDefinition(
                "zhihu://promotion/{extra_article_id:long}?{extra_is_promotion:boolean=true}",
                "zhihu", "promotion", segs42, queries42, null);
            Router.register(new RouteEntry(
                "zhihu://promotion/{extra_article_id:long}?{extra_is_promotion:boolean=true}",
                def42, com.zhihu.android.lite.fragment.article.ArticleFragment.class, 100, "main"));
        }

        // lite/lite_unsupport_url → UnsupportedUrlFragment [main]
        // 原始模式: zhihu://lite/lite_unsupport_url
        {
            ArrayList<PathSegment> segs43 = new ArrayList<>();
            // Unlike the other custom-scheme blocks, the word after the host is kept as a literal
            // segment here. The definition therefore holds host lite plus one fixed segment and no
            // placeholder.
            segs43.add(new PathSegment("lite_unsupport_url", "lite_unsupport_url", "lite_unsupport_url", "string", false, null));
            LinkedHashMap<String, QueryParam> queries43 = new LinkedHashMap<>();
            RouteDefinition def43 = new RouteDefinition(
                "zhihu://lite/lite_unsupport_url",
                "zhihu", "lite", segs43, queries43, null);
            Router.register(new RouteEntry(
                "zhihu://lite/lite_unsupport_url",
                def43, com.zhihu.android.lite.fragment.UnsupportedUrlFragment.class, 100, "main"));
        }

        // notifications/timeline/{notification_id} → NotificationMetaListFragment [main]
        // 原始模式: https://www.zhihu.com/notifications/timeline/{notification_id}?{type?}?{extra_type:int=1}
        {
            // This is the same literal path as the first block, but the placeholder is named
            // notification_id instead of extra_notification_id. The target fragment and the number
            // (100 here, 102 there) also differ.
            ArrayList<PathSegment> segs44 = new ArrayList<>();
            segs44.add(new PathSegment("notifications", "notifications", "notifications", "string", false, null));
            segs44.add(new PathSegment("timeline", "timeline", "timeline", "string", false, null));
            segs44.add(new PathSegment("{notification_id}", "notification_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries44 = new LinkedHashMap<>();
            // The pattern's second "?" separates two query parts, as "&" does.
            queries44.put("type", new QueryParam("{type?}", "type", "type", null, "string", true, true, null));
            // Value text 1 on this path and 2 on the v2 path in the next block is the only query
            // difference between the two NotificationMetaListFragment entries. The v2 segment is
            // the only path difference.
            queries44.put("extra_type", new QueryParam("{extra_type:int=1}", "extra_type", "extra_type", "1", "int", true, false, null));
            RouteDefinition def44 = new RouteDefinition(
                "https://www.zhihu.com/notifications/timeline/{notification_id}?{type?}?{extra_type:int=1}",
                "https", "www.zhihu.com", segs44, queries44, null);
            Router.register(new RouteEntry(
                "https://www.zhihu.com/notifications/timeline/{notification_id}?{type?}?{extra_type:int=1}",
                def44, com.zhihu.android.lite.fragment.notification.NotificationMetaListFragment.class, 100, "main"));
        }

        // notifications/v2/timeline/{notification_id} → NotificationMetaListFragment [main]
        // 原始模式: https://www.zhihu.com/notifications/v2/timeline/{notification_id}?{type?}?{extra_type:int=2}
        {
            // Compared with the v2 block near the top, this one names its placeholder
            // notification_id, has no resource parts and passes 100.
            ArrayList<PathSegment> segs45 = new ArrayList<>();
            segs45.add(new PathSegment("notifications", "notifications", "notifications", "string", false, null));
            segs45.add(new PathSegment("v2", "v2", "v2", "string", false, null));
            segs45.add(new PathSegment("timeline", "timeline", "timeline", "string", false, null));
            segs45.add(new PathSegment("{notification_id}", "notification_id", null, "string", true, null));
            LinkedHashMap<String, QueryParam> queries45 = new LinkedHashMap<>();
            queries45.put("type", new QueryParam("{type?}", "type", "type", null, "string", true, true, null));
            queries45.put("extra_type", new QueryParam("{extra_type:int=2}", "extra_type", "extra_type", "2", "int", true, false, null));
            RouteDefinition def45 = new RouteDefinition(
                "https://www.zhihu.com/notifications/v2/timeline/{notification_id}?{type?}?{extra_type:int=2}",
                "https", "www.zhihu.com", segs45, queries45, null);
            // This is the last registration, so this is the final Router.register call that
            // registerRoutes makes.
            Router.register(new RouteEntry(
                "https://www.zhihu.com/notifications/v2/timeline/{notification_id}?{type?}?{extra_type:int=2}",
                def45, com.zhihu.android.lite.fragment.notification.NotificationMetaListFragment.class, 100, "main"));
        }
    }
}
