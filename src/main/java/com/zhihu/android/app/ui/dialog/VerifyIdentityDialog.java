/*
 * Runs a dialog where the user proves their identity by phone code, email code or password, chosen
 * from the challenges passed in, and reports the outcome to an IndexChangeListener. newInstance
 * puts the challenge list and the next-type index into the fragment arguments, and onCreate reads
 * them back. setupChallengeOptions builds a spinner from that list, and each pick sets
 * currentType, which updateUnlockMode turns into the passwordMode and codeMode flags and the
 * visible input rows. Text watchers keep the confirm button enabled only while every required
 * field has text. Confirm runs the inherited captcha check first, then submitVerification calls
 * AccountService, stores the returned user, calls onIndexSelected and dismisses; any other
 * dismissal calls onIndexChanged instead, and resultSent decides which of the two runs.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.databinding.DialogUnlockSettingBinding;
import com.zhihu.android.api.model.Challenge;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.model.CurrentUser;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.ui.widget.CountDownView;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.IndexChangeListener;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * The dialog is its own listener for text edits, clicks, the end of the countdown and taps on the
 * captcha image drawable, so all of these events arrive in the methods below and share the binding
 * and mode fields.
 */
public class VerifyIdentityDialog extends CaptchaDialog implements TextWatcher, View.OnClickListener, CountDownView.CountDownFinishListener, DrawableClickEditText.OnDrawableClickListener {

    /**
     * The listener gets this index back unchanged on both the success path and the dismiss path;
     * nothing else in the dialog reads it.
     */
    private int nextType;
    /**
     * Set once the success callback has fired, so that onDismiss does not also report a cancel.
     */
    private boolean resultSent = false;
    private AccountService unlockService;
    /**
     * Raw challenge entries from the arguments; each one is unpacked into a Challenge when the
     * spinner is built.
     */
    private List<Challenge> challenges;
    private DialogUnlockSettingBinding binding;
    /**
     * setupChallengeOptions sets the first value and each spinner selection changes it;
     * updateConfirmButton and onClick switch on it.
     */
    private UnlockType currentType;
    /**
     * These two flags start false and are set only as a pair in updateUnlockMode, where at most
     * one of them is true; they decide which inputs updateConfirmButton requires.
     */
    private boolean passwordMode;
    private boolean codeMode;

    private IndexChangeListener callback;

    public enum UnlockType {
        UNLOCK_EMAIL, UNLOCK_PHONE, UNLOCK_PASSWORD
    }

    /**
     * Stores the challenges and the next index as arguments, which the framework restores along
     * with the fragment; the listener is held directly on the instance instead.
     */
    public static VerifyIdentityDialog newInstance(ArrayList<Challenge> challenges, int nextType, IndexChangeListener callback) {
        VerifyIdentityDialog instance = new VerifyIdentityDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("extra_challenge_list", challenges);
        args.putInt("extra_type_next", nextType);
        instance.setArguments(args);
        instance.setCallback(callback);
        return instance;
    }


