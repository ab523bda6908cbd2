/*
 * Runs a two-screen phone sign-in dialog. The first screen takes a phone number with its region
 * and requests a verification code; the second screen takes the code and either signs the user in
 * or hands off to a name-input screen for registration. A submit click asks checkCaptchaStatus
 * whether a captcha is needed, then requests a code through resendCode, which picks the
 * registration or sign-in request by flowType. Some server error codes switch flowType and retry.
 * A CountDownTimer of up to 60 seconds gates resending, and a repeat submit for the same number
 * skips straight to the code screen. Region picker and UnbindPhoneFragment2 open as overlays while
 * the dialog window is hidden; RxBus events carry back the region choice, resend requests and the
 * signal to show the window again.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.CaptchaResult;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.service.ApiService;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.api.service.PhoneVerifyService;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.event.PhoneRegionEvent;
import com.zhihu.android.app.event.ResendEvent;
import com.zhihu.android.app.event.ShowDialogEvent;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.account.GlobalPhoneRegionFragment;
import com.zhihu.android.app.ui.fragment.account.InputNameFragment;
import com.zhihu.android.app.ui.fragment.account.NewLoginFragment;
import com.zhihu.android.app.ui.fragment.account.UnbindPhoneFragment2;
import com.zhihu.android.app.ui.fragment.account.WechatOauthFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.GlobalPhoneEditText;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LaunchAdManager;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AccountTypeAttr;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.resources.R;
import com.zhihu.za.proto.AccountInfo;
import com.zhihu.za.proto.AccountType;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Acts as its own TextWatcher for the phone field, click listener for the WeChat, email, back and
 * close buttons, drawable-click listener for the clear icon and passcode listener for the code
 * field, so all input handling stays in one object.
 */
public class PhoneSignInDialog extends BaseDialogFragment implements TextWatcher, View.OnClickListener, DrawableClickEditText.OnDrawableClickListener, PasscodeInputLayout.PasscodeEntryListener {
    /**
     * Number the running countdown was started for. A submit for the same number while the timer
     * runs reuses the code already sent instead of requesting another.
     */
    private String lastCaptchaPhone;
    /**
     * Passed to LoginUtils.login and to the WeChat, email and name-input screens so those sign-in
     * paths keep the same target.
     */
    private String callbackUri;
    private String title;
    /**
     * Full number with region prefix from phoneInput.getText(). Only checkPhoneInput sets it, and
     * only when the input counts as complete, so otherwise it keeps the last complete number.
     */
    private String phone;
    private TextView titleView;
    private TextView codeTitleView;
    private TextView codeMessageView;
    private TextView firstSendView;
    private View secondSendLayout;
    private TextView secondSendView;
    private TextView needHelpView;
    private TextView countDownView;
    /**
     * Holds the RxBus subscription made in onCreate; disposed in onDestroyView.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    // 1: verify the code and register, 2: sign in with the code
    private int flowType = 2;
    private AccountService accountService;
    private ApiService apiService;
    private ZHImageView backButton;
    private ZHImageView closeButton;
    private ZHImageView closeButton1;
    private ProgressButton submitButton;
    /**
     * Which screen is shown; switchScreen writes it, and BackKeyListener and switchScreen read it.
     */
    private boolean isFirstScreen = true;
    private ZHImageView wechatButton;
    private GlobalPhoneEditText phoneInput;
    private ZHImageView emailButton;
    private ZHLinearLayout socialLayout;
    private ZHLinearLayout firstScreen;
    private ZHLinearLayout secondScreen;
    private PasscodeInputLayout passcodeInput;
    /**
     * Created on the first non-empty input and reused after that.
     */
    private TintedDrawable clearDrawable;
    private CountDownTimer countDownTimer;
    /**
     * Length of the next countdown; capped at, and reset to, 60000 ms.
     */
    private long countDownMillis = 60000L;
    /**
     * Whether codes are requested by voice call instead of SMS; updateResendLabels is its only
     * writer.
     */
    private boolean useVoice = false;
    /**
     * True for a +86 number of 14 characters. After a countdown ends, the second send option
     * (switching between SMS and voice) is shown only when this is true.
     */
    private boolean isMainlandPhone = false;
    /**
     * True from the first tick until onFinish; the submit click reads it to decide whether a new
     * code is needed.
     */
    private boolean isCountingDown = false;
    /**
     * False while an overlay screen sits over the hidden window; onResume reapplies it so resuming
     * does not reveal the dialog early.
     */
    private boolean isDialogVisible = true;
    /**
     * Dialog width in pixels (320 dp), set in onCreateDialog. It is the window width in onResume
     * and also the slide distance of all four animations.
     */
    private float dialogWidth;
    private final long animationDuration = 500L;

