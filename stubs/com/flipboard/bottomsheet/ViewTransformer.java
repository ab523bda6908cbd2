// Stand-in for the BottomSheet library (com.flipboard.bottomsheet, not served by a registry); only the members the app calls.
package com.flipboard.bottomsheet;

import android.view.View;

/** Changes the sheet and the dim behind it as the sheet is shown. */
public interface ViewTransformer {
    void transformView(float showRatio, float previousShowRatio, float maxTranslateY, BottomSheetLayout parent, View sheet);

    float getDimAlpha(float showRatio, float previousShowRatio, float maxTranslateY, BottomSheetLayout parent, View sheet);
}
