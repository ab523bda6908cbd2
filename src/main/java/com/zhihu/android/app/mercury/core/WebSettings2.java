/*
 * Describes web view settings through its own interface rather than the platform WebSettings
 * class. Setters cover encoding, user agent, zoom, viewport, JavaScript, storage, caching, layout,
 * text zoom and mixed content. Nested enums supply text sizes, layout modes and image load modes.
 */
package com.zhihu.android.app.mercury.core;

public interface WebSettings2 {
    /**
     * Each constant stores a number scaled against NORMAL at 100, so LARGER at 150 is one and a
     * half times NORMAL and SMALLEST at 50 is half of it.
     */
    enum TextSize {
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),
        LARGER(150),
        LARGEST(200);

        /**
         * Package-private and not final, so code in this package can read it or change it.
         */
        int value;

        TextSize(int value) {
            this.value = value;
        }
    }

    /**
     * SINGLE_COLUMN and NARROW_COLUMNS are marked deprecated; NORMAL and TEXT_AUTOSIZING are not.
     */
    enum LayoutMode {
        NORMAL,
        @Deprecated
        SINGLE_COLUMN,
        @Deprecated
        NARROW_COLUMNS,
        TEXT_AUTOSIZING
    }

    enum ImageLoadMode {
        ON,
        ON_DEMAND,
        OFF
    }

    void setDefaultTextEncodingName(String encoding);

    void setUserAgentString(String userAgent);

    void setSaveFormData(boolean save);

    void setDisplayZoomControls(boolean enabled);

    void setUseWideViewPort(boolean use);

    void setJavaScriptEnabled(boolean flag);

    void setAppCacheEnabled(boolean flag);

    void setDatabaseEnabled(boolean flag);

    void setDomStorageEnabled(boolean flag);

    void setLayoutMode(LayoutMode layoutMode);

    void setCacheMode(int mode);

    void setTextZoom(int textZoom);

    void setLoadWithOverviewMode(boolean overview);

    void setAppCachePath(String appCachePath);

    /**
     * One of the WebSettings.MIXED_CONTENT_* modes.
     */
    void setMixedContentMode(int mode);


}
