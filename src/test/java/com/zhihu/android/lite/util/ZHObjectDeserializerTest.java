/*
 * Verifies that a JSON feed list is parsed into the right model subclasses, chosen by each
 * element's "type" field. The JSON holds four elements: a feed with a nested answer and question,
 * an advert, a group of a question and an article, and an element of an unknown type. The
 * assertions then walk these elements in order, followed by the list's own session token and
 * paging.
 */
package com.zhihu.android.lite.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.Feed;
import com.zhihu.android.api.model.FeedAdvert;
import com.zhihu.android.api.model.FeedGroup;
import com.zhihu.android.api.model.FeedList;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.util.ActorConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZHObjectDeserializerTest {

    @Test
    public void aListOfMixedTypesBecomesTheRightSubclasses() {
        // Registered before parsing, so the "type" values of the elements and their nested objects
        // are resolved through ZHObjectDeserializer.
        ZHObjectDeserializer.register(ActorConverter.create());
        String json = "{\"data\":["
                + "{\"type\":\"feed\",\"id\":\"f1\",\"verb\":\"MEMBER_VOTEUP_ANSWER\","
                + "\"actors\":[{\"type\":\"people\",\"id\":\"a1b2c3\",\"name\":\"Lin Mu\"}],"
                + "\"target\":{\"type\":\"answer\",\"id\":101,\"question\":{\"type\":\"question\",\"id\":7,\"title\":\"T\"}}},"
                + "{\"type\":\"feed_advert\",\"id\":\"ad1\",\"ad\":{\"type\":\"ad\",\"style\":\"link_card\","
                + "\"creatives\":[{\"id\":5,\"landing_url\":\"https://shop.invalid/\"}]}},"
                + "{\"type\":\"feed_group\",\"list\":[{\"type\":\"question\",\"id\":8},{\"type\":\"article\",\"id\":9}]},"
                + "{\"type\":\"not_a_known_type\",\"id\":\"x\"}"
                + "],\"paging\":{\"is_end\":true,\"next\":\"http://h.invalid/feeds?offset=4&limit=4\"},"
                + "\"session_token\":\"s1\"}";

        FeedList list = ActorConverter.fromJson(json, FeedList.class);

        // The unknown-type element still takes a slot, so the size stays 4 and that slot is
        // checked below to be null.
        assertEquals(4, list.data.size());
        Feed feed = (Feed) list.data.get(0);
        assertTrue(feed.actors.get(0) instanceof People);
        Answer answer = (Answer) feed.target;
        assertEquals(101L, answer.id);
        // The answer's nested "question" object is read into belongsQuestion.
        assertEquals("T", answer.belongsQuestion.title);
        FeedAdvert advert = (FeedAdvert) list.data.get(1);
        assertTrue(advert.ad.isLinkAdCard());
        assertTrue(advert.isFeedAd());
        assertEquals("https://shop.invalid/", advert.ad.creatives.get(0).landingUrl);
        FeedGroup group = (FeedGroup) list.data.get(2);
        assertTrue(group.list.get(0) instanceof Question);
        assertTrue(group.list.get(1) instanceof Article);
        assertNull(list.data.get(3));
        assertEquals("s1", list.sessionToken);
        // The offset comes from the offset=4 query parameter of paging.next, and it is parsed even
        // though is_end is true.
        assertEquals(4L, list.paging.getNextOffset());
    }
}
