/*
 * Collects a phone number after a social sign-in and runs server checks before handing off to the
 * SMS code screen. A tap on the confirm button starts checkAccount, which asks whether a captcha
 * is needed. If none is needed, verifyPhone checks the number: a valid one goes to sendCode, while
 * an existing-account error offers sendRegisterCode through a dialog. Both send methods share
 * lastCaptchaTime and smsTarget, so a code sent to the same number less than a minute ago is
 * reused rather than requested again. Text edits and region picks feed updateButtonState, which
 * keeps the button state and phoneNumber in step with the input.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentSocialBindPhoneBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.CaptchaResult;
import com.zhihu.android.api.model.RegisterResult;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.ApiService;
import com.zhihu.android.api.service.CaptchaService;
import com.zhihu.android.api.service.PhoneVerifyService;
import com.zhihu.android.api.constants.GrantType;
import com.zhihu.android.app.event.ResendEvent;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.dialog.MessageDialogFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.za.proto.Action;
import okhttp3.ResponseBody;

@RouteTarget(target = "account")
public class SocialBindPhoneFragment extends BaseToolbarFragment implements TextWatcher, ParentFragment.BackHandler, DrawableClickEditText.OnDrawableClickListener {

    /**
     * Set in createContent; every method that reads it must run after the view exists.
     */
    private FragmentSocialBindPhoneBinding binding;

    /**
     * Built the first time a clear icon is needed, then reused on every later edit rather than
     * loaded and tinted again.
     */
    private TintedDrawable clearIcon;

    /**
     * All three services are created in onCreate, before any click can start a request.
     */
    private PhoneVerifyService verifyApi;
    private CaptchaService captchaApi;
    private ApiService loginApi;

    /**
     * Holds only the RxBus subscription made in onViewCreated. Network calls are tied to the
     * lifecycle through bindLifecycle instead.
     */
    private io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Packs the social sign-in data into the argument bundle that onCreate reads back, so the keys
     * here must match the keys read there. extra_type is fixed at 2, which selects the social
     * branch in both onCreate and onViewCreated. The version parameter is stored under
     * extra_appkey and ends up in appKey. The grant type is stored by name so that
     * GrantType.valueOf can restore it.
     */
    public static ZHIntent newSocialBindIntent(String callbackUri, GrantType type, String avatorPath, String fullName,
                                               String socialId, String expiresAt, String version,
                                               String accessToken, String refreshToken, String platformName,
                                               int sourceType) {
        Bundle args = new Bundle();
        args.putInt("extra_type", 2);
        args.putString("extra_callback_uri", callbackUri);
        args.putString("extra_grant_type", type.name());
        args.putString("extra_socialid", socialId);
        args.putString("extra_accesstoken", accessToken);
        args.putString("extra_appkey", version);
        args.putString("extra_expiresat", expiresAt);
        args.putString("extra_refreshtoken", refreshToken);
        args.putString("extra_avaterpath", avatorPath);
        args.putString("extra_fullname", fullName);
        args.putString("extra_platformname", platformName);
        args.putInt("extra_source_type", sourceType);

        ZHIntent intent = new ZHIntent(SocialBindPhoneFragment.class, args, "InputName");
        intent.setOverlay(true);
        return intent;
    }

    private String callbackUri;
    // social register
    private GrantType grantType;
    private String socialId;
    private String accessToken;
    private String appKey;
    private String expiresAt;
    private String refreshToken;
    private String avatarPath;
    private String fullName;
    private String platformName;
    /**
     * Read from extra_type. It decides which argument fields onCreate fills and which label the
     * confirm button gets.
     */
    private int bindType;
    private String digits;
    private String username;
    /**
     * Last input that passed the check in updateButtonState. verifyPhone and the dialog send this
     * value, and it is not cleared when the input later becomes invalid.
     */
    private String phoneNumber;
    /**
     * Time of the last successful send. It starts at 0, so before any send 60000 + 0 - now is far
     * below 5000 and no reuse can happen.
     */
    private long lastCaptchaTime;
    private int sourceType;

    /**
     * Null until a send succeeds, so phone.equals(smsTarget) is false on the first attempt.
     */
    private String smsTarget;

    /**
     * Puts the clear icon in the end drawable slot while the field has text, and removes all
     * compound drawables when the field is empty.
     */
    private void updateClearIcon(ZHEditText editText) {
        if (editText.getText().length() > 0) {
            if (clearIcon == null) {
                clearIcon = new TintedDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.ic_zhapp_deleteinput, binding.getRoot().getContext().getTheme()));
                clearIcon.setTintColorRes(binding.getRoot().getResources(), R.color.color_ffbdbdbd);
            }
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void setSubmitEnabled(boolean enabled){
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable with
        // the same drawable.
        if (Build.VERSION.SDK_INT >= 16) {
            binding.btnConfirm.setBackground(ContextCompat.getDrawable(getContext(), enabled ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        } else {
            // noinspection deprecation
            binding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), enabled ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        }
        binding.btnConfirm.setEnabled(enabled);
    }

    /**
     * Enables the button when a +86 number has exactly 11 digits, or when any other region has at
     * least one character. Because && binds tighter than ||, the two clauses are separate
     * alternatives. For example, +86 with 10 digits stays disabled, while +44 with a single
     * character is enabled.
     */
    private void updateButtonState() {
        if ("+86".equals(binding.phoneInputView.getRegionCode()) && binding.phoneInputView.getNumber().length() == 11 ||
                !"+86".equals(binding.phoneInputView.getRegionCode()) && binding.phoneInputView.getZHEditText().getText().length() > 0) {
            setSubmitEnabled(true);
            phoneNumber = binding.phoneInputView.getText();
        } else {
            setSubmitEnabled(false);
        }

        // Only the focused field gets its icon refreshed. onDrawableClick updates the icon
        // directly after a clear.
        if (binding.phoneInputView.getZHEditText().isFocused()) {
            updateClearIcon(binding.phoneInputView.getZHEditText());
        }

    }

    /**
     * First step of the confirm chain. If the server wants a captcha, UnbindPhoneFragment2's
     * intent opens and the chain stops; otherwise verifyPhone continues it. Each callback stops
     * the loading state before the next step starts its own.
     */
    private void checkAccount(){
        if(isFinishingOrDetached()){
            return;
        }
        binding.btnConfirm.startLoading();
        loginApi.getCaptchaStatus().compose(bindLifecycle()).subscribe(new ApiCallback<CaptchaResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(CaptchaResult result) {
                // The fragment may have left its activity while the request was in flight, so the
                // callback returns before touching views or the host.
                if (isFinishingOrDetached()) {
                    return;
                }
                binding.btnConfirm.stopLoading();
                if(result.showCaptcha){
                    ZHIntent intent = UnbindPhoneFragment2.getIntent();
                    getHostActivity().startIntentAnimated(intent, true);
                }else {
                    verifyPhone();
                }

            }

            @Override
            public void onRequestError(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                ToastUtils.showError(getContext(), error);
            }

            @Override
            public void onRequestFailure(Throwable ex) {
                binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Checks the number held in phoneNumber. Error code 100028 leads to the account-exists dialog,
     * and any other error shows the server's message. A validated number moves on to sendCode;
     * otherwise a generic failure toast is shown. It also runs again when a ResendEvent with
     * resend set arrives on RxBus.
     */
    private void verifyPhone(){
        binding.btnConfirm.startLoading();
        verifyApi.verify(phoneNumber).compose(bindLifecycle()).subscribe(new ApiCallback<RegisterResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(RegisterResult result) {
                binding.btnConfirm.stopLoading();
                if (result.error != null) {
                    if (result.error.code == 100028) {
                        showAccountExistsDialog();
                    } else {
                        ToastUtils.showToast(getContext(), result.error.message);
                    }
                }else if(result.validated){
                    sendCode(phoneNumber);
                }else {
                    ToastUtils.showToast(getContext(), SocialBindPhoneFragment.this.getString(R.string.toast_text_validate_failed));
                }
            }

            @Override
            public void onRequestError(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                ToastUtils.showError(getContext(), error);
            }

            @Override
            public void onRequestFailure(Throwable ex) {
                binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Hides the keyboard before showing the dialog. Only the positive button continues, and it
     * does so through sendRegisterCode with the current phoneNumber.
     */
    private void showAccountExistsDialog() {
        KeyboardUtils.hideKeyboard(getActivity(), binding.phoneInputView.getWindowToken());
        MessageDialogFragment dialog = MessageDialogFragment.create(
                getString(R.string.dialog_text_title_account_exists),
                getString(R.string.dialog_text_content_account_exists),
                getString(R.string.dialog_text_btn_account_exists),
                getString(R.string.dialog_text_cancel),
                true
        );
        dialog.setPositiveListener(() -> sendRegisterCode(phoneNumber));
        dialog.show(getActivity().getSupportFragmentManager());

    }

    /**
     * Same flow as sendCode, but it requests a registration captcha and passes true to
     * LoginSmsFragment where sendCode passes false. Because both methods share lastCaptchaTime and
     * smsTarget, a code sent by one path can be reused by the other for the same number.
     */
    private void sendRegisterCode(final String phone){
        // now is captured before the request, so the recorded send time marks when the code was
        // asked for rather than when the reply arrived.
        final long now = System.currentTimeMillis();
        // reuse a code sent to the same number less than a minute ago while more than 5 seconds remain
        if (60000L + lastCaptchaTime - now < 60000L
                && 60000L + lastCaptchaTime - now > 5000L
                && phone.equals(smsTarget)) {
            binding.btnConfirm.stopLoading();
            getHostActivity().startIntentAnimated(LoginSmsFragment.newSocialLoginIntent(callbackUri, grantType, null, fullName, socialId, expiresAt, appKey, accessToken, refreshToken, platformName, sourceType, true, phone, 60000L + lastCaptchaTime - now), true);
            return;
        }
        binding.btnConfirm.startLoading();
        captchaApi.sendRegisterCaptcha(phone).compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult status) {
                if (isFinishingOrDetached()) {
                    return;
                }
                binding.btnConfirm.stopLoading();
                if (!status.success) {
                    ToastUtils.showToast(getContext(), getString(R.string.dialog_text_sms_captcha_request_failed));

                } else {
                    // Time and number are recorded only on success, so a failed request never
                    // enables reuse.
                    lastCaptchaTime = now;
                    smsTarget = phone;

                    // A freshly sent code gets the full 60000 ms countdown.
                    getHostActivity().startIntentAnimated(LoginSmsFragment.newSocialLoginIntent(callbackUri, grantType, null, fullName, socialId, expiresAt, appKey, accessToken, refreshToken, platformName, sourceType, true, phone, 60000L), true);
                }
            }

            @Override
            public void onRequestError(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                ToastUtils.showError(getContext(), error);
            }

            @Override
            public void onRequestFailure(Throwable ex) {
                binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Sends a login captcha for a number the server validated. LoginSmsFragment receives false
     * here, against true from sendRegisterCode. The reuse window and the bookkeeping match that
     * method.
     */
    private void sendCode(final String phone) {
        final long now = System.currentTimeMillis();
        // reuse a code sent to the same number less than a minute ago while more than 5 seconds remain
        if (60000L + lastCaptchaTime - now < 60000L
                && 60000L + lastCaptchaTime - now > 5000L
                && phone.equals(smsTarget)) {
            binding.btnConfirm.stopLoading();
            getHostActivity().startIntentAnimated(LoginSmsFragment.newSocialLoginIntent(callbackUri, grantType, null, fullName, socialId, expiresAt, appKey, accessToken, refreshToken, platformName, sourceType, false, phone, 60000L + lastCaptchaTime - now), true);
            return;
        }
        binding.btnConfirm.startLoading();
        captchaApi.sendCaptcha(phone).compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult status) {
                if (isFinishingOrDetached()) {
                    return;
                }
                binding.btnConfirm.stopLoading();
                if (!status.success) {
                    ToastUtils.showToast(getContext(), getString(R.string.dialog_text_sms_captcha_request_failed));

                } else {
                    lastCaptchaTime = now;
                    smsTarget = phone;

                    getHostActivity().startIntentAnimated(LoginSmsFragment.newSocialLoginIntent(callbackUri, grantType, null, fullName, socialId, expiresAt, appKey, accessToken, refreshToken,platformName, sourceType, false, phone, 60000L), true);
                }
            }

            @Override
            public void onRequestError(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                ToastUtils.showError(getContext(), error);
            }

            @Override
            public void onRequestFailure(Throwable ex) {
                binding.btnConfirm.stopLoading();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "SocialBindPhone";
    }

    /**
     * True once the fragment is no longer added or attached, or its activity is gone or finishing.
     * The request callbacks check it before touching views or the host activity.
     */
    protected final boolean isFinishingOrDetached() {
        return !isAdded() || isDetached() || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 17767 is the request code passed when the region picker opens in onViewCreated. The
        // result carries the chosen region's abbreviation and code.
        switch (requestCode) {
            case 17767:
                binding.phoneInputView.setRegion(data.getStringExtra("extra_abbr"), data.getStringExtra("extra_code"));
                KeyboardUtils.showKeyboardOnFocus(getContext(), binding.phoneInputView.getZHEditText());
                // A region change can switch the rule in updateButtonState, for example from the
                // 11-digit check to any text, so the button is re-evaluated without waiting for a
                // keystroke.
                updateButtonState();
                break;
        }
    }

    /**
     * Creates the API services and restores the launch arguments. Only bindType 1 and 2 fill
     * fields; any other value leaves them null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(false);

        captchaApi = NetworkUtils.createService(CaptchaService.class);
        loginApi = NetworkUtils.createService(ApiService.class);
        verifyApi = NetworkUtils.createService(PhoneVerifyService.class);
        Bundle args = getArguments();
        bindType = args.getInt("extra_type");
        callbackUri = args.getString("extra_callback_uri");
        switch (bindType) {
            case 1:
                // Type 1 reads only a username and digits and sets none of the social fields.
                username = args.getString("extra_username");
                digits = args.getString("extra_digits");
                break;
            case 2:
                // valueOf throws when the stored name is missing or does not match a GrantType
                // constant. newSocialBindIntent always stores type.name(), so the two stay in
                // step.
                grantType = GrantType.valueOf(args.getString("extra_grant_type"));
                socialId = args.getString("extra_socialid");
                accessToken = args.getString("extra_accesstoken");
                appKey = args.getString("extra_appkey");
                expiresAt = args.getString("extra_expiresat");
                refreshToken = args.getString("extra_refreshtoken");
                avatarPath = args.getString("extra_avaterpath");
                platformName = args.getString("extra_platformname");
                sourceType = args.getInt("extra_source_type");
                fullName = args.getString("extra_fullname");
                break;
        }
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = (FragmentSocialBindPhoneBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_social_bind_phone, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Events are observed on the main thread because the handler calls verifyPhone, which
        // drives views.
        subscriptions.add(RxBus.getInstance().toObservable().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<Object>) o -> {
            if (o instanceof ResendEvent && ((ResendEvent) o).resend) {
                verifyPhone();
            }
        }));
        // Type 1 shows a completion label and type 2 a send-code label; any other value keeps the
        // layout's text.
        switch (bindType) {
            case 1:
                binding.btnConfirm.setText(R.string.dialog_text_register_complete);
                break;
            case 2:
                binding.btnConfirm.setText(R.string.dialog_text_send_code);
                break;
        }

        binding.btnConfirm.setTextColor(Color.WHITE);
        binding.phoneInputView.getZHEditText().addTextChangedListener(this);
        binding.phoneInputView.getZHEditText().setOnDrawableClickListener(this);
        binding.phoneInputView.setPhoneRegionClickListener(v -> {
            KeyboardUtils.hideKeyboard(binding.getRoot());
            ZHIntent intent = GlobalPhoneRegionFragment.getIntent();
            intent.setOverlay(true);
            // This request code must match the case in onActivityResult.
            startFragmentForResult(intent, this, 17767);
        });
        // Runs once after the listeners are attached, so the button starts in the right state for
        // any text already present.
        updateButtonState();

        // Each confirm tap logs an analytics action and then starts the chain at checkAccount.
        ClickUtils.setDebouncedClickRunnable(binding.btnConfirm, () -> {
            Analytics.action(Action.Type.GetCaptcha).build();
            checkAccount();
        });

        ClickUtils.setDebouncedClickRunnable(binding.textBack, () -> {
            Analytics.action(Action.Type.Close).build();
            popBack();
        });
        KeyboardUtils.showKeyboard(binding.phoneInputView);
    }

    /**
     * Any drawable position counts as the clear icon for the phone field. Clearing the text also
     * fires afterTextChanged, which disables the button. updateClearIcon then drops the icon
     * because the field is now empty.
     */
    @Override
    public void onDrawableClick(View v, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
        if (v.getId() == R.id.edit_text) {
            ((ZHEditText) v).getText().clear();
            updateClearIcon((ZHEditText) v);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the RxBus subscription so events stop reaching a destroyed view, while
        // the container stays usable if the view is created again.
        subscriptions.clear();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit to the phone field, which keeps the button state and phoneNumber
        // current.
        updateButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Always returns false and does no work of its own.
     */
    @Override
    public boolean handleBack() {
        return false;
    }
}