    private TranslateAnimation enterFromRight;
    private TranslateAnimation exitToLeft;
    private TranslateAnimation exitToRight;
    private TranslateAnimation enterFromLeft;
    private Context appContext;

    /**
     * Title comes as a string resource id; the true flag makes onCreate resolve it with getString.
     */
    public static PhoneSignInDialog newInstanceWithResId(String callbackUri, int titleRes, int messageRes) {
        PhoneSignInDialog dialog = new PhoneSignInDialog();
        Bundle args = new Bundle();
        args.putString("extra_callback_uri", callbackUri);
        args.putInt("extra_title_res", titleRes);
        args.putInt("extra_message_res", messageRes);
        args.putBoolean("extra_use_resource_id", true);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Same as newInstanceWithResId but with literal strings; the false flag makes onCreate read
     * extra_title directly.
     */
    public static PhoneSignInDialog newInstance(String callbackUri, String title, String message) {
        PhoneSignInDialog dialog = new PhoneSignInDialog();
        Bundle args = new Bundle();
        args.putString("extra_callback_uri", callbackUri);
        args.putString("extra_title", title);
        args.putString("extra_message", message);
        args.putBoolean("extra_use_resource_id", false);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Last step of the sign-in path. It fetches the profile with the new access token as a Bearer
     * header, then hands token and profile to LoginUtils.login and closes the dialog. Only
     * signInWithPasscode's success callback calls it.
     */
    private void signInWithToken(Token token) {
        this.accountService.getProfile("Bearer " + token.accessToken).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<People>(this.appContext) {
            @Override
            public void onSuccess(People people) {
                // The reply may arrive after the dialog was removed or while the activity is
                // finishing. The body uses views and the activity, so it is skipped then.
                if (!PhoneSignInDialog.this.isActivityInvalid()) {
                    CrashReporter.logLoginEvent("Phone");
                    // Keyboard is tied to the passcode field here, because sign-in completes from
                    // the code screen.
                    KeyboardUtils.hideKeyboard(PhoneSignInDialog.this.getContext(), PhoneSignInDialog.this.passcodeInput.getEditText().getWindowToken());
                    Analytics.action(Action.Type.StatusReport).id(841).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(PhoneSignInDialog.this.title)).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, PhoneSignInDialog.this.phone), new StatusResultAttr(StatusResult.Type.Success)).build();
                    LoginUtils.login(PhoneSignInDialog.this.getBaseFragmentActivity(), token, people, PhoneSignInDialog.this.callbackUri);
                    PhoneSignInDialog.this.dismiss();
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                // Shows the server message and reports a failed status; the dialog stays open on
                // the code screen.
                ApiError error = ApiError.from(e);
                ToastUtils.showToast(PhoneSignInDialog.this.getContext(), error.getMessage());
                List<String> errors = new ArrayList<>();
                errors.add(error.getMessage());
                Analytics.action(Action.Type.StatusReport).id(841).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(PhoneSignInDialog.this.title)).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, PhoneSignInDialog.this.phone), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, errors)).build();
            }

            @Override
            public void onRequestFailure(Throwable throwable) {

            }
        });
    }

    private CaptchaService captchaService;
    private PhoneVerifyService phoneVerifyService;

    /**
     * Hides the window instead of dismissing, then opens the intent as an overlay. The dialog and
     * its timer live on underneath until a ShowDialogEvent makes the window visible again.
     */
    private void launchIntentHidden(ZHIntent intent) {
        hideDialog();
        intent.setOverlay(true);
        BaseFragmentActivity.getFragmentActivity(getContext()).startIntent(intent);
    }

    /**
     * Adds the clear icon at the end of the field while it has text and removes it when empty. For
     * example, typing the first digit adds it and clearing the field takes it away.
     */
    private void updateClearIcon(ZHEditText text) {
        if (text.getText().length() > 0) {
            if (this.clearDrawable == null) {
                this.clearDrawable = new TintedDrawable(android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.ic_zhapp_deleteinput, getContext().getTheme()));
                this.clearDrawable.setTintColorRes(getResources(), R.color.color_ffbdbdbd);
            }
            text.setCompoundDrawablesWithIntrinsicBounds(null, null, this.clearDrawable, null);
            return;
        }
        text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    /**
     * Registration path (flowType 1). It checks the code with the server; on success it opens
     * InputNameFragment with phone and code and dismisses. A false result, an error reply or a
     * failure clears the passcode so the user can type it again.
     */
    private void verifyPhoneCode(String phone, String code) {
        this.phoneVerifyService.verifyCaptcha(phone, code).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<SimpleResult>(this.appContext) {
            @Override
            public void onSuccess(SimpleResult data) {
                if (!PhoneSignInDialog.this.isActivityInvalid()) {
                    if (data.success) {
                        Analytics.action(Action.Type.StatusReport).id(838).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, PhoneSignInDialog.this.phone), new StatusResultAttr(StatusResult.Type.Success)).build();
                        // Registration continues in the new screen, so the dialog is hidden by
                        // launchIntentHidden and then dismissed.
                        PhoneSignInDialog.this.launchIntentHidden(InputNameFragment.createPhoneIntent(PhoneSignInDialog.this.callbackUri, PhoneSignInDialog.this.phone, code));
                        PhoneSignInDialog.this.dismiss();
                        return;
                    }
                    ToastUtils.showLongToast(PhoneSignInDialog.this.getContext(), PhoneSignInDialog.this.getString(R.string.text_error_phone_code_input_error));
                    PhoneSignInDialog.this.passcodeInput.getText().clear();
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                ToastUtils.showError(PhoneSignInDialog.this.getContext(), e);
                PhoneSignInDialog.this.passcodeInput.getText().clear();
                ApiError error = ApiError.from(e);
                List<String> errors = new ArrayList<>();
                if (error != null) {
                    errors.add(error.getMessage());
                }
                Analytics.action(Action.Type.StatusReport).id(838).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, PhoneSignInDialog.this.phone), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, errors)).build();
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                PhoneSignInDialog.this.passcodeInput.getText().clear();
            }
        });
    }

    /**
     * Moves between the phone screen (first true) and the code screen. Nothing happens when the
     * requested screen is already shown, so repeated calls do nothing.
     */
    private void switchScreen(boolean first, boolean animate) {
        int secondScreenVisibility = View.VISIBLE;
        if (this.isFirstScreen != first) {
            this.isFirstScreen = first;
            // Going forward, the code screen slides in from the right while the phone screen
            // slides out to the left; going back uses the mirror pair. Each slide covers
            // dialogWidth pixels in 500 ms.
            if (animate) {
                ZHLinearLayout zHLinearLayout = this.secondScreen;
                TranslateAnimation translateAnimation = this.isFirstScreen ? this.exitToRight : this.enterFromRight;
                zHLinearLayout.startAnimation(translateAnimation);
                zHLinearLayout = this.firstScreen;
                TranslateAnimation translateAnimation2 = this.isFirstScreen ? this.enterFromLeft : this.exitToLeft;
                zHLinearLayout.startAnimation(translateAnimation2);
            }
            // INVISIBLE hides a screen but keeps its space. Both screens share the dialog, so its
            // size stays stable while they swap.
            this.firstScreen.setVisibility(this.isFirstScreen ? View.VISIBLE : View.INVISIBLE);
            ZHLinearLayout zHLinearLayout2 = this.secondScreen;
            if (this.isFirstScreen) {
                secondScreenVisibility = View.INVISIBLE;
            }
            zHLinearLayout2.setVisibility(secondScreenVisibility);
            // The code screen is not cancelable, so a back press there reaches BackKeyListener,
            // which returns to the phone screen instead of closing.
            setCancelable(this.isFirstScreen);
            if (!this.isFirstScreen) {
                Analytics.elementBuilder().id(825).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SMSVerificationForm)).build();
                // Entering the code screen moves focus and the keyboard to the passcode field.
                KeyboardUtils.showKeyboardOnFocus(getContext(), this.passcodeInput.getEditText());
            }
        }
    }

    /**
     * Sign-in path (flowType 2). It sends the phone number and the typed code to the sign-in
     * endpoint; the returned Token goes on to signInWithToken.
     */
    private void signInWithPasscode() {
        Analytics.action(Action.Type.SignIn).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(this.title)).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, this.phone)).build();
        // Null fields are dropped when the params become a map. A null map shows a generic error
        // toast and sends no request.
        Map<String, String> map = JsonUtils.toNonNullMap(SignInParams.fromVerificationCode(getActivity(), this.phone, this.passcodeInput.getText().toString()));
        if (map == null) {
            ToastUtils.showDefaultError(getContext());
        } else {
            this.accountService.signIn(AccountIntents.getAuthorizationHeader(), map).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<Token>(this.appContext) {
                @Override
                public void onSuccess(Token data) {
                    if (!PhoneSignInDialog.this.isActivityInvalid()) {
                        PhoneSignInDialog.this.signInWithToken(data);
                    }
                }

                @Override
                public void onRequestError(ResponseBody e) {
                    ApiError error = ApiError.from(e);
                    ToastUtils.showToast(PhoneSignInDialog.this.getContext(), error.getMessage());
                    // Clearing the code lets the user retype it; a full entry triggers
                    // onPasscodeComplete again.
                    PhoneSignInDialog.this.passcodeInput.getText().clear();
                    List<String> errors = new ArrayList<>();
                    errors.add(error.getMessage());
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(PhoneSignInDialog.this.title)).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, PhoneSignInDialog.this.phone), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, errors)).build();
                }

                @Override
                public void onRequestFailure(Throwable throwable) {
                    PhoneSignInDialog.this.passcodeInput.getText().clear();
                }
            });
        }
    }

    /**
     * Makes the window invisible but keeps the dialog alive; isDialogVisible lets onResume and
     * ShowDialogEvent handling know the current state.
     */
    private void hideDialog() {
        this.getDialog().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        this.isDialogVisible = false;
    }

    private void reportSmsSignIn() {
        Analytics.action(Action.Type.SMSSignIn).id(837).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, this.phone)).build();
    }

    /**
     * WeChat and email open another sign-in screen and dismiss this dialog. The two close buttons
     * only dismiss. Back returns from the code screen to the phone screen with animation.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wechat_door) {
            // Keyboard of the phone field is hidden before the dialog goes away.
            KeyboardUtils.hideKeyboard(getContext(), this.phoneInput.getZHEditText().getWindowToken());
            Analytics.action(Action.Type.SNSSignIn).id(839).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignInForm).setTitle(this.title)).addExtraInfos(new AccountTypeAttr(AccountType.Type.Wechat)).build();
            ZHIntent intent = WechatOauthFragment.newLoginIntent(this.callbackUri);
            BaseFragmentActivity.getFragmentActivity(getContext()).startIntent(intent);
            dismiss();
        } else if (view.getId() == R.id.email_door) {
            KeyboardUtils.hideKeyboard(getContext(), this.phoneInput.getZHEditText().getWindowToken());
            ZHIntent intent = NewLoginFragment.newIntent(this.callbackUri, true);
            Analytics.action(Action.Type.OpenUrl).setElementName(ElementName.Type.SignIn).id(830).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(this.title)).addExtraInfos(new LinkAttr(intent.getTag())).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu)).build();
            BaseFragmentActivity.getFragmentActivity(getContext()).startIntent(intent);
            dismiss();
        } else if (view.getId() == R.id.btn_close || view.getId() == R.id.btn_close_1) {
            Analytics.action(Action.Type.Close).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(getString(R.string.dialog_text_code_title))).build();
            KeyboardUtils.hideKeyboard(getContext(), this.phoneInput.getZHEditText().getWindowToken());
            dismiss();
        } else if (view.getId() == R.id.btn_back) {
            Analytics.action(Action.Type.Back).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(getString(R.string.dialog_text_code_title))).build();
            switchScreen(true, true);
        }
    }

    /**
     * Enables submit when the number looks complete. For region +86 it needs exactly 11 digits;
     * for any other region it needs at least one character. Example: +86 with 11 digits gives a
     * 14-character phone starting with +86, so isMainlandPhone becomes true. Another region with
     * any text makes it false. An empty field always disables submit.
     */
    private void checkPhoneInput() {
        boolean isMainland = true;
        // True, and so disabling, only when both the +86 rule and the non-+86 rule fail.
        if ((!"+86".equals(this.phoneInput.getRegionCode()) || this.phoneInput.getNumber().length() != 11) && ("+86".equals(this.phoneInput.getRegionCode()) || this.phoneInput.getZHEditText().getText().length() <= 0)) {
            updateSubmitButton(false);
        } else {
            updateSubmitButton(true);
            this.phone = this.phoneInput.getText();
            if (!(this.phone.startsWith("+86") && this.phone.length() == 14)) {
                isMainland = false;
            }
            this.isMainlandPhone = isMainland;
        }
        // Clear icon is refreshed only while the field has focus.
        if (this.phoneInput.getZHEditText().isFocused()) {
            updateClearIcon(this.phoneInput.getZHEditText());
        }
    }

    /**
     * Starts the resend countdown after a successful code request. It hides both send options,
     * shows the countdown text and records which number the code went to. A running timer is ended
     * first through cancelCountDown, whose onFinish call also resets the views.
     */
    private void startCountDown() {
        if (this.countDownTimer != null) {
            cancelCountDown();
        }
        this.firstSendView.setVisibility(View.GONE);
        this.secondSendLayout.setVisibility(View.GONE);
        this.countDownView.setVisibility(View.VISIBLE);
        // Keeps any countdown to at most 60 seconds.
        if (this.countDownMillis > 60000L) {
            this.countDownMillis = 60000L;
        }
        // Refreshes the labels and the sent-to message for the current mode and number.
        updateResendLabels(this.useVoice);
        this.lastCaptchaPhone = this.phone;
        this.countDownTimer = new CountDownTimer(this.countDownMillis, 1000) {
            @Override
            public void onFinish() {
                int i;
                if (!PhoneSignInDialog.this.isActivityInvalid()) {
                    PhoneSignInDialog.this.isCountingDown = false;
                    PhoneSignInDialog.this.countDownTimer = null;
                    PhoneSignInDialog.this.countDownView.setVisibility(View.GONE);
                    PhoneSignInDialog.this.firstSendView.setVisibility(View.VISIBLE);
                    View layout = PhoneSignInDialog.this.secondSendLayout;
                    // VISIBLE (0) for mainland numbers and GONE (8) otherwise, so only mainland
                    // numbers get the option to switch between SMS and voice.
                    if (PhoneSignInDialog.this.isMainlandPhone) {
                        i = 0;
                    } else {
                        i = 8;
                    }
                    layout.setVisibility(i);
                    PhoneSignInDialog.this.updateResendLabels(PhoneSignInDialog.this.useVoice);
                    // Next countdown starts from the full 60 seconds again.
                    PhoneSignInDialog.this.countDownMillis = 60000L;
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (!PhoneSignInDialog.this.isActivityInvalid()) {
                    PhoneSignInDialog.this.isCountingDown = true;
                    // Shows whole seconds left, rounding down: 59500 ms remaining shows 59.
                    PhoneSignInDialog.this.countDownView.setText(PhoneSignInDialog.this.getString(R.string.text_count_down, Long.valueOf(millisUntilFinished / 1000)));
                }
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Runs onFinish by hand because CountDownTimer.cancel does not call it. This restores the send
     * options and clears isCountingDown right away.
     */
    private void cancelCountDown() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer.onFinish();
            this.countDownTimer = null;
        }
    }

    /**
     * Requests a sign-in code by SMS ("text") or voice call ("voice"); resendCode uses it when
     * flowType is 2. On success it starts the countdown and moves to the code screen.
     */
    private void resendCaptcha(String phone, boolean isVoiceCall) {
        this.submitButton.startLoading();
        this.captchaService.requestSignInCaptcha(phone, isVoiceCall ? "voice" : "text").compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<SimpleResult>(this.appContext) {
            @Override
            public void onSuccess(SimpleResult data) {
                if (!PhoneSignInDialog.this.isActivityInvalid()) {
                    PhoneSignInDialog.this.submitButton.stopLoading();
                    if (data.success) {
                        PhoneSignInDialog.this.startCountDown();
                        PhoneSignInDialog.this.switchScreen(false, true);
                        return;
                    }
                    ToastUtils.showLongToast(PhoneSignInDialog.this.getContext(), PhoneSignInDialog.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                PhoneSignInDialog.this.submitButton.stopLoading();
                ApiError error = ApiError.from(e);
                // Error codes steer the flow. 100000 switches to flowType 1 and retries through
                // sendCaptcha; 100028 sets flowType 2 and repeats this request. 120001 and 120002
                // open UnbindPhoneFragment2 over the hidden dialog, 120005 goes to
                // checkCaptchaStatus, and any other code shows the server message.
                switch (error.getCode()) {
                    case 100000:
                        PhoneSignInDialog.this.flowType = 1;
                        PhoneSignInDialog.this.resendCode(PhoneSignInDialog.this.useVoice);
                        return;
                    case 100028:
                        PhoneSignInDialog.this.flowType = 2;
                        PhoneSignInDialog.this.resendCode(PhoneSignInDialog.this.useVoice);
                        return;
                    case 120001:
                    case 120002:
                        PhoneSignInDialog.this.launchIntentHidden(UnbindPhoneFragment2.getIntent());
                        return;
                    case 120005:
                        PhoneSignInDialog.this.checkCaptchaStatus();
                        return;
                    default:
                        ToastUtils.showToast(PhoneSignInDialog.this.getContext(), error.getMessage());
                        return;
                }
            }

            @Override
            public void onRequestFailure(Throwable throwable) {
                PhoneSignInDialog.this.submitButton.stopLoading();
            }
        });
    }

    /**
     * Requests a registration code; resendCode uses it when flowType is 1. Success is handled as
     * in resendCaptcha, but any error is only shown as a toast.
     */
    private void sendCaptcha(String phone, boolean isVoiceCall) {
        if (!isActivityInvalid()) {
            this.submitButton.startLoading();
            this.captchaService.requestRegisterCaptcha(phone, isVoiceCall ? "voice" : "text").compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<SimpleResult>(this.appContext) {
                @Override
                public void onSuccess(SimpleResult data) {
                    if (!PhoneSignInDialog.this.isActivityInvalid()) {
                        PhoneSignInDialog.this.submitButton.stopLoading();
                        if (data.success) {
                            PhoneSignInDialog.this.startCountDown();
                            PhoneSignInDialog.this.switchScreen(false, true);
                            return;
                        }
                        ToastUtils.showLongToast(PhoneSignInDialog.this.getContext(), PhoneSignInDialog.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                    }
                }

                @Override
                public void onRequestError(ResponseBody e) {
                    PhoneSignInDialog.this.submitButton.stopLoading();
                    ToastUtils.showError(PhoneSignInDialog.this.getContext(), e);
                }

                @Override
                public void onRequestFailure(Throwable throwable) {
                    PhoneSignInDialog.this.submitButton.stopLoading();
                }
            });
        }
    }

    /**
     * Swaps between the active and normal background drawables along with the enabled state.
     * setBackground needs API 16; older devices use setBackgroundDrawable.
     */
    private void updateSubmitButton(boolean enable) {
        if (Build.VERSION.SDK_INT >= 16) {
            this.submitButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(getContext(), enable ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        } else {
            this.submitButton.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), enable ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        }
        this.submitButton.setEnabled(enable);
    }

    /**
     * Stores the mode in useVoice and updates the texts. The first option resends in the current
     * mode, the second offers the other mode, and the message names the number the code went to.
     * Only flow types 1 and 2 change any text.
     */
    private void updateResendLabels(boolean isVoiceCall) {
        this.useVoice = isVoiceCall;
        switch (this.flowType) {
            case 1:
            case 2:
                this.firstSendView.setText(isVoiceCall ? R.string.text_resend_voice : R.string.text_register_resend_sms);
                this.secondSendView.setText(isVoiceCall ? R.string.text_use_sms_code : R.string.text_use_voice_code);
                this.codeMessageView.setText(getString(isVoiceCall ? R.string.text_voice_has_send_to : R.string.text_sms_has_send_to, this.phone));
                return;
            default:
                return;
        }
    }

    /**
     * Single entry point for requesting a code. Flow type 1 sends the registration request, 2
     * sends the sign-in request, and any other value does nothing.
     */
    private void resendCode(boolean isVoiceCall) {
        switch (this.flowType) {
            case 1:
                sendCaptcha(this.phone, isVoiceCall);
                return;
            case 2:
                resendCaptcha(this.phone, isVoiceCall);
                return;
            default:
                return;
        }
    }

    /**
     * Forces the window to dialogWidth with wrap-content height (-2), and reapplies the hidden
     * state so a hidden dialog stays hidden after resuming.
     */
    @Override
    public void onResume() {
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = (int) this.dialogWidth;
        layoutParams.height = -2;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().getWindow().getDecorView().setVisibility(this.isDialogVisible ? View.VISIBLE : View.INVISIBLE);
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause marks the launch ad as skipped in LaunchAdManager.
        LaunchAdManager.getInstance().markLaunchAdSkipped();
    }

    /**
     * Reads the arguments set by the factories, creates the network services and subscribes to
     * RxBus. appContext, taken last, is what each ApiCallback here receives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        this.callbackUri = args.getString("extra_callback_uri");
        if (args.getBoolean("extra_use_resource_id")) {
            this.title = getString(args.getInt("extra_title_res"));
        } else {
            this.title = args.getString("extra_title");
        }
        Analytics.elementBuilder().id(823).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(this.title)).build();
        this.accountService = NetworkUtils.createService(AccountService.class);
        this.captchaService = NetworkUtils.createService(CaptchaService.class);
        this.phoneVerifyService = NetworkUtils.createService(PhoneVerifyService.class);
        this.apiService = NetworkUtils.createService(ApiService.class);
        // Events are handled on the main thread because they update views. A PhoneRegionEvent sets
        // the region and rechecks the number. A ResendEvent with resend true requests a code in
        // the current mode. A ShowDialogEvent makes the hidden window visible again.
        this.disposables.add(RxBus.getInstance().toObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<Object>) event -> {
            if (event instanceof PhoneRegionEvent) {
                this.phoneInput.setRegion(((PhoneRegionEvent) event).getRegionName(), ((PhoneRegionEvent) event).getRegionCode());
                checkPhoneInput();
                return;
            }
            if (event instanceof ResendEvent) {
                if (((ResendEvent) event).resend) {
                    resendCode(this.useVoice);
                }
            } else if (event instanceof ShowDialogEvent) {
                this.isDialogVisible = true;
                this.getDialog().getWindow().getDecorView().setVisibility(View.VISIBLE);
            }
        }));
        this.appContext = getContext().getApplicationContext();
    }

    /**
     * Clears the field whose clear icon was tapped and hides the icon again.
     */
    @Override
    public void onDrawableClick(View v, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
        if (v instanceof ZHEditText) {
            ((ZHEditText) v).getText().clear();
            updateClearIcon((ZHEditText) v);
        }
    }

    @Override
    public void onPasscodeComplete(String passcode, boolean fromUser) {
        if (fromUser) {
            switch (this.flowType) {
                case 1:
                    reportSmsSignIn();
                    verifyPhoneCode(this.phone, passcode);
                    return;
                case 2:
                    reportSmsSignIn();
                    signInWithPasscode();
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Sends pending analytics and disposes the RxBus subscription, so events no longer reach the
     * destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Analytics.flush();
        this.disposables.dispose();
    }

    @Override
    public void afterTextChanged(Editable s) {
        checkPhoneInput();
    }

    /**
     * Asks the server whether a captcha is required. If it is, UnbindPhoneFragment2 opens over the
     * hidden dialog; otherwise a code is requested through resendCode. The submit click and error
     * code 120005 lead here.
     */
    protected void checkCaptchaStatus() {
        if (!isActivityInvalid()) {
            this.submitButton.startLoading();
            this.apiService.getCaptchaStatus().compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<CaptchaResult>(this.appContext) {
                @Override
                public void onSuccess(CaptchaResult data) {
                    if (!PhoneSignInDialog.this.isActivityInvalid()) {
                        PhoneSignInDialog.this.submitButton.stopLoading();
                        if (data.showCaptcha) {
                            PhoneSignInDialog.this.launchIntentHidden(UnbindPhoneFragment2.getIntent());
                        } else {
                            PhoneSignInDialog.this.resendCode(PhoneSignInDialog.this.useVoice);
                        }
                    }
                }

                @Override
                public void onRequestError(ResponseBody e) {
                    PhoneSignInDialog.this.submitButton.stopLoading();
                    ToastUtils.showError(PhoneSignInDialog.this.getContext(), e);
                }

                @Override
                public void onRequestFailure(Throwable throwable) {
                    PhoneSignInDialog.this.submitButton.stopLoading();
                }
            });
        }
    }

    /**
     * True when the fragment is no longer added, is detached, or its activity is missing or
     * finishing. Async callbacks check it before touching views or resources.
     */
    protected final boolean isActivityInvalid() {
        return !isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Builds the dialog view, binds views and listeners, creates the slide animations and runs
     * checkPhoneInput once, so an empty phone field starts with submit disabled.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_guest_prompt, null);
        this.titleView = (TextView) v.findViewById(R.id.title);
        this.codeTitleView = (TextView) v.findViewById(R.id.code_title);
        this.codeMessageView = (TextView) v.findViewById(R.id.code_message);
        this.firstSendView = (TextView) v.findViewById(R.id.view_first_send);
        this.secondSendLayout = v.findViewById(R.id.ll_second_send);
        this.secondSendView = (TextView) v.findViewById(R.id.view_second_send);
        this.needHelpView = (TextView) v.findViewById(R.id.view_need_help);
        this.countDownView = (TextView) v.findViewById(R.id.view_count_down);
        this.submitButton = (ProgressButton) v.findViewById(R.id.btn_func);
        this.wechatButton = (ZHImageView) v.findViewById(R.id.wechat_door);
        this.phoneInput = (GlobalPhoneEditText) v.findViewById(R.id.phone_input_view);
        this.emailButton = (ZHImageView) v.findViewById(R.id.email_door);
        this.socialLayout = (ZHLinearLayout) v.findViewById(R.id.social_layout);
        this.firstScreen = (ZHLinearLayout) v.findViewById(R.id.first_screen);
        this.secondScreen = (ZHLinearLayout) v.findViewById(R.id.second_screen);
        this.passcodeInput = (PasscodeInputLayout) v.findViewById(R.id.passcode_input_layout);
        this.backButton = (ZHImageView) v.findViewById(R.id.btn_back);
        this.closeButton = (ZHImageView) v.findViewById(R.id.btn_close);
        this.closeButton1 = (ZHImageView) v.findViewById(R.id.btn_close_1);
        // Falls back to the default title when the title is null or empty.
        this.titleView.setText(TextUtils.isEmpty(this.title) ? getString(R.string.guest_prompt_dialog_title_default) : this.title);
        this.wechatButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.closeButton1.setOnClickListener(this);
        this.emailButton.setOnClickListener(this);
        // Reports the click with the number and a region label (one for +86, another otherwise).
        // It then checks for a captcha and requests a new code, unless a countdown is already
        // running for this same number. In that case it only returns to the code screen. Example:
        // a code went to a number 20 s ago, the user goes back and submits it unchanged, and no
        // new request is sent.
        ClickUtils.setDebouncedClickRunnable(this.submitButton, () -> {
            Analytics.action(Action.Type.GetCaptcha).setInstant(true).id(824).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(this.title)).addExtraInfos(new AccountTypeAttr(new AccountInfo(AccountType.Type.Zhihu, null, null, this.phone, this.phone.startsWith("+86") ? "海内" : "海外"))).build();
            if (!this.isCountingDown || TextUtils.isEmpty(this.lastCaptchaPhone) || !this.lastCaptchaPhone.equals(this.phone)) {
                checkCaptchaStatus();
            } else {
                switchScreen(false, true);
            }
        });
        // Resends in the current mode and keeps the labels in that mode.
        ClickUtils.setDebouncedClickRunnable(this.firstSendView, () -> {
            Analytics.action(Action.Type.GetCaptcha).setElementId(this.firstSendView.getText().toString()).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(getString(R.string.dialog_text_code_title))).build();
            resendCode(this.useVoice);
            updateResendLabels(this.useVoice);
        });
        // Switches modes. The request uses the opposite of useVoice, then updateResendLabels flips
        // useVoice so later resends keep the new mode.
        ClickUtils.setDebouncedClickRunnable(this.secondSendView, () -> {
            Analytics.action(Action.Type.GetCaptcha).setElementId(this.secondSendView.getText().toString()).addModuleInfos(new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.SignForm).setTitle(getString(R.string.dialog_text_code_title))).build();
            resendCode(!this.useVoice);
            updateResendLabels(!this.useVoice);
        });
        ClickUtils.setDebouncedClickRunnable(this.needHelpView, () -> NeedHelpDialogs.showNeedHelpDialog(getActivity()));
        this.phoneInput.getZHEditText().setOnDrawableClickListener(this);
        // Region picker opens over the hidden dialog; the chosen region comes back as a
        // PhoneRegionEvent.
        this.phoneInput.setPhoneRegionClickListener(regionView -> {
            KeyboardUtils.hideKeyboard(regionView);
            launchIntentHidden(GlobalPhoneRegionFragment.getIntent());
        });
        // Each edit reaches afterTextChanged, which reruns checkPhoneInput.
        this.phoneInput.getZHEditText().addTextChangedListener(this);
        if (ThemeManager.isDarkTheme()) {
            this.phoneInput.getGlobalRegionCodeView().setTextColor(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.GBK03A));
        }
        this.passcodeInput.setPasscodeEntryListener(this);
        this.passcodeInput.initialize();
        // -1 is the ARGB int for opaque white.
        this.submitButton.setTextColor(-1);
        // 320 dp converted to pixels, for example 640 px at a density of 2.0.
        this.dialogWidth = DisplayUtils2.dpToPixel(getContext(), 320.0f);
        this.enterFromRight = new TranslateAnimation(this.dialogWidth, 0.0f, 0.0f, 0.0f);
        this.exitToLeft = new TranslateAnimation(0.0f, -this.dialogWidth, 0.0f, 0.0f);
        this.exitToRight = new TranslateAnimation(0.0f, this.dialogWidth, 0.0f, 0.0f);
        this.enterFromLeft = new TranslateAnimation(-this.dialogWidth, 0.0f, 0.0f, 0.0f);
        this.enterFromRight.setDuration(500);
        this.exitToLeft.setDuration(500);
        this.exitToRight.setDuration(500);
        this.enterFromLeft.setDuration(500);
        checkPhoneInput();
        // Keyboard request waits 200 ms instead of running now, because the dialog has only been
        // built here and is not shown yet.
        this.phoneInput.postDelayed(() -> KeyboardUtils.showKeyboard(this.phoneInput.getZHEditText()), 200);
        builder.setView(v);
        builder.setCancelable(true);
        Dialog dialog = builder.create();
        // Outside taps do not close the dialog; the close buttons, the entry buttons or back on
        // the phone screen do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyListener());
        return dialog;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Back on the code screen returns to the phone screen and consumes the key. On the phone
     * screen, and for any other key, it returns false so the dialog's normal handling applies.
     */
    public class BackKeyListener implements DialogInterface.OnKeyListener {
        public BackKeyListener() {
        }

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 4 is KeyEvent.KEYCODE_BACK.
            if (keyCode != 4 || PhoneSignInDialog.this.isFirstScreen) {
                return false;
            }
            PhoneSignInDialog.this.switchScreen(true, true);
            return true;
        }
    }
}
