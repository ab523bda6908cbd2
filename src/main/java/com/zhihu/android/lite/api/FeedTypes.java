/*
 * Static checks, on a class that is never instantiated, that decide whether a feed entry can be
 * shown, by testing its target's runtime type and, for answers and articles, fields that must be
 * non-null.
 */
package com.zhihu.android.lite.api;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.Question;

/** The feed entries this app can show: a question, an answer with its question, an article. */
public final class FeedTypes {

    private FeedTypes() {
    }

    public static boolean isSupportQuestion(Feed feed) {
        return feed.target instanceof Question;
    }

    public static boolean isSupportAnswer(Feed feed) {
        // Both belongsQuestion and author must be set; a null target fails instanceof, so the
        // check returns false rather than throwing.
        return feed.target instanceof Answer && ((Answer) feed.target).belongsQuestion != null
                && ((Answer) feed.target).author != null;
    }

    public static boolean isSupportArticle(Feed feed) {
        return feed.target instanceof Article && ((Article) feed.target).author != null;
    }
}
