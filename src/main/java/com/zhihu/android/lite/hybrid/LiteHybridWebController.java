/*
 * Wraps one page context from MercuryManager around an answer. The constructor creates the page
 * for the answer's router URL and attaches the share handler, a link-routing client, a scroll
 * relay and a text-selection menu. loadAnswer fetches the HTML with Retrofit on an io thread and
 * loads it into the web view. The notify methods send bridge events to the page through the
 * dispatcher. callback is optional and is checked before each use; topPadding and lastScrollY
 * carry state between page loads and scroll events.
 */
package com.zhihu.android.lite.hybrid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.zhihu.android.app.mercury.MercuryManager;
import com.zhihu.android.app.mercury.core.EventListener;
import com.zhihu.android.app.mercury.core.ScrollHandler;
import com.zhihu.android.app.mercury.core.WebViewDelegate;
import com.zhihu.android.app.mercury.core.WebViewHost;
import com.zhihu.android.app.mercury.preload.DelegatingWebViewClient;
import com.zhihu.android.app.mercury.preload.ZhihuWebViewHolder;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The hybrid web view of one answer page: fetches the answer's HTML page from the server and shows
 * it in a bridge-enabled web view (the share actions of the page included), routes the page's
 * links, and tells the page when it appears, which answer comes next and when the answer was
 * collected. Load results and scrolling go to the page callback.
 */
public class LiteHybridWebController {

    /**
     * Returns the raw body, so the HTML can be handed to the web view as text. nextAnswerId is 0
     * when loadAnswer is called without withNext.
     */
    interface PageService {
        @GET("appview/answer/{id}")
        io.reactivex.Observable<Response<ResponseBody>> getAnswerPage(@Path("id") long answerId,
                                                                    @Query("next_answer_id") long nextAnswerId);
    }

    /**
     * Created once per controller; the view, JS calls and bridge requests all go through it.
     */
    private final WebViewHost page;
    private WebViewCallback callback;
    /**
     * The running fetch, kept so a new loadAnswer can dispose of it before starting another.
     */
    private Disposable loading;
    /**
     * Last header height in pixels, reapplied after every page finish because each new document
     * starts without the padding.
     */
    private int topPadding;
    /**
     * Previous scroll position, 0 until the first scroll event.
     */
    private int lastScrollY;

