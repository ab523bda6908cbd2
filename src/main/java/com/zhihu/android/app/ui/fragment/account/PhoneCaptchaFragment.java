/*
 * Runs one-time-code verification for several account flows, chosen by an integer type read from
 * the fragment arguments: phone registration (1), unlock verification (2 and 3) and bind or revise
 * requests (4 to 8). onCreate reads the arguments and builds three network services. initViews
 * wires the buttons, asks the server for a code and starts a 60-second resend countdown driven by
 * countdownHandler. When the passcode layout reports a full code, submitCaptcha routes it to the
 * registration, unlock or bind request for the current type. Results leave through RxBus events, a
 * target-fragment result, toasts or a completed login, while type, voiceMode, countdown,
 * errorShown and verified hold the state these steps share.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentLoginPhoneCaptchaBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.BindPhoneResult;
import com.zhihu.android.api.model.CurrentUser;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.RegisterParams;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.service.AccountService2;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.accounts.RiskControlHandler;
import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.event.PhoneBindEvent;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.ActivityCallbacks;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.dialog.MessageDialogFragment;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.PasscodeInputLayout;
import com.zhihu.android.app.unlock.event.UnlockVerifiedEvent;
import com.zhihu.android.app.util.AppPreferences;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ViewTracker;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;

import java.util.Map;

import okhttp3.ResponseBody;

@RouteTarget(target = "account")
public class PhoneCaptchaFragment extends BaseToolbarFragment implements ViewTreeObserver.OnGlobalLayoutListener, ParentFragment.BackHandler, PasscodeInputLayout.PasscodeEntryListener {
    /**
     * Bundle keys for the arguments read in onCreate; EXTRA_TYPE and EXTRA_TYPE_NEXT are public,
     * so other code can read or build the same bundle.
     */
    private static final String EXTRA_CALLBACK_URI = "extra_callback_uri";
    private static final String EXTRA_FORLIVE = "for_live";
    private static final String EXTRA_FULLNAME = "extra_full_name";
    private static final String EXTRA_PASS = "extra_phone_pass";
    private static final String EXTRA_TARGET = "extra_target";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TYPE_NEXT = "extra_type_next";
    private static final String EXTRA_USERNAME = "extra_username";
    /**
     * Serves registration, profile lookup, unlock-code requests and verification, and the
     * bindEmail and requestEmailCaptcha calls used by types 5 and 7.
     */
    private AccountService accountService;
    private FragmentLoginPhoneCaptchaBinding binding;
    private String callbackUri;
    /**
     * Serves the bind-phone code request and the bindPhone verification used by types 4, 6 and 8.
     */
    private AccountService2 captchaService;
    /**
     * Seconds left on the resend label; requestCaptcha resets it to 60 and each countdown tick
     * shows it and then decrements it.
     */
    private int countdown = 60;
    private final int countdownTotal = 60;
    // Message 1 ticks the resend countdown once a second, message 2 ends it
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages can arrive after the fragment has left its activity, so those ticks
            // are dropped. No follow-up message is posted in that case, so the chain stops there.
            if (!PhoneCaptchaFragment.this.isDetached() && PhoneCaptchaFragment.this.isAdded()) {
                switch (msg.what) {
                    case 1:
                        PhoneCaptchaFragment.this.binding.viewCountDown.setVisibility(View.VISIBLE);
                        PhoneCaptchaFragment.this.binding.viewFirstSend.setVisibility(View.GONE);
                        PhoneCaptchaFragment.this.binding.viewSecondSend.setVisibility(View.GONE);
                        // The post-decrement shows the old value. The first tick shows 60 and
                        // leaves 59, and the tick that shows 1 leaves 0, so the labels run from 60
                        // down to 1.
                        PhoneCaptchaFragment.this.binding.viewCountDown.setText(PhoneCaptchaFragment.this.getString(R.string.text_register_resend_sms_count_down, Integer.valueOf(PhoneCaptchaFragment.this.countdown--)));
                        // Once countdown reaches 0 the next message is 2 instead of 1. The resend
                        // options therefore come back one second after the label showed 1, about
                        // 60 seconds after the code was requested.
                        PhoneCaptchaFragment.this.countdownHandler.sendEmptyMessageDelayed(PhoneCaptchaFragment.this.countdown <= 0 ? 2 : 1, 1000);
                        return;
                    case 2:
                        PhoneCaptchaFragment.this.binding.viewCountDown.setVisibility(View.GONE);
                        PhoneCaptchaFragment.this.binding.viewFirstSend.setVisibility(View.VISIBLE);
                        // The option to switch channels is shown only for types that offer voice
                        // codes and only for numbers that onCreate classed as mainland-China
                        // phones.
                        PhoneCaptchaFragment.this.binding.viewSecondSend.setVisibility(PhoneCaptchaFragment.this.hasVoiceOption() && PhoneCaptchaFragment.this.isChinaPhone ? View.VISIBLE : View.GONE);
                        PhoneCaptchaFragment.this.binding.needHelp.setVisibility(View.GONE);
                        PhoneCaptchaFragment phoneCaptchaFragment2 = PhoneCaptchaFragment.this;
                        // Restores the mode labels on the resend buttons, because the countdown
                        // hid them while it ran.
                        phoneCaptchaFragment2.updateCaptchaUi(phoneCaptchaFragment2.voiceMode);
                        return;
                    default:
                        return;
                }
            }
        }
    };
    private final int msgCountdown = 1;
    private final int msgFinish = 2;
    /**
     * Password sent with registration; onCreate reads it only for type 1.
     */
    private String phonePass;
    /**
     * Flow selector: 1 registers by phone, 2 and 3 verify unlock codes, and 4 to 8 verify a code
     * for a bind or revise request. Every switch in this class branches on it.
     */
    private int type;

    public PhoneCaptchaFragment() {
    }

    /**
     * Stores the chosen channel in voiceMode and relabels the views. Types without a voice option
     * get the e-mail wording, except that the tip uses the voice text whenever voice is true.
     */
    private void updateCaptchaUi(boolean voice) {
        this.voiceMode = voice;
        if (hasVoiceOption()) {
            this.binding.textCode.setText(voice ? R.string.text_voice_captcha : R.string.text_code_captcha);
            this.binding.viewSmsTips.setText(getString(voice ? R.string.text_voice_has_send_to : R.string.text_sms_has_send_to, this.username));
            this.binding.viewFirstSend.setText(voice ? R.string.text_resend_voice : R.string.text_register_resend_sms);
        } else {
            this.binding.textCode.setText(R.string.text_email_captcha);
            this.binding.viewSmsTips.setText(getString(voice ? R.string.text_voice_has_send_to : R.string.text_email_has_send_to, this.username));
            this.binding.viewFirstSend.setText(R.string.text_email_resend);
        }
        // The second button always offers the other channel: SMS while in voice mode, voice while
        // in SMS mode.
        this.binding.viewSecondSend.setText(voice ? R.string.text_use_sms_code : R.string.text_use_voice_code);
    }

    /**
     * Follow-up step that onCreate reads only for types 2 and 3; it is passed on in LoginEvent2 on
     * both success and abandonment.
     */
    private int nextType;
    private CaptchaService voiceCaptchaService;
    /**
     * Set when a submission fails and the input is cleared. The next incomplete-passcode callback
     * then leaves the error visible once and resets the flag, instead of hiding the error at once.
     */
    private boolean errorShown = false;
    private boolean forLive;
    /**
     * Computed in onCreate from the username. Together with hasVoiceOption it decides whether the
     * help link and the channel switch are shown.
     */
    private boolean isChinaPhone = true;
    private String fullName;
    /**
     * Becomes true only after a successful unlock verification. While it stays false,
     * onDestroyView reports a failed LoginEvent2 for types 2 and 3.
     */
    private boolean verified = false;
    /**
     * Current delivery channel. It is false (SMS or e-mail) at the start and is changed only
     * through updateCaptchaUi.
     */
    private boolean voiceMode = false;
    /**
     * Class passed through the arguments and forwarded unchanged in every LoginEvent2.
     */
    private Class target;
    private String username;

    /**
     * Builds the navigation intent with a screen tag chosen from type; for example, type 8 gets
     * "PhoneSMSCaptcha". Types 1, 2 and any unlisted value get a null tag. No next type or target
     * is stored, so those fields stay at their defaults.
     */
    public static ZHIntent createIntent(int type, String callbackUri, String username) {
        String tag;
        switch (type) {
            case 3:
                tag = "UnlockMailSms";
                break;
            case 4:
            case 8:
                tag = "PhoneSMSCaptcha";
                break;
            case 5:
                tag = "ReviseMailSms";
                break;
            case 6:
                tag = "BindPhoneSms";
                break;
            case 7:
                tag = "BindMailSms";
                break;
            default:
                tag = null;
                break;
        }
        ZHIntent intent = new ZHIntent(PhoneCaptchaFragment.class, null, tag);
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        args.putString(EXTRA_CALLBACK_URI, callbackUri);
        args.putString(EXTRA_USERNAME, username);
        intent.setArguments(args);
        return intent;
    }

    /**
     * Entry point for unlock verification. A mobile account becomes type 2 and any other account
     * becomes type 3. The step that follows success and the target class ride along for the
     * LoginEvent2 posted later.
     */
    public static ZHIntent createNextIntent(String callbackUri, int nextType, boolean isMobile, String username, Class target) {
        String tag;
        if (isMobile) {
            tag = "PhoneSMSCaptcha";
        } else {
            tag = "UnlockMailSms";
        }
        ZHIntent intent = new ZHIntent(PhoneCaptchaFragment.class, null, tag);
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, isMobile ? 2 : 3);
        args.putInt(EXTRA_TYPE_NEXT, nextType);
        args.putString(EXTRA_CALLBACK_URI, callbackUri);
        args.putString(EXTRA_USERNAME, username);
        args.putSerializable(EXTRA_TARGET, target);
        intent.setArguments(args);
        return intent;
    }

    /**
     * Code request for type 3, the unlock flow for non-mobile accounts.
     */
    private void enqueueRequest(ApiCallback callback) {
        this.accountService.requestEmailUnlockCaptcha().compose(bindLifecycleAndScheduler()).subscribe(callback);
    }

    /**
     * Final step of registration. The new access token, sent as a Bearer header, fetches the
     * profile, and the token and profile are then handed to LoginUtils.login together with
     * callbackUri.
     */
    private void loginWithToken(final Token token) {
        this.accountService.getProfile("Bearer " + token.accessToken).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(People value) {
                PhoneCaptchaFragment.this.hideProgress();
                KeyboardUtils.hideKeyboard(PhoneCaptchaFragment.this.getActivity(), PhoneCaptchaFragment.this.binding.getRoot().getWindowToken());
                LoginUtils.login(PhoneCaptchaFragment.this.getActivity(), token, value, PhoneCaptchaFragment.this.callbackUri, activity -> {
                    // The callbackUri is opened only while this fragment is still added and the
                    // activity is a BaseFragmentActivity. In every other case the callback returns
                    // false.
                    if (!PhoneCaptchaFragment.this.isAdded() || PhoneCaptchaFragment.this.isDetached() || !(activity instanceof BaseFragmentActivity)) {
                        return false;
                    }
                    LoginUtils.openCallback(PhoneCaptchaFragment.this.getActivity(), PhoneCaptchaFragment.this.callbackUri);
                    return true;
                });
            }

            @Override
            public void onRequestError(ResponseBody e) {
                PhoneCaptchaFragment.this.hideProgress();
                ApiError error = ApiError.from(e);
                PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }

            @Override
            public void onRequestFailure(Throwable e) {
                PhoneCaptchaFragment.this.hideProgress();
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }
        });
    }

    /**
     * Code request for types 5 and 7. It sends the stored unlock ticket together with the address
     * being bound.
     */
    private void requestPhoneCheck(String username, ApiCallback callback) {
        this.accountService.requestEmailCaptcha(UnlockTicketManager.getUnlockTicket(), username).compose(bindLifecycleAndScheduler()).subscribe(callback);
    }

    /**
     * Routes a bind or revise code: types 4, 6 and 8 go to the phone-binding check, and 5 and 7 go
     * to bindEmail. Any other type sends nothing.
     */
    private void verifyCaptcha(String phone, String code) {
        int i = this.type;
        if (i == 4 || i == 6 || i == 8) {
            verifyBeforeBind(phone, code);
        } else if (i == 5 || i == 7) {
            submitBind(phone, code);
        }
    }

    /**
     * Types whose codes can come by voice call as well as by text. Types 3, 5 and 7 use the e-mail
     * wording instead.
     */
    private boolean hasVoiceOption() {
        int i = this.type;
        return i == 1 || i == 2 || i == 4 || i == 6 || i == 8;
    }

    /**
     * Code request for type 1. The phone number is normalised by LoginUtils, and the channel is
     * sent as the string "voice" or "text".
     */
    private void sendVoiceOrTextCaptcha(String phone, boolean isVoice, ApiCallback callback) {
        this.voiceCaptchaService.requestRegisterCaptcha(LoginUtils.formatPhoneNumber(phone), isVoice ? "voice" : "text").compose(bindLifecycleAndScheduler()).subscribe(callback);
    }

    public void loginWithPhone(String phone, String pass, String code, String fullname) {
        Map<String, String> params = JsonUtils.toNonNullMap(RegisterParams.create(LoginUtils.formatPhoneNumber(phone), pass, code, fullname));
        // When the registration fields cannot be turned into a map, a generic error toast is shown
        // and no request is sent.
        if (params == null) {
            ToastUtils.showDefaultError(getContext());
        } else {
            this.accountService.register(AccountIntents.getAuthorizationHeader(), params).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(Token value) {
                    CrashReporter.logSignUpEvent("Phone");
                    // Registration success keeps the button loading, and loginWithToken stops it
                    // once the profile request ends.
                    PhoneCaptchaFragment.this.loginWithToken(value);
                }

                @Override
                public void onRequestError(ResponseBody e) {
                    PhoneCaptchaFragment.this.hideProgress();
                    ApiError error = ApiError.from(e);
                    PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                    PhoneCaptchaFragment.this.errorShown = true;
                    PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
                }

                @Override
                public void onRequestFailure(Throwable e) {
                    PhoneCaptchaFragment.this.hideProgress();
                    PhoneCaptchaFragment.this.errorShown = true;
                    PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
                }
            });
        }
    }

    /**
     * Starts the countdown before the request, so the resend buttons are hidden while it is in
     * flight. Removing pending tick messages first keeps a resend during a running countdown from
     * starting a second tick chain. Each failure path below cancels the ticks and posts message 2
     * to restore the buttons at once.
     */
    private void requestCaptcha(boolean voice) {
        hideError();
        this.countdown = 60;
        this.countdownHandler.removeMessages(1);
        this.countdownHandler.sendEmptyMessage(1);
        ApiCallback callback = new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult value) {
                if (!value.success) {
                    PhoneCaptchaFragment.this.countdownHandler.removeMessages(1);
                    PhoneCaptchaFragment.this.countdownHandler.sendEmptyMessage(2);
                    PhoneCaptchaFragment phoneCaptchaFragment = PhoneCaptchaFragment.this;
                    phoneCaptchaFragment.showErrorMessage(phoneCaptchaFragment.getString(R.string.dialog_text_sms_captcha_request_failed));
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                PhoneCaptchaFragment.this.countdownHandler.removeMessages(1);
                PhoneCaptchaFragment.this.countdownHandler.sendEmptyMessage(2);
                ApiError error = ApiError.from(e);
                // A toast is used only on forLive screens, when the code is nonzero and the
                // fragment is not both unadded and detached. Every other case writes the message
                // into the inline error text.
                if (error.getCode() == 0 || (!PhoneCaptchaFragment.this.isAdded() && PhoneCaptchaFragment.this.isDetached())) {
                    PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                } else if (PhoneCaptchaFragment.this.forLive) {
                    ToastUtils.showToast(PhoneCaptchaFragment.this.getContext(), error.getMessage());
                } else {
                    PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                }
            }

            @Override
            public void onRequestFailure(Throwable e) {
                PhoneCaptchaFragment.this.countdownHandler.removeMessages(1);
                PhoneCaptchaFragment.this.countdownHandler.sendEmptyMessage(2);
            }
        };
        Logger.debug("mType:" + this.type);
        int i = this.type;
        if (i == 1) {
            sendVoiceOrTextCaptcha(this.username, voice, callback);
        } else if (i == 2) {
            dispatchRequest(voice, callback);
        } else if (i == 3) {
            enqueueRequest(callback);
        } else if (i == 4 || i == 6 || i == 8) {
            // These types use requestBindCaptcha, which has its own callback with the same
            // countdown rollback and error handling.
            requestBindCaptcha(this.username, voice);
        } else if (i == 5 || i == 7) {
            requestPhoneCheck(this.username, callback);
        }
        Analytics.actionBuilder().setActionType(Action.Type.GetCaptcha).build();
    }

    /**
     * Code request for type 2: voice or SMS unlock code, chosen by the current channel.
     */
    private void dispatchRequest(boolean voice, ApiCallback callback) {
        if (voice) {
            this.accountService.requestVoiceUnlockCaptcha().compose(bindLifecycleAndScheduler()).subscribe(callback);
        } else {
            this.accountService.requestSmsUnlockCaptcha().compose(bindLifecycleAndScheduler()).subscribe(callback);
        }
    }

    private void showProgress() {
        this.binding.btnConfirm.startLoading();
    }

    /**
     * On forLive screens the activity is also told to keep its toolbar hidden whenever loading
     * stops.
     */
    private void hideProgress() {
        this.binding.btnConfirm.stopLoading();
        if (this.forLive && (getActivity() instanceof ActivityCallbacks)) {
            ((ActivityCallbacks) getActivity()).onToolbarVisibilityChanged(false, false);
        }
    }

    private void hideError() {
        if (this.binding.errorText.getVisibility() == View.VISIBLE) {
            this.binding.errorText.setVisibility(View.GONE);
        }
    }

    /**
     * Common end of a successful bind or revise. The toast depends on type, and types 6 and 8 also
     * save the bound-phone preference. A PhoneBindEvent with type and username is posted for every
     * type. Outside forLive the screen is popped and then a changed result goes to the target
     * fragment.
     */
    private void onVerifySuccess() {
        switch (this.type) {
            case 4:
            case 5:
                ToastUtils.showLongToast(getActivity(), R.string.dialog_text_revise_success);
                break;
            case 6:
                AppPreferences.setAccountBindedPhone(getActivity(), true);
                if (!this.forLive) {
                    ToastUtils.showLongToast(getActivity(), R.string.dialog_text_bind_complete);
                }
                break;
            case 7:
                ToastUtils.showLongToast(getActivity(), R.string.dialog_text_bind_complete);
                break;
            case 8:
                AppPreferences.setAccountBindedPhone(getActivity(), true);
                ToastUtils.showLongToast(getActivity(), R.string.dialog_text_active_success);
                break;
            default:
                break;
        }
        RxBus.getInstance().post(new PhoneBindEvent(this.type, this.username));
        if (!this.forLive) {
            popBack();
            setResultAndFinish(true);
        }
    }

    /**
     * Verifies the code for types 5 and 7. A response with success false only stops loading and
     * hides the keyboard; no message is shown.
     */
    private void submitBind(String phone, String code) {
        this.accountService.bindEmail(UnlockTicketManager.getUnlockTicket(), phone, code).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult value) {
                PhoneCaptchaFragment.this.hideProgress();
                KeyboardUtils.hideKeyboard(PhoneCaptchaFragment.this.getActivity(), PhoneCaptchaFragment.this.binding.getRoot().getWindowToken());
                if (value.success) {
                    PhoneCaptchaFragment.this.onVerifySuccess();
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                PhoneCaptchaFragment.this.hideProgress();
                ApiError error = ApiError.from(e);
                PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }

            @Override
            public void onRequestFailure(Throwable e) {
                PhoneCaptchaFragment.this.hideProgress();
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }
        });
    }

    /**
     * Bind-phone code request for types 4, 6 and 8. It sends the unlock ticket and the requested
     * channel, and on failure it rolls the countdown back just as requestCaptcha does.
     */
    private void requestBindCaptcha(String phone, boolean isVoice) {
        this.captchaService.requestBindPhoneCaptcha(UnlockTicketManager.getUnlockTicket(), phone, isVoice ? "voice" : "text").compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult value) {
                if (!value.success) {
                    PhoneCaptchaFragment.this.countdownHandler.removeMessages(1);
                    PhoneCaptchaFragment.this.countdownHandler.sendEmptyMessage(2);
                    PhoneCaptchaFragment phoneCaptchaFragment = PhoneCaptchaFragment.this;
                    phoneCaptchaFragment.showErrorMessage(phoneCaptchaFragment.getString(R.string.dialog_text_sms_captcha_request_failed));
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                PhoneCaptchaFragment.this.countdownHandler.removeMessages(1);
                PhoneCaptchaFragment.this.countdownHandler.sendEmptyMessage(2);
                ApiError error = ApiError.from(e);
                if (error.getCode() == 0 || (!PhoneCaptchaFragment.this.isAdded() && PhoneCaptchaFragment.this.isDetached())) {
                    PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                } else if (PhoneCaptchaFragment.this.forLive) {
                    ToastUtils.showToast(PhoneCaptchaFragment.this.getContext(), error.getMessage());
                } else {
                    PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                }
            }

            @Override
            public void onRequestFailure(Throwable e) {
                PhoneCaptchaFragment.this.countdownHandler.removeMessages(1);
                PhoneCaptchaFragment.this.countdownHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * Reports to the target fragment only when one is set and the request code is 4097. Here -1
     * and 0 are the Activity RESULT_OK and RESULT_CANCELED values. The method does not close
     * anything itself.
     */
    private void setResultAndFinish(boolean isChanged) {
        Fragment targetFragment = getTargetFragment();
        if (targetFragment != null && 4097 == getTargetRequestCode()) {
            targetFragment.onActivityResult(getTargetRequestCode(), isChanged ? -1 : 0, new Intent());
        }
    }

    /**
     * Checks the code for phone binding. On success the normal success path runs. If the server
     * answers with success false, the unbind screen opens with the bound account's name and
     * avatar. A null body only stops loading.
     */
    private void verifyBeforeBind(final String phone, String code) {
        this.captchaService.bindPhone(UnlockTicketManager.getUnlockTicket(), phone, code).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<BindPhoneResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(BindPhoneResult value) {
                PhoneCaptchaFragment.this.hideProgress();
                KeyboardUtils.hideKeyboard(PhoneCaptchaFragment.this.getActivity(), PhoneCaptchaFragment.this.binding.getRoot().getWindowToken());
                if (value != null) {
                    if (value.success) {
                        PhoneCaptchaFragment.this.onVerifySuccess();
                    } else {
                        // The phone is taken; the unbind screen reports back with request code 39303
                        PhoneCaptchaFragment.this.startFragmentForResult(UnbindPhoneFragment.newIntent(phone, value.boundAccount.name, value.boundAccount.avatarUrl), PhoneCaptchaFragment.this, 39303);
                    }
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                PhoneCaptchaFragment.this.hideProgress();
                ApiError error = ApiError.from(e);
                PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }

            @Override
            public void onRequestFailure(Throwable e) {
                PhoneCaptchaFragment.this.hideProgress();
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }
        });
    }

    /**
     * Submits what is in the passcode boxes. Loading starts first, and each request callback stops
     * it. Type 1 also sends the stored password and full name; an unlisted type starts loading and
     * sends nothing.
     */
    private void submitCaptcha() {
        showProgress();
        int i = this.type;
        if (i == 1) {
            loginWithPhone(this.username, this.phonePass, this.binding.passcodeInputLayout.getText().toString(), this.fullName);
        } else if (i == 2 || i == 3) {
            verifyCaptchaCode(this.binding.passcodeInputLayout.getText().toString());
        } else if (i == 4 || i == 5 || i == 6 || i == 7 || i == 8) {
            verifyCaptcha(this.username, this.binding.passcodeInputLayout.getText().toString());
        }
    }

    /**
     * Verifies an unlock code for types 2 and 3 and saves the returned user through
     * UnlockTicketManager. The bind requests read their unlock ticket from there. Setting verified
     * keeps onDestroyView from reporting the flow as abandoned.
     */
    private void verifyCaptchaCode(String code) {
        this.accountService.verifyUnlockCaptcha(code).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<CurrentUser>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(CurrentUser value) {
                PhoneCaptchaFragment.this.verified = true;
                PhoneCaptchaFragment.this.hideProgress();
                KeyboardUtils.hideKeyboard(PhoneCaptchaFragment.this.getActivity(), PhoneCaptchaFragment.this.binding.getRoot().getWindowToken());
                UnlockTicketManager.saveUnlockResponse(value);
                if (PhoneCaptchaFragment.this.forLive) {
                    int type = PhoneCaptchaFragment.this.type;
                    // On forLive screens, the unlock method is reported as 1 for the SMS or voice
                    // flow (type 2) and 2 for the non-mobile flow (type 3).
                    if (type == 2) {
                        RxBus.getInstance().post(new UnlockVerifiedEvent(1));
                    } else if (type == 3) {
                        RxBus.getInstance().post(new UnlockVerifiedEvent(2));
                    }
                } else {
                    ToastUtils.showToast(PhoneCaptchaFragment.this.getContext(), R.string.text_tips_verify_success);
                    PhoneCaptchaFragment.this.popBack();
                    RxBus.getInstance().post(new LoginEvent2(true, PhoneCaptchaFragment.this.nextType, PhoneCaptchaFragment.this.target));
                }
            }

            @Override
            public void onRequestError(ResponseBody e) {
                PhoneCaptchaFragment.this.hideProgress();
                ApiError error = ApiError.from(e);
                PhoneCaptchaFragment.this.showErrorMessage(error.getMessage());
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }

            @Override
            public void onRequestFailure(Throwable e) {
                PhoneCaptchaFragment.this.hideProgress();
                PhoneCaptchaFragment.this.errorShown = true;
                PhoneCaptchaFragment.this.binding.passcodeInputLayout.getText().clear();
            }
        });
    }

    /**
     * Errors are shown inline. hideError and onPasscodeComplete hide them again when the user
     * edits the code.
     */
    private void showErrorMessage(String message) {
        Logger.debug(message);
        this.binding.errorText.setText(message);
        this.binding.errorText.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the click, then asks for confirmation. Confirming hides the help link, switches to
     * voice mode and requests a voice code at once. Cancelling is only logged.
     */
    private void showVoiceCodeHelp() {
        ((ActionBuilder) Analytics.action(Action.Type.Click).setElementId(this.binding.needHelp.getText().toString()).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setTitle(this.binding.textCode.getText().toString())})).build();
        MessageDialogFragment fragment = MessageDialogFragment.create(getActivity(), R.string.text_title_voice_code_help, R.string.text_content_voice_code_help, R.string.text_content_voice_code_help_confirm, R.string.dialog_text_cancel, true);
        fragment.setPositiveListener(() -> {
            ((ActionBuilder) Analytics.action(Action.Type.Ok).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.ConfirmForm).setTitle(PhoneCaptchaFragment.this.getString(R.string.text_title_voice_code_help))})).build();
            PhoneCaptchaFragment.this.binding.needHelp.setVisibility(View.GONE);
            PhoneCaptchaFragment.this.updateCaptchaUi(true);
            PhoneCaptchaFragment.this.requestCaptcha(true);
        });
        fragment.setNegativeListener((MessageDialogFragment.ButtonClickListener) () -> ((ActionBuilder) Analytics.action(Action.Type.Cancel).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.ConfirmForm).setTitle(PhoneCaptchaFragment.this.getString(R.string.text_title_voice_code_help))})).build());
        fragment.show(getActivity().getSupportFragmentManager());
    }

    /**
     * One-time view setup. It sets the button text and layout for forLive or normal mode, sends
     * the first code and wires every click handler. Clicks are debounced through ClickUtils.
     */
    private void initViews() {
        int i = this.type;
        if (i == 1) {
            this.binding.btnConfirm.setText(R.string.dialog_text_register_finish);
        } else if (i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8) {
            this.binding.btnConfirm.setText(R.string.action_done);
        }
        // -1 is the ARGB int 0xFFFFFFFF, so the button text is white.
        this.binding.btnConfirm.setTextColor(-1);
        // Help with voice codes is offered only for voice-capable types on mainland-China numbers.
        if (!hasVoiceOption() || !this.isChinaPhone) {
            this.binding.needHelp.setVisibility(View.GONE);
        }
        if (!this.forLive) {
            // Keyboard watching is used only outside forLive; onDestroyView removes this listener.
            this.binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(this);
            TintedDrawable tintedDrawable = new TintedDrawable(ResourcesCompat.getDrawable(this.binding.getRoot().getResources(), R.drawable.ic_login_backarrow, this.binding.getRoot().getContext().getTheme()));
            tintedDrawable.setTintColorRes(this.binding.getRoot().getResources(), R.color.color_ff546e7a);
            this.binding.textCode.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawable, null, null, null);
        } else {
            this.binding.textCode.setCompoundDrawablePadding(0);
        }
        LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) this.binding.viewSmsTips.getLayoutParams();
        if (this.forLive) {
            lp.setMargins(0, DisplayUtils2.dpToPixel(getContext(), 16.0f), 0, 0);
            this.binding.viewSmsTips.setPadding(DisplayUtils2.dpToPixel(getContext(), 16.0f), 0, DisplayUtils2.dpToPixel(getContext(), 16.0f), 0);
            // Gravity 3 is Gravity.LEFT, and the value 1 below is Gravity.CENTER_HORIZONTAL.
            this.binding.viewSmsTips.setGravity(3);
            this.binding.viewSmsTips.setTextAppearance(getContext(), R.style.Zhihu_TextAppearance_Regular_Small_SecondaryLight);
        } else {
            lp.gravity = 1;
        }
        this.binding.passcodeInputLayout.reset();
        updateCaptchaUi(this.voiceMode);
        this.binding.passcodeInputLayout.setPasscodeEntryListener(this);
        // Every screen except a forLive type 6 sends a code as soon as it is shown.
        if (!this.forLive || this.type != 6) {
            requestCaptcha(this.voiceMode);
        }
        // Submitting stays disabled until onPasscodeComplete reports a full code.
        updateSubmitButton(false);
        if (!this.forLive) {
            ClickUtils.setDebouncedClickRunnable(this.binding.textCode, this::popBack);
        }
        ClickUtils.setDebouncedClickRunnable(this.binding.needHelp, () -> {
            if (PhoneCaptchaFragment.this.hasVoiceOption()) {
                PhoneCaptchaFragment.this.showVoiceCodeHelp();
            }
        });
        // Resends on the current channel, which restarts the 60-second countdown.
        ClickUtils.setDebouncedClickRunnable(this.binding.viewFirstSend, () -> {
            ((ActionBuilder) Analytics.actionBuilder().setElementId(PhoneCaptchaFragment.this.binding.viewFirstSend.getText().toString()).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setTitle(PhoneCaptchaFragment.this.binding.textCode.getText().toString())})).build();
            PhoneCaptchaFragment phoneCaptchaFragment = PhoneCaptchaFragment.this;
            phoneCaptchaFragment.requestCaptcha(phoneCaptchaFragment.voiceMode);
            PhoneCaptchaFragment phoneCaptchaFragment2 = PhoneCaptchaFragment.this;
            phoneCaptchaFragment2.updateCaptchaUi(phoneCaptchaFragment2.voiceMode);
        });
        // Switches channels. requestCaptcha and updateCaptchaUi both read the old voiceMode before
        // updateCaptchaUi flips it, so the request and the labels agree on the new channel.
        ClickUtils.setDebouncedClickRunnable(this.binding.viewSecondSend, () -> {
            ((ActionBuilder) Analytics.actionBuilder().setElementId(PhoneCaptchaFragment.this.binding.viewSecondSend.getText().toString()).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder().setTitle(PhoneCaptchaFragment.this.binding.textCode.getText().toString())})).build();
            PhoneCaptchaFragment phoneCaptchaFragment = PhoneCaptchaFragment.this;
            phoneCaptchaFragment.requestCaptcha(!phoneCaptchaFragment.voiceMode);
            PhoneCaptchaFragment phoneCaptchaFragment2 = PhoneCaptchaFragment.this;
            phoneCaptchaFragment2.updateCaptchaUi(!phoneCaptchaFragment2.voiceMode);
        });
        ClickUtils.setDebouncedClickRunnable(this.binding.btnConfirm, () -> submitCaptcha());
        KeyboardUtils.showKeyboardOnFocus(getContext(), this.binding.passcodeInputLayout.getEditText());
    }

    /**
     * Skipped when the fragment is detached or not added, because enabling the button and loading
     * its background both need a live view and context.
     */
    private void updateSubmitButton(boolean canSubmit) {
        if (!isDetached() && isAdded()) {
            this.binding.btnConfirm.setEnabled(canSubmit);
            this.binding.btnConfirm.setBackground(ContextCompat.getDrawable(getContext(), canSubmit ? R.drawable.bg_btn_login_btn_active : R.drawable.bg_btn_login_btn_normal));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Risk-control dialogs stay off while this screen is in the foreground, and onPause turns
        // them back on.
        RiskControlHandler.setDialogsEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        RiskControlHandler.setDialogsEnabled(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 39303 is the request code used when the unbind screen opens. RESULT_OK (-1) means the
        // number was freed and counts as a completed bind. Any other result reports no change and
        // leaves the screen.
        if (requestCode == 39303) {
            if (resultCode == -1) {
                onVerifySuccess();
                return;
            }
            setResultAndFinish(false);
            popBack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments must be present, and the username must be non-null, because startsWith is
        // called on it below.
        this.type = args.getInt(EXTRA_TYPE);
        this.callbackUri = args.getString(EXTRA_CALLBACK_URI);
        this.username = args.getString(EXTRA_USERNAME);
        this.forLive = args.getBoolean(EXTRA_FORLIVE);
        int i = this.type;
        if (i == 1) {
            this.phonePass = args.getString(EXTRA_PASS);
            this.fullName = args.getString(EXTRA_FULLNAME);
        } else if (i == 2 || i == 3) {
            this.nextType = args.getInt(EXTRA_TYPE_NEXT);
        }
        this.target = (Class) getArguments().getSerializable(EXTRA_TARGET);
        setHasOptionsMenu(false);
        // A mainland number counts only as "+86" followed by 11 digits, 14 characters in all. Any
        // other format turns the voice option off.
        this.isChinaPhone = this.username.startsWith("+86") && this.username.length() == 14;
        this.captchaService = NetworkUtils.createService(AccountService2.class);
        this.accountService = NetworkUtils.createService(AccountService.class);
        this.voiceCaptchaService = NetworkUtils.createService(CaptchaService.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        updateCaptchaUi(this.voiceMode);
        // Paired with the decrement in onDestroyView.
        ViewTracker.getInstance().increment();
    }

    @Override
    public void onPasscodeComplete(String passcode, boolean isComplete) {
        if (isComplete) {
            updateSubmitButton(true);
            submitCaptcha();
            return;
        }
        updateSubmitButton(false);
        if (!this.errorShown) {
            hideError();
        } else {
            this.errorShown = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewTracker.getInstance().decrement();
        // Leaving an unlock flow without a verified code tells listeners it failed, passing on the
        // same next step and target as on success.
        if (!this.verified && (this.type == 2 || this.type == 3)) {
            RxBus.getInstance().post(new LoginEvent2(false, this.nextType, this.target));
        }
        this.binding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        KeyboardUtils.hideKeyboard(getContext(), this.binding.passcodeInputLayout.getWindowToken());
    }

    @Override
    protected String getScreenName() {
        // Types 2, 4 and 8 share "PhoneSMSCaptcha", and any unlisted type gets "SCREEN_NAME_NULL".
        int i = this.type;
        if (i == 1) {
            return "PhoneRegisterSMSCaptcha";
        }
        if (i != 2) {
            if (i == 3) {
                return "UnlockMailSms";
            }
            if (i != 4) {
                if (i == 5) {
                    return "ReviseMailSms";
                }
                if (i != 6) {
                    if (i != 7) {
                        if (i != 8) {
                            return "SCREEN_NAME_NULL";
                        }
                    } else {
                        return "BindMailSms";
                    }
                } else {
                    return "BindPhoneSms";
                }
            }
        }
        return "PhoneSMSCaptcha";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created here. Every other method reads views through it, so they can run
        // only after the content exists.
        this.binding = (FragmentLoginPhoneCaptchaBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_login_phone_captcha, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onGlobalLayout() {
        // Runs the check only while the fragment is added to an activity. If the hidden strip
        // below the visible frame is over a fifth of the window, the keyboard counts as shown. For
        // example, with a height of 2000 and a visible bottom of 1400, the gap of 600 is more than
        // 400, so the view scrolls.
        runOnlyOnAdded(new BaseFragment.ActivityCallback() {
            @Override
            public void call(BaseFragmentActivity activity) {
                Rect r = new Rect();
                PhoneCaptchaFragment.this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = PhoneCaptchaFragment.this.getActivity().getWindow().getDecorView().getHeight();
                // Keyboard is shown: scroll so the input stays visible
                if (screenHeight - r.bottom > screenHeight / 5) {
                    PhoneCaptchaFragment.this.binding.scrollView.smoothScrollBy(0, screenHeight);
                }
            }
        });
    }

    @Override
    public boolean handleBack() {
        return false;
    }
}
