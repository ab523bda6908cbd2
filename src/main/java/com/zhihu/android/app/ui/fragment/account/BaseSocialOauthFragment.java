/*
 * Finishes a third-party sign-in once the external auth step reports back through the AuthListener
 * callbacks onSuccess, onError and onCancel. In bind mode the social credentials go back to the
 * requester as an ActivityResult on RxBus. Otherwise they are exchanged for an account token with
 * AccountService.socialLogin, the profile is fetched with that token, and LoginUtils.login
 * completes the session. Some server error codes open the phone-binding page and other errors show
 * a toast; finishing paths pop this fragment after a 200 ms delay. The progress dialog opened
 * before the login request is shared state that the async callbacks and onPause close through
 * dismissProgress.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentSocialOauthBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.social.SocialPlatform;
import com.zhihu.android.api.constants.GrantType;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.activity.AgentActivity;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AccountTypeAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.oauth.core.AuthResult;
import com.zhihu.android.oauth.listener.AuthListener;
import com.zhihu.za.proto.AccountType;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Subclasses supply only getPlatform. Each auth callback first checks isAttachedToActivity and
 * does nothing once the fragment has left its activity.
 */
public abstract class BaseSocialOauthFragment extends BaseToolbarFragment implements ParentFragment.BackHandler, AuthListener {
    private FragmentSocialOauthBinding binding;
    /**
     * Read from the "extra_callback_uri" argument and null when that key is absent; passed on to
     * LoginUtils.login and to the bind-phone page.
     */
    protected String callbackUri;
    /**
     * When true, a successful auth returns the raw credentials to the caller and no sign-in
     * request is made.
     */
    protected boolean isBind;
    /**
     * Not used here except to forward it unchanged to the bind-phone page; it defaults to 0.
     */
    private int accountSource;
    private AccountService accountService;
    /**
     * Echoed in every ActivityResult so the receiver can match the result to its request; 0 when
     * the argument is missing.
     */
    private int requestCode;
    /**
     * Non-null only between requestSocialLogin showing the dialog and dismissProgress clearing it.
     */
    private ProgressDialog progressDialog;

