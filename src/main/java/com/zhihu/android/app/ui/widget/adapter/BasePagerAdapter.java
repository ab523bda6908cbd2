package com.zhihu.android.app.ui.widget.adapter;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.zhihu.android.app.ui.widget.adapter.pager.FragmentItemAdapter;

/**
 * A pager of child fragments that tells its listener each time the pager sets its front page, as
 * it does again when a page turn ends.
 */
public abstract class BasePagerAdapter extends FragmentItemAdapter {

    public interface OnImageEventListener {
        void setPrimaryItem(ViewGroup container, int position, Fragment oldFragment, Fragment newFragment);
    }

    private OnImageEventListener onImageEventListener;

    public BasePagerAdapter(Fragment fragment) {
        super(fragment);
    }

    public void setOnImageEventListener(OnImageEventListener listener) {
        this.onImageEventListener = listener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment oldFragment = getCurrentFragment();
        super.setPrimaryItem(container, position, object);
        if (onImageEventListener != null) {
            onImageEventListener.setPrimaryItem(container, position, oldFragment, (Fragment) object);
        }
    }
}
