/*
 * Drives an account-unlock screen that offers verification by email code, phone code or password,
 * based on a list of challenges passed in the arguments. readChallenges records which methods are
 * available and picks a starting mode; updateViewsForMode lays out the form; submit runs the
 * inherited captcha check before moving on. Code modes open PhoneCaptchaFragment. Password mode
 * sends the password to the account service and, on success, posts a successful LoginEvent2.
 * Choices made in UnlockChoiceFragment arrive as IntValueHolder events on the bus and switch the
 * mode. If the view is destroyed without a successful step, a failed LoginEvent2 is posted
 * instead.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentUnlockSettingBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.Challenge;
import com.zhihu.android.api.model.CurrentUser;
import com.zhihu.android.api.model.ZHObject;
import com.zhihu.android.api.service.AccountService;
import com.zhihu.android.app.accounts.RiskControlHandler;
import com.zhihu.android.app.event.LoginEvent2;
import com.zhihu.android.app.common.model.IntValueHolder;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoadingStateHelper;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ViewTracker;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.RxBus;

import okhttp3.ResponseBody;

import java.util.ArrayList;
import java.util.List;

@RouteTarget(target = "account")
public class UnlockSettingFragment extends CaptchaFragment implements TextWatcher, View.OnClickListener, ParentFragment.BackHandler, DrawableClickEditText.OnDrawableClickListener {

    private FragmentUnlockSettingBinding binding;
    private AccountService accountService;

    /**
     * Parcelled challenges from the arguments. Their count decides whether the alternative-method
     * link offers any choices.
     */
    private List<Challenge> challenges;
    private boolean hasPhone = false;
    private boolean hasEmail = false;
    private boolean hasPassword = false;
    /**
     * Hints shown as the account text in the phone and email modes, taken from the matching
     * challenge.
     */
    private String phoneHint;
    private String emailHint;

    /**
     * 1 email_digits
     * 2 phone_digits
     * 3 password
     */
    private int verifyMode;
    /**
     * Passed unchanged to the next fragment and to each LoginEvent2 posted here.
     */
    private int nextType;

    private LoadingStateHelper helper;

    /**
     * Set when a verification step succeeds, so onDestroyView skips posting a failed LoginEvent2.
     */
    private boolean verified = false;

    private Class targetClass;

    public static ZHIntent newIntent(ArrayList<Challenge> challenges, int nextType) {
        Bundle params = new Bundle();
        params.putParcelableArrayList("extra_challenge_list", challenges);
        params.putInt("extra_type_next", nextType);
        return new ZHIntent(UnlockSettingFragment.class, params, "UnlockSettings");
    }

    @Override protected String getPageName() {
        return "UnlockSettings";
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Matters only in password mode, the only mode that attaches this watcher. The button is
     * enabled when a password is typed and, if a captcha is required, captcha text too. For
     * example, with showCaptcha true, a typed password and an empty captcha field keep the button
     * disabled.
     */
    @Override public void afterTextChanged(Editable s) {
        if (binding.password.getText().length() > 0 && (!showCaptcha || binding.captchaImageInput.getText().length() > 0)) {
            binding.btnSend.setEnabled(true);
            binding.btnSend.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_guide_enter_active));
        } else {
            binding.btnSend.setEnabled(false);
            binding.btnSend.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_guide_enter_normal));
        }
    }

    @Override
    protected void showCaptchaView() {
        // Makes the end drawable of the captcha input clickable; a click fetches a fresh image
        // through onDrawableClick.
        binding.captchaImageTextLayout.setVisibility(View.VISIBLE);
        binding.captchaImageInput.setOnDrawableClickListener(this);
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_unlock_setting, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
        this.helper = new LoadingStateHelper();
        // Reads the values placed by newIntent. extra_target is read too, and the resulting
        // targetClass is passed along with every next step and event.
        challenges = getArguments().getParcelableArrayList("extra_challenge_list");
        nextType = getArguments().getInt("extra_type_next");
        targetClass = (Class) getArguments().getSerializable("extra_target");
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.btnSend.setOnClickListener(this);
        readChallenges();
        subscribeEvents();

        // Paired with the decrement in onDestroyView.
        ViewTracker.getInstance().increment();
    }

    private void subscribeEvents() {
        // Bound to the lifecycle so the subscription ends with the fragment, and observed on the
        // main thread because the handler updates views.
        RxBus.getInstance().toObservable().compose(bindLifecycle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(o -> {
            if (o instanceof IntValueHolder) {
                switchVerifyType((IntValueHolder) o);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Risk-control dialogs are turned off while this screen is in the foreground and turned
        // back on in onPause.
        RiskControlHandler.setDialogsEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        RiskControlHandler.setDialogsEnabled(true);
    }

    private void switchVerifyType(IntValueHolder value) {
        // Maps the chosen value to a mode: 1 selects phone (mode 2), 2 selects email (mode 1), and
        // 3 selects password (mode 3). Other values are ignored.
        switch (value.getValue()) {
            case 1:
                verifyMode = 2;
                updateViewsForMode();
                break;
            case 2:
                verifyMode = 1;
                updateViewsForMode();
                break;
            case 3:
                verifyMode = 3;
                updateViewsForMode();
                break;
        }
    }

    /**
     * Mode priority is phone, then email, then password. Password is also the fallback when no
     * known challenge type is present. With one challenge or none, the link text changes to a help
     * prompt.
     */
    private void readChallenges() {
        for (int i = 0; i < challenges.size(); i++) {
            // Each entry is unpacked as a Challenge; types other than the three compared here are
            // skipped.
            Challenge challenge = ZHObject.unpackFromObject(challenges.get(i), Challenge.class);
            if ("email_digits".equals(challenge.challengeType)) {
                emailHint = challenge.hint;
                hasEmail = true;
            } else if ("phone_digits".equals(challenge.challengeType)) {
                phoneHint = challenge.hint;
                hasPhone = true;
            } else if ("password".equals(challenge.challengeType)) {
                hasPassword = true;
            }
        }
        if (hasPhone) {
            verifyMode = 2;
        } else if (hasEmail) {
            verifyMode = 1;
        } else {
            verifyMode = 3;
        }
        if (challenges.size() <= 1) {
            binding.moreVerifyChannel.setText(R.string.text_hint_need_help);
        }
        binding.moreVerifyChannel.setOnClickListener(this);
        updateViewsForMode();
    }

    /**
     * Code modes show the account hint and enable the send button at once. Password mode shows the
     * password form and leaves enabling to afterTextChanged. Text watchers are attached only in
     * password mode, so typing in a code mode cannot change the button.
     */
    private void updateViewsForMode() {
        switch (verifyMode) {
            case 1:
                binding.verifyAccount.setVisibility(View.VISIBLE);
                binding.passwordLayout.setVisibility(View.GONE);
                binding.verifyAccount.setText(emailHint);

                // Removing a watcher that is not attached does nothing, so this also works on the
                // first layout.
                binding.password.removeTextChangedListener(this);
                binding.captchaImageInput.removeTextChangedListener(this);
                binding.btnSend.setEnabled(true);
                binding.btnSend.setText(R.string.dialog_text_send_code);
                binding.btnSend.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_guide_enter_active));
                break;
            case 2:
                binding.verifyAccount.setVisibility(View.VISIBLE);
                binding.passwordLayout.setVisibility(View.GONE);
                binding.verifyAccount.setText(phoneHint);

                binding.password.removeTextChangedListener(this);
                binding.captchaImageInput.removeTextChangedListener(this);
                binding.btnSend.setEnabled(true);
                binding.btnSend.setText(R.string.dialog_text_send_code);
                binding.btnSend.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_guide_enter_active));
                break;
            case 3:
                binding.verifyAccount.setVisibility(View.GONE);
                binding.passwordLayout.setVisibility(View.VISIBLE);

                binding.password.addTextChangedListener(this);
                // The captcha listener is added here and removed again in the code modes.
                binding.captchaImageInput.addTextChangedListener(this);
                binding.btnSend.setText(R.string.action_done);
                binding.btnSend.setBackgroundDrawable(android.support.v4.content.ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_guide_enter_normal));
                break;
        }
    }

    /**
     * Every mode checks the captcha first; when no captcha is required, that check succeeds
     * without a request.
     */
    private void submit() {
        switch (verifyMode) {
            case 1:
                verifyCaptcha(binding.captchaImageInput.getText().toString(), new CaptchaFragment.ValidateCallback() {
                    @Override public void onSuccess() {
                        verified = true;
                        popBack();
                        // This screen is popped before the code screen opens. The boolean argument
                        // is false in this email branch and true in the phone branch, and the
                        // matching hint goes along.
                        startFragment(PhoneCaptchaFragment.createNextIntent(null, nextType, false, emailHint, targetClass));
                    }

                    @Override public void onError(String errorMessage) {
                        // Shown under the captcha field. For rejections and error responses, the
                        // base class has already requested a new image.
                        binding.captchaImageTextLayout.setError(errorMessage);
                    }
                });
                break;
            case 2:
                verifyCaptcha(binding.captchaImageInput.getText().toString(), new CaptchaFragment.ValidateCallback() {
                    @Override public void onSuccess() {
                        verified = true;
                        popBack();
                        startFragment(PhoneCaptchaFragment.createNextIntent(null, nextType, true, phoneHint, targetClass));
                    }

                    @Override public void onError(String errorMessage) {
                        binding.captchaImageTextLayout.setError(errorMessage);
                    }
                });
                break;
            case 3:
                verifyCaptcha(binding.captchaImageInput.getText().toString(), binding.password.getText().toString());
                break;
        }
    }

    /**
     * Chains the captcha check and the password unlock, so the password is sent only after the
     * captcha passes.
     */
    private void verifyCaptcha(String captcha, String code) {
        verifyCaptcha(captcha, new CaptchaFragment.ValidateCallback() {
            @Override public void onSuccess() {
                verifyCode(code);
            }

            @Override public void onError(String errorMessage) {
                binding.captchaImageTextLayout.setError(errorMessage);
            }
        });
    }

    private void verifyCode(String code) {
        // The service is created on first use and reused for later attempts.
        if (accountService == null) {
            accountService = NetworkUtils.createService(AccountService.class);
        }
        accountService.unlockWithPassword(code).compose(bindLifecycleAndScheduler()).subscribe(new ApiCallback<CurrentUser>(getContext().getApplicationContext()) {
            @Override public void onSuccess(CurrentUser response) {
                // Set before popBack, so onDestroyView does not also post a failed event.
                verified = true;
                KeyboardUtils.hideKeyboard(getActivity(), binding.getRoot().getWindowToken());
                ToastUtils.showToast(getContext(), R.string.text_tips_verify_success);
                UnlockTicketManager.handleUnlockResponse(response);
                popBack();
                RxBus.getInstance().post(new LoginEvent2(true, nextType, targetClass));
            }

            @Override public void onRequestError(ResponseBody error) {
                // A failed attempt requests a new captcha image, toasting any error from that
                // image request.
                fetchCaptcha(true);
                ToastUtils.showError(getContext(), error);
            }

            @Override public void onRequestFailure(Throwable e) {
                fetchCaptcha(true);
            }
        });
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_send) {
            submit();
        } else if (id == R.id.more_verify_channel) {
            // With one challenge or none, the choice screen opens with every option disabled.
            // Otherwise each option is offered if its challenge exists and it is not the current
            // mode. For example, phone and email challenges in phone mode give (false, true,
            // false).
            if (challenges.size() <= 1) {
                getHostActivity().startIntentAnimated(UnlockChoiceFragment.buildIntent(false, false, false), true);
            } else {
                getHostActivity().startIntentAnimated(UnlockChoiceFragment.buildIntent(hasPhone && verifyMode != 2, hasEmail && verifyMode != 1, hasPassword && verifyMode != 3), true);
            }
        }
    }

    @Override public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition drawablePosition) {
        // Tapping the captcha image loads a new one and toasts any error from that request.
        fetchCaptcha(true);
    }

    @Override
    protected void setEndDrawable(Drawable drawable) {
        // Places the captcha image in the end position of the input, which is relative to the
        // layout direction.
        binding.captchaImageInput.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null);
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        setBackArrow();
        setToolbarElevation(0f);
        setTitleRes(R.string.text_menu_title_safety_verify);

        // Only the light theme gets a white toolbar with grey icons and a black title; other
        // themes keep the base class's styling.
        if (ThemeManager.isLightTheme()) {
            setToolbarBackground(0, 0xFFFFFFFF);
            setIconTint(android.support.v4.content.ContextCompat.getColor(getContext(), R.color.color_ff9e9e9e));
            setTitleColor(android.support.v4.content.ContextCompat.getColor(getContext(), android.R.color.black));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewTracker.getInstance().decrement();
        // Any exit without a successful step reports failure to subscribers of LoginEvent2.
        if (!verified) {
            RxBus.getInstance().post(new LoginEvent2(false, nextType, targetClass));
        }
    }

    @Override public boolean handleBack() {
        return false;
    }
}
