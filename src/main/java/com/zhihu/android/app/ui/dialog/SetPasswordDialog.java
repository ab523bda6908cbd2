/*
 * Shows a dialog with two password fields and a confirm button that sends the first field's value
 * to the account service's password update call. The int type that newInstance stores in the
 * arguments is read in onCreate and used twice: in onViewCreated to pick the title and button
 * text, and in the success callback to pick the toast. Every edit to either field runs
 * updateDrawables, the only place that enables the confirm button, so a submit needs matching
 * passwords of six or more characters. Submission also needs an unlock ticket from
 * UnlockTicketManager. Any response reaching onSuccess dismisses the dialog, and the optional
 * ActionCallback is notified only when the result reports success.
 */
package com.zhihu.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.SetPasswordDialogBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.net.ApiServiceFactory;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.util.ActionCallback;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;

import okhttp3.ResponseBody;

/**
 * 设置密码的对话框
 */
public class SetPasswordDialog extends BaseDialogFragment
        implements View.OnClickListener, TextWatcher {

    /**
     * The type goes into the arguments bundle, which Android restores when the fragment is
     * re-created, while the listener is kept only in a field.
     */
    public static SetPasswordDialog newInstance(int type, ActionCallback listener) {
        SetPasswordDialog dialog = new SetPasswordDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_what_password_type", type);
        dialog.setArguments(bundle);
        dialog.setListener(listener);
        return dialog;
    }

    private SetPasswordDialogBinding binding;
    private TintedDrawable checkedDrawable, uncheckedDrawable;
    private AccountService accountService;
    /**
     * Read from the arguments in onCreate, which runs before onViewCreated, so it is already set
     * when the title and button text are chosen.
     */
    private int passwordType;
    private ActionCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_set_password, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountService = ApiServiceFactory.createService(AccountService.class);
        Bundle bundle = getArguments();
        passwordType = bundle.getInt("extra_what_password_type");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        applyPasswordTypeTitle(passwordType);

        binding.btnConfirm.setOnClickListener(this);
        binding.password1.addTextChangedListener(this);
        binding.password2.addTextChangedListener(this);

        // Both icons get the same grey tint, so only the drawable shape tells the met state from
        // the unmet one.
        checkedDrawable = new TintedDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(),
                R.drawable.ic_check_circle_white, binding.getRoot().getContext().getTheme()));
        checkedDrawable.setTintColorRes(binding.getRoot().getResources(), R.color.color_ff9e9e9e);
        uncheckedDrawable = new TintedDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(),
                R.drawable.ic_check_circle_empty_white, binding.getRoot().getContext().getTheme()));
        uncheckedDrawable.setTintColorRes(binding.getRoot().getResources(), R.color.color_ff9e9e9e);

        // Both fields start with the empty icon, then updateDrawables corrects the icons and sets
        // the button's initial enabled state; with empty fields the button starts disabled.
        binding.password1.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckedDrawable, null);
        binding.password2.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckedDrawable, null);
        updateDrawables();

        // The window is changed here, once the dialog exists, so the dialog spans the screen width
        // and its height wraps the content.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Types other than 1, 2 and 3 leave the title and button text as the layout defines them;
     * types 2 and 3 share the button text and differ only in the title.
     */
    private void applyPasswordTypeTitle(int type) {
        switch (type) {
            case 1:
                getDialog().setTitle(getString(R.string.preference_title_account_password));
                binding.btnConfirm.setText(R.string.dialog_text_confirm);
                break;
            case 2:
                getDialog().setTitle(getString(R.string.preference_summary_account_reset_password));
                binding.btnConfirm.setText(R.string.dialog_text_confirm_revise);
                break;
            case 3:
                getDialog().setTitle(getString(R.string.dialog_text_reset_password));
                binding.btnConfirm.setText(R.string.dialog_text_confirm_revise);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            // Only the first field is sent; the button is enabled only when the second field
            // equals it, so both hold the same value here.
            submitPassword(binding.password1.getText().toString());
        }
    }

    private void submitPassword(String mNewPassword) {
        // Without a valid unlock ticket no request is made and the button never enters its loading
        // state.
        if (!UnlockTicketManager.hasValidUnlockTicket()) {
            ToastUtils.showToast(getActivity(), R.string.toast_text_lack_of_ticket);
            return;
        }

        binding.btnConfirm.startLoading();

        // The current unlock ticket is sent along with the new password, and the host activity's
        // transformer is composed in before subscribing.
        accountService.updatePassword(UnlockTicketManager.getUnlockTicket(), mNewPassword)
                .compose(getBaseFragmentActivity().registerLayoutInflater())
                .subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(SimpleResult simpleResult) {
                        // Ignore the result once the dialog is no longer attached
                        if (!isAdded() || isDetached()) {
                            return;
                        }

                        binding.btnConfirm.stopLoading();
                        KeyboardUtils.hideKeyboard(getActivity(),
                                binding.password1.getWindowToken());
                        // A response with success false still arrives here; both outcomes show a
                        // type-specific toast and then dismiss, but only success notifies the
                        // listener.
                        if (simpleResult.success) {
                            // As with the title, a type outside 1 to 3 shows no toast.
                            switch (passwordType) {
                                case 1:
                                    ToastUtils.showToast(getActivity(), R.string.toast_text_set_password_success);
                                    break;
                                case 2:
                                    ToastUtils.showToast(getActivity(), R.string.toast_text_revise_password_success);
                                    break;
                                case 3:
                                    ToastUtils.showToast(getActivity(), R.string.toast_text_reset_password_success);
                            }

                            notifyListener();
                        } else {
                            switch (passwordType) {
                                case 1:
                                    ToastUtils.showToast(getActivity(), R.string.toast_text_set_password_failed);
                                    break;
                                case 2:
                                    ToastUtils.showToast(getActivity(), R.string.toast_text_revise_password_failed);
                                    break;
                                case 3:
                                    ToastUtils.showToast(getActivity(), R.string.toast_text_reset_password_failed);
                            }
                        }
                        SetPasswordDialog.this.dismiss();
                    }

                    @Override
                    public void onRequestError(ResponseBody apiError) {
                        // An error response only stops the loading state and shows the error, so
                        // the dialog stays open and the user can submit again.
                        binding.btnConfirm.stopLoading();
                        ToastUtils.showError(getContext(), apiError);
                    }

                    @Override
                    public void onRequestFailure(Throwable throwable) {
                        // A failure stops the loading state without showing any message, and the
                        // dialog stays open.
                        binding.btnConfirm.stopLoading();
                    }
                });
    }

    private void notifyListener() {
        // The listener is null when newInstance was given null.
        if (listener != null) {
            listener.onAction();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after each edit in either field, because both fields register this dialog as their
        // watcher.
        updateDrawables();
    }

    // Confirm is enabled only when both passwords have at least 6 characters and match
    private void updateDrawables() {
        // The first icon depends only on the first field's length, so six characters mark it
        // checked even before the second field matches.
        if (binding.password1.getText().length() >= 6) {
            binding.password1.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable, null);
        } else {
            binding.password1.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckedDrawable, null);
        }

        // For example, "abcdef" and "abcdeg" both pass the length checks but differ, so the second
        // icon stays empty and the button stays disabled.
        if (binding.password1.getText().length() >= 6
                && binding.password2.getText().length() >= 6
                && binding.password1.getText().toString().equals(binding.password2.getText().toString())) {
            binding.password2.setCompoundDrawablesWithIntrinsicBounds(null, null, checkedDrawable, null);
            binding.btnConfirm.setEnabled(true);
        } else {
            binding.password2.setCompoundDrawablesWithIntrinsicBounds(null, null, uncheckedDrawable, null);
            binding.btnConfirm.setEnabled(false);
        }
    }
}
