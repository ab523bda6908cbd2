/*
 * Collects a new phone number or email, or sends an activation email, depending on an integer
 * mType read from the arguments. Types 1, 3 and 5 show the phone input, types 2 and 4 show the
 * email input, and type 6 shows only activation text. setupSystemBar picks the title and mHint,
 * and setupViews wires the inputs and the confirm button, whose action depends on the type. A 4097
 * result closes this screen, a 4098 result updates the phone region, and a for_live argument
 * switches to a compact layout without the system bar or keyboard scrolling.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.event.ReviseAccountClosedEvent;
import com.zhihu.android.app.live.event.LiveCertificationEvent;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoadingStateHelper;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.main.R;
import com.zhihu.android.databinding.FragmentReviseAccountBinding;

import okhttp3.ResponseBody;

@RouteTarget(target = "account")
public class ReviseAccountFragment extends BaseToolbarFragment implements TextWatcher, View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, ParentFragment.BackHandler {

    /**
     * Screen names returned by getScreenName. createIntent writes the same strings as literals and
     * uses null where getScreenName uses CLASS_NAME_UNKNOWN.
     */
    private static final String CLASS_NAME_ACTIVE_EMAIL = "ActiveEmail";
    private static final String CLASS_NAME_BIND_EMAIL = "BindMail";
    private static final String CLASS_NAME_UNKNOWN = "SCREEN_NAME_NULL";
    /**
     * Created lazily on the first activation-email request.
     */
    private AccountService accountApi;
    private String callbackUri;
    private FragmentReviseAccountBinding mBinding;
    /**
     * Read from the for_live argument, which createIntent never sets, so it is false unless a
     * caller adds that key.
     */
    private boolean mForLive = false;
    /**
     * Set in setupSystemBar for types 1 to 5 and formatted into the default tips text.
     */
    private String mHint;
    private LoadingStateHelper mLoadingStateHelper;
    private int mType;
    private String mUsername;

    /**
     * Any type value outside 1 to 6 gets a null screen name here, while getScreenName returns
     * SCREEN_NAME_NULL for it.
     */
    public static ZHIntent createIntent(int type, String callbackUri, String username) {
        String screenName;
        if (type == 4) {
            screenName = "BindMail";
        } else if (type == 6) {
            screenName = "ActiveEmail";
        } else if (type == 2) {
            screenName = "ReviseEmail";
        } else if (type == 3) {
            screenName = "BindPhone";
        } else if (type == 5 || type == 1) {
            screenName = "RevisePhone";
        } else {
            screenName = null;
        }
        ZHIntent intent = new ZHIntent(ReviseAccountFragment.class, null, screenName);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", type);
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putString("extra_username", username);
        intent.setArguments(bundle);
        return intent;
    }

    /**
     * Order matters here. Listeners are attached before updateButtonState sets the initial enabled
     * state, the tips text is set before the live branch overrides it, and the confirm handler is
     * installed last.
     */
    private void setupViews() {
        switch (this.mType) {
            case 1:
            case 3:
            case 5:
                this.mBinding.updatePhone.setVisibility(View.VISIBLE);
                this.mBinding.updateEmail.setVisibility(View.GONE);
                // Phone types listen to the inner edit text and send region clicks to onClick.
                this.mBinding.updatePhone.getZHEditText().addTextChangedListener(this);
                this.mBinding.updatePhone.setPhoneRegionClickListener(this);
                KeyboardUtils.showKeyboardOnFocus(getContext(), this.mBinding.updatePhone.getZHEditText());
                break;
            case 2:
            case 4:
                this.mBinding.updateEmail.setVisibility(View.VISIBLE);
                this.mBinding.updatePhone.setVisibility(View.GONE);
                this.mBinding.updateEmail.addTextChangedListener(this);
                KeyboardUtils.showKeyboardOnFocus(getContext(), this.mBinding.updateEmail);
                break;
            case 6:
                // Type 6 has no input field, so updateButtonState leaves its enabled state
                // untouched.
                this.mBinding.updateEmail.setVisibility(View.GONE);
                this.mBinding.updatePhone.setVisibility(View.GONE);
                this.mBinding.activeEmail.setVisibility(View.VISIBLE);
                this.mBinding.activeEmail.setText(getString(R.string.text_active_email_pre, this.mUsername));
                this.mBinding.btnConfirm.setText(R.string.text_send_active_email);
                this.mBinding.reviseRegisterEmail.setVisibility(View.VISIBLE);
                this.mBinding.reviseRegisterEmail.setOnClickListener(this);
                break;
        }
        // The keyboard-scroll listener is not added in live mode.
        if (!this.mForLive) {
            this.mBinding.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
        if (ThemeManager.getCurrentTheme() == 2) {
            this.mBinding.updatePhone.getZHEditText().setTextColor(ContextCompat.getColor(getContext(), R.color.BK10));
            this.mBinding.updatePhone.getGlobalRegionCodeView().setTextColor(ContextCompat.getColor(getContext(), R.color.BK99));
        }
        updateButtonState();
        switch (this.mType) {
            case 3:
                this.mBinding.updateTips.setText(getString(R.string.text_bind_new_account_name));
                break;
            case 4:
                this.mBinding.updateTips.setText(getString(R.string.text_bind_new_account_email));
                break;
            case 5:
            case 6:
                this.mBinding.updateTips.setText(R.string.dialog_text_title_active_content);
                break;
            default:
                // Only types 1 and 2, or unknown types, reach this branch, where the hint and
                // username are formatted into the tips text.
                this.mBinding.updateTips.setText(getString(R.string.text_update_new_account_name, this.mHint, this.mUsername));
                // Highlight the part between the first space and the full-width comma
                Spannable spannable = new SpannableString(this.mBinding.updateTips.getText());
                // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE. The formatted string must contain a space
                // before a full-width comma for setSpan to get a valid range.
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.color_ffff9607)), getString(R.string.text_update_new_account_name, this.mHint, this.mUsername).indexOf(" "), getString(R.string.text_update_new_account_name, this.mHint, this.mUsername).indexOf("，"), 33);
                this.mBinding.updateTips.setText(spannable);
                break;
        }
        // Live mode replaces the tips text and aligns it left (gravity 3) with 16dp side padding.
        // It also gives the phone input and the confirm button 16dp horizontal margins while
        // keeping their vertical margins.
        if (this.mForLive) {
            LinearLayoutCompat.LayoutParams tipsParams = (LinearLayoutCompat.LayoutParams) this.mBinding.updateTips.getLayoutParams();
            tipsParams.setMargins(0, DisplayUtils2.dpToPixel(getContext(), 16.0f), 0, 0);
            tipsParams.gravity = 3;
            this.mBinding.updateTips.setText(R.string.live_certification_input_phone_number);
            this.mBinding.updateTips.setTextAppearance(getContext(), R.style.Zhihu_TextAppearance_Regular_Small_SecondaryLight);
            this.mBinding.updateTips.setGravity(3);
            this.mBinding.updateTips.setPadding(DisplayUtils2.dpToPixel(getContext(), 16.0f), 0, DisplayUtils2.dpToPixel(getContext(), 16.0f), 0);
            LinearLayoutCompat.LayoutParams phoneParams = (LinearLayoutCompat.LayoutParams) this.mBinding.updatePhone.getLayoutParams();
            phoneParams.setMargins(DisplayUtils2.dpToPixel(getContext(), 16.0f), phoneParams.topMargin, DisplayUtils2.dpToPixel(getContext(), 16.0f), phoneParams.bottomMargin);
            LinearLayoutCompat.LayoutParams confirmParams = (LinearLayoutCompat.LayoutParams) this.mBinding.btnConfirm.getLayoutParams();
            confirmParams.setMargins(DisplayUtils2.dpToPixel(getContext(), 16.0f), confirmParams.topMargin, DisplayUtils2.dpToPixel(getContext(), 16.0f), confirmParams.bottomMargin);
        }
        ClickUtils.setDebouncedClickRunnable(this.mBinding.btnConfirm, () -> {
            KeyboardUtils.hideKeyboard(getActivity(), this.mBinding.getRoot().getWindowToken());
            // Types map to PhoneCaptchaFragment types as 1 to 4, 2 to 5, 3 to 6, 4 to 7 and 5 to
            // 8. All use request code 4097, so onActivityResult closes this screen when the
            // captcha screen returns.
            switch (this.mType) {
                case 1:
                    startFragmentForResult(PhoneCaptchaFragment.createIntent(4, this.callbackUri, this.mBinding.updatePhone.getText()), this, 4097);
                    break;
                case 2:
                    startFragmentForResult(PhoneCaptchaFragment.createIntent(5, this.callbackUri, this.mBinding.updateEmail.getText().toString()), this, 4097);
                    break;
                case 3:
                    // In live mode, binding a phone skips the captcha screen and only posts the
                    // number on the bus.
                    if (this.mForLive) {
                        RxBus.getInstance().post(new LiveCertificationEvent(6, this.mBinding.updatePhone.getText()));
                        break;
                    }
                    startFragmentForResult(PhoneCaptchaFragment.createIntent(6, this.callbackUri, this.mBinding.updatePhone.getText()), this, 4097);
                    break;
                case 4:
                    startFragmentForResult(PhoneCaptchaFragment.createIntent(7, this.callbackUri, this.mBinding.updateEmail.getText().toString()), this, 4097);
                    break;
                case 5:
                    startFragmentForResult(PhoneCaptchaFragment.createIntent(8, this.callbackUri, this.mBinding.updatePhone.getText()), this, 4097);
                    break;
                case 6:
                    // Type 6 sends the activation email directly. Success shows a long toast and
                    // pops back, while errors and failures only hide the loading state, and errors
                    // also show the server message.
                    if (this.accountApi == null) {
                        this.accountApi = NetworkUtils.createService(AccountService.class);
                    }
                    this.mLoadingStateHelper.showLoading(this, getLoadingContainer());
                    this.accountApi.sendActiveEmail().compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                        @Override
                        public void onSuccess(SimpleResult simpleResult) {
                            ReviseAccountFragment.this.mLoadingStateHelper.hideLoading(ReviseAccountFragment.this);
                            ToastUtils.showLongToast(ReviseAccountFragment.this.getContext(), R.string.dialog_text_send_active_email_success);
                            ReviseAccountFragment.this.popBack();
                        }

                        @Override
                        public void onRequestError(ResponseBody errorBody) {
                            ReviseAccountFragment.this.mLoadingStateHelper.hideLoading(ReviseAccountFragment.this);
                            ToastUtils.showError(ReviseAccountFragment.this.getContext(), errorBody);
                        }

                        @Override
                        public void onRequestFailure(Throwable throwable) {
                            ReviseAccountFragment.this.mLoadingStateHelper.hideLoading(ReviseAccountFragment.this);
                        }
                    });
                    break;
                default:
                    break;
            }
        });
    }

    private void updateButtonState() {
        // Does nothing unless the fragment is added and not detached, since the method needs
        // getContext and the bound views.
        if (isAdded() && !isDetached()) {
            switch (this.mType) {
                case 1:
                case 3:
                case 5:
                    // Mainland numbers need 11 digits, other regions any input
                    if ("+86".equals(this.mBinding.updatePhone.getRegionCode()) && this.mBinding.updatePhone.getNumber().length() == 11) {
                        this.mBinding.btnConfirm.setEnabled(true);
                    } else if (!"+86".equals(this.mBinding.updatePhone.getRegionCode()) && this.mBinding.updatePhone.getZHEditText().getText().length() > 0) {
                        this.mBinding.btnConfirm.setEnabled(true);
                    } else {
                        this.mBinding.btnConfirm.setEnabled(false);
                    }
                    break;
                case 2:
                case 4:
                    if (LoginUtils.isEmail(this.mBinding.updateEmail.getText().toString())) {
                        this.mBinding.btnConfirm.setEnabled(true);
                    } else {
                        this.mBinding.btnConfirm.setEnabled(false);
                    }
                    break;
                default:
                    break;
            }
            // The background follows the final enabled state for every type, including type 6,
            // whose enabled state is left unchanged.
            this.mBinding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), this.mBinding.btnConfirm.isEnabled() ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Code 4097 comes back from the captcha screen and closes this one whatever the result
        // code is. Code 4098 comes back from the region picker and expects an intent carrying
        // extra_abbr and extra_code.
        if (requestCode != 4097) {
            if (requestCode == 4098) {
                this.mBinding.updatePhone.setRegion(intent.getStringExtra("extra_abbr"), intent.getStringExtra("extra_code"));
                updateButtonState();
            }
        } else {
            popBack();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        this.mType = arguments.getInt("extra_type");
        this.callbackUri = arguments.getString("extra_callback_uri");
        this.mUsername = arguments.getString("extra_username");
        this.mForLive = arguments.getBoolean("for_live");
        this.mLoadingStateHelper = new LoadingStateHelper();
        // Live mode hides the system bar.
        setSystemBarEnabled(!this.mForLive);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setupViews();
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle bundle) {
        super.setupSystemBar(systemBar, bundle);
        setBackArrow();
        setToolbarElevation(0.0f);
        if (ThemeManager.isLightTheme()) {
            setToolbarBackground(0, -1);
            setIconTint(ContextCompat.getColor(getContext(), R.color.color_ff9e9e9e));
            setTitleColor(ContextCompat.getColor(getContext(), android.R.color.black));
        }
        // Also sets mHint for the tips text in setupViews; type 6 sets only the title and leaves
        // mHint null.
        switch (this.mType) {
            case 1:
                this.mHint = getString(R.string.hint_phoneno);
                setTitleRes(R.string.text_title_revise_phone);
                return;
            case 2:
                this.mHint = getString(R.string.email);
                setTitleRes(R.string.text_title_revise_email);
                return;
            case 3:
                this.mHint = getString(R.string.hint_phoneno);
                setTitleRes(R.string.dialog_text_bind_phone);
                return;
            case 4:
                this.mHint = getString(R.string.email);
                setTitleRes(R.string.preference_summary_set_bind_email);
                return;
            case 5:
                this.mHint = getString(R.string.hint_phoneno);
                setTitleRes(R.string.dialog_text_title_active);
                return;
            case 6:
                setTitleRes(R.string.dialog_text_title_active);
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.mBinding.getRoot().getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Posted on every view teardown, whatever the outcome of the screen.
        RxBus.getInstance().post(new ReviseAccountClosedEvent());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit in the phone or email field re-checks the confirm button.
        updateButtonState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public View createContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mBinding = (FragmentReviseAccountBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_revise_account, viewGroup, false);
        return this.mBinding.getRoot();
    }

    @Override
    protected String getScreenName() {
        int type = this.mType;
        // Must stay in step with the mapping in createIntent; unknown types give SCREEN_NAME_NULL.
        return type == 4 ? CLASS_NAME_BIND_EMAIL : type == 6 ? CLASS_NAME_ACTIVE_EMAIL : type == 2 ? "ReviseEmail" : type == 3 ? "BindPhone" : (type == 5 || type == 1) ? "RevisePhone" : CLASS_NAME_UNKNOWN;
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // This listener has two click sources. The revise-register-email link, shown only for type
        // 6, swaps this screen for a type 2 one with the same callback and username. Any other
        // click comes from the phone region control, which opens the region picker for result
        // 4098.
        if (this.mBinding.reviseRegisterEmail == view) {
            popBack();
            startFragment(createIntent(2, this.callbackUri, this.mUsername));
            return;
        }
        KeyboardUtils.hideKeyboard(getContext(), this.mBinding.getRoot().getWindowToken());
        startFragmentForResult(GlobalPhoneRegionFragment.getIntent(), this, 4098);
    }

    @Override
    public void onGlobalLayout() {
        // Runs the check only while the fragment is added.
        runOnlyOnAdded(new BaseFragment.ActivityCallback() {
            @Override
            public void call(BaseFragmentActivity activity) {
                Rect rect = new Rect();
                ReviseAccountFragment.this.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int height = ReviseAccountFragment.this.getActivity().getWindow().getDecorView().getHeight();
                // Keyboard is shown when more than a fifth of the window is covered
                if (height - rect.bottom > height / 5) {
                    ReviseAccountFragment.this.mBinding.scrollView.smoothScrollBy(0, height);
                }
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
