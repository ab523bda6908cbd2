/*
 * Stand-in for the view-shadow library, which no registry serves: it gives a view a coloured
 * shadow of the given radius and offset by the platform's own elevation shadow.
 */
package lib.shadow.view.helper;

import android.os.Build;
import android.view.View;

/** Casts a shadow under one view. */
public class ShadowHelper {

    private final View view;

    public ShadowHelper(View view) {
        this.view = view;
    }

    public void setShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= 28) {
            view.setOutlineAmbientShadowColor(color);
            view.setOutlineSpotShadowColor(color);
        }
    }

    /** How far the shadow falls below the view, in pixels. */
    public void setShadowOffset(float offset) {
        view.setTranslationZ(offset);
    }

    /** How far the shadow spreads, in pixels. */
    public void setShadowRadius(float radius) {
        view.setElevation(radius);
    }
}
