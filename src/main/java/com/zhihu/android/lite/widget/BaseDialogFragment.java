package com.zhihu.android.lite.widget;

/** Marks a screen that can host a holder's dialogs (the answer list's ad card menu). */
public interface BaseDialogFragment {
}
