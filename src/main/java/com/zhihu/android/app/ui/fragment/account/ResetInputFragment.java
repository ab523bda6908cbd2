/*
 * Collects a phone number or email address for a password reset, sends a verification code and
 * opens the code-entry page. The field type is 1 for phone or 2 for email; the view switch toggles
 * it, and it starts as 2 when the passed username is an email. Every text change re-runs the same
 * validation that enables the confirm button. A tap on confirm first asks the server whether a
 * captcha is needed. If one is, the captcha page opens; if not, submitInput validates and
 * sendVerificationCode either reuses a recent send or requests a new code. An RxBus subscription
 * resubmits on a ResendEvent and pops the page after a PhoneBindEvent.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.databinding.FragmentResetInput2Binding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.CaptchaResult;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.ApiService;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.app.event.PhoneBindEvent;
import com.zhihu.android.app.event.ResendEvent;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.EmailDomains;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.MentionCompleter;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.log.Logger;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.base.widget.ZHEditText;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import okhttp3.ResponseBody;

/**
 * 重置密码时输入手机号或邮箱的页面
 * 发送验证码后跳转到验证码输入页面
 */
@RouteTarget(target = "account")
public class ResetInputFragment extends BaseToolbarFragment implements TextWatcher, View.OnFocusChangeListener, ParentFragment.BackHandler, DrawableClickEditText.OnDrawableClickListener {
    /**
     * Created lazily on first use, then shared by the email field and the phone field.
     */
    private TintedDrawable clearIcon;

