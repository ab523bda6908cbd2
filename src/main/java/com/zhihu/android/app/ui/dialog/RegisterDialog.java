/*
 * Signs up a new account by phone number or email inside a dialog, then logs the user in. A submit
 * runs submitForm, which calls registerAccount to validate the input with the server. When the
 * server asks for a captcha, verifyCaptchaAndSubmit checks the image captcha and then calls
 * loginOrRequestCaptcha. An email registers at once through loginWithPassword. A phone number
 * first gets an SMS code and switches the dialog into captcha mode, and the next submit goes
 * through loginWithCaptcha. Both register calls pass the token to handleToken, which loads the
 * profile, logs in and then closes the dialog or plays the success animation.
 */
package com.zhihu.android.app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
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
import com.zhihu.android.databinding.RegisterDialogBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.RegisterParams;
import com.zhihu.android.api.model.RegisterResult;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.api.service.PhoneVerifyService;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.widget.CountDownView;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.EmailDomains;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.MentionCompleter;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.ui.activity.Oauth2AuthorizeCodeActivity;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The dialog is its own listener for text changes, clicks, editor actions, the countdown and
 * drawable clicks, so one instance wires all of these in onViewCreated.
 */
public class RegisterDialog extends CaptchaDialog implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener,
        CountDownView.CountDownFinishListener,
        DrawableClickEditText.OnDrawableClickListener {

    /**
     * Read from the arguments in onCreate. handleToken compares it with the OAuth callback string,
     * and it is passed on to LoginUtils for login and the account intent.
     */
    private String callbackUri;
    /**
     * Prefill values, read once from the arguments and written into the fields in onViewCreated.
     * The register methods take their own parameters of the same names, which hide these fields
     * inside them.
     */
    private String username;
    private String password;
    private RegisterDialogBinding binding;
    private AccountService accountService;
    private CaptchaService captchaService;
    /**
     * Used only for the validation requests in registerAccount; the account itself is created
     * through accountService.
     */
    private PhoneVerifyService signUpService;
    /**
     * Both icons wrap the same drawable resource, tinted differently. The show icon is the one set
     * at start, while the password is still hidden.
     */
    private TintedDrawable showPasswordIcon;
    private TintedDrawable hidePasswordIcon;
    /**
     * Flipped in onDrawableClick each time the password icon is clicked.
     */
    private boolean passwordVisible = false;

    /**
     * Set to true by switchToCaptchaMode, and nothing in this class sets it back to false. It
     * makes submitForm take the SMS code path and makes updateSubmitState require a code.
     */
    private boolean captchaMode = false;
    /**
     * Set only after the OAuth activity has been told about a successful login, so that onDismiss
     * does not also report a cancel for the same dialog.
     */
    private boolean oauthCallbackDone = false;
    /**
     * Set to true only when the server reports that the SMS code request succeeded.
     */
    private boolean captchaSent = false;

    /**
     * The values go into the arguments Bundle, so they survive when the fragment is recreated. The
     * keys must match the ones read in onCreate.
     */
    public static RegisterDialog newInstance(String callbackUri, String initialUsername, String initialPassword) {
        RegisterDialog dialog = new RegisterDialog();
        Bundle args = new Bundle();
        args.putString("extra_callback_uri", callbackUri);
        args.putString("extra_username", initialUsername);
        args.putString("extra_password", initialPassword);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Fetches the new user's profile with the token as a Bearer header and logs in with both the
     * token and the profile. Every outcome calls stopLoading on the button, so it never stays in
     * its loading state.
     */
    private void handleToken(final Token token) {
        accountService.getProfile("Bearer " + token.accessToken)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(final People myself) {
                        binding.btnNextStep.stopLoading();
                        KeyboardUtils.hideKeyboard(getActivity(), binding.username.getWindowToken());
                        // The callback returns true only when the success animation has been
                        // started, and LoginUtils.login receives that value as needDelay.
                        LoginUtils.login(getActivity(), token, myself, callbackUri, activity -> {
                            boolean needDelay = false;
                            // On the OAuth path, the flag is set before dismiss so that onDismiss
                            // does not also report a cancel. The dialog is dismissed here even
                            // when the activity is not the OAuth activity.
                            if ("Oauth2:login:callback:uri".equals(callbackUri)) {
                                if (activity instanceof Oauth2AuthorizeCodeActivity) {
                                    ((Oauth2AuthorizeCodeActivity) activity).onLoginSuccess();
                                    oauthCallbackDone = true;
                                }
                                RegisterDialog.this.dismiss();
                            } else if (isAdded() && !isDetached()) {
                                if (activity instanceof BaseFragmentActivity) {
                                    needDelay = true;
                                    RegisterDialog.this.playSuccessAnimation();
                                } else {
                                    RegisterDialog.this.dismiss();
                                }
                            }
                            return needDelay;
                        });
                    }

                    @Override
                    public void onRequestError(final ResponseBody e) {
                        binding.btnNextStep.stopLoading();
                        ToastUtils.showError(getContext(), e);
                    }

                    @Override
                    public void onRequestFailure(Throwable e) {
                        binding.btnNextStep.stopLoading();
                    }
                });
    }

    /**
     * The captcha image error is cleared at the start of every submit, so a stale error does not
     * stay on screen. The two targets take their arguments in a different order: loginWithCaptcha
     * takes the SMS code before the full name, and registerAccount takes the image captcha text
     * last.
     */
    private void submitForm() {
        binding.btnNextStep.startLoading();
        binding.captchaImageBinding.rootLayout.setError(null);
        if (captchaMode) {
            loginWithCaptcha(
                    binding.username.getText().toString(),
                    binding.password.getText().toString(),
                    binding.captchaCodeBinding.captchaCodeInput.getText().toString(),
                    binding.fullname.getText().toString());
            return;
        }
        registerAccount(
                binding.username.getText().toString(),
                binding.password.getText().toString(),
                binding.fullname.getText().toString(),
                binding.captchaImageBinding.captchaImageInput.getText().toString());
    }

    /**
     * Recomputes whether the button is enabled and what it says after every change. The username
     * must be a phone number or an email, the password and full name must be non-empty, and the
     * image captcha must be filled in while it is shown. In captcha mode the SMS code is required
     * too. For example, a phone number with all fields filled and no captcha shown enables the
     * button with the next-step text, because an SMS code still has to come. An email shows the
     * finish text, because it registers directly.
     */
    private void updateSubmitState() {
        if (binding.username.getText().length() <= 0 || !(LoginUtils.isPhoneNumber(binding.username.getText().toString()) || LoginUtils.isEmail(binding.username.getText().toString())) || binding.password.getText().length() <= 0) {
            // Text like "abc" fails both the phone and the email check and disables the button,
            // even though it is not empty.
            binding.btnNextStep.setEnabled(false);
        } else if (binding.fullname.getText().length() > 0 && (!showCaptcha || binding.captchaImageBinding.captchaImageInput.getText().length() > 0)) {
            if (!captchaMode || binding.captchaCodeBinding.captchaCodeInput.getText().length() > 0) {
                binding.btnNextStep.setEnabled(true);
                if (!LoginUtils.isPhoneNumber(binding.username.getText().toString())
                        || captchaMode) {
                    binding.btnNextStep.setText(R.string.dialog_text_register_finish);
                } else {
                    binding.btnNextStep.setText(R.string.dialog_text_next_step);
                }
            } else {
                binding.btnNextStep.setEnabled(false);
            }
        } else {
            binding.btnNextStep.setEnabled(false);
        }
    }

    private void stopCountDown() {
        binding.captchaCodeBinding.countDownView.stop();
    }

    /**
     * setCancelable(false) is called before the animation, and the keyboard and title are cleared before it
     * too, so the success view can play without the form being visible.
     */
    private void playSuccessAnimation() {
        setCancelable(false);
        KeyboardUtils.hideKeyboard(getContext(), binding.password.getWindowToken());
        getDialog().setTitle(null);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(binding.imageCircle, "alpha", 0.0f, 1.0f);
        anim1.setDuration(400);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(binding.imageCircle, "scaleX", 0.5f, 1.0f);
        anim2.setDuration(400);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(binding.imageCircle, "scaleY", 0.5f, 1.0f);
        anim3.setDuration(400);
        ObjectAnimator anim4 = ObjectAnimator.ofFloat(binding.imageFinished, "scaleX", 0.0f, 0.0f, 1.2f, 1.0f, 1.0f);
        anim4.setDuration(1200);
        ObjectAnimator anim5 = ObjectAnimator.ofFloat(binding.imageFinished, "scaleY", 0.0f, 0.0f, 1.2f, 1.0f, 1.0f);
        anim5.setDuration(1200);
        ObjectAnimator anim6 = ObjectAnimator.ofFloat(binding.textRegisterSuccess, "alpha", 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
        anim6.setDuration(1200);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2, anim3, anim4, anim5, anim6);
        // A cancel and a normal end both open the account intent and then dismiss the dialog, so
        // the user moves on either way. The isFinished check skips a second dismiss.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                RegisterDialog.this.getContext().startActivity(LoginUtils.getAccountIntent(RegisterDialog.this.callbackUri, false));
                if (!RegisterDialog.this.isFinished()) {
                    RegisterDialog.this.dismiss();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                RegisterDialog.this.getContext().startActivity(LoginUtils.getAccountIntent(RegisterDialog.this.callbackUri, false));
                if (!RegisterDialog.this.isFinished()) {
                    // Any IllegalStateException thrown by dismiss is caught and printed, so a
                    // dismiss that arrives late in the fragment's lifecycle does not crash the
                    // app.
                    try {
                        RegisterDialog.this.dismiss();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The form is made invisible rather than gone, so the dialog keeps its size while
                // the success layout takes its place.
                RegisterDialog.this.binding.layoutRegisterForm.setVisibility(View.INVISIBLE);
                RegisterDialog.this.binding.layoutRegisterSuccess.setVisibility(View.VISIBLE);
            }
        });
        animSet.start();
    }

    private void prepareCaptchaRequest() {
    }

    /**
     * Switches to captcha mode before sending the request, so the code field and the countdown
     * appear at once. Every failure, whether a false result, an error body or a network failure,
     * stops the countdown. A toast appears only for the first two.
     */
    private void requestCaptcha(String phoneNumber) {
        if (!isFinished()) {
            switchToCaptchaMode();
            captchaService.requestRegisterCode(LoginUtils.formatPhoneNumber(phoneNumber))
                    .compose(getBaseFragmentActivity().registerLayoutInflater())
                    .subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                        @Override
                        public void onSuccess(SimpleResult result) {
                            if (!RegisterDialog.this.isFinished()) {
                                // A normal response can still report failure through success being
                                // false. That case is treated like an error, while a true result
                                // marks the code as sent.
                                if (!result.success) {
                                    RegisterDialog.this.stopCountDown();
                                    ToastUtils.showToast(RegisterDialog.this.getActivity(),
                                            R.string.dialog_text_sms_captcha_request_failed);
                                } else {
                                    captchaSent = true;
                                }
                            }
                        }

                        @Override
                        public void onRequestError(ResponseBody error) {
                            RegisterDialog.this.stopCountDown();
                            ToastUtils.showError(RegisterDialog.this.getContext(), error);
                        }

                        @Override
                        public void onRequestFailure(Throwable e) {
                            RegisterDialog.this.stopCountDown();
                        }
                    });
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog without a completed OAuth login reports a cancel to the OAuth
        // activity, so its flow does not wait forever.
        if (!oauthCallbackDone && (getActivity() instanceof Oauth2AuthorizeCodeActivity)) {
            ((Oauth2AuthorizeCodeActivity) getActivity()).onLoginCancel();
        }
    }

    /**
     * Builds two tinted wrappers of the password icon: blue for the show icon and grey for the
     * hide icon. Which one is displayed tracks passwordVisible in onDrawableClick.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_register, container, false);
        showPasswordIcon = new TintedDrawable(
                ResourcesCompat.getDrawable(binding.getRoot().getResources(),
                        R.drawable.ic_login_password, binding.getRoot().getContext().getTheme()));
        showPasswordIcon.setTintColorRes(binding.getRoot().getResources(), R.color.color_ff0f88eb);
        hidePasswordIcon = new TintedDrawable(
                ResourcesCompat.getDrawable(
                        binding.getRoot().getResources(),
                        R.drawable.ic_login_password, binding.getRoot().getContext().getTheme()));
        hidePasswordIcon.setTintColorRes(binding.getRoot().getResources(), R.color.color_ffbdbdbd);
        return binding.getRoot();
    }

    /**
     * Shows the captcha image as the end drawable of the captcha input. A click on a drawable in a
     * view with the id captcha_image_input_view reloads the image through onDrawableClick.
     */
    @Override
    protected void setCaptchaImage(Drawable image) {
        binding.captchaImageBinding.captchaImageInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, image, null);
    }

    /**
     * Services are created here, before any view exists, because every request method depends on
     * them. With no arguments, the callback URI and the prefill values stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountService = ApiServiceFactory.createService(AccountService.class);
        captchaService = ApiServiceFactory.createService(CaptchaService.class);
        signUpService = ApiServiceFactory.createService(PhoneVerifyService.class);
        Bundle bundle = getArguments();
        if (bundle != null) {
            callbackUri = bundle.getString("extra_callback_uri");
            username = bundle.getString("extra_username");
            password = bundle.getString("extra_password");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(R.string.dialog_text_register);
        // Only the captcha image input gets the editor-action listener, which is why
        // onEditorAction submits for that field alone.
        binding.captchaImageBinding.captchaImageInput.setOnEditorActionListener(this);
        // Completes email domains while the user types a username.
        binding.username.setOnHintListener(new MentionCompleter().setNames(EmailDomains.getDomains()));
        binding.username.addTextChangedListener(this);
        binding.password.addTextChangedListener(this);
        binding.fullname.addTextChangedListener(this);
        binding.password.setCompoundDrawablesWithIntrinsicBounds(null, null, showPasswordIcon, null);
        binding.password.setOnDrawableClickListener(this);
        binding.captchaImageBinding.captchaImageInput.addTextChangedListener(this);
        binding.captchaCodeBinding.captchaCodeInput.addTextChangedListener(this);
        binding.btnNextStep.setOnClickListener(this);
        binding.captchaCodeBinding.btnCaptchaCode.setOnClickListener(this);
        binding.captchaCodeBinding.countDownView.setICountDownFinish(this);
        // When isLoginEnabled is true, the username is limited to digits, and a prefill that is
        // not a phone number is dropped rather than shown.
        if (LoginUtils.isLoginEnabled(getContext())) {
            binding.usernameTextLayout.setHint(getString(R.string.hint_username_phone_only));
            binding.username.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (!TextUtils.isEmpty(username)) {
            if (LoginUtils.isLoginEnabled(getContext()) && LoginUtils.isPhoneNumber(username)) {
                binding.username.setText(username);
            } else if (!LoginUtils.isLoginEnabled(getContext())) {
                binding.username.setText(username);
            }
        }
        binding.password.setText(password);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = -1; // 宽度尽可能大
        layoutParams.height = -2; // 高度自适应内容
        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * Handles clicks on end drawables. The captcha image view reloads the image, and the password
     * view toggles between masked and plain text with the matching icon.
     */
    @Override
    public void onDrawableClick(View v, DrawableClickEditText.OnDrawableClickListener.DrawablePosition drawablePosition) {
        boolean newVisible = true;

        int id = v.getId();
        if (id == R.id.captcha_image_input_view) {
            loadCaptchaImage(true);
        } else if (id == R.id.password) {
            if (passwordVisible) {
                binding.password.setCompoundDrawablesWithIntrinsicBounds(null, null, showPasswordIcon, null);
                binding.password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                binding.password.setCompoundDrawablesWithIntrinsicBounds(null, null, hidePasswordIcon, null);
                binding.password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            // Puts the cursor back at the end of the text after the input type changes.
            binding.password.setSelection(binding.password.getText().length());
            // newVisible always ends up as the opposite of passwordVisible, so each click flips
            // the state.
            if (passwordVisible) {
                newVisible = false;
            }
            passwordVisible = newVisible;
        }
    }

    /**
     * Only validates the input. The account is created later by loginWithPassword or
     * loginWithCaptcha. Errors are checked in a fixed order and only the first one found is shown.
     * When the server reports captchaRequired, that is the only path that goes on. Any other
     * result shows the generic validation-failed toast. Phone numbers are formatted before they
     * are sent, while email addresses are sent unchanged.
     */
    public void registerAccount(String username, String password, String fullname, String captcha) {
        if (LoginUtils.isPhoneNumber(username)) {
            signUpService.validatePhoneRegister(
                    LoginUtils.formatPhoneNumber(username),
                    password,
                    fullname)
                    .compose(getBaseFragmentActivity().registerLayoutInflater())
                    .subscribe(new ApiCallback<RegisterResult>(getContext().getApplicationContext()) {
                        @Override
                        public void onSuccess(RegisterResult result) {
                            if (result.usernameError != null) {
                                RegisterDialog.this.binding.btnNextStep.stopLoading();
                                ToastUtils.showToast(RegisterDialog.this.getContext(),
                                        result.usernameError.message);
                                return;
                            }
                            if (result.passwordError != null) {
                                RegisterDialog.this.binding.btnNextStep.stopLoading();
                                ToastUtils.showToast(RegisterDialog.this.getContext(),
                                        result.passwordError.message);
                                return;
                            }
                            if (result.captchaError != null) {
                                RegisterDialog.this.binding.btnNextStep.stopLoading();
                                ToastUtils.showToast(RegisterDialog.this.getContext(),
                                        result.captchaError.message);
                                return;
                            } else if (result.captchaRequired) {
                                RegisterDialog.this.verifyCaptchaAndSubmit(true, username, password, fullname, captcha);
                                return;
                            } else {
                                RegisterDialog.this.binding.btnNextStep.stopLoading();
                                ToastUtils.showToast(RegisterDialog.this.getContext(),
                                        R.string.toast_text_validate_failed);
                                return;
                            }
                        }

                        @Override
                        public void onRequestError(ResponseBody e) {
                            RegisterDialog.this.binding.btnNextStep.stopLoading();
                            ToastUtils.showError(RegisterDialog.this.getContext(), e);
                        }

                        @Override
                        public void onRequestFailure(Throwable e) {
                            RegisterDialog.this.binding.btnNextStep.stopLoading();
                        }
                    });
            return;
        }
        // The email path checks emailError first and has no captchaError check. Its error handler
        // shows ApiError's message rather than calling showError.
        signUpService.validateEmailRegister(
                username,
                password,
                fullname)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<RegisterResult>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(RegisterResult result) {
                        if (result.emailError != null) {
                            RegisterDialog.this.binding.btnNextStep.stopLoading();
                            ToastUtils.showToast(RegisterDialog.this.getContext(),
                                    result.emailError.message);
                            return;
                        }
                        if (result.usernameError != null) {
                            RegisterDialog.this.binding.btnNextStep.stopLoading();
                            ToastUtils.showToast(RegisterDialog.this.getContext(),
                                    result.usernameError.message);
                            return;
                        }
                        if (result.passwordError != null) {
                            RegisterDialog.this.binding.btnNextStep.stopLoading();
                            ToastUtils.showToast(RegisterDialog.this.getContext(),
                                    result.passwordError.message);
                            return;
                        } else if (result.captchaRequired) {
                            RegisterDialog.this.verifyCaptchaAndSubmit(false, username, password, fullname, captcha);
                            return;
                        } else {
                            RegisterDialog.this.binding.btnNextStep.stopLoading();
                            ToastUtils.showToast(RegisterDialog.this.getContext(),
                                    R.string.toast_text_validate_failed);
                            return;
                        }
                    }

                    @Override
                    public void onRequestError(ResponseBody e) {
                        RegisterDialog.this.binding.btnNextStep.stopLoading();
                        ToastUtils.showToast(RegisterDialog.this.getContext(),
                                com.zhihu.android.api.model.ApiError.from(e).getMessage());
                    }

                    @Override
                    public void onRequestFailure(Throwable e) {
                        RegisterDialog.this.binding.btnNextStep.stopLoading();
                    }
                });
    }

    /**
     * Phone sign-ups need an SMS code before the account can be created, so they request one. Any
     * other username registers at once with its password.
     */
    public void loginOrRequestCaptcha(boolean isPhoneNumber, String username, String password, String fullname) {
        if (isPhoneNumber) {
            requestCaptcha(username);
        } else {
            loginWithPassword(username, password, fullname);
        }
    }

    /**
     * While the image captcha is shown it is always verified first, even when empty. Otherwise
     * the flow moves on without it. The loading state is hidden before moving on, but the next
     * step may show it again.
     */
    public void verifyCaptchaAndSubmit(boolean isPhoneNumber, String username, String password, String fullname, String captcha) {
        if (showCaptcha) {
            verifyCaptcha(captcha, new VerifyCallback() {
                @Override
                public void onSuccess() {
                    RegisterDialog.this.binding.btnNextStep.stopLoading();
                    // The isPhoneNumber flag chosen in registerAccount is passed through
                    // unchanged, so the check happens only once per submit.
                    RegisterDialog.this.loginOrRequestCaptcha(isPhoneNumber, username, password, fullname);
                }

                @Override
                public void onError(String message) {
                    RegisterDialog.this.binding.btnNextStep.stopLoading();
                    RegisterDialog.this.binding.captchaImageBinding.rootLayout.setError(message);
                }
            });
            return;
        }
        binding.btnNextStep.stopLoading();
        loginOrRequestCaptcha(isPhoneNumber, username, password, fullname);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every watched field, including both captcha inputs, ends up here, so the button state
        // always follows the latest text.
        updateSubmitState();
    }

    /**
     * The password and full name fields are hidden rather than cleared. submitForm still reads
     * them for loginWithCaptcha. The finish text is set directly because updateSubmitState leaves
     * the text unchanged while the button is disabled, and the SMS code is still empty at this
     * point.
     */
    public void switchToCaptchaMode() {
        captchaMode = true;
        updateSubmitState();
        binding.btnNextStep.setText(R.string.dialog_text_register_finish);
        binding.password.setVisibility(View.GONE);
        binding.fullname.setVisibility(View.GONE);
        binding.captchaImageBinding.rootLayout.setVisibility(View.GONE);
        binding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.INVISIBLE);
        binding.captchaCodeBinding.countDownView.setVisibility(View.VISIBLE);
        binding.captchaCodeBinding.rootLayout.setVisibility(View.VISIBLE);
        // Starting the countdown hides the resend button until onCountDownFinish shows it again.
        binding.captchaCodeBinding.countDownView.start(60);
    }

    @Override
    public void onCountDownFinish() {
        // Swaps the finished countdown for the resend button, which calls requestCaptcha again.
        binding.captchaCodeBinding.countDownView.setVisibility(View.INVISIBLE);
        binding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the account without an SMS code and passes the returned token to handleToken. When
     * the parameters cannot be turned into a map, a default error is shown and no request is sent.
     */
    public void loginWithPassword(String username, String password, String fullname) {
        RegisterParams params = RegisterParams.create(
                LoginUtils.formatPhoneNumber(username),
                password,
                fullname
        );
        binding.btnNextStep.startLoading();
        Map<String, String> requestBody = JsonUtils.toNonNullMap(params);
        if (requestBody == null) {
            ToastUtils.showDefaultError(getContext());
            return;
        }
        accountService.register(AccountIntents.getAuthorizationHeader(), requestBody)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(Token token) {
                        RegisterDialog.this.handleToken(token);
                    }

                    @Override
                    public void onRequestError(ResponseBody e) {
                        RegisterDialog.this.binding.btnNextStep.stopLoading();
                        ToastUtils.showError(RegisterDialog.this.getContext(), e);
                    }

                    @Override
                    public void onRequestFailure(Throwable e) {
                        RegisterDialog.this.binding.btnNextStep.stopLoading();
                    }
                });
    }

    /**
     * Same request as loginWithPassword, but the parameters also carry the SMS code. Errors show a
     * toast only for an error body, and every error stops the loading state.
     */
    public void loginWithCaptcha(String username, String password, String captcha, String fullname) {
        Map<String, String> requestBody = JsonUtils
                .toNonNullMap(RegisterParams.create(LoginUtils
                                .formatPhoneNumber(username),
                        password,
                        captcha, fullname));
        if (requestBody == null) {
            ToastUtils.showDefaultError(getContext());
            return;
        }
        accountService.register(AccountIntents.getAuthorizationHeader(), requestBody)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(final Token token) {
                        RegisterDialog.this.handleToken(token);
                    }

                    @Override
                    public void onRequestError(final ResponseBody e) {
                        binding.btnNextStep.stopLoading();
                        ToastUtils.showError(getContext(), e);
                    }

                    @Override
                    public void onRequestFailure(Throwable e) {
                        binding.btnNextStep.stopLoading();
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next_step) {
            submitForm();
        } else if (id == R.id.btn_captcha_code) {
            prepareCaptchaRequest();
            requestCaptcha(binding.username.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (binding.captchaImageBinding.captchaImageInput.getId() == v.getId()) {
            submitForm();
            handled = true;
        }
        return handled;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onCaptchaStateChanged(boolean error) {
        if (error) {
            binding.captchaImageBinding.rootLayout.setVisibility(View.VISIBLE);
            binding.captchaImageBinding.captchaImageInput.setOnDrawableClickListener(this);
        }
    }
}
