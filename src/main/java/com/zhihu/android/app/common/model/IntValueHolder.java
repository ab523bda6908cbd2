/*
 * Holds one int value, set by the constructor and returned by getValue.
 */
package com.zhihu.android.app.common.model;

public class IntValueHolder {
    int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
