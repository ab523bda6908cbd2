/*
 * Starts a Sina account authorization screen on top of the shared social OAuth base and adds the
 * Weibo-specific wiring. createIntent packs the callback URI, the bind flag and request code 2
 * into overlay arguments. onCreate then hands the host activity and this fragment to WeiboUtils,
 * and onActivityResult forwards every result to WeiboUtils after the base class has handled it.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.api.social.SocialPlatform;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.WeiboUtils;
import com.zhihu.android.app.util.ZHIntent;

@RouteTarget(target = "account")
public class BindSinaFragment extends BaseSocialOauthFragment {
    public static ZHIntent createIntent(String callbackUri, boolean isBind) {
        ZHIntent intent = new ZHIntent(BindSinaFragment.class, null, "SCREEN_NAME_NULL");
        Bundle bundle = new Bundle();
        bundle.putString("extra_callback_uri", callbackUri);
        bundle.putBoolean("extra_is_bind", isBind);
        bundle.putInt("extra_request_code", 2);
        intent.setArguments(bundle);
        intent.setOverlay(true);
        return intent;
    }

    public static ZHIntent createIntentForCallback(String callbackUri) {
        return createIntent(callbackUri, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        WeiboUtils.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WeiboUtils.shareWithRequest(getHostActivity(), this);
    }

    @Override
    protected SocialPlatform getPlatform() {
        // Tells the base class which platform this subclass serves.
        return SocialPlatform.SINA;
    }
}
