package com.zhihu.android.lite.fragment.answer;

import android.os.Bundle;

import com.zhihu.android.api.model.Paging;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.util.ZHIntent;

import java.util.List;

/** Pages the answers of a question (or one answer), one AnswerFragment a page. */
public class AnswerPagerFragment extends BaseFragment {

    public static ZHIntent newIntentWithIdList(long questionId, List<Long> ids, long answerId, String sort, Paging paging) {
        Bundle args = new Bundle();
        args.putLong("extra_question_id", questionId);
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        args.putLongArray("extra_answer_ids", array);
        args.putLong("extra_answer_id", answerId);
        args.putString("extra_sort", sort);
        args.putString("extra_next", paging != null ? paging.next : null);
        return new ZHIntent(AnswerPagerFragment.class, args, "AnswerPager");
    }

    public static ZHIntent newIntentForAnswer(long answerId) {
        Bundle args = new Bundle();
        args.putLong("extra_answer_id", answerId);
        return new ZHIntent(AnswerPagerFragment.class, args, "AnswerPager");
    }
}
