/*
 * Binds a Question to a header view that shows a title, an optional brand row with the author's
 * avatar, name and follow state, a write or view-my-answer button, and a view-all label with the
 * answer count. setQuestion is the entry point: it fills the child views found in onFinishInflate
 * and wires their clicks to an OnHeaderActionListener. The listener is read at click time, so it
 * may be set before or after binding. Passing null clears the title and all click handlers, hides
 * the brand row, and makes both buttons invisible. setFollow can be called again later to refresh
 * only the follow label.
 */
package com.zhihu.android.lite.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.Question;
import com.zhihu.android.api.model.Relationship;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.base.widget.ZHConstraintLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.CountFormatter;

public final class AnswerPagerHeaderLayout extends ZHConstraintLayout {

    private ZHConstraintLayout brandLayout;

    private CircleAvatarView brandAvatar;

    private ZHTextView brandInfo;

    private ZHTextView brandFollow;

    private ZHTextView titleView;

    private ZHTextView writeView;

    private ZHTextView viewAllView;

    /**
     * Last question passed to setQuestion; null until one is bound. setFollow writes a new author
     * into it, and the my-answer click reads it at click time.
     */
    private Question question;

    /**
     * May be null; each listener-based click checks it, so such clicks do nothing until
     * setListener is called.
     */
    private OnHeaderActionListener listener;

    /**
     * Callbacks for taps in the header; the header does not change its own state on any of them.
     */
    public interface OnHeaderActionListener {

        void onQuestionClick(Question question);

        void onTitleClick(Question question);

        void onFollowClick(People people);

        void onBrandClick(People people);

        void onWriteClick(Question question);

        void onViewAllClick(Question question);
    }

    public AnswerPagerHeaderLayout(Context context) {
        super(context);
    }

    public AnswerPagerHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnswerPagerHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns the id of the user's own answer, or 0 when there is no relationship or no own
     * answer, so setQuestion treats 0 as not answered.
     */
    private long getMyAnswerId(Question question) {
        Relationship relationship = question.relationship;
        return relationship != null && relationship.myAnswer != null ? relationship.myAnswer.answerId : 0L;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        brandLayout = (ZHConstraintLayout) findViewById(R.id.brand_layout);
        brandAvatar = (CircleAvatarView) findViewById(R.id.brand_avatar);
        brandInfo = (ZHTextView) findViewById(R.id.brand_info);
        brandFollow = (ZHTextView) findViewById(R.id.brand_follow);
        titleView = (ZHTextView) findViewById(R.id.title);
        writeView = (ZHTextView) findViewById(R.id.write);
        viewAllView = (ZHTextView) findViewById(R.id.view_all);

        // Must run after the lookups above because setQuestion(null) touches those views; it
        // starts the header empty, with both buttons invisible and the brand row gone.
        setQuestion(null);

    }

    /**
     * Stores the author back into the bound question and restyles the follow label: gray when
     * following, blue when not. The text reads follow-each-other when both following and followed
     * are true, following when only following is true, and the follow prompt otherwise. author
     * must be non-null since its fields are read directly.
     */
    public void setFollow(People author) {
        if (question != null) {
            question.author = author;
        }
        brandFollow.setTextColorRes(author.following ? R.color.L_GRA_01 : R.color.L_BL_01);
        if (author.following) {
            brandFollow.setText(author.followed ? R.string.text_brand_follow_each_other : R.string.text_brand_following);
        } else {
            brandFollow.setText(R.string.text_brand_follow);
        }

    }

    public void setListener(OnHeaderActionListener listener) {
        this.listener = listener;
    }

    public void setQuestion(Question question) {
        this.question = question;

        if (question == null) {
            setOnClickListener(null);
            brandLayout.setVisibility(GONE);
            titleView.setText(null);
            titleView.setOnClickListener(null);
            writeView.setVisibility(INVISIBLE);
            viewAllView.setVisibility(INVISIBLE);
        } else {
            // Clicks on the whole header report the question passed in here, not the field.
            setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onQuestionClick(question);
                }
            });

            // Only commercial questions show the brand row; the follow and brand handlers capture
            // this author.
            if (question.isCommercial()) {
                People author = question.author;
                brandAvatar.setImageURI(MediaUtils.appendImageSize(author.avatarUrl, MediaUtils.ImageSize.L));
                brandInfo.setText(getResources().getString(R.string.text_brand_question, author.name));
                setFollow(author);
                brandFollow.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onFollowClick(author);
                    }

                });

                brandLayout.setVisibility(VISIBLE);
                brandLayout.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onBrandClick(author);
                    }
                });

            } else {
                brandLayout.setVisibility(GONE);
            }

            titleView.setText(question.title);
            titleView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onTitleClick(question);
                }
            });

            writeView.setVisibility(VISIBLE);
            // A nonzero id switches the button to a fixed label that opens the user's answer
            // through a router URL built from that id; otherwise the button gets the write label
            // and reports the click to the listener.
            if (getMyAnswerId(question) != 0) {
                writeView.setText("查看我的回答");
                // Reads this.question at click time rather than the captured parameter; the
                // callback prepares navigation on the activity found from the button's context.
                writeView.setOnClickListener((view) -> ZhihuRouter.requestForUrl("zhihu://answers/" + this.question.relationship.myAnswer.answerId).setCallback((intent) -> BaseFragmentActivity.getFragmentActivity(writeView.getContext()).prepareNavigation()).open(getContext()));
            } else {
                writeView.setText("写回答");
                writeView.setOnClickListener((v) -> {
                    if (listener != null) {
                        listener.onWriteClick(question);
                    }
                });
            }

            // The count is formatted by CountFormatter and inserted into the view-all string.
            viewAllView.setText(getResources().getString(R.string.text_answer_view_all, CountFormatter.formatCount(question.answerCount)));
            viewAllView.setVisibility(VISIBLE);
            viewAllView.setOnClickListener((v) -> {
                if (listener != null) {
                    listener.onViewAllClick(question);
                }
            });
        }
    }
}
