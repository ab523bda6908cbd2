/*
 * Builds a tabbed page with a single tab. newIntent packs the People, and initTabs uses
 * ProfileFollowListFragment.newIntent only for its arguments: type 1, whom the person follows, for
 * that person's id.
 */
package com.zhihu.android.lite.fragment.profile;

import android.os.Bundle;
import android.view.View;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.ui.widget.adapter.pager.PagerItem;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.TabbedFragment;

import java.util.ArrayList;
import java.util.List;

/** What the signed-in user follows, one tab per kind. */
public class ProfileFollowPagerFragment extends TabbedFragment {

    public static ZHIntent newIntent(People people) {
        Bundle args = new Bundle();
        args.putParcelable("extra_people", people);
        return new ZHIntent(ProfileFollowPagerFragment.class, args, "MyFollowing");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.text_profile_following);
        setBackArrow();
    }

    @Override
    public List<PagerItem> initTabs() {
        People people = getArguments() == null ? null : getArguments().getParcelable("extra_people");
        String title = getString(R.string.text_profile_following_people);
        // A null title keeps the list inside the tab from showing its own bar. A missing People
        // passes a null id.
        Bundle args = ProfileFollowListFragment.newIntent(null, people == null ? null : people.id, people, 1).getArguments();
        List<PagerItem> items = new ArrayList<>();
        items.add(new PagerItem(ProfileFollowListFragment.class, title, args));
        return items;
    }
}
