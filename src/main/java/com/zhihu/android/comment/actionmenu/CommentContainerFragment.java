/*
 * Hosts a bottom sheet whose content is a stack of comment pages inside a child fragment
 * container. After the view is created, the arguments supply the resource type and id, and the
 * comment list is added as the base page. Pages opened from onCommentAction slide over the list,
 * and each one adds a fragment back-stack entry. pageStack mirrors these pages so that its top is
 * the visible page; result forwarding, dismissal and popping all read that top. Every sheet state
 * change unwinds the pushed pages, and the first expansion reloads the list if it has already
 * loaded.
 */
package com.zhihu.android.comment.actionmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.comment.R;
import com.zhihu.android.comment.callback.CommentListController;
import com.zhihu.android.comment.widget.sheet.CommentSheetLayout;
import com.zhihu.android.comment.widget.sheet.SheetStateHelper;

import java.util.Stack;

@RouteTarget(target = "comment")
public class CommentContainerFragment extends BaseToolbarFragment implements BackHandler, CommentListController {

    /**
     * Set on the first transition to EXPANDED and cleared on every sheet state change, so the list
     * reloads once per expansion rather than on each expand callback.
     */
    protected boolean sheetExpanded = false;
    protected CommentSheetLayout sheetLayout;
    private String resourceType;
    private long resourceId;
    private FragmentManager fragmentManager;
    private ZHFrameLayout container;
    /**
     * The bottom entry is the comment list, which has no back-stack entry; each later entry
     * matches one back-stack entry created by pushPage.
     */
    private Stack<BaseCommentFragment> pageStack = new Stack<>();
    private CommentListFragment commentListFragment;

