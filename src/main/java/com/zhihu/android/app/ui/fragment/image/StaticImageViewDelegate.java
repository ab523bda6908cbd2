/*
 * Shows a non-animated image in a ZHElasticDragDismissImageView and forwards its tap, drag,
 * dismiss and load events to the fragment's listener. A local item is shown directly from its
 * bitmap or URL. A remote item goes through Fresco disk-cache checks. loadFromZhStorage looks for
 * the sized URL and, if it is cached, goes straight to loadWithRetry. Otherwise loadFromNetwork
 * looks for the plain URL and either loads it with loadCachedFile or falls back to loadWithRetry,
 * which prefetches to disk, reads the cached file and retries. Every subscriber runs on the main
 * thread and uses dismissImageView, which getView must have created first.
 */
package com.zhihu.android.app.ui.fragment.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhihu.android.app.ui.widget.ZHElasticDragDismissImageView;
import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter;
import com.zhihu.android.app.util.ImageCacheUtils;
import com.zhihu.android.app.util.MediaUtils;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.resources.R;

import java.io.File;

/**
 * 普通图片 ViewDelegate
 */
class StaticImageViewDelegate extends ImageViewDelegate {

    /**
     * The three listeners are built in instance initializers, before getView runs, so
     * dismissImageView is still null when they are created; they read it only when an event fires.
     */
    private SubsamplingScaleImageView.OnImageEventListener imageEventListener;
    private ZHElasticDragDismissImageView.OnTapListener tapListener;
    private ZHElasticDragDismissImageView.OnDragDismissListener dragListener;
    private ZHElasticDragDismissImageView dismissImageView;
    /**
     * Set only when loadCachedFile displays a file. Once it is true, loadWithRetry stops showing
     * its error toast after the retries run out.
     */
    private boolean fullImageLoaded;
    /**
     * Shared by every loadWithRetry call on this instance and never reset, so once the retries are
     * used up, a later reload gets a single attempt.
     */
    private int retryCount;

    {
        imageEventListener = new SubsamplingScaleImageView.OnImageEventListener() {

            @Override
            public void onReady() {
            }

            @Override
            public void onPreviewLoadError(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onImageLoaded() {
                if (dismissImageView != null) {
                    float sWidth = dismissImageView.getSWidth();
                    float ratio = sWidth / dismissImageView.getSHeight();
                    // A width-to-height ratio of at most 1/3 counts as a long image. Example: a
                    // 720 × 3000 source gives 0.24, and on a 1080 px wide screen zoomTo gets 1080
                    // / 720 = 1.5 with the point (540, 0).
                    if (ratio <= 1f / 3) {
                        //是个长图
                        float screenWidth = DisplayUtils2
                                .getScreenWidth(dismissImageView.getContext());
                        float rate = screenWidth / sWidth;

                        dismissImageView.zoomTo(rate, new PointF(screenWidth / 2, 0));
                    }
                }

                // callback.onImageLoaded is the call that hides the fragment's progress bar.
                if (callback != null) {
                    callback.onImageLoaded();
                    if (callback.getListener() != null) {
                        callback.getListener().onImageLoaded();
                    }
                }

            }

            @Override
            public void onImageLoadError(Exception e) {
                e.printStackTrace();
                try {
                    // 如果加载图片出错，这里兜底，通过系统方式进行图片显示
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(item.url), "image/*");
                    context.startActivity(intent);
                    ToastUtils.showToast(context, R.string.toast_image_load_failed);
                } catch (Exception e1) {
                    ToastUtils.showToast(context, R.string.toast_image_load_failed_confirm);
                    e1.printStackTrace();
                }
            }

            @Override
            public void onPreviewReleased() {

            }

            @Override
            public void onTileLoadError(Exception e) {
                e.printStackTrace();
            }
        };
    }

