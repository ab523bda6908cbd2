/*
 * Shows an animated image in a Fresco SimpleDraweeView and lets the user drag it vertically to
 * dismiss it. getView builds the view and starts an autoplaying load. The load sends a success or
 * failure StatusReport analytics event for the GifItem module, and a successful load also tells
 * the callback, which hides the fragment's progress bar. onTouch tracks one gesture at a time in
 * touchStart, dragState and dragUp. The first move picks dragging or scrolling, and dragging moves
 * the view with a damped translation. A release past dismissDistance fades the view out and calls
 * the listener's onDismiss; otherwise the view springs back.
 */
package com.zhihu.android.app.ui.fragment.image;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.zhihu.android.app.info.ContentAnalytics;
import com.zhihu.android.app.ui.widget.adapter.ImageViewerAdapter;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.android.data.analytics.extra.StatusResultAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;
import com.zhihu.za.proto.Module;
import com.zhihu.za.proto.StatusResult;

/**
 * GIF 动态图代理实现类
 */
class GifViewDelegate extends ImageViewDelegate implements View.OnTouchListener {

    /**
     * Raw screen coordinates of the last ACTION_DOWN; every later move and the release measure
     * their distance from this point.
     */
    private PointF touchStart;
    /**
     * Decided once per gesture on the first move and reset to 0 on ACTION_UP or ACTION_CANCEL.
     */
    private int dragState = 0; // 0 for none, 1 for dragging, 2 for scrolling
    /**
     * True when the latest dragging move had a raw Y greater than touchStart.y. It picks the sign
     * of the live translation and the exit direction on dismiss, and it keeps its value after the
     * gesture ends.
     */
    private boolean dragUp = false;
    private SimpleDraweeView imageView;
    /**
     * Field initializers run after the super constructor returns, so context is already assigned
     * here. The 48 dp threshold and the 0.382 elasticity are the same values
     * StaticImageViewDelegate gives its view.
     */
    private final int dismissDistance = DisplayUtils2.dpToPixel(context, 48);
    private final float elasticity = 0.382f;

    GifViewDelegate(Context context, ImageViewerAdapter.ImageItem item, ImageViewerCallback callback) {
        super(context, item, callback);
    }

    @Override
    View getView() {
        // Builds a new view on every call and keeps it in imageView, which isReady and onTouch
        // read, so getView must run before either of them.
        imageView = new SimpleDraweeView(context);
        // 设置图片为完整显示
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(v -> {
            if (callback != null && callback.getListener() != null) {
                callback.getListener().onLongPress();
            }
        });
        imageView.setOnTouchListener(this);

        // With autoplay on, the animation starts as soon as Fresco sets the final image, so no
        // separate start call is made.
        DraweeController controller =
                ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(Uri.parse(item.url)).setAutoPlayAnimations(true))
                        .setControllerListener(new BaseControllerListener<ImageInfo>() {

                            @Override
                            public void onFinalImageSet(String id, ImageInfo imageInfo,
                                    Animatable anim) {
                                // Only the success path calls onImageLoaded, so after a failure
                                // the fragment's progress bar stays visible.
                                callback.onImageLoaded();
                                ContentAnalytics.sendElementEvent((ActionBuilder) Analytics
                                        .actionBuilder()
                                                .setActionType(Action.Type.StatusReport)
                                                .setElementType(Element.Type.Card)
                                                .addModuleInfos(new ModuleInfoBuilder[]{
                                                        new ModuleInfoBuilder(
                                                                Module.Type.GifItem),
                                                })
                                        .addExtraInfos(
                                                new ZaExtraInfo[]{
                                                        new StatusResultAttr(
                                                                StatusResult.Type.Success, null, null),
                                                }));
                            }

                            @Override
                            public void onFailure(String id, Throwable throwable) {
                                // Keeps the base listener behaviour, then reports a failed status
                                // with the same module and element type as the success event.
                                super.onFailure(id, throwable);
                                ContentAnalytics.sendElementEvent((ActionBuilder) Analytics
                                        .actionBuilder()
                                                .setActionType(Action.Type.StatusReport)
                                                .setElementType(Element.Type.Card)
                                                .addModuleInfos(new ModuleInfoBuilder[]{
                                                        new ModuleInfoBuilder(
                                                                Module.Type.GifItem),
                                                })
                                        .addExtraInfos(
                                                new ZaExtraInfo[]{
                                                        new StatusResultAttr(
                                                                StatusResult.Type.Fail, null, null),
                                                }));
                            }
                        }).build();