    public LiteHybridWebController(Context context, long answerId) {
        Bundle args = new Bundle();
        // The raw URL names the answer for the page context; the HTML itself comes later from
        // loadAnswer.
        args.putString("key_router_raw_url", "zhihu://answers/" + answerId);
        page = MercuryManager.getService().createPageContext(args, context);
        page.register(new WebShareHandler(page));
        page.setClientHandler(new PageClient());
        page.setScrollHandler(new ScrollHandler() {
            @Override
            public boolean onOverScrolled(int deltaX, int deltaY, int scrollX, int scrollY, int rangeX,
                                          int rangeY, int maxX, int maxY, boolean touch) {
                return false;
            }

            @Override
            public void onScrollChanged(int scrollY, boolean clampedX, boolean clampedY) {
                if (callback != null) {
                    // The second argument is true when scrolling toward the top: 300 after 500
                    // gives true, 500 after 300 gives false. The third is always false.
                    callback.onScrollChanged(scrollY, scrollY < lastScrollY, false);
                }
                // Stored after the callback, so each comparison uses the previous position.
                lastScrollY = scrollY;
            }
        });
        page.setActionModeListener(new ZhihuWebViewHolder.ActionModeListener() {
            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Selected text of an open answer may be shared.
                if (callback != null && !callback.isContentRestricted()) {
                    // With no callback, or for restricted content, no share item is added. The
                    // item calls onShare and then closes the selection mode.
                    menu.add(com.zhihu.android.lite.R.string.menu_profile_share).setOnMenuItemClickListener(item -> {
                        callback.onShare();
                        mode.finish();
                        return true;
                    });
                }
                return false;
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    public void setPageCallback(WebViewCallback callback) {
        this.callback = callback;
    }

    public void addFragment(Fragment fragment) {
        page.setFragment(fragment);
    }

    public void addPlugin(EventListener plugin) {
        page.register(plugin);
    }

    public View getWebView() {
        return page.getView();
    }

    /**
     * Fetches the answer's page and shows it. The page is told the next answer's id only when
     * withNext is set; a failed fetch reaches the callback's onError with the HTTP status (-1
     * without a response).
     */
    public void loadAnswer(long answerId, long nextAnswerId, boolean withNext) {
        // A second call cancels the first fetch, so only the newest answer's result reaches the
        // view and the callback.
        if (loading != null) {
            loading.dispose();
        }
        if (callback != null) {
            // Called before the request starts, on the caller's thread.
            callback.onPageStarted();
        }
        loading = NetworkUtils.createService(PageService.class)
                .getAnswerPage(answerId, withNext ? nextAnswerId : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A non-2xx status goes to onError with that code, e.g. a ShareException of
                    // 404, and nothing is loaded.
                    if (!response.isSuccessful()) {
                        onLoadFailed(response.code());
                        return;
                    }
                    // The final request's URL is the base, so the page's relative links and
                    // scripts resolve against it. Reading the body can throw, and that error ends
                    // in the error branch below.
                    String url = response.raw().request().url().toString();
                    ((WebView) page.getView()).loadDataWithBaseURL(url, response.body().string(),
                            "text/html", "utf-8", null);
                    if (callback != null) {
                        // 100 is reported at once because the whole HTML is already in hand;
                        // onPageFinished comes later from PageClient.
                        callback.onPageLoaded(100);
                    }
                }, error -> onLoadFailed(-1));
    }

    /**
     * Without a callback the failure is dropped.
     */
    private void onLoadFailed(int code) {
        if (callback != null) {
            callback.onError(new ShareException(code));
        }
    }

    public void notifyViewDidAppear() {
        MercuryManager.getDispatcher().createRequest(page, "base", "viewDidAppear", new JSONObject());
    }

    public void notifyNextAnswerId(long nextAnswerId) {
        JSONObject params = new JSONObject();
        try {
            params.put("answerId", nextAnswerId);
            // hasNext comes from the callback and is false without one. Next answer 8 with more to
            // come sends answerId 8 and hasNext true.
            params.put("hasNext", callback != null && callback.hasNextAnswer());
        } catch (JSONException e) {
            // On a JSON error nothing is sent rather than a partial request.
            return;
        }
        MercuryManager.getDispatcher().createRequest(page, "answer", "nextAnswerId", params);
    }

    public void notifyCollectionChange(long answerId, boolean collected) {
        JSONObject params = new JSONObject();
        try {
            params.put("answerId", answerId);
            // activated carries whether the answer is now collected; a JSON error sends nothing.
            params.put("activated", collected);
        } catch (JSONException e) {
            return;
        }
        MercuryManager.getDispatcher().createRequest(page, "answer", "collectionChange", params);
    }

    /** Shares the text selected in the page through the system's share targets. */
    public void shareSelectedText() {
        // The value is parsed as JSON. A JSON string is the selection; any other value leaves the
        // text empty. Input that can't be parsed falls back to stripping one leading and one
        // trailing quote, e.g. "abc becomes abc.
        page.getDelegate().evaluateJs("window.getSelection().toString()", value -> {
            String text = "";
            try {
                Object decoded = value == null ? null : new JSONTokener(value).nextValue();
                if (decoded instanceof String) {
                    text = (String) decoded;
                }
            } catch (JSONException e) {
                text = value.replaceAll("^\"|\"$", "");
            }
            // An empty selection starts nothing.
            if (!TextUtils.isEmpty(text)) {
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, text);
                // FLAG_ACTIVITY_NEW_TASK lets the chooser start from the page's context even when
                // that is not an activity.
                page.getContext().startActivity(Intent.createChooser(intent, null)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    public int getTopPadding() {
        return topPadding;
    }

    /** Keeps the page's content clear of a header of this height, in pixels. */
    public void applyTopPadding(int topPadding) {
        this.topPadding = topPadding;
        // Pixels are turned into CSS pixels by dividing by the density; 168 px at density 3 gives
        // 56px.
        float density = page.getView().getResources().getDisplayMetrics().density;
        // The document.body guard skips the style write while there is no body yet; onPageFinished
        // applies it again.
        page.getDelegate().evaluateJs("document.body && (document.body.style.paddingTop='"
                + Math.round(topPadding / density) + "px')", null);
    }

    /** Fades the page in or out. */
    public void scrollWithAnimation(boolean visible) {
        // Only alpha changes over 200 ms, so at 0 the view stays laid out and keeps its space.
        page.getView().animate().alpha(visible ? 1f : 0f).setDuration(200L).start();
    }

    public void onResume() {
        page.onResume();
    }

    public void onDestroy() {
        page.onDetach();
    }

    private final class PageClient extends DelegatingWebViewClient {
        PageClient() {
            super(page);
        }

        /**
         * Returns true when the router handles the URL, so the web view stays on the page; only
         * URLs the router doesn't open reach the base client.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebViewDelegate view, String url) {
            // A link of the page opens its screen; the page itself stays.
            return ZhihuRouter.openUrl(page.getContext(), url) || super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebViewDelegate view, String url) {
            super.onPageFinished(view, url);
            // Re-applies the stored header height to the freshly finished document.
            applyTopPadding(topPadding);
            if (callback != null) {
                callback.onPageFinished();
            }
        }

        @Override
        public void onReceivedHttpError(WebViewDelegate view, WebResourceRequest request, WebResourceResponse error) {
            super.onReceivedHttpError(view, request, error);
            // The page's stylesheet or script did not load: it shows, unstyled.
            if (callback != null && !request.isForMainFrame()) {
                // Only subresource errors reach onLoadError. The main HTML was fetched and checked
                // in loadAnswer and loaded from a string, so main-frame statuses are left out.
                callback.onLoadError(new ShareException(error.getStatusCode()));
            }
        }
    }
}
