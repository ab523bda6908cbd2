/*
 * Displays a hot-search word as a centered 14sp text button with a minimum height of 32dp and an
 * optional leading icon. A touch listener dims it to half opacity while pressed and restores the
 * normal color and background on release, on cancel, or on any other action.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.zhihu.android.app.util.ViewUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.widget.ZHTextView;
import com.zhihu.android.resources2.AppResources;

public class WordButton extends ZHTextView implements View.OnTouchListener {

    private int variant;
    private int defaultMode = 1;
    private String hotWord;

    public WordButton(Context context, int variant) {
        super(context);
        setVariant(variant);
    }

    private void applyLineBreakOptions() {
        setTextColor(ContextCompat.getColor(getContext(), AppResources.ColorRes.GBK03A));
        setAlpha(1.0f);

        // Variant 3 gets the background without icon room; every other variant gets the one meant
        // for an icon.
        if(variant == 3) {
            ViewUtils.setBackground(this, ContextCompat.getDrawable(getContext(), AppResources.DrawableRes.bg_btn_hot_light));
        } else {
            ViewUtils.setBackground(this, ContextCompat.getDrawable(getContext(), AppResources.DrawableRes.bg_btn_hot_light_icon));
        }
    }

    private void applyTintColor() {
        setAlpha(0.5f);
    }

    /**
     * The variant must be set before the style is applied, because the background depends on it.
     */
    private void setVariant(int variant) {
        this.variant = variant;

        applyLineBreakOptions();
        setGravity(Gravity.CENTER);

        setMinimumHeight(DisplayUtils2.dpToPixel(getContext(), 32));
        setTextSize(14);
        setOnTouchListener(this);
    }

     /**
      * An iconId equal to defaultMode (1) shows the tinted suggestion icon, 2 shows the fire icon,
      * and any other value keeps whatever compound drawables are already set.
      */
     public void setHotWordAndIcon(String hotWord, int iconId) {
        this.hotWord = hotWord;
        if(iconId == this.defaultMode) {
            Drawable icon = getResources().getDrawable(AppResources.DrawableRes.ic_search_suggestion);
            // Drawable.setTint exists only from API 21, so older devices show the icon untinted.
            if(Build.VERSION.SDK_INT >= 21) {
                icon.setTint(getResources().getColor(AppResources.ColorRes.GBK06A));
            }
            // setCompoundDrawables uses the drawable's own bounds, so without this line the icon
            // would be drawn with zero size.
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
            setCompoundDrawables(icon, null, null, null);
        } else if(iconId == 2) {
            Drawable icon = getResources().getDrawable(AppResources.DrawableRes.ic_fire);
            icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());

            setCompoundDrawables(icon, null, null, null);
        }

        setText(hotWord);
    }

    public String getHotWord() {
        return hotWord;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                applyTintColor();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                applyLineBreakOptions();
                break;
            default:
                applyLineBreakOptions();
                break;
        }

        // Returning false leaves the event unconsumed, so clicks and other listeners still receive
        // it.
        return false;
    }

}
