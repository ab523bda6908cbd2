/*
 * A mutable holder for one download's notification content: url, title, text, ticker, icon, tap
 * intent, progress text and a DownloadState. DownloadNotifier reads it to build notifications and
 * derives the notification id from the url's hash.
 */
package com.zhihu.android.app.ui.widget.download;

import android.app.PendingIntent;
import android.graphics.Bitmap;

public class DownloadInfo {
    private int id;
    private String url;
    private String title;
    private String text;
    private String ticker;
    private Bitmap icon;
    private PendingIntent pendingIntent;
    private DownloadState state;
    /**
     * sound, lights and vibrate have no setters, so they keep their default false.
     */
    private boolean sound;         //notification 提示音
    private boolean lights;        //notification led灯
    private boolean vibrate;       //notification 振动
    /**
     * Percentage text such as "42.5%": the notifier takes the part before the first dot as the
     * integer progress, 42, and drops the last character for display, giving "42.5".
     */
    private String progressText;

    public Bitmap getIcon() {
        return icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPendingIntent(PendingIntent pendingIntent) {
        this.pendingIntent = pendingIntent;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public DownloadState getState() {
        return state;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public String getTicker() {
        return ticker;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isLights() {
        return lights;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public String getProgressText() {
        return progressText;
    }

    public int getId() {
        return id;
    }

    public boolean isSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    /**
     * PROCESS is the only value DownloadNotifier checks; it turns on the progress bar.
     */
    public enum DownloadState {
        PROCESS,
        COMPLETE,
        START,
        PAUSE,
        STOP
    }
}
