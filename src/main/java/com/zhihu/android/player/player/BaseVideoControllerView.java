/*
 * Abstract frame-layout base for video controller overlays. It is declared as a click, touch and
 * seek-bar listener and as a VideoController, so one view handles its own input. The playback
 * hooks here are empty defaults for subclasses to override.
 */
package com.zhihu.android.player.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.SeekBar;

import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.player.player.callback.PlaybackListener;
import com.zhihu.android.player.player.controller.VideoController;

public abstract class BaseVideoControllerView extends ZHFrameLayout
        implements View.OnClickListener, View.OnTouchListener,
        SeekBar.OnSeekBarChangeListener, VideoController {
    /**
     * Set only through setOnVideoControllerListener. Subclasses read position and duration from it
     * and send play, pause and seek requests back through it.
     */
    protected PlaybackListener controllerListener;

    public BaseVideoControllerView(@NonNull Context context) {
        super(context);
    }

    public void onPlayState(int playState) {

    }

    public void onProgressUpdate(int current, int duration, boolean seeking) {

    }

    public void onReset() {
    }

    public void setThumbnail(String url) {

    }

    public void setTitle(String title) {

    }

    public void setOnVideoControllerListener(PlaybackListener controllerListener) {
        this.controllerListener = controllerListener;
    }
}
