/*
 * Runs the screen where the user types a code sent by text message, voice call or email, then
 * signs in, signs up or verifies a phone, depending on an integer mode stored in the fragment
 * arguments. The two static factories fill the argument bundle; onCreate copies it into fields and
 * creates the services, and onViewCreated sets the labels and starts the resend countdown. When
 * PasscodeInputLayout reports a complete, valid code, onPasscodeComplete routes by mode to signUp,
 * signIn or verifyCode. Sign-in and sign-up each obtain a Token, fetch the profile with it and
 * pass both to LoginUtils.login, while verifyCode moves on to InputNameFragment. Resend clicks go
 * through requestCode, which restarts the countdown at once and cancels it again if the request
 * fails.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.app.ProgressDialog;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.constants.GrantType;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.RegisterParams;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.api.service.PhoneVerifyService;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.util.AccountHelper;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AccountTypeAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.module.R;
import com.zhihu.android.databinding.FragmentLoginSmsBinding;
import com.zhihu.za.proto.AccountType;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Shared state lives in fields. loginType chooses the branch in every switch, useVoice holds the
 * current delivery channel, and countDownTimer is non-null only while a countdown is running.
 */
@RouteTarget(target = "account")
public class LoginSmsFragment extends BaseToolbarFragment implements ViewTreeObserver.OnGlobalLayoutListener, BackHandler, ParentFragment.BackHandler, PasscodeInputLayout.PasscodeEntryListener {
    /**
     * Milliseconds left before resending is offered. startCountDown caps it at 60000, and each
     * finished countdown resets it to 60000, so later countdowns always run the full minute.
     */
    private long countDown;
    /**
     * Mode from 1 to 7 taken from "extra_type". Any other value falls to the default branch of
     * every switch, which leaves labels unset and makes code entry do nothing.
     */
    private int loginType;
    private String avatarPath;
    private String username;
    /**
     * Read only for mode 1 and sent to signUp as the password.
     */
    private String phonePass;
    private String fullName;
    /**
     * Modes 3 and 4 replace this in loginWithToken with the URL from
     * ResetPasswordFragment.buildCallbackUrl before it reaches LoginUtils.login.
     */
    private String callbackUri;
    /**
     * This and the fields down to sourceType are filled only for modes 6 and 7. Mode 6 forwards
     * them unchanged to InputNameFragment.createSocialIntent.
     */
    private GrantType grantType;
    private String socialId;
    private String accessToken;
    private String appKey;
    private String expiresAt;
    private String refreshToken;
    private String platformName;
    private int sourceType;
    private CountDownTimer countDownTimer;
    /**
     * All three services are created in onCreate. Every network call in this class goes through
     * one of them.
     */
    private AccountService authService;
    private CaptchaService smsService;
    private PhoneVerifyService signService;
    private FragmentLoginSmsBinding binding;
    /**
     * At most one dialog is tracked at a time. dismissProgress closes it and sets the field back
     * to null.
     */
    private ProgressDialog progressDialog;
    /**
     * updateResendButtons stores each new value. The first send button then repeats the same
     * channel, and the second send button switches to the other one.
     */
    private boolean useVoice = false;
    // The second send option is only offered for +86 numbers.
    private boolean isChinesePhone = true;

