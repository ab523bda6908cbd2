package com.zhihu.android.app.mercury.core;

public interface WebSettings2 {
    /**
     * Text sizes given as percentages, where NORMAL is 100 and LARGEST doubles it at 200.
     */
    enum TextSize {
        SMALLEST(50),
        SMALLER(75),
        NORMAL(100),
        LARGER(150),
        LARGEST(200);

        int value;

        TextSize(int value) {
            this.value = value;
        }
    }

    /**
     * Two modes are deprecated, like WebSettings.LayoutAlgorithm.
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

    void setCacheMode(String mode);

    void setAppCachePath(String path);

    void setDomStorageEnabled(boolean enable);

    void setJavaScriptEnabled(boolean enable);

    void setLoadWithOverviewMode(boolean mode);

    void setUseWideViewPort(boolean mode);

    void setSupportZoom(boolean support);

    void setBuiltInZoomControls(boolean use);

    void setDisplayZoomControls(boolean zoom);

    void setLayoutMode(LayoutMode layoutMode);

    void setMinFontSize(int min);

    void setFontSize(int size);

    void setImagesEnabled(boolean enable);

    void setUserAgent(String userAgent);

    /**
     * A percentage where 100 is normal size, as in the TextSize values.
     */
    void setTextZoom(int textZoom);


}
