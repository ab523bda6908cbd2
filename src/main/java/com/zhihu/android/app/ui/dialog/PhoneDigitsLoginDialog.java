/*
 * Runs a two-step phone-number login inside a dialog built on CaptchaDialog. In the first step the
 * submit button verifies the image captcha through the base class and, on success, requests an SMS
 * code and starts a countdown. From then on mIsCountingDown is true and the same button signs in
 * with the SMS code instead. A successful sign-in returns a Token, which is used to fetch the
 * profile before LoginUtils.login is called and the dialog dismisses itself. Every text field
 * reports to afterTextChanged, which recomputes whether submit is enabled from the phone number,
 * the captcha inputs and the current step.
 */
package com.zhihu.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.databinding.PhoneDigitsLoginDialogBinding;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.ui.widget.CountDownView;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.api.callback.ApiCallback;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * The dialog is the single listener for all its views, so routing by view id lives in onClick and
 * onEditorAction.
 */
public class PhoneDigitsLoginDialog extends CaptchaDialog implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener, CountDownView.CountDownFinishListener, DrawableClickEditText.OnDrawableClickListener {
    private static final String EXTRA_CALLBACK_URI = "extra_callback_uri";
    private static final String EXTRA_USERNAME = "extra_username";
    private PhoneDigitsLoginDialogBinding mBinding;
    private String mCallbackUri;
    private CaptchaService mCaptchaService;
    /**
     * Chooses what submit does: false verifies the image captcha and sends an SMS, true signs in
     * with the SMS code. Only startCountDown sets it, and nothing in this class sets it back to
     * false.
     */
    private boolean mIsCountingDown = false;
    private AccountService mLoginService;
    /**
     * Prefills the phone field only when LoginUtils.isPhoneNumber accepts it, so an email-style
     * username leaves the field empty.
     */
    private String mUsername;

