/*
 * Account and security settings screen that shows phone, email, password, trusted-device and
 * login-history entries and a WeChat binding switch. Each refresh loads account info, the current
 * user's unlock state, login and trust counts, and social info. Those results fill the preferences
 * and set the flags that later decide which revise or reset screen opens. Every protected action
 * goes through ensureUnlockedThen: with a valid unlock ticket it runs handleSettingClick at once,
 * otherwise it starts verification carrying the action code, which comes back through
 * onIndexSelected or a LoginEvent2. WeChat bind and unbind results arrive over RxBus and through
 * the inner observers, which set the switch and the refresh spinner.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.TwoStatePreference;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.zhihu.android.api.social.SocialPlatform;
import com.zhihu.android.api.model.AccountInfo;
import com.zhihu.android.api.model.SocialBindResult;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.net.ApiException;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.accounts.Account;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.event.AccountChangedEvent;
import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.event.PhoneBindEvent;
import com.zhihu.android.app.ui.dialog.ReviseAccountDialog;
import com.zhihu.android.app.ui.dialog.VerifyIdentityDialog;
import com.zhihu.android.app.ui.fragment.account.BindSinaFragment;
import com.zhihu.android.app.ui.fragment.account.QqBindFragment;
import com.zhihu.android.app.ui.fragment.account.ResetPasswordFragment;
import com.zhihu.android.app.ui.fragment.account.ReviseAccountFragment;
import com.zhihu.android.app.ui.fragment.account.UnlockSettingFragment;
import com.zhihu.android.app.ui.fragment.account.WechatOauthFragment;
import com.zhihu.android.app.util.BindPhoneHelper;
import com.zhihu.android.app.util.IndexChangeListener;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.activity.AgentActivity;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.ProfileRefreshEvent;
import com.zhihu.android.lite.api.model.profile.LoginAndTrustCount;
import com.zhihu.android.lite.api.model.profile.SocialInfo;
import com.zhihu.android.lite.api.service.NotificationApi;
import com.zhihu.android.lite.api.service.SocialInfoService;
import com.zhihu.android.lite.api.service.TrustDeviceService;
import com.zhihu.android.lite.util.PairUtils;
import com.zhihu.android.share.WeChatShare;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import retrofit2.Response;

import java.util.Map;

/**
 * Settings screen that listens to its own preferences. It also acts as the revise-dialog listener
 * (onFinished) and the verification index listener (onIndexSelected, onIndexChanged), so those
 * flows report back into this fragment.
 */
public class AccountSettingFragment extends BaseRefreshFragment implements Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener, ReviseAccountDialog.ReviseListener, IndexChangeListener {
    /**
     * Action codes sent into verification and back into handleSettingClick. They must stay
     * distinct because one switch tells them apart: 1 << 4 is 16 and 1 << 5 is 32, and the rest
     * continue in steps of 16.
     */
    private static final int REQUEST_CODE_EMAIL = 1 << 4;
    private static final int REQUEST_CODE_PHONE = 1 << 5;
    private static final int REQUEST_CODE_PASSWORD = 48;
    private static final int REQUEST_CODE_QQ_BIND = 64;
    private static final int REQUEST_CODE_WECHAT_BIND = 80;
    private static final int REQUEST_CODE_BIND_SINA = 96;

    /**
     * Unbind action codes. Only ACTION_WECHAT_UNBIND and ACTION_WECHAT_UNBIND_RETRY have a case in
     * handleSettingClick. Any other code falls to default there and does nothing.
     */
    private static final int ACTION_QQ_UNBIND = 112;
    private static final int ACTION_WECHAT_UNBIND = 128;
    private static final int ACTION_SINA_UNBIND = 144;
    private static final int ACTION_QQ_UNBIND_RETRY = 256;
    private static final int ACTION_WECHAT_UNBIND_RETRY = 272;
    private static final int ACTION_SINA_UNBIND_RETRY = 288;

    /**
     * Created in onCreate. It serves account info, the current user, and social bind, unbind and
     * forced unbind.
     */
    private AccountService accountApi;

    private TrustDeviceService loginHistoryApi;
    private SocialInfoService socialInfoApi;
    private NotificationApi notificationApi;

    /**
     * Same as createIntent(false): the screen opens in normal mode, not phone-binding mode.
     */
    public static ZHIntent createIntent() {
        return createIntent(false);
    }

    /**
     * The flag is stored under "extra_is_bind_phone" and read back in onCreate into mBindingPhone.
     * In that mode a finished load jumps straight into the phone action, and account changes or
     * login failures close the screen.
     */
    public static ZHIntent createIntent(boolean bindingPhone) {
        ZHIntent intent = new ZHIntent(AccountSettingFragment.class, null, "AccountSetting");
        Bundle args = new Bundle();
        args.putBoolean("extra_is_bind_phone", bindingPhone);
        intent.setArguments(args);
        return intent;
    }

