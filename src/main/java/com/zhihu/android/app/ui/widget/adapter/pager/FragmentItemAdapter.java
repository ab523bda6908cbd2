/*
 * Builds each page's fragment by reflection from a PagerItem list and serves titles and counts
 * from that list. setPrimaryItem records the fragment the pager last put in front, and subclasses
 * read it through getCurrentFragment.
 */
package com.zhihu.android.app.ui.widget.adapter.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of child fragments of the given fragment, made from PagerItems; keeps the page shown
 * last as the current fragment.
 */
public class FragmentItemAdapter extends FragmentPagerAdapter {
    private final List<PagerItem> pagerItems = new ArrayList<>();
    private Fragment currentFragment;

    public FragmentItemAdapter(Fragment fragment) {
        // Pages live in the child fragment manager, so they belong to the host fragment and go
        // with it.
        super(fragment.getChildFragmentManager());
    }

    /**
     * The list is copied in, so later changes to items do not reach the pager. With notify false
     * the caller must call notifyDataSetChanged itself before the pager next reads the count,
     * because ViewPager rejects a count that changed without notice.
     */
    public void setPagerItems(List<PagerItem> items, boolean notify) {
        pagerItems.clear();
        pagerItems.addAll(items);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        PagerItem item = pagerItems.get(position);
        Fragment fragment;
        try {
            // Needs a public no-argument constructor. FragmentPagerAdapter calls getItem only when
            // the manager has no fragment for the position yet.
            fragment = item.fragmentClass.newInstance();
        } catch (ReflectiveOperationException e) {
            // A class that cannot be created fails loudly, with the reflection error as the cause.
            throw new IllegalStateException("cannot create " + item.fragmentClass.getName(), e);
        }
        if (item.arguments != null) {
            fragment.setArguments(item.arguments);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pagerItems.get(position).title;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Stays null until the pager first sets a primary item.
        currentFragment = (Fragment) object;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
}
