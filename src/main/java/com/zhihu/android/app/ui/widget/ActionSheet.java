/*
 * Lays out a menu's items as a vertical list or a four-column grid under an optional title. The
 * items live in a MenuBuilder, and inflateMenu and addCustomMenuItem rebuild the item views from
 * it. Items added through getMenu therefore show only after one of those calls, and each item view
 * forwards taps to the listener given at construction.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.android.menu.R;

/**
 * The sheet of an action menu: an optional title over the menu's visible items, one row each
 * (LIST) or four to a row (GRID). A tap on an item goes to the listener.
 */
public class ActionSheet extends LinearLayout {

    public enum MenuType {
        LIST, GRID
    }

    public interface OnActionItemClickListener {
        boolean onActionItemClick(MenuItem item);
    }

    private final MenuType menuType;
    private final MenuBuilder menu;
    private final OnActionItemClickListener listener;
    private final TextView titleView;
    /**
     * A GridLayout for GRID and a vertical LinearLayout for LIST, added below the inflated title.
     */
    private final ViewGroup itemsView;

    public ActionSheet(Context context, MenuType menuType, CharSequence title, OnActionItemClickListener listener) {
        super(context);
        setOrientation(VERTICAL);
        this.menuType = menuType;
        this.listener = listener;
        this.menu = new MenuBuilder(context);
        // Inflated before findViewById, which needs the title view in place.
        LayoutInflater.from(context).inflate(R.layout.action_sheet, this, true);
        setBackgroundColor(getResources().getColor(R.color.action_sheet_background));
        titleView = findViewById(R.id.action_sheet_title);
        titleView.setText(title);
        // An empty or null title removes the title row.
        titleView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        if (menuType == MenuType.GRID) {
            GridLayout grid = new GridLayout(context);
            grid.setColumnCount(4);
            itemsView = grid;
        } else {
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(VERTICAL);
            itemsView = list;
        }
        addView(itemsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Changes made through this menu do not show until inflateMenu or addCustomMenuItem rebuilds
     * the items.
     */
    public Menu getMenu() {
        return menu;
    }

    public void inflateMenu(int menuResId) {
        new SupportMenuInflater(getContext()).inflate(menuResId, menu);
        bindItems();
    }

    /** Shows the items added to the menu after it was inflated. */
    public void addCustomMenuItem() {
        bindItems();
    }

    private void bindItems() {
        // Clearing first lets the items be rebuilt repeatedly without duplicating views.
        itemsView.removeAllViews();
        // A quarter of the screen width, for example 270 pixels on a 1080-pixel screen, regardless
        // of the sheet's own width.
        int cellWidth = getResources().getDisplayMetrics().widthPixels / 4;
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Hidden items take no cell, so later grid items move up.
            if (!item.isVisible()) {
                continue;
            }
            View view = LayoutInflater.from(getContext()).inflate(menuType == MenuType.GRID
                    ? R.layout.action_sheet_grid_item : R.layout.action_sheet_list_item, itemsView, false);
            ImageView icon = view.findViewById(R.id.action_sheet_item_icon);
            icon.setImageDrawable(item.getIcon());
            // Items without an icon show only their title.
            icon.setVisibility(item.getIcon() == null ? GONE : VISIBLE);
            ((TextView) view.findViewById(R.id.action_sheet_item_title)).setText(item.getTitle());
            // A disabled view does not deliver clicks, so the listener never hears of a disabled
            // item.
            view.setEnabled(item.isEnabled());
            // The listener is called without a null check, and its return value is ignored.
            view.setOnClickListener(v -> listener.onActionItemClick(item));
            if (menuType == MenuType.GRID) {
                // Only grid cells get the fixed width; list rows keep their inflated width.
                view.getLayoutParams().width = cellWidth;
            }
            itemsView.addView(view);
        }
    }
}
