/*
 * Extends FragmentItemAdapter.setPrimaryItem by comparing the current fragment before and after
 * the super call. One boolean remembers whether the previous call changed the page, which produces
 * the second notice.
 */
package com.zhihu.android.app.ui.widget.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.zhihu.android.app.ui.widget.adapter.pager.FragmentItemAdapter;

/**
 * A pager of child fragments that tells its listener when another page comes to the front, and once
 * more when the pager next sets that page, as it does when the page turn ends.
 */
public abstract class BasePagerAdapter extends FragmentItemAdapter {

    public interface OnImageEventListener {
        void setPrimaryItem(ViewGroup container, int position, Fragment oldFragment, Fragment newFragment);
    }

    private OnImageEventListener onImageEventListener;
    private boolean frontPageChanged;

    public BasePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.onImageEventListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Read before super, because super replaces the current fragment with object.
        Fragment oldFragment = getCurrentFragment();
        super.setPrimaryItem(container, position, object);
        // Example: going from A to B, the first call (old A) notifies and sets the flag. The next
        // call (old B) notifies once more because of the flag and clears it, and later calls with
        // B stay silent. The very first call has a null old fragment, so it notifies.
        if (onImageEventListener != null && (oldFragment != object || frontPageChanged)) {
            onImageEventListener.setPrimaryItem(container, position, oldFragment, (Fragment) object);
        }
        frontPageChanged = oldFragment != object;
    }
}
