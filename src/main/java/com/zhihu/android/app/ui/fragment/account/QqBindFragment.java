/*
 * Starts third-party (QQ) authorization as soon as it is created and reports the outcome to
 * listeners as an AgentActivity.ActivityResult posted on RxBus. If authorization cannot start, or
 * the QQ activity returns cancelled, it posts a result with request code 1 and result code 0 and
 * pops itself. Every other activity result goes to QqShareUtils and then to the base social OAuth
 * fragment, which uses getPlatform to pick QQCONN.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.api.social.SocialPlatform;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.util.QqShareUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.activity.AgentActivity;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.share.QqShare;

/**
 * 绑定QQ账号的Fragment,实际上绑定的事第三方账号，这里默认为QQ账号
 */
@RouteTarget(target = "account")
public class QqBindFragment extends BaseSocialOauthFragment {

    /**
     * The bind flag and callback URI go into the arguments, and the request code 1 stored there
     * matches the one finishWithResult posts on cancel.
     */
    public static ZHIntent newIntent(String callbackUri, boolean bind) {
        ZHIntent zhIntent = new ZHIntent(QqBindFragment.class, null, "SCREEN_NAME_NULL");
        Bundle arguments = new Bundle();
        arguments.putString("extra_callback_uri", callbackUri);
        arguments.putBoolean("extra_is_bind", bind);
        arguments.putInt("extra_request_code", 1);
        zhIntent.setArguments(arguments);
        zhIntent.setOverlay(true);
        return zhIntent;
    }

    public static ZHIntent newIntentWithUri(String callbackUri) {
        return newIntent(callbackUri, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 11101 with result code 0 (Activity.RESULT_CANCELED) counts as a
        // cancellation: it posts the cancel result and closes without calling QqShareUtils.
        if (requestCode == 11101 && resultCode == 0) {
            finishWithResult(1, 0, null);
            popBack();
        } else {
            QqShareUtils.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // authorize returning false is taken to mean QQ is not installed, so the user sees the
        // install hint and the page closes straight away.
        if (QqShare.getInstance().authorize(getActivity())) {
            QqShareUtils.shareFromFragment(this, this);
        } else {
            finishWithResult(1, 0, null);
            ToastUtils.showToast(getContext(), R.string.dialog_text_need_install_qq);
            popBack();
        }
    }

    @Override
    protected SocialPlatform getPlatform() {
        return SocialPlatform.QQCONN;
    }

    protected void finishWithResult(int requestCode, int resultCode, Intent data) {
        // Posting on the UI thread means RxBus subscribers receive the result on the main thread,
        // whichever thread calls this.
        getHostActivity().runOnUiThread(() -> RxBus.getInstance().post(new AgentActivity.ActivityResult(requestCode, resultCode, data)));
    }
}
