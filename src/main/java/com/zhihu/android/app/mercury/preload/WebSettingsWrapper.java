/*
 * Adapts the platform WebSettings to the WebSettings2 interface by forwarding each call to the
 * wrapped object. Setters whose platform method needs a newer API level check Build.VERSION first
 * and do nothing on older devices. Callers therefore need no version checks of their own.
 */
package com.zhihu.android.app.mercury.preload;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;

import com.zhihu.android.app.mercury.core.WebSettings2;

public final class WebSettingsWrapper implements WebSettings2 {

    private WebSettings settings;

    /**
     * Every later setter writes through to the object passed here.
     */
    public WebSettingsWrapper(WebSettings settings) {
        this.settings = settings;
    }

    @Override
    public void setUseWideViewPort(boolean use) {
        settings.setUseWideViewPort(use);
    }

    @Override
    public void setLoadWithOverviewMode(boolean overview) {
        settings.setLoadWithOverviewMode(overview);
    }

    @TargetApi(14)
    @Override
    public void setTextZoom(int textZoom) {
        // setTextZoom exists only from API 14; below that the zoom request is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            settings.setTextZoom(textZoom);
        }
    }

    @TargetApi(19)
    @Override
    public void setLayoutMode(LayoutMode layoutMode) {
        WebSettings.LayoutAlgorithm algorithm = null;
        // Maps each LayoutMode to the platform algorithm of the same name; TEXT_AUTOSIZING needs
        // API 19.
        switch (layoutMode) {
            case NORMAL:
                algorithm = WebSettings.LayoutAlgorithm.NORMAL;
                break;
            case SINGLE_COLUMN:
                algorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN;
                break;
            case NARROW_COLUMNS:
                algorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS;
                break;
            case TEXT_AUTOSIZING:
                // Below KitKat, algorithm stays null, so the current layout algorithm is left
                // unchanged rather than falling back to another mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    algorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING;
                }
                break;
            default:
                break;
        }
        // A null algorithm covers both the default branch and TEXT_AUTOSIZING on older versions.
        if (algorithm != null) {
            settings.setLayoutAlgorithm(algorithm);
        }
    }

    @Override
    public void setMixedContentMode(int mode) {
        // Mixed content mode is applied only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(mode);
        }
    }

    @Override
    public void setDomStorageEnabled(boolean flag) {
        settings.setDomStorageEnabled(flag);
    }

    @Override
    public void setAppCacheEnabled(boolean flag) {
        settings.setAppCacheEnabled(flag);
    }

    @Override
    public void setUserAgentString(String userAgent) {
        settings.setUserAgentString(userAgent);
    }

    @Override
    public void setJavaScriptEnabled(boolean flag) {
        settings.setJavaScriptEnabled(flag);
    }

    @Override
    public void setDatabaseEnabled(boolean flag) {
        settings.setDatabaseEnabled(flag);
    }

    @Override
    public void setSaveFormData(boolean save) {
        settings.setSaveFormData(save);
    }

    @Override
    public void setDefaultTextEncodingName(String encoding) {
        settings.setDefaultTextEncodingName(encoding);
    }

    @Override
    public void setAppCachePath(String appCachePath) {
        settings.setAppCachePath(appCachePath);
    }

    @TargetApi(11)
    @Override
    public void setDisplayZoomControls(boolean enabled) {
        // Zoom control display needs API 11, so older versions skip it.
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setDisplayZoomControls(enabled);
        }
    }

    @Override
    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }
}
