/*
 * Wraps a loading-view type code and tells whether that overlay should block touches.
 */
package com.zhihu.android.app.ui.fragment;

/**
 * Where a page shows its loading spinner: over the whole page (TYPE_PAGE, touches blocked) or
 * over its content only (TYPE_CONTENT, the bars stay usable).
 */
public class LoadingViewConfig {
    public static final int TYPE_PAGE = 0;
    public static final int TYPE_CONTENT = 1;

    private final int type;

    private LoadingViewConfig(int type) {
        this.type = type;
    }

    public static LoadingViewConfig fromType(int type) {
        return new LoadingViewConfig(type);
    }

    public boolean blocksTouches() {
        // Only TYPE_PAGE blocks; TYPE_CONTENT or any other code, such as 5, lets touches through.
        return type == TYPE_PAGE;
    }
}
