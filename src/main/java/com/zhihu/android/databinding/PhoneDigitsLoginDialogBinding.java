/*
 * Binds the views of the phone-number login dialog: a username edit text, a next-step progress
 * button and two included captcha layouts, each with its own child binding. The constructor maps
 * the inflated tree into an indexed array, stores the views, attaches the child bindings and calls
 * invalidateAll, which schedules the first executeBindings. All methods share the mDirtyFlags bits
 * under this object's lock. onFieldChange sets them, executeBindings clears them, and
 * hasPendingBindings reads them along with the children's state.
 */
package com.zhihu.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.app.ui.widget.ProgressButton;
import com.zhihu.android.base.widget.ZHEditText;
import com.zhihu.android.base.widget.ZHLinearLayout;
import com.zhihu.android.lite.R;

public class PhoneDigitsLoginDialogBinding extends ViewDataBinding {

    public final ProgressButton btnNextStep;
    public final LayoutCaptchaCodeBinding captchaCodeBinding;
    public final LayoutCaptchaImageBinding captchaImageBinding;

    private final ZHLinearLayout rootLayout;

    public final ZHEditText username;

    /**
     * Own bits are read under the lock, then each captcha child is asked outside it, so pending
     * work in either included layout also counts as pending here.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (captchaImageBinding.hasPendingBindings()) {
            return true;
        }
        if (captchaCodeBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the bit above the per-child bits 0x1 and 0x2, so the binding reads as dirty;
            // the children are invalidated too, and requestRebind schedules executeBindings.
            mDirtyFlags = 0x4L;
        }
        captchaImageBinding.invalidateAll();
        captchaCodeBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 routes to the image captcha and 1 to the code captcha; any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onCaptchaImageChanged((LayoutCaptchaImageBinding) object, fieldId);
            case 1 :
                return onCaptchaCodeChanged((LayoutCaptchaCodeBinding) object, fieldId);
        }
        return false;
    }

    private boolean onCaptchaImageChanged(LayoutCaptchaImageBinding CaptchaImage, int fieldId) {
        // Only field id 0, the library's id for all properties, sets bit 0x1 and returns true so a
        // rebind follows; a single-property change returns false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onCaptchaCodeChanged(LayoutCaptchaCodeBinding CaptchaCode, int fieldId) {
        // Same rule as the image captcha, but marks bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one locked step, so a change that lands while the children
        // run sets fresh bits for the next pass and is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This layout has no expressions of its own, so the pass only runs the pending bindings of
        // the two included layouts.
        executeBindingsOn(captchaImageBinding);
        executeBindingsOn(captchaCodeBinding);
    }

    public PhoneDigitsLoginDialogBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the count of local observable fields and matches localFieldId 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Fills a 5-slot array: slot 0 is the root, slots 1 and 2 are the included layouts from
        // sIncludes, and slots 3 and 4 are the views found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnNextStep = (ProgressButton) bindings[4];
        this.captchaCodeBinding = (LayoutCaptchaCodeBinding) bindings[2];
        setContainedBinding(captchaCodeBinding);
        this.captchaImageBinding = (LayoutCaptchaImageBinding) bindings[1];
        setContainedBinding(captchaImageBinding);
        this.rootLayout = (ZHLinearLayout) bindings[0];
        // Clears the layout tag that bind checked, now that mapping no longer needs it.
        this.rootLayout.setTag(null);
        this.username = (ZHEditText) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Starts with every bit set, so the binding counts as dirty even before the constructor's
     * invalidateAll.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Both includes sit directly inside the view in slot 0 and land in slots 1 and 2, in the
        // same order as the name and layout arrays.
        sIncludes.setIncludes(0, new String[] {"layout_captcha_image", "layout_captcha_code"}, new int[] {1, 2}, new int[] {R.layout.layout_captcha_image, R.layout.layout_captcha_code});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.username, 3);
        sViewsWithIds.put(R.id.btn_next_step, 4);
    }

    public static PhoneDigitsLoginDialogBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; a null tag or another layout's tag
        // throws RuntimeException before any mapping starts.
        if (!"layout/dialog_phone_digits_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PhoneDigitsLoginDialogBinding(bindingComponent, view);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