        imageView.setController(controller);

        return imageView;
    }

    /**
     * Empty because the controller set in getView already loads and plays the image, so the
     * fragment's reloadImage does nothing for a GIF.
     */
    @Override
    void load() {

    }

    @Override
    boolean isReady() {
        // Ready means the controller exists and currently exposes an Animatable.
        return imageView.getController() != null && imageView.getController().getAnimatable() != null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Tells the framework whether this listener consumed the event. It is true only on the
        // move that starts a drag and on each move while scrolling.
        boolean result = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Starts a new gesture; dragState is already 0 from the previous up or cancel.
                touchStart = new PointF(event.getRawX(), event.getRawY());
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                switch (dragState) {
                    case 0: { // None
                        // Mostly horizontal movement becomes scrolling, and vertical movement,
                        // including an exact tie, becomes dragging. Example: a move of 30 px
                        // across and 10 px down gives 10 < 30, so the gesture scrolls.
                        if (Math.abs(event.getRawY() - touchStart.y) <
                                Math.abs(event.getRawX() - touchStart.x)) {
                            dragState = 2;
                            break;
                        } else {
                            dragState = 1;
                            result = true;
                        }
                        break;
                    }
                    case 1: { // Dragging
                        // Uses raw Y against a raw start point, so the distance is independent of
                        // the view's own screen offset.
                        final float verticalDistance = event.getRawY() - touchStart.y;
                        dragUp = (verticalDistance > 0);
                        if (callback != null && callback.getListener() != null) {
                            // Reports a fixed 300 together with the straight-line finger distance;
                            // for example, 30 px across and 40 px down gives a hypot of 50.
                            callback.getListener().onDrag(300,
                                    (float) Math.hypot(Math.abs(event.getRawY() - touchStart.y),
                                            Math.abs(event.getRawX() - touchStart.x)));
                        }

                        // Logarithmic damping makes the view lag further behind the finger as the
                        // drag grows. If 48 dp is 144 px, a 144 px drag gives log10(2) × 144 ×
                        // 0.382 ≈ 16.6 px, and a 1296 px drag gives log10(10) × 144 × 0.382 ≈ 55
                        // px.
                        final float adjustedTranslation = (float) Math.log10(
                                Math.abs(verticalDistance) / (float) dismissDistance + 1) *
                                dismissDistance * elasticity;
                        imageView.setTranslationY((dragUp ? adjustedTranslation : -adjustedTranslation));

                        break;
                    }
                    case 2: // Scrolling
                        result = true;
                }
            }
            break;
            case MotionEvent.ACTION_UP: {
                // Resetting here lets the next gesture decide between drag and scroll again.
                dragState = 0;
                // Dismissal is decided from vertical distance only, so horizontal travel does not
                // count toward the threshold.
                if (Math.abs(event.getRawY() - touchStart.y) > dismissDistance) {
                    // Fades the view out and slides it by its full height over the platform's
                    // short animation time. setListener(null) clears any listener left on the
                    // view's ViewPropertyAnimator, which animate() reuses.
                    imageView.animate().alpha(0)
                            .translationY(dragUp ? -imageView.getHeight() : imageView.getHeight())
                            .setDuration(context.getResources()
                                    .getInteger(android.R.integer.config_shortAnimTime))
                            .setInterpolator(new AccelerateInterpolator())
                            .setListener(null).start();
                    if (callback != null) {
                        callback.getListener().onDismiss();
                    }
                } else {
                    // Below the threshold, the view springs back to full opacity and its resting
                    // position.
                    imageView.animate().alpha(1f).translationY(0)
                            .setDuration(context.getResources()
                                    .getInteger(android.R.integer.config_shortAnimTime)).start();
                }
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled gesture always springs back, however far it went.
                dragState = 0;
                imageView.animate().alpha(1f).translationY(0)
                        .setDuration(context.getResources()
                                .getInteger(android.R.integer.config_shortAnimTime)).start();
            }
            break;
            default: {
            }
        }
        return result;
    }

}
