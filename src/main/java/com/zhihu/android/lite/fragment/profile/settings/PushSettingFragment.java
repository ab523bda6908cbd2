/*
 * Lets the user view and change push-notification preferences held in a PushSettings object passed
 * in the fragment arguments. onCreate reads that object and creates the notification API service.
 * onViewCreated then finds the views, fills them from the object, asks PushManager for the channel
 * state and wires the listeners, in that order, because listeners and text refreshes use the views
 * found first. Clicks, the no-disturb switch and the time pickers all edit the same pushSettings
 * instance that onPause later reads. The "choice" row is handled apart from it, through
 * PushManager channels instead of the server map.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.PreferenceUtils;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.base.widget.ZHCheckBox;
import com.zhihu.android.base.widget.ZHSwitch;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.data.analytics.AnalyticsCore;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.api.model.notification.PushSettings;
import com.zhihu.android.lite.push.PushManager;
import com.zhihu.android.app.util.NetworkUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import retrofit2.Response;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Settings screen for push notifications. Per-type toggles are uploaded as soon as they change;
 * the no-disturb fields are uploaded together in onPause().
 */
@RouteTarget(target="main")
public class PushSettingFragment
extends BaseToolbarFragment
implements View.OnClickListener {
    /**
     * A 24-hour pattern used both to parse the stored start and end strings and to format picked
     * times, so the model always holds values such as "22:30".
     */
    private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private ZHCheckBox checkboxChat;
    private ZHCheckBox checkboxChoice;
    private ZHCheckBox checkboxFollowMe;
    private ZHCheckBox checkboxMentionMe;
    private ZHCheckBox checkboxQuestionAnswered;
    private ZHCheckBox checkboxVoteUp;
    /**
     * Local copy of the channel state: seeded from PreferenceUtils in bindSettings, replaced when
     * PushManager's observable emits, and flipped in onClick.
     */
    private boolean choiceEnabled;
    private RelativeLayout containerChat;
    private RelativeLayout containerChoice;
    private RelativeLayout containerFollowMe;
    private RelativeLayout containerMentionMe;
    private RelativeLayout containerNoDisturb;
    private RelativeLayout containerQuestionAnswered;
    private RelativeLayout containerVoteUp;
    /**
     * Panel holding the start and end rows; it is visible only while the no-disturb switch is on.
     */
    private View noDisturbSettings;
    private TextView labelEnd;
    private TextView labelStart;
    private TextView labelTime;
    /**
     * Created in onCreate and used only by uploadSettings.
     */
    private NotificationApi pushApi;
    /**
     * Shared model edited by clicks, the switch and the picker; onPause reads its no-disturb
     * fields.
     */
    private PushSettings pushSettings;
    private ZHSwitch notDisturbSwitch;
    private ZHTextView subtitleNoDisturb;
    private ZHTextView titleNoDisturb;
    private TextView timeEnd;
    private TextView timeStart;

    /**
     * The settings object travels under the "PushSettings" key that onCreate reads back.
     */
    public static ZHIntent newIntent(PushSettings pushSettings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PushSettings", pushSettings);
        return new ZHIntent(PushSettingFragment.class, bundle, "PushSetting");
    }

    /**
     * The picker opens at the hour and minute parsed from the current string. Its callback writes
     * into that same calendar, so the date part stays the one the parse produced.
     */
    private void showTimePicker(boolean start) {
        GregorianCalendar time = this.parseTime(start ? this.pushSettings.notDisturbStartAt : this.pushSettings.notDisturbEndAt, this.timeFormat);
        // A theme id of 0 lets TimePickerDialog use its default theme, which happens on API 19 and
        // below.
        int theme = Build.VERSION.SDK_INT > 19 ? R.style.Zhihu_Theme_Dialog_Light : 0;
        TimePickerDialog dialog = new TimePickerDialog(this.getActivity(), theme, (view, hourOfDay, minute) -> {
            // 11 = Calendar.HOUR_OF_DAY, 12 = Calendar.MINUTE
            time.set(11, hourOfDay);
            time.set(12, minute);
            if (start) {
                // The time is only stored locally here and is uploaded later by onPause(). For example,
                // picking 7 and 5 is stored as "07:05".
                this.pushSettings.notDisturbStartAt = this.timeFormat.format(time.getTime());
            } else {
                this.pushSettings.notDisturbEndAt = this.timeFormat.format(time.getTime());
            }
            this.refreshTimeText();
        }, time.get(11), time.get(12), true);
        dialog.show();
    }

    /**
     * Each row container and its checkbox get the same listener, so tapping either one reaches the
     * same onClick case.
     */
    private void bindListeners() {
        this.containerChoice.setOnClickListener(this);
        this.checkboxChoice.setOnClickListener(this);
        this.containerChat.setOnClickListener(this);
        this.checkboxChat.setOnClickListener(this);
        this.containerMentionMe.setOnClickListener(this);
        this.checkboxMentionMe.setOnClickListener(this);
        this.containerVoteUp.setOnClickListener(this);
        this.checkboxVoteUp.setOnClickListener(this);
        this.containerFollowMe.setOnClickListener(this);
        this.checkboxFollowMe.setOnClickListener(this);
        this.containerQuestionAnswered.setOnClickListener(this);
        this.checkboxQuestionAnswered.setOnClickListener(this);
        this.labelEnd.setOnClickListener(this);
        this.labelStart.setOnClickListener(this);
        this.timeStart.setOnClickListener(this);
        this.timeEnd.setOnClickListener(this);
        // The switch only updates the model and the panel's visibility; the value is uploaded in
        // onPause().
        this.notDisturbSwitch.setOnCheckedChangeListener((compoundButton, enabled) -> {
            this.noDisturbSettings.setVisibility(enabled ? View.VISIBLE : View.GONE);
            this.pushSettings.notDisturb = enabled;
        });
        // bindSettings does not set the subtitle, so this call fills it the first time the screen
        // shows.
        this.refreshTimeText();
    }

    /**
     * Skipped when getContext() is null, so a picker callback arriving after detach does not format strings
     * without a context.
     */
    private void refreshTimeText() {
        String subtitle;
        if (this.getContext() != null) {
            GregorianCalendar start = this.parseTime(this.pushSettings.notDisturbStartAt, this.timeFormat);
            GregorianCalendar end = this.parseTime(this.pushSettings.notDisturbEndAt, this.timeFormat);
            // Both strings are parsed with only hours and minutes, so they share a date and the
            // millis compare time of day alone. For example, 23:00 to 07:00 takes this next-day
            // branch, 08:00 to 18:00 takes the every-day branch, and equal times show the all-day
            // text.
            if (start.getTimeInMillis() > end.getTimeInMillis()) {
                subtitle = this.getString(R.string.subtitle_no_disturb, this.pushSettings.notDisturbStartAt, this.getString(R.string.no_disturb_end_next_day, this.pushSettings.notDisturbEndAt));
                this.subtitleNoDisturb.setText(subtitle);
            } else if (start.getTimeInMillis() < end.getTimeInMillis()) {
                subtitle = this.getString(R.string.subtitle_no_disturb, this.pushSettings.notDisturbStartAt, this.getString(R.string.no_disturb_end_every_day, this.pushSettings.notDisturbEndAt));
                this.subtitleNoDisturb.setText(subtitle);
            } else {
                this.subtitleNoDisturb.setText(R.string.no_disturb_all_day);
            }
            // Rewritten on every refresh because the picker changes the model after bindSettings
            // ran.
            this.timeStart.setText(this.pushSettings.notDisturbStartAt);
            this.timeEnd.setText(this.pushSettings.notDisturbEndAt);
        }
    }

    /**
     * Suppresses the lint warning about ignoring the result of subscribe(); the returned
     * subscription is not kept.
     */
    @SuppressLint(value={"CheckResult"})
    private void loadChoiceState() {
        Observable<Boolean> observable = PushManager.fetchChannels(getContext());
        // When fetchChannels returns null, the checkbox keeps the preference value set in
        // bindSettings.
        if (observable != null) {
            observable.subscribe((enabled) -> {
                this.choiceEnabled = enabled;
                this.checkboxChoice.setChecked(this.choiceEnabled);
            });
        }
    }

    /**
     * Null Boolean fields show as unchecked through toBoolean. The subtitle is left to
     * refreshTimeText.
     */
    private void bindSettings(PushSettings settings) {
        this.choiceEnabled = PreferenceUtils.isNotificationEnabled(this.getContext());
        this.checkboxChoice.setChecked(this.choiceEnabled);
        this.checkboxChat.setChecked(this.toBoolean(settings.newMessage));
        this.checkboxMentionMe.setChecked(this.toBoolean(settings.beCommented));
        this.checkboxVoteUp.setChecked(this.toBoolean(settings.votedThanked));
        this.checkboxFollowMe.setChecked(this.toBoolean(settings.beFollowed));
        this.checkboxQuestionAnswered.setChecked(this.toBoolean(settings.newAnswer));
        this.notDisturbSwitch.setChecked(settings.notDisturb);
        this.noDisturbSettings.setVisibility(settings.notDisturb ? View.VISIBLE : View.GONE);
        this.timeStart.setText(settings.notDisturbStartAt);
        this.timeEnd.setText(settings.notDisturbEndAt);
    }

    private boolean toBoolean(Boolean b) {
        // A null Boolean maps to false, so a missing server value displays as off.
        return b == null ? false : b;
    }

    /**
     * The casts must match the view types in fragment_push_settings. The no-disturb switch uses
     * the id checkbox_no_disturb.
     */
    private void bindViews(View view) {
        this.containerChoice = (RelativeLayout)view.findViewById(R.id.container_choice);
        this.checkboxChoice = (ZHCheckBox)view.findViewById(R.id.checkbox_choice);
        this.containerChat = (RelativeLayout)view.findViewById(R.id.container_chat);
        this.checkboxChat = (ZHCheckBox)view.findViewById(R.id.checkbox_chat);
        this.containerMentionMe = (RelativeLayout)view.findViewById(R.id.container_mention_me);
        this.checkboxMentionMe = (ZHCheckBox)view.findViewById(R.id.checkbox_mention_me);
        this.containerVoteUp = (RelativeLayout)view.findViewById(R.id.container_content_voteup);
        this.checkboxVoteUp = (ZHCheckBox)view.findViewById(R.id.checkbox_content_voteup);
        this.containerFollowMe = (RelativeLayout)view.findViewById(R.id.container_follow_me);
        this.checkboxFollowMe = (ZHCheckBox)view.findViewById(R.id.checkbox_follow_me);
        this.containerQuestionAnswered = (RelativeLayout)view.findViewById(R.id.container_question_answered);
        this.checkboxQuestionAnswered = (ZHCheckBox)view.findViewById(R.id.checkbox_question_answered);
        this.containerNoDisturb = (RelativeLayout)view.findViewById(R.id.container_no_disturb);
        this.titleNoDisturb = (ZHTextView)view.findViewById(R.id.title_no_disturb);
        this.subtitleNoDisturb = (ZHTextView)view.findViewById(R.id.subtitle_no_disturb);
        this.notDisturbSwitch = (ZHSwitch)view.findViewById(R.id.checkbox_no_disturb);
        this.noDisturbSettings = view.findViewById(R.id.container_no_disturb_settings);
        this.labelTime = (TextView)view.findViewById(R.id.label_time);
        this.timeStart = (TextView)view.findViewById(R.id.time_start);
        this.timeEnd = (TextView)view.findViewById(R.id.time_end);
        this.labelStart = (TextView)view.findViewById(R.id.label_start);
        this.labelEnd = (TextView)view.findViewById(R.id.label_end);
    }

    @Override
    public void onPause() {
        super.onPause();
        // All three no-disturb fields are sent on every pause, whether or not they changed.
        // notDisturb becomes "true" or "false", and the times stay as "HH:mm" strings.
        HashMap<String, String> settings = new HashMap<String, String>();
        settings.put(this.pushSettings.getNotDisturbFieldName(), String.valueOf(this.pushSettings.notDisturb));
        settings.put(this.pushSettings.getNotDisturbStartAtFieldName(), this.pushSettings.notDisturbStartAt);
        settings.put(this.pushSettings.getNotDisturbEndAtFieldName(), this.pushSettings.notDisturbEndAt);
        this.uploadSettings(settings);
    }

    /**
     * Returns null when the string does not match the format, after printing the stack trace.
     * Because only hour and minute are parsed, the remaining fields come from the format's
     * defaults rather than today's date.
     */
    public GregorianCalendar parseTime(String time, DateFormat format) {
        GregorianCalendar calendar;
        try {
            calendar = new GregorianCalendar();
            calendar.setTime(format.parse(time));
        }
        catch (ParseException e) {
            e.printStackTrace();
            calendar = null;
        }
        return calendar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setSystemBarEnabled(true);
        // This service must exist before any click or pause reaches uploadSettings.
        this.pushApi = NetworkUtils.createService(NotificationApi.class);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // The key must match the one written by newIntent, and later code dereferences
            // pushSettings, so the fragment expects to be opened through newIntent.
            this.pushSettings = (PushSettings)bundle.getParcelable("PushSettings");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.setTitleRes(R.string.push_settings);
        this.setBackArrow();
        this.bindViews(view);
        // bindSettings runs before loadChoiceState, so the preference value shows first and an
        // emitted channel state then overwrites it.
        this.bindSettings(this.pushSettings);
        this.loadChoiceState();
        this.bindListeners();
    }

    protected void saveSetting(String key, Object settings) {
        // An empty key or a null value sends nothing.
        if (HtmlHighlightUtils.isEmpty(key) || settings == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // The value is stringified, so a Boolean true is sent as "true" under the field name from
        // PushSettings.
        map.put(key, String.valueOf(settings));
        this.uploadSettings(map);
    }

    protected void uploadSettings(HashMap<String, String> map) {
        // A null or empty map makes no request and skips the analytics update too.
        if (map == null || map.size() == 0) {
            return;
        }
        // Push is reported as enabled only when the app preference is not disabled and the system
        // allows notifications. For example, with the preference on but system notifications off,
        // it reports false.
        AnalyticsCore.getInstance().setPushEnabled(!PreferenceUtils.isPushDisabled(this.getContext()) && NotificationManagerCompat.from(this.getContext()).areNotificationsEnabled());
        // A successful response is ignored; errors go to Logger.log.
        this.pushApi.updatePushSettings(map).compose(this.bindLifecycleAndScheduler()).subscribe((Consumer<Response>) response -> {}, (Consumer<Throwable>) Logger::log);
    }

    @Override
    protected String getPageName() {
        // The same name newIntent passes as the ZHIntent tag.
        return "PushSetting";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated view is returned unattached to container.
        return inflater.inflate(R.layout.fragment_push_settings, container, false);
    }

    @Override
    public void onClick(View v) {
        // Each row id and its checkbox id share a case. Every toggle flips the model field first,
        // then syncs the checkbox, then uploads that single field. For example, newMessage true
        // becomes false and sends its field name with "false".
        switch (v.getId()) {
            case R.id.container_choice: 
            case R.id.checkbox_choice: {
                // This case changes no pushSettings field and sends nothing to the server; only
                // PushManager receives the new state.
                this.choiceEnabled = !this.choiceEnabled;
                this.checkboxChoice.setChecked(this.choiceEnabled);
                PushManager.updateChannels(this.getContext(), this.choiceEnabled);
                break;
            }
            case R.id.container_chat: 
            case R.id.checkbox_chat: {
                this.pushSettings.newMessage = !this.pushSettings.newMessage;
                this.checkboxChat.setChecked(this.pushSettings.newMessage);
                this.saveSetting(this.pushSettings.getNewMessageFieldName(), this.pushSettings.newMessage);
                break;
            }
            case R.id.container_mention_me: 
            case R.id.checkbox_mention_me: {
                this.pushSettings.beCommented = !this.pushSettings.beCommented;
                this.checkboxMentionMe.setChecked(this.pushSettings.beCommented);
                this.saveSetting(this.pushSettings.getBeCommentedFieldName(), this.pushSettings.beCommented);
                break;
            }
            case R.id.container_content_voteup: 
            case R.id.checkbox_content_voteup: {
                this.pushSettings.votedThanked = !this.pushSettings.votedThanked;
                this.checkboxVoteUp.setChecked(this.pushSettings.votedThanked);
                this.saveSetting(this.pushSettings.getVotedThankedFieldName(), this.pushSettings.votedThanked);
                break;
            }
            case R.id.container_follow_me: 
            case R.id.checkbox_follow_me: {
                this.pushSettings.beFollowed = !this.pushSettings.beFollowed;
                this.checkboxFollowMe.setChecked(this.pushSettings.beFollowed);
                this.saveSetting(this.pushSettings.getBeFollowedFieldName(), this.pushSettings.beFollowed);
                break;
            }
            case R.id.container_question_answered: 
            case R.id.checkbox_question_answered: {
                this.pushSettings.newAnswer = !this.pushSettings.newAnswer;
                this.checkboxQuestionAnswered.setChecked(this.pushSettings.newAnswer);
                this.saveSetting(this.pushSettings.getNewAnswerFieldName(), this.pushSettings.newAnswer);
                break;
            }
            case R.id.label_start: 
            case R.id.time_start: {
                // Time rows only open the picker; the chosen value is stored but not uploaded
                // here.
                this.showTimePicker(true);
                break;
            }
            case R.id.label_end: 
            case R.id.time_end: {
                this.showTimePicker(false);
            }
        }
    }
}
