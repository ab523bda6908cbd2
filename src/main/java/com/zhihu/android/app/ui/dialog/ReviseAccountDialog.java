/*
 * Dialog that checks a new email or phone with a code, or sends an activation email, with titles
 * and requests chosen by the type given to newInstance. Type 1 sends an activation email, types 2
 * and 4 request an email code, and types 3 and 5 request a phone code. The first submit goes
 * through verifyCaptchaAndProceed, which verifies the image captcha and then calls requestCaptcha.
 * For types other than 1, requestCaptcha moves to a code step with a countdown, and the next
 * submit runs submitVerify, which sends the code to verifyPhone or bindEmail. After a successful
 * check, onSuccess shows a toast for the type, notifies the ReviseListener and dismisses the
 * dialog. requestCaptcha and submitVerify both stop early without a valid unlock ticket from
 * UnlockTicketManager.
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
import com.zhihu.android.databinding.ReviseAccountDialogBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.ui.widget.CountDownView;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.AppPreferences;
import com.zhihu.android.app.util.EmailDomains;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.MentionCompleter;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;

import okhttp3.ResponseBody;

public class ReviseAccountDialog extends CaptchaDialog implements TextWatcher, View.OnClickListener,
        TextView.OnEditorActionListener, CountDownView.CountDownFinishListener, DrawableClickEditText.OnDrawableClickListener {

    private ReviseAccountDialogBinding binding;

    /**
     * Called after a code check succeeds, just before dismiss(). Type 1's activation email path
     * dismisses without calling it.
     */
    public interface ReviseListener {
        void onFinished();
    }

    /**
     * Expected to be 1 to 5. Any other value leaves the title and hints untouched and sends no
     * code request, yet requestCaptcha still switches to the code step.
     */
    private int type;
    private String username;
    /**
     * The listener lives only in this field, not in the arguments, so it is lost when the
     * framework recreates the fragment.
     */
    private ReviseListener callback;

    /**
     * Once true, submit() sends the typed code, and the code field becomes required for the
     * button.
     */
    private boolean verifyStep = false;

    private AccountService accountService;

    public static ReviseAccountDialog newInstance(int type, String username, ReviseListener callback) {
        ReviseAccountDialog dialog = new ReviseAccountDialog();
        Bundle args = new Bundle();
        args.putInt("extra_type", type);
        args.putString("extra_username", username);
        dialog.setArguments(args);
        dialog.setCallback(callback);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_revise_account, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        accountService = NetworkUtils.createService(AccountService.class);

        Bundle bundle = getArguments();
        // Without arguments, type stays 0 and username stays null.
        if (bundle != null) {
            type = bundle.getInt("extra_type");
            username = bundle.getString("extra_username");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        switch (this.type) {
            case 1:
                getDialog().setTitle(R.string.dialog_text_title_active);
                binding.subtitle.setText(R.string.dialog_text_title_active_content);

                // For type 1 the field is locked only when the given username is already an email;
                // otherwise the user can type one.
                if (LoginUtils.isEmail(username)) {
                    binding.username.setEnabled(false);
                }

                binding.usernameTextLayout.setHint(getString(R.string.email));
                // The email-change button is shown and wired only for type 1.
                binding.btnEmailChange.setVisibility(View.VISIBLE);
                binding.btnEmailChange.setOnClickListener(this);
                binding.btnNextStep.setText(R.string.dialog_text_send_active_email);
                break;
            case 2:
                getDialog().setTitle(R.string.dialog_text_title_change_email);
                binding.usernameTextLayout.setHint(getString(R.string.email));
                break;
            case 3:
                getDialog().setTitle(R.string.dialog_text_title_change_phone);
                binding.username.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.usernameTextLayout.setHint(getString(R.string.hint_phoneno));
                break;
            case 4:
                getDialog().setTitle(R.string.dialog_text_title_bind_email);
                binding.usernameTextLayout.setHint(getString(R.string.email));
                break;
            case 5:
                getDialog().setTitle(R.string.dialog_text_bind_phone);
                binding.username.setInputType(InputType.TYPE_CLASS_NUMBER);
                binding.usernameTextLayout.setHint(getString(R.string.hint_phoneno_bind));
                break;
        }

        // Only type 1 sets a subtitle above, so for the other types its visibility depends on
        // whatever text the layout starts with.
        binding.subtitle.setVisibility(TextUtils.isEmpty(binding.subtitle.getText().toString()) ? View.GONE : View.VISIBLE);

        binding.captchaImageBinding.captchaImageInput.setOnEditorActionListener(this);
        binding.username.setOnHintListener(new MentionCompleter().setNames(EmailDomains.getDomains()));
        binding.username.addTextChangedListener(this);
        binding.captchaImageBinding.captchaImageInput.addTextChangedListener(this);
        binding.captchaCodeBinding.captchaCodeInput.addTextChangedListener(this);
        binding.btnNextStep.setOnClickListener(this);
        binding.captchaCodeBinding.btnCaptchaCode.setOnClickListener(this);
        binding.captchaCodeBinding.countDownView.setICountDownFinish(this);

        // The watchers are attached first, so the prefilled username triggers updateButtonState.
        binding.username.setText(username);

        // MATCH_PARENT width and WRAP_CONTENT height, written back so the window applies them.
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();//获取dialog当前的参数值
        params.width = -1;
        params.height = -2;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    @Override
    protected void setCaptchaImage(Drawable drawable) {
        binding.captchaImageBinding.captchaImageInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    public void setCallback(ReviseListener callback) {
        this.callback = callback;
    }

    private void submit() {
        binding.btnNextStep.startLoading();
        binding.captchaImageBinding.rootLayout.setError(null);
        // The same button checks the captcha before the code step and sends the code after it.
        if (verifyStep) {
            submitVerify(binding.username.getText().toString(), binding.captchaCodeBinding.captchaCodeInput.getText().toString());
        } else {
            verifyCaptchaAndProceed(binding.username.getText().toString(), binding.captchaImageBinding.captchaImageInput.getText().toString());
        }
    }

    /**
     * The flag is set before the button is rechecked, so the button is disabled until a code is
     * typed. The code row then shows the countdown where the resend button was.
     */
    public void switchToVerifyStep() {
        verifyStep = true;
        updateButtonState();
        binding.captchaImageBinding.rootLayout.setVisibility(View.GONE);
        binding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.INVISIBLE);
        binding.captchaCodeBinding.countDownView.setVisibility(View.VISIBLE);
        binding.captchaCodeBinding.rootLayout.setVisibility(View.VISIBLE);
        binding.captchaCodeBinding.countDownView.start(60);
    }

    public void verifyCaptchaAndProceed(String account, String captcha) {
        // verifyCaptcha is called even when showCaptcha is false. Loading stops before
        // requestCaptcha runs, so the code request itself shows no loading state.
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
    }

    private void submitVerify(String account, String code) {
        // Without a valid ticket no request is made. Loading is stopped first so the button does
        // not keep spinning.
        if (!UnlockTicketManager.hasValidUnlockTicket()) {
            binding.btnNextStep.stopLoading();
            ToastUtils.showLongToast(getActivity(), R.string.toast_text_lack_of_ticket);
            return;
        }

        ApiCallback<SimpleResult> callback = new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult simpleResult) {
                binding.btnNextStep.stopLoading();
                // A false result stops loading and shows nothing, leaving the dialog open for
                // another try.
                if (simpleResult.success) {
                    ReviseAccountDialog.this.onSuccess();
                }
            }

            @Override
            public void onRequestError(ResponseBody error) {
                binding.btnNextStep.stopLoading();
                ToastUtils.showError(getContext(), error);
            }

            @Override
            public void onRequestFailure(Throwable e) {
                binding.btnNextStep.stopLoading();
            }
        };

        // The branch goes by the account's format, not by type. A phone-like account goes to
        // verifyPhone normalized, and anything else goes to bindEmail as typed, including for type
        // 2.
        if (LoginUtils.isPhoneNumber(account)) {
            accountService.verifyPhone(UnlockTicketManager.getUnlockTicket(), LoginUtils.normalizeAccount(account), code)
                    .compose(getBaseFragmentActivity().registerLayoutInflater())
                    .subscribe(callback);
        } else {
            accountService.bindEmail(UnlockTicketManager.getUnlockTicket(), account, code)
                    .compose(getBaseFragmentActivity().registerLayoutInflater())
                    .subscribe(callback);
        }
    }

    @Override
    public void onDrawableClick(View v, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
        // Any tap on a drawable reloads the captcha image.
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
        // All three watched fields share this watcher, so any edit rechecks the button.
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next_step) {
            submit();
        } else if (id == R.id.btn_captcha_code) {
            // Resends without the image captcha; the button becomes visible when the countdown
            // ends.
            requestCaptcha(binding.username.getText().toString());
        } else if (id == R.id.btn_email_change) {
            // Opens a type 2 dialog with an empty address and the same listener, then calls dismiss() on
            // this one.
            newInstance(2, null, callback).show(getFragmentManager(), "dialog_revise_account");
            dismiss();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the captcha image field's keyboard action submits. Returning false lets other
        // fields keep their default action.
        if (binding.captchaImageBinding.captchaImageInput.getId() == v.getId()) {
            submit();
            return true;
        }
        return false;
    }

    @Override
    protected void onCaptchaStateChanged(boolean isShow) {
        if (isShow) {
            binding.captchaImageBinding.rootLayout.setVisibility(View.VISIBLE);
            binding.captchaImageBinding.captchaImageInput.setOnDrawableClickListener(this);
            // Rechecking here makes the newly shown captcha field required at once, disabling the
            // button until it is filled.
            updateButtonState();
        }
    }

    @Override
    public void onCountDownFinish() {
        binding.captchaCodeBinding.countDownView.setVisibility(View.INVISIBLE);
        binding.captchaCodeBinding.btnCaptchaCode.setVisibility(View.VISIBLE);
    }

    private void updateButtonState() {
        // For example, an email account with no captcha shown enables the button before the code
        // step. With a captcha shown, that field must also be non-empty. In the code step, the
        // code field must be non-empty too.
        if (binding.username.getText().length() > 0 && (LoginUtils.isPhoneNumber(binding.username.getText().toString()) ||
                LoginUtils.isEmail(binding.username.getText().toString()))
                && (!showCaptcha || binding.captchaImageBinding.captchaImageInput.getText().length() > 0)
                && (!verifyStep || binding.captchaCodeBinding.captchaCodeInput.getText().length() > 0)) {
            binding.btnNextStep.setEnabled(true);
        } else {
            binding.btnNextStep.setEnabled(false);
        }
    }

    private void onSuccess() {
        // Skips the toast, the listener and dismiss() when isFinished() is true.
        if (isFinished()) {
            return;
        }

        switch(type) {
            case 1:
                ToastUtils.showLongToast(getActivity(), R.string.dialog_text_active_success);
                break;

            case 2:
            case 3:
                ToastUtils.showLongToast(getActivity(), R.string.dialog_text_revise_success);
                break;

            case 4:
                ToastUtils.showLongToast(getActivity(), R.string.dialog_text_bind_complete);
                break;

            case 5:
                // Type 5 also records in preferences that a phone is bound before showing its
                // toast.
                AppPreferences.setAccountBindedPhone(getActivity(), true);
                ToastUtils.showLongToast(getActivity(), R.string.dialog_text_bind_complete);
                break;
        }

        // The listener is notified before dismiss() is called.
        notifyCallback();
        dismiss();
    }

    private void resetCountDown() {
        binding.captchaCodeBinding.countDownView.finish();
    }

    private void notifyCallback() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    private void requestCaptcha(final String account) {
        if (isFinished()) {
            return;
        }

        // The ticket check comes before any layout change, so without a ticket the dialog stays on
        // its current step.
        if (!UnlockTicketManager.hasValidUnlockTicket()) {
            ToastUtils.showLongToast(getActivity(), R.string.toast_text_lack_of_ticket);
            return;
        }

        // Type 1 never enters the code step. It only sends the activation email and, on success,
        // shows a toast and calls dismiss().
        if (type != 1) {
            // The code step and countdown start before the request is sent, so they appear even if
            // the request fails; failures then call resetCountDown.
            this.switchToVerifyStep();
            binding.subtitle.setVisibility(TextUtils.isEmpty(binding.subtitle.getText().toString()) ? View.GONE : View.VISIBLE);
        }
        ApiCallback<SimpleResult> callback = new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
            @Override
            public void onSuccess(SimpleResult simpleResult) {
                if (!isFinished()) {
                    if (!simpleResult.success) {
                        resetCountDown();
                        ToastUtils.showLongToast(getActivity(), R.string.dialog_text_captcha_request_failed);
                    } else {
                        // Type 1 ends here on success: a toast, then dismiss(), without the
                        // listener being notified.
                        if (type == 1) {
                            ToastUtils.showLongToast(getActivity(), R.string.dialog_text_send_active_email_success);
                            dismiss();
                        }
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
        };

        switch(type) {
            case 1:
                // If the account is not an email, nothing is sent and the dialog stays as it is.
                if (LoginUtils.isEmail(account)) {
                    accountService.sendActiveEmail()
                            .compose(getBaseFragmentActivity().registerLayoutInflater())
                            .subscribe(callback);
                }
                break;
            case 2:
                // The button label, subtitle and code hint change only now, when the code step
                // begins.
                binding.btnNextStep.setText(R.string.dialog_text_confirm_change);
                binding.subtitle.setText(R.string.dialog_text_title_verify_new_email_content);
                binding.captchaCodeBinding.captchaCodeTextLayout.setHint(getString(R.string.hint_email_captcha));
                // Email addresses are sent as typed, while phone numbers are normalized first.
                accountService.requestEmailCaptcha(UnlockTicketManager.getUnlockTicket(), account)
                        .compose(getBaseFragmentActivity().registerLayoutInflater())
                        .subscribe(callback);
                break;
            case 3:
                binding.btnNextStep.setText(R.string.dialog_text_confirm_change);
                binding.subtitle.setText(R.string.dialog_text_title_verify_phone_content);

                // Type 3 changes the label and subtitle but keeps the layout's code hint.
                accountService.requestPhoneCaptcha(UnlockTicketManager.getUnlockTicket(), LoginUtils.normalizeAccount(account))
                        .compose(getBaseFragmentActivity().registerLayoutInflater())
                        .subscribe(callback);
                break;
            case 4:
                binding.btnNextStep.setText(R.string.dialog_text_bind_complete);
                binding.subtitle.setText(R.string.dialog_text_title_verify_email_content);
                binding.captchaCodeBinding.captchaCodeTextLayout.setHint(getString(R.string.hint_email_captcha));
                accountService.requestEmailCaptcha(UnlockTicketManager.getUnlockTicket(), account)
                        .compose(getBaseFragmentActivity().registerLayoutInflater())
                        .subscribe(callback);
                break;
            case 5:
                binding.btnNextStep.setText(R.string.dialog_text_bind_complete);
                binding.subtitle.setText(R.string.dialog_text_title_verify_phone_content);

                // Type 5 uses the same phone request as type 3; only its label differs.
                accountService.requestPhoneCaptcha(UnlockTicketManager.getUnlockTicket(), LoginUtils.normalizeAccount(account))
                        .compose(getBaseFragmentActivity().registerLayoutInflater())
                        .subscribe(callback);
                break;
        }
    }
}
