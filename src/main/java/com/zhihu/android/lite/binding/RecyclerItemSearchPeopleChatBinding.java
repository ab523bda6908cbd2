/*
 * Binds a person search result row in a chat context to two variables: a People record and a
 * message string. Both are set through dedicated setters that mark dirty bits and request a
 * rebind. executeBindings turns the person's name and the message into highlight spans for
 * nameText and messageText. It hides headlineText when the headline is empty and decides
 * tagsContainer's visibility from whether the headline or the message has text. The avatar, share
 * button and drawable view are exposed for callers to fill directly.
 */
package com.zhihu.android.lite.binding;

import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.api.model.People;
import com.zhihu.android.app.ui.widget.CircleAvatarView;
import com.zhihu.android.app.ui.widget.MultiDrawableView;
import com.zhihu.android.app.ui.widget.button.ZHFollowButton2;
import com.zhihu.android.app.util.HtmlHighlightUtils;
import com.zhihu.android.app.util.ViewUtils;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.base.widget.ZHRelativeLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemSearchPeopleChatBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the three views without binding expressions are id-mapped. Slots 1 to 4 are reached
     * through their binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final CircleAvatarView avatar;
    public final ZHTextView messageText;
    public final ZHFollowButton2 btnShare;
    public final ZHTextView headlineText;
    public final MultiDrawableView multiDraw;
    public final ZHTextView nameText;
    public final ZHLinearLayout tagsContainer;
    private final ZHRelativeLayout rootLayout;
    private People people;
    private String message;
    /**
     * Bit 1 marks people changed, bit 2 marks message changed and bit 4 marks a full invalidation.
     * Higher bits are only added to the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.avatar, 5);
        sViewsWithIds.put(R.id.btn_share, 6);
        sViewsWithIds.put(R.id.multi_draw, 7);
    }

    public RecyclerItemSearchPeopleChatBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] binding = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        avatar = (CircleAvatarView) binding[5];
        messageText = (ZHTextView) binding[3];
        messageText.setTag(null);
        btnShare = (ZHFollowButton2) binding[6];
        headlineText = (ZHTextView) binding[4];
        headlineText.setTag(null);
        rootLayout = (ZHRelativeLayout) binding[0];
        rootLayout.setTag(null);
        multiDraw = (MultiDrawableView) binding[7];
        nameText = (ZHTextView) binding[2];
        nameText.setTag(null);
        tagsContainer = (ZHLinearLayout) binding[1];
        tagsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static RecyclerItemSearchPeopleChatBinding bind(View v, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/recycler_item_search_people_chat_0".equals(v.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + v.getTag());
        }
        return new RecyclerItemSearchPeopleChatBinding(bindingComponent, v);
    }

    /**
     * No view is updated immediately: the dirty bit and requestRebind defer the work to
     * executeBindings, which reads the field at that point.
     */
    public void setPeople(People people) {
        this.people = people;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Follows the same pattern as setPeople but uses bit 2. A null or empty message later affects
     * tagsContainer only when the headline is also empty.
     */
    public void setMessage(String message) {
        this.message = message;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so the generic variable path cannot set people or message;
        // only the typed setters do.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long oldFlag;
        synchronized (this) {
            oldFlag = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean headlineNotEmpty = false;
        Spanned msg = null;
        // Copying the fields to locals lets one pass work on a single pair of values even if a
        // setter runs during it.
        final People people = this.people;
        int headlineVisibility = 0;
        final String message = this.message;
        Spanned nameSpanned = null;
        boolean headlineEmpty = false;
        // Headline-dependent work runs on any of the three bits, because tagsContainer's
        // visibility depends on both people and message.
        if ((7 & oldFlag) != 0) {
            headlineEmpty = TextUtils.isEmpty(people != null ? people.headline : null);
            if ((7 & oldFlag) != 0) {
                if (headlineEmpty) {
                    oldFlag |= 16;
                } else {
                    oldFlag |= 8;
                }
            }
            if ((5 & oldFlag) != 0) {
                if (headlineEmpty) {
                    oldFlag |= 256;
                } else {
                    oldFlag |= 128;
                }
            }
            headlineNotEmpty = !headlineEmpty;
            if ((7 & oldFlag) != 0) {
                if (headlineNotEmpty) {
                    oldFlag |= 64;
                } else {
                    oldFlag |= 32;
                }
            }
            if ((5 & oldFlag) != 0) {
                // View.GONE removes the headline from the layout when people is null or its
                // headline is empty.
                headlineVisibility = headlineEmpty ? View.GONE : View.VISIBLE;
            }
            if ((5 & oldFlag) != 0) {
                // The name is converted only when people changed or on a full invalidation, so a
                // message-only change leaves nameText alone.
                nameSpanned = HtmlHighlightUtils.toHighlightSpanned(people != null ? people.name : null);
            }
        }
        if ((6 & oldFlag) != 0) {
            msg = HtmlHighlightUtils.toHighlightSpanned(message);
        }
        // contentEmpty: headline and message both empty; hasContent: either one present
        boolean contentEmpty;
        boolean hasContent;
        // Bits 16 and 32 are set only when the headline is empty, so the message is checked only
        // in that case. Example: an empty headline with message "hi" gives contentEmpty false and
        // hasContent true, while both empty gives contentEmpty true and hasContent false.
        if ((48 & oldFlag) != 0) {
            contentEmpty = TextUtils.isEmpty(message);
            hasContent = (32 & oldFlag) != 0 ? !contentEmpty : false;
        } else {
            contentEmpty = false;
            hasContent = false;
        }
        // A non-empty headline overrides the message result, giving contentEmpty false and
        // hasContent true whatever the message holds.
        if ((7 & oldFlag) != 0) {
            if (!headlineEmpty) {
                contentEmpty = false;
            }
            if (headlineNotEmpty) {
                hasContent = true;
            }
        } else {
            hasContent = false;
            contentEmpty = false;
        }
        if ((6 & oldFlag) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, msg);
        }
        if ((5 & oldFlag) != 0) {
            this.headlineText.setVisibility(headlineVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, nameSpanned);
        }
        if ((7 & oldFlag) != 0) {
            // On any dirty bit, hasContent and contentEmpty are handed to the ViewUtils helpers
            // for tagsContainer.
            ViewUtils.setVisible(this.tagsContainer, hasContent);
            ViewUtils.setGone(this.tagsContainer, contentEmpty);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 falls inside every mask (7, 5 and 6), so a full invalidation recomputes the
            // name, message, headline visibility and tag container.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
