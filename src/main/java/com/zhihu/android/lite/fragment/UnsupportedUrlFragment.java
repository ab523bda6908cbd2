/*
 * Shows a page for a link this app cannot open, with two buttons: one hands the stored URL to
 * another app's main activity, named by an explicit component, and the other opens that app's
 * store listing. The URL arrives as the extra_url argument written by newIntent and read in
 * onCreate. Each button records a click event only after a successful launch, and each has a
 * fallback when no activity can handle its intent.
 */
package com.zhihu.android.lite.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.ui.widget.SystemBar;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.router.UrlRouter;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.lite.R;
import com.zhihu.za.proto.Action;

/**
 * Fragment to display a page to prompt user to open the URL in zhihu app.
 */
public final class UnsupportedUrlFragment extends LiteBaseFragment {
    /**
     * Link to forward, read once in onCreate; it defaults to an empty string when the arguments
     * lack extra_url.
     */
    private String url;

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_unsupport_url, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(true);
        url = getArguments().getString("extra_url", "");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.download).setOnClickListener(view1 -> openAppMarket());
        view.findViewById(R.id.open).setOnClickListener(view1 -> openInZhihuApp());
    }

    @Override
    public void setupSystemBar(SystemBar systemBar, Bundle savedInstanceState) {
        super.setupSystemBar(systemBar, savedInstanceState);
        setBackArrow();
        setToolbarElevation(0);
        setTitleRes(R.string.text_unsupport_toolbar);
    }

    /**
     * Stores the URL under the same key onCreate reads and tags the intent with the page name that
     * getPageName also returns.
     */
    public static ZHIntent newIntent(String url) {
        Bundle args = new Bundle();
        args.putString("extra_url", url);
        return new ZHIntent(UnsupportedUrlFragment.class, args, "LiteUnsupportUrl");
    }

    @Override
    protected String getPageName() {
        return "LiteUnsupportUrl";
    }

    /**
     * The explicit component lets only that one activity receive the view intent. If it is not
     * installed, startActivity throws ActivityNotFoundException, no click is recorded, and a toast
     * says the app is missing.
     */
    private void openInZhihuApp() {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.zhihu.android", "com.zhihu.android.app.ui.activity.MainActivity"));
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
            Analytics.actionBuilder().setActionType(Action.Type.Click)
                .setElementId(getString(R.string.text_unsupport_open)).build().record();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(), R.string.toast_has_not_install_zhihu_app);
        }
    }

    /**
     * Tries a market link first; when no store app handles it, the click is not recorded and the
     * download page opens through UrlRouter.openExternal instead.
     */
    private void openAppMarket() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.zhihu.android"));
            startActivity(intent);
            Analytics.actionBuilder().setActionType(Action.Type.Click)
                .setElementId(getString(R.string.text_unsupport_download)).build().record();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            UrlRouter.openExternal(getContext(), "https://api.zhihu.com/client/download/apk");
        }
    }
}
