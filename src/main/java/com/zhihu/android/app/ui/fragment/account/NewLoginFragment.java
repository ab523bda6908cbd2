/*
 * Runs a sign-in screen with two modes, SMS code and password; password mode also has two input
 * layouts, chosen by isEmailLogin. Text, focus, editor and drawable callbacks from all inputs lead
 * into updateButtonState, which enables the main button and stores the account that later requests
 * use. The main button, or the keyboard action on the last field, goes through checkNeedVerify.
 * That method asks for the captcha status and then calls submitLogin, which either posts a
 * password sign-in or requests an SMS code. The three SMS send methods share lastSendTime,
 * lastSendAccount and smsScene, so checkSendCooldown can reopen the code page instead of sending
 * again, and their error codes can chain one send into another.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentNewLogin1Binding;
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
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.event.PhoneRegionEvent;
import com.zhihu.android.app.event.ResendEvent;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.dialog.MessageDialogFragment;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.CrashReporter;
import com.zhihu.android.app.util.EmailDomains;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.MentionCompleter;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.AccountTypeAttr;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.data.analytics.extra.TextAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.android.module.AppConfig;
import com.zhihu.android.module.AppHolder;
import com.zhihu.za.proto.AccountInfo;
import com.zhihu.za.proto.AccountType;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

public class NewLoginFragment extends BaseToolbarFragment implements TextWatcher, View.OnFocusChangeListener, ViewTreeObserver.OnGlobalLayoutListener, TextView.OnEditorActionListener, ParentFragment.BackHandler, DrawableClickEditText.OnDrawableClickListener {
    /**
     * Created lazily by updateClearIcon and reused as the clear icon of all three inputs.
     */
    private TintedDrawable clearIcon;
    /**
     * Epoch milliseconds at which the last successful SMS request was started. It is zero until
     * the first success, which makes checkSendCooldown's countdown negative, so nothing is
     * blocked.
     */
    private long lastSendTime;
    /**
     * Account of that last successful send; the cooldown applies only when a new request is for
     * this same account.
     */
    private String lastSendAccount;
    /**
     * Passed on to every follow-up page and to LoginUtils, so the flow can return to the caller
     * after sign-in.
     */
    private String callbackUri;
    /**
     * Account used by all requests. Only updateButtonState writes it, and only when the input is
     * valid, so it keeps its last valid value while the button is disabled and is null before any
     * valid input.
     */
    private String account;
    private FragmentNewLogin1Binding binding;
    private AccountService accountService;
    private ApiService userService;
    private CaptchaService smsService;
    /**
     * Holds the RxBus subscription made in initViews; onDestroyView clears it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Chooses password sign-in over SMS code sign-in; it is read from the arguments and later
     * flipped by the mode link.
     */
    private boolean isPasswordLogin = false;
    /**
     * In password mode, false shows emailInput, which accepts either a phone number or an email,
     * and true shows phoneInput with its region selector. In code mode phoneInput is shown either
     * way.
     */
    private boolean isEmailLogin = false;
    /**
     * Counts the toasts shown for error 100005 during password sign-in; once it reaches two, later
     * errors show a dialog instead. Nothing in this class resets it.
     */
    private int failCount = 0;
    /**
     * Written by setKeyboardVisible from layout changes; while it is true, updateViews hides the
     * agreement text and the social row.
     */
    private boolean keyboardVisible = false;
    /**
     * Scene number handed to the SMS page. The send method that last succeeded sets it to 2, 3 or
     * 5, and checkSendCooldown reuses it when it reopens that page.
     */
    private int smsScene = 2;

    /**
     * Builds the intent that opens this screen. The tag equals what getPageName returns for the
     * same mode, and the two arguments are the ones onCreate reads back.
     */
    public static ZHIntent newIntent(String uri, boolean isPasswordLogin) {
        ZHIntent intent = new ZHIntent(NewLoginFragment.class, null, isPasswordLogin ? "PasswordLogin" : "PasscodeLogin");
        intent.setOverlay(true);
        Bundle arguments = new Bundle();
        arguments.putString("extra_callback_uri", uri);
        arguments.putBoolean("extra_is_password", isPasswordLogin);
        intent.setArguments(arguments);
        return intent;
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(false);
        Logger.debug("NewLogin1Fragment");
        // The arguments are read here, before initViews, so the mode is known when the page view
        // id and the layout are chosen.
        this.callbackUri = getArguments().getString("extra_callback_uri");
        this.isPasswordLogin = getArguments().getBoolean("extra_is_password");
        // Each service is created once per fragment instance and reused for every request it
        // makes.
        this.accountService = NetworkUtils.createService(AccountService.class);
        this.smsService = NetworkUtils.createService(CaptchaService.class);
        this.userService = NetworkUtils.createService(ApiService.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field and every view access goes through it, so view work can
        // only happen after this call.
        this.binding = (FragmentNewLogin1Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_new_login1, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
        // Only ZHEditText fields are handled. Tapping the end drawable empties the field, and
        // clearing an Editable fires afterTextChanged, which revalidates the button; the icon is
        // then refreshed at once.
        if (view instanceof ZHEditText) {
            ((ZHEditText) view).getText().clear();
            updateClearIcon((ZHEditText) view, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bus subscription with the view. The container stays usable for the next view.
        this.disposables.clear();
    }

    /**
     * The keyboard action moves from the account field to the password field in password mode.
     * From the last field it starts login, but only if the current input is valid. It
     * always consumes the event.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (this.isPasswordLogin) {
            if (this.binding.phoneInput.getZHEditText().isFocused() && this.isEmailLogin) {
                this.binding.password.requestFocus();
            } else if (this.binding.emailInput.isFocused() && !this.isEmailLogin) {
                this.binding.password.requestFocus();
            } else if (this.binding.password.isFocused() && this.binding.btnFunc.isEnabled()) {
                checkNeedVerify();
            }
        } else if (this.binding.phoneInput.getZHEditText().isFocused() && this.binding.btnFunc.isEnabled()) {
            checkNeedVerify();
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit in any of the three inputs reruns the full validation, because the fragment
        // is the text watcher for all of them.
        updateButtonState();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus hides the clear icon; gaining focus shows it if the field has text.
        if (v instanceof ZHEditText) {
            updateClearIcon((ZHEditText) v, hasFocus);
        }
    }

    /**
     * Fetches the profile using the new token in a Bearer header. On success it passes token,
     * profile and callbackUri to LoginUtils.login to finish signing in. Each outcome stops the
     * button's loading state, which submitPasswordLogin started and left running through the
     * sign-in call.
     */
    private void loadUserProfile(Token token) {
        // The callback is given the application context rather than the fragment's own context.
        this.accountService.getProfile("Bearer " + token.accessToken).compose(bindLifecycle()).subscribe(new ApiCallback<People>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(People people) {
                NewLoginFragment.this.binding.btnFunc.stopLoading();
                LoginUtils.login(NewLoginFragment.this.getActivity(), token, people, NewLoginFragment.this.callbackUri, null);
            }

            @Override
            public void onRequestError(ResponseBody errorBody) {
                NewLoginFragment.this.binding.btnFunc.stopLoading();
                ToastUtils.showError(NewLoginFragment.this.getContext(), errorBody);
            }

            @Override
            public void onRequestFailure(Throwable e) {
                NewLoginFragment.this.binding.btnFunc.stopLoading();
            }
        });
    }

    /**
     * Shows the clear icon only on a focused, non-empty field; otherwise it removes all compound
     * drawables from that field.
     */
    private void updateClearIcon(ZHEditText editText, boolean hasFocus) {
        if (editText.getText().length() <= 0 || !hasFocus) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        // The tinted drawable is built on first use and then shared, so every field shows the same
        // instance.
        if (this.clearIcon == null) {
            this.clearIcon = new TintedDrawable(ResourcesCompat.getDrawable(this.binding.getRoot().getResources(), R.drawable.ic_zhapp_deleteinput, this.binding.getRoot().getContext().getTheme()));
            this.clearIcon.setTintColorRes(this.binding.getRoot().getResources(), R.color.color_ffbdbdbd);
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.clearIcon, null);
    }

    /**
     * Sets the background and the enabled flag together, so the button's look always matches
     * whether it accepts clicks.
     */
    private void updateLoginButton(boolean enable) {
        // setBackground exists from API 16 on; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            this.binding.btnFunc.setBackground(ContextCompat.getDrawable(getContext(), enable ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        } else {
            this.binding.btnFunc.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), enable ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        }
        this.binding.btnFunc.setEnabled(enable);
    }

    /**
     * Applies a mode to every view and stores both flags. Nothing happens once isFinished is true,
     * which matters because this is also reached from a posted runnable and from layout callbacks.
     * It ends by revalidating, since the visible inputs may have changed.
     */
    private void updateViews(boolean isPasswordLogin, boolean isEmailLogin) {
        int visibility = View.INVISIBLE;
        if (!isFinished()) {
            this.isPasswordLogin = isPasswordLogin;
            this.isEmailLogin = isEmailLogin;
            this.binding.btnFunc.setText(this.isPasswordLogin ? getString(R.string.text_btn_login) : getString(R.string.dialog_text_acquire_digits));
            this.binding.goToBtn.setText(this.isPasswordLogin ? getString(R.string.text_goto_no_password_login) : getString(R.string.text_goto_password_login));
            this.binding.password.setVisibility(this.isPasswordLogin ? View.VISIBLE : View.GONE);
            this.binding.textTitle.setText(this.isPasswordLogin ? getString(R.string.text_goto_password_login) : getString(R.string.dialog_text_login_for_experiment_more));
            // emailInput appears only in password mode with isEmailLogin false. phoneInput takes
            // the opposite state, so exactly one account field is visible at a time.
            boolean showEmailInput = this.isPasswordLogin && !isEmailLogin;
            this.binding.emailInput.setVisibility(showEmailInput ? View.VISIBLE : View.GONE);
            this.binding.phoneInput.setVisibility(this.binding.emailInput.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            this.binding.textRightFunc.setText(isEmailLogin ? getString(R.string.text_hint_email_login) : getString(R.string.text_hint_aboard_phone_login));
            FragmentNewLogin1Binding dataBindingComponent = this.binding;
            // The agreement text is shown only in code mode with the keyboard hidden. For example,
            // code mode with the keyboard open gives INVISIBLE, which keeps the view's space in
            // the layout, unlike GONE.
            if (this.keyboardVisible) {
                visibility = View.INVISIBLE;
            } else if (this.isPasswordLogin) {
                visibility = View.INVISIBLE;
            } else {
                visibility = View.VISIBLE;
            }
            dataBindingComponent.bottomText.setVisibility(visibility);
            dataBindingComponent = this.binding;
            // Register tips belong to code mode and the small door link belongs to password mode,
            // so the two are never visible together.
            if (!this.isPasswordLogin) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            dataBindingComponent.flRegisterTips.setVisibility(visibility);
            dataBindingComponent = this.binding;
            if (this.isPasswordLogin) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.GONE;
            }
            dataBindingComponent.loginSmallDoor.setVisibility(visibility);
            dataBindingComponent = this.binding;
            // While the keyboard is up, the social row is made invisible rather than removed.
            if (!this.keyboardVisible) {
                visibility = View.VISIBLE;
            } else {
                visibility = View.INVISIBLE;
            }
            dataBindingComponent.socialLayout.setVisibility(visibility);
            updateButtonState();
        }
    }

    /**
     * Empties all three inputs, hidden ones included, so a mode switch never carries old text
     * over. Each setText fires afterTextChanged and revalidates the button.
     */
    private void clearInputs() {
        this.binding.phoneInput.getZHEditText().setText(null);
        this.binding.emailInput.setText(null);
        this.binding.password.setText(null);
    }

    // Back while signed in leaves the sign-in page for the main screen.
    private void navigateToHome() {
        LoginUtils.openCallback(getActivity(), null);
    }

    /**
     * Focuses whichever account field updateViews made visible, using the same condition as
     * showEmailInput.
     */
    private void focusInput() {
        if (this.isPasswordLogin && !this.isEmailLogin) {
            this.binding.emailInput.requestFocus();
        } else {
            this.binding.phoneInput.requestFocus();
        }
    }

    /**
     * Builds the agreement line with two tappable parts; a tap hides the keyboard and opens a web
     * page. Both strings must occur in the formatted tips, because each span runs from the first
     * indexOf match to that index plus the string's length.
     */
    private void setupAgreementText() {
        final String privacy = getResources().getString(R.string.text_hint_login_protocol);
        final String notice = getResources().getString(R.string.text_hint_login_privacy);
        String tips = getString(R.string.text_hint_login_tips, new Object[]{privacy, notice});
        SpannableString ss = new SpannableString(tips);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(NewLoginFragment.this.binding.getRoot());
                PageRouter.openWebView(NewLoginFragment.this.getContext(), "https://www.zhihu.com/terms/privacy", false, true, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.setColor(NewLoginFragment.this.getResources().getColor(R.color.BL01));
            }
        }, tips.indexOf(notice), tips.indexOf(notice) + notice.length(), 33);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(NewLoginFragment.this.binding.getRoot());
                PageRouter.openWebView(NewLoginFragment.this.getContext(), "https://www.zhihu.com/plainterms", false, true, false);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(NewLoginFragment.this.getResources().getColor(R.color.BL01));
                ds.setUnderlineText(false);
            }
        }, tips.indexOf(privacy), tips.indexOf(privacy) + privacy.length(), 33);
        this.binding.bottomText.setText(ss);
        // A transparent highlight keeps a tapped span from being shaded.
        this.binding.bottomText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // LinkMovementMethod routes taps to the ClickableSpans; without it the spans would not
        // respond.
        this.binding.bottomText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Decides whether the main button is enabled and, only when it is, stores the account to send.
     */
    private void updateButtonState() {
        if (this.isPasswordLogin && !this.isEmailLogin) {
            // In password mode with emailInput shown, the text must be a phone number or an email
            // and the password must be non-empty. An email is stored as typed; a phone number goes
            // through LoginUtils.formatPhoneNumber first.
            if (this.binding.emailInput.getText().length() <= 0 || this.binding.password.getText().length() <= 0 || !(LoginUtils.isPhoneNumber(this.binding.emailInput.getText().toString()) || LoginUtils.isEmail(this.binding.emailInput.getText().toString()))) {
                updateLoginButton(false);
            } else {
                updateLoginButton(true);
                this.account = LoginUtils.isEmail(this.binding.emailInput.getText().toString()) ? this.binding.emailInput.getText().toString() : LoginUtils.formatPhoneNumber(this.binding.emailInput.getText().toString());
            }
        } else if ("+86".equals(this.binding.phoneInput.getRegionCode()) && this.binding.phoneInput.getNumber().length() == 11 || !"+86".equals(this.binding.phoneInput.getRegionCode()) && this.binding.phoneInput.getZHEditText().getText().length() > 0) {
            // In code mode the phone check alone is enough; in password mode the password must
            // also be non-empty. The stored account is the phone widget's full getText value, not
            // just getNumber.
            if (!this.isPasswordLogin || this.binding.password.getText().length() > 0) {
                updateLoginButton(true);
                this.account = this.binding.phoneInput.getText().toString();
            } else {
                updateLoginButton(false);
            }
        } else {
            updateLoginButton(false);
        }
        // Refreshes the clear icon of the focused field, since the edit may have emptied or filled
        // it.
        if (this.binding.emailInput.isFocused()) {
            updateClearIcon(this.binding.emailInput, true);
        } else if (this.binding.password.isFocused()) {
            updateClearIcon(this.binding.password, true);
        } else if (this.binding.phoneInput.getZHEditText().isFocused()) {
            updateClearIcon(this.binding.phoneInput.getZHEditText(), true);
        }
    }

    /**
     * Signs in with the stored account and the password, and does nothing unless the screen is in
     * password mode with both values non-empty. The loading state starts here; loadUserProfile
     * stops it on success, and the error and failure callbacks stop it otherwise.
     */
    public void submitPasswordLogin() {
        if (isPasswordLogin && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(binding.password.getText().toString())) {
            SignInParams signInParams = SignInParams.create(getActivity(), account, binding.password.getText().toString());
            Logger.debug("authorize start");
            binding.btnFunc.startLoading();
            // The request body is the non-null fields of the sign-in params as a map; a null map
            // shows a generic error and sends nothing.
            final Map<String, String> params = JsonUtils.toNonNullMap(signInParams);

            if (params == null) {
                ToastUtils.showDefaultError(getContext());
                return;
            }

            accountService.signIn(AccountIntents.getAuthorizationHeader(), params).compose(bindLifecycle()).subscribe(new ApiCallback<Token>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(Token result) {
                    Logger.debug("authorize success");
                    // The success report carries the account either as an email or as a phone
                    // number. For a phone number it adds a region label, chosen by whether the
                    // account starts with +86.
                    Analytics.action(Action.Type.StatusReport).id(833).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Success, StatusInfo.StatusType.End, null)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(new AccountInfo(AccountType.Type.Zhihu, null, LoginUtils.isEmail(NewLoginFragment.this.account) ? NewLoginFragment.this.account : null, LoginUtils.isEmail(NewLoginFragment.this.account) ? null : NewLoginFragment.this.account, LoginUtils.isEmail(NewLoginFragment.this.account) ? null : NewLoginFragment.this.account.startsWith("+86") ? "海内" : "海外"))}).build();
                    CrashReporter.logLoginEvent(!LoginUtils.isEmail(NewLoginFragment.this.account) ? "Phone" : "Email");
                    NewLoginFragment.this.loadUserProfile(result);
                }

                @Override
                public void onRequestError(ResponseBody errorBody) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    // ApiError.from parses the error body, and its code picks the branch below.
                    ApiError apiError = ApiError.from(errorBody);
                    // An unregistered-account error switches to sending a sign-up code, but only
                    // for phone accounts; for an email account it falls through to the default
                    // toast.
                    if (apiError.getCode() == 100000 && !LoginUtils.isEmail(account)) {
                        Logger.debug("ERROR_CODE_NOT_REGIST");
                        sendSignUpCode(account);
                    } else if (apiError.getCode() == 100005) {
                        // Example: the first two 100005 errors raise failCount to 1 and then to 2,
                        // each with a toast; from the third one on, the account error dialog is
                        // shown.
                        if (failCount < 2) {
                            failCount++;
                            ToastUtils.showToast(getContext(), apiError.getMessage());
                        } else {
                            showAccountErrorDialog();
                        }
                    } else if (apiError.getCode() == 100002) {
                        showPasswordNotSetDialog();
                    } else {
                        ToastUtils.showToast(getContext(), apiError.getMessage());
                    }
                    // Whichever branch ran, every error is also reported to analytics together
                    // with its message.
                    List<String> list = new ArrayList<>();
                    list.add(apiError.getMessage());
                    Analytics.action(Action.Type.StatusReport).id(833).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, list)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(new AccountInfo(AccountType.Type.Zhihu, null, LoginUtils.isEmail(NewLoginFragment.this.account) ? NewLoginFragment.this.account : null, LoginUtils.isEmail(NewLoginFragment.this.account) ? null : NewLoginFragment.this.account, LoginUtils.isEmail(NewLoginFragment.this.account) ? null : NewLoginFragment.this.account.startsWith("+86") ? "海内" : "海外"))}).build();
                }

                @Override
                public void onRequestFailure(Throwable error) {
                    // A network failure only stops loading; no message is shown here.
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                }
            });
        }
    }

    /**
     * Code mode does not sign in directly; it requests an SMS code for the stored account through
     * sendVerifyCode.
     */
    private void submitLogin() {
        if (isPasswordLogin) {
            submitPasswordLogin();
        } else {
            sendVerifyCode(account);
        }
    }

    /**
     * The dialog's negative button records the reset-password click and opens the find-password
     * flow; no listener is set here for the other button.
     */
    private void showAccountErrorDialog() {
        MessageDialogFragment dialogFragment = MessageDialogFragment.create(getContext(), 0, R.string.toast_text_account_input_error, R.string.dialog_text_btn_confirm, R.string.text_hint_forgot_password, true);
        dialogFragment.setNegativeListener(new MessageDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                Analytics.action(Action.Type.Click).setElementType(Element.Type.Link).setElementName(ElementName.Type.ResetPassword).addExtraInfos(new ZaExtraInfo[]{new TextAttr(NewLoginFragment.this.getString(R.string.text_hint_forgot_password))}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.UnableSignInForm)}).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SignInForm)}).build();
                NewLoginFragment.this.openFindPassword();
            }
        });
        dialogFragment.show(getActivity().getSupportFragmentManager());
    }

    /**
     * Both buttons request a login code for the stored account, but through different send
     * methods. They therefore differ in smsScene (3 or 2) and in how error 100028 is handled.
     */
    private void showPasswordNotSetDialog() {
        MessageDialogFragment dialogFragment = MessageDialogFragment.create(getContext(), R.string.toast_text_account_not_set_password_error_title, R.string.toast_text_account_not_set_password_error_message, R.string.tab_code_login, R.string.text_set_password, true);
        dialogFragment.setNegativeListener(new MessageDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                NewLoginFragment.this.sendLoginCode(NewLoginFragment.this.account);
            }
        });
        dialogFragment.setPositiveListener(new MessageDialogFragment.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                NewLoginFragment.this.sendVerifyCode(NewLoginFragment.this.account);
            }
        });
        dialogFragment.show(getActivity().getSupportFragmentManager());
    }

    /**
     * This method and startConfirmActivity share request code 17768, so when either page returns,
     * onActivityResult opens find-password.
     */
    private void startVerifyActivity() {
        ZHIntent intent = FindPasswordFragment.animateSheetOffset();
        intent.setKeepActivity(true);
        startFragmentForResult(intent, this, 17768);
    }

    private void startConfirmActivity() {
        // Records the confirm form in analytics, with the left link's text as its title, before
        // opening the page.
        Analytics.elementBuilder().addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.ConfirmForm).setTitle(this.binding.textLeftFunc.getText().toString())}).build();
        ZHIntent intent = FindPasswordFragment2.animateSheetOffset();
        intent.setKeepActivity(true);
        startFragmentForResult(intent, this, 17768);
    }

    /**
     * Prefills the reset page from the account field the current layout shows, falling back to the
     * other field when that one is empty. In code mode isEmailLogin can be false while emailInput
     * is hidden; if emailInput is then empty, phoneInput's text is used.
     */
    private void openFindPassword() {
        String phone;
        if (this.isEmailLogin) {
            phone = this.binding.phoneInput.getZHEditText().getText().toString();
            if (TextUtils.isEmpty(phone)) {
                phone = this.binding.emailInput.getText().toString();
            }
        } else {
            phone = this.binding.emailInput.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                phone = this.binding.phoneInput.getZHEditText().getText().toString();
            }
        }
        ZHIntent intent = ResetInputFragment.newIntent(this.callbackUri, phone);
        intent.setOverlay(true);
        // The link attribute in the analytics event carries the target intent's tag.
        Analytics.action(Action.Type.OpenUrl).setElementType(Element.Type.Link).setElementId(getString(R.string.text_find_password)).addExtraInfos(new ZaExtraInfo[]{new LinkAttr(intent.getTag())}).build();
        startFragment(intent);
    }

    /**
     * Called from onViewCreated for each new view. It logs the page view for the current mode,
     * wires every listener, applies the layout and, in code mode, opens the keyboard.
     */
    private void initViews() {
        if (!isPasswordLogin) {
            Analytics.view(getPageName()).id(835).build();
        } else {
            Analytics.view(getPageName()).id(831).build();
        }
        markPageViewSent();
        // Bus events are delivered on the main thread. Only a ResendEvent with resend set acts,
        // rerunning submitLogin for the current mode and account; every other event is ignored.
        this.disposables.add(RxBus.getInstance().toObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<Object>) event -> {
            if ((event instanceof PhoneRegionEvent) || !(event instanceof ResendEvent)) {
                return;
            }
            if (((ResendEvent) event).resend) {
                NewLoginFragment.this.submitLogin();
            }
        }));
        setupAgreementText();
        // The fragment itself is the editor, text, focus and drawable listener for all three
        // inputs, so each shared callback has to handle any of them.
        this.binding.phoneInput.getZHEditText().setOnEditorActionListener(this);
        this.binding.phoneInput.getZHEditText().addTextChangedListener(this);
        this.binding.phoneInput.getZHEditText().setOnDrawableClickListener(this);
        this.binding.phoneInput.getZHEditText().setOnFocusChangeListener(this);
        this.binding.password.setOnEditorActionListener(this);
        this.binding.password.setOnDrawableClickListener(this);
        this.binding.password.addTextChangedListener(this);
        this.binding.password.setOnFocusChangeListener(this);
        this.binding.emailInput.setOnEditorActionListener(this);
        this.binding.emailInput.addTextChangedListener(this);
        this.binding.emailInput.setOnFocusChangeListener(this);
        this.binding.emailInput.setOnDrawableClickListener(this);
        // emailInput offers completion hints drawn from the list of email domains.
        this.binding.emailInput.setOnHintListener(new MentionCompleter().setNames(EmailDomains.getDomains()));
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.binding.btnFunc.setTextColor(-1);
        // Applies the starting mode before the click handlers exist; updateViews also revalidates
        // the button.
        updateViews(this.isPasswordLogin, this.isEmailLogin);
        this.binding.phoneInput.setPhoneRegionClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(NewLoginFragment.this.binding.getRoot());
                // The chosen region comes back under request code 17767, which onActivityResult
                // handles.
                NewLoginFragment.this.startFragmentForResult(GlobalPhoneRegionFragment.getIntent(), NewLoginFragment.this, 17767);
            }
        });
        // Debounced listeners keep a quick double tap from firing an action twice.
        ClickUtils.setDebouncedClickListener(this.binding.goToBtn, new View.OnClickListener() {
            public void onClick(View v) {
                Analytics.action(Action.Type.OpenUrl).setElementType(Element.Type.Link).setElementId(NewLoginFragment.this.binding.goToBtn.getText().toString()).build();
                // Toggles between code and password mode while keeping isEmailLogin. Inputs are
                // cleared after the views switch, and a new page view is logged for the mode now
                // active.
                NewLoginFragment.this.updateViews(!NewLoginFragment.this.isPasswordLogin, NewLoginFragment.this.isEmailLogin);
                NewLoginFragment.this.clearInputs();
                NewLoginFragment.this.focusInput();
                if (!NewLoginFragment.this.isPasswordLogin) {
                    Analytics.view(NewLoginFragment.this.getPageName()).id(835).build();
                } else {
                    Analytics.view(NewLoginFragment.this.getPageName()).id(831).build();
                }
            }
        });
        ClickUtils.setDebouncedClickListener(this.binding.textRightFunc, new View.OnClickListener() {
            public void onClick(View v) {
                // Switches only the password-mode input layout; the mode itself stays the same.
                NewLoginFragment.this.updateViews(NewLoginFragment.this.isPasswordLogin, !NewLoginFragment.this.isEmailLogin);
                NewLoginFragment.this.focusInput();
            }
        });
        ClickUtils.setDebouncedClickListener(this.binding.textLeftFunc, new View.OnClickListener() {
            public void onClick(View v) {
                NewLoginFragment.this.startConfirmActivity();
            }
        });
        ClickUtils.setDebouncedClickListener(this.binding.registerNeedHelp, new View.OnClickListener() {
            public void onClick(View v) {
                NewLoginFragment.this.startVerifyActivity();
            }
        });
        // The main button hides the keyboard and records either a captcha request or a sign-in
        // attempt. It then follows the same checkNeedVerify path as the keyboard action.
        ClickUtils.setDebouncedClickRunnable(this.binding.btnFunc, new Runnable() {
            public void run() {
                KeyboardUtils.hideKeyboard(NewLoginFragment.this.binding.getRoot());
                if (!NewLoginFragment.this.isPasswordLogin) {
                    Analytics.action(Action.Type.GetCaptcha).id(836).build();
                } else {
                    ActionBuilder builder = (ActionBuilder) Analytics.action(Action.Type.SignIn).id(832);
                    ZaExtraInfo[] zaExtraInfoArr = new ZaExtraInfo[1];
                    // Uses the same email-or-phone split, with the +86 region label, as the
                    // sign-in status reports.
                    AccountInfo accountInfo = new AccountInfo(AccountType.Type.Zhihu, null, LoginUtils.isEmail(NewLoginFragment.this.account) ? NewLoginFragment.this.account : null, LoginUtils.isEmail(NewLoginFragment.this.account) ? null : NewLoginFragment.this.account, LoginUtils.isEmail(NewLoginFragment.this.account) ? null : NewLoginFragment.this.account.startsWith("+86") ? "海内" : "海外");
                    zaExtraInfoArr[0] = new AccountTypeAttr(accountInfo);
                    builder.addExtraInfos(zaExtraInfoArr).build();
                }
                NewLoginFragment.this.checkNeedVerify();
            }
        });
        // Each social button hides the keyboard, logs its account type and opens its own sign-in
        // page with callbackUri.
        ClickUtils.setDebouncedClickRunnable(this.binding.wechatDoor, new Runnable() {
            public void run() {
                KeyboardUtils.hideKeyboard(NewLoginFragment.this.binding.getRoot());
                Analytics.action(Action.Type.SNSSignIn).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Wechat)}).build();
                NewLoginFragment.this.startFragment(WechatOauthFragment.newLoginIntent(NewLoginFragment.this.callbackUri));
            }
        });
        // On the "play" channel one social button is removed and the weight sum drops to 2, so the
        // remaining two buttons share the row.
        if ("play".equals(AppConfig.getChannel())) {
            this.binding.qqDoor.setVisibility(View.GONE);
            this.binding.socialLayout.setWeightSum(2.0f);
        } else {
            ClickUtils.setDebouncedClickRunnable(this.binding.qqDoor, new Runnable() {
                public void run() {
                    KeyboardUtils.hideKeyboard(NewLoginFragment.this.binding.getRoot());
                    Analytics.action(Action.Type.SNSSignIn).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.QQ)}).build();
                    NewLoginFragment.this.startFragment(QqBindFragment.newIntentWithUri(NewLoginFragment.this.callbackUri));
                }
            });
        }
        ClickUtils.setDebouncedClickRunnable(this.binding.sinaDoor, new Runnable() {
            public void run() {
                KeyboardUtils.hideKeyboard(NewLoginFragment.this.binding.getRoot());
                Analytics.action(Action.Type.SNSSignIn).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Weibo)}).build();
                NewLoginFragment.this.startFragment(BindSinaFragment.createIntentForCallback(NewLoginFragment.this.callbackUri));
            }
        });
        // When no account is signed in, the close button opens an intercept page created with
        // argument 3.
        ClickUtils.setDebouncedClickRunnable(this.binding.btnBack, new Runnable() {
            public void run() {
                Analytics.action(Action.Type.Close).setElementName(ElementName.Type.Close).build();
                if (AccountManager.getInstance().isSignedIn()) {
                    NewLoginFragment.this.navigateToHome();
                } else {
                    NewLoginFragment.this.startFragment(EntryInterceptFragment.createIntent(3));
                }
            }
        });
        // Every layout pass of the root reruns the keyboard check in onGlobalLayout.
        this.binding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(this);
        // Only code mode opens the keyboard at start, on the phone field.
        if (!this.isPasswordLogin) {
            KeyboardUtils.showKeyboard(this.binding.phoneInput.getZHEditText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 17768 always opens find-password, whatever the result code. Request code
        // 17767 applies the chosen region from the extras, reopens the keyboard and revalidates,
        // since the 11-digit rule depends on the region.
        switch (requestCode) {
            case 17768:
                openFindPassword();
                return;
            case 17767:
                this.binding.phoneInput.setRegion(data.getStringExtra("extra_abbr"), data.getStringExtra("extra_code"));
                KeyboardUtils.showKeyboardOnFocus(getContext(), this.binding.phoneInput.getZHEditText());
                updateButtonState();
                return;
            default:
                return;
        }
    }

    /**
     * Treats the keyboard as shown when the part of the decor view below the visible frame is more
     * than a fifth of its height. Example: a height of 2000 with a visible bottom of 1200 leaves
     * 800, which is more than 400, so the keyboard counts as shown; a bottom of 1700 leaves 300,
     * so it counts as hidden.
     */
    @Override
    public void onGlobalLayout() {
        // The work runs through runOnlyOnAdded, whose callback receives the host activity.
        runOnlyOnAdded(new BaseFragment.ActivityCallback() {
            @Override
            public void call(BaseFragmentActivity activity) {
                Rect r = new Rect();
                NewLoginFragment.this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = NewLoginFragment.this.getActivity().getWindow().getDecorView().getHeight();
                NewLoginFragment.this.setKeyboardVisible(screenHeight - r.bottom > screenHeight / 5);
            }
        });
    }

    /**
     * Acts only when the state changes, so repeated layout passes with the same state do not
     * rebuild the views. Showing updates at once; hiding posts the update to the root's message
     * queue, so it runs after the current layout callback has returned.
     */
    private void setKeyboardVisible(boolean visible) {
        if (this.keyboardVisible != visible) {
            this.keyboardVisible = visible;
            if (this.keyboardVisible) {
                updateViews(this.isPasswordLogin, this.isEmailLogin);
            } else {
                this.binding.getRoot().post(new Runnable() {
                    public void run() {
                        NewLoginFragment.this.updateViews(NewLoginFragment.this.isPasswordLogin, NewLoginFragment.this.isEmailLogin);
                    }
                });
            }
        }
    }

    /**
     * Also supplies the analytics view name, and matches the tag that newIntent sets.
     */
    @Override
    protected String getPageName() {
        return isPasswordLogin ? "PasswordLogin" : "PasscodeLogin";
    }

    /**
     * Requests a login code. If checkSendCooldown finds a recent send to the same account, it
     * opens the code page instead and nothing is sent. The time is taken before the request, so
     * the 60-second countdown given to the SMS page is measured from when the request started.
     */
    private void sendLoginCode(final String account) {
        if (!checkSendCooldown(account)) {
            final long time = System.currentTimeMillis();
            this.binding.btnFunc.startLoading();
            this.smsService.requestLoginCode(account).compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(SimpleResult result) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    // Only a true success flag opens the code page and records time, account and
                    // scene. A false flag shows a toast and reports the failure, leaving the
                    // cooldown state unchanged.
                    if (result.success) {
                        NewLoginFragment.this.lastSendTime = time;
                        NewLoginFragment.this.lastSendAccount = account;
                        NewLoginFragment.this.smsScene = 3;
                        ZHIntent intent = LoginSmsFragment.newSmsLoginIntent(NewLoginFragment.this.callbackUri, account, 60000L, NewLoginFragment.this.smsScene);
                        intent.setOverlay(true);
                        NewLoginFragment.this.startFragment(intent);
                        return;
                    }
                    ToastUtils.showLongToast(NewLoginFragment.this.getContext(), NewLoginFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                    List<String> list = new ArrayList<>();
                    list.add(NewLoginFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                    // The failure report puts the account in the email slot or the phone slot,
                    // without the region label used by the sign-in reports.
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, list)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, LoginUtils.isEmail(account) ? account : null, LoginUtils.isEmail(account) ? null : account)}).build();
                }

                @Override
                public void onRequestError(ResponseBody errorBody) {
                    List<String> list = new ArrayList<>();
                    ApiError apiError = ApiError.from(errorBody);
                    list.add(apiError.getMessage());
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, list)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, LoginUtils.isEmail(account) ? account : null, LoginUtils.isEmail(account) ? null : account)}).build();
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    // These error codes are handled the same way in all three send methods, so a
                    // change here should be mirrored in the other two. Codes 100000 and 100028
                    // switch to the sign-up or verify send for the current account, except that a
                    // send answered with the code that leads to itself shows the message instead.
                    // 120001, 120002 and 120005 lead into the verification flow.
                    switch (apiError.getCode()) {
                        case 100000:
                            // The chained sends use the account field rather than this method's
                            // parameter.
                            NewLoginFragment.this.sendSignUpCode(NewLoginFragment.this.account);
                            return;
                        case 100028:
                            NewLoginFragment.this.sendVerifyCode(NewLoginFragment.this.account);
                            return;
                        case 120001:
                        case 120002:
                            ZHIntent intent = UnbindPhoneFragment2.getIntent();
                            intent.setOverlay(true);
                            NewLoginFragment.this.getHostActivity().startIntentAnimated(intent, true);
                            return;
                        case 120005:
                            NewLoginFragment.this.checkNeedVerify();
                            return;
                        default:
                            ToastUtils.showToast(NewLoginFragment.this.getContext(), apiError.getMessage());
                            return;
                    }
                }

                @Override
                public void onRequestFailure(Throwable e) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                }
            });
        }
    }

    /**
     * Makes the same requestLoginCode call as sendLoginCode, but records scene 2 and, for code
     * 100028, shows the message instead of chaining.
     */
    private void sendVerifyCode(final String account) {
        if (!checkSendCooldown(account)) {
            final long time = System.currentTimeMillis();
            this.binding.btnFunc.startLoading();
            this.smsService.requestLoginCode(account).compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(SimpleResult result) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    if (result.success) {
                        NewLoginFragment.this.lastSendTime = time;
                        NewLoginFragment.this.lastSendAccount = account;
                        NewLoginFragment.this.smsScene = 2;
                        ZHIntent intent = LoginSmsFragment.newSmsLoginIntent(NewLoginFragment.this.callbackUri, account, 60000L, NewLoginFragment.this.smsScene);
                        intent.setOverlay(true);
                        NewLoginFragment.this.startFragment(intent);
                        return;
                    }
                    ToastUtils.showLongToast(NewLoginFragment.this.getContext(), NewLoginFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                    List<String> list = new ArrayList<>();
                    list.add(NewLoginFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, list)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, LoginUtils.isEmail(account) ? account : null, LoginUtils.isEmail(account) ? null : account)}).build();
                }

                @Override
                public void onRequestError(ResponseBody errorBody) {
                    List<String> list = new ArrayList<>();
                    ApiError apiError = ApiError.from(errorBody);
                    list.add(apiError.getMessage());
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignInForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, list)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, LoginUtils.isEmail(account) ? account : null, LoginUtils.isEmail(account) ? null : account)}).build();
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    int code = apiError.getCode();
                    Logger.debug("code = " + code);
                    switch (code) {
                        case 100000:
                            NewLoginFragment.this.sendSignUpCode(NewLoginFragment.this.account);
                            return;
                        case 100028:
                            ToastUtils.showToast(NewLoginFragment.this.getContext(), apiError.getMessage());
                            return;
                        case 120001:
                        case 120002:
                            ZHIntent intent = UnbindPhoneFragment2.getIntent();
                            intent.setOverlay(true);
                            NewLoginFragment.this.getHostActivity().startIntentAnimated(intent, true);
                            return;
                        case 120005:
                            NewLoginFragment.this.checkNeedVerify();
                            return;
                        default:
                            ToastUtils.showToast(NewLoginFragment.this.getContext(), apiError.getMessage());
                            return;
                    }
                }

                @Override
                public void onRequestFailure(Throwable e) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                }
            });
        }
    }

    /**
     * Requests a registration code through requestRegisterCode and records scene 5. Its callback
     * gets AppHolder.instance as context instead of the fragment's application context. Failure
     * reports use the sign-up form module and always put the account in the phone slot.
     */
    private void sendSignUpCode(final String account) {
        Logger.debug(account);
        if (!checkSendCooldown(account)) {
            final long time = System.currentTimeMillis();
            this.binding.btnFunc.startLoading();
            this.smsService.requestRegisterCode(account).compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(AppHolder.instance) {
                @Override
                public void onSuccess(SimpleResult result) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    if (result.success) {
                        NewLoginFragment.this.lastSendTime = time;
                        NewLoginFragment.this.lastSendAccount = account;
                        NewLoginFragment.this.smsScene = 5;
                        ZHIntent intent = LoginSmsFragment.newSmsLoginIntent(NewLoginFragment.this.callbackUri, account, 60000L, NewLoginFragment.this.smsScene);
                        intent.setOverlay(true);
                        NewLoginFragment.this.startFragment(intent);
                        return;
                    }
                    ToastUtils.showLongToast(NewLoginFragment.this.getContext(), NewLoginFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                    List<String> list = new ArrayList<>();
                    list.add(NewLoginFragment.this.getString(R.string.dialog_text_sms_captcha_request_failed));
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignUpForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, list)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, account)}).build();
                }

                @Override
                public void onRequestError(ResponseBody errorBody) {
                    List<String> list = new ArrayList<>();
                    ApiError apiError = ApiError.from(errorBody);
                    list.add(apiError.getMessage());
                    Analytics.action(Action.Type.StatusReport).addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder(Module.Type.SMSSignUpForm)}).addExtraInfos(new ZaExtraInfo[]{new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, list)}).addExtraInfos(new ZaExtraInfo[]{new AccountTypeAttr(AccountType.Type.Zhihu, null, account)}).build();
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    switch (apiError.getCode()) {
                        case 100000:
                            ToastUtils.showToast(NewLoginFragment.this.getContext(), apiError.getMessage());
                            return;
                        case 100028:
                            NewLoginFragment.this.sendVerifyCode(NewLoginFragment.this.account);
                            return;
                        case 120001:
                        case 120002:
                            ZHIntent intent = UnbindPhoneFragment2.getIntent();
                            intent.setOverlay(true);
                            NewLoginFragment.this.getHostActivity().startIntentAnimated(intent, true);
                            return;
                        case 120005:
                            NewLoginFragment.this.checkNeedVerify();
                            return;
                        default:
                            ToastUtils.showToast(NewLoginFragment.this.getContext(), apiError.getMessage());
                            return;
                    }
                }

                @Override
                public void onRequestFailure(Throwable e) {
                    // Unlike the other two send methods, a network failure here is also written to
                    // the error log.
                    Logger.error(e);
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                }
            });
        }
    }

    /**
     * Returns true when the same account got a code recently, after opening the code page with the
     * remaining time; callers then send nothing. The countdown must be strictly between 5000 and
     * 60000 ms. Example: a send 20 s ago leaves 40000, so the page opens with 40000; a send 57 s
     * ago leaves 3000, so a new code is requested; a different account always gets a new send.
     */
    private boolean checkSendCooldown(String account) {
        long time = System.currentTimeMillis();
        long countdown = (this.lastSendTime + 60000L) - time;
        // A countdown of 60000 or more means lastSendTime is not earlier than now, and that case
        // also sends anew.
        if (countdown >= 60000L || countdown <= 5000L || !account.equals(this.lastSendAccount)) {
            return false;
        }
        this.binding.btnFunc.stopLoading();
        ZHIntent intent = LoginSmsFragment.newSmsLoginIntent(this.callbackUri, account, countdown, this.smsScene);
        intent.setOverlay(true);
        startFragment(intent);
        return true;
    }

    /**
     * This returns true when the fragment can no longer safely touch views or
     * start pages: it is not added, it is being removed, or its activity is gone or finishing.
     * Callers proceed only when it is false.
     */
    protected final boolean isFinished() {
        return !isAdded() || isRemoving() || getActivity() == null || getActivity().isFinishing();
    }

    /**
     * Checks the captcha status before any login request. A true success flag opens the
     * UnbindPhoneFragment2 page instead; otherwise submitLogin runs for the current mode. A 120005
     * answer from any send method calls this method again, restarting the check.
     */
    protected void checkNeedVerify() {
        if (!isFinished()) {
            this.binding.btnFunc.startLoading();
            this.userService.getCaptchaStatus().compose(bindLifecycle()).subscribe(new ApiCallback<CaptchaResult>(getContext().getApplicationContext()) {
                @Override
                public void onSuccess(CaptchaResult result) {
                    // The success callback checks isFinished again, because the fragment may have
                    // been removed while the request was running.
                    if (!NewLoginFragment.this.isFinished()) {
                        NewLoginFragment.this.binding.btnFunc.stopLoading();
                        if (result.success) {
                            ZHIntent intent = UnbindPhoneFragment2.getIntent();
                            intent.setOverlay(true);
                            NewLoginFragment.this.getHostActivity().startIntentAnimated(intent, true);
                            return;
                        }
                        NewLoginFragment.this.submitLogin();
                    }
                }

                @Override
                public void onRequestError(ResponseBody errorBody) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                    ToastUtils.showError(NewLoginFragment.this.getContext(), errorBody);
                }

                @Override
                public void onRequestFailure(Throwable e) {
                    NewLoginFragment.this.binding.btnFunc.stopLoading();
                }
            });
        }
    }
}
