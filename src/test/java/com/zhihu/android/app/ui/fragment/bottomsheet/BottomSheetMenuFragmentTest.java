/*
 * Opens BottomSheetMenuFragment as an overlay page in HostActivity, giving it a menu type, a menu
 * resource and a content-info Bundle as arguments. The test subscribes to RxBus for MenuItemInfo
 * before launching, so the report from the tap is collected. It then finds the item titles by
 * walking the decor view, clicks one row, and checks that the reported event carries the item's id
 * and the same content info.
 */
package com.zhihu.android.app.ui.fragment.bottomsheet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.app.ui.activity.HostActivity;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.menu.R;
import com.zhihu.android.module.AppHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An action sheet built from a menu resource lists its items and reports the tapped one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppHolder.class)
public class BottomSheetMenuFragmentTest {

    /**
     * Depth first in child order, so titles come back in on-screen list order; only views outside
     * a ViewGroup are checked for the title id.
     */
    private static void collectTitles(View view, List<TextView> titles) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        } else if (view.getId() == R.id.action_sheet_item_title) {
            titles.add((TextView) view);
        }
    }

    @Test
    public void listsTheMenuAndReportsTheTappedItemWithTheContentInfo() {
        Bundle info = new Bundle();
        // Comment id 7 is the value expected back in the reported item's extras.
        info.putLong("extra_comment_id", 7L);
        Bundle args = new Bundle();
        args.putInt("extra_menu_type", 0);
        args.putInt("extra_menu_resource_id", R.menu.comment_menu);
        args.putBundle("extra_menu_content_info", info);
        ZHIntent zhIntent = new ZHIntent(BottomSheetMenuFragment.class, args, "comment-menu");
        zhIntent.setOverlay(true);
        List<BottomSheetMenuFragment.MenuItemInfo> reported = new ArrayList<>();
        // Subscribed before the activity is built, so an event posted by the tap can't be missed.
        RxBus.getInstance().toObservable(BottomSheetMenuFragment.MenuItemInfo.class).subscribe(reported::add);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .putExtra("intent_extra_zhintent", zhIntent);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<TextView> titles = new ArrayList<>();
        collectTitles(activity.getWindow().getDecorView(), titles);
        // The comment menu yields ten rows; the first is copy and the eighth, index 7, is delete.
        assertEquals(10, titles.size());
        assertEquals(activity.getString(R.string.comment_action_copy), titles.get(0).getText().toString());

        TextView delete = titles.get(7);
        assertEquals(activity.getString(R.string.comment_action_delete), delete.getText().toString());
        ((View) delete.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, reported.size());
        assertEquals(R.id.action_delete, reported.get(0).itemId);
        // The extras reported are the content-info Bundle given as an argument, so the comment id
        // arrives unchanged.
        assertEquals(7L, reported.get(0).itemExtras.getLong("extra_comment_id"));
    }
}
