/*
 * Checks BadgeUtils.getBadgeDescription on lists of badges. Badges of an unknown type are skipped
 * and the first known one wins: an identity badge gives its description, and a best answerer badge
 * gives its topic names fitted into a width limit, followed by a suffix. A list with no known
 * badge gives null.
 */
package com.zhihu.android.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.zhihu.android.api.model.Badge;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SimpleTopic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeUtilsTest {

    /**
     * Builds a badge with the given type and description and one SimpleTopic per name, keeping the
     * names in order.
     */
    private static Badge badge(String type, String description, String... topics) {
        Badge badge = new Badge();
        badge.type = type;
        badge.description = description;
        badge.topics = new ArrayList<>();
        for (String name : topics) {
            SimpleTopic topic = new SimpleTopic();
            topic.name = name;
            badge.topics.add(topic);
        }
        return badge;
    }

    @Test
    public void theFirstKnownBadgeDescribesThePersonWithTopicsFittedToTheWidth() {
        Application app = RuntimeEnvironment.getApplication();
        People people = new People();

        people.badges = Arrays.asList(badge("other", "ignored"),
                badge("best_answerer", null, "Gardening", "Travel", "Bridges"),
                badge("identity", "Engineer"));
        // "Gardening、Travel and more" is wider than 20; one topic and the "more" suffix fit.
        assertEquals("Gardening and more best answerer", BadgeUtils.getBadgeDescription(app, people));

        // The identity badge comes first here, so its description is used and the best answerer
        // badge after it is ignored.
        people.badges = Arrays.asList(badge("identity", "Engineer"), badge("best_answerer", null, "Travel"));
        assertEquals("Engineer", BadgeUtils.getBadgeDescription(app, people));

        people.badges = Arrays.asList(badge("best_answerer", null, "Horticulturalists of the north"));
        // Not even the one topic fits: it is cut and an ellipsis is added.
        assertEquals("Horticulturalists… best answerer", BadgeUtils.getBadgeDescription(app, people));

        // Only an unknown type is left, so there is nothing to describe.
        people.badges = Arrays.asList(badge("other", "ignored"));
        assertNull(BadgeUtils.getBadgeDescription(app, people));
    }
}
