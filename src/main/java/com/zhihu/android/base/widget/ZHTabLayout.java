/*
 * A TabLayout that records its background and tab colors in a ThemeHolder for theme passes and
 * draws a dot badge under chosen tabs. Callers put tab positions into the public badges map.
 * Unless hideBadges has been called, onDraw paints a dot in the badgePaint color for each entry
 * whose value is above -1. removeAllTabs and clearBadges empty the map, so dots do not linger on
 * positions that now hold other tabs.
 */
package com.zhihu.android.base.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.base.R;
import com.zhihu.android.base.view.ThemeAware;

public class ZHTabLayout extends TabLayout implements ThemeAware {

    ThemeHolder holder = null;

    private boolean badgesHidden = false;
    /**
     * Keyed by tab position; an entry with a value of -1 or less is kept but not drawn.
     */
    public SparseIntArray badges = new SparseIntArray();
    private Paint badgePaint;

    public ZHTabLayout(Context context) {
        this(context, null);
    }

    public ZHTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZHTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        getHolder().loadAttributes(attrs, defStyle);

        badgePaint = new Paint();
    }

    public View getTabView(int position) {
        // Tab views live in the tab strip, the layout's first child; a position past the last tab
        // gives null, which onDraw skips.
        ViewGroup tabStrip = (ViewGroup) (getChildAt(0));
        return tabStrip.getChildAt(position);
    }

    @Override
    public void removeAllTabs() {
        badges.clear();
        super.removeAllTabs();
    }

    public void hideBadges() {
        badgesHidden = true;
    }

    /** The view of the tab at a position, from the tab strip (the layout's first child). */
    public View getTabViewAt(int index) {
        return ((ViewGroup) getChildAt(0)).getChildAt(index);
    }

    public void clearBadges() {
        badges.clear();
        // Redraws on the next animation frame so the cleared dots disappear.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public ThemeHolder getHolder() {
        if (this.holder == null)
            this.holder = new ThemeHolder(this);
        return this.holder;
    }

    @Override
    public void applyTheme() {
        getHolder().applyViewAttributes();

        ThemeValue tabTextColor = getHolder().getValue(R.styleable.ThemedView_tabTextColor);
        if (tabTextColor.hasValue) setTabTextColors((ColorStateList) tabTextColor.value);
        // With no indicator color in the holder, the indicator is set to 0, which is transparent.
        setSelectedTabIndicatorColor(
                getHolder().getColor(R.styleable.ThemedView_tabIndicatorColor, 0));

        getHolder().finishApply();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (badgesHidden) return;

        int numBadges = badges.size();
        for (int i = 0; i < numBadges; i++) {
            int position = badges.keyAt(i);
            boolean showBadge = badges.get(position) > -1;
            if (!showBadge) continue;

            View tabView = getTabView(position);
            if (tabView == null) continue;

            int lp = tabView.getLeft();
            int rp = tabView.getRight();

            // Each tab view is treated as a ViewGroup; vp is the gap between its lowest child's
            // bottom and the tab's own bottom.
            int vn = ((ViewGroup) tabView).getChildCount();
            int maxBottom = 0;
            for (int j = 0; j < vn; j++) {
                int cb = ((ViewGroup) tabView).getChildAt(j).getBottom();
                if (cb > maxBottom) maxBottom = cb;
            }
            int vp = tabView.getHeight() - maxBottom;

            // draw badge dot in the space below the tab's content
            int cx = (rp - lp) / 2 + lp;
            // Worked case: a tab spanning 100 to 300 with height 48 and lowest child bottom 36
            // gives vp 12, so the dot is at x 200, y 42, with radius 2.
            int cy = tabView.getHeight() - vp / 2;
            int r = vp / 6;
            canvas.drawCircle(cx, cy, r, badgePaint);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Negative ids become 0, which removes the background, and the id is recorded in the
        // holder under the background attribute.
        if (resid < 0) resid = 0;
        super.setBackgroundResource(resid);
        getHolder().setResourceId(R.styleable.ThemedView_android_background, resid);
    }

    public void setBadgeColor(int color) {
        // Invalidates so the dots already shown repaint in the new color.
        this.badgePaint.setColor(color);
        ViewCompat.postInvalidateOnAnimation(this);
    }
}
