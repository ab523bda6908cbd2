/*
 * Lets a RecyclerView's items be reordered by long-press dragging. attach wraps a MoveCallback in
 * an ItemTouchHelper. The callback reports each drag step to the listener, vibrates when a drag
 * starts, fades items as they move sideways during a swipe, and restores their alpha on release.
 */
package com.zhihu.android.lite.fragment.interest;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class TouchHelperUtils {
    /**
     * Receives the adapter positions of the dragged holder and of the holder it is moving over,
     * once per step of a drag.
     */
    public interface OnItemMoveListener {
        void onItemMove(int fromPos, int toPos);
    }

    private static class MoveCallback extends ItemTouchHelper.Callback {
        /**
         * Full opacity, used both as the starting point of the swipe fade and as the value
         * restored in clearView.
         */
        private float baseAlpha = 1;

        private Context context;
        private OnItemMoveListener listener;

        public MoveCallback(Context context, OnItemMoveListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return true;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Items move only over items of the same view type; returning false here means the
            // listener is not called.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            // The listener runs before true is returned, and ItemTouchHelper treats true as the
            // move having happened.
            listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                    || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // drag in all four directions, no swipe
                return makeMovementFlags(15, 0);
            } else {
                // drag up and down, swipe to start or end
                return makeMovementFlags(3, 48);
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Undoes any fade from onChildDraw once the interaction ends.
            viewHolder.itemView.setAlpha(baseAlpha);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // drag started
            if (actionState == 2) {
                vibrate(context, 100);
            }
        }

        @Override
        public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // swiping fades the item out as it moves sideways
            if (actionState == 1) {
                // Opacity drops with sideways distance. On a 400px-wide item, dX of -100 gives 1 -
                // 100/400 = 0.75, and a full-width move gives 0.
                float alpha = baseAlpha - Math.abs(dX) / viewHolder.itemView.getWidth();
                viewHolder.itemView.setAlpha(alpha);
                viewHolder.itemView.setTranslationX(dX);
            } else {
                super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive);
            }
        }
    }

    public static void attach(RecyclerView view, OnItemMoveListener listener) {
        // Each call builds a new callback and helper, bound to the view's context.
        MoveCallback callback = new MoveCallback(view.getContext(), listener);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(view);
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // getSystemService can return null, so vibration is skipped in that case.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
