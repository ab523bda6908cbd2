/*
 * Collects a display name during sign-up and finishes registration for either a phone flow (type
 * 1) or a social-login flow (type 2). The two static factories pack arguments into a Bundle that
 * onCreate unpacks into fields, so the factory used must match the flow. On confirm,
 * validateAccount checks the name; on success it chains to registerAccount, whose token feeds
 * fetchPeople, which logs the user in and, for the social flow, then starts bindSocialAccount. The
 * confirm button's loading spinner starts before the first request and is stopped in the callbacks
 * that end each step. Text changes in the name field drive the button background and the clear
 * icon.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentInputName2Binding;
import com.zhihu.android.api.callback.RequestCallback;
import com.zhihu.android.api.constants.GrantType;
import com.zhihu.android.api.model.ApiError;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.SocialBindResult;
import com.zhihu.android.api.model.Token;
import com.zhihu.android.api.model.ValidateRegisterResult;
import com.zhihu.android.api.net.ApiServiceFactory;

import com.zhihu.android.api.service.RegisterService;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.accounts.AccountIntents;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.widget.DrawableClickEditText;
import com.zhihu.android.app.util.AccountUtils;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.LoginTypeUtils;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.app.util.JsonUtils;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.api.model.RegisterParams;
import com.zhihu.android.api.model.SignInParams;
import com.zhihu.android.api.social.SocialPlatform;
import com.zhihu.android.api.service.AuthService;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.extra.AccountTypeAttr;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.za.proto.AccountType;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.StatusInfo;
import com.zhihu.za.proto.StatusResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Acts as TextWatcher for the name field and as the drawable-click listener for its clear icon.
 * The two back-handling interfaces are answered by handleBack and canDismiss.
 */
@RouteTarget(target = "account")
public class InputNameFragment extends BaseToolbarFragment implements TextWatcher, BackHandler, ParentFragment.BackHandler, DrawableClickEditText.OnDrawableClickListener {
    /**
     * Assigned in createContent; every method here that touches views reads it and assumes it is
     * already set.
     */
    private FragmentInputName2Binding binding;
    /**
     * Created in onCreate. validateAccount recreates it through ApiServiceFactory only if it is
     * still null.
     */
    private RegisterService registerService;
    private int sourceType;
    /**
     * Built lazily the first time the name field holds text, then reused for every later update.
     */
    private TintedDrawable clearIcon;
    /**
     * Set from extra_type in onCreate and not changed afterwards. It picks the button label, the
     * analytics account type, whether a social bind follows login, and back behavior. Any value
     * other than 1 or 2 leaves the confirm button doing nothing.
     */
    private int type; // 1 phone, 2 social
    private AuthService authService;
    private String callbackUri;
    private String userName;
    private String digits;
    /**
     * Only set in the social flow and stays null for the phone flow. In the phone flow it is only
     * read inside case 2 branches, so those comparisons are never reached.
     */
    private GrantType platform;
    /**
     * These social credentials are read in onCreate and passed unchanged to SignInParams when
     * binding.
     */
    private String socialId;
    private String appKey;
    private String accessToken;
    private String expiresAt;
    private String refreshToken;
    private String avatarPath;
    private String fullName;
    private String platformName;

