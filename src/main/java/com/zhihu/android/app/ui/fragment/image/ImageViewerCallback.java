/*
 * Lets delegates report loading, check activity and reach the listener; ImageViewerFragment2
 * implements it.
 */
package com.zhihu.android.app.ui.fragment.image;

interface ImageViewerCallback {
    void onImageLoaded();

    boolean isActive();

    ImageViewerFragment2.ImageViewerListener getListener();
}
