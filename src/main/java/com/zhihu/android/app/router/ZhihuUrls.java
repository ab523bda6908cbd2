/*
 * Builds canonical web and deep-link URL strings from content ids, and tells whether a Uri points
 * at the app's own web domain. Numeric ids are turned into text with String.valueOf, and string
 * ids are appended as given with no encoding. The deep links use the app's own scheme, with a
 * plural collection name as the authority and the id as the only path segment.
 */
package com.zhihu.android.app.router;

import android.net.Uri;

import java.util.regex.Pattern;

public class ZhihuUrls {
    private static final Pattern HTTP_PATTERN = Pattern.compile("(?i)((?:http|https):\\/\\/)(.*)");

    public static String questionUrl(long questionId) {
        return "https://www.zhihu.com/question/".concat(String.valueOf(questionId));
    }

    public static String questionAnswerUrl(long questionId, long answerId) {
        // For example, questionId 12 and answerId 34 give a URL ending in
        // "/question/12/answer/34".
        return "https://www.zhihu.com/question/".concat(String.valueOf(questionId))
                .concat("/answer/").concat(String.valueOf(answerId));
    }

    public static boolean isZhihuHost(Uri uri) {
        return uri != null && uri.getScheme() != null && uri.getHost() != null
                && !"link.zhihu.com".equals(uri.getHost())
                && (uri.getHost().endsWith(".zhihu.com") || uri.getHost().equals("zhihu.com") || uri.getHost().equals("zhi.hu"));
    }

    public static String peopleUrl(String peopleId) {
        return "https://www.zhihu.com/people/" + peopleId;
    }

    public static String pinUrl(String pinId) {
        return "https://www.zhihu.com/pin/" + pinId;
    }

    public static String topicUrl(String topicId) {
        return "https://www.zhihu.com/topic/" + topicId;
    }

    public static String answerUrl(long answerId) {
        return "https://www.zhihu.com/answer/".concat(String.valueOf(answerId));
    }

    public static String collectionUrl(long collectionId) {
        return "https://www.zhihu.com/collection/".concat(String.valueOf(collectionId));
    }

    public static String roundtableUrl(String id) {
        return "https://www.zhihu.com/roundtable/" + id;
    }

    public static String zhuanlanArticleUrl(long articleId) {
        return "https://zhuanlan.zhihu.com/p/".concat(String.valueOf(articleId));
    }

    public static String zhuanlanUrl(String columnId) {
        return "https://zhuanlan.zhihu.com/" + columnId;
    }

    public static String promotionArticleUrl(long articleId) {
        return "https://promotion.zhihu.com/p/".concat(String.valueOf(articleId));
    }

    public static String liveUrl(String live) {
        return "https://www.zhihu.com/lives/" + live;
    }

    public static String bookUrl(long bookId) {
        return "https://www.zhihu.com/pub/book/".concat(String.valueOf(bookId));
    }

    public static String albumUrl(String albumId) {
        return "https://www.zhihu.com/remix/albums/" + albumId;
    }

    public static String questionDeepLink(long questionId) {
        return "zhihu://questions/".concat(String.valueOf(questionId));
    }

    public static String answerDeepLink(long answerId) {
        return "zhihu://answers/".concat(String.valueOf(answerId));
    }

    public static String articleDeepLink(long articleId) {
        return "zhihu://articles/".concat(String.valueOf(articleId));
    }
}