    /**
     * The extras written here use the same keys that readArguments reads back.
     */
    public static ZHIntent newIntent(String type, long id) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_resource_type", type);
        bundle.putLong("extra_resource_id", id);
        ZHIntent zhIntent = new ZHIntent(CommentContainerFragment.class, bundle, "comment_container_fragment");
        zhIntent.setHideBelowPage(false);
        return zhIntent;
    }

    /**
     * For type "answer" and id 12 this gives "answer_comments/answer_12".
     */
    private static String buildCommentsPath(long id, String type) {
        return type + "_comments/" + type + "_" + id;
    }

    private void showCommentDetail(Comment comment) {
        CommentDetailFragment fragment = CommentDetailFragment.newInstance(comment, resourceType, resourceId);
        setupPage(fragment);
        pushPage(fragment);
    }

    private void setupPage(BaseCommentFragment fragment) {
        fragment.setUseSheet(false);
        fragment.setCommentListController(this);
    }


    // The resource id may arrive as a String or a Long; anything else falls back to 0.
    private void readArguments() {
        resourceType = getArguments().getString("extra_resource_type");
        try {
            Object object = getArguments().get("extra_resource_id");
            if (object == null) {
                // Thrown on purpose so that a missing id reaches the same fallback of 0 as a
                // malformed one.
                throw new NullPointerException();
            }
            if (object instanceof String) {
                // "42" gives 42, while "abc" raises NumberFormatException and ends at 0.
                resourceId = Long.parseLong((String) object);
            } else {
                resourceId = (long) object;
            }
        } catch (Exception e) {
            resourceId = 0;
        }
    }

    private void initSheet() {
        // Must be set before showCommentList, whose transaction runs on this manager.
        fragmentManager = getChildFragmentManager();
        sheetLayout.setContentView(container, null);
        showCommentList();
        sheetLayout.setOnExpandListener(() -> {
            // Guards against repeated expand callbacks: only the first one while the flag is false
            // reloads the list.
            if (sheetLayout.getState() == SheetStateHelper.State.EXPANDED && !sheetExpanded) {
                sheetExpanded = true;
                resetCommentList();
            }
        });

        // The new state is ignored; every change resets the flag and the sheet and unwinds the
        // pages back to the list.
        sheetLayout.setOnSheetStateChangedListener(sheetState -> {
            sheetExpanded = false;
            sheetLayout.reset();
            clearPages();
        });
    }

    private void clearPages() {
        // Stops at one entry so the comment list, which has no back-stack entry to pop, stays in
        // pageStack.
        while (pageStack.size() > 1) {
            popPage();
        }
        popBack();
    }


    private void resetCommentList() {
        // Skips reloading while the list has not yet loaded its data.
        if (commentListFragment != null && commentListFragment.isLoaded()) {
            commentListFragment.loadFirstPage();
        }
    }

    private void showCommentList() {
        commentListFragment = CommentListFragment.newInstance(resourceType, resourceId);
        setupPage(commentListFragment);
        pushCommentList();
    }

    private void showVoterList() {
        ReadOnlyCommentFragment fragment = ReadOnlyCommentFragment.newInstance(resourceType, resourceId);
        setupPage(fragment);
        pushPage(fragment);
    }

    private void showReplyList() {
        ReviewingCommentFragment fragment = ReviewingCommentFragment.newInstance(resourceType, resourceId);
        setupPage(fragment);
        pushPage(fragment);
    }

    private void pushCommentList() {
        // Added without addToBackStack, so popBackStack never removes the list; clearPages,
        // onViewHidden and canDismiss rely on this by never popping it.
        fragmentManager.beginTransaction()
                .add(container.getId(), commentListFragment, CommentListFragment.class.getSimpleName())
                .commit();
        pageStack.push(commentListFragment);
    }


    private void popPage() {
        // Reverses the last back-stack transaction, which undoes the hide and add made in pushPage
        // and shows the list again, then drops the matching stack entry.
        fragmentManager.popBackStack();
        pageStack.pop();
    }

    private void pushPage(BaseCommentFragment fragment) {
        // The third and fourth animations play when this transaction is popped. The list is hidden
        // rather than removed, so it stays added while another page is shown.
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.page_slide_left_in,
                        R.anim.page_slide_left_out,
                        R.anim.page_slide_right_in,
                        R.anim.page_slide_right_out
                )
                .hide(commentListFragment)
                .add(container.getId(), fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
        pageStack.push(fragment);
    }

    private void bindViews(View view) {
        sheetLayout = (CommentSheetLayout) view.findViewById(R.id.bottom_sheet);
        ZHFrameLayout frameLayout = (ZHFrameLayout) view.findViewById(R.id.fl_content);
        sheetLayout.setBackgroundColor(Color.TRANSPARENT);
        frameLayout.setBackgroundColor(Color.TRANSPARENT);
        // Inflated without attaching to frameLayout; initSheet hands it to the sheet as content
        // instead, and it starts invisible.
        container = (ZHFrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_fragment_container, frameLayout, false);
        container.setPadding(0, 0, 0, 0);
        container.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The stack is rebuilt by onViewCreated, which pushes a fresh comment list.
        pageStack.clear();
    }


    @Override
    public void openMentionSelector() {
        // The result for request code 4369 comes back through onActivityResult, which passes it on
        // to the top page.
        PageRouter.openMentionSelector(this.getContext(), this, 4369, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sends every result to whichever page is on top; the stack holds at least the list once
        // initSheet has run.
        pageStack.peek().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCommentAction(int type, Comment comment) {
        // 1 opens the detail page for the given comment, 2 opens a ReadOnlyCommentFragment and 3
        // opens a ReviewingCommentFragment, each for this resource; other values are ignored.
        switch (type) {
            case 1:
                showCommentDetail(comment);
                break;
            case 2:
                showVoterList();
                break;
            case 3:
                showReplyList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemBarEnabled(false);
    }

    @Override
    public void onClick(View v) {
        sheetLayout.dismiss();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the views must exist and the arguments must be read before initSheet
        // builds the list from resourceType and resourceId.
        bindViews(view);
        readArguments();
        initSheet();
    }


    @Override
    public void onViewHidden(View bottomSheet) {
        // Pops one pushed page when the sheet is hidden; the list itself is never popped.
        if (!(pageStack.peek() instanceof CommentListFragment)) {
            popPage();
        }
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /** Paints the page with getBackgroundColor(). */
    protected void invalidateBackground() {
        if (getView() != null) {
            getView().setBackgroundColor(getBackgroundColor());
        }
    }

    @Override
    protected String getScreenName() {
        return buildCommentsPath(resourceId, resourceType);
    }


    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_container, container, false);
    }

    @Override
    public boolean canDismiss() {
        // Pops one pushed page at a time and dismisses the sheet only from the list; it returns
        // true in both cases.
        if (!(pageStack.peek() instanceof CommentListFragment)) {
            popPage();
        } else {
            sheetLayout.dismiss();
        }
        return true;
    }


}