    /**
     * Looked up in initPreferences. Every handler that touches them depends on that having run
     * first.
     */
    private VerificationPreference emailPreference;
    private VerificationPreference phonePreference;
    private Preference passwordPreference;
    private Preference trustDevicesPreference;
    private Preference activeHistoryPreference;
    private SwitchPreference wechatPreference;
    /**
     * Last counts received from the server. It is null until the first response, so
     * onPreferenceClick passes 0 to the list screens before then.
     */
    private LoginAndTrustCount loginAndTrustCount;

    /**
     * Copied from the last AccountInfo in updateAccountInfo, and all are false before the first
     * load. handleSettingClick and onPreferenceClick choose screens from them.
     */
    private boolean mPasswordSet = false;
    private boolean mPhoneUnbound = false;
    private boolean mEmailUnbound = false;
    private boolean mPhoneBound = false;
    private boolean mBindingPhone = false;
    /**
     * Set true on resume and after a phone-bind event. Cleared once a current-user response is
     * handled. While false, an account with no phone and skipped UT verification refreshes without
     * fetching the current user.
     */
    private boolean mShouldReload = false;

    @Override
    public void onResume() {
        super.onResume();
        // Each resume forces the next load (onRefresh) to fetch the current user again, which refreshes
        // the unlock challenges held by UnlockTicketManager.
        mShouldReload = true;
        autoRefresh();
    }

