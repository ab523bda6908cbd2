package com.zhihu.android.app.event;

/**
 * Asks the page in front to show the soft keyboard on its input.
 */
public class ShowKeyboardEvent {
}
