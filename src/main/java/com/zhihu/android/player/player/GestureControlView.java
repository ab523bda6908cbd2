/*
 * Overlay shown during player gestures. It has an icon, a horizontal progress bar for brightness
 * or volume, and a "current / total" time text for seeking whose current part is white. setState
 * picks which parts show and which icon is used, while setProgress, setProgressPercent,
 * showForward and showBackward update the values as the gesture moves. Sizes for both orientations
 * are converted from dp once at construction and applied only when a caller invokes
 * updateLayoutForOrientation. One Formatter bound to a shared StringBuilder produces every time
 * string.
 */
package com.zhihu.android.player.player;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v7.widget.AppCompatImageView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.player.R;
import com.zhihu.android.player.view.HorizontalProgressBar;

import java.util.Formatter;
import java.util.Locale;

public class GestureControlView extends LinearLayout {
    private LinearLayout gestureContainer;
    private AppCompatImageView gestureIcon;
    private TextView positionText;
    /**
     * Last drawable set on gestureIcon. showForward and showBackward skip setImageResource when
     * the icon already matches, and setState keeps this value in step too.
     */
    private int currentIconRes;
    /**
     * The formatter writes into formatBuilder. Both are created once in initView and reused by
     * every formatTime call.
     */
    private Formatter formatter;
    private StringBuilder formatBuilder;
    private int landscapeContainerWidth;
    private int landscapeContainerHeight;
    private int portraitContainerWidth;
    private int portraitContainerHeight;
    private int landscapeIconSize;
    private int landscapeIconMargin;
    private int portraitIconSize;
    private int portraitIconMargin;
    private int landscapeProgressWidth;
    private int portraitProgressWidth;
    private int portraitProgressMargin;
    private HorizontalProgressBar progressBar;

    public GestureControlView(Context context) {
        super(context);
        initView();
    }

