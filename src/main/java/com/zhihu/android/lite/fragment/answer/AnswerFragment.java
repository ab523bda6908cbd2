/*
 * Hosts one answer in a hybrid web view and lets the user drag the page up or down past its scroll
 * ends, reporting offsets to a parent. onCreate reads the answer, ids and pagination flag from the
 * arguments. onViewCreated builds the LiteHybridWebController, adds its web view to the container
 * and starts loadAnswer, which has the controller load the page while the answer is also fetched
 * through CollectionService. The parent plugs in through setNavigator, setScrollListener and the
 * drag limits. Web-view callbacks switch between the page, the loading view and an error view, and
 * AnswerJsBridge serves script calls for next answer, collecting, reward and comments.
 */
package com.zhihu.android.lite.fragment.answer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.api.model.Answer;
import com.zhihu.android.app.mercury.core.BridgeMessage;
import com.zhihu.android.app.mercury.plugin.AnnotatedPlugin;
import com.zhihu.android.app.mercury.preload.BridgeMethod;
import com.zhihu.android.app.mercury.preload.ScrollState;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.widget.FrameInterceptLayout;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.rx.NetworkStateMonitor;
import com.zhihu.android.base.widget.ZHConstraintLayout;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.CollectionService;
import com.zhihu.android.lite.fragment.UnsupportedUrlFragment;
import com.zhihu.android.lite.hybrid.LiteHybridWebController;
import com.zhihu.android.lite.hybrid.ShareException;
import com.zhihu.android.lite.hybrid.WebViewCallback;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.widget.ClickSpan;
import com.zhihu.android.lite.widget.EmptyLayout;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.ElementName;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;
import com.zhihu.android.app.util.NetworkUtils;