    {
        tapListener = new ZHElasticDragDismissImageView.OnTapListener() {
            @Override
            public void onTap(View view, float x, float y) {
                if (callback != null && callback.getListener() != null) {
                    callback.getListener().onTap();
                }
            }

            @Override
            public void onLongPress(View view, float x, float y) {
                if (callback != null && callback.getListener() != null) {
                    callback.getListener().onLongPress();
                }
            }
        };
    }

    {
        dragListener = new ZHElasticDragDismissImageView.OnDragDismissListener() {
            @Override
            public void onDrag(float downDistance, float drag) {
                if (callback != null && callback.getListener() != null) {
                    callback.getListener().onDrag(downDistance, drag);
                }
            }

            @Override
            public void onDismiss(boolean dragUp) {
                if (callback != null && callback.getListener() != null) {
                    callback.getListener().onDismiss();
                }
                // Notifies the listener first, then fades the view out and slides it by its
                // height, the same exit GifViewDelegate uses.
                dismissImageView.animate().alpha(0).translationY(
                        dragUp ? -dismissImageView.getHeight() : dismissImageView.getHeight()).setDuration(
                        context.getResources()
                                .getInteger(android.R.integer.config_shortAnimTime))
                        .setInterpolator(
                                new AccelerateInterpolator()).setListener(null).start();
            }
        };
    }

    StaticImageViewDelegate(Context context, ImageViewerAdapter.ImageItem item,
            ImageViewerCallback callback) {
        super(context, item, callback);
    }

