/*
 * Renders a user's profile achievements in two forms inside one inflated layout: a full layout
 * with a row per achievement, and a collapsed summary that shows approval plus up to two other
 * rows. bindPeople fills the badge, best-answerer, publication, editor-collection and approval
 * rows in both forms. updateExpandVisibility then decides which summary rows stay visible and
 * whether the expand icon appears. The ExpandCollapseHelper gets the icon and both layouts only
 * after data is bound. A click on a registered row or on the outer layout builds an Expand
 * analytics action and toggles between the two forms.
 */
package com.zhihu.android.lite.fragment.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhihu.android.api.model.AnswerList;
import com.zhihu.android.api.model.EBookList;
import com.zhihu.android.api.model.People;
import com.zhihu.android.app.util.NumberFormatUtils;
import com.zhihu.android.app.util.ProfileUtils;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.AnalyticsContent;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.ScreenNameUtils;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.util.ExpandCollapseHelper;
import com.zhihu.android.module.AppHolder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.ContentType;
import com.zhihu.za.proto.Module;

public class AchievementView extends RelativeLayout implements View.OnClickListener {

    /**
     * Outer container that bindPeople makes visible once a non-null People is bound; clicks on it
     * toggle expansion like the rows do.
     */
    private RelativeLayout allLayout;
    /**
     * Full form holding every row; the expander receives it together with subAchievementLayout so
     * it can switch between them.
     */
    private RelativeLayout allAchievementLayout;
    private ZHImageView badgeIcon;
    private ZHTextView badge;
    private ZHImageView bestAnswererIcon;
    private ZHTextView bestAnswerer;
    private ZHImageView publicationIcon;
    private ZHTextView publication;
    private ZHImageView editorCollectIcon;
    private ZHTextView editorCollect;
    private ZHImageView approvalIcon;
    private ZHTextView approval;
    /**
     * Collapsed form; its row visibility is finally decided by updateExpandVisibility, not by the
     * individual setup methods.
     */
    private RelativeLayout subAchievementLayout;
    private ZHImageView badgeIconSub;
    private ZHTextView badgeSub;
    private ZHImageView bestAnswererIconSub;
    private ZHTextView bestAnswererSub;
    private ZHImageView publicationIconSub;
    private ZHTextView publicationSub;
    private ZHImageView editorCollectIconSub;
    private ZHTextView editorCollectSub;
    private ZHImageView approvalIconSub;
    private ZHTextView approvalSub;
    /**
     * Stays null until bindPeople receives a non-null value, and onClick treats null as nothing
     * bound yet.
     */
    private People people;
    private View expandIcon;
    /**
     * Created eagerly but wired to views only in bindPeople, so toggle must not run before that
     * call; the null check in onClick enforces this.
     */
    private ExpandCollapseHelper expander = new ExpandCollapseHelper();

    public AchievementView(Context context) {
        super(context);
        initView();
    }

