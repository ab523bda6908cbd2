package com.zhihu.android.app.event;

/**
 * Asks a dialog that stepped aside for another page to show itself again.
 */
public class ShowDialogEvent {
}
