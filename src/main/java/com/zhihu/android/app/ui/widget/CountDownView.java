/*
 * Drives a text view from a CountDownTimer. start replaces any running timer, writes the full
 * count at once, and then rewrites the label on each one-second tick through the same string
 * resource. The timer's natural end and an explicit finish both go through finish, which clears
 * the text and notifies the listener. stop, reset and detaching from the window cancel silently.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.lite.R;

/**
 * Shows the seconds left before a verification code may be sent again, and tells its listener when
 * the count reaches zero.
 */
public class CountDownView extends ZHTextView {

    public interface CountDownFinishListener {
        void onCountDownFinish();
    }

    private CountDownFinishListener listener;
    private CountDownTimer timer;

    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setICountDownFinish(CountDownFinishListener listener) {
        this.listener = listener;
    }

    /** Counts down from the given number of seconds, showing each remaining second. */
    public void start(int seconds) {
        // Cancelling first means a second start never leaves two timers writing the label.
        stop();
        showSeconds(seconds);
        // The long multiplier keeps seconds times 1000 from overflowing an int.
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 999 rounds up, so 4500 ms left shows 5 and a tick never shows 0 while
                // time remains.
                showSeconds((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        timer.start();
    }

    /** Cancels the count without telling the listener. */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Ends the count now and tells the listener. */
    public void finish() {
        stop();
        setText(null);
        if (listener != null) {
            listener.onCountDownFinish();
        }
    }

    /** Cancels the count and clears the text. */
    public void reset() {
        stop();
        setText(null);
    }

    private void showSeconds(int seconds) {
        setText(getContext().getString(R.string.text_count_down, seconds));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels before detaching so the timer stops writing to a detached view; the listener is
        // not told.
        stop();
        super.onDetachedFromWindow();
    }
}