    /**
     * Values travel in the arguments Bundle rather than constructor fields, so a fragment the
     * system recreates can still read them back in onCreate.
     */
    public static PhoneDigitsLoginDialog newInstance(String callbackUri, String username) {
        PhoneDigitsLoginDialog phoneDigitsLoginDialog = new PhoneDigitsLoginDialog();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CALLBACK_URI, callbackUri);
        bundle.putString(EXTRA_USERNAME, username);
        phoneDigitsLoginDialog.setArguments(bundle);
        return phoneDigitsLoginDialog;
    }

    /**
     * Final stage of login: the fresh access token is sent as a Bearer header to load the user's
     * profile, and both token and profile go to LoginUtils.login together with the callback URI.
     */
    private void fetchPeopleAndLogin(final Token token) {
        this.mLoginService.getProfile("Bearer " + token.accessToken).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(People people) {
                // The profile response can arrive after the dialog has left the screen, so the
                // views are touched only while the fragment is still attached.
                if (PhoneDigitsLoginDialog.this.isAdded() && !PhoneDigitsLoginDialog.this.isDetached()) {
                    PhoneDigitsLoginDialog.this.mBinding.btnNextStep.stopLoading();
                    KeyboardUtils.hideKeyboard(PhoneDigitsLoginDialog.this.getActivity(), PhoneDigitsLoginDialog.this.mBinding.username.getWindowToken());
                    CrashReporter.logLoginEvent("Phone");
                    LoginUtils.login(PhoneDigitsLoginDialog.this.getActivity(), token, people, PhoneDigitsLoginDialog.this.mCallbackUri);
                    // DialogFragment.dismiss commits a fragment transaction, which throws once
                    // state has been saved, so it runs only while resumed and attached to a
                    // fragment manager.
                    if (PhoneDigitsLoginDialog.this.getFragmentManager() != null && PhoneDigitsLoginDialog.this.isAdded() && PhoneDigitsLoginDialog.this.isResumed() && !PhoneDigitsLoginDialog.this.isDetached()) {
                        PhoneDigitsLoginDialog.this.dismiss();
                    }
                }
            }

            @Override
            public void onRequestError(ResponseBody error) {
                PhoneDigitsLoginDialog.this.mBinding.btnNextStep.stopLoading();
                ToastUtils.showError(PhoneDigitsLoginDialog.this.getContext(), error);
            }

            @Override
            public void onRequestFailure(Throwable th) {
                PhoneDigitsLoginDialog.this.mBinding.btnNextStep.stopLoading();
            }
        });
    }

    /**
     * Called by the submit button and by the editor action on the captcha field; the loading state
     * it starts is stopped by whichever callback ends the request.
     */
    private void submitForm() {
        this.mBinding.btnNextStep.startLoading();
        // Clears any earlier captcha error before a new attempt.
        this.mBinding.captchaImageBinding.rootLayout.setError(null);
        if (this.mIsCountingDown) {
            loginWithCaptcha();
        } else {
            verifyCaptchaAndSendSms(this.mBinding.username.getText().toString(), this.mBinding.captchaImageBinding.captchaImageInput.getText().toString());
        }
    }

    private void updateSubmitState() {
        // Enabled only when every rule passes. For example, a valid phone number with no image
        // captcha shown and no countdown enables the button; once the countdown starts and the SMS
        // code field is empty, it is disabled again.
        if (this.mBinding.username.getText().length() <= 0 || !LoginUtils.isPhoneNumber(this.mBinding.username.getText().toString()) || (this.showCaptcha && this.mBinding.captchaImageBinding.captchaImageInput.getText().length() <= 0) || (this.mIsCountingDown && this.mBinding.captchaCodeBinding.captchaCodeInput.getText().length() <= 0)) {
            this.mBinding.btnNextStep.setEnabled(false);
        } else {
            this.mBinding.btnNextStep.setEnabled(true);
        }
    }

    private void loginWithCaptcha() {
        // Builds sign-in parameters from the formatted phone number and the typed SMS code. A null
        // map stops the request and shows only a generic error.
        Map<String, String> map = JsonUtils.toNonNullMap(SignInParams.fromVerificationCode(getActivity(), LoginUtils.formatPhoneNumber(this.mBinding.username.getText().toString()), this.mBinding.captchaCodeBinding.captchaCodeInput.getText().toString()));
        if (map == null) {
            ToastUtils.showDefaultError(getContext());
        } else {
            this.mLoginService.signIn(AccountIntents.getAuthorizationHeader(), map).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(Token token) {
                    PhoneDigitsLoginDialog.this.fetchPeopleAndLogin(token);
                }

                @Override
                public void onRequestError(ResponseBody error) {
                    // Guards against updating views after the dialog has finished.
                    if (!PhoneDigitsLoginDialog.this.isFinished()) {
                        PhoneDigitsLoginDialog.this.mBinding.btnNextStep.stopLoading();
                        // After a failed sign-in it calls the base class's checkCaptcha with true;
                        // its result comes back through onCaptchaStateChanged.
                        PhoneDigitsLoginDialog.this.checkCaptcha(true);
                        ToastUtils.showError(PhoneDigitsLoginDialog.this.getContext(), error);
                    }
                }

                @Override
                public void onRequestFailure(Throwable th) {
                    if (!PhoneDigitsLoginDialog.this.isFinished()) {
                        PhoneDigitsLoginDialog.this.mBinding.btnNextStep.stopLoading();
                        PhoneDigitsLoginDialog.this.checkCaptcha(true);
                    }
                }
            });
        }
    }

    private void resetCountDown() {
        this.mBinding.captchaCodeBinding.countDownView.reset();
    }

    private void sendSmsCode(String phone) {
        if (!isFinished()) {
            // The countdown starts before the request is sent, so the resend button hides at once.
            // Every failure path below calls resetCountDown.
            startCountDown();
            this.mCaptchaService.requestLoginCode(LoginUtils.formatPhoneNumber(phone)).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(SimpleResult simpleResult) {
                    // The HTTP call can succeed while the server reports failure in
                    // SimpleResult.success; that case also resets the countdown and shows a long
                    // toast.
                    if (!PhoneDigitsLoginDialog.this.isFinished() && !simpleResult.success) {
                        PhoneDigitsLoginDialog.this.resetCountDown();
                        ToastUtils.showLongToast(PhoneDigitsLoginDialog.this.getActivity(), R.string.dialog_text_sms_captcha_request_failed);
                    }
                }

                @Override
                public void onRequestError(ResponseBody error) {
                    PhoneDigitsLoginDialog.this.resetCountDown();
                    ToastUtils.showError(PhoneDigitsLoginDialog.this.getContext(), error);
                }

                @Override
                public void onRequestFailure(Throwable th) {
                    PhoneDigitsLoginDialog.this.resetCountDown();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mBinding = (PhoneDigitsLoginDialogBinding) DataBindingUtil.inflate(layoutInflater, R.layout.dialog_phone_digits_login, viewGroup, false);
        return this.mBinding.getRoot();
    }

    @Override
    protected void setCaptchaImage(Drawable drawable) {
        // Shows the captcha image as the end drawable of the captcha input. Its intrinsic size
        // sets the bounds, and a relative position means it follows layout direction.
        this.mBinding.captchaImageBinding.captchaImageInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Each dialog creates its own service instances before any view exists, because
        // onViewCreated and the click handlers rely on them.
        this.mLoginService = NetworkUtils.createService(AccountService.class);
        this.mCaptchaService = NetworkUtils.createService(CaptchaService.class);
        Bundle m = getArguments();
        this.mCallbackUri = m.getString(EXTRA_CALLBACK_URI);
        this.mUsername = m.getString(EXTRA_USERNAME);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getDialog().setTitle(R.string.dialog_text_login_normal);
        this.mBinding.captchaImageBinding.captchaImageInput.setOnEditorActionListener(this);
        this.mBinding.username.addTextChangedListener(this);
        this.mBinding.captchaImageBinding.captchaImageInput.addTextChangedListener(this);
        this.mBinding.captchaCodeBinding.captchaCodeInput.addTextChangedListener(this);
        this.mBinding.btnNextStep.setOnClickListener(this);
        this.mBinding.captchaCodeBinding.btnCaptchaCode.setOnClickListener(this);
        this.mBinding.captchaCodeBinding.countDownView.setICountDownFinish(this);
        // The same check that gates submit decides the prefill, so a prefilled number can enable
        // the button straight away.
        if (LoginUtils.isPhoneNumber(this.mUsername)) {
            this.mBinding.username.setText(this.mUsername);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog window spans the full width and
        // wraps its content height.
        ViewGroup.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) attributes);
    }

    @Override
    public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition drawablePosition) {
        // Tapping the captcha image's drawable asks the base class to load a new image.
        loadCaptchaImage(true);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The resend button calls sendSmsCode directly, without the image captcha step that submit
        // uses before the first SMS.
        if (id == R.id.btn_next_step) {
            submitForm();
        } else if (id == R.id.btn_captcha_code) {
            sendSmsCode(this.mBinding.username.getText().toString());
        }
    }

    @Override
    public void onCountDownFinish() {
        // INVISIBLE keeps the timer's space in the layout while the resend button shows.
        this.mBinding.captchaCodeBinding.countDownView.setVisibility(View.INVISIBLE);
        // The resend button becomes visible again; tapping it goes through onClick to sendSmsCode.
        this.mBinding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Pressing the keyboard action key on the image captcha field submits the form, and
        // returning true consumes the event.
        if (this.mBinding.captchaImageBinding.captchaImageInput.getId() == textView.getId()) {
            submitForm();
            return true;
        }
        return false;
    }

    @Override
    protected void onCaptchaStateChanged(boolean showCaptcha) {
        // Only a true value changes the UI: the captcha row appears and its drawable becomes
        // clickable. A false value leaves the row as it is.
        if (showCaptcha) {
            this.mBinding.captchaImageBinding.rootLayout.setVisibility(View.VISIBLE);
            this.mBinding.captchaImageBinding.captchaImageInput.setOnDrawableClickListener(this);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void startCountDown() {
        // The flag is set before updateSubmitState so the button's new rule (an SMS code is
        // required) applies at once.
        this.mIsCountingDown = true;
        updateSubmitState();
        this.mBinding.btnNextStep.setText(R.string.dialog_text_login_normal);
        // Moves the UI to the SMS step: the image captcha row is hidden, and the countdown takes
        // the place of the resend button until onCountDownFinish swaps them back.
        this.mBinding.captchaImageBinding.rootLayout.setVisibility(View.GONE);
        this.mBinding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.INVISIBLE);
        this.mBinding.captchaCodeBinding.countDownView.setVisibility(View.VISIBLE);
        this.mBinding.captchaCodeBinding.rootLayout.setVisibility(View.VISIBLE);
        this.mBinding.captchaCodeBinding.countDownView.start(60);
    }

    public void verifyCaptchaAndSendSms(final String phone, String captcha) {
        // Loading is stopped on both outcomes here because sendSmsCode never stops it; a failed
        // check puts the base class's message on the captcha row.
        verifyCaptcha(captcha, new CaptchaDialog.VerifyCallback() {
            @Override
            public void onSuccess() {
                PhoneDigitsLoginDialog.this.mBinding.btnNextStep.stopLoading();
                PhoneDigitsLoginDialog.this.sendSmsCode(phone);
            }

            @Override
            public void onError(String errorMsg) {
                PhoneDigitsLoginDialog.this.mBinding.btnNextStep.stopLoading();
                PhoneDigitsLoginDialog.this.mBinding.captchaImageBinding.rootLayout.setError(errorMsg);
            }
        });
    }
}
