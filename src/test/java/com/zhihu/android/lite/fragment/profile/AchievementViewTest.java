/*
 * Builds an AchievementView on the test application and binds it twice with hand-made People,
 * EBookList and AnswerList models, with no server involved. The first bind gives two rows, an
 * identity badge and a publication, and the expand arrow stays hidden. The second bind adds marked
 * answers and an answer total. That makes more rows than the panel shows at once, so the arrow
 * appears and the extra row's subtitle is hidden.
 */
package com.zhihu.android.lite.fragment.profile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.Badge;
import com.zhihu.android.api.model.EBook;
import com.zhihu.android.api.model.EBookList;
import com.zhihu.android.api.model.Paging;
import com.zhihu.android.api.model.People;
import com.zhihu.android.lite.R;
import com.zhihu.android.module.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

/** The achievement panel of a profile: at most two short rows, and the expand arrow when more is hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class AchievementViewTest {

    /**
     * Each call builds a new People, so marking one copy in the test leaves the other as it was.
     */
    private static People person() {
        People people = new People();
        people.id = "a1b2c3";
        people.name = "Lin Mu";
        people.voteupCount = 12;
        Badge badge = new Badge();
        badge.type = "identity";
        badge.description = "Botanist";
        people.badges = new ArrayList<>(Collections.singletonList(badge));
        return people;
    }

    private static EBookList books() {
        EBook book = new EBook();
        book.title = "Window Gardens";
        EBookList list = new EBookList();
        list.data = new ArrayList<>(Collections.singletonList(book));
        return list;
    }

    @Test
    public void twoRowsShowWithoutTheArrowAndAThirdRowHidesBehindIt() {
        AchievementView view = new AchievementView(RuntimeEnvironment.getApplication());

        // No answer list is bound in the first round, so only the badge and publication rows have
        // content.
        view.bindPeople(person(), books(), null);

        assertEquals("Botanist", ((TextView) view.findViewById(R.id.badge_sub)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.publication_sub).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.icon_expand).getVisibility());

        People marked = person();
        marked.markedAnswersText = "Gardening";
        AnswerList answers = new AnswerList();
        answers.paging = new Paging();
        // paging.totals is a Long, hence 3L; together with the marked-answers text it gives the
        // third row.
        answers.paging.totals = 3L;
        view.bindPeople(marked, books(), answers);

        assertEquals(View.GONE, view.findViewById(R.id.editor_collect_sub).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.editor_collect).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.icon_expand).getVisibility());
    }
}
