/*
 * Settings screen. On view creation it finds the rows of fragment_settings, fills in their current
 * values, and attaches the click and switch listeners, in that order. The cache size and cache
 * clearing each run in a CallbackTask held in a field, so a call made while one is running starts
 * nothing new. The inline-play subtitle follows autoplay changes posted on RxBus while the view
 * exists. Rows open the font, autoplay, push and account settings, the app store page, or a logout
 * confirmation.
 */
package com.zhihu.android.lite.fragment.profile;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhihu.android.app.info.AppInfo;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.widget.ZHSwitch;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.LiteConfig;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.app.MainActivity;
import com.zhihu.android.lite.fragment.profile.settings.AccountSettingFragment;
import com.zhihu.android.lite.fragment.profile.settings.FontSizeFragment;
import com.zhihu.android.lite.fragment.profile.settings.PushNotificationSettingsFragment;
import com.zhihu.android.lite.fragment.profile.settings.VideoAutoplaySettingFragment;
import com.zhihu.android.lite.util.CacheUtils;
import com.zhihu.android.lite.util.CallbackTask;
import com.zhihu.android.lite.util.SystemPreferences;
import com.zhihu.za.proto.Action;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

@RouteTarget(target = "main")
public class SettingsFragment extends BaseToolbarFragment implements CompoundButton.OnCheckedChangeListener {
    private ZHTextView titleInlinePlay;
    private ZHTextView subtitleInlinePlay;
    private LinearLayout containerClearCache;
    private ZHTextView totalCache;
    private RelativeLayout containerPushNotification;
    private ZHTextView titlePushNotification;
    private RelativeLayout containerAccountSettings;
    private ZHTextView titleAccountSettings;
    private RelativeLayout containerToComment;
    private ZHTextView titleToComment;
    private RelativeLayout containerCheckUpdate;
    private ZHTextView subtitleVersionName;
    private FrameLayout containerLogout;
    private CallbackTask cacheSizeTask;
    private CallbackTask clearCacheTask;
    private RelativeLayout containerNoPicture;
    private ZHTextView titleChoice;
    private ZHTextView subtitleNoPicture;
    private ZHSwitch switchNoPicture;
    private RelativeLayout containerFontSize;
    private ZHTextView titleFontSize;
    private ZHTextView subtitleFontSize;
    private RelativeLayout containerInlinePlay;
    private ZHTextView titleCheckUpdate;
    private Disposable autoplayDisposable;

    public static ZHIntent createIntent() {
        // No arguments are passed; "Settings" is the screen name.
        return new ZHIntent(SettingsFragment.class, null, "Settings");
    }

    /**
     * Values 0, 1 and 2 set the three subtitle texts; any other value leaves the text as it was.
     * The value comes from SystemPreferences.getPictureModeValue() at bind time and from autoplay
     * change events later.
     */
    private void setInlinePlayType(int value) {
        switch (value) {
            case 0:
                subtitleInlinePlay.setText(R.string.inline_play_type_both);
                break;
            case 1:
                subtitleInlinePlay.setText(R.string.inline_play_type_only_wifi);
                break;
            case 2:
                subtitleInlinePlay.setText(R.string.inline_play_type_close);
                break;
            default:
                break;
        }
    }

    /**
     * This reads view fields, so bindViews must run first.
     */
    private void bindValues() {
        switchNoPicture.setChecked(SystemPreferences.isNoPictureMode());
        setInlinePlayType(SystemPreferences.getPictureModeValue());
        loadCacheSize();
        subtitleVersionName.setText(getString(R.string.current_version_name, AppInfo.getVersionName()));
    }

