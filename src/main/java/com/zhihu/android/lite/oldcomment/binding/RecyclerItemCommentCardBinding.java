/*
 * Binds one comment card to a Comment held in mComment. setComment stores the model, raises bit 1
 * and schedules a rebind; invalidateAll raises bit 2. executeBindings takes and clears the flags
 * under the lock, then derives the vote text, vote icon, dislike text and the visibility of the
 * reviewing label and vote view, and writes them only if bit 1 or 2 was pending. Bits 4 to 8192
 * are set only on the local copy, to record which branch of each condition was taken so later
 * steps can test it. The other views are exposed as fields and are not written here.
 */
package com.zhihu.android.lite.oldcomment.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zhihu.android.api.model.Comment;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.app.util.NumberFormatUtils;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemCommentCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the seven views without bound values are listed here; slots 0 to 3 (card, vote,
     * reviewing label, dislike count) are found through lookup tags on those views, which the
     * constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleAvatarView avatarView;
    public final ZHRelativeLayout cardLayout;
    public final ZHTextView contentView;
    public final ZHTextView conversationView;
    public final ZHTextView dislikeCountView;
    public final LinearLayout endLayout;
    private Comment mComment;
    private long mDirtyFlags;
    public final ZHTextView nameView;
    public final ZHTextView reviewingView;
    public final View stubView;
    public final ZHTextView timeView;
    public final ZHTextView voteView;

    public RecyclerItemCommentCardBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Eleven slots: 0 to 3 for the views executeBindings writes, 4 to 10 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds);
        this.avatarView = (CircleAvatarView) bindings[4];
        this.reviewingView = (ZHTextView) bindings[2];
        // Each view with a bound value is found by its lookup tag; once it is resolved, the tag is
        // cleared.
        this.reviewingView.setTag(null);
        this.cardLayout = (ZHRelativeLayout) bindings[0];
        this.cardLayout.setTag(null);
        this.contentView = (ZHTextView) bindings[6];
        this.conversationView = (ZHTextView) bindings[9];
        this.dislikeCountView = (ZHTextView) bindings[3];
        this.dislikeCountView.setTag(null);
        this.endLayout = (LinearLayout) bindings[7];
        this.nameView = (ZHTextView) bindings[5];
        this.stubView = (View) bindings[8];
        this.timeView = (ZHTextView) bindings[10];
        this.voteView = (ZHTextView) bindings[1];
        this.voteView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    public static RecyclerItemCommentCardBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_comment_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RecyclerItemCommentCardBinding(bindingComponent, view);
    }

    public Comment getComment() {
        return this.mComment;
    }

    public void setComment(Comment comment) {
        // The model is assigned outside the lock; only the flag update is synchronized.
        this.mComment = comment;
        synchronized (this) {
            // Bit 1 means the comment changed; ORing it keeps a pending bit 2 from invalidateAll.
            this.mDirtyFlags |= 1;
        }
        // Notifies property-change listeners before scheduling the rebind.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // android.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // android.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces a full rebind; both bit 1 and bit 2 pass the (dirtyFlags & 3) gate in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The comment can be supplied only through setComment; the generic path accepts no id.
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // android.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and then clearing means a setComment during the rebind raises a
            // fresh bit and schedules another pass, so the change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int reviewingVisibility = 0;
        Comment comment = this.mComment;
        boolean underReview = false;
        String voteText = null;
        Drawable voteDrawable;
        long voteCount;
        String dislikeText;
        boolean noVotes;
        boolean reviewing;
        if ((dirtyFlags & 3) != 0) {
            boolean voting;
            long dislikeCount;
            // A null comment is bound as zero counts, not voting and not reviewing: the reviewing
            // label is hidden, the vote view stays visible with empty text and the normal icon,
            // and the dislike count shows 0.
            if (comment != null) {
                voteCount = comment.voteCount;
                dislikeCount = comment.dislikeCount;
                reviewing = comment.reviewing;
                voting = comment.voting;
            } else {
                dislikeCount = 0;
                voteCount = 0;
                voting = false;
                reviewing = false;
            }
            if ((dirtyFlags & 3) != 0) {
                if (reviewing) {
                    // 2048 records reviewing and 1024 not reviewing; only the 1024 branch later
                    // reads censorStatus.
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (voting) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // A zero count takes the 8192 branch and later shows "" rather than "0"; only a
            // non-zero count sets 4096 and gets formatted.
            noVotes = voteCount == 0;
            String dislikeCountText = NumberFormatUtils.formatCountShort(dislikeCount);
            // A true voting flag picks the selected thumb-up icon; otherwise the normal dark one
            // is used.
            if (voting) {
                voteDrawable = getDrawableFromResource(this.voteView, R.drawable.ic_thumb_up_selected);
            } else {
                voteDrawable = getDrawableFromResource(this.voteView, R.drawable.ic_thumb_up_normal_dark);
            }
            if ((dirtyFlags & 3) != 0) {
                if (noVotes) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            // The short-formatted count is inserted into the dislike-count string resource, read
            // through the view's own resources.
            dislikeText = this.dislikeCountView.getResources().getString(R.string.text_comment_dislike_count, dislikeCountText);
        } else {
            // With neither bit 1 nor bit 2 pending, defaults fill the locals and the final view
            // writes are skipped.
            voteDrawable = null;
            dislikeText = null;
            noVotes = false;
            reviewing = false;
            voteCount = 0;
        }
        boolean censored;
        if ((dirtyFlags & 1024) != 0) {
            // Censorship is checked only when the comment is not under review; only a censorStatus
            // of exactly 1 counts, and a null comment reads as 0.
            censored = (comment != null ? comment.censorStatus : 0) == 1;
        } else {
            censored = false;
        }
        // Formatting is skipped for a zero count, whose text is replaced by "" below.
        String voteCountText = (dirtyFlags & 4096) != 0 ? NumberFormatUtils.formatCountShort(voteCount) : null;
        if ((dirtyFlags & 3) != 0) {
            if (reviewing) {
                // Being under review counts as censored, so either condition shows the reviewing
                // label (0 is View.VISIBLE, 8 is View.GONE).
                censored = true;
            }
            reviewingVisibility = censored ? 0 : 8;
            // bit 4 marks that the deleted state still has to be checked
            if ((dirtyFlags & 3) != 0) {
                if (censored) {
                    // Censored sets 8|128; not censored sets 4|64, and only the 4 lets the deleted
                    // check below run.
                    dirtyFlags |= 8 | 128;
                } else {
                    dirtyFlags |= 4 | 64;
                }
            }
            underReview = censored;
            // Example: voteCount 0 gives "", while voteCount 1500 gives the short-formatted text
            // of 1500.
            voteText = noVotes ? "" : voteCountText;
        }
        int voteVisibility;
        if ((dirtyFlags & 4) != 0) {
            // A null comment counts as not deleted, so the vote view stays visible.
            boolean notDeleted = comment != null ? !comment.isDelete : true;
            if ((dirtyFlags & 4) != 0) {
                if (notDeleted) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            // Example: a comment that is not censored and has isDelete true gets GONE; one that is
            // not censored and not deleted gets VISIBLE.
            voteVisibility = notDeleted ? 0 : 8;
        } else {
            voteVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            // Censored or under review hides the vote view whatever the deleted state, overriding
            // the value above.
            if (underReview) {
                voteVisibility = 8;
            }
        } else {
            voteVisibility = 0;
        }
        // All five writes happen together, and only when bit 1 or 2 was pending. Trace: reviewing
        // false, censorStatus 1, voteCount 5 gives a visible reviewing label and a hidden vote
        // view whose text still holds the formatted 5.
        if ((dirtyFlags & 3) != 0) {
            this.reviewingView.setVisibility(reviewingVisibility);
            TextViewBindingAdapter.setText(this.dislikeCountView, dislikeText);
            TextViewBindingAdapter.setDrawableStart(this.voteView, voteDrawable);
            TextViewBindingAdapter.setText(this.voteView, voteText);
            this.voteView.setVisibility(voteVisibility);
        }
    }

    static {
        // Slots 4 to 10; 0 to 3 belong to the tagged views written by executeBindings.
        sViewsWithIds.put(R.id.avatar, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.end_layout, 7);
        sViewsWithIds.put(R.id.stub_view, 8);
        sViewsWithIds.put(R.id.conversation, 9);
        sViewsWithIds.put(R.id.time, 10);
    }
}
