/*
 * A button that paints download progress behind its own label and turns clicks into
 * ProgressListener calls, chosen by an integer state. The states are 0 not started, 1 downloading,
 * 2 paused, 3 complete and 4 failed. The setters change state and label, onClick dispatches on
 * state, and onDraw paints the background from progress and state. Progress is kept within
 * min..max (0..100), and reaching max through setProgress switches to the complete state.
 */
package com.zhihu.android.app.ui.widget.download;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.download.R;

public class ApkDownloadProgressButton extends AppCompatButton implements View.OnClickListener {

    private int state = 0;

    private int min = 0;
    private int max  = 100;
    private int progress = min;

    private ProgressListener progressListener;

    private GradientDrawable backgroundDrawable;
    private GradientDrawable progressBgDrawable;
    private GradientDrawable progressDrawable;
    private GradientDrawable pausedDrawable;

    /**
     * Also lets onDraw start the track drawable two radii before the fill's edge.
     */
    private float cornerRadius;

    private Resources resources;

    public interface ProgressListener {
        void onStart();
        void onPause();
        void onResume();
        void onInstall();
        void onRetry();
    }

    public ApkDownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ApkDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        resources = getResources();
        // Four mutated copies of one drawable, so each can take its own color and radius without
        // changing the shared resource or one another.
        backgroundDrawable = (GradientDrawable)resources.getDrawable(R.drawable.bg_download_progress_button).mutate();
        pausedDrawable = (GradientDrawable)resources.getDrawable(R.drawable.bg_download_progress_button).mutate();
        progressDrawable = (GradientDrawable)resources.getDrawable(R.drawable.bg_download_progress_button).mutate();
        progressBgDrawable = (GradientDrawable)resources.getDrawable(R.drawable.bg_download_progress_button).mutate();

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.download_progress_button);
        try {
            // Defaults to 5dp when dlCornerRadius is unset; only the progress and track drawables
            // get it, and the other two keep the resource's radius.
            cornerRadius = a.getDimension(R.styleable.download_progress_button_dlCornerRadius, DisplayUtils2.dpToPixel(context, 5.0F));
            progressDrawable.setCornerRadius(cornerRadius);
            progressBgDrawable.setCornerRadius(cornerRadius);

            // The paused color is fixed, while the progress and track colors can be overridden
            // from XML.
            pausedDrawable.setColor(getResources().getColor(R.color.GBK07A));
            int progressGBL03AColor = getResources().getColor(R.color.GBL03A);
            int progressColor = a.getColor(R.styleable.download_progress_button_dlProgressColor, progressGBL03AColor);
            progressDrawable.setColor(progressColor);

            int progressGBK08AColor = getResources().getColor(R.color.GBK08A);
            int progressBgColor = a.getColor(R.styleable.download_progress_button_dlProgressBgColor, progressGBK08AColor);
            progressBgDrawable.setColor(progressBgColor);
        } finally {
            // The TypedArray is recycled even if reading an attribute throws.
            a.recycle();
        }

        setOnClickListener(this);
    }

    private boolean isProgressValid(int progress) {
        return progress >= min && progress <= max;
    }

    private void triggerStart() {
        if (progressListener != null) {
            progressListener.onStart();
        }
    }

    private void triggerRetry() {
        if (progressListener != null) {
            progressListener.onRetry();
        }
    }

    public void resetState() {
        progress = min;
        state = 0;
        setText(R.string.text_download_now);
    }

    public void updateProgress(int progress, int state) {
        // Out-of-range progress, such as -1 or 101, leaves state and label untouched; states other
        // than 1 and 2 are stored but keep the old label.
        if (isProgressValid(progress)) {
            this.progress = progress;
            this.state = state;
            switch (this.state) {
                case 1:
                    setText(String.format(resources.getString(R.string.text_download_downloaded), this.progress));
                    break;
                case 2:
                    setText(R.string.text_download_continue);
                    break;
            }
        }
    }

    public void setPaused() {
        // With no listener the click is ignored and the state stays 1.
        if (progressListener != null) {
            progressListener.onPause();
            state = 2;
            setText(R.string.text_download_continue);
        }
    }

    public void setFailed() {
        // Keeps the current progress, so onDraw shows the paused color up to where the download
        // stopped.
        state = 4;
        setText(R.string.text_download_continue);
    }

    public void triggerInstallClick() {
        if (progressListener != null) {
            progressListener.onResume();
        }
    }

    public void setDownloaded() {
        state = 1;
        // Keeps the stored progress, so resuming at 40 shows 40 at once.
        setText(String.format(resources.getString(R.string.text_download_downloaded), progress));
    }

    public void setCompleted() {
        // Setting progress to max also makes onDraw use the plain background.
        progress = max;
        state = 3;
        setText(R.string.text_download_install);
    }

    public int getProgress() {
        return progress;
    }

    @Override
    public void onClick(View v) {

        switch (state) {

            // not started
            case 0:
                triggerStart();
                break;
            // in progress
            case 1:
                setPaused();
                break;
            // paused
            case 2:
                triggerInstallClick();
                break;
            case 3:
                if (progressListener != null) {
                    progressListener.onInstall();
                }
                break ;
            case 4:
                triggerRetry();
                break;
        }
    }


    @Override protected void onDraw(Canvas canvas) {

        // Draws the plain background when finished or not started. Otherwise it draws the track,
        // then the fill in the state's color, and super draws the label on top.
        if (progress == max || 3 == state || state == 0) {
            backgroundDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
            backgroundDrawable.draw(canvas);
        } else {

            // Example: progress 40 on a 300px-wide button gives boundX 120; with a 5px radius the
            // track starts at 110, under the fill's rounded end.
            float percent = (float) progress / max;
            float boundX = getMeasuredWidth() * percent;

            int progressBgDrawableStart = (int)(boundX - cornerRadius * 2);
            // Clamped for small progress: progress 2 on 300px gives 6 - 10 = -4, which becomes 0.
            if (progressBgDrawableStart < 0) {
                progressBgDrawableStart = 0;
            }
            progressBgDrawable.setBounds(progressBgDrawableStart, 0, getMeasuredWidth(), getMeasuredHeight());
            progressBgDrawable.draw(canvas);

            // Only states 1, 2 and 4 reach here, and 2 and 4 share the paused color.
            switch (state) {

                case 1:
                    progressDrawable.setBounds(0, 0, (int) boundX, getMeasuredHeight());
                    progressDrawable.draw(canvas);
                    break;

                case 2:
                case 4:
                    pausedDrawable.setBounds(0, 0, (int) boundX, getMeasuredHeight());
                    pausedDrawable.draw(canvas);
                    break;
            }
        }

        super.onDraw(canvas);
    }

    public void setOnProgressListener(ProgressListener progressListener){
        this.progressListener = progressListener;
    }

    public void setProgress(int progress) {

        // Ignored unless downloading, so late progress callbacks cannot overwrite a paused, failed
        // or complete label.
        if (isProgressValid(progress) && state == 1) {
            // At max the button moves straight to state 3 instead of showing a label with 100.
            if (progress == max) {
                setCompleted();
            } else {
                this.progress = progress;
                setText(String.format(resources.getString(R.string.text_download_downloaded), this.progress));
            }
        }
    }

}