    private void loadFromZhStorage() {
        // The size suffix ImageSize.R is added only when item.isZHStorage is true; other items
        // pass null.
        String newUrl = MediaUtils.appendImageSize(item.url, item.isZHStorage ? MediaUtils.ImageSize.R : null);
        // UiThreadImmediateExecutorService delivers the result on the main thread, where the later
        // view calls are allowed.
        Fresco.getImagePipeline().isInDiskCache(Uri.parse(newUrl)).subscribe(
                new BaseDataSubscriber<Boolean>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                        Boolean staticImageExist = dataSource.getResult();
                        // A null result counts as not cached, and so does a failed check below.
                        if (staticImageExist != null && staticImageExist) {
                            loadWithRetry();
                        } else {
                            loadFromNetwork();
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<Boolean> dataSource) {
                        loadFromNetwork();
                    }
                },
                UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * Checks the disk cache for the plain URL, without the size suffix.
     */
    private void loadFromNetwork() {
        Fresco.getImagePipeline().isInDiskCache(Uri.parse(item.url)).subscribe(
                new BaseDataSubscriber<Boolean>() {
                    @Override
                    protected void onNewResultImpl(DataSource<Boolean> dataSource) {
                        Boolean staticImageExist = dataSource.getResult();
                        int networkType = NetworkUtils.getNetworkType(context);
                        // Only a cached plain URL together with network type 5 reads that cached
                        // file; every other case loads the sized URL through loadWithRetry.
                        if (staticImageExist != null && staticImageExist && networkType == 5) {
                            loadCachedFile();
                        } else {
                            loadWithRetry();
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<Boolean> dataSource) {
                        loadWithRetry();
                    }
                },
                UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 预取到磁盘缓存后读取缓存文件显示，失败时最多重试 9 次
     */
    private void loadWithRetry() {
        // Recomputes the same sized URL as loadFromZhStorage, so the cache-file lookup below
        // matches the prefetched request.
        String url = MediaUtils.appendImageSize(item.url, item.isZHStorage ? MediaUtils.ImageSize.R : null);
        final ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(url));
        // Prefetching only fills the disk cache; the image is then shown from the cached file
        // through setImage.
        Fresco.getImagePipeline()
                .prefetchToDiskCache(imageRequest, dismissImageView, Priority.HIGH)
                .subscribe(
                        new BaseDataSubscriber<Void>() {
                            @Override
                            protected void onNewResultImpl(DataSource<Void> dataSource) {
                                // When the fragment is no longer active, the result is dropped
                                // with no retry and no toast.
                                if (callback != null && callback.isActive()) {
                                    File file = ImageCacheUtils.getCachedImageFile(url,
                                            dismissImageView);
                                    if (file != null && file.exists()) {
                                        dismissImageView.setImage(ImageSource.uri(Uri.fromFile(file)));
                                    } else {
                                        // Starting from 0, retryCount reaches 9 after nine
                                        // retries, so a load makes at most ten attempts before the
                                        // error toast.
                                        if (retryCount < 9) {
                                            retryCount++;
                                            loadWithRetry();
                                        } else {
                                            if (!fullImageLoaded) {
                                                ToastUtils.showToast(context,
                                                        R.string.text_default_error_message);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void onFailureImpl(
                                    DataSource<Void> dataSource) {
                                // A failed prefetch retries under the same limit as a missing
                                // cache file.
                                if (retryCount < 9) {
                                    retryCount++;
                                    loadWithRetry();
                                } else {
                                    if (!fullImageLoaded) {
                                        ToastUtils.showToast(context,
                                                R.string.text_default_error_message);
                                    }
                                }
                            }
                        },
                        UiThreadImmediateExecutorService.getInstance());
    }

    private void loadCachedFile() {
        // Uses the plain URL, matching the cache entry that loadFromNetwork found.
        final ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(item.url));
        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, dismissImageView, Priority.HIGH)
                .subscribe(
                        new BaseDataSubscriber<Void>() {
                            @Override
                            protected void onNewResultImpl(DataSource<Void> dataSource) {
                                if (callback != null && callback.isActive()) {
                                    File file = ImageCacheUtils
                                            .getCachedImageFile(item.url, dismissImageView);
                                    if (file != null && file.exists()) {
                                        // Marks success so that any later loadWithRetry for this
                                        // item shows no final error toast.
                                        fullImageLoaded = true;
                                        Uri uri = Uri.fromFile(file);
                                        if (uri != null) {
                                            ImageSource source = ImageSource.uri(uri);
                                            if (source != null) {
                                                dismissImageView.setImage(source);
                                            }
                                        }
                                    }
                                }
                            }

                            @Override
                            protected void onFailureImpl(
                                    DataSource<Void> dataSource) {
                                // A failed prefetch of the plain URL falls back to the sized URL.
                                loadWithRetry();
                            }
                        },
                        UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 显示本地图片
     */
    private void setBitmapImage() {
        // Prefers the in-memory bitmap, then the URL. With neither, or with an inactive callback,
        // nothing is shown and onImageLoaded never fires.
        if (item != null && callback != null && callback.isActive()) {
            if (item.bitmap != null) {
                dismissImageView.setImage(ImageSource.bitmap(item.bitmap));
            } else if (!TextUtils.isEmpty(item.url)) {
                Uri uri = Uri.parse(item.url);
                if (uri != null) {
                    ImageSource source = ImageSource.uri(uri);
                    if (source != null) {
                        dismissImageView.setImage(source);
                    }
                }
            }
        }
    }

    @Override
    public View getView() {
        // Creates a new view on each call; the 48 dp dismiss distance and 0.382 elasticity are the
        // values GifViewDelegate uses.
        dismissImageView = new ZHElasticDragDismissImageView(context);
        dismissImageView
                .setDragDismissDistance(DisplayUtils2.dpToPixel(context, 48));
        dismissImageView.setDragElacticity(0.382f);
        dismissImageView.setOnTapListener(tapListener);
        dismissImageView.setOnImageEventListener(imageEventListener);
        dismissImageView.setOnDragDismissListener(dragListener);

        return dismissImageView;
    }

    @Override
    public void load() {
        // Local items skip the disk-cache chain entirely.
        if (item.isLocal) {
            setBitmapImage();
        } else {
            loadFromZhStorage();
        }
    }

    @Override
    public boolean isReady() {
        // False before getView; after that, whatever the view reports.
        return (dismissImageView != null) && (dismissImageView.isImageReady());
    }


}
