package com.zhihu.android.lite.fragment.interest;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.a.a_2;

public class TouchHelperUtils {
    public interface OnItemMoveListener {
        void onItemMove(int fromPos, int toPos);
    }

    private static class MoveCallback extends a_2.a_3 {
        /**
         * Alpha a view is restored to when its drag or swipe ends.
         */
        private float baseAlpha = 1;

        private Context context;
        private OnItemMoveListener listener;

        public MoveCallback(Context context, OnItemMoveListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public boolean a() {
            return true;
        }

        @Override
        public boolean b() {
            return false;
        }

        @Override
        public boolean b(RecyclerView recyclerView, RecyclerView.v viewHolder, RecyclerView.v target) {
            // Moves are refused between rows of different view types, so items can only be
            // reordered among their own kind.
            if (viewHolder.j() != target.j()) {
                return false;
            }
            // Only reports the positions; the listener must move its data and notify the adapter
            // itself.
            listener.onItemMove(viewHolder.g(), target.g());
            return true;
        }

        @Override
        public void a(RecyclerView.v viewHolder, int direction) {
        }

        @Override
        public int a(RecyclerView recyclerView, RecyclerView.v viewHolder) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager
                    || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // drag in all four directions, no swipe
                return b(15, 0);
            } else {
                // drag up and down, swipe to start or end
                return b(3, 48);
            }
        }

        @Override
        public void d(RecyclerView recyclerView, RecyclerView.v viewHolder) {
            super.d(recyclerView, viewHolder);
            // Resets the alpha lowered during a swipe so a recycled view is not left faded.
            viewHolder.a.setAlpha(baseAlpha);
        }

        @Override
        public void b(RecyclerView.v viewHolder, int actionState) {
            super.b(viewHolder, actionState);
            // drag started
            if (actionState == 2) {
                vibrate(context, 100);
            }
        }

        @Override
        public void a(Canvas canvas, RecyclerView recyclerView, RecyclerView.v viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // swiping fades the item out as it moves sideways
            if (actionState == 1) {
                // The fade is linear in distance: on a 400 px wide row, dragging 100 px gives
                // alpha 0.75, and at full width it reaches 0.
                float alpha = baseAlpha - Math.abs(dX) / viewHolder.a.getWidth();
                viewHolder.a.setAlpha(alpha);
                viewHolder.a.setTranslationX(dX);
            } else {
                super.a(canvas, recyclerView, viewHolder, dX, dY,
                        actionState, isCurrentlyActive);
            }
        }
    }

    /**
     * Each call creates and attaches a new helper; calling it twice on one view attaches two.
     */
    public static void attach(RecyclerView view, OnItemMoveListener listener) {
        MoveCallback callback = new MoveCallback(view.getContext(), listener);
        a_2 touchHelper = new a_2(callback);
        touchHelper.a(view);
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Devices without a vibrator service simply get no feedback.
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
