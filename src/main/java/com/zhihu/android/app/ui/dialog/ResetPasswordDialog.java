/*
 * Dialog that takes a user from an account name to an emailed or texted code and then on to
 * setting a new password. The first submit goes through checkAndRequest, which checks the image
 * captcha when one is shown and then calls requestCaptcha. requestCaptcha switches the layout to
 * the code step, starts the countdown and sets phoneMode, so the next submit signs in with the
 * code instead. A successful sign-in passes its Token to resetPassword, which loads the profile,
 * logs in, stores the unlock ticket and replaces this dialog with a SetPasswordDialog. Every edit
 * in a watched field reruns updateButtonState, so the next-step button is enabled only when the
 * fields the current step needs are filled.
 */
package com.zhihu.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.ResetVerifyDialogBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.ui.widget.CountDownView;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.ActionCallback;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.EmailDomains;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.MentionCompleter;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The dialog is its own listener for text changes, clicks, the keyboard action, the countdown's
 * end and taps on the captcha image, so every UI event for the flow lands in this class.
 */
public class ResetPasswordDialog extends CaptchaDialog implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, CountDownView.CountDownFinishListener, DrawableClickEditText.OnDrawableClickListener {

    private ResetVerifyDialogBinding binding;
    private AccountService accountService;
    private CaptchaService captchaService;

    private String callbackUri;
    private String username;
    /**
     * switchToVerifyMode sets this to true for both phone and email accounts, and nothing here
     * sets it back. Once true, submit() goes to the code sign-in and the code field becomes
     * required.
     */
    private boolean phoneMode = false;

