// Stand-in for the BottomSheet library (com.flipboard.bottomsheet, not served by a registry); only the members the app calls.
// A layout that shows one sheet view over its content, at its bottom edge, with a dim behind it;
// without the library's drag and animation: the sheet is shown or hidden at once.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetLayout extends FrameLayout {
    public enum State {
        HIDDEN, PREPARING, PEEKED, EXPANDED
    }

    public interface OnSheetStateChangeListener {
        void onSheetStateChanged(State state);
    }

    private final List<OnSheetStateChangeListener> listeners = new ArrayList<>();
    private View dimView;
    private View sheetView;
    private ViewTransformer transformer;
    private State state = State.HIDDEN;
    private float peekSheetTranslation;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showWithSheetView(View sheetView) {
        showWithSheetView(sheetView, null);
    }

    public void showWithSheetView(View sheetView, ViewTransformer transformer) {
        if (this.sheetView != null) {
            removeView(this.sheetView);
        }
        this.transformer = transformer;
        this.sheetView = sheetView;
        setState(State.PREPARING);
        if (dimView == null) {
            dimView = new View(getContext());
            dimView.setBackgroundColor(Color.BLACK);
            dimView.setOnClickListener(v -> dismissSheet());
        }
        if (dimView.getParent() == null) {
            addView(dimView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(sheetView, params);
        peekSheet();
    }

    public void peekSheet() {
        show(0.5f, State.PEEKED);
    }

    public void expandSheet() {
        show(1f, State.EXPANDED);
    }

    public void dismissSheet() {
        if (sheetView == null) {
            return;
        }
        removeView(sheetView);
        removeView(dimView);
        sheetView = null;
        setState(State.HIDDEN);
    }

    public View getSheetView() {
        return sheetView;
    }

    public boolean isSheetShowing() {
        return state != State.HIDDEN;
    }

    public State getState() {
        return state;
    }

    /**
     * Only stored and returned. The library places the peeked sheet by this value, while nothing
     * here moves the sheet.
     */
    public void setPeekSheetTranslation(float peekSheetTranslation) {
        this.peekSheetTranslation = peekSheetTranslation;
    }

    public float getPeekSheetTranslation() {
        return peekSheetTranslation;
    }

    public void addOnSheetStateChangeListener(OnSheetStateChangeListener listener) {
        listeners.add(listener);
    }

    private void show(float ratio, State newState) {
        if (sheetView == null) {
            return;
        }
        // The transformer gets fractions (0.5 peeked, 1 expanded, 0 otherwise) and the layout
        // height, where the library passes pixel translations. Without a transformer, the dim
        // alpha is 0.35 when peeked and 0.7 when expanded.
        float previous = state == State.EXPANDED ? 1f : state == State.PEEKED ? 0.5f : 0f;
        float maxTranslateY = getHeight();
        float alpha = ratio * 0.7f;
        if (transformer != null) {
            transformer.transformView(ratio, previous, maxTranslateY, this, sheetView);
            alpha = transformer.getDimAlpha(ratio, previous, maxTranslateY, this, sheetView);
        }
        dimView.setAlpha(alpha);
        setState(newState);
    }

    private void setState(State newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        for (OnSheetStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onSheetStateChanged(newState);
        }
    }
}
