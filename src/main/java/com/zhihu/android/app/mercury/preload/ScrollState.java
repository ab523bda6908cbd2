/*
 * Three scroll states: stopped, up and down.
 */
package com.zhihu.android.app.mercury.preload;

public enum ScrollState {
    STOP,
    UP,
    DOWN
}