    /**
     * The values go into the arguments Bundle rather than fields so they survive the fragment
     * being recreated. onCreate reads them back under the same keys.
     */
    public static ResetPasswordDialog newInstance(String callbackUri, String username) {
        ResetPasswordDialog dialog = new ResetPasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putString("extra_username", username);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_reset_verify, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountService = NetworkUtils.createService(AccountService.class);
        captchaService = NetworkUtils.createService(CaptchaService.class);

        Bundle bundle = getArguments();
        // getArguments() is not null-checked here, so the dialog has to be built through
        // newInstance.
        callbackUri = bundle.getString("extra_callback_uri");
        username = bundle.getString("extra_username");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(R.string.dialog_text_reset_password);

        binding.captchaImageBinding.captchaImageInput.setOnEditorActionListener(this);
        // The email domain list is handed to MentionCompleter as its names for the account field's
        // hint listener.
        binding.username.setOnHintListener(new MentionCompleter().setNames(EmailDomains.getDomains()));
        binding.username.addTextChangedListener(this);
        binding.captchaImageBinding.captchaImageInput.addTextChangedListener(this);
        binding.captchaCodeBinding.captchaCodeInput.addTextChangedListener(this);
        binding.btnNextStep.setOnClickListener(this);
        binding.captchaCodeBinding.btnCaptchaCode.setOnClickListener(this);
        binding.captchaCodeBinding.countDownView.setICountDownFinish(this);

        binding.subtitle.setText(R.string.dialog_text_title_reset_password_content);
        // The text watcher is already attached, so setting the prefilled username fires
        // afterTextChanged and sets the button state straight away.
        binding.username.setText(username);

        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog fills the window
        // width and is only as tall as its content. The changed attributes take effect only once
        // they are written back with setAttributes.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();//获取dialog当前的参数值
        params.width = -1;
        params.height = -2;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    @Override
    protected void setCaptchaImage(Drawable drawable) {
        // The captcha image is drawn as the end compound drawable of the captcha input. Taps on it
        // reach onDrawableClick once onCaptchaStateChanged registers this dialog as the listener.
        binding.captchaImageBinding.captchaImageInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * While the image captcha is shown it is always verified first, even when empty, and the code
     * is requested only after it passes. On both paths loading ends when the code request starts,
     * not when it answers.
     */
    public void checkAndRequest(String account, String captcha) {
        if (showCaptcha) {
            verifyCaptcha(captcha, new CaptchaDialog.VerifyCallback() {
                @Override
                public void onSuccess() {
                    binding.btnNextStep.stopLoading();
                    requestCaptcha(account);
                }

                @Override
                public void onError(String errorMessage) {
                    binding.btnNextStep.stopLoading();
                    binding.captchaImageBinding.rootLayout.setError(errorMessage);
                }
            });
        } else {
            binding.btnNextStep.stopLoading();
            requestCaptcha(account);
        }
    }

    @Override
    public void onDrawableClick(View v, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
        // Any tap on a drawable reloads the captcha image, whatever its position.
        loadCaptchaImage(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The username, captcha image and code fields all share this watcher, so an edit in any of
        // them rechecks the button.
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // btn_captcha_code asks for a new code for the current username without going through the
        // image captcha. onCountDownFinish is what makes it visible.
        if (id == R.id.btn_next_step) {
            submit();
        } else if (id == R.id.btn_captcha_code) {
            requestCaptcha(binding.username.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard action from the captcha image field submits. Returning false for other
        // fields leaves their default editor action in place.
        if (binding.captchaImageBinding.captchaImageInput.getId() == v.getId()) {
            submit();
            return true;
        }
        return false;
    }

    private void submit() {
        // Loading starts here and is stopped by the callbacks of whichever request follows.
        binding.btnNextStep.startLoading();
        // Clears the previous captcha error so it does not stay on screen during the new attempt.
        binding.captchaImageBinding.rootLayout.setError(null);

        // Before the code step, the button checks the captcha and asks for a code. After the
        // switch, the same button signs in with the code.
        if (phoneMode) {
            requestResetPassword();
        } else {
            checkAndRequest(binding.username.getText().toString(), binding.captchaImageBinding.captchaImageInput.getText().toString());
        }
    }

    @Override
    protected void onCaptchaStateChanged(boolean isShow) {
        if (isShow) {
            binding.captchaImageBinding.rootLayout.setVisibility(View.VISIBLE);
            binding.captchaImageBinding.captchaImageInput.setOnDrawableClickListener(this);
        }
    }

    @Override
    public void onCountDownFinish() {
        binding.captchaCodeBinding.countDownView.setVisibility(View.INVISIBLE);
        binding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.VISIBLE);
    }

    private void updateButtonState() {
        // For example, a valid email with no image captcha shown enables the button before the
        // code step. Once phoneMode is true, the code field must also hold at least one character.
        // Text that is neither a phone number nor an email keeps the button disabled.
        if (binding.username.getText().length() > 0 && (LoginUtils.isPhoneNumber(binding.username.getText().toString()) ||
                LoginUtils.isEmail(binding.username.getText().toString()))
                && (!showCaptcha || binding.captchaImageBinding.captchaImageInput.getText().length() > 0)
                && (!phoneMode || binding.captchaCodeBinding.captchaCodeInput.getText().length() > 0)) {
            binding.btnNextStep.setEnabled(true);
        } else {
            binding.btnNextStep.setEnabled(false);
        }
    }

    private void requestResetPassword() {
        // The account is normalized before the sign-in parameters are built from it and the code.
        // If toNonNullMap returns null, a generic error is shown and no request is sent.
        SignInParams params = SignInParams.fromVerificationCode(getActivity(), LoginUtils.normalizeAccount(binding.username.getText().toString()),
                binding.captchaCodeBinding.captchaCodeInput.getText().toString());
        Map<String, String> nonNullParams = JsonUtils.toNonNullMap(params);
        if (nonNullParams == null) {
            ToastUtils.showDefaultError(getContext());
            return;
        }

        // The Token from this code sign-in is passed on to resetPassword. On either kind of error,
        // loading stops and checkCaptcha(true) is called, but only a request error with a response
        // body shows a toast.
        accountService.signIn(AccountIntents.getAuthorizationHeader(), nonNullParams)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(Token token) {
                        resetPassword(token);
                    }

                    @Override
                    public void onRequestError(ResponseBody error) {
                        if (!isFinished()) {
                            binding.btnNextStep.stopLoading();
                            checkCaptcha(true);
                            ToastUtils.showError(getContext(), error);
                        }
                    }

                    @Override
                    public void onRequestFailure(Throwable e) {
                        if (!isFinished()) {
                            binding.btnNextStep.stopLoading();
                            checkCaptcha(true);
                        }
                    }
                });
    }

    public void switchToVerifyMode(boolean isPhone) {
        // phoneMode turns true on both branches. isPhone only chooses the title, the subtitle, the
        // hints and the numeric input type.
        phoneMode = true;
        // Rechecking right after the flag changes disables the button until the code field is
        // filled.
        updateButtonState();
        if (isPhone) {
            getDialog().setTitle(R.string.dialog_text_title_verify_phone);
            binding.subtitle.setText(R.string.dialog_text_title_verify_phone_content);
            binding.username.setInputType(InputType.TYPE_CLASS_NUMBER);
            binding.usernameTextLayout.setHint(getString(R.string.hint_phoneno));
            binding.captchaCodeBinding.captchaCodeTextLayout.setHint(getString(R.string.hint_code_captcha));
        } else {
            getDialog().setTitle(R.string.dialog_text_title_verify_email);
            binding.subtitle.setText(R.string.dialog_text_title_verify_email_content);
            binding.usernameTextLayout.setHint(getString(R.string.email));
            binding.captchaCodeBinding.captchaCodeTextLayout.setHint(getString(R.string.hint_email_captcha));
        }

        binding.btnNextStep.setText(R.string.dialog_text_reset_password);
        // The image captcha row is hidden, and the code row appears with the countdown in place of
        // the resend button.
        binding.captchaImageBinding.rootLayout.setVisibility(View.GONE);
        binding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.INVISIBLE);
        binding.captchaCodeBinding.countDownView.setVisibility(View.VISIBLE);
        binding.captchaCodeBinding.rootLayout.setVisibility(View.VISIBLE);

        // Counts down from 60. When it ends, onCountDownFinish hides the countdown and shows the
        // resend button.
        binding.captchaCodeBinding.countDownView.start(60);
    }

    private void resetPassword(final Token token) {
        // The new access token is sent as a Bearer header to load the profile that
        // LoginUtils.login needs along with the token.
        accountService.getProfile("Bearer " + token.accessToken)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(People people) {
                        binding.btnNextStep.stopLoading();
                        CrashReporter.logLoginEvent("ResetPassword");

                        LoginUtils.login(getActivity(), token, people, callbackUri);
                        // The code sign-in unlocks the account, so the password dialog can set the password.
                        UnlockTicketManager.saveUnlockTicket(token.unlockTicket, token.lockIn);

                        // The password dialog opens only while this fragment has a fragment
                        // manager and is added, resumed and not detached. Otherwise the login and
                        // unlock ticket are still saved, but this dialog stays open and no
                        // password dialog appears.
                        if (getFragmentManager() != null && isAdded() && isResumed() && !isDetached()) {
                            SetPasswordDialog.newInstance(3, (ActionCallback) null).show(getFragmentManager(), "reset_password");

                            dismiss();
                        }
                    }

                    @Override
                    public void onRequestError(ResponseBody error) {
                        if (!isFinished()) {
                            binding.btnNextStep.stopLoading();
                            ToastUtils.showError(getContext(), error);
                        }
                    }

                    @Override
                    public void onRequestFailure(Throwable e) {
                        if (!isFinished()) {
                            binding.btnNextStep.stopLoading();
                            ToastUtils.showDefaultError(getContext());
                        }
                    }
                });
    }

    private void requestCaptcha(String account) {
        // The layout switches and the countdown starts before the request goes out, so both happen
        // even if the request then fails. Failures call resetCountDown to finish the countdown.
        if (!isFinished()) {
            switchToVerifyMode(LoginUtils.isPhoneNumber(account));
            captchaService.requestLoginCode(LoginUtils.normalizeAccount(account))
                    .compose(getBaseFragmentActivity().registerLayoutInflater())
                    .subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                        @Override
                        public void onSuccess(SimpleResult simpleResult) {
                            if (!isFinished()) {
                                // A successful result needs no action here; the user goes on to
                                // type the code.
                                if (!simpleResult.success) {
                                    resetCountDown();
                                    ToastUtils.showLongToast(getActivity(), R.string.dialog_text_captcha_request_failed);
                                }
                            }
                        }

                        @Override
                        public void onRequestError(ResponseBody error) {
                            resetCountDown();
                            ToastUtils.showError(getContext(), error);
                        }

                        @Override
                        public void onRequestFailure(Throwable e) {
                            resetCountDown();
                        }
                    });
        }
    }

    /**
     * Ends the countdown early after a failed code request.
     */
    private void resetCountDown() {
        binding.captchaCodeBinding.countDownView.finish();
    }
}