    /**
     * Second network step: fetches the profile using the new token as a Bearer header, then logs
     * in with both token and profile. Status reports go out only for QQCONN, WECHAT and SINA; any
     * other platform skips the report but still logs in.
     */
    private void loadSocialProfile(final Token token, final SocialPlatform socialPlatform) {
        this.accountService.getProfile("Bearer " + token.accessToken).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(People people) {
                // The response can arrive after the user has left, so a detached fragment does no
                // work with the host activity.
                if (BaseSocialOauthFragment.this.isAttachedToActivity()) {
                    if (socialPlatform == SocialPlatform.QQCONN) {
                        Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SNSSignIn)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.QQ)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}).build();
                    } else if (socialPlatform == SocialPlatform.WECHAT) {
                        Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SNSSignIn)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Wechat)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}).build();
                    } else if (socialPlatform == SocialPlatform.SINA) {
                        Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SNSSignIn)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Weibo)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}).build();
                    }
                    CrashReporter.logLoginEvent(socialPlatform.toString());
                    // Login needs the profile as well as the token, which is why it waits for
                    // getProfile and does not run straight after socialLogin.
                    LoginUtils.login(BaseSocialOauthFragment.this.getHostActivity(), token, people, BaseSocialOauthFragment.this.callbackUri);
                    // The pop is posted to the host handler with a 200 ms delay and does not run
                    // inline.
                    BaseSocialOauthFragment.this.getHostActivity().getHandler().postDelayed(() -> {
                        BaseSocialOauthFragment.this.popBack();
                    }, 200);
                }
            }

            @Override
            public void onRequestError(ResponseBody errorResponse) {
                // Carries the server's error message into the Fail status report. Unlike
                // onSuccess, this path has no attachment check and does not pop the fragment.
                ArrayList arrayList = new ArrayList();
                arrayList.add(ApiError.from(errorResponse).getMessage());
                if (socialPlatform == SocialPlatform.QQCONN) {
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SNSSignIn)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.QQ)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, arrayList)}).build();
                } else if (socialPlatform == SocialPlatform.WECHAT) {
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SNSSignIn)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Wechat)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, arrayList)}).build();
                } else if (socialPlatform == SocialPlatform.SINA) {
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SNSSignIn)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Weibo)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, arrayList)}).build();
                }
            }

            @Override
            public void onRequestFailure(Throwable th) {
            }
        });
    }

    /**
     * Can be called any number of times. A missing or hidden dialog is skipped and the field is
     * always cleared, so later calls do nothing. dismiss can throw IllegalArgumentException when
     * the dialog's window is no longer attached; that exception is only printed.
     */
    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            try {
                this.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        this.progressDialog = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissProgress();
    }

    /**
     * Posts the result on the UI thread, tagged with requestCode. Callers pass -1
     * (Activity.RESULT_OK) with credentials, or 0 (RESULT_CANCELED) with null data.
     */
    protected void finishWithResult(final int resultCode, final Intent data) {
        getHostActivity().runOnUiThread(() -> {
            RxBus.getInstance().post(new AgentActivity.ActivityResult(BaseSocialOauthFragment.this.requestCode, resultCode, data));
        });
    }

    @Override
    public void setNavigationIconRes(int resId, View.OnClickListener listener) {
        setNavigationIcon(ContextCompat.getDrawable(getContext(), resId), listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
        this.accountService = NetworkUtils.createService(AccountService.class);
        this.isBind = getArguments().getBoolean("extra_is_bind", false);
        this.requestCode = getArguments().getInt("extra_request_code", 0);
        this.callbackUri = getArguments().getString("extra_callback_uri");
        this.accountSource = getArguments().getInt("extra_account_source", 0);
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_NAME_NULL";
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        setBackArrow();
    }

    /**
     * Has three outcomes. In bind mode it returns credentials and pops; otherwise a successful
     * result moves on to requestSocialLogin; an unsuccessful result shows its state text, reports
     * cancel and pops.
     */
    @Override
    public void onSuccess(AuthResult authResult) {
        if (isAttachedToActivity()) {
            if (authResult.isSuccess()) {
                String avatarUrl = authResult.getAvatarUrl();
                String socialId = authResult.getSocialId();
                String expiresIn = authResult.getExpiresIn();
                String accessToken = authResult.getAccessToken();
                String refreshToken = authResult.getRefreshToken();
                // uid and socialId are read from the same getter, so the "social_id" and "uid"
                // extras hold the same value.
                String uid = authResult.getSocialId();
                String unionId = authResult.getNickname();
                if (this.isBind) {
                    Intent intent = new Intent();
                    intent.putExtra("social_id", socialId);
                    intent.putExtra("access_token", accessToken);
                    intent.putExtra("expires_in", expiresIn);
                    intent.putExtra("refresh_token", refreshToken);
                    intent.putExtra("uid", uid);
                    intent.putExtra("union_id", unionId);
                    finishWithResult(-1, intent);
                    getHostActivity().getHandler().postDelayed(() -> {
                        BaseSocialOauthFragment.this.popBack();
                    }, 200);
                    return;
                }
                // No pop on this path; the login callbacks decide whether the fragment stays, pops
                // or moves to the bind page.
                requestSocialLogin(this.callbackUri, getPlatform(), socialId, accessToken, refreshToken, expiresIn, avatarUrl);
                return;
            }
            // The toast is posted through runOnUiThread, so it is shown on the UI thread whichever
            // thread delivered the callback.
            getHostActivity().runOnUiThread(() -> {
                ToastUtils.showLongToast(getContext(), authResult.getState());
            });
            finishWithResult(0, (Intent) null);
            getHostActivity().getHandler().postDelayed(() -> {
                BaseSocialOauthFragment.this.popBack();
            }, 200);
        }
    }

    @Override
    public void onError(Exception e) {
        if (isAttachedToActivity()) {
            getHostActivity().runOnUiThread(() -> {
                ToastUtils.showLongToast(getContext(), e.getMessage());
            });
            finishWithResult(0, (Intent) null);
            getHostActivity().getHandler().postDelayed(() -> {
                BaseSocialOauthFragment.this.popBack();
            }, 200);
        }
    }

    /**
     * First network step. It turns expiresIn (seconds from now) into an absolute expiry, shows a
     * blocking dialog and posts the sign-in parameters; a token reply continues in
     * loadSocialProfile.
     */
    protected void requestSocialLogin(String callbackUri, SocialPlatform socialPlatform, String uid, String accessToken, String refreshToken, String expiresIn, String avatarUrl) {
        String accessTokenExpiredTimestamp;
        try {
            // Example: currentTimeMillis 1,000,000,000 gives 1,000,000 s, and expiresIn "7200"
            // gives "1007200". A null, non-numeric or out-of-int-range value such as "9999999999"
            // throws NumberFormatException and is passed through unchanged.
            accessTokenExpiredTimestamp = String.valueOf((System.currentTimeMillis() / 1000) + ((long) Integer.parseInt(expiresIn)));
        } catch (NumberFormatException e) {
            accessTokenExpiredTimestamp = expiresIn;
        }
        Analytics.action(Action.Type.SNSSignIn).build();
        // Both flags are false, so the dialog cannot be cancelled by the user; only
        // dismissProgress closes it.
        this.progressDialog = ProgressDialog.show(getContext(), null, getString(R.string.permission_auth_code_waiting), false, false);
        Map<String, String> map = JsonUtils.toNonNullMap(SignInParams.create(getContext(), socialPlatform, uid, LoginUtils.getThirdPartyAppId(getContext(), socialPlatform), accessToken, refreshToken, accessTokenExpiredTimestamp));
        // A null parameter map stops the flow with a generic error toast before any request is
        // sent.
        if (map == null) {
            ToastUtils.showDefaultError(getContext());
            return;
        }
        // An effectively final copy, because the anonymous callback below cannot capture
        // accessTokenExpiredTimestamp, which is assigned on two paths.
        String expiresAt = accessTokenExpiredTimestamp;
        this.accountService.socialLogin(AccountIntents.getAuthorizationHeader(), map).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(Token token) {
                if (BaseSocialOauthFragment.this.isAttachedToActivity()) {
                    // The dialog is closed before the profile request, so no dialog shows during
                    // the second call.
                    BaseSocialOauthFragment.this.dismissProgress();
                    BaseSocialOauthFragment.this.loadSocialProfile(token, socialPlatform);
                }
            }

            @Override
            public void onRequestError(ResponseBody errorResponse) {
                // Stays null when parsing throws, and that sends control to the generic toast
                // branch below.
                ApiError fromJson = null;
                if (BaseSocialOauthFragment.this.isAttachedToActivity()) {
                    BaseSocialOauthFragment.this.dismissProgress();
                    try {
                        fromJson = ApiError.from(errorResponse);
                    } catch (Exception e) {
                        Logger.error("auth error:" + e.getMessage());
                    }
                    // Both error codes lead to the bind-phone page instead of a plain error toast
                    if (fromJson != null && fromJson.getCode() == 100000) {
                        ZHIntent bindIntent = SocialBindPhoneFragment.newSocialBindIntent(callbackUri, GrantType.valueOf(socialPlatform.name()), null, avatarUrl, uid, expiresAt, LoginUtils.getThirdPartyAppId(BaseSocialOauthFragment.this.getContext(), socialPlatform), accessToken, refreshToken, avatarUrl, BaseSocialOauthFragment.this.accountSource);
                        bindIntent.setPopSelf(true);
                        BaseSocialOauthFragment.this.getHostActivity().startIntentAnimated(bindIntent, true);
                    } else if (fromJson == null || fromJson.getData() == null || fromJson.getCode() != 100045) {
                        if (fromJson != null) {
                            ToastUtils.showToast(BaseSocialOauthFragment.this.getContext(), fromJson.getMessage());
                        } else {
                            ToastUtils.showToast(BaseSocialOauthFragment.this.getContext(), "似乎出了点问题");
                        }
                        BaseSocialOauthFragment.this.getHostActivity().getHandler().postDelayed(() -> {
                            BaseSocialOauthFragment.this.popBack();
                        }, 200);
                    } else {
                        ZHIntent bindIntent2 = SocialBindPhoneFragment.newSocialBindIntent(callbackUri, GrantType.valueOf(socialPlatform.name()), null, avatarUrl, uid, expiresAt, LoginUtils.getThirdPartyAppId(BaseSocialOauthFragment.this.getContext(), socialPlatform), accessToken, refreshToken, avatarUrl, BaseSocialOauthFragment.this.accountSource);
                        bindIntent2.setPopSelf(true);
                        BaseSocialOauthFragment.this.getHostActivity().startIntentAnimated(bindIntent2, true);
                    }
                }
            }

            @Override
            public void onRequestFailure(Throwable th) {
                BaseSocialOauthFragment.this.dismissProgress();
            }
        });
    }

    @Override
    public void onCancel() {
        if (isAttachedToActivity()) {
            finishWithResult(0, (Intent) null);
            getHostActivity().getHandler().postDelayed(() -> {
                BaseSocialOauthFragment.this.popBack();
            }, 200);
        }
    }

    /**
     * Checks that the fragment is still attached to its activity.
     */
    protected boolean isAttachedToActivity() {
        // False before the fragment is attached and after it has been removed or detached.
        return isAdded() && !isDetached();
    }

    /**
     * Used for the sign-in parameters, the third-party app id and GrantType.valueOf(name()). The
     * enum name must match a GrantType constant, or valueOf throws IllegalArgumentException in the
     * error callback.
     */
    protected abstract SocialPlatform getPlatform();

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentSocialOauthBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_social_oauth, container, false);
        // A clickable root consumes touches, so taps do not fall through to views beneath this
        // fragment.
        this.binding.rootLayout.setClickable(true);
        return this.binding.getRoot();
    }
}
