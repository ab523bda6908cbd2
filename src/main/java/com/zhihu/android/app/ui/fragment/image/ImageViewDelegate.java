/*
 * Common base for the GIF and static image delegates. The constructor stores the context, item and
 * callback that subclasses read, and ImageViewerFragment2 calls getView, then load, and later
 * isReady.
 */
package com.zhihu.android.app.ui.fragment.image;

import android.content.Context;
import android.view.View;

import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter;

/**
 * GIF图以及普通图片的抽象行为
 */
abstract class ImageViewDelegate {

    protected Context context;
    ImageViewerAdapter.ImageItem item;
    ImageViewerCallback callback;

    /**
     * 获取包含图片的View
     */
    abstract View getView();

    /**
     * 加载图片
     */
    abstract void load();

    /**
     * 图片是否加载完毕
     */
    abstract boolean isReady();

    ImageViewDelegate(Context context, ImageViewerAdapter.ImageItem item,
                                 ImageViewerCallback callback) {
        this.context = context;
        this.item = item;
        this.callback = callback;
    }
}
