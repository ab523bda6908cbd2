/*
 * Binds an intro screen whose relative layout root holds two text views, a topic selector, a guest
 * entry button, register and login buttons, and a view stub for a login background. The
 * constructor maps eight slots, wraps the stub in a ViewStubProxy tied to this binding, and calls
 * invalidateAll. executeBindings resets dirtyFlags and, once the stub has been inflated, runs the
 * pending work of the stub's binding. The layout has no variables or observed fields.
 */
package com.zhihu.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhihu.android.app.ui.widget.GuestEntryButton;
import com.zhihu.android.app.ui.widget.TopicSelector;
import com.zhihu.android.lite.R;

public class FragmentGuestIntroBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final GuestEntryButton guestEntry;
    public final TextView guestSubtitle;
    public final TextView introTitle;
    public final android.databinding.ViewStubProxy loginBackgroundStub;
    public final Button loginBtn;
    private long dirtyFlags;
    private final RelativeLayout rootLayout;
    public final Button registerBtn;
    public final TopicSelector topicSelector;

    static {
        // No included layouts; every slot besides the root comes from sViewsWithIds.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.intro_title, 1);
        sViewsWithIds.put(R.id.guest_subtitle, 2);
        sViewsWithIds.put(R.id.topic_selector, 3);
        sViewsWithIds.put(R.id.guest_entry, 4);
        sViewsWithIds.put(R.id.register_btn, 5);
        sViewsWithIds.put(R.id.login_btn, 6);
        // The stub takes slot 7, the highest, so eight slots are mapped in total.
        sViewsWithIds.put(R.id.login_background_stub, 7);
    }

    public FragmentGuestIntroBinding(android.databinding.DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // -1 sets every bit so the binding is pending from the start; invalidateAll then narrows
        // it to 1.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds);
        this.guestEntry = (GuestEntryButton) bindings[4];
        this.guestSubtitle = (TextView) bindings[2];
        this.introTitle = (TextView) bindings[1];
        // Slot 7 is a raw ViewStub; wrapping it lets the proxy hold the binding of whatever layout
        // the stub later inflates.
        this.loginBackgroundStub = new android.databinding.ViewStubProxy((ViewStub) bindings[7]);
        // Linking the proxy to this binding is what allows the stub's future binding to be reached
        // from executeBindings.
        this.loginBackgroundStub.setContainingBinding(this);
        this.loginBtn = (Button) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerBtn = (Button) bindings[5];
        this.topicSelector = (TopicSelector) bindings[3];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is in use; the stub's binding is not invalidated here.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's flags are checked; pending work inside an inflated stub binding
            // does not make this return true.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.dirtyFlags;
            // The flags are cleared before the stub's binding runs, so a change flagged during
            // that run stays for the next pass.
            this.dirtyFlags = 0;
        }
        // the stub only has a binding once it has been inflated
        if (this.loginBackgroundStub.getBinding() != null) {
            executeBindingsOn(this.loginBackgroundStub.getBinding());
        }
    }

    public static FragmentGuestIntroBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view tagged with any other layout name, or not tagged at all, makes bind throw a
        // RuntimeException.
        if ("layout/fragment_guest_intro_0".equals(view.getTag())) {
            return new FragmentGuestIntroBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
