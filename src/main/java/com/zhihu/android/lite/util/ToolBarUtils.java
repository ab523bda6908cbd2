/*
 * Visits a toolbar's action menu items. The first ActionMenuView child of the toolbar is found,
 * and the callback runs once for each direct ActionMenuItemView child, in child order, skipping
 * other views. A toolbar with no menu view gets no callbacks.
 */
package com.zhihu.android.lite.util;

import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.ActionMenuView;
import android.view.View;

import com.zhihu.android.base.widget.ZHToolBar;

public class ToolBarUtils {
    public static void forEachMenuItem(ZHToolBar toolBar, MenuItemCallback callback) {
        ActionMenuView actionMenuView = null;
        for (int i = 0; i < toolBar.getChildCount(); i++) {
            View v = toolBar.getChildAt(i);
            if (v instanceof ActionMenuView) {
                actionMenuView = (ActionMenuView) v;
                break;
            }
        }

        if (actionMenuView != null) {
            for (int i = 0; i < actionMenuView.getChildCount(); i++) {
                View child = actionMenuView.getChildAt(i);
                if (child instanceof ActionMenuItemView) {
                    callback.onMenuItem((ActionMenuItemView) child);
                }
            }
        }
    }

    public interface MenuItemCallback {
        void onMenuItem(ActionMenuItemView item);
    }

}
