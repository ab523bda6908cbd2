/*
 * Holds one label string, exposed only through a getter; nothing here assigns it.
 */
package com.zhihu.android.lite.oldcomment.model;

public class CommentLabel {
    private String label;

    public String getLabel() {
        return label;
    }
}
