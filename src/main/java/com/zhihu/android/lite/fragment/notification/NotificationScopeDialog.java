/*
 * Dialog that picks the scope, "all" or "follow", for one notification setting. The constructor
 * stores the title and setting, and onCreate inflates the layout, finds the views and preselects
 * the radio from the current scope. Confirm writes the chosen scope into the setting object, sends
 * a settings map holding only that entry, shows a toast and dismisses whether the save succeeds or
 * fails. Cancel dismisses without changes. Unlike NotificationRangeSettingsFragment, no
 * SettingChangeEvent is posted.
 */
package com.zhihu.android.lite.fragment.notification;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationAllSettings;
import com.zhihu.android.lite.api.model.notification.TimeLineNotificationSetting;
import com.zhihu.android.app.util.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class NotificationScopeDialog extends AlertDialog implements View.OnClickListener {

    private String title;
    private TimeLineNotificationSetting setting;

    private NotificationApi notificationApi;
    private RadioGroup scopeGroup;
    private TextView titleView;
    private TextView cancelButton;
    private TextView confirmButton;

    /**
     * setting must be non-null, because bindData reads its scope.
     */
    protected NotificationScopeDialog(Context context, String title, TimeLineNotificationSetting setting) {
        super(context);
        this.notificationApi = NetworkUtils.createService(NotificationApi.class);
        this.title = title;
        this.setting = setting;
    }

    private void initViews() {
        this.titleView = this.findViewById(R.id.title);
        this.scopeGroup = this.findViewById(R.id.noti_scope);
        this.cancelButton = this.findViewById(R.id.cancel);
        this.confirmButton = this.findViewById(R.id.confirm);
    }

    private void bindData() {
        this.titleView.setText(NotificationTypeLabels.getLabel(this.title));
        // Any scope other than "all" preselects the follow option.
        this.scopeGroup.check(TextUtils.equals(this.setting.scope, "all") ? R.id.scope_all : R.id.scope_follow);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Anything other than scope_all being checked, including nothing checked, gives "follow".
     */
    private String getSelectedScope() {
        boolean keepAll = this.scopeGroup.getCheckedRadioButtonId() == R.id.scope_all;
        return keepAll ? "all" : "follow";
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.cancel:
                this.dismiss();
                break;
            case R.id.confirm:
                // The setting is mutated before the request, so the passed-in object keeps the new
                // scope even if the save fails.
                this.setting.scope = this.getSelectedScope();
                TimeLineNotificationAllSettings settings = new TimeLineNotificationAllSettings();
                settings.set(this.title, this.setting);
                this.notificationApi.updateSettings(settings.toFieldMap()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe((response) -> {
                    if (response.isSuccessful()) {
                        Toast.makeText(this.getContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    }

                    // The dialog closes after every response, successful or not.
                    this.dismiss();
                }, (throwable) -> {
                    Toast.makeText(this.getContext(), "保存失败", Toast.LENGTH_SHORT).show();
                    this.dismiss();
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_notification_scope_settings);
        // initViews must run first because bindData uses the views it finds.
        this.initViews();
        this.bindData();
    }
}
