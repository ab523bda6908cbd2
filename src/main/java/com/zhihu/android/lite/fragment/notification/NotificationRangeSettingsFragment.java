/*
 * Edits one notification setting: an on/off switch and a scope of "all" or "follow". onCreate
 * reads the setting and its title from the arguments. onViewCreated finds the views, binds the
 * listeners and then calls updateViews to draw the current state. Each user change mutates setting
 * in place, redraws through updateViews, and calls saveSettings. saveSettings sends only this
 * entry and, on success, posts a SettingChangeEvent so the global settings list picks up the
 * change.
 */
package com.zhihu.android.lite.fragment.notification;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHSwitch;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.SettingChangeEvent;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationAllSettings;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationSetting;
import com.zhihu.android.app.util.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@RouteTarget(
    target = "main"
)
public class NotificationRangeSettingsFragment extends BaseToolbarFragment implements View.OnClickListener {
    private View divider1;
    private View divider2;
    private RadioButton allRadio;
    private RadioButton followRadio;
    private LinearLayout switchContainer;
    private ZHSwitch switchView;
    private LinearLayout allUsersContainer;
    private LinearLayout followUsersContainer;
    /**
     * Setting being edited; the click and switch handlers change its fields in place.
     */
    private TimeLineNotificationSetting setting;
    /**
     * Key of the setting. It is used for the toolbar label, the force-open check and the key sent
     * on save.
     */
    private String title;
    private NotificationApi notificationApi;

    public static ZHIntent createIntent(TimeLineNotificationSetting setting) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("allSettings", setting);
        // A single setting is stored under "allSettings", which is the key onCreate reads.
        return new ZHIntent(NotificationRangeSettingsFragment.class, bundle, "NotificationRangeSettingsFragment");
    }

    private void showError(Throwable throwable, String message) {
        throwable.printStackTrace();
        ToastUtils.showToast(this.getContext(), message);
    }

    /**
     * Derives every view's state from setting, and a null setting is drawn as switched off. For
     * example, switch on with scope "follow" checks the switch, hides divider1, shows divider2 and
     * both rows, and checks the follow radio. Any scope other than "all" checks follow.
     */
    private void updateViews() {
        if (this.setting != null && this.setting._switch) {
            this.switchView.setChecked(true);
            this.divider1.setVisibility(View.GONE);
            this.divider2.setVisibility(View.VISIBLE);
            this.allUsersContainer.setVisibility(View.VISIBLE);
            this.followUsersContainer.setVisibility(View.VISIBLE);
            boolean isAllScope = TextUtils.equals("all", this.setting.scope);
            this.allRadio.setChecked(isAllScope);
            this.followRadio.setChecked(!isAllScope);
            // For force-open items the switch row and both dividers are hidden, leaving only the
            // two scope rows.
            if (TimeLineNotificationAllSettings.isForceOpen(this.title)) {
                this.switchContainer.setVisibility(View.GONE);
                this.divider1.setVisibility(View.GONE);
                this.divider2.setVisibility(View.GONE);
            }
        } else {
            this.switchView.setChecked(false);
            this.divider1.setVisibility(View.VISIBLE);
            this.divider2.setVisibility(View.GONE);
            this.allUsersContainer.setVisibility(View.GONE);
            this.followUsersContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a fresh TimeLineNotificationAllSettings holding only this entry, so toFieldMap
     * carries just this setting. The response is handled on the main thread.
     */
    private void saveSettings() {
        TimeLineNotificationAllSettings settings = new TimeLineNotificationAllSettings();
        settings.set(this.title, this.setting);
        this.notificationApi.updateSettings(settings.toFieldMap()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((response) -> {
            if (response.isSuccessful()) {
                ToastUtils.showToast(this.getContext(), "保存成功");
                // The posted event carries the mutated setting, which
                // GlobalNotificationSettingsFragment writes back under its title.
                RxBus.getInstance().post(new SettingChangeEvent(this.setting));
            } else {
                ToastUtils.showToast(this.getContext(), "保存失败");
            }
        }, (throwable) -> {
            this.showError(throwable, "保存失败");
        });
    }

    private void bindListeners() {
        this.switchContainer.setOnClickListener(this);
        this.allUsersContainer.setOnClickListener(this);
        this.followUsersContainer.setOnClickListener(this);
        this.allRadio.setOnClickListener(this);
        this.followRadio.setOnClickListener(this);
        // updateViews calls setChecked, which fires this listener again. The equality guard stops
        // that second call from saving a second time.
        this.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (this.setting._switch != isChecked) {
                this.setting._switch = isChecked;
                this.updateViews();
                this.saveSettings();
            }
        });
    }

    private void initViews(View rootView) {
        this.switchContainer = rootView.findViewById(R.id.switch_container);
        this.switchView = rootView.findViewById(R.id.switch_msg);
        this.allUsersContainer = rootView.findViewById(R.id.all_users_container);
        this.allRadio = rootView.findViewById(R.id.radio_btn_all);
        this.followUsersContainer = rootView.findViewById(R.id.follow_users_container);
        this.followRadio = rootView.findViewById(R.id.radio_btn_follow);
        this.divider1 = rootView.findViewById(R.id.line1);
        this.divider2 = rootView.findViewById(R.id.line2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSystemBarEnabled(true);
        this.notificationApi = NetworkUtils.createService(NotificationApi.class);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            this.setting = (TimeLineNotificationSetting)bundle.getParcelable("allSettings");
            // Title stays null when the bundle holds no setting.
            this.title = this.setting != null ? this.setting.title : null;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getSystemBar().getToolbar().setTitle(NotificationTypeLabels.getLabel(this.title));
        this.setBackArrow();
        // Views are found before bindListeners and updateViews use them. Listeners are already
        // bound when updateViews calls setChecked, but the guard in the switch listener prevents a
        // save.
        this.initViews(view);
        this.bindListeners();
        this.updateViews();
    }

    @Override
    protected String getScreenName() {
        return "RangeSetting";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifi_range_setting, root, false);
    }

    @Override
    public void onClick(View v) {
        // Clicks do nothing when no setting was passed in.
        if (this.setting != null) {
            switch(v.getId()) {
                case R.id.all_users_container:
                case R.id.radio_btn_all:
                    this.setting.scope = "all";
                    // Each click saves, even when the scope already had the chosen value.
                    this.updateViews();
                    this.saveSettings();
                    break;
                case R.id.follow_users_container:
                case R.id.radio_btn_follow:
                    this.setting.scope = "follow";
                    this.updateViews();
                    this.saveSettings();
                    break;
                case R.id.switch_container:
                    // Toggling the switch goes through its change listener, which updates the
                    // views and saves.
                    this.switchView.setChecked(!this.switchView.isChecked());
                    break;
                default:
                    break;
            }
        }

    }
}
