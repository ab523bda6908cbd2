/*
 * Carries whether picture-in-picture mode is now on, as one final flag read with
 * isInPictureInPictureMode.
 */
package com.zhihu.android.app.event;

public class PictureInPictureEvent {
    private final boolean inPictureInPictureMode;

    public PictureInPictureEvent(boolean inPictureInPictureMode) {
        this.inPictureInPictureMode = inPictureInPictureMode;
    }

    public boolean isInPictureInPictureMode() {
        return inPictureInPictureMode;
    }
}