    /**
     * Builds the social-account variant. isBind selects type 7, which signs in after the code is
     * entered; otherwise type 6 verifies the code and moves on to name entry. grantType must be
     * non-null, because its name() is stored and read back with GrantType.valueOf in onCreate.
     */
    public static ZHIntent newSocialLoginIntent(String callbackUri, GrantType grantType, String avatarPath, String fullName, String socialId, String expiresAt, String appKey, String accessToken, String refreshToken, String platformName, int source, boolean isBind, String mobile, long countDown) {
        ZHIntent intent = new ZHIntent(LoginSmsFragment.class, null, "LoginSms");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", isBind ? 7 : 6);
        bundle.putLong("extra_count_down", countDown);
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putString("extra_username", mobile);
        bundle.putString("extra_grant_type", grantType.name());
        bundle.putString("extra_socialid", socialId);
        bundle.putString("extra_accesstoken", accessToken);
        bundle.putString("extra_appkey", appKey);
        bundle.putString("extra_expiresat", expiresAt);
        bundle.putString("extra_refreshtoken", refreshToken);
        bundle.putString("extra_avaterpath", avatarPath);
        bundle.putString("extra_fullname", fullName);
        bundle.putString("extra_platformname", platformName);
        bundle.putInt("extra_source_type", source);
        intent.setArguments(bundle);
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Puts in only the four keys that onCreate reads for every mode. The caller's type is passed
     * through unchanged, and like the social variant the intent is shown as an overlay.
     */
    public static ZHIntent newSmsLoginIntent(String callbackUri, String username, long countDown, int type) {
        ZHIntent intent = new ZHIntent(LoginSmsFragment.class, null, "LoginSms");
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", type);
        bundle.putLong("extra_count_down", countDown);
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putString("extra_username", username);
        intent.setArguments(bundle);
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Called only after signIn succeeds. It sends the new access token as a Bearer header to fetch
     * the profile, then finishes with LoginUtils.login. The progress dialog opened by signIn stays
     * up until one of these callbacks closes it.
     */
    private void loginWithToken(Token token) {
        authService.getProfile("Bearer " + token.accessToken).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(People people) {
                LoginSmsFragment.this.dismissProgress();
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                // Clears the typed code and hides the keyboard before navigating, so the screen is
                // empty if the user comes back to it.
                LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
                KeyboardUtils.hideKeyboard(LoginSmsFragment.this.getContext(), LoginSmsFragment.this.binding.passcodeInputLayout.getEditText().getWindowToken());
                switch (LoginSmsFragment.this.loginType) {
                    case 3:
                    case 4:
                        // A null callback string is passed on as a null Uri instead of going
                        // through Uri.parse. For modes 3 and 4 the result of buildCallbackUrl
                        // becomes the URL that LoginUtils.login opens.
                        Uri callbackUri = LoginSmsFragment.this.callbackUri == null ? null : Uri.parse(LoginSmsFragment.this.callbackUri);
                        LoginSmsFragment.this.callbackUri = ResetPasswordFragment.buildCallbackUrl(2, callbackUri);
                        break;
                    default:
                        break;
                }

                // This callback returns false on every path. The one in completeLogin instead
                // returns true after opening the callback itself when the fragment is still
                // attached.
                LoginUtils.login(LoginSmsFragment.this.getHostActivity(), token, people, LoginSmsFragment.this.callbackUri, (callback) -> {
                    switch (LoginSmsFragment.this.loginType) {
                        case 1:
                        case 2:
                            // Only modes 1 and 2 report a success status, tagged with the
                            // username.
                            Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, LoginSmsFragment.this.username)}).build();
                            CrashReporter.logLoginEvent("Phone");
                            break;
                        case 3:
                            CrashReporter.logLoginEvent("Phone");
                            // The code sign-in unlocks the account, so the reset page can set the password.
                            UnlockTicketManager.saveUnlockTicket(token.unlockTicket, token.lockIn);
                            break;
                        // Mode 4 logs the login as email-based but saves the unlock ticket exactly
                        // as mode 3 does.
                        case 4:
                            CrashReporter.logLoginEvent("Email");
                            UnlockTicketManager.saveUnlockTicket(token.unlockTicket, token.lockIn);
                            break;
                        default:
                            break;
                    }

                    return false;
                });
            }

            // Server error: shows the server message and stops the button spinner. Any typed code
            // stays in the input.
            @Override
            public void onRequestError(ResponseBody error) {
                LoginSmsFragment.this.dismissProgress();
                LoginSmsFragment.this.showToast(ApiError.from(error).getMessage());
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
            }

