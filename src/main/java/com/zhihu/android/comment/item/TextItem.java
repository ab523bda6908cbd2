/*
 * Holds one mutable string, read and replaced through the getter and setter; null is kept as
 * given.
 */
package com.zhihu.android.comment.item;

/** A row of the comment lists that shows one line of text. */
public class TextItem {
    private String text;

    public TextItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
