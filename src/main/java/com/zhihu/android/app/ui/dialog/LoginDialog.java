/*
 * A sign-in form built on CaptchaDialog. Confirm first verifies any captcha, then posts the
 * normalized account and password to get a token, and then loads the profile with that token
 * before calling LoginUtils.login and closing. Every text change re-checks whether confirm may be
 * enabled, and a refused sign-in asks the base class to re-check the captcha, which may show the
 * captcha row. The other buttons open the next dialog with the current input and close this one.
 */
package com.zhihu.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zhihu.android.account.R;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.databinding.DialogLoginBinding;

import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Signing in with an account and its password, with the ways on from there: signing up, "cannot
 * sign in?", and the social sign-in (left out when the dialog was opened from that one).
 */
public class LoginDialog extends CaptchaDialog implements View.OnClickListener, TextWatcher,
        DrawableClickEditText.OnDrawableClickListener {

    /**
     * Set in onCreateView; every view access goes through it, so none of that code may run before
     * the view exists.
     */
    private DialogLoginBinding binding;
    private AccountService accountService;
    /**
     * Passed on to the next dialog or to LoginUtils.login.
     */
    private String callbackUri;
    private String username;
    private String password;
    private boolean fromSocial;

    /**
     * Every value, including the prefilled password, travels in the arguments and is read back in
     * onCreate.
     */
    public static LoginDialog newInstance(String callbackUri, String username, String password, boolean fromSocial) {
        LoginDialog dialog = new LoginDialog();
        Bundle args = new Bundle();
        args.putString("extra_callback_uri", callbackUri);
        args.putString("extra_username", username);
        args.putString("extra_password", password);
        args.putBoolean("extra_from_social", fromSocial);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One service per dialog, used for both the sign-in and the profile request.
        accountService = NetworkUtils.createService(AccountService.class);
        // getArguments is expected to be non-null, as newInstance sets it; a dialog created any
        // other way fails here.
        callbackUri = getArguments().getString("extra_callback_uri");
        username = getArguments().getString("extra_username");
        password = getArguments().getString("extra_password");
        fromSocial = getArguments().getBoolean("extra_from_social");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_login, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(R.string.dialog_text_login_normal);
        binding.username.setText(username);
        binding.password.setText(password);
        // All three fields share one watcher that re-checks the confirm button.
        binding.username.addTextChangedListener(this);
        binding.password.addTextChangedListener(this);
        binding.layoutCaptchaImage.captchaImageInput.addTextChangedListener(this);
        binding.btnConfirm.setOnClickListener(this);
        binding.btnRegister.setOnClickListener(this);
        binding.btnCannotLogin.setOnClickListener(this);
        binding.btnSocialLogin.setOnClickListener(this);
        // When opened from social sign-in, the dialog hides the way back to it.
        binding.btnSocialLogin.setVisibility(fromSocial ? View.GONE : View.VISIBLE);
        // Run once here, so prefilled input can enable confirm at once.
        updateButtonState();
        // Widens the window to the screen and lets its height follow the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read once before the branch, so each next dialog gets the account exactly as typed.
        String account = binding.username.getText().toString();
        if (id == R.id.btn_confirm) {
            // Loading lasts until the captcha check or a later request ends.
            binding.btnConfirm.startLoading();
            binding.layoutCaptchaImage.rootLayout.setError(null);
            verifyCaptcha(binding.layoutCaptchaImage.captchaImageInput.getText().toString(), new VerifyCallback() {
                @Override
                public void onSuccess() {
                    // The captured account is normalized only for sign-in; the password is read
                    // when the captcha passes.
                    signIn(LoginUtils.normalizeAccount(account), binding.password.getText().toString());
                }

                @Override
                public void onError(String message) {
                    binding.btnConfirm.stopLoading();
                    binding.layoutCaptchaImage.rootLayout.setError(message);
                }
            });
            // Confirm keeps the dialog open; it closes only after the profile has loaded.
            return;
        } else if (id == R.id.btn_register) {
            RegisterDialog.newInstance(callbackUri, account, binding.password.getText().toString()).show(getFragmentManager(), "dialog_register");
        } else if (id == R.id.btn_cannot_login) {
            CannotLoginDialog.newInstance(callbackUri, account).show(getFragmentManager(), "dialog_cannot_login");
        } else if (id == R.id.btn_social_login) {
            // The 2 is passed to SocialLoginDialog as it stands.
            SocialLoginDialog.newInstance(callbackUri, 2).show(getFragmentManager(), "dialog_social_login");
        }
        // Every other click, including one from an unknown view, closes this dialog after the next
        // one is shown.
        dismiss();
    }

    private void signIn(String account, String password) {
        // Null-valued fields are left out; if no map can be made, the attempt ends with a generic
        // error.
        Map<String, String> params = JsonUtils.toNonNullMap(SignInParams.create(getContext(), account, password));
        if (params == null) {
            binding.btnConfirm.stopLoading();
            ToastUtils.showDefaultError(getContext());
            return;
        }
        // The sign-in carries the app's authorization header, and the returned token feeds the
        // profile request. The callback is created with the application context rather than the
        // dialog's.
        accountService.signIn(AccountIntents.getAuthorizationHeader(), params)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(Token token) {
                        loadPeople(token);
                    }

                    @Override
                    public void onRequestError(ResponseBody error) {
                        if (!isFinished()) {
                            binding.btnConfirm.stopLoading();
                            // A refused sign-in may make the server ask for a captcha.
                            checkCaptcha(true);
                            ToastUtils.showError(getContext(), error);
                        }
                    }

                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        // A network failure only stops the loading; no message is shown here.
                        if (!isFinished()) {
                            binding.btnConfirm.stopLoading();
                        }
                    }
                });
    }

    private void loadPeople(Token token) {
        // The new access token authorizes this request as a bearer token.
        accountService.getProfile("Bearer " + token.accessToken)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(People people) {
                        // Login runs only while the dialog is still active, handing over the
                        // token, profile and callback URI before closing.
                        if (!isFinished()) {
                            binding.btnConfirm.stopLoading();
                            LoginUtils.login(getActivity(), token, people, callbackUri);
                            dismiss();
                        }
                    }

                    @Override
                    public void onRequestError(ResponseBody error) {
                        binding.btnConfirm.stopLoading();
                        ToastUtils.showError(getContext(), error);
                    }

                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        binding.btnConfirm.stopLoading();
                    }
                });
    }

    private void updateButtonState() {
        String account = binding.username.getText().toString();
        binding.btnConfirm.setEnabled((LoginUtils.isPhoneNumber(account) || LoginUtils.isEmail(account))
                && binding.password.getText().length() > 0
                && (!showCaptcha || binding.layoutCaptchaImage.captchaImageInput.getText().length() > 0));
    }

    @Override
    protected void onCaptchaStateChanged(boolean showCaptcha) {
        if (showCaptcha) {
            binding.layoutCaptchaImage.rootLayout.setVisibility(View.VISIBLE);
            // Tapping the captcha drawable reloads the image.
            binding.layoutCaptchaImage.captchaImageInput.setOnDrawableClickListener(this);
        }
        updateButtonState();
    }

    @Override
    protected void setCaptchaImage(Drawable drawable) {
        // The captcha image sits as the input's end drawable.
        binding.layoutCaptchaImage.captchaImageInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onDrawableClick(View v, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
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
        // A change in any of the three watched fields updates the button state.
        updateButtonState();
    }
}
