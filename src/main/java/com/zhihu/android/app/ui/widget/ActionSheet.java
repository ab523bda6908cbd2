package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of menu actions: an optional title and one row per visible item of its menu. A tap on
 * a row hands the item to the listener.
 */
public class ActionSheet extends LinearLayout {

    public enum MenuType {
        LIST, GRID
    }

    public interface OnActionItemClickListener {
        boolean onActionItemClick(MenuItem item);
    }

    private final MenuType menuType;
    private final OnActionItemClickListener listener;
    private final Menu menu;
    private CharSequence title;

    public ActionSheet(Context context, MenuType menuType, CharSequence title, OnActionItemClickListener listener) {
        super(context);
        setOrientation(menuType == MenuType.GRID ? HORIZONTAL : VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        this.menuType = menuType;
        this.title = title;
        this.listener = listener;
        this.menu = new PopupMenu(context, this).getMenu();
    }

    public void inflateMenu(int menuResId) {
        new MenuInflater(getContext()).inflate(menuResId, menu);
        notifyMenuChanged();
    }

    public Menu getMenu() {
        return menu;
    }

    /** Draws the rows again from the menu as it is now. */
    public void notifyMenuChanged() {
        removeAllViews();
        if (!TextUtils.isEmpty(title)) {
            addView(row(title));
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = row(item.getTitle());
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);
            row.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onActionItemClick(item);
                }
            });
            addView(row);
        }
    }

    private TextView row(CharSequence text) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setTextColor(0xDE000000);
        view.setText(text);
        return view;
    }
}
