/*
 * A URLSpan whose URL is the person's page, built from the id once, and which keeps the person for
 * CommentTextUtils.
 */
package com.zhihu.android.comment.utils;

import android.text.style.URLSpan;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.router.ZhihuUrls;

/** A mention of a person in a comment being written. */
public class MentionURLSpan extends URLSpan {
    private final People people;

    public MentionURLSpan(People people) {
        // people must not be null: its id is read here to build the URL.
        super(ZhihuUrls.peopleUrl(people.id));
        this.people = people;
    }

    public People getPeople() {
        return people;
    }
}
