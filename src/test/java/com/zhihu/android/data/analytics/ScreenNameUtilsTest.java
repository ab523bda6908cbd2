/*
 * Checks how page names become screen names. A CamelCase name becomes a snake_case path under the
 * fakeurl scheme, and each content adds a type_id segment; a null content adds nothing. A name
 * that is already a URL keeps its form and only gets the segments, and an empty name is refused
 * with a NullPointerException.
 */
package com.zhihu.android.data.analytics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zhihu.za.proto.ContentType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenNameUtilsTest {

    @Test
    public void pageNamesAreFakeUrlsWithOneSegmentPerContent() {
        assertEquals("fakeurl://people/user_a1b2c3",
                ScreenNameUtils.buildScreenName("People", new AnalyticsContent(ContentType.Type.User, "a1b2c3")));
        assertEquals("fakeurl://answer_collapse_comments/answer_7/link_https://www.example.com/a",
                ScreenNameUtils.buildScreenName("AnswerCollapseComments", new AnalyticsContent(ContentType.Type.Answer, "7"),
                        null, new AnalyticsContent(ContentType.Type.Link, "https://www.example.com/a")));
        assertEquals("https://www.example.com/question/42/answer_7",
                ScreenNameUtils.buildScreenName("https://www.example.com/question/42", new AnalyticsContent(ContentType.Type.Answer, "7")));
    }

    @Test(expected = NullPointerException.class)
    public void anEmptyPageNameIsRefused() {
        ScreenNameUtils.buildScreenName("");
    }
}
