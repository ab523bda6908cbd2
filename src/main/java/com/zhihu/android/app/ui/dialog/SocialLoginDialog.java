/*
 * Offers sign-in through QQ, WeChat or Weibo, plus buttons that switch to the account login or
 * register dialog, all carrying the callback URI given to newInstance. The URI and an int source
 * type are stored in the arguments and read back in onCreate. onViewCreated then uses the source
 * type to pick the title and the main button's text. Each social choice builds an intent with the
 * matching account fragment's factory and starts it in SocialOauthActivity. Every handled click
 * dismisses this dialog afterwards.
 */
package com.zhihu.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.SocialDialogBinding;
import com.zhihu.android.app.ui.activity.SocialOauthActivity;
import com.zhihu.android.app.ui.fragment.account.BindSinaFragment;
import com.zhihu.android.app.ui.fragment.account.QqBindFragment;
import com.zhihu.android.app.ui.fragment.account.WechatOauthFragment;
import com.zhihu.android.app.util.LoginUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;

public class SocialLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Nothing is set directly on the fragment, so all of its state comes back from the arguments
     * when Android re-creates it.
     */
    public static SocialLoginDialog newInstance(String callbackUri, int type) {
        SocialLoginDialog dialog = new SocialLoginDialog();
        Bundle bundle = new Bundle();
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putInt("extra_type_source", type);
        dialog.setArguments(bundle);
        return dialog;
    }

    private SocialDialogBinding binding;
    private String callbackUri;
    private int sourceType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_social, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle intent = getArguments();
        callbackUri = intent.getString("extra_callback_uri");
        sourceType = intent.getInt("extra_type_source");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Source type 1 uses the dialog_text_register_social title, and LoginUtils.isLoginEnabled
        // chooses between two button texts; type 2 uses the login title; any other value keeps the
        // layout's title and text.
        switch (sourceType) {
            case 1:
                getDialog().setTitle(R.string.dialog_text_register_social);
                binding.btnAccountLoginOrRegister.setText(LoginUtils.isLoginEnabled(getContext()) ? R.string
                        .dialog_text_register_china : R.string.dialog_text_register_abroad);
                break;
            case 2:
                getDialog().setTitle(R.string.dialog_text_login_social);
                binding.btnAccountLoginOrRegister.setText(R.string.dialog_text_login_zhihu);
                break;
        }

        // All three provider icons get the same tint and go on the left side of their buttons.
        TintedDrawable
                QQDrawable =
                new TintedDrawable(
                        ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.ic_drawer_login_qq, binding.getRoot().getContext()
                                .getTheme()));
        QQDrawable.setTintColorRes(binding.getRoot().getResources(), R.color.GBK03A);
        TintedDrawable
                wechatDrawable =
                new TintedDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.ic_drawer_login_wechat, binding.getRoot()
                        .getContext().getTheme()));
        wechatDrawable.setTintColorRes(binding.getRoot().getResources(), R.color.GBK03A);
        TintedDrawable
                weiboDrawable =
                new TintedDrawable(ResourcesCompat.getDrawable(binding.getRoot().getResources(), R.drawable.ic_drawer_login_weibo, binding.getRoot()
                        .getContext().getTheme()));
        weiboDrawable.setTintColorRes(binding.getRoot().getResources(), R.color.GBK03A);

        binding.loginQq.setCompoundDrawablesWithIntrinsicBounds(QQDrawable, null, null, null);
        binding.loginWechat.setCompoundDrawablesWithIntrinsicBounds(wechatDrawable, null, null, null);
        binding.loginWeibo.setCompoundDrawablesWithIntrinsicBounds(weiboDrawable, null, null, null);

        binding.loginQq.setOnClickListener(this);
        binding.loginWechat.setOnClickListener(this);
        binding.loginWeibo.setOnClickListener(this);
        binding.btnAccountLoginOrRegister.setOnClickListener(this);
        // With source type 1, btn_account_login_or_register opens the same register dialog that
        // btn_register opens.
        binding.btnRegister.setOnClickListener(this);

        // The dialog spans the screen width and its height wraps the content, as set on the window
        // once the dialog exists.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    /**
     * btn_register gets this listener and opens the register dialog with the same callback URI.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.login_qq) {
            // The three provider branches differ only in the fragment factory that builds the
            // intent, and every one of them opens in SocialOauthActivity.
            ZHIntent zhIntent = QqBindFragment.newIntentWithUri(callbackUri);
            getBaseFragmentActivity().startIntentActivity(zhIntent, SocialOauthActivity.class);
            dismiss();
        } else if (id == R.id.login_wechat) {
            ZHIntent zhIntent = WechatOauthFragment.newLoginIntent(callbackUri);
            getBaseFragmentActivity().startIntentActivity(zhIntent, SocialOauthActivity.class);
            dismiss();
        } else if (id == R.id.login_weibo) {
            ZHIntent zhIntent = BindSinaFragment.createIntentForCallback(callbackUri);
            getBaseFragmentActivity().startIntentActivity(zhIntent, SocialOauthActivity.class);
            dismiss();
        } else if (id == R.id.btn_register) {
            RegisterDialog.newInstance(callbackUri, null, null).show(getFragmentManager(), "dialog_register");
            dismiss();
        } else if (id == R.id.btn_account_login_or_register) {
            // With a source type other than 1 or 2 this button does nothing and the dialog stays
            // open.
            switch (sourceType) {
                case 1:
                    RegisterDialog.newInstance(callbackUri, null, null).show(getFragmentManager(), "dialog_register");
                    dismiss();
                    break;
                case 2:
                    // Passes the same callback URI on to the login dialog, as the register
                    // branches do.
                    LoginDialog.newInstance(callbackUri, null, null, true).show(getFragmentManager(), "dialog_login");
                    dismiss();
                    break;
            }
        }
    }
}
