/*
 * Shows a toolbar screen that lists notification setting items taken from a
 * TimeLineNotificationAllSettings passed in the arguments. onCreate reads that object and fills
 * settingItems through loadSettingItems, and onViewCreated binds that same list instance to a
 * SugarAdapter with NotifiSettingsHolder rows. While the view exists, each SettingChangeEvent
 * posted on RxBus is written back into the stored settings, the list is rebuilt, and the adapter
 * redraws. NotificationRangeSettingsFragment posts such an event after a successful save.
 */
package com.zhihu.android.lite.fragment.notification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.SettingChangeEvent;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationAllSettings;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationSetting;
import com.zhihu.android.lite.widget.holder.NotifiSettingsHolder;

import java.util.ArrayList;
import java.util.List;

@RouteTarget(
    target = "main"
)
public class GlobalNotificationSettingsFragment extends BaseToolbarFragment {
    /**
     * Full settings object from the arguments. It is null when no argument bundle was supplied,
     * and change events update it in place.
     */
    private TimeLineNotificationAllSettings settings;
    /**
     * The adapter is built on this instance, so loadSettingItems clears and refills it rather than
     * replacing it, which keeps the adapter showing current rows.
     */
    private List<TimeLineNotificationSetting> settingItems = new ArrayList();
    private com.zhihu.android.sugaradapter.SugarAdapter adapter;
    private io.reactivex.disposables.Disposable settingChangeDisposable;

    public static ZHIntent createIntent(TimeLineNotificationAllSettings settings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("allSettings", settings);
        // The "allSettings" key must match the one onCreate reads back.
        return new ZHIntent(GlobalNotificationSettingsFragment.class, bundle, "GlobalNotificationItemSettings");
    }

    /**
     * Rebuilds settingItems in a fixed key order and skips any key the settings object returns
     * null for. For example, if only "mention_me" and "comment_me" are present, the list ends up
     * with two rows in that order.
     */
    private void loadSettingItems(TimeLineNotificationAllSettings settings) {
        this.settingItems.clear();
        // Only these five keys are shown, and their order here is the display order.
        String[] keys = new String[]{"content_voteup", "member_follow", "question_answered", "mention_me", "comment_me"};

        for (String key : keys) {
            TimeLineNotificationSetting item = settings.get(key);
            if (item != null) {
                this.settingItems.add(item);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSystemBarEnabled(true);
        Bundle bundle = this.getArguments();
        // Without arguments, settings stays null and the list stays empty.
        if (bundle != null) {
            this.settings = (TimeLineNotificationAllSettings)bundle.getParcelable("allSettings");
            this.loadSettingItems(this.settings);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setBackArrow();
        this.getSystemBar().getToolbar().setTitle(R.string.notification_settings);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.adapter = com.zhihu.android.sugaradapter.SugarAdapter.Builder.with(this.settingItems).add(NotifiSettingsHolder.class).build();
        recyclerView.setAdapter(this.adapter);
        // The subscription is tied to the view lifecycle. Events are handled on the main
        // thread, and settings must be non-null, which needs the argument bundle to have been
        // present.
        this.settingChangeDisposable = RxBus.getInstance().toObservable(SettingChangeEvent.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((event)-> {
            TimeLineNotificationSetting item = event.setting;
            // The item's title serves as its key in the settings object.
            this.settings.set(item.title, item);
            // Rebuilding from the whole object, instead of patching one row, keeps the key order
            // and the null filtering of loadSettingItems.
            this.loadSettingItems(this.settings);

            this.adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onDestroyView() {
        // Disposing stops events from touching the list and adapter after the view is gone.
        // Clearing the field lets the next onViewCreated subscribe afresh.
        if (this.settingChangeDisposable != null) {
            this.settingChangeDisposable.dispose();
            this.settingChangeDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    protected String getScreenName() {
        return "GlobalNotificationItemSettings";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifi_settings, root, false);
    }

}