    public GestureControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Turns milliseconds into clock text, with hours shown only when nonzero and not wrapped. For
     * example, 65000 gives 01:05 and 3725000 gives 1:02:05 (3725 s: 5 s, 62 % 60 = 2 min, 1 h).
     */
    private String formatTime(long time) {
        // unset time
        if (time == -9223372036854775807L) {
            // The unset marker is mapped to zero so it shows as 00:00 instead of a huge negative
            // time.
            time = 0;
        }
        long seconds = time / 1000;
        seconds = seconds % 60;
        long minutes = time / 1000 / 60;
        minutes = minutes % 60;
        long hours = time / 1000 / 3600;
        // The formatter appends to formatBuilder, so it is cleared first; without this, each call
        // would return every earlier string joined together.
        formatBuilder.setLength(0);

        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString()
                : formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    private void initView() {
        initDimens();
        LayoutInflater.from(getContext()).inflate(R.layout.player_layout_gesture_control, this);

        formatBuilder = new StringBuilder();
        // Digits follow the device's default locale.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        gestureContainer = findViewById(R.id.gesture_container);
        gestureIcon = findViewById(R.id.gesture_control_icon);
        progressBar = findViewById(R.id.gesture_control_progressbar);
        progressBar.setRounded(true);

        positionText = findViewById(R.id.seek_position_text_view);
    }

    private void initDimens() {
        landscapeContainerWidth = DisplayUtils2.dpToPixel(getContext(), 156);
        landscapeContainerHeight = DisplayUtils2.dpToPixel(getContext(), 96);
        portraitContainerWidth = DisplayUtils2.dpToPixel(getContext(), 132);
        portraitContainerHeight = DisplayUtils2.dpToPixel(getContext(), 80);
        landscapeIconSize = DisplayUtils2.dpToPixel(getContext(), 40);
        portraitIconSize = DisplayUtils2.dpToPixel(getContext(), 32);
        landscapeProgressWidth = DisplayUtils2.dpToPixel(getContext(), 124);
        portraitProgressWidth = DisplayUtils2.dpToPixel(getContext(), 100);
        portraitIconMargin = DisplayUtils2.dpToPixel(getContext(), 16);
        portraitProgressMargin = DisplayUtils2.dpToPixel(getContext(), 14);
        landscapeIconMargin = DisplayUtils2.dpToPixel(getContext(), 18);
    }

    /**
     * Clamps the position into 0..duration before formatting, so -500 shows as 00:00 and 70000
     * with a 60000 duration shows as 01:00. The duration itself is not clamped.
     */
    private void updateTimeText(long currentPosition, long duration) {
        currentPosition = currentPosition < 0 ? 0 : currentPosition;
        currentPosition = currentPosition > duration ? duration : currentPosition;
        String current = formatTime(currentPosition);
        String total = formatTime(duration);
        String progress = current + " / " + total;
        SpannableString span = new SpannableString(progress);
        // Only the span up to current.length() is colored white; the separator and total keep the
        // TextView's own color.
        span.setSpan(new ForegroundColorSpan(Color.WHITE), 0, current.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        positionText.setText(span);
    }

    /**
     * Reads the orientation from the current resources configuration and rewrites the layout
     * params of the container, icon and progress bar. setLayoutParams is called for each one so
     * the new sizes take effect.
     */
    public void updateLayoutForOrientation() {
        boolean isLandscape =
                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        ViewGroup.LayoutParams containerParams = gestureContainer.getLayoutParams();
        containerParams.width = isLandscape ? landscapeContainerWidth : portraitContainerWidth;
        containerParams.height = isLandscape ? landscapeContainerHeight : portraitContainerHeight;
        gestureContainer.setLayoutParams(containerParams);

        LayoutParams iconParams = (LayoutParams) gestureIcon.getLayoutParams();
        int size = isLandscape ? landscapeIconSize : portraitIconSize;
        iconParams.width = size;
        iconParams.height = size;
        int margin = isLandscape ? landscapeIconMargin : portraitIconMargin;
        iconParams.setMargins(0, margin, 0, 0);
        gestureIcon.setLayoutParams(iconParams);

        // The one-argument setTextSize takes scaled pixels, so this is 16sp in landscape and 14sp
        // in portrait.
        positionText.setTextSize(isLandscape ? 16 : 14);

        LayoutParams progressParams = (LayoutParams) progressBar.getLayoutParams();
        progressParams.width = isLandscape ? landscapeProgressWidth : portraitProgressWidth;
        // The bar's top margin is 16dp in landscape and 14dp in portrait.
        margin = isLandscape ? portraitIconMargin : portraitProgressMargin;
        progressParams.setMargins(0, margin, 0, 0);
        progressBar.setLayoutParams(progressParams);
    }

    /**
     * Maps a 0..1 fraction onto a fixed max of 100 with truncation, so 0.425 becomes 42 and 0.999
     * becomes 99.
     */
    public void setProgressPercent(float percent, float totalPercent) {
        progressBar.setMax(100);
        progressBar.setProgress((int) (percent * 100));
    }

    /**
     * Each state changes only the views it names. States 1 and 2 set the icon and show the bar
     * without touching the time text, and state 3 shows the text without hiding the bar, so state
     * 0 is what clears both before a different gesture. State 0 leaves the icon and container as
     * they are.
     */
    public void setState(int state) {
        // 0: hide, 1: brightness, 2: volume, 3: seek position
        switch (state) {
            case 0:
                positionText.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case 1:
                gestureIcon.setImageResource(R.drawable.player_ic_icon_brightness);
                currentIconRes = R.drawable.player_ic_icon_brightness;

                progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                gestureIcon.setImageResource(R.drawable.player_ic_icon_volume);
                currentIconRes = R.drawable.player_ic_icon_volume;

                progressBar.setVisibility(View.VISIBLE);
                break;
            case 3:
                positionText.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Raw form of setProgressPercent: the caller supplies both the value and the max.
     */
    public void setProgress(int progress, int totalProgress) {
        progressBar.setMax(totalProgress);
        progressBar.setProgress(progress);
    }

    /**
     * Swaps to the forward icon only when another icon is showing, then refreshes the time text on
     * every call.
     */
    public void showForward(long current, long duration) {
        if (currentIconRes != R.drawable.player_ic_icon_forward) {
            gestureIcon.setImageResource(R.drawable.player_ic_icon_forward);
            currentIconRes = R.drawable.player_ic_icon_forward;
        }
        updateTimeText(current, duration);
    }

    /**
     * Mirror of showForward using the backward icon.
     */
    public void showBackward(long current, long duration) {
        if (currentIconRes != R.drawable.player_ic_icon_backward) {
            gestureIcon.setImageResource(R.drawable.player_ic_icon_backward);
            currentIconRes = R.drawable.player_ic_icon_backward;
        }
        updateTimeText(current, duration);
    }
}
