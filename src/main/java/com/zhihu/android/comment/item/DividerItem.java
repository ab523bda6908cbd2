package com.zhihu.android.comment.item;

/** The line under the root comment of a detail page. */
public class DividerItem {
}
