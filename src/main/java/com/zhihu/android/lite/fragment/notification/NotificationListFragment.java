package com.zhihu.android.lite.fragment.notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.lite.R;

/**
 * The first tab of the notification centre. Smallest form: the notification timeline list itself
 * is not in the build yet, so the tab shows its empty page.
 */
public class NotificationListFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_list, container, false);
    }
}
