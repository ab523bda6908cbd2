/*
 * Makes a zoomable image dismissable by a vertical drag while it is at its minimum scale.
 * onTouchEvent first feeds every event to a gesture detector, which reports taps and long presses.
 * It then records the raw Y of the press. A single-finger move past a small threshold turns into a
 * drag that shifts the view by a log-damped amount and reports each step to the drag listener. On
 * release it either reports a dismiss or animates back to rest; events the drag does not consume
 * go to the scaling view's own handling.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * A zoomable image that, while not zoomed in, can be dragged up or down to dismiss it: the drag
 * follows the finger with elastic damping, past the dismiss distance a release dismisses, short of
 * it the image springs back. Taps and long presses go to the tap listener.
 */
public class ZHElasticDragDismissImageView extends SubsamplingScaleImageView {

    public interface OnTapListener {
        void onTap(View view, float x, float y);

        void onLongPress(View view, float x, float y);
    }

    public interface OnDragDismissListener {
        void onDrag(float downDistance, float drag);

        void onDismiss(boolean dragUp);
    }

    private final GestureDetector gestureDetector;
    private OnTapListener onTapListener;
    private OnDragDismissListener onDragDismissListener;
    /**
     * Default Float.MAX_VALUE: no finite release distance can exceed it, so until
     * setDragDismissDistance is called every drag springs back.
     */
    private float dragDismissDistance = Float.MAX_VALUE;
    /**
     * Scales the damped offset; 1 keeps the plain log curve.
     */
    private float dragElasticity = 1f;
    /**
     * Raw screen Y rather than view-relative Y, because the view itself moves with the drag and
     * would distort a view-relative distance.
     */
    private float downY;
    /**
     * Stays true from the first move past the threshold until release or cancel, so later moves
     * keep dragging even if they fall back under the threshold.
     */
    private boolean dragging;

    public ZHElasticDragDismissImageView(Context context) {
        super(context);
        // Fed every event at the top of onTouchEvent, so taps and long presses are seen whether or
        // not the drag then consumes the event.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onTap(ZHElasticDragDismissImageView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (onTapListener != null) {
                    onTapListener.onLongPress(ZHElasticDragDismissImageView.this, e.getX(), e.getY());
                }
            }
        });
    }

    public void setDragDismissDistance(float distance) {
        this.dragDismissDistance = distance;
    }

    public void setDragElacticity(float elasticity) {
        this.dragElasticity = elasticity;
    }

    public void setOnTapListener(OnTapListener listener) {
        this.onTapListener = listener;
    }

    public void setOnDragDismissListener(OnDragDismissListener listener) {
        this.onDragDismissListener = listener;
    }

    public boolean isImageReady() {
        return isReady();
    }

    /** Zooms to the scale so that the source point under the focus stays at the focus. */
    public void zoomTo(float scale, PointF focus) {
        // Raises the maximum first so the requested scale is not limited by the current maximum.
        if (getMaxScale() < scale) {
            setMaxScale(scale);
        }
        // A view offset d from the center spans d/scale source pixels. Example: width 1000,
        // focus.x 700, scale 2, source.x 400 gives center x = 400 + (500 - 700) / 2 = 300. The
        // focus, 200 view px right of center, then shows 300 + 100 = 400.
        PointF source = viewToSourceCoord(focus);
        setScaleAndCenter(scale, new PointF(source.x + (getWidth() / 2f - focus.x) / scale,
                source.y + (getHeight() / 2f - focus.y) / scale));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Before the image is ready it counts as not zoomed in. Above the minimum scale, moves
        // belong to panning and no drag starts.
        boolean zoomedIn = isReady() && getScale() > getMinScale();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - downY;
                // A single pointer only, so a pinch never drags. The threshold is a fiftieth of
                // the view height: in a 1000 px tall view the drag starts after 20 px.
                if (!zoomedIn && event.getPointerCount() == 1 && (dragging || Math.abs(dy) > getHeight() / 50f)) {
                    dragging = true;
                    // log10(|dy| / D + 1) * D * elasticity. With D = 300 and elasticity 1, a 300
                    // px drag moves the view about 90 px, and a 2700 px drag moves it 300 px, so
                    // the view lags further the farther the finger goes.
                    float damped = (float) Math.log10(Math.abs(dy) / dragDismissDistance + 1) * dragDismissDistance * dragElasticity;
                    setTranslationY(dy > 0 ? damped : -damped);
                    if (onDragDismissListener != null) {
                        // The listener gets the raw finger distance, not the damped translation.
                        onDragDismissListener.onDrag(dragDismissDistance, dy);
                    }
                    // Consuming the move keeps the scaling view from panning while the image is
                    // dragged.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The dismiss test uses the finger distance from the press, not the damped
                    // translation.
                    float total = event.getRawY() - downY;
                    if (Math.abs(total) > dragDismissDistance && onDragDismissListener != null) {
                        // Negative total means the finger went up. On dismiss the view is left
                        // where the drag put it.
                        onDragDismissListener.onDismiss(total < 0);
                    } else {
                        animate().translationY(0).start();
                        if (onDragDismissListener != null) {
                            // A zero drag tells the listener the view is back at rest.
                            onDragDismissListener.onDrag(dragDismissDistance, 0);
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        // The press and any move that is not a drag reach the scaling view, so pinch zoom and
        // panning still work.
        return super.onTouchEvent(event);
    }
}
