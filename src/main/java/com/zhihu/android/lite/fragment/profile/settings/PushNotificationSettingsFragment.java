package com.zhihu.android.lite.fragment.profile.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.model.notification.PushSettings;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationAllSettings;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.fragment.notification.GlobalNotificationSettingsFragment;

import d.c.a.b.AndroidSchedulers;
import d.c.d.Consumer;
import d.c.i.Schedulers;
import d.c.l;

import f.m;

@RouteTarget(target = "main")
public class PushNotificationSettingsFragment extends BaseToolbarFragment {
    private RelativeLayout pushContainer;
    private ZHTextView pushTitle;
    private RelativeLayout notificationContainer;
    private ZHTextView notificationTitle;
    private NotificationApi settingsService;

    /**
     * Each tap fetches current settings and opens the matching screen with them; errors are
     * dropped, so a failed fetch does nothing.
     */
    private void bindClickListeners() {
        notificationContainer.setOnClickListener(view ->
                notificationSettingsObservable().a(
                        (Consumer<TimeLineNotificationAllSettings>) settings ->
                                startFragment(GlobalNotificationSettingsFragment.createIntent(settings))
                        , e -> {
                        }));

        pushContainer.setOnClickListener(view -> checkSystemBar()
                .a((Consumer<PushSettings>) settings -> startFragment(com.zhihu.android.lite.fragment.profile.settings.PushSettingFragment.newIntent(settings)), e -> {
                }));

    }

    private l<TimeLineNotificationAllSettings> notificationSettingsObservable() {
        return settingsService.getNotificationSettings()
                              .b(Schedulers.b())
                              .a(com.h.a.a.c_2.a(lifecycle()))
                              .a(NetworkUtils.checkResponse())
                              .b(m::d)
                              .a(AndroidSchedulers.mainThread());
    }

    /**
     * Despite its name this only fetches push settings for the push screen.
     */
    private l<PushSettings> checkSystemBar() {
        return settingsService.getPushSettings()
                              .b(Schedulers.b())
                              .a(com.h.a.a.c_2.a(lifecycle()))
                              .a(NetworkUtils.checkResponse())
                              .b(m::d)
                              .a(AndroidSchedulers.mainThread());
    }

    private void initSettings() {

    }

    @Override
    protected String getScreenName() {
        return "SCREEN_NAME_NULL";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_push_notification_settings, container, false);
    }

    public static ZHIntent newIntent() {
        return new ZHIntent(PushNotificationSettingsFragment.class, null, "SCREEN_NAME_NULL");
    }

    private void bindViews(View container) {
        notificationContainer = (RelativeLayout) container.findViewById(R.id.container_notification);
        notificationTitle = (ZHTextView) container.findViewById(R.id.title_notification);
        pushContainer = (RelativeLayout) container.findViewById(R.id.container_push);
        pushTitle = (ZHTextView) container.findViewById(R.id.title_push);
    }

    @Override
    public void onCreateFragment(Bundle savedInstanceState) {
        super.onCreateFragment(savedInstanceState);
        setSystemBarEnabled(true);
        // Created here, not in the constructor, so it is ready before onViewCreated binds the
        // click listeners.
        settingsService = NetworkUtils.createService(NotificationApi.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleRes(R.string.push_notification_settings);
        setBackArrow();
        // Views must be bound before the listeners that reference them are attached.
        bindViews(view);
        initSettings();
        bindClickListeners();
    }
}