    /**
     * Builds the route for the social flow. The platform is stored by enum name so onCreate can
     * restore it with GrantType.valueOf; a null platform throws here on name(). The intent is
     * marked as an overlay.
     */
    public static ZHIntent createSocialIntent(String callbackUri, GrantType platform, String avatarPath, String fullname, String socialID, String expiresAt, String appKey, String accessToken, String refreshToken, String platformName, int sourceType, String userName, String digits) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", 2);
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putString("extra_grant_type", platform.name());
        bundle.putString("extra_socialid", socialID);
        bundle.putString("extra_accesstoken", accessToken);
        bundle.putString("extra_appkey", appKey);
        bundle.putString("extra_expiresat", expiresAt);
        bundle.putString("extra_refreshtoken", refreshToken);
        bundle.putString("extra_avaterpath", avatarPath);
        bundle.putString("extra_fullname", fullname);
        bundle.putString("extra_platformname", platformName);
        bundle.putString("extra_username", userName);
        bundle.putString("extra_digits", digits);
        bundle.putInt("extra_source_type", sourceType);
        ZHIntent intent = new ZHIntent(InputNameFragment.class, bundle, "InputName");
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Builds the route for the phone flow. No full name is stored, so the name field starts empty
     * and the social-only fields stay null.
     */
    public static ZHIntent createPhoneIntent(String callbackUri, String userName, String digits) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_type", 1);
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putString("extra_username", userName);
        bundle.putString("extra_digits", digits);
        ZHIntent intent = new ZHIntent(InputNameFragment.class, bundle, "InputName");
        intent.setOverlay(true);
        return intent;
    }

    /**
     * Loads the profile for a freshly issued token. It builds the Bearer header from that token
     * itself rather than from stored credentials. On success it records the login type and a
     * success event, then passes the token and profile to LoginUtils.login.
     */
    private void fetchPeople(final Token token) {
        this.authService.getProfile("Bearer " + token.accessToken).compose(bindLifecycleAndScheduler()).subscribe(new RequestCallback<People>(this.getContext().getApplicationContext()) {
            @Override
            public void onResponseSuccess(People people) {
                binding.btnConfirm.stopLoading();
                KeyboardUtils.hideKeyboard(getActivity(), binding.fullname.getWindowToken());
                AccountManager.getInstance().initialize(getContext());
                switch (type) {
                    case 1:
                        LoginTypeUtils.saveLoginType("Phone");
                        Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, userName), new StatusResultAttr(StatusResult.Type.Success)).build();
                        break;
                    // In the social flow the saved login type is platform.toString(). A platform
                    // other than QQCONN, WECHAT or SINA falls through to default and reports no
                    // event.
                    case 2:
                        LoginTypeUtils.saveLoginType(platform.toString());
                        if (platform == GrantType.QQCONN) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.QQ), new StatusResultAttr(StatusResult.Type.Success)).build();
                            break;
                        }
                        if (platform == GrantType.WECHAT) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Wechat), new StatusResultAttr(StatusResult.Type.Success)).build();
                            break;
                        }

                        if (platform == GrantType.SINA) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Weibo), new StatusResultAttr(StatusResult.Type.Success)).build();
                            break;
                        }
                    default:
                        break;
                }
                // The lambda receives the activity from LoginUtils. For the social flow, and only
                // while the fragment is still added and not detached, it starts the bind and
                // returns true; every other case returns false.
                LoginUtils.login(getActivity(), token, people, callbackUri, activity -> {
                    if (isAdded() && !isDetached()) {
                        switch (type) {
                            case 2:
                                // The callback URI becomes the bind target, and the bind callbacks
                                // open it once the bind request finishes.
                                bindSocialAccount(callbackUri);
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                });
            }

            @Override
            public void onResponseFailure(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                // The server's error message is both toasted and sent as the single tip of the
                // failure status event for the current flow and platform.
                ApiError apiError = ApiError.from(error);
                ToastUtils.showToast(getContext(), apiError.getMessage());
                List<String> tips = new ArrayList<>();
                tips.add(apiError.getMessage());
                switch (type) {
                    case 1:
                        Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, userName), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                        break;
                    case 2:
                        if (platform == GrantType.QQCONN) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.QQ), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                            break;
                        }
                        if (platform == GrantType.WECHAT) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Wechat), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                            break;
                        }

                        if (platform == GrantType.SINA) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Weibo), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                            break;
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                // Transport errors only stop the spinner here; no toast or status event is sent
                // from this method.
                binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Shows the clear icon at the right end of the field when it has text, and removes all
     * compound drawables when it is empty. Clicks on that icon arrive in onDrawableClick.
     */
    private void updateClearIcon(ZHEditText editText) {

        if ((editText.getText().length() > 0)) {
            if (clearIcon == null) {
                clearIcon = new TintedDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.ic_zhapp_deleteinput, binding.getRoot().getContext().getTheme()));
                clearIcon.setTintColorRes(binding.getRoot().getResources(), R.color.color_ffbdbdbd);
            }
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
        } else {
            editText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    private void updateButtonState() {
        // The flag only selects the active or normal background drawable. The click handler set in
        // onViewCreated stays attached either way.
        boolean enabled = binding.fullname.getText().length() > 0;

        this.binding.btnConfirm.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), enabled ? R.drawable.bg_btn_guide_enter_active : R.drawable.bg_btn_guide_enter_normal));

        updateClearIcon(binding.fullname);
    }

    /**
     * Asks the server to check the username and name before registering. The username error is
     * checked first, so when both fields fail only its message is shown. On success the spinner is
     * left running because registerAccount continues the chain.
     */
    private void validateAccount(final String username, String digits, final String fullName) {
        if (this.registerService == null) {
            this.registerService = ApiServiceFactory.createService(RegisterService.class);
        }
        this.binding.btnConfirm.startLoading();
        this.registerService.validateRegisterForm(username, fullName).compose(bindLifecycleAndScheduler()).subscribe(new RequestCallback<ValidateRegisterResult>(this.getContext().getApplicationContext()) {

            @Override
            public void onResponseSuccess(ValidateRegisterResult validateResult) {
                if (validateResult.usernameError != null) {
                    binding.btnConfirm.stopLoading();
                    ToastUtils.showToast(getContext(), validateResult.usernameError.message);
                } else if (validateResult.fullnameError != null) {
                    binding.btnConfirm.stopLoading();
                    ToastUtils.showToast(getContext(), validateResult.fullnameError.message);
                } else if (validateResult.success) {
                    registerAccount(username, digits, fullName);
                } else {
                    binding.btnConfirm.stopLoading();
                    ToastUtils.showToast(getContext(), getString(R.string.toast_text_validate_failed));
                }
            }

            @Override
            public void onResponseFailure(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                ToastUtils.showError(getContext(), error);
            }

            @Override
            public void onRequestError(Throwable t) {
                binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Registers using the client authorization header from AccountIntents. On a token it continues
     * to fetchPeople, which stops the spinner in its own callbacks. RegisterParams receives null
     * as its second argument.
     */
    private void registerAccount(String username, String digits, String name) {
        Map<String, String> map = JsonUtils.toNonNullMap(RegisterParams.create(username, null, digits, name));
        // A null map from toNonNullMap aborts with a default error toast before any request is
        // sent.
        if (map == null) {
            ToastUtils.showDefaultError(getContext());
            return;
        }
        this.authService.register(AccountIntents.getAuthorizationHeader(), map).compose(bindLifecycleAndScheduler()).subscribe(new RequestCallback<Token>(this.getContext().getApplicationContext()) {
            @Override
            public void onResponseSuccess(Token token) {
                fetchPeople(token);
            }

            @Override
            public void onResponseFailure(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                ApiError apiError = ApiError.from(error);
                ToastUtils.showToast(getContext(), apiError.getMessage());
                List<String> tips = new ArrayList<>();
                tips.add(apiError.getMessage());
                switch (type) {
                    case 1:
                        Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, userName), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                        break;
                    case 2:
                        if (platform == GrantType.QQCONN) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.QQ), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                            break;
                        }
                        if (platform == GrantType.WECHAT) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Wechat), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                            break;
                        }

                        if (platform == GrantType.SINA) {
                            Analytics.action(Action.Type.StatusReport).addExtraInfos(new AccountTypeAttr(AccountType.Type.Weibo), new StatusResultAttr(StatusResult.Type.Fail, StatusInfo.StatusType.End, tips)).build();
                            break;
                        }
                    default:
                        break;
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                binding.btnConfirm.stopLoading();
            }
        });
    }

    /**
     * Links the social account to the user who has just logged in, using the authorization from
     * AccountUtils and the platform string. Success, failure and transport errors all end the same
     * way: the spinner stops and the target opens, so the user leaves this screen even when the
     * bind does not succeed.
     */
    private void bindSocialAccount(final String target) {
        this.binding.btnConfirm.startLoading();
        // SocialPlatform.valueOf(platform.name()) needs a SocialPlatform constant with the same
        // name as the GrantType; otherwise it throws IllegalArgumentException.
        Map<String, String> map = JsonUtils.toNonNullMap(SignInParams.create(getContext(), SocialPlatform.valueOf(platform.name()), socialId, appKey, accessToken, refreshToken, expiresAt));
        if (map == null) {
            this.binding.btnConfirm.stopLoading();
            ToastUtils.showDefaultError(getContext());
            return;
        }
        this.authService.bindSocial(AccountUtils.getAuthorization(), this.platform.toString(), map).compose(bindLifecycleAndScheduler()).subscribe(new RequestCallback<SocialBindResult>(this.getContext().getApplicationContext()) {

            @Override
            public void onResponseSuccess(SocialBindResult bindResult) {
                binding.btnConfirm.stopLoading();
                // Exceptions from opening the target are printed and caught, so they do not
                // propagate out of the response callback.
                try {
                    LoginUtils.openCallback(getActivity(), target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResponseFailure(ResponseBody error) {
                binding.btnConfirm.stopLoading();
                try {
                    LoginUtils.openCallback(getActivity(), target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestError(Throwable t) {
                binding.btnConfirm.stopLoading();
                try {
                    LoginUtils.openCallback(getActivity(), target);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the flow arguments. getArguments() is dereferenced without a check, so the fragment
     * has to be started through one of the two factories.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSystemBarEnabled(false);

        this.authService = NetworkUtils.createService(AuthService.class);
        // Both services are created here, before the view exists, so the fallback in
        // validateAccount normally finds registerService already set.
        this.registerService = NetworkUtils.createService(RegisterService.class);

        Bundle bundle = getArguments();
        this.type = bundle.getInt("extra_type");
        this.callbackUri = bundle.getString("extra_callback_uri");

        switch (this.type) {
            case 1:
                this.userName = bundle.getString("extra_username");
                this.digits = bundle.getString("extra_digits");
                break;
            case 2:
                // valueOf throws NullPointerException for a missing name and
                // IllegalArgumentException for an unknown one. createSocialIntent writes
                // platform.name(), which always round-trips.
                this.platform = GrantType.valueOf(bundle.getString("extra_grant_type"));
                this.socialId = bundle.getString("extra_socialid");
                this.accessToken = bundle.getString("extra_accesstoken");
                this.appKey = bundle.getString("extra_appkey");
                this.expiresAt = bundle.getString("extra_expiresat");
                this.refreshToken = bundle.getString("extra_refreshtoken");
                this.avatarPath = bundle.getString("extra_avaterpath");
                this.platformName = bundle.getString("extra_platformname");
                this.sourceType = bundle.getInt("extra_source_type");
                this.fullName = bundle.getString("extra_fullname");
                this.userName = bundle.getString("extra_username");
                this.digits = bundle.getString("extra_digits");
                break;
            default:
                break;
        }
        Analytics.view(this.getPageName()).id(826).build();
        markPageViewSent();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        switch (this.type) {
            case 1:
                binding.btnConfirm.setText(R.string.dialog_text_register_complete);
                break;
            case 2:
                binding.btnConfirm.setText(R.string.dialog_text_register_enter_zhihu);
                break;
            default:
                break;
        }
        // -1 is the ARGB int 0xFFFFFFFF, which is opaque white.
        binding.btnConfirm.setTextColor(-1);

        // The watcher is attached before the prefill, so setText(fullName) already runs
        // afterTextChanged and refreshes the button for a prefilled social name.
        binding.fullname.addTextChangedListener(this);
        binding.fullname.setOnDrawableClickListener(this);

        binding.fullname.setText(fullName);

        // Both flows validate the current field text together with the username and digits from
        // the arguments. The social flow first reports an Ok action, but only for QQCONN, WECHAT
        // or SINA.
        ClickUtils.setDebouncedClickRunnable(this.binding.btnConfirm, () -> {
            switch (this.type) {
                case 1:
                    Analytics.action(Action.Type.Ok).addExtraInfos(new AccountTypeAttr(AccountType.Type.Zhihu, null, this.userName)).build();
                    validateAccount(userName, digits, binding.fullname.getText().toString());
                    break;
                case 2:
                    if (platform == GrantType.QQCONN) {
                        Analytics.action(Action.Type.Ok).addExtraInfos(new AccountTypeAttr(AccountType.Type.QQ)).build();
                    } else if (platform == GrantType.WECHAT) {
                        Analytics.action(Action.Type.Ok).addExtraInfos(new AccountTypeAttr(AccountType.Type.Wechat)).build();
                    } else if (platform == GrantType.SINA) {
                        Analytics.action(Action.Type.Ok).addExtraInfos(new AccountTypeAttr(AccountType.Type.Weibo)).build();
                    }
                    validateAccount(userName, digits, binding.fullname.getText().toString());
                    break;
                default:
                    break;
            }
        });

        // Sets the starting background and clear icon even when the field is empty, then opens the
        // keyboard on the name field.
        updateButtonState();
        KeyboardUtils.showKeyboard(binding.fullname);
    }

    @Override
    public void onDrawableClick(View view, DrawableClickEditText.OnDrawableClickListener.DrawablePosition drawablePosition) {
        // Only the name field reacts. Clearing the text also fires afterTextChanged, which
        // refreshes the button; the explicit icon update afterwards applies the empty-field state
        // again.
        if (view.getId() == R.id.fullname) {
            ((ZHEditText) view).getText().clear();

            updateClearIcon((ZHEditText) view);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtonState();
    }

    @Override
    protected String getPageName() {
        return "InputName";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding stored here is the one every later view update in this fragment reads.
        this.binding = (FragmentInputName2Binding) DataBindingUtil.inflate(inflater, R.layout.fragment_input_name2, container, false);
        return binding.getRoot();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean canDismiss() {
        switch (type) {
            case 2:
                getHostActivity().finish();
                return true;
            default:
                break;
        }

        return false;
    }
}
