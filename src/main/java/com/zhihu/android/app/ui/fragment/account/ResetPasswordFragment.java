/*
 * Lets a user type a new password twice and submits it with the current unlock ticket. Typing and
 * focus changes in the two fields drive updateSubmitState, which gates the submit button and shows
 * a clear icon on the focused field. The debounced button click compares the two texts and calls
 * submitPassword, and the result toast depends on mPasswordType (1, 2 or 3). A callback URI passed
 * URL-encoded in the arguments is decoded in onCreate and opened through the router in onDestroy,
 * while risk-control dialogs stay disabled between onResume and onPause.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.accounts.RiskControlHandler;
import com.zhihu.android.app.event.PhoneBindEvent;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.main.R;
import com.zhihu.android.databinding.FragmentSetPassword2Binding;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import okhttp3.ResponseBody;

public class ResetPasswordFragment extends BaseToolbarFragment implements TextWatcher, View.OnFocusChangeListener, ParentFragment.BackHandler, DrawableClickEditText.OnDrawableClickListener {
    /**
     * Set by createContent before onViewCreated; every view access below depends on it.
     */
    private FragmentSetPassword2Binding mBinding;
    private Uri mCallbackUri;
    private AccountService mAccountApi;
    /**
     * Values 1, 2 and 3 choose the set, revise or reset toasts after submission; any other value
     * shows no toast.
     */
    private int mPasswordType;
    /**
     * Created lazily on first need and then shared by both password fields.
     */
    private TintedDrawable mClearIcon;

    public static ZHIntent createIntent(int type) {
        return createIntentWithCallback(type, null);
    }

    public static String buildCallbackUrl(int type, Uri uri) {
        String url = "zhihu://reset_password2?type=" + type + "&callback=";
        if (uri == null || Uri.EMPTY.equals(uri)) {
            return url + "null";
        }
        try {
            return url + URLEncoder.encode(uri.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * A null Uri becomes Uri.EMPTY, whose encoded form is empty, so onCreate leaves mCallbackUri
     * null. If encoding throws, the callback key is absent and the same happens.
     */
    public static ZHIntent createIntentWithCallback(int type, Uri uri) {
        if (uri == null) {
            uri = Uri.EMPTY;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("extra_what_password_type", type);
        try {
            bundle.putString("extra_callback_url_string", URLEncoder.encode(uri.toString(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new ZHIntent(ResetPasswordFragment.class, bundle, "ResetPassword");
    }

    /**
     * Enables submit only when both fields hold at least 6 characters and have equal lengths. For
     * example, abcdef and abcdeg pass here, and the click handler catches the content mismatch.
     * Also refreshes the clear icon on whichever field has focus, because text edits do not fire
     * onFocusChange.
     */
    private void updateSubmitState() {
        boolean enabled = true;
        if (this.mBinding.password1Input.getText().length() < 6 || this.mBinding.password2Input.getText().length() < 6 || this.mBinding.password1Input.getText().length() != this.mBinding.password2Input.getText().length()) {
            enabled = false;
        }
        if (this.mBinding.password1Input.isFocused()) {
            updateClearIcon(this.mBinding.password1Input, true);
        } else if (this.mBinding.password2Input.isFocused()) {
            updateClearIcon(this.mBinding.password2Input, true);
        }
        updateSubmitButton(enabled);
    }

    private void updateClearIcon(ZHEditText editText, boolean hasFocus) {
        // The clear icon sits at the end of the field only while the field has text and focus;
        // otherwise all compound drawables are removed.
        if (editText.getText().length() <= 0 || !hasFocus) {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            return;
        }
        if (this.mClearIcon == null) {
            this.mClearIcon = new TintedDrawable(ResourcesCompat.getDrawable(this.mBinding.getRoot().getResources(), R.drawable.ic_zhapp_deleteinput, this.mBinding.getRoot().getContext().getTheme()));
            this.mClearIcon.setTintColorRes(this.mBinding.getRoot().getResources(), R.color.color_ffbdbdbd);
        }
        editText.setCompoundDrawablesWithIntrinsicBounds(null, null, this.mClearIcon, null);
    }

    private void updateSubmitButton(boolean enabled) {
        // setBackground exists from API 16; older versions fall back to setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            this.mBinding.btnSetPassword.setBackground(ContextCompat.getDrawable(getContext(), enabled ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        } else {
            this.mBinding.btnSetPassword.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), enabled ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));
        }
        this.mBinding.btnSetPassword.setEnabled(enabled);
    }

    /**
     * Without a valid unlock ticket, shows a toast and returns before the loading state starts.
     * bindLifecycle ties the request to this fragment's lifecycle.
     */
    private void submitPassword(String password) {
        if (!UnlockTicketManager.hasValidUnlockTicket()) {
            ToastUtils.showToast(getContext(), R.string.toast_text_lack_of_ticket);
            return;
        }
        this.mBinding.btnSetPassword.startLoading();
        this.mAccountApi.updatePassword(UnlockTicketManager.getUnlockTicket(), password).compose(bindLifecycle()).subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onRequestFailure(Throwable throwable) {
                ResetPasswordFragment.this.mBinding.btnSetPassword.stopLoading();
            }

            @Override
            public void onSuccess(SimpleResult simpleResult) {
                ResetPasswordFragment.this.mBinding.btnSetPassword.stopLoading();
                KeyboardUtils.hideKeyboard(ResetPasswordFragment.this.getActivity(), ResetPasswordFragment.this.mBinding.password1Input.getWindowToken());
                // The server's success flag selects which set of toasts to show. In both branches
                // the screen closes afterwards, and PhoneBindEvent is posted only on success.
                if (simpleResult.success) {
                    switch (ResetPasswordFragment.this.mPasswordType) {
                        case 1:
                            ToastUtils.showToast(ResetPasswordFragment.this.getActivity(), R.string.toast_text_set_password_success);
                            break;
                        case 2:
                            ToastUtils.showToast(ResetPasswordFragment.this.getActivity(), R.string.toast_text_revise_password_success);
                            break;
                        case 3:
                            ToastUtils.showToast(ResetPasswordFragment.this.getActivity(), R.string.toast_text_reset_password_success);
                            break;
                    }
                    RxBus.getInstance().post(new PhoneBindEvent());
                } else {
                    switch (ResetPasswordFragment.this.mPasswordType) {
                        case 1:
                            ToastUtils.showToast(ResetPasswordFragment.this.getActivity(), R.string.toast_text_set_password_failed);
                            break;
                        case 2:
                            ToastUtils.showToast(ResetPasswordFragment.this.getActivity(), R.string.toast_text_revise_password_failed);
                            break;
                        case 3:
                            ToastUtils.showToast(ResetPasswordFragment.this.getActivity(), R.string.toast_text_reset_password_failed);
                            break;
                    }
                }
                ResetPasswordFragment.this.popBack();
            }

            @Override
            public void onRequestError(ResponseBody errorBody) {
                ResetPasswordFragment.this.mBinding.btnSetPassword.stopLoading();
                ToastUtils.showError(ResetPasswordFragment.this.getContext(), errorBody);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Risk-control dialogs are off only while this screen is resumed; onPause turns them back
        // on, so the two calls must stay paired.
        RiskControlHandler.setDialogsEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        RiskControlHandler.setDialogsEnabled(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, so the callback opens whether or not a password was saved.
        if (this.mCallbackUri != null) {
            ZhihuRouter.openUri(getContext(), this.mCallbackUri);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSystemBarEnabled(false);
        this.mAccountApi = NetworkUtils.createService(AccountService.class);
        this.mPasswordType = getArguments().getInt("extra_what_password_type");
        String string = getArguments().getString("extra_callback_url_string");
        // Skips both the empty value written for a null Uri and the literal null produced by
        // buildCallbackUrl. A decode or parse error is logged and leaves mCallbackUri null.
        if (!TextUtils.isEmpty(string) && !"null".equals(string)) {
            try {
                this.mCallbackUri = Uri.parse(URLDecoder.decode(string, "UTF-8"));
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // -1 is the color int for opaque white.
        this.mBinding.btnSetPassword.setTextColor(-1);
        // Both fields use this fragment as their text, focus and drawable-click listener, so an
        // edit in either one re-runs the same state checks.
        this.mBinding.password1Input.addTextChangedListener(this);
        this.mBinding.password1Input.setOnFocusChangeListener(this);
        this.mBinding.password1Input.setOnDrawableClickListener(this);
        this.mBinding.password2Input.addTextChangedListener(this);
        this.mBinding.password2Input.setOnFocusChangeListener(this);
        this.mBinding.password2Input.setOnDrawableClickListener(this);
        // The click is debounced. The full-text comparison here is the only content check made
        // before submission.
        ClickUtils.setDebouncedClickRunnable(this.mBinding.btnSetPassword, () -> {
            String password = this.mBinding.password1Input.getText().toString();
            if (password.equals(this.mBinding.password2Input.getText().toString())) {
                submitPassword(password);
            } else {
                ToastUtils.showToast(getContext(), R.string.toast_text_password_different);
            }
        });
        // Sets the initial button state before the user types anything.
        updateSubmitState();
        KeyboardUtils.showKeyboardOnFocus(getContext(), this.mBinding.password1Input);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        updateSubmitState();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public View createContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.mBinding = (FragmentSetPassword2Binding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_set_password2, viewGroup, false);
        return this.mBinding.getRoot();
    }

    @Override
    protected String getScreenName() {
        return "ResetPassword";
    }

    @Override
    public boolean handleBack() {
        // Returns false for every back press, leaving the handling to the caller.
        return false;
    }

    @Override
    public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition drawablePosition) {
        if (view instanceof ZHEditText) {
            ((ZHEditText) view).getText().clear();
            updateClearIcon((ZHEditText) view, true);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view instanceof ZHEditText) {
            updateClearIcon((ZHEditText) view, hasFocus);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
