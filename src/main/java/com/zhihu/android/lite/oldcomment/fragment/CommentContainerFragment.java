/*
 * Hosts a comment panel for an article inside a sheet layout. onCreate reads the article from the
 * arguments, onCreateView builds the sheet, and onViewCreated then opens the panel: a
 * CommentFragment is created for the article and added, with a back stack entry, into the child
 * fragment manager of the parent of the host activity's current fragment. The sheet is handed to
 * the panel as its controller, and any sheet state change removes the panel and pops this page, so
 * closing the sheet closes both. Back presses go to canDismiss, which dismisses the sheet.
 */
package com.zhihu.android.lite.oldcomment.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Article;
import com.zhihu.android.api.model.CommentStatus;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.widget.sheet.SheetStateHelper;
import com.zhihu.android.comment.widget.sheet.CommentSheetLayout;

import java.util.Optional;

public class CommentContainerFragment extends BaseToolbarFragment implements BackHandler {
    private Article article;
    private CommentSheetLayout commentView;
    private Fragment commentFragment;

    public static ZHIntent newIntent(Article article) {
        Bundle args = new Bundle();
        args.putParcelable("extra_article", article);
        // setHideBelowPage(false) keeps the page below from being hidden while this one is shown.
        ZHIntent intent = new ZHIntent(CommentContainerFragment.class, args, "comment_container_fragment");
        intent.setHideBelowPage(false);
        return intent;
    }

    private static String getCommentPath(long articleId) {
        // For example, article id 7 gives "article_comments/post_7".
        return "article_comments/post_" + articleId;
    }

    /**
     * Does nothing when no panel is held; otherwise removes it in a back-stacked transaction and
     * clears the reference, so a second call is a no-op.
     */
    private void hideCommentPanel(FragmentManager manager) {
        if (this.commentFragment != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(commentFragment);
            transaction.addToBackStack("commnet_panel_show");
            transaction.commit();
            this.commentFragment = null;
        }

    }

    private void showCommentPanel(FragmentManager manager, Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.intercept, fragment, "commnet_panel_add");
        transaction.addToBackStack("commnet_panel_add");
        transaction.commit();
    }

    private void readArguments() {
        Bundle args = this.getArguments();
        if (args != null) {
            this.article = args.getParcelable("extra_article");
        }
    }

    private void openCommentSheet() {
        // Without an article there is nothing to show, so the page closes at once.
        if (this.article == null) {
            this.popBack();
        } else {
            CommentStatus commentStatus = this.article.commentStatus;
            // The author id is passed only when an author is present, otherwise null.
            ZHIntent commentIntent = CommentFragment.newIntent(this.article.id, "article", commentStatus, this.article.author != null ? this.article.author.id : null, false);
            if (this.isAdded()) {
                final CommentFragment commentPanel = CommentFragment.instantiate(this.getContext(), commentIntent);
                this.commentFragment = commentPanel;
                // Optional needs API level 24, so older devices take the explicit null-check path
                // below; on either path, if any link in the chain is missing, no panel is added.
                if (Build.VERSION.SDK_INT >= 24) {
                    Optional.ofNullable(this.getHostActivity()).map(BaseFragmentActivity::getCurrentFragment).map(Fragment::getParentFragment).map(Fragment::getChildFragmentManager).ifPresent(fragmentManager -> {
                        commentPanel.setSheetController(commentView);
                        // The new state is not inspected: any change tears down the panel and this
                        // page together.
                        commentView.setOnSheetStateChangedListener((CommentSheetLayout.OnSheetStateChangedListener) newState -> {
                            this.hideCommentPanel(fragmentManager);
                            this.popBack();
                        });
                        this.showCommentPanel(fragmentManager, commentPanel);
                    });
                } else {
                    // Same wiring as above; the panel is added only when the current fragment
                    // exists and has a parent.
                    Fragment fragment = this.getHostActivity().getCurrentFragment();
                    if (fragment != null && fragment.getParentFragment() != null) {
                        FragmentManager fragmentManager = fragment.getParentFragment().getChildFragmentManager();
                        commentPanel.setSheetController(commentView);
                        commentView.setOnSheetStateChangedListener((CommentSheetLayout.OnSheetStateChangedListener) newState -> {
                            this.hideCommentPanel(fragmentManager);
                            this.popBack();
                        });
                        this.showCommentPanel(fragmentManager, commentPanel);
                    }
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.commentView = new CommentSheetLayout(this.getActivity());
        // A zero-size placeholder child is added and the background set to color 0, which is fully
        // transparent, so the sheet draws nothing of its own behind the panel.
        this.commentView.addView(new View(this.getContext()), new ViewGroup.LayoutParams(0, 0));
        this.commentView.setBackgroundColor(0);
        return this.commentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readArguments();
        this.setSystemBarEnabled(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opening waits for the view so that commentView exists when it is set as the panel's
        // sheet controller.
        this.openCommentSheet();
    }

    protected int getPageViewId() {
        return 2371;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected String getScreenName() {
        // Reads article.id, so it depends on the article read in onCreate.
        return getCommentPath(this.article.id);
    }

    @Override
    public boolean canDismiss() {
        // Asks the sheet to dismiss and returns true to report that the back press is handled
        // here.
        this.commentView.dismiss();
        return true;
    }
}
