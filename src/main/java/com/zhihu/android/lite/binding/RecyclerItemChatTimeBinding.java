package com.zhihu.android.lite.binding;

import android.databinding.d_2;
import android.databinding.l;
import android.databinding.l.b_2;
import android.util.SparseIntArray;
import android.view.View;

import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

public class RecyclerItemChatTimeBinding extends l {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.time_text, 1);

    }

    private long mDirtyFlags;
    private final ZHFrameLayout rootLayout;
    public final ZHTextView timeText;

    public RecyclerItemChatTimeBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;

        Object[] mapBindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (ZHFrameLayout) mapBindings[0];
        this.rootLayout.setTag(null);
        this.timeText = (ZHTextView) mapBindings[1];
        a(root);
        d();
    }

    @Override
    public void d() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        g();
    }

    @Override
    public boolean e() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected void c() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean a(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    public static RecyclerItemChatTimeBinding bind(View view, d_2 bindingComponent) {
        if ("layout/recycler_item_chat_time_0".equals(view.getTag())) {
            return new RecyclerItemChatTimeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