    private void loadCacheSize() {
        // A non-null task means a size read is already running, so the call does nothing; onResult
        // clears the field so a later call can read again.
        if (cacheSizeTask == null) {
            cacheSizeTask = new CallbackTask(new CallbackTask.TaskCallback() {
                @Override
                public Object compute() {
                    long size = 0;
                    try {
                        size = CacheUtils.getCacheSize(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return size;
                }

                @Override
                public void onResult(Object result) {
                    // The text is updated only while the fragment is added and not detached. The
                    // task field is reset in either case.
                    if (isAdded() && !isDetached()) {
                        // compute returned a boxed Long, and this cast unboxes it.
                        long size = (long) result;
                        // Example: 0 bytes, or a failed read, shows R.string.no_cache; any
                        // positive size is formatted by CacheUtils.formatSize into the subtitle.
                        if (size > 0) {
                            totalCache.setText(getString(R.string.preference_subtitle_clear_cache, CacheUtils.formatSize(size)));
                        } else {
                            totalCache.setText(R.string.no_cache);
                        }
                    }
                    cacheSizeTask = null;
                }
            });
            cacheSizeTask.execute();
        }
    }

    /**
     * Taps while a clear is running are ignored. Errors are only logged, so the success toast
     * still appears, and the size is then re-read.
     */
    private void clearCache() {
        if (clearCacheTask == null) {
            clearCacheTask = new CallbackTask(new CallbackTask.TaskCallback() {
                @Override
                public Object compute() {
                    try {
                        CacheUtils.clearCache(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                public void onResult(Object result) {
                    // Clearing the field first lets the next tap start a new clear.
                    clearCacheTask = null;
                    ToastUtils.showToast(getActivity(), R.string.clear_cache_success);
                    loadCacheSize();
                }
            });
            clearCacheTask.execute();
        }
    }

    private void bindListeners() {
        // Only the no-picture switch uses this listener; onCheckedChanged tells the switches apart
        // by id.
        switchNoPicture.setOnCheckedChangeListener(this);

        containerFontSize.setOnClickListener(v -> {
            startFragment(FontSizeFragment.newIntent());
        });
        containerLogout.setOnClickListener(v -> {
            // Confirmation dialog. The positive button logs out, finishes the current activity,
            // starts a new MainActivity and then sends the Logout analytics action. The negative
            // button only dismisses the dialog.
            new AlertDialog.Builder(v.getContext())
                    .setTitle("提示")
                    .setMessage("确定要退出登录吗")
                    .setPositiveButton("确定", (dialog, which) -> {
                        LoginUtils.logout(getActivity());
                        getActivity().finish();
                        startActivity(new Intent(getContext(), MainActivity.class));
                        ((ActionBuilder) Analytics.action(Action.Type.Logout).id(741)).build();
                    }).setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            }).create().show();
        });
        containerInlinePlay.setOnClickListener(v -> {
            startFragment(VideoAutoplaySettingFragment.newIntent());
        });
        // Keeps the inline-play subtitle in step with changes made on the autoplay settings
        // screen. The subscription is disposed in onDestroyView.
        autoplayDisposable = RxBus.getInstance().toObservable(VideoAutoplaySettingFragment.AutoplayChangeEvent.class)
                .subscribe((Consumer<VideoAutoplaySettingFragment.AutoplayChangeEvent>) ev -> {
            setInlinePlayType(ev.value);
        });
        containerClearCache.setOnClickListener(v -> clearCache());
        containerPushNotification.setOnClickListener(v -> {
            startFragment(PushNotificationSettingsFragment.newIntent());
        });
        containerAccountSettings.setOnClickListener(v -> {
            startFragment(AccountSettingFragment.createIntent());
        });
        // Opens the app's store listing.
        containerToComment.setOnClickListener(v -> openAppStore());
    }

    private void openAppStore() {
        // Tries the market: scheme first. If no activity handles it, the https store page is
        // opened instead, and if that also fails the error is only printed.
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=com.zhihu.android.lite")));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.zhihu.android.lite")));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike PeopleListFragment, the system bar is always shown here.
        setSystemBarEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitleRes(R.string.settings);
        setBackArrow();

        // The views are found first because bindValues and bindListeners both use the fields.
        bindViews(view);
        bindValues();
        bindListeners();
    }

    @Override
    public void onDestroyView() {
        // The subscription is disposed with the view, so events no longer reach a destroyed
        // subtitle view; the field is nulled so a repeat call does nothing.
        if (autoplayDisposable != null) {
            autoplayDisposable.dispose();
            autoplayDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Looks up every row by id in the inflated layout. Several of the views kept here are never
     * used again in this class.
     */
    private void bindViews(View inflatedView) {
        containerNoPicture = inflatedView.findViewById(R.id.container_no_picture);
        titleChoice = inflatedView.findViewById(R.id.title_choice);
        subtitleNoPicture = inflatedView.findViewById(R.id.subtitle_no_picture);
        switchNoPicture = inflatedView.findViewById(R.id.switch_no_picture);
        containerFontSize = inflatedView.findViewById(R.id.container_font_size);
        titleFontSize = inflatedView.findViewById(R.id.title_font_size);
        subtitleFontSize = inflatedView.findViewById(R.id.subtitle_font_size);
        containerInlinePlay = inflatedView.findViewById(R.id.container_inline_play);
        titleInlinePlay = inflatedView.findViewById(R.id.title_inline_play);
        subtitleInlinePlay = inflatedView.findViewById(R.id.subtitle_inline_play);
        containerClearCache = inflatedView.findViewById(R.id.container_clear_cache);
        totalCache = inflatedView.findViewById(R.id.total_cache);
        containerPushNotification = inflatedView.findViewById(R.id.container_push_notification);
        titlePushNotification = inflatedView.findViewById(R.id.title_push_notification);
        containerAccountSettings = inflatedView.findViewById(R.id.container_account_settings);
        titleAccountSettings = inflatedView.findViewById(R.id.title_account_settings);
        containerToComment = inflatedView.findViewById(R.id.container_to_comment);
        titleToComment = inflatedView.findViewById(R.id.title_to_comment);
        containerCheckUpdate = inflatedView.findViewById(R.id.container_check_update);
        subtitleVersionName = inflatedView.findViewById(R.id.subtitle_version_name);
        titleCheckUpdate = inflatedView.findViewById(R.id.title_check_update);
        containerLogout = inflatedView.findViewById(R.id.container_logout);
        // The logout and account rows are hidden whenever AccountHelper.isGuest returns true.
        if (AccountHelper.isGuest()) {
            containerLogout.setVisibility(View.GONE);
            containerAccountSettings.setVisibility(View.GONE);
        }


        // The no-picture and font-size rows are always hidden, though their values and listeners
        // are still bound.
        containerNoPicture.setVisibility(View.GONE);
        containerFontSize.setVisibility(View.GONE);

        if ("mr".equals("xiaomi") || "alpha".equals("xiaomi")) {
            inflatedView.findViewById(R.id.zhihu_rights).setOnClickListener(v -> {
                if (LiteConfig.DEFAULT_INTENT != null) {
                    startFragment(LiteConfig.DEFAULT_INTENT);
                }
            });
        }
    }

    @Override
    protected String getPageName() {
        return "Settings";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the returned view is not added to the container here.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switch_no_picture is handled; its state is written straight to SystemPreferences,
        // and any other button is ignored.
        switch (buttonView.getId()) {
            case R.id.switch_no_picture:
                SystemPreferences.setNoPictureMode(isChecked);
                break;
            default:
                break;
        }
    }
}
