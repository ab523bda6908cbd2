/*
 * Binds a layout whose only mapped view is its root frame to a public field; it has no variables.
 * The constructor maps the root, moves it from its layout tag to this binding and marks the
 * binding dirty, and a rebind only clears that mark.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHFrameLayout;

import com.zhihu.android.lite.R;

/**
 * Binding of the fragment_social_oauth layout (the social sign-in page); it binds no variables.
 */
public class FragmentSocialOauthBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Stays empty because the static block adds no ids, so the root is the only mapped view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ZHFrameLayout rootLayout;
    /**
     * -1 means pending until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
    }

    public FragmentSocialOauthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot, for the root alone.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHFrameLayout) bindings[0];
        // Clears the layout tag bind matched on.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root so it can be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSocialOauthBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or a root already bound here whose tag was cleared, makes
        // bind throw.
        if ("layout/fragment_social_oauth_0".equals(view.getTag())) {
            return new FragmentSocialOauthBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit used.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resets the flag under the same lock used by the other flag methods.
            mDirtyFlags = 0;
        }
    }
}