    /**
     * Only in phone-binding mode does an account change (or a finished revise dialog) close this
     * screen. Otherwise the event is ignored here.
     */
    @Override
    public void onFinished() {
        if (mBindingPhone) {
            goBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments() must not be null here. createIntent always supplies a Bundle.
        mBindingPhone = getArguments().getBoolean("extra_is_bind_phone", false);
        accountApi = NetworkUtils.createService(AccountService.class);
        loginHistoryApi = NetworkUtils.createService(TrustDeviceService.class);
        socialInfoApi = NetworkUtils.createService(SocialInfoService.class);
        notificationApi = NetworkUtils.createService(NotificationApi.class);
        // Enables pull-to-refresh, which drives onRefresh. The spinner is also switched by hand
        // around the bind and unbind requests.
        setRefreshEnabled(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events are handled on the main thread and only until the view is
        // destroyed, so a handler never touches preferences of a destroyed view.
        RxBus.getInstance().toObservable().compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // ActivityResult carries the WeChat authorization result. LoginEvent2 carries the
            // outcome of verification with the pending action in nextType. PhoneBindEvent reloads
            // the account. AccountChangedEvent may close the screen.
            if (o instanceof AgentActivity.ActivityResult) {
                onWechatResult(((AgentActivity.ActivityResult) o));
            } else if (o instanceof LoginEvent2) {
                onAuthEvent(((LoginEvent2) o));
            } else if (o instanceof PhoneBindEvent) {
                onBindPhoneEvent(((PhoneBindEvent) o));
            } else if (o instanceof AccountChangedEvent) {
                onFinished();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A signed-out user triggers no requests at all.
        if (AccountManager.getInstance().isSignedIn()) {
            // Cold observable: nothing is requested until one of the two branches below subscribes
            // to it. The doOnNext and doOnError side effects therefore run once per refresh
            // whichever branch is taken, and shouldSkipRefresh suppresses them once the fragment
            // should no longer update.
            Observable<AccountInfo> accountInfo = accountApi.getAccountInfo().compose(createTransformer()).map(Response::body)
                    .doOnNext(result -> {
                        if (!shouldSkipRefresh()) {
                            onDataLoaded(result);
                        }
                    }).doOnError(e -> {
                        if (!shouldSkipRefresh()) {
                            onLoadError(e);
                        }
                    });
            // Without a bound phone and with UT verification skipped, the current user is not requested
            if (TextUtils.isEmpty(AccountManager.getInstance().getAccount().getPeople().phoneNo)
                    && !mShouldReload && BindPhoneHelper.isSkipUtVerification()) {
                // Only account info is fetched here. In phone-binding mode the phone action runs
                // directly through handleSettingClick and skips the unlock check, like the skip
                // path in onPreferenceClick.
                accountInfo.compose(createTransformer()).subscribe(accountInfo1 -> {
                    if (mBindingPhone) {
                        handleSettingClick(REQUEST_CODE_PHONE, true);
                    }
                }, Logger::error);
            } else {
                // zipWith emits only after both responses arrive. A current-user error is turned
                // into Observable.never(), so after such an error the zip never emits and the
                // phone-binding action is not started. Account info is still shown through its own
                // doOnNext.
                accountInfo.zipWith(
                        accountApi.getCurrentUser().compose(createTransformer()).map(Response::body)
                                .doOnNext(currentUser -> {
                                    if (!shouldSkipRefresh()) {
                                        // Clearing the flag here means the next refresh that
                                        // follows no resume or bind event may take the lighter
                                        // branch above.
                                        mShouldReload = false;
                                        // Stores the unlock ticket or challenges from this
                                        // response, so later ensureUnlockedThen calls can decide
                                        // without another request.
                                        UnlockTicketManager.handleUnlockResponse(currentUser);
                                    }
                                })
                                .onErrorResumeNext(Observable.never()),
                        PairUtils::newPair)
                        .compose(createTransformer())
                        .subscribe(accountInfoCurrentUserPair -> {
                            if (mBindingPhone) {
                                // Goes through ensureUnlockedThen, so without a valid ticket the
                                // user is sent to verification first.
                                executeAction(REQUEST_CODE_PHONE);
                            }
                        }, Logger::error);
            }
            // A failure of the counts request goes to onLoadError, like account info. A failure of
            // the social info request is only logged.
            loginHistoryApi.getLoginAndTrustCount().compose(NetworkUtils.applySchedulers()).map(Response::body)
                    .compose(bindToLifecycle())
                    .subscribe(this::showLoginAndTrustCount, this::onLoadError);

            socialInfoApi.getSocialInfo().compose(NetworkUtils.applySchedulers()).map(Response::body)
                    .compose(bindToLifecycle())
                    .subscribe(this::showSocialInfo, Logger::error);
        }

    }

    /**
     * For type 6 a ProfileRefreshEvent is posted in both branches. In phone-binding mode that type
     * only shows a toast and does not reload. Every other case sets mShouldReload so the refresh
     * also fetches the current user.
     */
    public void onBindPhoneEvent(PhoneBindEvent event) {
        if (mBindingPhone && event.type == 6) {
            ToastUtils.showLongToast(getContext(), R.string.tips_bind_phone_success_and_continue);
            RxBus.getInstance().post(new ProfileRefreshEvent());
        } else {
            if (event.type == 6) {
                RxBus.getInstance().post(new ProfileRefreshEvent());
            }
            mShouldReload = true;
            autoRefresh();
        }
    }

    /**
     * A signed-in event means verification finished, and the pending action in nextType is retried
     * through ensureUnlockedThen. Otherwise phone-binding mode closes the screen, and normal mode
     * undoes the switch change made for that action.
     */
    public void onAuthEvent(LoginEvent2 event) {
        if (event.isLoggedIn()) {
            ensureUnlockedThen(event.nextType, true);
        } else {
            if (mBindingPhone) {
                goBack();
            } else {
                updateWechatSwitch(event.nextType);
            }
        }
    }

    /**
     * Handles activity results relayed over RxBus. Only request code 3, the WeChat authorization,
     * is acted on.
     */
    public void onWechatResult(AgentActivity.ActivityResult event) {
        int requestCode = event.getRequestCode();
        int resultCode = event.getResultCode();
        Intent data = event.getData();
        if (resultCode == Activity.RESULT_OK) {
            String appkey = null;
            String socialPlatform = null;
            Observer observer = null;
            // Only request code 3 sets a platform, app key and observer. Any other OK result is
            // ignored here.
            switch (requestCode) {
                // WeChat authorization
                case 3:
                    socialPlatform = SocialPlatform.WECHAT.toString();
                    appkey = "YOUR_WECHAT_APP_ID";
                    observer = new WechatBindObserver(wechatPreference);
                    break;
                default:
                    return;
            }
            // The bind request carries the current unlock ticket and the OAuth extras from the
            // result intent. WechatBindObserver stops the spinner that is started next and sets
            // the switch.
            accountApi.bindSocial(UnlockTicketManager.getUnlockTicket(), socialPlatform,
                    buildSocialParams(data, appkey)).compose(NetworkUtils.applySchedulers())
                    .map(Response::body).compose(bindToLifecycle())
                    .subscribe(observer == null ? new EmptySubscriber() : observer);
            swipeRefresh.setRefreshing(true);
        } else {
            // A failed or cancelled authorization for code 3 reverts the switch, which
            // onPreferenceChange had already turned on, and restores the not-bound summary.
            switch (requestCode) {
                case 3:
                    wechatPreference.setChecked(false);
                    wechatPreference.setSummary(R.string.preference_summary_social_not_bind);
                    break;
            }
        }
    }

    /**
     * data must be non-null, because every value comes from its extras. A missing extra puts a
     * null value in the map. The "expires_at" parameter is filled from the "expires_in" extra.
     */
    private Map<String, String> buildSocialParams(Intent data, String appkey) {
        Map<String, String> params = new ArrayMap<>();

        params.put("social_id", data.getStringExtra("social_id"));
        params.put("appkey", appkey);
        params.put("access_token", data.getStringExtra("access_token"));
        params.put("expires_at", data.getStringExtra("expires_in"));
        params.put("refresh_token", data.getStringExtra("refresh_token"));
        params.put("source", BuildConfigFlags.getSource(getContext()));

        return params;
    }

    /**
     * Called on the main thread through applySchedulers. The trust summary switches on the count:
     * 0 or less shows the "none" text, while 3 shows the count text formatted with 3. The login
     * records count is always formatted.
     */
    public void showLoginAndTrustCount(LoginAndTrustCount loginAndTrustCount) {
        this.loginAndTrustCount = loginAndTrustCount;
        activeHistoryPreference.setSummary(getString(R.string.text_active_history_count, loginAndTrustCount.loginRecordsCount));
        if (loginAndTrustCount.trustDevicesCount <= 0) {
            trustDevicesPreference.setSummary(getString(R.string.preference_summary_trust_device_none));
        } else {
            trustDevicesPreference.setSummary(getString(R.string.text_trust_device_count, loginAndTrustCount.trustDevicesCount));
        }
    }

    /**
     * A non-null wechat entry means the account is bound. The switch is checked and the WeChat
     * nickname becomes the summary.
     */
    public void showSocialInfo(SocialInfo socialInfo) {
        wechatPreference.setChecked(socialInfo.wechat != null);
        wechatPreference.setSummary(socialInfo.wechat != null ? socialInfo.wechat.nickname : getString(R.string.preference_summary_social_not_bind));
    }

    /**
     * Email and password always go through the unlock check. Phone skips it only when no phone is
     * bound and UT verification is skipped. Trusted devices and login history open their lists
     * with the cached counts, or 0 before the first load. Returning true marks the click as
     * handled.
     */
    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        if (key.equals(emailPreference.getKey())) {
            ensureUnlockedThen(REQUEST_CODE_EMAIL, true);
        } else if (key.equals(phonePreference.getKey())) {
            if (mPhoneUnbound && BindPhoneHelper.isSkipUtVerification()) {
                handleSettingClick(REQUEST_CODE_PHONE, true);
            } else {
                ensureUnlockedThen(REQUEST_CODE_PHONE, true);
            }

        } else if (key.equals(passwordPreference.getKey())) {
            ensureUnlockedThen(REQUEST_CODE_PASSWORD, true);
        } else if (key.equals(trustDevicesPreference.getKey())) {
            openIntent(AllTrustDevicesFragment.newIntent(loginAndTrustCount != null ? loginAndTrustCount.trustDevicesCount : 0));
        } else if (key.equals(activeHistoryPreference.getKey())) {
            openIntent(LoginRecordDevicesFragment.newIntent(loginAndTrustCount != null ? loginAndTrustCount.loginRecordsCount : 0));
        }
        return true;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object o) {
        String key = preference.getKey();
        // A Boolean value becomes "true" or "false". Any other value parses as false, which is
        // treated as an unbind request.
        boolean checked = Boolean.parseBoolean(String.valueOf(o));
        if (key.equals(wechatPreference.getKey())) {
            // Returning true lets the switch flip at once. The bind, unbind and dialog handlers
            // later flip it back if the user cancels or the request fails.
            if (checked) {
                executeAction(REQUEST_CODE_WECHAT_BIND);
            } else {
                showUnbindDialog(SocialPlatform.WECHAT, ACTION_WECHAT_UNBIND);
            }
        }
        return true;
    }

    /**
     * Verification reports the action code it was started with, and the action is run again
     * through the unlock check.
     */
    @Override
    public void onIndexSelected(int index) {
        executeAction(index);
    }

    @Override
    protected int getTitleResId() {
        return R.string.preference_title_account_and_safety_settings;
    }

    /**
     * The casts require the preference XML to declare email and phone as VerificationPreference
     * and WeChat as SwitchPreference, or a ClassCastException is thrown here.
     */
    @Override
    protected void initPreferences() {
        emailPreference = (VerificationPreference) findPreferenceById(R.string.preference_id_account_email);
        emailPreference.setOnPreferenceClickListener(this);

        phonePreference = (VerificationPreference) findPreferenceById(R.string.preference_id_account_phone);
        phonePreference.setOnPreferenceClickListener(this);

        passwordPreference = findPreferenceById(R.string.preference_id_account_setting_password);
        passwordPreference.setOnPreferenceClickListener(this);

        trustDevicesPreference = findPreferenceById(R.string.preference_id_trust_devices);
        trustDevicesPreference.setOnPreferenceClickListener(this);

        activeHistoryPreference = findPreferenceById(R.string.preference_id_active_history_recently);
        activeHistoryPreference.setOnPreferenceClickListener(this);

        wechatPreference = (SwitchPreference) findPreferenceById(R.string.preference_id_bind_wechat);
        wechatPreference.setOnPreferenceChangeListener(this);
    }

    @Override
    protected int getPreferenceXmlRes() {
        return R.xml.settings_account_and_password;
    }

    @Override
    protected void renderData(Object data) {
        // The base class hands over the loaded object, which onRefresh produced from
        // getAccountInfo as an AccountInfo.
        updateAccountInfo((AccountInfo) data);
    }

    /**
     * Does nothing, not even updating the flags, once the view is gone. Four cases follow from
     * whether phone and email are empty. With a phone and no email, phone is checked and email
     * shows a prompt. With an email and no phone, email is checked only when phoneBound is true.
     * With both, both are checked. With neither, both show prompts. All entries are enabled in
     * every case.
     */
    protected void updateAccountInfo(AccountInfo data) {
        if (getView() != null) {
            if (!TextUtils.isEmpty(data.phone) && TextUtils.isEmpty(data.email)) {
                emailPreference.setSummary(R.string.preference_summary_set_bind_email);
                phonePreference.setSummary(data.phone);
                emailPreference.setChecked(false);
                phonePreference.setChecked(true);
                emailPreference.setEnabled(true);
                phonePreference.setEnabled(true);
            } else if (TextUtils.isEmpty(data.phone) && !TextUtils.isEmpty(data.email)) {
                if (data.phoneBound) {
                    emailPreference.setTitle(getString(R.string.preference_title_account_mail));
                    emailPreference.setSummary(data.email);
                    phonePreference.setSummary(getString(R.string.preference_summary_phone_not_bind));
                    emailPreference.setChecked(true);
                    phonePreference.setChecked(false);
                    emailPreference.setEnabled(true);
                    phonePreference.setEnabled(true);
                } else {
                    emailPreference.setTitle(getString(R.string.preference_title_account_mail));
                    emailPreference.setSummary(data.email);
                    phonePreference.setSummary(getString(R.string.preference_summary_phone_not_bind));
                    emailPreference.setChecked(false);
                    phonePreference.setChecked(false);
                    emailPreference.setEnabled(true);
                    phonePreference.setEnabled(true);
                }
            } else if (!TextUtils.isEmpty(data.phone) && !TextUtils.isEmpty(data.email)) {
                emailPreference.setSummary(data.email);
                phonePreference.setSummary(data.phone);
                emailPreference.setChecked(true);
                phonePreference.setChecked(true);
                emailPreference.setEnabled(true);
                phonePreference.setEnabled(true);
            } else {
                emailPreference.setSummary(getString(R.string.preference_summary_set_bind_email));
                phonePreference.setSummary(getString(R.string.preference_summary_phone_not_bind));
                emailPreference.setChecked(false);
                phonePreference.setChecked(false);
                emailPreference.setEnabled(true);
                phonePreference.setEnabled(true);
            }

            // With a password, the entry offers a reset and is enabled. Without one it is enabled
            // only when phoneBound is true. For example, hasPassword false and phoneBound false
            // leaves the entry disabled with the "cannot set password" summary.
            passwordPreference.setTitle(data.hasPassword ? R.string.preference_title_account_password : R.string.preference_title_set_account_password);
            passwordPreference.setSummary(data.hasPassword ? R.string.preference_summary_account_reset_password
                    : (!data.phoneBound ? R.string.preference_summary_cannot_set_password_without_bind_phone_or_mail
                    : R.string.preference_summary_not_set_password));
            passwordPreference.setEnabled(data.hasPassword ? true : data.phoneBound);
            mPhoneBound = data.phoneBound;
            mPasswordSet = data.hasPassword;
            // An empty or null email or phone counts as unbound. These flags decide the dialog or
            // screen mode in handleSettingClick and the phone shortcut in onPreferenceClick.
            mEmailUnbound = TextUtils.isEmpty(data.email);
            mPhoneUnbound = TextUtils.isEmpty(data.phone);
            wechatPreference.setEnabled(true);
            trustDevicesPreference.setEnabled(true);
            activeHistoryPreference.setEnabled(true);
        }
    }

    protected void clearAccountInfo(AccountInfo data) {
    }

    @Override
    protected void restoreData(Object data) {
        // Passes the stored data on as an AccountInfo.
        clearAccountInfo((AccountInfo) data);
    }

    /**
     * Always takes the full-screen path (viaNavigation true) and always checks the unlock state
     * first.
     */
    private void executeAction(int actionCode) {
        ensureUnlockedThen(actionCode, true);
    }

    /**
     * Runs an action once it is unlocked. viaNavigation chooses between a full screen and a
     * dialog. The numbers passed to ReviseAccountFragment, ReviseAccountDialog and
     * ResetPasswordFragment select their mode. Note that the same number can appear for the screen
     * and for the dialog in different branches.
     */
    private void handleSettingClick(int actionCode, boolean viaNavigation) {
        // Stops any action once the fragment should no longer update, such as a late callback from
        // a verification flow.
        if (shouldSkipRefresh()) return;
        switch (actionCode) {
            case REQUEST_CODE_EMAIL:
                // The email branch depends on mEmailUnbound and mPhoneBound. An unbound email uses
                // mode 4. A bound email with a bound phone uses mode 2. A bound email without a
                // bound phone uses mode 3 in phone-binding mode, prefilled from the phone summary,
                // and mode 6 otherwise, prefilled from the account's email.
                if (mEmailUnbound) {
                    if (viaNavigation) {
                        openIntent(ReviseAccountFragment.createIntent(
                                4, null,
                                emailPreference.getSummary() != null ? emailPreference.getSummary().toString() : null));
                    } else {
                        ReviseAccountDialog.newInstance(4, null, this).show(getFragmentManager(), "dialog_revise_account");
                    }
                } else {
                    if (mPhoneBound) {
                        if (viaNavigation) {
                            openIntent(ReviseAccountFragment.createIntent(
                                    2, null,
                                    emailPreference.getSummary() != null ? emailPreference.getSummary().toString() : null));
                        } else {
                            ReviseAccountDialog.newInstance(2, null, this)
                                    .show(getFragmentManager(), "dialog_revise_account");
                        }
                    } else {
                        if (mBindingPhone) {
                            openIntent(ReviseAccountFragment.createIntent(
                                    3, null,
                                    phonePreference.getSummary() != null ? phonePreference.getSummary().toString() : null));
                        } else {
                            // The account may be null, in which case no email is prefilled.
                            Account account = AccountManager.getInstance().getAccount();
                            openIntent(ReviseAccountFragment.createIntent(
                                    6, null,
                                    account != null ? account.getPeople().email : null));
                        }
                    }
                }
                break;
            case REQUEST_CODE_PHONE:
                // An unbound phone opens mode 3 as a screen or mode 5 as a dialog. A bound phone
                // opens mode 1 as a screen or mode 3 as a dialog. The current summary is passed as
                // the prefill value.
                if (mPhoneUnbound) {
                    if (viaNavigation) {
                        openIntent(ReviseAccountFragment.createIntent(
                                3, null,
                                phonePreference.getSummary() != null ? phonePreference.getSummary().toString() : null));
                    } else {
                        ReviseAccountDialog.newInstance(5, null, this)
                                .show(getFragmentManager(), "dialog_revise_account");
                    }
                } else {
                    if (viaNavigation) {
                        openIntent(ReviseAccountFragment.createIntent(
                                1, null,
                                phonePreference.getSummary() != null ? phonePreference.getSummary().toString() : null));
                    } else {
                        ReviseAccountDialog.newInstance(3, null, this).show(getFragmentManager(), "dialog_revise_account");
                    }
                }
                break;
            case REQUEST_CODE_PASSWORD:
                // A password that is already set opens mode 2. Otherwise mode 1 is opened to
                // create a password.
                if (mPasswordSet) {
                    openIntent(ResetPasswordFragment.createIntent(2));
                } else {
                    openIntent(ResetPasswordFragment.createIntent(1));
                }
                break;
            case REQUEST_CODE_QQ_BIND:
                openIntent(QqBindFragment.newIntent(null, true));
                break;
            case REQUEST_CODE_WECHAT_BIND:
                // The OAuth screen opens only when WeChat authorization is available. Otherwise
                // only a toast is shown.
                if (WeChatShare.validateCredentials().authorize(getContext())) {
                    openIntent(WechatOauthFragment.newBindIntent(null, true));
                } else {
                    ToastUtils.showToast(getContext(), R.string.dialog_text_need_install_wechat);
                }
                break;
            case REQUEST_CODE_BIND_SINA:
                openIntent(BindSinaFragment.createIntent(null, true));
                break;
            case ACTION_WECHAT_UNBIND:
                swipeRefresh.setRefreshing(true);
                // First unbind attempt. checkResponse is applied on this path only, and
                // WechatUnbindRetryObserver inspects ApiException codes to decide whether to offer
                // a confirmed unbind.
                accountApi.unbindSocial(UnlockTicketManager.getUnlockTicket(), SocialPlatform.WECHAT.toString())
                        .compose(NetworkUtils.applySchedulers())
                        .compose(NetworkUtils.checkResponse())
                        .map(Response::body)
                        .compose(bindToLifecycle())
                        .subscribe(new WechatUnbindRetryObserver(wechatPreference, SocialPlatform.WECHAT));
                break;
            case ACTION_WECHAT_UNBIND_RETRY:
                swipeRefresh.setRefreshing(true);
                // Confirmed unbind, reached from confirmUnbind. On success WechatUnbindObserver
                // also logs the user out.
                accountApi.forceUnbindSocial(UnlockTicketManager.getUnlockTicket(), SocialPlatform.WECHAT.toString())
                        .compose(NetworkUtils.applySchedulers())
                        .map(Response::body)
                        .compose(bindToLifecycle())
                        .subscribe(new WechatUnbindObserver(wechatPreference));
                break;
            default:
        }
    }

    /**
     * Every protected action passes through here. With a valid unlock ticket it runs at once. With
     * known challenges the user is sent to verify first, and the action code travels along so the
     * action can resume afterwards. With no challenges the current user is fetched and the method
     * calls itself again. That retry happens only if the response leaves a ticket or challenges.
     */
    private void ensureUnlockedThen(int actionCode, boolean viaNavigation) {
        if (UnlockTicketManager.hasValidUnlockTicket()) {
            handleSettingClick(actionCode, viaNavigation);
        } else {
            if (UnlockTicketManager.getChallenges() != null) {
                if (viaNavigation) {
                    // The action code travels with the verification screen or dialog and returns
                    // through onIndexSelected or a LoginEvent2.
                    openIntent(UnlockSettingFragment.newIntent(UnlockTicketManager.getChallenges(), actionCode));
                } else {
                    VerifyIdentityDialog.newInstance(UnlockTicketManager.getChallenges(), actionCode, this)
                            .show(getFragmentManager(), "dialog_unlock_setting");
                }
            } else {
                // no challenges known yet: load the current user, then try again
                accountApi.getCurrentUser().compose(NetworkUtils.applySchedulers()).map(Response::body)
                        .compose(bindToLifecycle())
                        .subscribe(currentUser -> {
                            // Updates the shared unlock state. The method calls itself again only
                            // if the response produced a ticket or challenges. This stops endless
                            // re-fetching when the server returns neither, in which case nothing
                            // further happens.
                            UnlockTicketManager.handleUnlockResponse(currentUser);
                            if (UnlockTicketManager.hasValidUnlockTicket()
                                    || UnlockTicketManager.getChallenges() != null) {
                                ensureUnlockedThen(actionCode, viaNavigation);
                            }
                        }, error -> {
                            ToastUtils.showError(getContext(), error);
                        });
            }
        }
    }

    @Override
    public void onIndexChanged(int requestCode) {
        updateWechatSwitch(requestCode);
    }

    /**
     * Undoes the change the switch made before the action: a pending bind goes back to unchecked
     * and a pending unbind goes back to checked. Other codes leave the switch alone.
     */
    private void updateWechatSwitch(int actionCode) {
        switch (actionCode) {
            case REQUEST_CODE_WECHAT_BIND:
                wechatPreference.setChecked(false);
                break;
            case ACTION_WECHAT_UNBIND:
                wechatPreference.setChecked(true);
                break;
        }
    }

    /**
     * Only the WECHAT case sets the preference and description. For any other platform both stay
     * null and cancel changes nothing. socialDesc fills two placeholders in the message. Confirm
     * runs cancelActionCode through the unlock check. Cancel re-checks the switch, because
     * onPreferenceChange has already unchecked it.
     */
    private void showUnbindDialog(SocialPlatform oneKeyLogin, int cancelActionCode) {
        Preference preference = null;
        String socialDesc = null;
        switch (oneKeyLogin) {
            case WECHAT:
                preference = wechatPreference;
                socialDesc = getString(R.string.preference_title_social_bind_wechat);
                break;
        }
        String content = getString(R.string.dialog_text_account_unbind, socialDesc, socialDesc);
        UnbindSocialDialog dialog = UnbindSocialDialog.newInstance(getString(R.string.dialog_text_account_title), content);
        Preference finalPreference = preference;
        dialog.setListener(new UnbindSocialDialog.UnbindListener() {
            @Override
            public void onConfirm() {
                executeAction(cancelActionCode);
            }

            @Override
            public void onCancel() {
                if (finalPreference != null) {
                    ((TwoStatePreference) finalPreference).setChecked(true);
                }
            }

        });
        dialog.showDialog(getFragmentManager());
    }

    /**
     * Shown when the first unbind attempt fails with the server code handled in
     * WechatUnbindRetryObserver. Only WECHAT maps to a forced-unbind action. For other platforms
     * actionCode stays 0, which handleSettingClick ignores.
     */
    private void confirmUnbind(SocialPlatform binding) {
        Preference preference = null;

        int actionCode = 0;
        // Nothing is shown once the fragment should no longer update.
        if (!shouldSkipRefresh()) {
            String socialDesc = null;
            switch (binding) {
                case WECHAT:
                    preference = wechatPreference;
                    actionCode = ACTION_WECHAT_UNBIND_RETRY;
                    socialDesc = getString(R.string.preference_title_social_bind_wechat);
                    break;
            }
            UnbindSocialDialog dialog = UnbindSocialDialog.newInstance(
                    getString(R.string.dialog_text_account_delete_title),
                    getString(R.string.dialog_text_account_delete_content, socialDesc));
            // Copies into effectively final locals so the anonymous listener can capture them.
            int finalActionCode = actionCode;
            Preference finalPreference = preference;
            dialog.setListener(new UnbindSocialDialog.UnbindListener() {
                @Override
                public void onConfirm() {
                    executeAction(finalActionCode);
                }

                @Override
                public void onCancel() {
                    if (finalPreference != null) {
                        ((TwoStatePreference) finalPreference).setChecked(true);
                    }
                }
            });
            dialog.showDialog(getFragmentManager());
        }

    }

    @Override
    protected String getPageName() {
        return "AccountSetting";
    }

    /**
     * Raw Observer for the bind request. onNext casts the value to SocialBindResult. On success
     * the switch stays checked and the summary shows result.bound. On error the switch is
     * unchecked.
     */
    class WechatBindObserver implements Observer {
        private TwoStatePreference preference;

        public WechatBindObserver(TwoStatePreference preference) {
            this.preference = preference;
        }

        public void handleBindResult(SocialBindResult result) {
            // Late results are dropped once the fragment should no longer update, so the view is
            // not touched.
            if (!shouldSkipRefresh()) {
                swipeRefresh.setRefreshing(false);
                preference.setChecked(true);
                preference.setSummary(result.bound);
                ToastUtils.showLongToast(getActivity(), R.string.toast_text_bind_success);
            }
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object value) {
            handleBindResult((SocialBindResult) value);
        }

        @Override
        public void onError(Throwable e) {
            if (!shouldSkipRefresh()) {
                swipeRefresh.setRefreshing(false);
                preference.setChecked(false);
                ToastUtils.showError(getContext(), e);
            }
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Observer for the first unbind attempt. A success result unchecks the switch and resets the
     * summary. A result without success re-checks it. The platform is kept so a confirmation
     * dialog can be raised on error.
     */
    class WechatUnbindRetryObserver implements Observer {
        private TwoStatePreference preference;
        private SocialPlatform platform;

        public WechatUnbindRetryObserver(TwoStatePreference preference, SocialPlatform platform) {
            this.preference = preference;
            this.platform = platform;
        }

        public void handleUnbindResult(SimpleResult result) {
            if (!shouldSkipRefresh()) {
                swipeRefresh.setRefreshing(false);
                if (result.success) {
                    preference.setChecked(false);
                    preference.setSummary(R.string.preference_summary_social_not_bind);
                    ToastUtils.showLongToast(getActivity(), R.string.toast_text_unbind_success);
                } else {
                    preference.setChecked(true);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object value) {
            handleUnbindResult((SimpleResult) value);
        }

        @Override
        public void onError(Throwable e) {
            if (!shouldSkipRefresh()) {
                // Only an ApiException has an error code to inspect, and for one the spinner is
                // stopped before the code is checked.
                if (e instanceof ApiException) {
                    int code = ((ApiException) e).getError().getCode();
                    swipeRefresh.setRefreshing(false);
                    // the server asks for a confirmed unbind
                    if (code == 100001) {
                        // Returns before re-checking the switch, so the switch stays unchecked
                        // while the confirmation dialog decides. Cancelling that dialog re-checks
                        // it.
                        confirmUnbind(platform);
                        return;
                    }
                }
                // Any other error puts the switch back to bound and shows the error.
                preference.setChecked(true);
                ToastUtils.showError(getContext(), e);
            }
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Observer for the confirmed unbind. On success it updates the switch and shows a toast inside
     * the bindActivity callback, then passes the supplied activity to LoginUtils.logout. A failure
     * result or an error puts the switch back to checked.
     */
    class WechatUnbindObserver implements Observer {
        private TwoStatePreference preference;

        public WechatUnbindObserver(TwoStatePreference preference) {
            this.preference = preference;
        }

        public void handleUnbindResult(SimpleResult result) {
            if (!shouldSkipRefresh()) {
                swipeRefresh.setRefreshing(false);
                if (result.success) {
                    bindActivity(AccountSettingFragment.this, (activity) -> {
                        preference.setChecked(false);
                        preference.setSummary(R.string.preference_summary_social_not_bind);
                        ToastUtils.showLongToast(getActivity(), R.string.toast_text_unbind_success);
                        // The user is signed out right after this confirmed WeChat unbind
                        // succeeds.
                        LoginUtils.logout(activity);
                    });
                } else {
                    preference.setChecked(true);
                }
            }
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(Object value) {
            handleUnbindResult((SimpleResult) value);
        }

        @Override
        public void onError(Throwable e) {
            if (!shouldSkipRefresh()) {
                swipeRefresh.setRefreshing(false);
                // Errors leave the account bound in the UI and show the error message.
                preference.setChecked(true);
                ToastUtils.showError(getContext(), e);
            }
        }

        @Override
        public void onComplete() {

        }
    }

    // Observer that ignores every event
    class EmptySubscriber<T> implements Observer<T> {

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(T value) {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onComplete() {

        }
    }
}
