/*
 * Lists one notification setting: the name falls back to the title, and the subtitle reflects the
 * switch and the scope. A tap opens the range settings page for the bound setting through the
 * context, which is cast to BaseFragmentActivity.
 */
package com.zhihu.android.lite.widget.holder;

import android.view.View;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationSetting;
import com.zhihu.android.lite.fragment.notification.NotificationRangeSettingsFragment;
import com.zhihu.android.sugaradapter.Layout;
import com.zhihu.android.sugaradapter.SugarHolder;

/** One notification type in the settings list: its name and from whom; a tap opens its range settings. */
@Layout(R.layout.recycler_item_notifi_setting)
public class NotifiSettingsHolder extends SugarHolder<TimeLineNotificationSetting> {

    private final TextView name;
    private final TextView scope;

    public NotifiSettingsHolder(View view) {
        super(view);
        name = view.findViewById(R.id.title);
        scope = view.findViewById(R.id.subtitle);
        view.setOnClickListener(v -> ((BaseFragmentActivity) getContext())
                .startIntent(NotificationRangeSettingsFragment.createIntent(getData())));
    }

    @Override
    protected void onBindData(TimeLineNotificationSetting setting) {
        name.setText(setting.name != null ? setting.name : setting.title);
        // When switched off, the setting always reads as off whatever its scope. When on, only the
        // exact scope "all" reads as all, and any other value, null included, reads as follow.
        scope.setText(!setting._switch ? R.string.notification_scope_off
                : "all".equals(setting.scope) ? R.string.notification_scope_all : R.string.notification_scope_follow);
    }
}