    public AchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AchievementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this view.
     * bindViews must follow because findViewById searches those children, and setClickListeners
     * needs the fields bindViews assigns.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_widget_achievement_view, this, true);
        bindViews();
        setClickListeners();
    }

    private void bindViews() {
        allLayout = (RelativeLayout) findViewById(R.id.all_layout);
        allAchievementLayout = (RelativeLayout) findViewById(R.id.achievement_layout_all);
        badgeIcon = (ZHImageView) findViewById(R.id.badge_icon);
        badge = (ZHTextView) findViewById(R.id.badge);
        bestAnswererIcon = (ZHImageView) findViewById(R.id.best_answerer_icon);
        bestAnswerer = (ZHTextView) findViewById(R.id.best_answerer);
        publicationIcon = (ZHImageView) findViewById(R.id.publication_icon);
        publication = (ZHTextView) findViewById(R.id.publication);
        editorCollectIcon = (ZHImageView) findViewById(R.id.editor_collect_icon);
        editorCollect = (ZHTextView) findViewById(R.id.editor_collect);
        approvalIcon = (ZHImageView) findViewById(R.id.approval_icon);
        approval = (ZHTextView) findViewById(R.id.approval);
        subAchievementLayout = (RelativeLayout) findViewById(R.id.achievement_layout_sub);
        badgeIconSub = (ZHImageView) findViewById(R.id.badge_icon_sub);
        badgeSub = (ZHTextView) findViewById(R.id.badge_sub);
        bestAnswererIconSub = (ZHImageView) findViewById(R.id.best_answerer_icon_sub);
        bestAnswererSub = (ZHTextView) findViewById(R.id.best_answerer_sub);
        publicationIconSub = (ZHImageView) findViewById(R.id.publication_icon_sub);
        publicationSub = (ZHTextView) findViewById(R.id.publication_sub);
        editorCollectIconSub = (ZHImageView) findViewById(R.id.editor_collect_icon_sub);
        editorCollectSub = (ZHTextView) findViewById(R.id.editor_collect_sub);
        approvalIconSub = (ZHImageView) findViewById(R.id.approval_icon_sub);
        approvalSub = (ZHTextView) findViewById(R.id.approval_sub);
        expandIcon = findViewById(R.id.icon_expand);
    }

    private void setClickListeners() {
        badge.setOnClickListener(this);
        badgeSub.setOnClickListener(this);
        bestAnswerer.setOnClickListener(this);
        bestAnswererSub.setOnClickListener(this);
        publication.setOnClickListener(this);
        editorCollect.setOnClickListener(this);
        approval.setOnClickListener(this);
        allLayout.setOnClickListener(this);
    }

    // Shows at most two sub achievements; the expand icon appears when some content is hidden or shortened.
    private void updateExpandVisibility() {
        // The three arrays are index-aligned: index i is the same achievement in the full text,
        // summary text and summary icon. Approval is not included, so the two-row cap covers only
        // these four.
        TextView[] originAchievementTextViews = new TextView[]{badge, bestAnswerer, publication, editorCollect};
        TextView[] achievementTextViews = new TextView[]{badgeSub, bestAnswererSub, publicationSub, editorCollectSub};
        ImageView[] achievementImageViews = new ImageView[]{badgeIconSub, bestAnswererIconSub, publicationIconSub, editorCollectIconSub};
        boolean needExpandIcon = false;
        int subAchievementCount = 0;

        for (int i = 0; i < achievementTextViews.length; i++) {
            TextView originalAchievementTextView = originAchievementTextViews[i];
            TextView achievementTextView = achievementTextViews[i];
            ImageView achievementImageView = achievementImageViews[i];

            // Once two summary rows are shown, later rows are hidden, and the icon is needed if
            // the full form still has text for them. Example: non-empty badge and best-answerer
            // summaries fill the cap at i=1, so a non-empty publication at i=2 is hidden and sets
            // needExpandIcon.
            if (subAchievementCount >= 2) {
                needExpandIcon = needExpandIcon || !TextUtils.isEmpty(originalAchievementTextView.getText());
                achievementTextView.setVisibility(GONE);
                achievementImageView.setVisibility(GONE);
            } else if (!TextUtils.isEmpty(achievementTextView.getText())) {
                // A shown row also needs the icon when its summary text differs from the full
                // text, which can happen for best answerer because its two texts come from calls
                // ending in 100 and 3.
                achievementTextView.setVisibility(VISIBLE);
                achievementImageView.setVisibility(VISIBLE);
                needExpandIcon = needExpandIcon || !TextUtils.equals(achievementTextView.getText(), originalAchievementTextView.getText());
                subAchievementCount++;
            } else {
                // Empty summary rows are hidden and not counted, so a later non-empty row can take
                // the slot.
                achievementTextView.setVisibility(GONE);
                achievementImageView.setVisibility(GONE);
            }
        }

        expandIcon.setVisibility(needExpandIcon ? VISIBLE : GONE);
    }

    private void setupApproval(People people) {
        // All four approval views depend only on whether people.name is empty, not on the counts.
        // Text is set only when shown, so hidden views keep text from an earlier bind. Both forms
        // get one string of vote-up, thanked and favorited counts, each passed through
        // formatCount.
        final int VISIBILITY = TextUtils.isEmpty(people.name) ? GONE : VISIBLE;
        approvalIconSub.setVisibility(VISIBILITY);
        approvalIcon.setVisibility(VISIBILITY);
        approval.setVisibility(VISIBILITY);
        approvalSub.setVisibility(VISIBILITY);
        if (VISIBILITY != GONE) {
            String approvalText = AppHolder.instance.getString(R.string.text_profile_approval_detail, NumberFormatUtils.formatCount(people.voteupCount), NumberFormatUtils.formatCount(people.thankedCount), NumberFormatUtils.formatCount(people.favoritedCount));
            approval.setText(approvalText);
            approvalSub.setText(approvalText);
        }
    }

    private void setupBadge(People people) {
        final CharSequence text = ProfileUtils.getIdentityText(people);
        badge.setText(text);
        badge.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        badgeIcon.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        // badgeSub gets text, but its visibility is left to updateExpandVisibility.
        badgeSub.setText(text);
    }

    private void setupBestAnswerer(People people) {
        final CharSequence answererText = ProfileUtils.getBestAnswererText(getContext(), people, 100);
        bestAnswerer.setText(answererText);
        bestAnswererIcon.setVisibility(TextUtils.isEmpty(answererText) ? GONE : VISIBLE);
        bestAnswerer.setVisibility(TextUtils.isEmpty(answererText) ? GONE : VISIBLE);
        // Separate call with 3 instead of 100, so the summary text can differ from the full row;
        // updateExpandVisibility compares the two to decide on the icon.
        final CharSequence answererSubText = ProfileUtils.getBestAnswererText(getContext(), people, 3);
        bestAnswererSub.setText(answererSubText);
    }

    public void setupEditorCollect(People people, AnswerList answerList){
        final CharSequence text = ProfileUtils.getEditorCollectionText(getContext(),people,answerList);
        editorCollect.setText(text);
        editorCollect.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        editorCollectIcon.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        editorCollectSub.setText(text);
        editorCollectSub.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        editorCollectIconSub.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);

        // The summary visibility set above is provisional: this may hide the row again to keep two
        // summary rows at most. It also keeps the icon consistent when this public method runs on
        // its own after bindPeople.
        updateExpandVisibility();
    }

    public void bindPeople(People people, EBookList bookList, AnswerList answerList){
        // A null People leaves every view unchanged and skips expander binding.
        if (people != null) {
            allLayout.setVisibility(VISIBLE);
            this.people = people;
            // All setups fill their texts before the final updateExpandVisibility, so it reads the
            // final content of all four rows.
            setupApproval(this.people);
            setupBadge(this.people);
            setupBestAnswerer(this.people);
            setupPeoplePublicationDetail(bookList);
            setupEditorCollect(this.people,answerList);

            updateExpandVisibility();

            expander.bindViews(expandIcon, allAchievementLayout, subAchievementLayout);
        }
    }

    @Override
    public void onClick(View v) {
        if (people == null) {
            return;
        }

        ((ActionBuilder) ((ActionBuilder) Analytics.actionBuilder()
                .setActionType(Action.Type.Expand)
                .addModuleInfos(new ModuleInfoBuilder().setTitle(ScreenNameUtils.buildScreenName("People",
                        new AnalyticsContent(ContentType.Type.User, people.id)))))
                .addModuleInfos(new ModuleInfoBuilder[]{
                        new ModuleInfoBuilder()
                                .setModuleType(Module.Type.UserItem)
                                .setPageInfo(
                                        new AnalyticsContent(ContentType.Type.User, people.id))}))
                .build();
        // The Expand action above uses the bound user's id in both the screen-name title and the
        // UserItem module info; the toggle follows on every click once a user is bound.
        expander.toggle();
    }

    public void setupPeoplePublicationDetail(EBookList eBookList) {
        // Depends only on the book list, built with 3 as the last argument; the same text fills
        // both forms.
        final CharSequence bookText = ProfileUtils.getPublicationText(getContext(),eBookList,3);

        publication.setText(bookText);
        publication.setVisibility(TextUtils.isEmpty(bookText) ? GONE : VISIBLE);
        publicationIcon.setVisibility(TextUtils.isEmpty(bookText) ? GONE : VISIBLE);
        publicationSub.setText(bookText);
        publicationSub.setVisibility(TextUtils.isEmpty(bookText) ? GONE : VISIBLE);
        publicationIconSub.setVisibility(TextUtils.isEmpty(bookText) ? GONE : VISIBLE);

        updateExpandVisibility();
    }
}
