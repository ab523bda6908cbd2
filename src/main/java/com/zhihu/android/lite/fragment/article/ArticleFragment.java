/*
 * Shows one article. onCreate builds the page address from the arguments before the hybrid parent
 * is created. onViewCreated wires the bottom bar and fetches the article's metadata, which
 * showArticle writes into the bar's vote, favourite and comment state. The bar calls back into the
 * click methods: each sends its change on an io thread and writes the server's answer into the bar
 * on the main thread. Every failure ends in a toast from showError.
 */
package com.zhihu.android.lite.fragment.article;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Article;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.ui.fragment.webview.WebViewFragment2;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.service.ArticleService;
import com.zhihu.android.lite.api.service.CollectionService;
import com.zhihu.android.lite.oldcomment.fragment.CommentContainerFragment;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.widget.ArticleBottomLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * One article (route arguments extra_article_id and extra_is_promotion): its page in the hybrid
 * container, and the bottom bar to share, vote, keep among the favourites and comment on it.
 */
public class ArticleFragment extends WebViewFragment2 implements ArticleBottomLayout.OnBottomActionListener {

    /**
     * Read from extra_article_id; the page address, the metadata fetch, the vote and the
     * collection calls all use this one id.
     */
    private long articleId;
    private ArticleService articleService;
    private CollectionService collectionService;
    /**
     * Assigned in onViewCreated; showArticle and every click result write into it, so it must
     * exist before any request can finish.
     */
    private ArticleBottomLayout bottomLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The arguments must be present, as the id and promotion flag are read from them and the
        // raw URL is written back. An id of 42 ends the page path in p/42, or in promotion/42 when
        // extra_is_promotion is set; a missing id reads as 0.
        articleId = getArguments().getLong("extra_article_id");
        // The page of a promotion article lives under its own path.
        getArguments().putString("key_router_raw_url", "https://www.zhihu.com/appview/"
                + (getArguments().getBoolean("extra_is_promotion") ? "promotion/" : "p/") + articleId);
        // Called only after key_router_raw_url is put, so the arguments already hold the URL when
        // the parent fragment's onCreate runs.
        super.onCreate(savedInstanceState);
        articleService = NetworkUtils.createService(ArticleService.class);
        collectionService = NetworkUtils.createService(CollectionService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_article, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bottomLayout = (ArticleBottomLayout) view.findViewById(R.id.article_bottom_layout);
        // The bar gets the fragment and the listener before the fetch below starts, so it is fully
        // wired by the time a result or a click can arrive.
        bottomLayout.setArticleFragment(this);
        bottomLayout.setListener(this);
        // bindLifecycle ties the request to the fragment's lifecycle. The result is observed on
        // the main thread because showArticle changes views, and unwrapResponse turns the response
        // into the Article the subscriber receives, or into an error for showError.
        articleService.getArticle(articleId)
                .subscribeOn(Schedulers.io())
                .flatMap(ApiErrorUtil.unwrapResponse())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showArticle, this::showError);
    }

    private void showArticle(Article article) {
        bottomLayout.setArticle(article);
        // A missing relationship counts as no vote (0) here and as not favourited below.
        bottomLayout.updateVote(article.relationship != null ? article.relationship.voting : 0, article.voteupCount);
        // Only a signed-in member keeps favourites; a guest sees no favourite button.
        bottomLayout.updateFavorite(article.relationship != null && article.relationship.isFavorited,
                !AccountManager.getInstance().isGuest());
        bottomLayout.setCommentCount(article.commentCount);
    }

    private void showError(Throwable error) {
        ToastUtils.showToast(getContext(), ApiErrorUtil.getErrorMessage(getContext(), error));
    }

    /** An up vote is taken back; otherwise the article is voted up. */
    @Override
    public void onVoteClick(int voteState, long voteCount) {
        // A voteState above 0 means voted up, so 1 sends neutral, while 0 or a negative state
        // sends up. The bar then shows the voting state and count the server returned, not a local
        // guess.
        articleService.voteArticle(articleId, voteState > 0 ? "neutral" : "up")
                .subscribeOn(Schedulers.io())
                .flatMap(ApiErrorUtil.unwrapResponse())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> bottomLayout.updateVote(result.relationship.voting, result.voteupCount),
                        this::showError);
    }

    @Override
    public void onFavoriteClick(boolean favorited) {
        // The collection calls take the id as a string with the kind article. When favorited is
        // true the article is uncollected, otherwise collected; on success the button flips to
        // !favorited. Here true is passed for the shown flag, where showArticle passes whether the
        // user is not a guest.
        String id = String.valueOf(articleId);
        (favorited ? collectionService.uncollect("article", id) : collectionService.collect("article", id))
                .subscribeOn(Schedulers.io())
                .flatMap(ApiErrorUtil.unwrapResponse())
                .compose(bindLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> bottomLayout.updateFavorite(!favorited, true), this::showError);
    }

    @Override
    public void onCommentClick() {
        // Opens the comments for the article the bar received in showArticle, not for articleId
        // directly.
        startFragment(CommentContainerFragment.newIntent(bottomLayout.getArticle()));
    }
}