            // Transport failure: resets the UI only, without a toast.
            @Override
            public void onRequestFailure(Throwable throwable) {
                LoginSmsFragment.this.dismissProgress();
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Used for modes 5 and 6. ProgressDialog.show is called with cancelable set to false, so the
     * dialog stays until dismissProgress runs in one of the callbacks.
     */
    private void verifyCode(String phoneNo, String code) {
        this.progressDialog = ProgressDialog.show(this.getContext(), null, "", false, false);
        this.signService.verifyCaptcha(phoneNo, code).compose(this.bindLifecycleAndScheduler()).subscribe(new ApiCallback<SimpleResult>(this.getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult simpleResult) {
                LoginSmsFragment.this.dismissProgress();
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
                // An HTTP success can still carry success false, which means the code was not
                // accepted. That case only shows the input-error toast, and the input has already
                // been cleared above.
                if (simpleResult.success) {
                    Analytics.action(Action.Type.StatusReport).id(838).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, LoginSmsFragment.this.username), new StatusResultAttr(StatusResult.Type.Success)).build();
                    // Mode 6 carries the social fields forward. Any other mode that reaches here,
                    // which in practice is mode 5, takes the phone path. The accepted code is
                    // handed on in both cases.
                    switch (LoginSmsFragment.this.loginType) {
                        case 6:
                            LoginSmsFragment.this.startFragment(InputNameFragment.createSocialIntent(LoginSmsFragment.this.callbackUri, LoginSmsFragment.this.grantType, LoginSmsFragment.this.avatarPath, LoginSmsFragment.this.fullName, LoginSmsFragment.this.socialId, LoginSmsFragment.this.expiresAt, LoginSmsFragment.this.appKey, LoginSmsFragment.this.accessToken, LoginSmsFragment.this.refreshToken, LoginSmsFragment.this.platformName, LoginSmsFragment.this.sourceType, LoginSmsFragment.this.username, code));
                            break;
                        default:
                            LoginSmsFragment.this.startFragment(InputNameFragment.createPhoneIntent(LoginSmsFragment.this.callbackUri, LoginSmsFragment.this.username, code));
                            break;
                    }
                } else {
                    LoginSmsFragment.this.showToast(LoginSmsFragment.this.getString(R.string.text_error_phone_code_input_error));
                }

            }

            // Shows the message and clears the input, then reports a failed status. errorList
            // stays empty if ApiError.from returned null.
            @Override
            public void onRequestError(ResponseBody throwable) {
                LoginSmsFragment.this.dismissProgress();
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                LoginSmsFragment.this.showToast(ApiError.from(throwable).getMessage());
                LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
                ApiError apiError = ApiError.from(throwable);
                List<String> errorList = new ArrayList<>();
                if (apiError != null) {
                    errorList.add(apiError.getMessage());
                }

                Analytics.action(Action.Type.StatusReport).id(838).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, LoginSmsFragment.this.username), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, errorList)).build();
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                LoginSmsFragment.this.dismissProgress();
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
            }
        });
    }

    /**
     * Changes only the background drawable. It does not enable or disable the button.
     */
    private void setButtonActive(boolean active) {
        this.binding.btnConfirm.setBackground(ContextCompat.getDrawable(this.getContext(), active ? R.drawable.bg_btn_login_btn_active : R.drawable.bg_btn_login_btn_normal));
    }

    /**
     * Can be called more than once. An IllegalArgumentException from dismiss is printed, not
     * thrown, and the field is cleared in every case so the next show starts from null.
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

    /**
     * Every mode hides the confirm button and its layout, so submission comes from
     * onPasscodeComplete rather than from a tap. The setTextColor value -1 is opaque white as an
     * ARGB int.
     */
    private void initViews() {
        this.binding.btnConfirm.setTextColor(-1);
        this.binding.btnConfirm.setVisibility(View.GONE);
        this.binding.confirmLayout.setVisibility(View.GONE);
        // Sets the button label and the tip per mode. Mode 4 is the only one using the email
        // wording, and modes 5 to 7 share one label.
        switch (this.loginType) {
            case 1:
                this.binding.btnConfirm.setText(R.string.dialog_text_register_finish);
                this.binding.viewSmsTips.setText(this.getString(R.string.text_sms_has_send_to, new Object[]{this.username}));
                break;
            case 2:
                this.binding.btnConfirm.setText(R.string.action_done);
                this.binding.viewSmsTips.setText(this.getString(R.string.text_sms_has_send_to, new Object[]{this.username}));
                break;
            case 3:
                this.binding.btnConfirm.setText(R.string.dialog_text_next_step);
                this.binding.viewSmsTips.setText(this.getString(R.string.text_sms_has_send_to, new Object[]{this.username}));
                break;
            case 4:
                this.binding.btnConfirm.setText(R.string.dialog_text_next_step);
                this.binding.viewSmsTips.setText(this.getString(R.string.text_email_has_send_to, new Object[]{this.username}));
                break;
            case 5:
            case 6:
            case 7:
                this.binding.btnConfirm.setText(R.string.dialog_text_verify_suffix);
                this.binding.viewSmsTips.setText(this.getString(R.string.text_sms_has_send_to, new Object[]{this.username}));
                break;
            default:
                break;
        }

        this.binding.passcodeInputLayout.setPasscodeEntryListener(this);
        this.binding.passcodeInputLayout.initialize();
        this.binding.passcodeInputLayout.setOnlyDayMode(true);
        // The first send button resends on the current channel. Both buttons log the tapped
        // button's text along with the text of the code input.
        ClickUtils.setDebouncedClickRunnable(this.binding.viewFirstSend, () -> {
            Analytics.action(Action.Type.GetCaptcha).setElementId(this.binding.viewFirstSend.getText().toString()).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setTitle(this.binding.textInputCode.getText().toString())}).build();
            this.requestCode(this.useVoice);
            this.updateResendButtons(this.useVoice);
        });
        ClickUtils.setDebouncedClickRunnable(this.binding.viewSecondSend, () -> {
            Analytics.action(Action.Type.GetCaptcha).setElementId(this.binding.viewSecondSend.getText().toString()).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setTitle(this.binding.textInputCode.getText().toString())}).build();
            // Flips the channel. For example, with useVoice false this requests a voice code, and
            // updateResendButtons sets useVoice to true, so the first button then reads as a voice
            // resend.
            this.requestCode(!this.useVoice);
            this.updateResendButtons(!this.useVoice);
        });
        // Opens the FindPasswordFragment sheet for a result, keeping the current activity.
        ClickUtils.setDebouncedClickRunnable(this.binding.viewNeedHelp, this::openCaptcha);
        ClickUtils.setDebouncedClickRunnable(this.binding.btnBack, this::popBack);
        KeyboardUtils.showKeyboardOnFocus(this.getContext(), this.binding.passcodeInputLayout.getEditText());
        this.setButtonActive(false);
        // Starts the countdown right away with the countDown value from the arguments. The send
        // buttons stay hidden until it finishes.
        this.startCountDown();
    }

    private void openCaptcha() {
        ZHIntent intent = FindPasswordFragment.animateSheetOffset();
        intent.setKeepActivity(true);
        this.startFragmentForResult(intent, this, 17768);
    }

    /**
     * Hides both send options and shows the countdown text. A running timer is cancelled first
     * through cancelCountDown, whose onFinish resets countDown to 60000, so a restart always runs
     * for a full minute.
     */
    private void startCountDown() {
        if (this.countDownTimer != null) {
            this.cancelCountDown();
        }

        this.binding.viewFirstSend.setVisibility(View.GONE);
        this.binding.llSecondSend.setVisibility(View.GONE);
        this.binding.viewCountDown.setVisibility(View.VISIBLE);
        // Caps long waits. For example, 120000 becomes 60000, while values of 60000 or less,
        // including 0, pass through unchanged.
        if (this.countDown > 60000L) {
            this.countDown = 60000L;
        }

        // Ticks every 1000 ms. onTick shows whole seconds by integer division, so 59400 ms is
        // shown as 59.
        this.countDownTimer = new CountDownTimer(this.countDown, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                LoginSmsFragment.this.binding.viewCountDown.setText(LoginSmsFragment.this.getString(R.string.text_count_down, new Object[]{millisUntilFinished / 1000L}));
            }

            @Override
            public void onFinish() {
                // Clears the field first, so later calls to startCountDown or cancelCountDown see
                // that no timer is running. It then swaps the countdown text for the first send
                // button.
                int visibility = View.VISIBLE;
                LoginSmsFragment.this.countDownTimer = null;
                LoginSmsFragment.this.binding.viewCountDown.setVisibility(View.GONE);
                LoginSmsFragment.this.binding.viewFirstSend.setVisibility(View.VISIBLE);
                // The second send option appears only for phone modes with a +86 number. Mode 4
                // never shows it.
                switch (LoginSmsFragment.this.loginType) {
                    case 1:
                    case 2:
                    case 3:
                    case 5:
                    case 6:
                    case 7:
                        LoginSmsFragment.this.binding.llSecondSend.setVisibility(!LoginSmsFragment.this.isChinesePhone ? View.GONE : visibility);
                        break;
                    case 4:
                        LoginSmsFragment.this.binding.llSecondSend.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }

                // Refreshes the labels for the channel currently chosen.
                LoginSmsFragment.this.updateResendButtons(LoginSmsFragment.this.useVoice);
                LoginSmsFragment.this.countDown = 60000L;
            }
        }.start();
    }

    /**
     * cancel only stops the ticks. onFinish is then called directly so the resend options appear
     * at once and countDown returns to 60000. onFinish already clears the field.
     */
    private void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer.onFinish();
            this.countDownTimer = null;
        }

    }

    /**
     * Used for modes 2, 3, 4 and 7, and only 2 and 7 log the open event. The code is read from the
     * input text rather than from the digits passed to onPasscodeComplete.
     */
    private void signIn() {
        switch (this.loginType) {
            case 2:
            case 7:
                Analytics.action(Action.Type.OpenUrl).setElementType(Element.Type.Link).setElementName(ElementName.Type.SMSSignIn).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignInForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, this.username)}).build();
                break;
            default:
                break;
        }
        this.progressDialog = ProgressDialog.show(this.getContext(), null, "", false, false);
        // If the parameters cannot be turned into a map, a generic error toast is shown and no
        // request is sent.
        Map<String, String> params = JsonUtils.toNonNullMap(SignInParams.fromVerificationCode(this.getActivity(), this.username, this.binding.passcodeInputLayout.getText().toString()));
        if (params == null) {
            ToastUtils.showDefaultError(this.getContext());
        } else {
            this.authService.signIn(AccountIntents.getAuthorizationHeader(), params).compose(this.bindLifecycleAndScheduler()).subscribe(new ApiCallback<Token>(this.getContext().getApplicationContext()) {
                @Override
                public void onSuccess(Token token) {
                    // On success the progress dialog is left up. loginWithToken closes it once the
                    // profile call returns.
                    LoginSmsFragment.this.loginWithToken(token);
                }

                @Override
                public void onRequestError(ResponseBody throwable) {
                    LoginSmsFragment.this.dismissProgress();
                    String errorStr = ApiError.from(throwable).getMessage();
                    LoginSmsFragment.this.showToast(errorStr);
                    // Only mode 2 reports the failure to analytics. Every mode stops the spinner
                    // and clears the input.
                    switch (LoginSmsFragment.this.loginType) {
                        case 2:
                            Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, Arrays.asList(new String[]{errorStr}))}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, LoginSmsFragment.this.username)}).build();
                            break;
                        default:
                            break;
                    }
                    LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                    LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
                }

                @Override
                public void onRequestFailure(Throwable throwable) {
                    LoginSmsFragment.this.dismissProgress();
                    LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                    LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
                }
            });
        }
    }

    private void resetState() {
    }

    /**
     * wasGuest is captured before the request, so the account intent reflects the state before
     * this sign-up.
     */
    private void completeLogin(Token token) {
        final boolean wasGuest = AccountHelper.isGuest();
        this.authService.getProfile("Bearer " + token.accessToken).compose(this.bindLifecycleAndScheduler()).subscribe(new ApiCallback<People>(this.getContext().getApplicationContext()) {
            @Override
            public void onSuccess(People people) {
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                KeyboardUtils.hideKeyboard(LoginSmsFragment.this.binding.getRoot());
                // Returns true only when the fragment is still added, not detached, and the
                // callback object is a BaseFragmentActivity, and in that case opens callbackUri
                // itself. Otherwise it returns false.
                LoginUtils.login(LoginSmsFragment.this.getActivity(), token, people, LoginSmsFragment.this.callbackUri, (callback) -> {
                    if (LoginSmsFragment.this.isAdded() && !LoginSmsFragment.this.isDetached() && callback instanceof BaseFragmentActivity) {
                        LoginUtils.openCallback(LoginSmsFragment.this.getActivity(), LoginSmsFragment.this.callbackUri);
                        return true;
                    } else {
                        return false;
                    }
                });
            }

            @Override
            public void onRequestError(ResponseBody throwable) {
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                LoginSmsFragment.this.showToast(ApiError.from(throwable).getMessage());
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                LoginSmsFragment.this.binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Starts the countdown before the request is sent. Each failure path (success false, server
     * error or transport failure) cancels it, and the resend options come back at once. The
     * channel is sent as "voice" or "text".
     */
    private void requestLoginCode(String phoneNo, boolean useVoice) {
        this.startCountDown();
        this.smsService.requestSignInCaptcha(phoneNo, useVoice ? "voice" : "text").compose(this.bindLifecycleAndScheduler()).subscribe(new ApiCallback<SimpleResult>(this.getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult simpleResult) {
                if (!simpleResult.success) {
                    LoginSmsFragment.this.cancelCountDown();
                    LoginSmsFragment.this.showToast(LoginSmsFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                }

            }

            @Override
            public void onRequestError(ResponseBody error) {
                LoginSmsFragment.this.cancelCountDown();
                LoginSmsFragment.this.showToast(ApiError.from(error).getMessage());
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                LoginSmsFragment.this.cancelCountDown();
            }
        });
    }

    /**
     * Saves the channel, then relabels by mode. Phone modes swap the two button texts and the tip.
     * Mode 4 sets only the email resend text and tip, because its second option is never shown.
     */
    private void updateResendButtons(boolean useVoice) {
        this.useVoice = useVoice;
        switch (this.loginType) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
                this.binding.viewFirstSend.setText(useVoice ? R.string.text_resend_voice : R.string.text_register_resend_sms);
                this.binding.viewSecondSend.setText(useVoice ? R.string.text_use_sms_code : R.string.text_use_voice_code);
                this.binding.viewSmsTips.setText(this.getString(useVoice ? R.string.text_voice_has_send_to : R.string.text_sms_has_send_to, new Object[]{this.username}));
                break;
            case 4:
                this.binding.viewFirstSend.setText(R.string.text_email_resend);
                this.binding.viewSmsTips.setText(this.getString(R.string.text_email_has_send_to, new Object[]{this.username}));
                break;
            default:
                break;
        }

    }

    /**
     * Uses the same countdown-first pattern as requestLoginCode, but calls the register endpoint.
     * It serves modes 1, 5 and 6.
     */
    private void requestRegisterCode(String phoneNo, boolean useVoice) {
        this.startCountDown();
        this.smsService.requestRegisterCaptcha(phoneNo, useVoice ? "voice" : "text").compose(this.bindLifecycleAndScheduler()).subscribe(new ApiCallback<SimpleResult>(this.getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult simpleResult) {
                if (!simpleResult.success) {
                    LoginSmsFragment.this.cancelCountDown();
                    LoginSmsFragment.this.showToast(LoginSmsFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                }

            }

            @Override
            public void onRequestError(ResponseBody error) {
                LoginSmsFragment.this.cancelCountDown();
                LoginSmsFragment.this.showToast(ApiError.from(error).getMessage());
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                LoginSmsFragment.this.cancelCountDown();
            }
        });
    }

    private void showToast(String text) {
        ToastUtils.showLongToast(this.getContext(), text);
    }

    /**
     * Modes 1, 5 and 6 request a register code, and modes 2, 3 and 7 request a login code. Mode 4
     * always passes false for the channel, so it never asks for a voice code.
     */
    private void requestCode(boolean useVoice) {
        this.resetState();
        switch (this.loginType) {
            case 1:
            case 5:
            case 6:
                this.requestRegisterCode(this.username, useVoice);
                break;
            case 2:
            case 3:
            case 7:
                this.requestLoginCode(this.username, useVoice);
                break;
            case 4:
                this.requestLoginCode(this.username, false);
                break;
            default:
                break;
        }

    }

    /**
     * getArguments must be non-null and carry "extra_username". For modes 6 and 7,
     * GrantType.valueOf throws if the stored name is missing or does not match a constant.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setHasOptionsMenu(false);
        Bundle bundle = this.getArguments();
        this.loginType = bundle.getInt("extra_type");
        this.countDown = bundle.getLong("extra_count_down");
        this.callbackUri = bundle.getString("extra_callback_uri");
        this.username = bundle.getString("extra_username");
        switch (this.loginType) {
            case 1:
                this.phonePass = bundle.getString("extra_phone_pass");
                this.fullName = bundle.getString("extra_full_name");
                break;
            case 6:
            case 7:
                this.grantType = GrantType.valueOf(bundle.getString("extra_grant_type"));
                this.socialId = bundle.getString("extra_socialid");
                this.accessToken = bundle.getString("extra_accesstoken");
                this.appKey = bundle.getString("extra_appkey");
                this.expiresAt = bundle.getString("extra_expiresat");
                this.refreshToken = bundle.getString("extra_refreshtoken");
                this.avatarPath = bundle.getString("extra_avaterpath");
                this.platformName = bundle.getString("extra_platformname");
                this.sourceType = bundle.getInt("extra_source_type");
                this.fullName = bundle.getString("extra_fullname");
                break;
            default:
                break;
        }

        // A "+86" prefix followed by exactly 11 more characters gives a length of 14. Any other
        // length or prefix hides the second send option.
        this.isChinesePhone = this.username.startsWith("+86") && this.username.length() == 14;
        // The services are created here, before onViewCreated sets up the click handlers that use
        // them.
        this.authService = NetworkUtils.createService(AccountService.class);
        this.smsService = NetworkUtils.createService(CaptchaService.class);
        this.signService = NetworkUtils.createService(PhoneVerifyService.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.initViews();
    }

    @Override
    public void onGlobalLayout() {
    }

    /**
     * Called for mode 1 with the typed digits as captchaId. Registration logs the open event,
     * shows a non-cancelable dialog, and on success closes it and hands the token to
     * completeLogin.
     */
    public void signUp(String mobile, String pass, String captchaId, String fullName) {
        Analytics.action(Action.Type.OpenUrl).setElementType(Element.Type.Link).setElementName(ElementName.Type.SMSSignUp).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignUpForm)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, mobile)}).build();
        this.progressDialog = ProgressDialog.show(this.getContext(), null, "", false, false);
        Map<String, String> params = JsonUtils.toNonNullMap(RegisterParams.create(mobile, pass, captchaId, fullName));
        if (params == null) {
            ToastUtils.showDefaultError(this.getContext());
        } else {
            this.authService.register(AccountIntents.getAuthorizationHeader(), params).compose(this.bindLifecycleAndScheduler()).subscribe(new ApiCallback<Token>(this.getContext().getApplicationContext()) {
                @Override
                public void onSuccess(Token token) {
                    LoginSmsFragment.this.dismissProgress();
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignUpForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, mobile)}).build();
                    CrashReporter.logSignUpEvent("Phone");
                    LoginSmsFragment.this.completeLogin(token);
                }

                // Reports the failure with the server message, then shows that same message and
                // clears the input.
                @Override
                public void onRequestError(ResponseBody throwable) {
                    LoginSmsFragment.this.dismissProgress();
                    ApiError apiError = ApiError.from(throwable);
                    List<String> errorList = new ArrayList<>();
                    errorList.add(apiError.getMessage());
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignUpForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, errorList)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, mobile)}).build();
                    LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                    LoginSmsFragment.this.showToast(apiError.getMessage());
                    LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
                }

                @Override
                public void onRequestFailure(Throwable throwable) {
                    LoginSmsFragment.this.dismissProgress();
                    LoginSmsFragment.this.binding.btnConfirm.stopLoading();
                    LoginSmsFragment.this.binding.passcodeInputLayout.getText().clear();
                }
            });
        }
    }

    /**
     * isValid drives the button background. Only a valid, complete code starts a request, chosen
     * by mode: 1 signs up, 2, 3, 4 and 7 sign in, and 5 and 6 verify.
     */
    @Override
    public void onPasscodeComplete(String digits, boolean isValid) {
        if (isValid) {
            this.setButtonActive(true);
            switch (this.loginType) {
                case 1:
                    this.signUp(this.username, this.phonePass, digits, this.fullName);
                    break;
                case 2:
                case 3:
                case 4:
                case 7:
                    this.signIn();
                    break;
                case 5:
                case 6:
                    this.verifyCode(this.username, digits);
                    break;
                default:
                    break;
            }
        } else {
            this.setButtonActive(false);
        }

    }

    /**
     * Cancels the timer without calling onFinish, so it no longer updates the views after they are
     * torn down. It then hides the keyboard.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }

        KeyboardUtils.hideKeyboard(this.getContext(), this.binding.passcodeInputLayout.getWindowToken());
    }

    /**
     * Uses the same name as the tag given to both factory intents.
     */
    @Override
    protected String getPageName() {
        return "LoginSms";
    }

    /**
     * The binding is set only here. Every other method that touches views depends on this having
     * run first.
     */
    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login_sms_2, container, false);
        return this.binding.getRoot();
    }

    /**
     * Returns false on every call, and so does canDismiss below.
     */
    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean canDismiss() {
        return false;
    }
}
