/*
 * Minimal video controller overlay with a center play button, a small play/pause button, a seek
 * bar, position and duration text and a loading spinner. While playing, a PlaybackTimer drives
 * onTick, which reads position and duration from the PlaybackListener and redraws the bar and
 * texts unless the user is dragging. A seek-bar drag shows a preview time and, on release, asks
 * the listener to seek to the bar's fraction. Taps on either button toggle playback, and a
 * debounced tap on the controller itself requests the next item.
 */
package com.zhihu.android.player.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.base.widget.ZHImageView;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.player.R;
import com.zhihu.android.player.monitor.log.Analytics;
import com.zhihu.android.player.player.callback.PlaybackListener;
import com.zhihu.android.player.player.util.PlaybackTimer;
import com.zhihu.android.player.player.util.TimeFormatter;

public class SimpleVideoController extends BaseVideoControllerView implements PlaybackTimer.PlaybackCallback {
    protected ZHImageView smallPlayButton;
    protected View middlePlayButton, bottomPanel;
    protected ZHTextView durationText, positionText;
    private View progressView;
    protected SeekBar seekBar;
    private PlaybackTimer progressTimer;
    /**
     * True between the start and stop of a seek-bar drag; it keeps updateProgress from overwriting
     * the thumb and the preview time.
     */
    private boolean seeking = false;
    private float seekFraction;

    public SimpleVideoController(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Needs a listener, no drag in progress and playback running. The bar position is
     * current/duration scaled to the bar max: 30000 of 120000 with a max of 1000 gives 250, and a
     * zero duration gives 0.
     */
    private void updateProgress() {
        if (null != controllerListener && !seeking && isReady()) {
            long current = controllerListener.getCurrentPosition();
            long duration = controllerListener.getDuration();
            float toBeUpdated = 0f;
            if (duration != 0F) {
                toBeUpdated = current * 1F / duration;
            }
            seekBar.setProgress((int) (toBeUpdated * seekBar.getMax()));
            positionText.setText(TimeFormatter.format(current));
            durationText.setText(TimeFormatter.format(duration));
            // The bar starts disabled and is enabled once a duration of at least 1000 is seen;
            // nothing here disables it again.
            if (duration >= 1000L) {
                seekBar.setEnabled(true);
            }
        }
    }

    @Override
    public void onPlay() {
        // One timer is created with arguments 0 and 1000 and reused, being reset before it starts
        // again on later plays.
        if (progressTimer == null) {
            progressTimer = new PlaybackTimer(0, 1000);
        } else {
            progressTimer.reset();
        }
        progressTimer.setCallback(this);
        progressTimer.start();
        smallPlayButton.setImageResource(R.drawable.player_ic_video_pause_small);
        middlePlayButton.setVisibility(GONE);
    }

    @Override
    public void onPause() {
        // Stops the ticks, then refreshes once more; updateProgress writes only while the listener
        // reports playing.
        if (progressTimer != null && progressTimer.isRunning()) {
            progressTimer.reset();
        }
        updateProgress();
        smallPlayButton.setImageResource(R.drawable.player_ic_video_play_small);
        progressView.setVisibility(GONE);
        middlePlayButton.setVisibility(VISIBLE);
    }

    /**
     * Filled fraction of the bar, used as the seek target on release.
     */
    protected float seekFraction(SeekBar seekBar) {
        return seekBar.getProgress() * 1F / seekBar.getMax();
    }

    @Override
    public void onPlayState(int playState) {
    }

    @Override
    public void onProgressUpdate(int current, int duration, boolean seeking) {
    }

    protected void initViews(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        middlePlayButton = findViewById(R.id.middle_play_button);
        progressView = findViewById(R.id.progress);
        seekBar = findViewById(R.id.seekbar);
        bottomPanel = findViewById(R.id.bottom_panel);
        durationText = findViewById(R.id.duration);
        positionText = findViewById(R.id.current_position);
        smallPlayButton = findViewById(R.id.small_play_button);
        seekBar.setOnSeekBarChangeListener(this);

        // Seeking stays blocked until updateProgress sees a duration of at least 1000.
        seekBar.setEnabled(false);
        // A debounced click on the whole controller reaches onClick with view == this.
        ClickUtils.setDebouncedClickListener(this, this);
        middlePlayButton.setOnClickListener(this);
        smallPlayButton.setOnClickListener(this);
    }

    @Override
    public void onError(Throwable throwable) {
        // Error and completion both zero the bar and position text, then reuse onPause for the
        // timer and buttons.
        seekBar.setProgress(0);
        positionText.setText(TimeFormatter.format(0));
        onPause();
    }

    @Override
    public void setLoading(boolean loading) {
        // The spinner and center button never show together. GONE frees their space, unlike the
        // INVISIBLE used by setMiddleButtonVisible.
        progressView.setVisibility(loading ? VISIBLE : GONE);
        middlePlayButton.setVisibility(loading ? GONE : VISIBLE);
    }

    @Override
    public void onCompletion() {
        seekBar.setProgress(0);
        positionText.setText(TimeFormatter.format(0));
        onPause();
    }

    public void setMiddleButtonVisible(boolean visible) {
        middlePlayButton.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @Override
    public void onReset() {
    }

    protected boolean isReady() {
        return null != controllerListener && controllerListener.isPlaying();
    }

    protected int getLayoutId() {
        return R.layout.player_simple_video_play_controller_view;
    }

    @Override
    public void onTick() {
        updateProgress();
    }

    @Override
    public void onClick(View view) {
        if (null != controllerListener) {
            // A tap on the controller's own area requests the next item; both play buttons toggle
            // play and pause.
            if (view == this) {
                controllerListener.onRequestNext();
            } else {
                int id = view.getId();
                if (id == R.id.middle_play_button) {
                    Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "点击播放控制按钮，play or pause");
                    controllerListener.togglePlayPause();
                } else if (id == R.id.small_play_button) {
                    Analytics.log(Analytics.EventType.VIDEO_USER_INTERACT, "点击播放控制按钮，play or pause");
                    controllerListener.togglePlayPause();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        if (seeking) {
            long duration = controllerListener.getDuration();
            // Turns the drag position into a preview time and guards against a zero max. For
            // example, progress 250 of 1000 with a 120000 duration shows the time for 30000.
            float fraction = seekBar.getMax() == 0L ? 0F : i * 1F / seekBar.getMax();
            positionText.setText(TimeFormatter.format((long) (fraction * duration)));
            if (Math.abs(fraction - seekFraction) > 0.02F) { // in 2% duration diff
                seekFraction = fraction;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The start of a drag blocks timer updates and resets seekFraction to 0.
        seeking = true;
        seekFraction = 0F;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        // The seek target comes from the bar's final progress, for example 500 of 1000 gives 0.5.
        if (null != controllerListener)
            controllerListener.seekToFraction(seekFraction(seekBar));
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false, so touches are never consumed here.
        return false;
    }

    @Override
    public void setOnVideoControllerListener(PlaybackListener listener) {
        controllerListener = listener;
    }

    @Override
    public void setThumbnail(String url) {
    }
}