@RouteTarget(target = "main")
public final class AnswerFragment extends BaseToolbarFragment
        implements View.OnTouchListener, FrameInterceptLayout.InterceptListener, WebViewCallback {
    /**
     * Used only as the parent id in the comment-click analytics; it is 0 unless setQuestionId was
     * called.
     */
    private long questionId;
    private long answerId;
    /**
     * Drag limits in pixels for getDragOffset; while one is still 0, any drag in that direction is
     * clamped to 0.
     */
    private int maxDragUp;
    private int maxDragDown;
    /**
     * Passed to the controller's loadAnswer; 0 when the argument is absent.
     */
    private long nextAnswerId;
    /**
     * System touch slop in pixels; a vertical move must exceed it before interception is
     * considered.
     */
    private float touchSlop;
    private Answer answer;
    /**
     * Last error code from ApiErrorUtil, set back to 200 when the page loads; 400 or more counts
     * as a load error, and 404 also marks the content restricted.
     */
    private int errorCode;
    /**
     * Raw Y of the last down event, or of the move at which a drag was taken over; drag offsets
     * are measured from it.
     */
    private float touchStartY;
    /**
     * "1" when pagination was requested and empty otherwise; it is sent with the answer request.
     */
    private String paginationFlag;
    private AnswerNavigator navigator;
    private AnswerScrollListener scrollListener;
    /**
     * Spring-back animation after a release; it is cancelled on a new down or a new release, so
     * only one runs at a time.
     */
    private ObjectAnimator dragAnimator;
    private FrameInterceptLayout container;
    private ZHConstraintLayout loadingLayout;
    private EmptyLayout emptyLayout;
    private LiteHybridWebController presenter;
    private CollectionService collectionService;

    public void setQuestionId(long questionId) {
        this.questionId = questionId;
    }

    /**
     * Builds the bundle under the keys onCreate reads; withPagination later becomes the "1" flag.
     */
    public static Bundle createArguments(long answerId, Answer answer, long nextId, boolean withPagination) {
        Bundle args = new Bundle();
        args.putLong("extra_answer_id", answerId);
        args.putParcelable("extra_answer", answer);
        args.putLong("extra_next_answer_id", nextId);
        args.putBoolean("extra_with_pagination", withPagination);
        return args;
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_answer, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(false);
        collectionService = NetworkUtils.createService(CollectionService.class);
        answer = getArguments().getParcelable("extra_answer");
        answerId = getArguments().getLong("extra_answer_id", 0);
        nextAnswerId = getArguments().getLong("extra_next_answer_id", 0);
        paginationFlag = getArguments().getBoolean("extra_with_pagination", false) ? "1" : "";
        touchStartY = 0;
        // The slop is scaled for the screen density.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (FrameInterceptLayout) view.findViewById(R.id.container);
        loadingLayout = (ZHConstraintLayout) view.findViewById(R.id.loading);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty);
        // The container offers its touch stream for interception (onInterceptTouchEvent) and, once
        // a stream is claimed, passes it to onTouch.
        container.setInterceptListener(this);
        container.setOnTouchListener(this);
        // The controller must exist before loadAnswer and notifyViewDidAppear, since both use it.
        initPresenter();
        loadAnswer();
        // Covers the case where the fragment is already visible when its view is made; later
        // changes arrive through setUserVisibleHint and onPageVisible.
        if (getUserVisibleHint()) {
            presenter.notifyViewDidAppear();
        }
    }

    @Override
    protected String getPageName() {
        return "SCREEN_NAME_NULL";
    }

    @Override
    public void setUserVisibleHint(boolean isFragmentVisible) {
        super.setUserVisibleHint(isFragmentVisible);
        // presenter is null before onViewCreated, so a hint that comes earlier is delivered from
        // onViewCreated instead.
        if (isFragmentVisible && presenter != null) {
            presenter.notifyViewDidAppear();
        }
    }

    @Override
    public void onPageVisible() {
        super.onPageVisible();

        if (presenter != null) {
            presenter.notifyViewDidAppear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The callback is cleared before the controller is destroyed, so no page callback reaches
        // this fragment during teardown.
        presenter.setPageCallback(null);
        presenter.onDestroy();
    }

    public boolean hasLoadError() {
        // errorCode starts at 0 and onPageLoaded sets 200, so both of those read as no error.
        return errorCode >= 400;
    }

    public long getAnswerId() {
        // Prefers the id on the parcelled answer and falls back to the argument id when no answer
        // object was passed.
        return answer == null ? answerId : answer.id;
    }

    private void initPresenter() {
        presenter = new LiteHybridWebController(getContext(), answerId);
        presenter.setPageCallback(this);
        presenter.addFragment(this);
        presenter.addPlugin(new AnswerJsBridge());
        // Index 0 places the web view first among the container's children, so any children
        // already there draw above it.
        container.addView(presenter.getWebView(), 0,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * True only when collaborationStatus has a non-empty action list; each link of the chain is
     * null-checked.
     */
    private boolean hasCollaborationAction() {
        return this.answer != null
                && this.answer.collaborationStatus != null
                && this.answer.collaborationStatus.action != null
                && !this.answer.collaborationStatus.action.isEmpty();
    }

    @SuppressLint("CheckResult")
    private void loadAnswer() {
        // The page load and the data request run side by side; the page side reports back through
        // onPageLoaded, onError or onLoadError.
        presenter.loadAnswer(getAnswerId(), nextAnswerId, true);
        showLoading(1);
        // The request runs on an io thread, its result arrives on the main thread, and the chain
        // is disposed when the view is destroyed; any error goes to showError.
        collectionService.getAnswer(getAnswerId(), paginationFlag).subscribeOn(Schedulers.io())
                .flatMap(ApiErrorUtil.unwrapResponse()).compose(bindLoading(1))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Without a navigator the result is dropped. With one, the answer is handed
                    // over and the page is told the id that getNextAnswerId2 returns for this
                    // answer.
                    if (navigator != null) {
                        navigator.onAnswerLoaded(result);
                        presenter.notifyNextAnswerId(navigator.getNextAnswerId2(getAnswerId()));
                    }
                }, error -> {
                    error.printStackTrace();
                    showError(error);
                });
    }

    /**
     * Hides the page and loading view and shows the empty layout. A 404 with a working connection
     * gets the not-found image and message and no retry. Any other code, or a 404 while offline,
     * gets the network image with a bold, coloured tap-to-retry sub-message.
     */
    private void showError(Throwable error) {
        presenter.getWebView().setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);

        errorCode = ApiErrorUtil.getErrorCode(error);
        boolean hasConnection = NetworkStateMonitor.INSTANCE.hasConnection();
        // Reports scroll position 0 to the listener, since the page is no longer shown.
        onScrollChanged(0, false, false);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setCoverImage(errorCode == 404 && hasConnection
                ? R.drawable.bg_error_404 : R.drawable.bg_error_network);
        emptyLayout.setMessage(errorCode == 404 && hasConnection
                ? R.string.error_message_404 : R.string.error_message_network);
        emptyLayout.setLoginButtonVisible(false);

        if (errorCode == 404 && hasConnection) {
            emptyLayout.setSubMessage(null);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(getString(R.string.text_action_click_retry));
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat.getColor(getContext(),
                    R.color.L_BL_01)), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ClickSpan() {
                @Override
                public void onClick(View widget) {
                    // A retry tap tells the listener, swaps the error view back to the loading
                    // view and runs loadAnswer again, which starts a new page load and request.
                    if (scrollListener != null) {
                        scrollListener.onRetry();
                    }
                    loadingLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    loadAnswer();
                }
            }, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyLayout.setSubMessage(builder);
        }
    }

    /**
     * A failed HTML load goes through showError, so the page is hidden; a failed CSS or JS load in
     * onLoadError only shows a toast and leaves the page as it is.
     */
    @Override
    public void onError(ShareException exception) {
        Log.e("AnswerFragment", "onLoadHtmlFailed, answer id: "
                + getAnswerId() + ", status code: " + exception.getCode());
        showError(exception);
    }

    @Override
    public void onLoadError(ShareException exception) {
        Log.e("AnswerFragment", "onLoadCssJsFailed, answer id: "
                + getAnswerId() + ", status code: " + exception.getCode());
        ToastUtils.showToast(getContext(), R.string.toast_load_js_css_failed);
    }

    @Override
    public void onShare() {
        presenter.shareSelectedText();
    }

    /**
     * Restricted when the answer has a collaboration action, is under review or has a pending
     * suggested edit, or when the last error was 404; with no answer object, only the 404 check
     * can apply.
     */
    @Override
    public boolean isContentRestricted() {
        return hasCollaborationAction()
                || (answer != null && answer.reviewInfo != null && answer.reviewInfo.reviewing)
                || (answer != null && answer.suggestEdit != null && answer.suggestEdit.status)
                || errorCode == 404;
    }

    @Override
    public boolean hasNextAnswer() {
        // False while no navigator is set.
        return navigator != null && navigator.hasNextAnswer(getAnswerId());
    }

    @Override
    public void onPageStarted() {

    }

    @Override
    public void onPageFinished() {
    }

    @Override
    public void onPageClosed() {
    }

    @Override
    public void onPageReleased() {
    }

    /**
     * Shows the page and hides the other two views; the progress value is passed to the listener
     * as a scroll position.
     */
    @Override
    public void onPageLoaded(int newProgress) {
        // Clears any earlier error code, so hasLoadError and isContentRestricted reset.
        errorCode = 200;
        presenter.getWebView().setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        if (scrollListener != null) {
            scrollListener.onScrollPosition(newProgress);
        }
    }

    @Override
    public void onScrollChanged(int y, boolean scrollUp, boolean force) {
        if (scrollListener != null) {
            scrollListener.onScrollPosition(y);
        }
    }

    @Override
    public void onScaleChanged(ScrollState state, float oldScale, float newScale) {
    }

    /**
     * Handles the stream once onInterceptTouchEvent has claimed it: moves drag the web view, and
     * up or cancel starts the spring-back. Returning false leaves each event unconsumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onTouchUp(event);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Claims a vertical move beyond slop only when the web view cannot use it: the page is hidden,
     * the finger moves down while the page is at its top, or it moves up while the page is at its
     * bottom. touchStartY is reset then, so the drag starts at offset 0. Example: with slop 24,
     * down at 500 and move to 530 at the top, 30 exceeds 24, so the stream is claimed from 530.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getRawY() - this.touchStartY) > this.touchSlop) {
                    if (this.presenter.getWebView().getVisibility() != View.VISIBLE) {
                        this.touchStartY = event.getRawY();
                        return true;
                    }
                    if (event.getRawY() - this.touchStartY > 0
                            && !this.presenter.getWebView().canScrollVertically(-1)) {
                        this.touchStartY = event.getRawY();
                        return true;
                    }
                    if (event.getRawY() - this.touchStartY < 0
                            && !this.presenter.getWebView().canScrollVertically(1)) {
                        this.touchStartY = event.getRawY();
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running spring-back so it cannot keep moving the view
                // under the new gesture.
                if (this.dragAnimator != null && this.dragAnimator.isRunning()) {
                    this.dragAnimator.cancel();
                }
                this.touchStartY = event.getRawY();
                break;
            default:
                break;
        }
        return false;
    }

    private void onTouchMove(MotionEvent event) {
        float offset = getDragOffset(event);
        // The web view follows the clamped offset, and the same value goes to the listener.
        this.presenter.getWebView().setTranslationY(offset);
        if (this.scrollListener != null) {
            this.scrollListener.onDragOffset(offset);
        }
    }

    /**
     * Reports the release offset, then animates the web view's translation from its current value
     * back to 0 over 200ms. Each frame's value is reported, so the listener follows the return.
     */
    private void onTouchUp(MotionEvent event) {
        float offset = getDragOffset(event);
        if (this.scrollListener != null) {
            this.scrollListener.onDragRelease(offset);
        }

        if (this.dragAnimator != null && this.dragAnimator.isRunning()) {
            this.dragAnimator.cancel();
        }

        this.dragAnimator = ObjectAnimator.ofFloat(this.presenter.getWebView(), View.TRANSLATION_Y,
                new float[]{this.presenter.getWebView().getTranslationY(), 0.0f});
        this.dragAnimator.setDuration(200);
        // Cubic Bezier with control points (0.4, 0) and (0.2, 1), a fast-out slow-in curve.
        this.dragAnimator.setInterpolator(PathInterpolatorCompat.create(0.4f, 0.0f, 0.2f, 1.0f));
        this.dragAnimator.addUpdateListener(va -> {
            if (scrollListener != null) {
                scrollListener.onDragOffset((float) ((ValueAnimator) va).getAnimatedValue());
            }
        });
        this.dragAnimator.start();
    }

    /**
     * Offset from touchStartY, clamped to the range from -maxDragUp to maxDragDown. Example:
     * starting at 500 with maxDragDown 300 and the finger at 900, the raw 400 becomes 300; at 450
     * with maxDragUp 100, the raw -50 passes through unchanged.
     */
    private float getDragOffset(MotionEvent event) {
        float offset = event.getRawY() - this.touchStartY;
        if (offset > 0.0f && offset > ((float) this.maxDragDown)) {
            return (float) this.maxDragDown;
        }
        if (offset < 0.0f && offset < ((float) (-this.maxDragUp))) {
            return (float) (-this.maxDragUp);
        }
        return offset;
    }

    public int getCurrentPosition() {
        // Returns the controller's top padding, or 0 while the controller does not exist yet.
        return this.presenter != null ? this.presenter.getTopPadding() : 0;
    }

    public void setScrollListener(AnswerScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setNavigator(AnswerNavigator navigator) {
        this.navigator = navigator;
    }

    public void setMaxDragUp(int maxDragUp) {
        this.maxDragUp = maxDragUp;
    }

    public void setMaxDragDown(int maxDragDown) {
        this.maxDragDown = maxDragDown;
    }

    public void setContentVisible(boolean visible) {
        // Uses the controller directly, so onViewCreated must have run first.
        this.presenter.scrollWithAnimation(visible);
    }

    /**
     * Each target is skipped while it is still null, so a call before onViewCreated changes
     * nothing; the loading view gets the same inset as top padding.
     */
    public void setTopInset(int topInset) {
        if (this.presenter != null) {
            this.presenter.applyTopPadding(topInset);
        }
        if (this.loadingLayout != null) {
            this.loadingLayout.setPaddingRelative(0, topInset, 0, 0);
        }
    }

    /**
     * Parent-side listener for drag offsets during moves and spring-back, the release offset,
     * scroll positions and progress, and retry taps.
     */
    public interface AnswerScrollListener {
        void onDragOffset(float f);

        void onRetry();

        void onScrollPosition(int i);

        void onDragRelease(float f);
    }

    /**
     * Parent-side source of answer order; both the fragment and the bridge query it with this
     * fragment's answer id.
     */
    public interface AnswerNavigator {
        void onAnswerLoaded(Answer answer);

        boolean hasNextAnswer(long j);

        long getNextAnswerId2(long j);
    }

    /**
     * Actions the page's scripts can call; each handler fills in the message's result or its
     * error.
     */
    protected final class AnswerJsBridge extends AnnotatedPlugin {
        @BridgeMethod(action = "answer/getNextAnswerId")
        public void getNextAnswerId(BridgeMessage message) {
            try {
                long nextAnswerId2 = 0L;
                if (navigator != null) {
                    nextAnswerId2 = navigator.getNextAnswerId2(getAnswerId());
                }
                if (nextAnswerId2 <= 0) {
                    message.setErrorName("ERR_FAIL");
                    message.setErrorMessage("");
                } else {
                    JSONObject result = new JSONObject();
                    result.put("answerId", nextAnswerId2);
                    message.setResult(result);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                message.setErrorName("ERR_FAIL");
                message.setErrorMessage("");
            }
        }

        @BridgeMethod(action = "answer/reward")
        public void onClickReward(BridgeMessage message) {
            // Builds a link from the argument answerId and opens the unsupported-URL page with it,
            // posted through the web view so the fragment starts on the main thread.
            String url = "zhihu://answers/" + answerId;
            message.getWebView().getView().post(() -> AnswerFragment.this.startFragment(UnsupportedUrlFragment.newIntent(url)));
        }

        @BridgeMethod(action = "answer/showCollectionPanel")
        public void showCollectionPanel(BridgeMessage message) {
            // activated is the current collected state: true uncollects and false collects, using
            // the answerId string sent by the page. On success the page is told the new state,
            // !activated. An unsuccessful body shows its error message, and network errors or
            // missing params show a generic toast.
            JSONObject params = message.getParams();
            try {
                boolean activated = params.getBoolean("activated");
                String answerId = params.getString("answerId");
                (activated
                    ? collectionService.uncollect("answer", answerId)
                    : collectionService.collect("answer", answerId)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                        .map(Response::body)
                    .subscribe(result -> {
                        if (result.success) {
                            presenter.notifyCollectionChange(Long.parseLong(answerId), !activated);
                        } else {
                            ToastUtils.showToast(getContext(), result.error.message);
                        }
                    }, error -> ToastUtils.showToast(getContext(), R.string.text_default_network_error));
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtils.showToast(getContext(), R.string.text_default_network_error);
            }
        }

        @BridgeMethod(action = "answer/showCommentList")
        public void showCommentList(BridgeMessage message) {
            // Nothing happens when HtmlHighlightUtils.isEmpty reports the sent id empty.
            // Otherwise, on the main thread, a comment-button click is recorded with this answer
            // and question id, and the comment sheet opens for getAnswerId rather than the sent
            // id.
            String answerId = message.getParams().optString("answerId");
            if (!HtmlHighlightUtils.isEmpty(answerId)) {
                message.getWebView().getView().post(() -> {
                    ZHIntent intent = com.zhihu.android.lite.fragment.comment.CommentSheetFragment
                            .createIntent("answer", AnswerFragment.this.getAnswerId());
                    ((com.zhihu.android.data.analytics.ActionBuilder) ((com.zhihu.android.data.analytics.ActionBuilder) Analytics.actionBuilder().id(159)).setActionType(Action.Type.OpenUrl)
                            .setElementType(Element.Type.Button)
                            .setElementName(ElementName.Type.Comment)
                            .addModuleInfos(new ModuleInfoBuilder[]{
                                    new ModuleInfoBuilder(com.zhihu.za.proto.Module.Type.BottomBar)
                                        .setPageInfo(new AnalyticsContent()
                                            .setContentType(ContentType.Type.Answer)
                                            .setId(String.valueOf(AnswerFragment.this.getAnswerId()))
                                            .parentId(String.valueOf(questionId)))}))
                            .build().record();
                    startFragment(intent);
                });
            }
        }
    }
}
