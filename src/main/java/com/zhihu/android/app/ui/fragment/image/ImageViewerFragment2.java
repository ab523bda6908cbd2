/*
 * Shows one image from its ImageItem argument. onCreate reads the item. onViewCreated shows a
 * progress bar, picks a GIF or static delegate by the URL, adds the delegate's view and starts the
 * load. The delegate then reports back through this fragment as its ImageViewerCallback; the
 * fragment hides the progress bar and forwards events to the listener set by its parent.
 */
package com.zhihu.android.app.ui.fragment.image;

import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.resources.R;

/**
 * 单个图片预览的 Fragment
 */
@RouteTarget(target = "common")
public class ImageViewerFragment2 extends BaseFragment implements ImageViewerCallback {

    /**
     * Builds the arguments this fragment needs; onCreate checks for the same key before reading
     * it.
     */
    public static Bundle newArguments(ImageViewerAdapter.ImageItem imageItem) {

        Bundle bundle = new Bundle();

        bundle.putParcelable("extra_image_item", imageItem);

        return bundle;

    }

    interface ImageViewerListener {

        void onDrag(float downDistance, float drag);

        void onTap();

        void onLongPress();

        void onDismiss();

        void onImageLoaded();

    }

    View contentView;
    private ImageViewerAdapter.ImageItem imageItem;
    private ImageViewerListener listener;
    private ImageViewDelegate imageDelegate;
    private ContentLoadingProgressBar loadingProgress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_viewer_item, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkArgument("extra_image_item");
        // The arguments are read only after the key check, so imageItem is set from them.
        imageItem = getArguments().getParcelable("extra_image_item");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingProgress = (ContentLoadingProgressBar) view
                .findViewById(R.id.content_loading_progress_bar_image_viewer);
        // Stays visible until a delegate calls onImageLoaded.
        loadingProgress.setVisibility(View.VISIBLE);
        ZHFrameLayout frameLayout = (ZHFrameLayout) view.findViewById(R.id.image_container);

        // Only the URL decides the delegate, so a local item with a GIF URL still goes to
        // GifViewDelegate, which reads item.url and never item.bitmap.
        if (MediaUtils.isGif(imageItem.url)) {
            imageDelegate = new GifViewDelegate(getActivity(), imageItem, this);
        } else {
            imageDelegate = new StaticImageViewDelegate(getActivity(), imageItem, this);
        }

        // getView must come before load, because the static delegate's load paths write into the
        // view created there.
        contentView = imageDelegate.getView();

        imageDelegate.load();

        frameLayout.addView(contentView);
    }

    public void setListener(ImageViewerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that delegate callbacks arriving after the view is gone get a null listener
        // from getListener.
        listener = null;
    }

    public boolean onBackPressed() {
        // Requires the parent fragment to be an ImageViewerFragment; otherwise the cast throws
        // ClassCastException.
        return ((ImageViewerFragment) getParentFragment()).onBackPressed();
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_NAME_NULL";
    }

    /**
     * 重新加载图片
     */
    public void reloadImage() {
        // imageDelegate is null before onViewCreated, so a reload at that point does nothing.
        if (imageDelegate != null) {
            imageDelegate.load();
        }
    }

    /**
     * 该图片是否加载完成
     */
    public boolean isImageReady() {
        // Reports false until a delegate exists and says its image is ready.
        return imageDelegate != null && imageDelegate.isReady();
    }

    @Override
    public void onImageLoaded() {
        // Assumes onViewCreated has run, since loadingProgress is looked up there.
        loadingProgress.setVisibility(View.GONE);
        if (listener != null) {
            listener.onImageLoaded();
        }
    }

    @Override
    public boolean isActive() {
        // Active only while added and not removing.
        return isAdded() && !isRemoving();
    }

    @Override
    public ImageViewerListener getListener() {
        return listener;
    }

}
