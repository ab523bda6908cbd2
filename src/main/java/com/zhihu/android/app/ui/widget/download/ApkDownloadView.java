/*
 * A bottom bar that shows an app icon, a name and an ApkDownloadProgressButton inflated from a
 * layout. Its state and progress methods pass each call unchanged to the button, so callers never
 * reach the button directly.
 */
package com.zhihu.android.app.ui.widget.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhihu.android.download.R;

public class ApkDownloadView extends FrameLayout {

    private SimpleDraweeView iconView;
    private TextView nameView;
    private ApkDownloadProgressButton downloadButton;

    public ApkDownloadView(Context context) {
        this(context, null);
    }

    public ApkDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflates into this FrameLayout, so the ids below are looked up among its own children.
        LayoutInflater.from(context).inflate(R.layout.layout_apk_download_view, this);
        // The bar's background is set in code rather than taken from the inflated layout.
        setBackgroundResource(R.drawable.bg_download_bottom_bar);
        iconView = (SimpleDraweeView)findViewById(R.id.icon_download_apk);
        nameView = (TextView)findViewById(R.id.text_download_apk_name);
        downloadButton = (ApkDownloadProgressButton)findViewById(R.id.btn_download_apk_progress);
    }

    public void setDownloaded() {
        downloadButton.setDownloaded();
    }

    public void updateProgress(int progress, int state) {
        downloadButton.updateProgress(progress, state);
    }

    public void setFailed() {
        downloadButton.setFailed();
    }

    public void resetState() {
        downloadButton.resetState();
    }
    public void setCompleted() {
        downloadButton.setCompleted();
    }

    public int getProgress() {
        return downloadButton.getProgress();
    }

    public void setIcon(String uri) {
        // SimpleDraweeView loads the image from the uri string.
        iconView.setImageURI(uri);
    }

    public void setName(CharSequence name) {
        nameView.setText(name);
    }

    public void setProgress(int progress) {
        downloadButton.setProgress(progress);
    }

    public void setProgressListener(ApkDownloadProgressButton.ProgressListener progressListener) {
        // Button clicks reach this listener; until one is set, clicks do nothing.
        downloadButton.setOnProgressListener(progressListener);
    }

}
