/*
 * Adds a popup menu to a list row, anchored to menu_anchor when the row has one and to the menu
 * view otherwise. Selecting a menu item is turned into a click on a new view that carries the
 * item's id, so the inherited onClick path handles menu choices the same way as real clicks;
 * onMenuItemSelected is called afterwards. Opening the popup calls onMenuClicked, shows the menu
 * and notifies SearchHistoryHolder. A new bind closes any popup that is still open. Subclasses
 * choose the menu through getMenuResId.
 */
package com.zhihu.android.app.ui.widget.holder;

import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.feed.R;

public class MenuHolder<T> extends PreferenceHolder<T> {
    protected View menuView;
    protected Menu menu;
    private PopupMenu popupMenu;

    public MenuHolder(View itemView) {
        super(itemView);
        menuView = itemView.findViewById(R.id.menu);
        final View anchorView = itemView.findViewById(R.id.menu_anchor);
        // A row without a menu view gets no popup; popupMenu and menu then stay null and
        // dismissMenu does nothing.
        if (menuView != null) {
            this.popupMenu = new PopupMenu(itemView.getContext(), anchorView != null ? anchorView : menuView, 53, R.attr.zhihu_popupMenuStyle, 0);
            this.menu = popupMenu.getMenu();
            // getMenuResId is called from the constructor, so an override must not depend on
            // fields that the subclass sets in its own constructor.
            popupMenu.getMenuInflater().inflate(getMenuResId(), this.menu);
            popupMenu.setOnMenuItemClickListener(item -> {
                // dispatch the chosen item as a click on a view carrying its id
                View menuView = new View(itemView.getContext());
                menuView.setId(item.getItemId());
                // The view is attached to the row when the row is a ViewGroup; it is then passed
                // to onClick and onMenuItemSelected, in that order.
                if (itemView instanceof ViewGroup) {
                    ((ViewGroup) itemView).addView(menuView);
                }
                onClick(menuView);
                onMenuItemSelected(menuView);
                return true;
            });
            // Clicking the menu view opens the popup directly; the same three steps appear in
            // onClick for a click that reaches it with the menu id.
            menuView.setOnClickListener(v -> {
                onMenuClicked();
                popupMenu.show();
                SearchHistoryHolder.onPopupMenuShown(v, this);
            });
        }
    }

    protected void dismissMenu() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    public int getMenuResId() {
        return R.menu.feed_card_menu;
    }

    protected void onMenuItemSelected(View view) {

    }

    @Override
    protected void bindData(T data) {
        super.bindData(data);
        // Runs after the parent bind, so a popup left open for the row's previous data closes once
        // the new data is in place.
        dismissMenu();
    }

    protected void onMenuClicked() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Shows the popup only for the menu id; every other id is left to the parent class's click
        // handling above.
        if (v.getId() == R.id.menu) {
            onMenuClicked();
            popupMenu.show();
            SearchHistoryHolder.onPopupMenuShown(v, this);
        }
    }
}
