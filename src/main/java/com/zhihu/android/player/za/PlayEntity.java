/*
 * Tracks one video play session. The caller drives it with start or resumeAt, pauseAt,
 * updatePosition and finish as the player changes state. Between those calls the entity adds up
 * the time spent active, measured with SystemClock.elapsedRealtime, which keeps counting through
 * sleep and ignores wall-clock changes. reachedEffectivePlay reads that total, and once the caller
 * calls markEffectivePlay it stays false until reset. record sends an analytics event with the
 * session's positions and played time, optionally bound to a view and passed through the
 * transformer.
 */
package com.zhihu.android.player.za;

import android.os.SystemClock;
import android.view.View;

import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.EventBuilder;
import com.zhihu.android.data.analytics.extra.PlayAttr;
import com.zhihu.android.data.analytics.transformer.ZaTransformer;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.PlayMode;

/**
 * One play session of a video, shared by the inline card and the full-screen page: it counts the
 * time actually played, knows when the play became an effective one, and records play events.
 */
public class PlayEntity {

    /**
     * Played time after which a play counts as effective.
     */
    static final long EFFECTIVE_PLAY_MILLIS = 3000L;

    private String videoId;
    /**
     * Set only by reset, so every event recorded in one session reports the same start position.
     */
    private long startPosition;
    private long position;
    private long duration;
    private ZaTransformer transformer;
    /**
     * playDuration holds only finished stretches. While active is true, getPlayDuration adds the
     * open stretch since activeSince when it is read.
     */
    private boolean active;
    private long activeSince;
    private long playDuration;
    private boolean effectivePlayMarked;

    public PlayEntity(String videoId, long position, long duration, ZaTransformer transformer) {
        reset(videoId, position, duration, transformer);
    }

    /**
     * Reuses the object for a new session. The clock stops without adding any open stretch, so
     * time played before a reset is dropped, and activeSince is set again on the next
     * inactive-to-active change.
     */
    public void reset(String videoId, long position, long duration, ZaTransformer transformer) {
        this.videoId = videoId;
        this.startPosition = position;
        this.position = position;
        this.duration = duration;
        this.transformer = transformer;
        this.active = false;
        this.playDuration = 0;
        this.effectivePlayMarked = false;
    }

    public String getVideoId() {
        return videoId;
    }

    public Action.Type getActionType() {
        return Action.Type.Play;
    }

    public void start(long position) {
        resumeAt(position);
    }

    /**
     * Only the inactive-to-active change restarts the clock. A call while already playing just
     * moves the position, so repeated resumes keep the running stretch.
     */
    public void resumeAt(long position) {
        this.position = position;
        if (!active) {
            active = true;
            activeSince = SystemClock.elapsedRealtime();
        }
    }

    public void pauseAt(long position) {
        this.position = position;
        setActive(false);
    }

    public void updatePosition(long position) {
        this.position = position;
    }

    /**
     * Adds time only when going from active to inactive and restarts the clock only on the
     * opposite change; calls that don't change the state leave the time alone. Example: active
     * since 10000 ms, setActive(false) at 12500 adds 2500.
     */
    public void setActive(boolean active) {
        if (this.active && !active) {
            playDuration += SystemClock.elapsedRealtime() - activeSince;
        } else if (!this.active && active) {
            activeSince = SystemClock.elapsedRealtime();
        }
        this.active = active;
    }

    public void finish() {
        setActive(false);
    }

    /**
     * The time played in this session, in milliseconds, the running stretch included.
     */
    public long getPlayDuration() {
        // Example: 2500 finished, active since 20000, now 20600, gives 3100, which reaches
        // EFFECTIVE_PLAY_MILLIS.
        return playDuration + (active ? SystemClock.elapsedRealtime() - activeSince : 0);
    }

    /**
     * True once the session has played long enough and the effective play is not yet recorded.
     */
    public boolean reachedEffectivePlay() {
        return !effectivePlayMarked && getPlayDuration() >= EFFECTIVE_PLAY_MILLIS;
    }

    public void markEffectivePlay() {
        effectivePlayMarked = true;
    }

    public boolean isEffectivePlayMarked() {
        return effectivePlayMarked;
    }

    public void record(Action.Type actionType, int code, String text, long duration, long position, PlayMode.Type mode) {
        record(actionType, code, text, duration, position, mode, null);
    }

    /**
     * Records a play event (code: 2376 start, 2377 effective, 2404 switch, 2405 end, 2406 pause,
     * 2407 close) with the session's played time, at the given position.
     */
    public void record(Action.Type actionType, int code, String text, long duration, long position, PlayMode.Type mode, View view) {
        // A duration of zero or less keeps the last known duration.
        if (duration > 0) {
            this.duration = duration;
        }
        this.position = position;
        // getPlayDuration is read at this moment, so the event carries the time played up to this
        // call, including a stretch still running.
        EventBuilder builder = Analytics.action(actionType)
                .setElementId(text)
                .id(code)
                .addExtraInfos(new PlayAttr(null, startPosition, position, null, getPlayDuration(), videoId, 0, null, position, null, mode, 0, 0, null));
        if (view != null) {
            builder.bindViewPath(view);
        }
        // Applied last, so the transformer sees the element id, code, extras and view path already
        // set on the builder.
        if (transformer != null) {
            transformer.transform(builder);
        }
        builder.build();
    }
}
