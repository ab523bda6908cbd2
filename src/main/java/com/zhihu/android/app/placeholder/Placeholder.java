/*
 * Declares an empty public class with no fields or methods.
 */
package com.zhihu.android.app.placeholder;

public class Placeholder {
}
