/*
 * Exercises HostActivity's fragment hosting. A launch intent carries a ZHIntent naming the first
 * page, startFragment adds further pages, and the back key removes them until the activity
 * finishes. Plain pages stack inside the root fragment, while pages marked with FragmentMarker go
 * on the activity fragment manager's back stack, where a BackHandler can hold them against the
 * back key. Page and the launch helpers are package-visible or public and static, so other tests
 * use them to get a running host.
 */
package com.zhihu.android.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.fragment.marker.FragmentMarker;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.widget.ZHFrameLayout;
import com.zhihu.android.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostActivityTest {

    /**
     * Shows its title argument as the root TextView, so tests tell pages apart by text. A null
     * bundle gives an empty view.
     */
    public static class Page extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getContext());
            view.setText(getArguments() != null ? getArguments().getString("title") : null);
            return view;
        }
    }

    public static class OtherPage extends Page {
    }

    /**
     * Marked pages open as overlays on the activity back stack. canDismiss returns keep, and the
     * tests show that true makes the back key leave the sheet in place while false lets it close.
     */
    @FragmentMarker
    public static class Sheet extends Page implements BackHandler {
        boolean keep;

        @Override
        public boolean canDismiss() {
            return keep;
        }
    }

    /**
     * The tag is the class's simple name. The last test shows that a ZHIntent with an empty tag
     * throws.
     */
    static ZHIntent intentFor(Class<? extends Fragment> page, String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        return new ZHIntent(page, args, page.getSimpleName());
    }

    /**
     * Idling the main looper lets posted fragment transactions finish, so the first page is
     * already displayed on return.
     */
    static HostActivity launch(ZHIntent zhIntent) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class);
        intent.putExtra("intent_extra_zhintent", zhIntent);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Valid only for these pages, whose root view is the TextView.
     */
    static String title(Fragment fragment) {
        return ((TextView) fragment.getView()).getText().toString();
    }

    @Test
    public void opensTheIntentPageThenStartedPagesAndBackPopsThem() {
        HostActivity activity = launch(intentFor(Page.class, "first"));
        Fragment first = activity.getCurrentDisplayFragment();
        assertTrue(first instanceof Page);
        assertEquals("first", title(first));
        assertTrue(first.isVisible());

        activity.startFragment(intentFor(OtherPage.class, "second"));
        shadowOf(Looper.getMainLooper()).idle();
        Fragment second = activity.getCurrentDisplayFragment();
        assertTrue(second instanceof OtherPage);
        assertEquals("second", title(second));
        assertTrue(second.isVisible());
        // Starting a page hides the previous one instead of removing it, so it can be shown again
        // on back.
        assertTrue(first.isHidden());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, activity.getCurrentDisplayFragment());
        assertTrue(first.isVisible());
        // Back removes the top page entirely and shows the hidden one again.
        assertFalse(second.isAdded());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // With one page left, back finishes the activity, and the test checks this without idling
        // the looper.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void overlayPagesGoOnTheActivityStackAndABackHandlerMayKeepThem() {
        HostActivity activity = launch(intentFor(Page.class, "host"));
        activity.startFragment(intentFor(Sheet.class, "sheet"));
        shadowOf(Looper.getMainLooper()).idle();
        Sheet sheet = (Sheet) activity.getCurrentDisplayFragment();
        // The root's top page is still the host, which shows that the sheet lives outside the
        // root's own stack.
        assertEquals("host", title(activity.getRootFragment().getTopFragment()));
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());

        // While canDismiss returns true, back leaves the sheet displayed.
        sheet.keep = true;
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(sheet, activity.getCurrentDisplayFragment());

        sheet.keep = false;
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("host", title(activity.getCurrentDisplayFragment()));
    }

    @Test
    public void anOverlayPageThatKeepsTheBackKeyStillClosesItself() {
        HostActivity activity = launch(intentFor(Page.class, "host"));
        activity.startFragment(intentFor(Sheet.class, "sheet"));
        shadowOf(Looper.getMainLooper()).idle();
        Sheet sheet = (Sheet) activity.getCurrentDisplayFragment();
        sheet.keep = true;
        // popBack closes the sheet even though keep is true, so the BackHandler check applies only
        // to the back key.
        sheet.popBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("host", title(activity.getCurrentDisplayFragment()));
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void zhIntentSurvivesAParcelAndWithoutOneTheActivityCloses() {
        ZHIntent original = intentFor(OtherPage.class, "parcelled").setPopSelf(true).setPriorityTab(2);
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Rewinding the parcel is required; otherwise reading would start at the end of what was
        // just written.
        parcel.setDataPosition(0);
        ZHIntent copy = ZHIntent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertSame(OtherPage.class, copy.getTargetClass());
        assertEquals(original.getTag(), copy.getTag());
        assertTrue(copy.isPopSelf());
        assertEquals(2, copy.getPriorityTab());
        assertEquals("parcelled", copy.getArguments().getString("title"));

        HostActivity activity = launch(copy);
        assertEquals("parcelled", title(activity.getCurrentDisplayFragment()));

        // Without a ZHIntent extra, the activity finishes during setup and never creates a root
        // fragment.
        HostActivity empty = Robolectric.buildActivity(HostActivity.class).setup().get();
        assertTrue(empty.isFinishing());
        assertNull(empty.getRootFragment());
    }

    @Test
    public void layoutViewsComeOutThemedAndWrappedContextsLeadBackToTheHost() {
        HostActivity activity = launch(intentFor(Page.class, "host"));
        // The container view from the layout is inflated as ZHFrameLayout.
        assertTrue(activity.findViewById(R.id.fragment_container) instanceof ZHFrameLayout);

        // Unwrapping walks from a ContextThemeWrapper to its base context, and fromView reaches
        // the same activity from any view in it.
        assertSame(activity, BaseFragmentActivity.getFragmentActivity(new ContextThemeWrapper(activity, 0)));
        assertSame(activity, BaseFragmentActivity.fromView(activity.getCurrentDisplayFragment().getView()));
        try {
            // A context that leads to no BaseFragmentActivity throws IllegalArgumentException, and
            // null throws with a fixed message.
            BaseFragmentActivity.getFragmentActivity(RuntimeEnvironment.getApplication());
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().endsWith("is not BaseFragmentActivity"));
        }
        try {
            BaseFragmentActivity.getFragmentActivity(null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Null is not BaseFragmentActivity", e.getMessage());
        }
        try {
            // The empty tag makes the constructor throw NullPointerException.
            new ZHIntent(Page.class, null, "");
            fail();
        } catch (NullPointerException expected) {
        }
    }
}
