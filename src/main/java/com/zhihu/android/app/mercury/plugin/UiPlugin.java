/*
 * Supplies the page-to-native UI actions: opening an inbox, images, URLs and video; toggling the
 * toolbar, swipe refresh and touch interception; closing the page; and reporting the theme. As an
 * AnnotatedPlugin subclass it exposes each public @BridgeMethod automatically, so a new action
 * only needs a public annotated method taking a BridgeMessage. Most handlers read params at once
 * but defer the UI work by posting to the service or the view, so any result they set appears
 * after the handler returns.
 */
package com.zhihu.android.app.mercury.plugin;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;

import com.zhihu.android.api.util.ActorConverter;
import com.zhihu.android.api.model.ThumbnailInfo;
import com.zhihu.android.app.mercury.MercuryManager;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.comment.CommentUrlHandler;
import com.zhihu.android.app.mercury.preload.BridgeMethod;
import com.zhihu.android.app.router.RouterRequest;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.image.ImageViewerFragment;
import com.zhihu.android.app.util.CurrentActivityUtils;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentSubType;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Module;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UiPlugin extends AnnotatedPlugin {

    /**
     * Created lazily by the first openUrl task and reused for this plugin instance.
     */
    private CommentUrlHandler helper;
    private CommentUrlHandler getUrlHandler(){
        if(helper == null) {
            helper = new CommentUrlHandler();
        }
        return helper;
    }

    @BridgeMethod(action = "base/openInbox")
    public void openInbox(BridgeMessage message) {

        JSONObject params = message.getParams();
        try {
            // inbox_id, title, auto_focus and initial_message are all required. If one is missing,
            // getString or getBoolean throws, the stack trace is printed, no page opens and no
            // error is set on the message.
            String inboxId = params.getString("inbox_id");
            String title = params.getString("title");
            boolean focus = params.getBoolean("auto_focus");
            String initialMessage = params.getString("initial_message");
            boolean hideZhi = params.optBoolean("hide_zhi");

            MercuryManager.getService().postDelayed(() -> ZhihuRouter.openRequest(message.getWebViewHost().getHostContext(), new RouterRequest.RouterRequestBuilder(Uri.parse("zhihu://inbox/" + inboxId)).appendQuery("title", title).appendQuery("message", initialMessage).appendQuery("hide_zhi", String.valueOf(hideZhi)).build()), 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @BridgeMethod(action = "base/openImage")
    public void openImage(BridgeMessage message) {
        JSONObject params = message.getParams();
        JSONArray images = params.optJSONArray("images");
        // optInt gives 0 when index is absent, so a missing index opens the first image.
        int index = params.optInt("index");
        if (images == null) {
            message.setErrorName("ERR_INVALID_PARAMETERS");
            message.setErrorMessage("图片列表不能为空");
        } else if (index >= images.length()) {
            message.setErrorName("ERR_INVALID_PARAMETERS");
            message.setErrorMessage("index过大");
        } else {
            ArrayList<String> imageUrls = new ArrayList<>();
            try {
                for (int i = 0; i < images.length(); i++) {
                    Object imageUrl = images.get(i);
                    // Entries are taken by toString, so a non-string entry is passed on as its
                    // JSON text.
                    String image = imageUrl.toString();
                    imageUrls.add(image);
                }
                // Launches the image viewer from the view's message queue, with all the URLs and
                // the chosen start index.
                message.getWebViewHost().getView().post(() -> CurrentActivityUtils.getCurrentHostActivity(message.getWebViewHost().getContext()).startIntentAnimated(ImageViewerFragment.newIntentFromUrls(imageUrls, index), true));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @BridgeMethod(action = "base/openURL")
    public void openUrl(BridgeMessage message) {
        String url = message.getParams().optString("url");
        // extra maps bundle keys to objects whose className names the type to rebuild; the whole
        // object is then converted from its JSON text.
        JSONObject extra = message.getParams().optJSONObject("extra");
        Bundle bundle = new Bundle();
        if (extra != null) {
            Iterator<String> keys = extra.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    JSONObject valueObject = extra.optJSONObject(key);
                    // Loads the class without running its static initialisers and skips any key
                    // whose class is not Parcelable, so only Parcelables reach the bundle. An
                    // unknown class is logged and that key is skipped.
                    Class<?> forName = Class.forName(valueObject.optString("className"), false, UiPlugin.class.getClassLoader());
                    if (!Parcelable.class.isAssignableFrom(forName)) {
                        continue;
                    }
                    Object value = ActorConverter.fromJson(valueObject.toString(), forName);
                    if(value instanceof Parcelable){
                        bundle.putParcelable(key, (Parcelable) value);
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        WebViewHost webViewHost = message.getWebViewHost();
        // Resolution happens in a posted task, so isSuccess is set on the message only when that
        // task runs, after openUrl has returned.
        MercuryManager.getService().postDelayed(() ->{
            // Tries the comment URL handler first, then the router with the extras bundle, keeping
            // this page open. The fallback page opens only if both fail, and isSuccess still
            // reports false in that case.
            boolean isValid = getUrlHandler().handleUrl(message, url);
            if (!isValid) {
                isValid = ZhihuRouter.openRequest(webViewHost.getHostContext(), new RouterRequest.RouterRequestBuilder(Uri.parse(url)).setKeepOpen(true).setPopSelf(false).setExtras(bundle).build());
            }

            if (!isValid) {
                // no route for this uri, open the fallback page
                ZhihuRouter.openUrl(webViewHost.getContext(), "zhihu://lite/lite_unsupport_url");
            }

            JSONObject result = new JSONObject();
            try {
                result.put("isSuccess", isValid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            message.setResult(result);
        }, 0);
    }

    @BridgeMethod(action = "base/hideNavigationBar")
    public void hideNavBar(final BridgeMessage message) {
        Fragment fragment = message.getWebView().getFragment();
        // Only toolbar fragments are affected, and whether the system bar is enabled is checked
        // again when the posted task runs on the view.
        if (fragment != null && fragment instanceof BaseToolbarFragment) {
            message.getWebView().getView().post(() -> {
                if (((BaseToolbarFragment) fragment).isSystemBarEnabled()) {
                    ((BaseToolbarFragment) fragment).getSystemBar().setVisibility(View.GONE);
                }
            });
        }
    }

    @BridgeMethod(action = "base/showNavigationBar")
    public void showNavBar(final BridgeMessage message) {
        Fragment fragment = message.getWebView().getFragment();
        // Mirrors hideNavBar but makes the system bar visible.
        if (fragment != null && fragment instanceof BaseToolbarFragment) {
            message.getWebView().getView().post(() -> {
                if (((BaseToolbarFragment) fragment).isSystemBarEnabled()) {
                    ((BaseToolbarFragment) fragment).getSystemBar().setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @BridgeMethod(action = "base/closeCurrentPage")
    public void closeCurrentPage(final  BridgeMessage message){
        message.getWebView().close();
    }

    @BridgeMethod(action = "base/enableSwipeRefresh")
    public void enableSwipeRefresh(final BridgeMessage message){
        message.getWebView().getView().post(() -> {
         // Acts only when the web view sits directly inside a SwipeRefreshLayout; any other parent
         // leaves refresh unchanged.
         if(message.getWebView().getView().getParent() instanceof SwipeRefreshLayout){
             ((SwipeRefreshLayout) message.getWebView().getView().getParent()).setEnabled(true);
         }
        });
    }

    @BridgeMethod(action = "base/disableSwipeRefresh")
    public void disableSwipeRefresh(final BridgeMessage message){
        message.getWebView().getView().post(() -> {
            if(message.getWebView().getView().getParent() instanceof SwipeRefreshLayout){
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) message.getWebView().getView().getParent();
                swipeRefreshLayout.setEnabled(false);
            }
        });
    }

    @BridgeMethod(action = "base/disableTouchEvent")
    public void disableTouchEvent(final BridgeMessage message){
        // Casts the view to android.webkit.WebView and asks its parents to stop intercepting
        // touches; enableTouchEvent passes false to undo this.
        message.getWebView().getView().post(() -> ((WebView)message.getWebView().getView()).requestDisallowInterceptTouchEvent(true));
    }

    @BridgeMethod(action = "base/enableTouchEvent")
    public void enableTouchEvent(final BridgeMessage message){
        message.getWebView().getView().post(() -> ((WebView)message.getWebView().getView()).requestDisallowInterceptTouchEvent(false));
    }

    @BridgeMethod(action = "base/getCurrentTheme")
    public void getCurrentTheme(final BridgeMessage message){
        // Answered synchronously: light when ThemeManager reports a light theme, dark otherwise.
        boolean isLightTheme = ThemeManager.isLightTheme();
        JSONObject result = new JSONObject();
        try {
            result.put("theme", isLightTheme? "light" : "dark");
            message.setResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @BridgeMethod(action = "base/openVideo")
    public void openVideo(final BridgeMessage message){
        JSONObject params = message.getParams();
        // params is captured before posting and read inside the task. A missing id or cover
        // becomes an empty string, and a missing size leaves height and width unset.
        message.getWebViewHost().getView().post(new Runnable() {
            @Override
            public void run() {
                String id = params.optString("id");
                String cover = params.optString("cover");
                JSONObject size = params.optJSONObject("size");

                ModuleInfoBuilder moduleInfoBuilder = new ModuleInfoBuilder(Module.Type.VideoItem)
                        .setPageInfo(new AnalyticsContent().setContentType(ContentType.Type.Video).subType(ContentSubType.Type.SelfHosted).setId(id))
                        .markClicked();

                // Logs an OpenUrl analytics action for the clicked video item before the player is
                // opened.
                Analytics.action(Action.Type.OpenUrl).addModuleInfos(moduleInfoBuilder).build();

                ThumbnailInfo thumbnailInfo = new ThumbnailInfo();
                thumbnailInfo.setVideoId(id);
                thumbnailInfo.setUrl(cover);
                if(size != null){
                    thumbnailInfo.setHeight(size.optInt("height"));
                    thumbnailInfo.setWidth(size.optInt("width"));
                }

                Bundle savedBundle = new Bundle();
                savedBundle.putParcelable("thumbnail_info", thumbnailInfo);
                // The player receives the thumbnail under thumbnail_info and gesture_type 0 in its
                // extras bundle, and this page is not popped.
                savedBundle.putInt("gesture_type", 0);

                ZhihuRouter.openRequest(message.getWebViewHost().getHostContext(), new RouterRequest.RouterRequestBuilder(Uri.parse("zhihu://video_play")).setPopSelf(false).setExtras(savedBundle).build());
            }
        });
    }
}