    /**
     * A dismissal without a completed unlock reports onIndexChanged with the same nextType. After
     * a success, notifyUnlocked has already reported onIndexSelected, so nothing more is sent
     * here.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null && !resultSent) {
            callback.onIndexChanged(nextType);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because every later method reaches its views through it;
        // it exists only once this method has run.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.dialog_unlock_setting, container, false);
        return this.binding.getRoot();
    }

    @Override
    protected void setCaptchaImage(Drawable drawable) {
        // Places the captcha image as the end drawable of the captcha input, which is also where
        // taps handled by onDrawableClick land.
        binding.captchaImageLayout.captchaImageInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Service used both to send codes and to submit the unlock.
        this.unlockService = NetworkUtils.createService(AccountService.class);
        // Reads the arguments with the same keys that newInstance used to write them.
        challenges = getArguments().getParcelableArrayList("extra_challenge_list");
        nextType = getArguments().getInt("extra_type_next");
        // Neither input is required until a spinner selection runs updateUnlockMode.
        passwordMode = false;
        codeMode = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(R.string.dialog_text_title_verify_identity);
        binding.btnConfirm.setOnClickListener(this);
        binding.btnHaveQuestion.setOnClickListener(this);
        binding.captchaCodeLayout.btnCaptchaCode.setOnClickListener(this);
        binding.captchaCodeLayout.btnCaptchaCode.setText(R.string.dialog_text_send_code);
        // Starting state is send button shown and countdown hidden; startCountDown and
        // onCountDownFinish swap these two views back and forth.
        binding.captchaCodeLayout.countDownView.setVisibility(View.INVISIBLE);
        binding.captchaCodeLayout.btnCaptchaCode.setVisibility(View.VISIBLE);
        binding.captchaCodeLayout.countDownView.setICountDownFinish(this);
        // All three inputs share one watcher, so any edit rechecks the whole confirm condition.
        binding.password.addTextChangedListener(this);
        binding.captchaImageLayout.captchaImageInput.addTextChangedListener(this);
        binding.captchaCodeLayout.captchaCodeInput.addTextChangedListener(this);
        setupChallengeOptions();
        // Makes the window match the parent's width (-1) and wrap its content's height (-2).
        ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = -1;
        params.height = -2;
        getDialog().getWindow().setAttributes((WindowManager.LayoutParams) params);
    }

    @Override
    public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition position) {
        // Any tap on the drawable reloads the captcha image, whatever position it reports.
        loadCaptchaImage(true);
    }

    @Override
    protected void onCaptchaStateChanged(boolean needCaptcha) {
        // This only ever reveals the captcha row; a false value leaves the current visibility as
        // it is.
        if (needCaptcha) {
            binding.captchaImageLayout.rootLayout.setVisibility(View.VISIBLE);
            binding.captchaImageLayout.captchaImageInput.setOnDrawableClickListener(this);
        }
    }

    public void setCallback(IndexChangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this watcher method does work; the other two exist because the interface requires
        // them.
        updateConfirmButton();
    }

    private void requestCaptcha(UnlockType type) {
        // Does nothing once isFinished() is true. Otherwise the countdown starts before the
        // request goes out, so the send button is already hidden while the request is in flight.
        if (!isFinished()) {
            startCountDown();
            ApiCallback<SimpleResult> captchaCallback = new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {


                @Override
                public void onSuccess(SimpleResult result) {
                    // A reply that reports failure, an error response and a network failure all
                    // stop the countdown; only the error response also shows a toast.
                    if (!result.success) {
                        stopCountDown();
                    }
                }


                @Override
                public void onRequestError(ResponseBody error) {
                    stopCountDown();
                    ToastUtils.showError(getContext(), error);
                }


                @Override
                public void onRequestFailure(Throwable e) {
                    stopCountDown();
                }
            };
            // onClick passes only phone or email here; no other type sends a request.
            switch (type) {
                case UNLOCK_PHONE:
                    sendPhoneCaptcha(captchaCallback);
                    break;
                case UNLOCK_EMAIL:
                    sendEmailCaptcha(captchaCallback);
                    break;
            }
        }
    }

    private void saveCredential(CurrentUser userResponse) {
        // Stores the user returned by a successful unlock through UnlockTicketManager.
        UnlockTicketManager.saveUnlockResponse(userResponse);
    }

    private void setupChallengeOptions() {
        // Slots are ordered phone, password, email; slots without a challenge are removed below.
        List<String> options = new ArrayList<>();
        options.add("challenge_null");
        options.add("challenge_null");
        options.add("challenge_null");
        // If a challenge type appears twice, the later entry overwrites its slot; types that match
        // none of the three strings are ignored.
        for (int i = 0; i < this.challenges.size(); i++) {
            Challenge challenge = ZHObject.unpackFromObject(this.challenges.get(i), Challenge.class);
            if ("email_digits".equals(challenge.challengeType)) {
                // Phone and email items read as prefix, then the challenge hint, then the suffix,
                // which is why they are later matched with startsWith on the prefix.
                options.set(2, getString(R.string.dialog_text_verify_by_email) + challenge.hint + getString(R.string.dialog_text_verify_suffix));
            } else if ("phone_digits".equals(challenge.challengeType)) {
                options.set(0, getString(R.string.dialog_text_verify_by_phone) + challenge.hint + getString(R.string.dialog_text_verify_suffix));
            } else if ("password".equals(challenge.challengeType)) {
                options.set(1, getString(R.string.dialog_text_verify_by_password));
            }
        }
        int index = 0;
        // Removing at index shifts the later items left. The decrement cancels the index++ below, so
        // the item that moved into index is checked too. For example, [null, pw, null] becomes [pw].
        while (index < options.size()) {
            if (options.get(index).equals("challenge_null")) {
                options.remove(index);
                index--;
            }
            index++;
        }
        // The first remaining slot is the default, so phone wins over password and password wins
        // over email; for example, password and email challenges give UNLOCK_PASSWORD.
        String select = options.get(0);
        // The password item has no hint appended, so it is matched with equals, while the phone
        // and email items are matched by prefix.
        if (select.startsWith(getString(R.string.dialog_text_verify_by_phone))) {
            this.currentType = UnlockType.UNLOCK_PHONE;
        } else if (select.equals(getString(R.string.dialog_text_verify_by_password))) {
            this.currentType = UnlockType.UNLOCK_PASSWORD;
        } else if (select.startsWith(getString(R.string.dialog_text_verify_by_email))) {
            this.currentType = UnlockType.UNLOCK_EMAIL;
        }
        // The adapter keeps slot order, so spinner position 0 is the same item as the default type
        // chosen above.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_verify_type_item, options);
        this.binding.unlockType.setAdapter(adapter);
        this.binding.unlockType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the chosen text back to a type the same way as the default above, then
                // refreshes the inputs; text that matches no prefix leaves the type and layout
                // unchanged. updateUnlockMode is called only from here.
                String unlockType = parent.getSelectedItem().toString();
                if (unlockType.startsWith(VerifyIdentityDialog.this.getString(R.string.dialog_text_verify_by_email))) {
                    VerifyIdentityDialog.this.currentType = UnlockType.UNLOCK_EMAIL;
                    VerifyIdentityDialog.this.updateUnlockMode();
                } else if (unlockType.startsWith(VerifyIdentityDialog.this.getString(R.string.dialog_text_verify_by_phone))) {
                    VerifyIdentityDialog.this.currentType = UnlockType.UNLOCK_PHONE;
                    VerifyIdentityDialog.this.updateUnlockMode();
                } else if (unlockType.equals(VerifyIdentityDialog.this.getString(R.string.dialog_text_verify_by_password))) {
                    VerifyIdentityDialog.this.currentType = UnlockType.UNLOCK_PASSWORD;
                    VerifyIdentityDialog.this.updateUnlockMode();
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    protected void updateUnlockMode() {
        // Changes which input row is shown and which fields the confirm button requires, then
        // re-evaluates the button.
        switch (this.currentType) {
            case UNLOCK_PASSWORD:
                this.passwordMode = true;
                this.codeMode = false;
                this.binding.captchaCodeLayout.rootLayout.setVisibility(View.GONE);
                this.binding.captchaCodeLayout.btnCaptchaCode.setVisibility(View.GONE);
                this.binding.passwordLayout.setVisibility(View.VISIBLE);
                break;
            case UNLOCK_PHONE:
                this.codeMode = true;
                this.passwordMode = false;
                this.binding.passwordLayout.setVisibility(View.GONE);
                this.binding.captchaCodeLayout.btnCaptchaCode.setText(R.string.dialog_text_send_code);
                // The send button stays hidden while the countdown is visible. The countdown is
                // shared by phone and email, so moving between the two mid-countdown does not
                // bring the button back.
                this.binding.captchaCodeLayout.btnCaptchaCode.setVisibility(this.binding.captchaCodeLayout.countDownView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                this.binding.captchaCodeLayout.rootLayout.setVisibility(View.VISIBLE);
                break;
            case UNLOCK_EMAIL:
                this.codeMode = true;
                this.passwordMode = false;
                this.binding.passwordLayout.setVisibility(View.GONE);
                // Email has its own send label; switching type resets the label and replaces any
                // resend text that onClick set.
                this.binding.captchaCodeLayout.btnCaptchaCode.setText(R.string.dialog_text_send_email);
                this.binding.captchaCodeLayout.btnCaptchaCode.setVisibility(this.binding.captchaCodeLayout.countDownView.getVisibility() != View.VISIBLE ? View.VISIBLE : View.INVISIBLE);
                this.binding.captchaCodeLayout.rootLayout.setVisibility(View.VISIBLE);
                break;
        }
        updateConfirmButton();
    }

    private void updateConfirmButton() {
        boolean enabled = true;
        if (this.binding.btnConfirm != null) {
            // Confirm is disabled if any required field is empty: password mode needs the
            // password, the inherited showCaptcha flag needs the image captcha, and code mode
            // needs the sent code. For example, in phone mode with the captcha shown, a typed code
            // with an empty captcha keeps the button disabled.
            if ((this.passwordMode && this.binding.password.getText().length() <= 0) || ((this.showCaptcha && this.binding.captchaImageLayout.captchaImageInput.getText().length() <= 0) || (this.codeMode && this.binding.captchaCodeLayout.captchaCodeInput.getText().length() <= 0))) {
                enabled = false;
            }
            this.binding.btnConfirm.setEnabled(enabled);
        }
        switch (this.currentType) {
            case UNLOCK_PHONE:
                // The floating hint is cleared once the code field has text and comes back when
                // the field is emptied; password mode leaves the hint as it is.
                this.binding.captchaCodeLayout.captchaCodeTextLayout.setHint(this.binding.captchaCodeLayout.captchaCodeInput.getText().length() > 0 ? "" : getString(R.string.hint_code_captcha));
                return;
            case UNLOCK_EMAIL:
                this.binding.captchaCodeLayout.captchaCodeTextLayout.setHint(this.binding.captchaCodeLayout.captchaCodeInput.getText().length() > 0 ? "" : getString(R.string.hint_email_captcha));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCountDownFinish() {
        // Brings the send button back when the countdown ends, reversing startCountDown.
        this.binding.captchaCodeLayout.countDownView.setVisibility(View.INVISIBLE);
        this.binding.captchaCodeLayout.btnCaptchaCode.setVisibility(View.VISIBLE);
    }

    private void startCountDown() {
        if (this.binding.captchaCodeLayout.countDownView != null) {
            this.binding.captchaCodeLayout.btnCaptchaCode.setVisibility(View.INVISIBLE);
            this.binding.captchaCodeLayout.countDownView.setVisibility(View.VISIBLE);
            // The send button reappears only through onCountDownFinish, once this countdown ends.
            this.binding.captchaCodeLayout.countDownView.start(60);
        }
    }

    private void stopCountDown() {
        if (this.binding.captchaCodeLayout.countDownView != null) {
            // This only stops the view; the swap back to the send button is done by
            // onCountDownFinish, not here.
            this.binding.captchaCodeLayout.countDownView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_have_question) {
            showHelp(getActivity());
        } else if (id == R.id.btn_confirm) {
            // Loading starts before the captcha check and each callback branch stops it; on
            // success, submitVerification starts it again for the unlock request.
            this.binding.btnConfirm.startLoading();
            // Clears the previous captcha error so an old message is not left on screen during the
            // new check.
            this.binding.captchaImageLayout.rootLayout.setError(null);
            final String captcha = this.binding.captchaImageLayout.captchaImageInput.getText().toString();
            switch (this.currentType) {
                case UNLOCK_PHONE:
                    // The code is copied into a final local before the asynchronous check, so
                    // edits made while it runs do not change what is submitted.
                    final String phoneCode = this.binding.captchaCodeLayout.captchaCodeInput.getText().toString();
                    verifyCaptcha(captcha, new VerifyCallback() {

                        @Override
                        public void onSuccess() {
                            VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                            VerifyIdentityDialog.this.submitVerification(UnlockType.UNLOCK_PHONE, phoneCode);
                        }

                        @Override
                        public void onError(String message) {
                            VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                            // A captcha failure is shown on the captcha row, and the unlock
                            // request is not sent.
                            VerifyIdentityDialog.this.binding.captchaImageLayout.rootLayout.setError(message);
                        }
                    });
                    return;
                case UNLOCK_EMAIL:
                    final String emailCode = this.binding.captchaCodeLayout.captchaCodeInput.getText().toString();
                    verifyCaptcha(captcha, new VerifyCallback() {


                        @Override
                        public void onSuccess() {
                            VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                            // Email codes go through the same unlock call as phone codes; see
                            // submitVerification.
                            VerifyIdentityDialog.this.submitVerification(UnlockType.UNLOCK_EMAIL, emailCode);
                        }


                        @Override
                        public void onError(String message) {
                            VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                            VerifyIdentityDialog.this.binding.captchaImageLayout.rootLayout.setError(message);
                        }
                    });
                    return;
                case UNLOCK_PASSWORD:
                    // In password mode the password itself is passed as the code argument.
                    final String password = this.binding.password.getText().toString();
                    verifyCaptcha(captcha, new VerifyCallback() {


                        @Override
                        public void onSuccess() {
                            VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                            VerifyIdentityDialog.this.submitVerification(UnlockType.UNLOCK_PASSWORD, password);
                        }


                        @Override
                        public void onError(String message) {
                            VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                            VerifyIdentityDialog.this.binding.captchaImageLayout.rootLayout.setError(message);
                        }
                    });
                    return;
                default:
                    return;
            }
        } else if (id == R.id.btn_captcha_code) {
            // The label changes to the resend text as soon as send is tapped, before the request
            // result is known.
            this.binding.captchaCodeLayout.btnCaptchaCode.setText(R.string.dialog_text_resend_message_captcha);
            switch (this.currentType) {
                case UNLOCK_PHONE:
                    requestCaptcha(UnlockType.UNLOCK_PHONE);
                    return;
                case UNLOCK_EMAIL:
                    requestCaptcha(UnlockType.UNLOCK_EMAIL);
                    return;
                default:
                    return;
            }
        }
    }

    public void showHelp(Activity context) {
        // Shows a toast and nothing more; it neither dismisses the dialog nor notifies the
        // listener.
        if (!isFinished()) {
            ToastUtils.showLongToast(context, R.string.tips_meet_question);
        }
    }

    private void submitVerification(UnlockType type, String code) {
        if (!isFinished()) {
            this.binding.btnConfirm.startLoading();
            ApiCallback<CurrentUser> unlockCallback = new ApiCallback<CurrentUser>(getContext().getApplicationContext()) {


                @Override
                public void onSuccess(CurrentUser response) {
                    // On success it hides the keyboard, stores the user, notifies the listener,
                    // then dismisses. notifyUnlocked must run before dismiss so that resultSent is
                    // already set when onDismiss checks it.
                    VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                    KeyboardUtils.hideKeyboard(VerifyIdentityDialog.this.getActivity(), VerifyIdentityDialog.this.binding.password.getWindowToken());
                    VerifyIdentityDialog.this.saveCredential(response);
                    VerifyIdentityDialog.this.notifyUnlocked();
                    ToastUtils.showToast(VerifyIdentityDialog.this.getActivity(), R.string.dialog_text_unlock_success);
                    VerifyIdentityDialog.this.dismiss();
                }


                @Override
                public void onRequestError(ResponseBody error) {
                    VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                    // Both failure paths stop loading and call the inherited checkCaptcha(true);
                    // only the error response shows a toast, and the dialog stays open for another
                    // try.
                    VerifyIdentityDialog.this.checkCaptcha(true);
                    ToastUtils.showError(VerifyIdentityDialog.this.getContext(), error);
                }


                @Override
                public void onRequestFailure(Throwable cause) {
                    VerifyIdentityDialog.this.binding.btnConfirm.stopLoading();
                    VerifyIdentityDialog.this.checkCaptcha(true);
                }
            };
            switch (type) {
                case UNLOCK_EMAIL:
                case UNLOCK_PHONE:
                    // Phone and email codes go to the same verifyUnlockCaptcha call and only
                    // password mode uses unlockWithPassword; all three results go through the same
                    // callback.
                    this.unlockService.verifyUnlockCaptcha(code).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(unlockCallback);
                    break;
                case UNLOCK_PASSWORD:
                    this.unlockService.unlockWithPassword(code).compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(unlockCallback);
                    break;
            }
        }
    }

    private void notifyUnlocked() {
        // Skipped when isFinished() is true or no listener is set; resultSent then stays false,
        // and onDismiss also finds no listener.
        if (!isFinished() && this.callback != null) {
            // The flag is set before the callback runs, so the cancel path in onDismiss stays silent
            // even if the callback closes the dialog.
            this.resultSent = true;
            this.callback.onIndexSelected(this.nextType);
        }
    }

    private void sendPhoneCaptcha(ApiCallback<SimpleResult> callback) {
        // Like the unlock calls, each send request passes through the host activity's
        // registerLayoutInflater() transformer before the callback subscribes.
        this.unlockService.requestSmsUnlockCaptcha().compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(callback);
    }

    private void sendEmailCaptcha(ApiCallback<SimpleResult> callback) {
        this.unlockService.requestEmailUnlockCaptcha().compose(getBaseFragmentActivity().registerLayoutInflater()).subscribe(callback);
    }
}