    private FragmentResetInput2Binding binding;
    /**
     * Set only after a successful send, so a failed request never starts the one-minute reuse
     * window.
     */
    private String lastTarget;
    private long lastSendTime;
    private String callbackUri;
    private String username;
    private CaptchaService captchaService;
    private ApiService apiService;
    /**
     * 1 means phone entry and 2 means email entry; the arguments set it first and onViewCreated
     * may override it.
     */
    private int type;
    /**
     * Holds the RxBus subscription and is cleared in onDestroyView, so events stop before the
     * binding's views go away.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Always starts in phone mode (type 1), and onViewCreated switches to email if the username is
     * an email address.
     */
    public static ZHIntent newIntent(String callbackUri, String username) {
        ZHIntent zhIntent = new ZHIntent(ResetInputFragment.class, null, "ResetInput");
        Bundle args = new Bundle();
        args.putInt("extra_type", 1);
        args.putString("extra_callback_uri", callbackUri);
        args.putString("extra_username", username);
        zhIntent.setArguments(args);
        return zhIntent;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = (FragmentResetInput2Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_reset_input2, container, false);
        return this.binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 监听重发验证码和绑定手机号事件
        this.disposables.add(RxBus.getInstance().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Object>) event -> {
            if (event instanceof ResendEvent) {
                if (((ResendEvent) event).resend) {
                    submitInput();
                }
            } else if (event instanceof PhoneBindEvent) {
                this.binding.getRoot().postDelayed(() -> popBack(), 1200);
            }
        }));
        // 确认按钮
        this.binding.btnFunc.setText(R.string.confirm);
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        this.binding.btnFunc.setTextColor(-1);
        // 输入邮箱地址

        MentionCompleter mentionCompleter = new MentionCompleter().setNames(EmailDomains.getDomains());
        this.binding.emailInputView.setOnHintListener(mentionCompleter);
        this.binding.emailInputView.addTextChangedListener(this);
        this.binding.emailInputView.setOnDrawableClickListener(this);
        this.binding.emailInputView.setOnFocusChangeListener(this);
        // 绑定输入手机号
        this.binding.phoneInputView.getZHEditText().addTextChangedListener(this);
        this.binding.phoneInputView.getZHEditText().setOnDrawableClickListener(this);
        this.binding.phoneInputView.getZHEditText().setOnFocusChangeListener(this);

        // The username prefills whichever field matches its form, before switchInputType shows
        // that field.
        if (LoginUtils.isEmail(this.username)) {
            this.type = 2;
            this.binding.emailInputView.setText(this.username);
        } else {
            this.binding.phoneInputView.getZHEditText().setText(this.username);
        }
        // 设置区域面板
        this.binding.phoneInputView.setPhoneRegionClickListener(v -> {
            KeyboardUtils.hideKeyboard(getContext(), this.binding.getRoot().getWindowToken());
            ZHIntent zhIntent = GlobalPhoneRegionFragment.getIntent();
            zhIntent.setOverlay(true);
            // Request code 39030 is the one onActivityResult reads for the chosen region.
            startFragmentForResult(zhIntent, this, 39030);
        });
        ClickUtils.setDebouncedClickRunnable(this.binding.btnBack, this::popBack);
        ClickUtils.setDebouncedClickListener(this.binding.btnFunc, v -> checkCaptcha());
        // Toggles between the two modes: 1 becomes 2, and anything else becomes 1.
        ClickUtils.setDebouncedClickListener(this.binding.viewSwitch, v -> switchInputType(this.type == 1 ? 2 : 1));
        // Runs after every listener is attached, so the initial field, switch label and button
        // state all match the chosen type.
        switchInputType(this.type);
    }

    @Override
    protected String getPageName() {
        return "ResetInput";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 39030:
                // The region changes the phone rule (only +86 needs exactly 11 digits), so the
                // button state is recomputed after the region is applied.
                this.binding.phoneInputView.setRegion(data.getStringExtra("extra_abbr"), data.getStringExtra("extra_code"));
                KeyboardUtils.showKeyboardOnFocus(getContext(), this.binding.phoneInputView.getZHEditText());
                updateButtonState();
                return;
            default:
                return;
        }
    }

    /**
     * Stores the type, shows only the field for it, focuses it with the keyboard and relabels the
     * switch to name the other mode; a type other than 1 or 2 changes no views.
     */
    private void switchInputType(int type) {
        this.type = type;
        switch (type) {
            case 1:
                KeyboardUtils.showKeyboardOnFocus(getContext(), this.binding.phoneInputView.getZHEditText());
                this.binding.emailInputView.setVisibility(View.GONE);
                this.binding.phoneInputView.setVisibility(View.VISIBLE);
                this.binding.viewSwitch.setText(R.string.dialog_text_reset_through_email);
                break;
            case 2:
                KeyboardUtils.showKeyboardOnFocus(getContext(), this.binding.emailInputView);
                this.binding.emailInputView.setVisibility(View.VISIBLE);
                this.binding.phoneInputView.setVisibility(View.GONE);
                this.binding.viewSwitch.setText(R.string.dialog_text_reset_through_phone);
                break;
        }
        updateButtonState();
    }

    private void updateClearIcon(ZHEditText editText, boolean isFocus) {
        // The clear icon appears only while the field is focused and not empty; otherwise all
        // compound drawables are removed.
        if (editText.getText().length() <= 0 || !isFocus) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        if (this.clearIcon == null) {
            this.clearIcon = new TintedDrawable(ResourcesCompat.getDrawable(this.binding.getRoot().getResources(), R.drawable.ic_zhapp_deleteinput, this.binding.getRoot().getContext().getTheme()));
            this.clearIcon.setTintColorRes(this.binding.getRoot().getResources(), R.color.color_ffbdbdbd);
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.clearIcon, null);
    }

    private void setButtonEnabled(boolean hasValue) {
        // setBackground exists from API 16; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            this.binding.btnFunc.setBackground(ContextCompat.getDrawable(getContext(), hasValue ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        } else {
            this.binding.btnFunc.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), hasValue ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        }
        this.binding.btnFunc.setEnabled(hasValue);
    }

    /**
     * Phone mode with region +86 needs getNumber to be exactly 11 characters, so 11 digits enables
     * the button and 10 disables it. Any other region only needs non-empty text, and email mode
     * needs LoginUtils.isEmail to accept the text. Any other type leaves the button unchanged.
     */
    private void updateButtonState() {
        switch (this.type) {
            case 1:
                if ("+86".equals(this.binding.phoneInputView.getRegionCode())) {
                    if (this.binding.phoneInputView.getNumber().length() == 11) {
                        setButtonEnabled(true);
                        break;
                    } else {
                        setButtonEnabled(false);
                        break;
                    }
                } else if (this.binding.phoneInputView.getZHEditText().getText().length() > 0) {
                    setButtonEnabled(true);
                    break;
                } else {
                    setButtonEnabled(false);
                    break;
                }
            case 2:
                if (LoginUtils.isEmail(this.binding.emailInputView.getText().toString())) {
                    setButtonEnabled(true);
                    break;
                } else {
                    setButtonEnabled(false);
                    break;
                }
        }
        // The clear icon is then refreshed for whichever field has focus, since a text change can
        // make it empty or non-empty.
        if (this.binding.emailInputView.isFocused()) {
            updateClearIcon(this.binding.emailInputView, true);
        } else if (this.binding.phoneInputView.getZHEditText().isFocused()) {
            updateClearIcon(this.binding.phoneInputView.getZHEditText(), true);
        }
    }

    /**
     * True once the fragment is detached or its activity is gone or finishing; the captcha
     * callback checks it before touching views.
     */
    protected final boolean isStateInvalid() {
        return !isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Repeats the checks of updateButtonState. Valid input goes to sendVerificationCode, and
     * invalid input puts an error on the visible field instead of sending.
     */
    private void submitInput() {
        switch (this.type) {
            case 1:
                if ("+86".equals(this.binding.phoneInputView.getRegionCode())) {
                    if (this.binding.phoneInputView.getNumber().length() == 11) {
                        sendVerificationCode(this.binding.phoneInputView.getText());
                        return;
                    }
                } else if (this.binding.phoneInputView.getZHEditText().getText().length() > 0) {
                    sendVerificationCode(this.binding.phoneInputView.getText());
                    return;
                }
                this.binding.phoneInputView.getZHEditText().setError(getString(R.string.text_error_phone_number_error));
                return;
            case 2:
                if (LoginUtils.isEmail(this.binding.emailInputView.getText().toString())) {
                    sendVerificationCode(this.binding.emailInputView.getText().toString());
                    return;
                } else {
                    this.binding.emailInputView.setError(getString(R.string.text_error_email_error));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    /**
     * delayTime is the time left in the one-minute window since the last successful send. For
     * example, a send at t and a retry to the same target at t+20000 gives 40000, which reopens
     * the code page with 40000 ms left and sends no request. A retry at t+56000 gives 4000, which
     * is not above 5000, so a new code is requested. Before any send, lastSendTime is 0 and
     * lastTarget is null, so the first call always sends.
     */
    private void sendVerificationCode(String target) {
        long curTime = System.currentTimeMillis();
        long delayTime = (this.lastSendTime + 60000) - curTime;
        // 一分钟内向同一目标重复发送时，直接进入验证码页面
        if (delayTime < 60000 && delayTime > 5000 && target.equals(this.lastTarget)) {
            switch (this.type) {
                case 1:
                    // Mode 3 passes a phone target and mode 4 an email target to LoginSmsFragment.
                    ZHIntent intent = LoginSmsFragment.newSmsLoginIntent(this.callbackUri, target, delayTime, 3);
                    intent.setOverlay(true);
                    startFragment(intent);
                    return;
                case 2:
                    ZHIntent intent2 = LoginSmsFragment.newSmsLoginIntent(this.callbackUri, target, delayTime, 4);
                    intent2.setOverlay(true);
                    startFragment(intent2);
                    return;
                default:
                    return;
            }
        } else {
            this.binding.btnFunc.startLoading();
            // bindLifecycle ties the request to this fragment's lifecycle, and the button shows
            // loading until one of the three callbacks stops it.
            this.captchaService.sendResetCode(target).compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {

                @Override
                public void onSuccess(SimpleResult simpleResult) {
                    ResetInputFragment.this.binding.btnFunc.stopLoading();
                    // A response with success false only shows a toast; it records no send time
                    // and opens no page.
                    if (!simpleResult.success) {
                        ToastUtils.showLongToast(ResetInputFragment.this.getActivity(), R.string.dialog_text_captcha_request_failed);
                        return;
                    }
                    // curTime is the time taken before the request, so the window is measured from
                    // when the user asked to send.
                    ResetInputFragment.this.lastSendTime = curTime;
                    ResetInputFragment.this.lastTarget = target;
                    switch (ResetInputFragment.this.type) {
                        case 1:
                            // A fresh send always hands over the full 60000 ms countdown.
                            ZHIntent intent = LoginSmsFragment.newSmsLoginIntent(ResetInputFragment.this.callbackUri, target, 60000, 3);
                            intent.setOverlay(true);
                            ResetInputFragment.this.startFragment(intent);
                            return;
                        case 2:
                            ZHIntent intent2 = LoginSmsFragment.newSmsLoginIntent(ResetInputFragment.this.callbackUri, target, 60000, 4);
                            intent2.setOverlay(true);
                            ResetInputFragment.this.startFragment(intent2);
                            return;
                        default:
                            return;
                    }
                }

                @Override
                public void onRequestError(ResponseBody response) {
                    ResetInputFragment.this.binding.btnFunc.stopLoading();
                    // The server's error body is parsed into an ApiError, and its message is both
                    // logged and shown as a toast.
                    ApiError error = ApiError.from(response);
                    Logger.debug(error.getMessage());
                    ToastUtils.showToast(ResetInputFragment.this.getContext(), error.getMessage());
                }

                @Override
                public void onRequestFailure(Throwable e) {
                    // A network-level failure only ends loading and gives the user no message
                    // here.
                    ResetInputFragment.this.binding.btnFunc.stopLoading();
                }
            });
        }
    }

    @Override
    public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
        // Clearing the text fires afterTextChanged, which recomputes the button, and
        // updateClearIcon then removes the icon because the text is now empty.
        if (view instanceof ZHEditText) {
            ((ZHEditText) view).getText().clear();
            updateClearIcon((ZHEditText) view, true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v instanceof ZHEditText) {
            updateClearIcon((ZHEditText) v, hasFocus);
        }
    }

    @Override
    public boolean handleBack() {
        // Returning false leaves back presses to the default handling.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.disposables.clear();
    }

    /**
     * Does nothing while isStateInvalid is true. If the server reports that a captcha is needed,
     * the captcha page opens and no code is sent from here; otherwise submitInput runs directly.
     */
    protected void checkCaptcha() {
        if (!isStateInvalid()) {
            this.binding.btnFunc.startLoading();
            this.apiService.getCaptchaStatus().compose(bindLifecycle()).subscribe(new ApiCallback<CaptchaResult>(getContext().getApplicationContext()) {

                @Override
                public void onSuccess(CaptchaResult captchaResult) {
                    // The response may arrive after the fragment has left, so views are touched
                    // only while the state is still valid.
                    if (!ResetInputFragment.this.isStateInvalid()) {
                        ResetInputFragment.this.binding.btnFunc.stopLoading();
                        if (captchaResult.showCaptcha) {
                            ZHIntent intent = UnbindPhoneFragment2.getIntent();
                            intent.setOverlay(true);
                            ResetInputFragment.this.getHostActivity().startIntentAnimated(intent, true);
                            return;
                        }
                        ResetInputFragment.this.submitInput();
                    }
                }

                @Override
                public void onRequestError(ResponseBody response) {
                    ResetInputFragment.this.binding.btnFunc.stopLoading();
                    // ToastUtils.showError gets the raw error body, unlike the send path, which
                    // parses it into ApiError first.
                    ToastUtils.showError(ResetInputFragment.this.getContext(), response);
                }

                @Override
                public void onRequestFailure(Throwable e) {
                    ResetInputFragment.this.binding.btnFunc.stopLoading();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle arguments = getArguments();
        this.type = arguments.getInt("extra_type");
        this.callbackUri = arguments.getString("extra_callback_uri");
        this.username = arguments.getString("extra_username");
        this.captchaService = NetworkUtils.createService(CaptchaService.class);
        this.apiService = NetworkUtils.createService(ApiService.class);
    }
}
