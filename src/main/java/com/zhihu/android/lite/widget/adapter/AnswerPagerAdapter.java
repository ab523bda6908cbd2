/*
 * Feeds a fragment pager from a caller-supplied map of answers keyed by answer id, with page order
 * following the map's key iteration order. getItem builds an AnswerFragment from the page's id,
 * its answer, the next page's id and a first-page flag, then reports the fragment to the
 * PageSelectionListener. setPrimaryItem reports changes of the visible fragment and keeps it for
 * getCurrentFragment.
 */
package com.zhihu.android.lite.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Answer;
import com.zhihu.android.lite.fragment.answer.AnswerFragment;

import java.util.Map;

public final class AnswerPagerAdapter extends FragmentPagerAdapter {

    private Map<Long, Answer> answers;
    private PageSelectionListener pageListener;
    private Fragment currentFragment;
    private boolean firstPageShown;

    public AnswerPagerAdapter(FragmentManager fm, Map<Long, Answer> answers, boolean firstPageDone) {
        super(fm);
        this.answers = answers;
        this.firstPageShown = firstPageDone;
    }

    @Override
    public Fragment getItem(int position) {
        AnswerFragment answerFragment = new AnswerFragment();
        long answerId = getItemId(position);
        // For the last position getItemId returns 0, so the final page gets 0 as its next id.
        long nextAnswerId = getItemId(position + 1);
        Answer answer = answers.get(answerId);
        answerFragment.setArguments(AnswerFragment.createArguments(answerId, answer, nextAnswerId, !firstPageShown));
        // Only the first fragment built after constructing with firstPageDone false receives true;
        // every later one receives false.
        firstPageShown = true;
        if (pageListener != null) {
            pageListener.onFragmentCreated(position, answerFragment);
        }
        return answerFragment;
    }

    public void setPageListener(PageSelectionListener listener) {
        this.pageListener = listener;
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public long getItemId(int position) {
        if (answers.isEmpty() || position >= answers.size()) {
            return 0;
        }
        // The key set is copied to an array on each call; with keys 7, 9, 4 in iteration order,
        // position 1 gives 9.
        return (long) answers.keySet().toArray()[position];
    }

    // Called when the primary page changes; tells the listener about the new and the previous fragment.
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls this repeatedly for the same page, so the reference check limits the
        // listener to real changes; previous is null the first time.
        if (currentFragment != object) {
            Fragment selected = (Fragment) object;
            if (pageListener != null) {
                pageListener.onPageSelected(position, selected, currentFragment);
            }
            currentFragment = selected;
        }
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public interface PageSelectionListener {

        void onPageSelected(int position, Fragment selected, Fragment previous);

        void onFragmentCreated(int position, Fragment fragment);
    }
}
