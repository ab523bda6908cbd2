/*
 * Listens to a RecyclerView's scroll state and, on idle, walks the attached children in order to
 * find the first nested InlinePlayerView lying wholly inside the list minus the OffsetProvider
 * margins. Only one view plays at a time: playerView is the shared state, and play pauses the
 * previous view first. Positions are saved in LongValueMap by video id on pause and read back on
 * play. Each started view is given the main-thread handler, and a MSG_STOPPED message makes this
 * class pick the next qualifying card after the adapter position in arg1.
 */
package com.zhihu.android.player.inline;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.player.player.LongValueMap;

/**
 * Plays the videos of a list inline: when the list comes to rest (or on refresh) the first card
 * that is wholly visible between the offsets plays, muted, and the one that played before pauses.
 * A card that stops, ends or fails hands over to the next one (message 3).
 */
public class InlinePlayer extends RecyclerView.OnScrollListener implements Handler.Callback {

    /**
     * Message code handled in handleMessage; arg1 carries the adapter position to search after.
     */
    static final int MSG_STOPPED = 3;

    private final RecyclerView recyclerView;
    /**
     * Created on the main looper with this class as its callback, so stop messages run on the UI
     * thread alongside scroll events.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private OffsetProvider offsetProvider;
    private InlinePlayerView playerView;
    /**
     * Starts at 0, so nothing plays automatically until setPlayMode(1) is called.
     */
    private int playMode;

    public InlinePlayer(RecyclerView recyclerView, InlinePlayingViewFetcher fetcher) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(this);
    }

    /**
     * 1 plays the first visible card by itself; 0 plays only when asked.
     */
    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public void setOffsetProvider(OffsetProvider offsetProvider) {
        this.offsetProvider = offsetProvider;
    }

    public InlinePlayerView getPlayerView() {
        return playerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state triggers a selection, so a fling picks a card once when it stops
        // rather than on every scroll frame.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            refresh();
        }
    }

    /**
     * Plays the first wholly visible card, unless it is the one playing now.
     */
    public void refresh() {
        // Both gates are checked on every call, so a network change takes effect at the next idle
        // scroll.
        if (playMode != 1 || !ZaPreferences.isInlinePlayEnabled()) {
            return;
        }
        InlinePlayerView next = findVisible(-1);
        // If next is the card already playing, nothing happens, so it keeps playing without
        // restarting.
        if (next != null && next != playerView) {
            play(next);
        } else if (next == null && playerView != null && !isVisible(playerView)) {
            pause();
        }
    }

    public void play(InlinePlayerView view) {
        // Pausing first stores the old card's position and clears playerView before the new card
        // is assigned.
        if (playerView != null && playerView != view) {
            pause();
        }
        playerView = view;
        view.setHandler(handler);
        // Resumes from the position last stored for this video id by pause.
        view.startPlay(LongValueMap.INSTANCE.getValue(view.getVideoId()), true);
    }

    public void pause() {
        if (playerView != null) {
            // A null id has no key, so no position is stored, but the card is still paused and
            // released.
            if (playerView.getVideoId() != null) {
                LongValueMap.INSTANCE.putValue(playerView.getVideoId(), playerView.getCurrentPosition());
            }
            playerView.pausePlay();
            playerView = null;
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MSG_STOPPED) {
            // playerView is cleared without calling pausePlay, so no position is saved for this
            // card; comparing next with it keeps the same card from being restarted.
            InlinePlayerView stopped = playerView;
            playerView = null;
            // Example: arg1 = 4 skips children at adapter positions 0 to 4 and takes the first
            // qualifying card from position 5 on.
            InlinePlayerView next = findVisible(message.arg1);
            if (playMode == 1 && next != null && next != stopped && ZaPreferences.isInlinePlayEnabled()) {
                play(next);
            }
            // Returning true marks message 3 consumed; any other code returns false and falls
            // through to the Handler's own handling.
            return true;
        }
        return false;
    }

    /**
     * The first card after the given adapter position whose player is wholly visible.
     */
    private InlinePlayerView findVisible(int afterPosition) {
        // Children are scanned in layout order, so the topmost qualifying card wins.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(child);
            // With afterPosition -1 this also skips children whose position is
            // RecyclerView.NO_POSITION (-1), such as items being removed.
            if (position <= afterPosition) {
                continue;
            }
            InlinePlayerView view = findPlayerView(child);
            if (view != null) {
                // The position is stored on the view even when it then fails the visibility test.
                view.setPositionInRecyclerView(position);
                if (isVisible(view)) {
                    return view;
                }
            }
        }
        return null;
    }

    private boolean isVisible(InlinePlayerView view) {
        // Hidden, zero-height or detached views never count, so their bounds are never measured.
        if (view.getVisibility() != View.VISIBLE || view.getHeight() == 0 || !view.isAttachedToWindow()) {
            return false;
        }
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        // Converts the view's own bounds into list coordinates so they can be compared with the
        // list's height.
        recyclerView.offsetDescendantRectToMyCoords(view, rect);
        int top = offsetProvider == null ? 0 : offsetProvider.getTopOffset();
        int bottom = recyclerView.getHeight() - (offsetProvider == null ? 0 : offsetProvider.getBottomOffset());
        // Example: list height 1000, top offset 100, bottom offset 150 gives the band 100 to 850;
        // a card spanning 120 to 800 qualifies, one spanning 90 to 400 does not.
        return rect.top >= top && rect.bottom <= bottom;
    }

    private static InlinePlayerView findPlayerView(View view) {
        // Depth-first search: the view itself, then each child in order, returning the first
        // match, so the player may sit anywhere inside a card's layout.
        if (view instanceof InlinePlayerView) {
            return (InlinePlayerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                InlinePlayerView found = findPlayerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
