/*
 * Video controller view built on SimpleVideoController, adding a title bar, a cover image, an
 * error overlay and touch gestures, and driving playback through controllerListener. Touches on
 * the error holder and the widget container go first to a GestureDetector. There, a single tap
 * toggles play/pause in the retryable error state and shows or hides the control bars otherwise,
 * and a double tap always toggles. When gestures are enabled, a drag past 30 pixels fixes one
 * gesture for the rest of the touch: horizontal drags preview a seek, and vertical drags set
 * brightness on the left half or music volume on the right half. Control bars fade over 500 ms,
 * and each fade-in arms a three-second auto-hide that pause, seek tracking, clicks and detach
 * cancel.
 */
package com.zhihu.android.player.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.media.AudioManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import android.os.Build;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ScreenBrightnessUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.player.R;
import com.zhihu.android.player.monitor.log.Analytics;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayerView extends SimpleVideoController implements View.OnTouchListener {
    private ImageView closeButton;
    private TextView titleView;
    private LinearLayout topBanner;
    private ZHFrameLayout controllerWidgetsContainer;
    private FrameLayout errorHolder;
    private TextView errorMessageView;
    private View errorMask;
    private ImageView coverImageView;
    private ImageView screenSwitchButton;

    private String title;

    /**
     * onError sets 2 and lowers it to 1 when the message is the deleted-video string; onPlay sets
     * 0. While it is 1, onClick ignores clicks.
     */
    private int errorState = 0; // 0: 正常 1: 不可重试 2: 可重试

    /**
     * The pending auto-hide timer. scheduleAutoHide disposes the previous one first, so at most
     * one is live.
     */
    private Disposable autoHideDisposable;

    /**
     * Measured in raw touch pixels from getX/getY; a move must exceed it on either axis before a
     * gesture type is chosen.
     */
    private static final float GESTURE_THRESHOLD = 30.0f;

    /**
     * These codes are also passed to GestureControlView.setState to choose what the overlay shows.
     */
    private static final int NO_GESTURE = 0;
    private static final int BRIGHTNESS_GESTURE = 1;
    private static final int VOLUME_GESTURE = 2;
    private static final int SEEKING = 3;

    /**
     * False until the first brightness move runs updateProgress. Nothing in this class clears it
     * afterwards, so later brightness drags start from the value read when the gesture begins.
     */
    private boolean brightnessAdjusting = false;

    private int gestureType = NO_GESTURE;

    private GestureDetector gestureDetector;

    /**
     * Moved to the point where a gesture is recognised, so scroll deltas are measured from there
     * and not from ACTION_DOWN.
     */
    private PointF touchStartPoint = new PointF();

    /**
     * startVolume, startPosition, startDuration and startBrightness are snapshots taken once when
     * a gesture is recognised; each move is computed from them and not applied cumulatively.
     */
    private int startVolume;
    private long startPosition;
    private long startDuration;
    private float startBrightness;

    private GestureControlView gestureControlView;
    private AudioManager audioManager;
    /**
     * Pixels of vertical drag per volume level, from 300 / max level in integer division; for
     * example, a maximum of 15 gives 20 px per level.
     */
    private int volumeStep;
    /**
     * Pixels of vertical drag that span the full 0–1 brightness range.
     */
    private float brightnessScale;
    private int maxVolumeLevel;

    /**
     * Set on any move event and used only to log once on the matching UP or CANCEL.
     */
    private boolean gestureInProgress = false;
    private boolean gesturesEnabled;

    public VideoPlayerView(Context context, boolean gesturesEnabled) {
        super(context);
        this.gesturesEnabled = gesturesEnabled;
    }

    /**
     * dx and dy are offsets from the point where the gesture was recognised; the upward direction
     * is negative dy.
     */
    private void onScrollGesture(float dx, float dy) {
        int value;
        switch (gestureType) {
            case VOLUME_GESTURE:
                // The cast applies to dy before the division. Example: start level 5, step 20 and
                // dy -45 give 5 - (-45 / 20) = 5 + 2 = 7, which is then kept within 0 and the
                // maximum.
                int currentLevel = startVolume - (int) dy / volumeStep;
                if (currentLevel < 0) {
                    currentLevel = 0;
                }
                if (currentLevel > maxVolumeLevel) {
                    currentLevel = maxVolumeLevel;
                }

                // On API 21 and later, a fixed-volume device returns before both the volume change
                // and the overlay update.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && audioManager.isVolumeFixed()) { // 设备不允许改变音量
                    return;
                }

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentLevel, 0);

                gestureControlView.setProgress(currentLevel, maxVolumeLevel);

                break;
            case BRIGHTNESS_GESTURE:
                if (brightnessAdjusting) {
                    // Example: starting at 0.5, a 150 px upward drag (dy -150) gives 0.5 + 150 /
                    // 300 = 1.0. The value is not clamped here, and the overlay shows it as a
                    // fraction of 1.
                    float brightness = startBrightness - dy / brightnessScale;
                    ScreenBrightnessUtils.setBrightness(getContext(), brightness);
                    gestureControlView.setProgressPercent(brightness, 1);
                } else {
                    // The first brightness move in this view's life only takes a snapshot and
                    // applies it; dragging changes the value from the next move on.
                    updateProgress();
                }
                break;
            case SEEKING:
                // Each dp of horizontal drag moves the preview by 500 position units; for example,
                // a 40 dp drag to the right adds 20000.
                long seek = startPosition + DisplayUtils2.pxToDp(getContext(), dx) * 500;
                if (dx > 0) {
                    gestureControlView.showForward(seek, startDuration);
                } else {
                    gestureControlView.showBackward(seek, startDuration);
                }
                // Example: a seek of 45000 in a duration of 180000 gives 25. With a duration of 0,
                // the float division gives Infinity or NaN, which the int cast and the clamps
                // below turn into 100 or 0.
                value = (int) (seek / (float) startDuration * 100);
                if (value < 0) {
                    value = 0;
                }
                if (value > 100) {
                    value = 100;
                }
                // Only the seek bar moves here; hideGestureOverlay ends the tracking by calling
                // onStopTrackingTouch.
                seekBar.setProgress(value);
                break;
            default:

        }
    }

    private void fadeOut(View... views) {
        // The listener is told before the animation starts, not when it ends.
        controllerListener.onControllerVisibilityChanged(false);

        for (View view : views) {
            if (view != null) {
                view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // INVISIBLE, not GONE, is the state that onReset checks to decide whether
                        // the bars are hidden.
                        view.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Resetting alpha to 1 at start makes every fade-out begin from fully
                        // shown.
                        view.setAlpha(1f);
                    }
                })
                        .setDuration(500).start();
            }
        }
    }

    /**
     * Landscape uses 56×24 dp buttons and 14 sp time text; portrait uses 52×20 dp and 12 sp. The
     * casts require both buttons to sit inside a LinearLayout.
     */
    private void updateLayoutForOrientation(int orientation) {
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int width = DisplayUtils2.dpToPixel(getContext(), landscape ? 56.0F : 52.0F);
        int height = DisplayUtils2.dpToPixel(getContext(), landscape ? 24.0F : 20.0F);
        LinearLayout.LayoutParams playButtonParams = (LinearLayout.LayoutParams) smallPlayButton.getLayoutParams();
        playButtonParams.width = width;
        playButtonParams.height = height;
        smallPlayButton.setLayoutParams(playButtonParams);
        LinearLayout.LayoutParams switchButtonParams = (LinearLayout.LayoutParams) screenSwitchButton.getLayoutParams();
        switchButtonParams.width = width;
        switchButtonParams.height = height;
        screenSwitchButton.setLayoutParams(switchButtonParams);
        positionText.setTextSize(landscape ? 14.0F : 12.0F);
        durationText.setTextSize(landscape ? 14.0F : 12.0F);
    }

    private void fadeIn(View... views) {
        controllerListener.onControllerVisibilityChanged(true);

        for (View view : views) {
            if (view != null) {
                view.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Every fade-in arms the auto-hide when it ends; because scheduleAutoHide
                        // replaces the pending timer, fading two views still leaves one timer.
                        scheduleAutoHide();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The view is made visible at alpha 0 at animation start, so a view that
                        // was INVISIBLE fades in instead of popping in.
                        view.setVisibility(View.VISIBLE);
                        view.setAlpha(0f);
                    }
                })
                        .setDuration(500).start();
            }
        }
    }

    private void updateScreenSwitchIcon(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenSwitchButton.setImageResource(R.drawable.player_ic_video_smallscreen);
        } else {
            screenSwitchButton.setImageResource(R.drawable.player_ic_video_fullscreen);
        }
    }

    /**
     * Portrait shows only the bottom panel; landscape also shows the top banner with the title.
     */
    private void updateControlsVisibility() {
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            fadeIn(bottomPanel);
        } else {
            fadeIn(bottomPanel, topBanner);
        }
    }

    /**
     * The middle play button fades out while the overlay fades in, and the overlay's state and
     * layout are set at animation start.
     */
    private void showGestureOverlay() {
        middlePlayButton.animate().alpha(0f).setDuration(500).start();
        gestureControlView.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                gestureControlView.updateLayoutForOrientation();
                gestureControlView.setAlpha(0f);
                gestureControlView.setState(gestureType);
                gestureControlView.setVisibility(View.VISIBLE);
            }
        }).setDuration(500).start();

        // A seek gesture counts as seek-bar tracking, which also cancels the auto-hide.
        if (gestureType == SEEKING) {
            onStartTrackingTouch(seekBar);
        }
    }

    private void hideGestureOverlay() {
        middlePlayButton.animate().alpha(1f).setDuration(500).start();
        // Checked before the fade starts, because gestureType is reset only in the animation's
        // start callback.
        if (gestureType == SEEKING) {
            onStopTrackingTouch(seekBar);
        }

        gestureControlView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                gestureControlView.setVisibility(View.GONE);
                gestureControlView.setState(NO_GESTURE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                gestureControlView.setAlpha(1f);
                // Resetting the type here lets the next touch choose a new gesture.
                gestureType = NO_GESTURE;
            }
        }).setDuration(500).start();
    }

    private void scheduleAutoHide() {
        if (autoHideDisposable != null && !autoHideDisposable.isDisposed()) {
            autoHideDisposable.dispose();
        }
        // RxJava's delay runs on its computation scheduler by default; the result is observed on
        // the main thread, and errors are ignored.
        autoHideDisposable = Observable.just(1).delay(3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((integer) -> {
            // The bars fade out only if isReady() is true when the timer fires.
            if (VideoPlayerView.this.isReady()) {
                VideoPlayerView.this.fadeOut(topBanner, bottomPanel);
            }
        }, (throwable) -> {
        });
    }

    /**
     * The casts require each id to exist in the layout from getLayoutId with the matching widget
     * type.
     */
    private void bindViews() {
        gestureControlView = (GestureControlView) findViewById(R.id.gesture_control_view);
        screenSwitchButton = (ImageView) findViewById(R.id.screen_switch_button);
        titleView = (TextView) findViewById(R.id.video_title_textview);
        topBanner = (LinearLayout) findViewById(R.id.video_top_banner);
        coverImageView = (ImageView) findViewById(R.id.cover_imageview);
        errorHolder = (FrameLayout) findViewById(R.id.error_holder);
        closeButton = (ImageView) findViewById(R.id.close_video_player_button);
        errorMask = findViewById(R.id.error_mask);
        errorMessageView = (TextView) findViewById(R.id.error_msg);
        controllerWidgetsContainer = (ZHFrameLayout) findViewById(R.id.video_controller_widgets_container);

        // Tints the button while it is pressed and restores white on release.
        screenSwitchButton.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                screenSwitchButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_ff0f88eb));
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                screenSwitchButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_ffffffff));
            }
            // Returning false leaves the event unconsumed, so the click listener below still
            // fires.
            return false;
        });

        screenSwitchButton.setOnClickListener(view -> {
            if (controllerListener != null) {
                controllerListener.onPlayerEvent();
            }
        });
    }

    /**
     * A successful play clears any error state, shows the pause icon, arms the auto-hide and hides
     * the error overlay.
     */
    @Override
    public void onPlay() {
        super.onPlay();

        errorState = 0;
        smallPlayButton.setImageResource(R.drawable.player_ic_video_pause_small_community);
        scheduleAutoHide();
        errorHolder.setVisibility(GONE);
    }

    @Override
    public void onPause() {
        super.onPause();

        smallPlayButton.setImageResource(R.drawable.ic_video_play_small_community);
        updateControlsVisibility();
        // Disposing here cancels only the timer already pending; the fade-in started just above
        // arms a new one when it ends.
        if (autoHideDisposable != null && !autoHideDisposable.isDisposed()) {
            autoHideDisposable.dispose();
        }
    }

    /**
     * The argument is handled as a Configuration orientation value.
     */
    @Override
    public void onPlayState(int state) {
        updateScreenSwitchIcon(state);
        updateLayoutForOrientation(state);
        // Portrait clears the title and hides the top banner; landscape shows the stored title if
        // one has been set.
        if (state == Configuration.ORIENTATION_PORTRAIT) {
            titleView.setText("");
            topBanner.setVisibility(View.INVISIBLE);
        } else {
            if (title != null) {
                titleView.setText(title);
            }
        }

        updateControlsVisibility();
    }

    /**
     * The layout and the screen-switch button are updated only when both arguments are positive.
     */
    @Override
    public void onProgressUpdate(int current, int max, boolean buffering) {
        super.onProgressUpdate(current, max, buffering);
        if (current > 0 && max > 0) {
            float ratio = (float) current / (float) max;

            // Landscape fills the parent. Portrait aligns the view to texture_view only when the
            // current params are already RelativeLayout params.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.addRule(RelativeLayout.ALIGN_TOP, R.id.texture_view);
                    params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.texture_view);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    setLayoutParams(params);
                }

            }

            // if the video height is more than width, we hide the screen-switch-button
            if (screenSwitchButton != null) {
                // A ratio below 1 hides the switch button and gives the duration text a 16 dp
                // right margin. A later ratio of 1 or more shows the button again but keeps the
                // margin.
                if (ratio < 1f) {
                    screenSwitchButton.setVisibility(GONE);
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) durationText.getLayoutParams();
                    lp.setMargins(0, 0, DisplayUtils2.dpToPixel(getContext(), 16), 0);
                    durationText.setLayoutParams(lp);
                } else {
                    screenSwitchButton.setVisibility(VISIBLE);
                }
            }
        }
        // While buffering, the control bars are shown on every update.
        if (buffering) {
            updateControlsVisibility();
        }
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        // Must follow super.initViews, which inflates the layout that bindViews looks up.
        bindViews();

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolumeLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Integer division: a maximum above 300 makes the step 0.
        volumeStep = 300 / maxVolumeLevel;
        brightnessScale = 300f;
        updateScreenSwitchIcon(getContext().getResources().getConfiguration().orientation);
        closeButton.setOnClickListener(this);
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only the retryable error state toggles playback on a single tap; normal and
                // non-retryable states show or hide the bars instead.
                if (errorState == 2) {
                    Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "暂停/开始播放");
                    if (controllerListener != null) {
                        controllerListener.togglePlayPause();
                    }
                } else {
                    onReset();
                }
                return true;
            }

            // A double tap toggles playback whatever the error state.
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (controllerListener != null) {
                    Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "暂停/开始播放");
                    controllerListener.togglePlayPause();
                }
                return true;
            }
        });

        errorHolder.setOnTouchListener(this);
        controllerWidgetsContainer.setOnTouchListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        errorState = 2;
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            String msg = e.getMessage();
            errorMessageView.setText(msg);
            // Only the deleted-video message makes the error non-retryable. With no network, the
            // state stays retryable and a fixed no-network text replaces the message.
            if (msg != null && msg.equals(getContext().getString(R.string.player_video_is_deleted))) {
                errorState = 1;
            }
        } else {
            // Without a network, the throwable's own message is not shown.
            errorMessageView.setText(getResources().getText(R.string.no_network_pls_check_connection));
        }
        coverImageView.setVisibility(VISIBLE);
        errorHolder.setVisibility(VISIBLE);
        errorMask.setVisibility(VISIBLE);
        middlePlayButton.setVisibility(GONE);
    }

    /**
     * Shows the cover inside the error holder with an empty message and no mask.
     */
    @Override
    public void showCover() {
        super.showCover();
        coverImageView.setVisibility(VISIBLE);
        errorHolder.setVisibility(VISIBLE);
        errorMessageView.setText("");
        errorMask.setVisibility(GONE);
    }

    /**
     * 切换顶部和底部控制栏的显示与隐藏
     */
    @Override
    public void onReset() {
        // Both bars must already be INVISIBLE to fade in; during a fade-out they still count as
        // shown, so the bars fade out again.
        if (topBanner.getVisibility() == View.INVISIBLE && bottomPanel.getVisibility() == View.INVISIBLE) {
            updateControlsVisibility();
        } else {
            fadeOut(topBanner, bottomPanel);
        }
    }

    /**
     * System brightness is read on a 0–255 scale and converted to a 0–1 fraction. Example: 204
     * gives 0.8, and a reading of 0 or below is treated as 128, about 0.5.
     */
    public void updateProgress() {
        float screenBrightness = ScreenBrightnessUtils.getSystemBrightness(getContext());
        if (screenBrightness <= 0) {
            screenBrightness = 128;
        }
        startBrightness = 1.0f * screenBrightness / 255;
        ScreenBrightnessUtils.setBrightness(getContext(), startBrightness);
        brightnessAdjusting = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.player_simple_video_play_controller_view_with_title;
    }

    /**
     * Any click cancels the pending auto-hide, even when the non-retryable error state then blocks
     * the rest of the handling.
     */
    @Override
    public void onClick(View view) {
        if (autoHideDisposable != null && !autoHideDisposable.isDisposed()) {
            autoHideDisposable.dispose();
        }

        if (errorState == 1) {
            return;
        }

        // The close button notifies the listener and then also goes through the superclass click
        // handling.
        if (view.getId() == R.id.close_video_player_button) {
            Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "用户点击close按钮");
            controllerListener.onClose();
        }

        super.onClick(view);
    }

    /**
     * Disposing here stops the timer from fading views after the view is detached.
     */
    @Override
    protected void onDetachedFromWindow() {
        if (autoHideDisposable != null && !autoHideDisposable.isDisposed()) {
            autoHideDisposable.dispose();
        }
        super.onDetachedFromWindow();
    }

    /**
     * 拖动或手势进行快进时触发
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // RxJava's dispose is idempotent, so no isDisposed check is needed.
        if (autoHideDisposable != null) {
            autoHideDisposable.dispose();
        }
    }

    /**
     * 停止拖动或快进滑动时触发
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        scheduleAutoHide();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Taps and double taps consumed by the detector skip the drag handling below.
        if (gestureDetector.onTouchEvent(motionEvent)) {
            return true;
        }

        // With gestures off, events are still consumed, so drags do nothing.
        if (!gesturesEnabled) {
            return true;
        }

        // Returning true for every event keeps the MOVE, UP and CANCEL events of this touch coming
        // to this view.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartPoint.x = motionEvent.getX();
                touchStartPoint.y = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                gestureInProgress = true;
                float dx = motionEvent.getX() - touchStartPoint.x;
                float dy = motionEvent.getY() - touchStartPoint.y;

                // The gesture type is chosen once per touch and stays fixed until
                // hideGestureOverlay resets it.
                if (gestureType == NO_GESTURE) {
                    if (Math.abs(dx) > GESTURE_THRESHOLD || Math.abs(dy) > GESTURE_THRESHOLD) {
                        touchStartPoint.x = motionEvent.getX();
                        touchStartPoint.y = motionEvent.getY();

                        // Compares the recognition point, just stored, with half of this view's
                        // width.
                        int halfScreen = getWidth() / 2;

                        // Example: dx 40 and dy 10 give a seek. A tie between |dx| and |dy| counts
                        // as vertical.
                        if (Math.abs(dx) > Math.abs(dy)) {
                            gestureType = SEEKING;
                        } else if (touchStartPoint.x < halfScreen) {
                            gestureType = BRIGHTNESS_GESTURE;
                        } else {
                            gestureType = VOLUME_GESTURE;
                        }

                        // All start values are snapshotted whatever gesture was chosen.
                        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        startBrightness = ScreenBrightnessUtils.getBrightness(getContext());
                        startPosition = controllerListener.getCurrentPosition();
                        startDuration = controllerListener.getDuration();

                        showGestureOverlay();
                    }
                } else {
                    onScrollGesture(dx, dy);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                if (gestureInProgress) {
                    gestureInProgress = false;
                    Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "屏幕中进行手势滑动CANCEL后：mGestureType=" + gestureType);
                }
                // Runs on every UP or CANCEL, including plain taps that started no gesture.
                hideGestureOverlay();
                break;
            case MotionEvent.ACTION_UP:
                if (gestureInProgress) {
                    gestureInProgress = false;
                    Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "屏幕中进行手势滑动UP后：mGestureType=" + gestureType);
                }
                hideGestureOverlay();
                break;
            default:
                break;

        }
        return true;
    }

    /**
     * A null or empty URL leaves the cover unchanged. The fetch result is delivered on the UI
     * thread through UiThreadImmediateExecutorService, so the bitmap can be set on the ImageView
     * directly.
     */
    @Override
    public void setThumbnail(String url) {
        if (!TextUtils.isEmpty(url)) {
            ImageRequest request = ImageRequest.fromUri(url);
            Fresco.getImagePipeline().fetchDecodedImage(request, getContext())
                    .subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                @Override
                protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    CloseableReference<CloseableImage> result = dataSource.getResult();
                    // Only a decoded CloseableBitmap updates the cover; other image types are
                    // ignored.
                    if (result != null) {
                        CloseableImage value = result.get();
                        if (value instanceof CloseableBitmap) {
                            CloseableBitmap bitmap = (CloseableBitmap) value;
                            Bitmap b = bitmap.getUnderlyingBitmap();
                            coverImageView.setImageBitmap(b);
                        }
                    }

                    // Closes the data source after use on success, as the failure path also does.
                    dataSource.close();
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    if (dataSource != null) {
                        dataSource.close();
                    }
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Stored only; onPlayState shows it the next time the orientation is landscape.
     */
    @Override
    public void setTitle(String title) {
        this.title = title;
    }
}
