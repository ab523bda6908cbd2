/*
 * Drives the bottom bar of an article page, with vote, favorite and comment buttons plus a
 * horizontally scrolling share area. onFinishInflate finds the children, hands them to the share
 * helper and the scroll view, sets defaults and wires clicks. Callers push state in through
 * updateVote, updateFavorite and setCommentCount. The bar keeps the last vote and favorite values
 * and passes them to the OnBottomActionListener on a click, but never changes them itself, so the
 * listener's owner must call the update methods again. The getters expose child views to other
 * classes.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;

import com.zhihu.android.api.model.Article;
import com.zhihu.android.app.util.NumberFormatUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.BuildConfigFlags;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.article.ArticleFragment;
import com.zhihu.android.lite.share.BottomShareHelper;

import lib.shadow.view.helper.ShadowHelper;

public final class ArticleBottomLayout extends ZHRelativeLayout {

    private Article article;

    private ArticleFragment articleFragment;

    private BottomShareHelper bottomLayoutHelper;

    private ArticleHorizontalScrollView horizontalScroll;

    private ZHLinearLayout shareContainer;

    private ZHLinearLayout voteLayout;

    private ZHImageView voteIcon;

    private ZHTextView voteText;

    private ZHLinearLayout favoriteLayout;

    private ZHImageView favoriteIcon;

    private ZHTextView favoriteText;

    private ZHLinearLayout commentLayout;

    private ZHImageView commentIcon;

    private ZHTextView commentText;

    /**
     * Last vote state from updateVote; values above 0 are drawn as voted.
     */
    private int voteState;

    /**
     * Last vote count from updateVote; reported back unchanged on a vote click.
     */
    private long voteCount;

    /**
     * Last favorite flag from updateFavorite; reported back on a favorite click.
     */
    private boolean favorited;

    private OnBottomActionListener listener;

    public interface OnBottomActionListener {

        void onVoteClick(int voteState, long voteCount);

        void onFavoriteClick(boolean favorited);

        void onCommentClick();
    }

    public ArticleBottomLayout(Context context) {
        super(context);
    }

    public ArticleBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArticleBottomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the pair for the next click and restyles the button: the icon is tinted when
     * voteState > 0. With a count of 0 or less, the plain vote label stays gray whatever the
     * state. For example, (1, 0) gives a tinted icon with gray plain text, while (1, 1200) shows
     * the short-formatted count in the tinted color.
     */
    public void updateVote(int voteState, long voteCount) {
        this.voteState = voteState;
        this.voteCount = voteCount;
        voteIcon.setTintColorResource(voteState > 0 ? R.color.GBL01A : R.color.L_GRA_01);
        if (voteCount <= 0) {
            voteText.setText(R.string.text_article_vote);
            voteText.setTextColorRes(R.color.L_GRA_06);
        } else {
            voteText.setText(getResources().getString(R.string.text_article_vote_count,
                    NumberFormatUtils.formatCountShort(voteCount)));
            voteText.setTextColorRes(voteState > 0 ? R.color.GBL01A : R.color.L_GRA_06);
        }
    }

    /**
     * visible false hides the whole favorite button with GONE but still updates its colors and
     * label, so a later call with visible true shows the current state.
     */
    public void updateFavorite(boolean favorited, boolean visible) {
        this.favorited = favorited;
        favoriteIcon.setTintColorResource(favorited ? R.color.L_BL_01 : R.color.L_GRA_01);
        favoriteText.setTextColorRes(favorited ? R.color.L_BL_01 : R.color.L_GRA_06);
        favoriteText.setText(favorited ? R.string.text_article_favorite_already : R.string.text_article_favorite);
        favoriteLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public Article getArticle() {
        return article;
    }

    public ArticleFragment getArticleFragment() {
        return articleFragment;
    }

    public ZHImageView getCommentIcon() {
        return commentIcon;
    }

    public ZHLinearLayout getCommentLayout() {
        return commentLayout;
    }

    public ZHTextView getCommentTextView() {
        return commentText;
    }

    public ZHImageView getFavoriteIconView() {
        return favoriteIcon;
    }

    public ZHLinearLayout getFavoriteLayout() {
        return favoriteLayout;
    }

    public ZHTextView getFavoriteTextView() {
        return favoriteText;
    }

    public ZHLinearLayout getShareContainer() {
        return shareContainer;
    }

    public ZHImageView getVoteIconView() {
        return voteIcon;
    }

    public ZHLinearLayout getVoteLayout() {
        return voteLayout;
    }

    public ZHTextView getVoteTextView() {
        return voteText;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        horizontalScroll = (ArticleHorizontalScrollView) findViewById(R.id.article_horizontalScrollView);
        shareContainer = (ZHLinearLayout) findViewById(R.id.article_share_container_layout);

        voteLayout = (ZHLinearLayout) findViewById(R.id.vote_layout);
        voteIcon = (ZHImageView) findViewById(R.id.vote_icon);
        voteText = (ZHTextView) findViewById(R.id.vote_text);
        favoriteLayout = (ZHLinearLayout) findViewById(R.id.favorite_layout);
        favoriteIcon = (ZHImageView) findViewById(R.id.favorite_icon);
        favoriteText = (ZHTextView) findViewById(R.id.favorite_text);
        commentLayout = (ZHLinearLayout) findViewById(R.id.comment_layout);
        commentIcon = (ZHImageView) findViewById(R.id.comment_icon);
        commentText = (ZHTextView) findViewById(R.id.comment_text);
        // The helper and the scroll view receive this bar only after all lookups, since they work
        // with the views found just above.
        bottomLayoutHelper = new BottomShareHelper(shareContainer, voteLayout, this);
        horizontalScroll.setViews(this);
        ViewCompat.setElevation(this, DisplayUtils2.dpToPixel(getContext(), 4.0f));

        // the top divider is only shown where the flag is off
        findViewById(R.id.top_divider).setVisibility(BuildConfigFlags.IS_LOLLIPOP_OR_ABOVE ? GONE : VISIBLE);

        // Defaults before any data arrives: no vote and a zero count, favorite hidden, plain
        // comment label.
        updateVote(0, 0);
        updateFavorite(false, false);
        setCommentCount(0);

        // Draws a soft shadow around the vote button with zero offset and a radius of 6.
        ShadowHelper shadowHelper = new ShadowHelper(voteLayout);
        shadowHelper.setShadowColor((ContextCompat.getColor(getContext(), R.color.L_GRA_05)));
        shadowHelper.setShadowOffset(0.0f);
        shadowHelper.setShadowRadius(6.0f);

        // Handlers read the fields at click time, so they send whatever the last update call
        // stored.
        voteLayout.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onVoteClick(voteState, voteCount);
            }
        });

        favoriteLayout.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onFavoriteClick(favorited);
            }
        });

        // This is the same view as commentLayout, looked up again by its id.
        findViewById(R.id.comment_layout).setOnClickListener((v) -> {
            if (listener != null) {
                listener.onCommentClick();
            }
        });
    }

    /**
     * Only stores the article for getArticle; no view is updated.
     */
    public void setArticle(Article article) {
        this.article = article;

    }

    public void setArticleFragment(ArticleFragment articleFragment) {
        this.articleFragment = articleFragment;
    }

    /**
     * Counts of 0 or less show the plain comment label; larger counts go through formatCountShort
     * into the count string.
     */
    public void setCommentCount(long commentCount) {
        if (commentCount <= 0) {
            commentText.setText(R.string.text_article_comment);
        } else {
            commentText.setText(getResources().getString(R.string.text_article_comment_count,
                    NumberFormatUtils.formatCountShort(commentCount)));
        }
    }

    public void setListener(OnBottomActionListener listener) {
        this.listener = listener;
    }
}
