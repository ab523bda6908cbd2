/*
 * Starts an OAuth flow with the social app, for login or for account binding, after checking that
 * the app's credentials pass authorization. The static builders show a toast and return null when
 * that check fails, so callers must handle a missing intent. onCreate repeats the check. On
 * failure it reports RESULT_CANCELED and leaves; otherwise it shows a waiting toast and starts the
 * request through WeChatShareUtils with this fragment passed along.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.account.R;
import com.zhihu.android.api.social.SocialPlatform;
import com.zhihu.android.app.router.ActivityRouteRegistry;
import com.zhihu.android.app.ui.activity.SocialOauthActivity;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.WeChatShareUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.module.AppHolder;
import com.zhihu.android.share.WeChatShare;

public class WechatOauthFragment extends BaseSocialOauthFragment {

    /**
     * Login uses the same intent as binding, with autoOauth false.
     */
    public static ZHIntent newLoginIntent(String callbackUri) {
        return newBindIntent(callbackUri, false);
    }

    public static ZHIntent newBindIntent(String callbackUri, boolean autoOauth) {
        if (!WeChatShare.validateCredentials().authorize(AppHolder.instance)) {
            // The route is registered in both branches, even when no intent is returned.
            ActivityRouteRegistry.register("social_oath", SocialOauthActivity.class);
            ToastUtils.showToast(AppHolder.instance, R.string.dialog_text_need_install_wechat);
            return null;
        }
        ActivityRouteRegistry.register("social_oath", SocialOauthActivity.class);
        ZHIntent intent = new ZHIntent(WechatOauthFragment.class, null, "SCREEN_NAME_NULL");
        Bundle arguments = new Bundle();
        arguments.putString("extra_callback_uri", callbackUri);
        // autoOauth is stored under the extra_is_bind key.
        arguments.putBoolean("extra_is_bind", autoOauth);
        arguments.putInt("extra_request_code", 3);
        intent.setArguments(arguments);
        return intent;
    }

    @Override
    protected SocialPlatform getPlatform() {
        return SocialPlatform.WECHAT;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WeChatShare.validateCredentials().authorize(getContext())) {
            // Reports cancellation to the caller before the toast and before leaving.
            finishWithResult(Activity.RESULT_CANCELED, (Intent) null);
            ToastUtils.showToast(getContext(), R.string.dialog_text_need_install_wechat);
            popBack();
        } else {
            ToastUtils.showLongToast(getContext(), R.string.toast_text_weixin_start_waiting);
            WeChatShareUtils.shareWithRequest(getHostActivity(), this);
        }
    }
}
