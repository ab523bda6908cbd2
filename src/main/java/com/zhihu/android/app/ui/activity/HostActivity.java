/*
 * A fragment host with two layers. The first is a root ParentFragment in fragment_container that
 * keeps its own page stack; the second is overlay pages in overlay_container on the activity back
 * stack. onCreate builds the root from the launching ZHIntent, and startIntentForFragmentView
 * sends each later ZHIntent to another activity, the overlay layer or the root's stack. Back
 * handling walks the same layers from the top down. askedPage is shared between backFrom and
 * handlesBack so that a page closing itself is not asked again whether it handles the back.
 */
package com.zhihu.android.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BaseTransientBottomBar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.util.IntentRouteHelper;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.lite.R;

/**
 * Hosts pages given as ZHIntents. The page named by the launching intent ("intent_extra_zhintent",
 * or createZHIntent) is the host of a root ParentFragment; pages opened later go onto that root's
 * stack, and overlay pages onto the activity's own back stack above it.
 */
public class HostActivity extends BaseFragmentActivity implements ActivityCallbacks {
    /**
     * Read by createZHIntent for the launch intent and by onNewIntent for later ones.
     */
    private static final String EXTRA_ZHINTENT = "intent_extra_zhintent";
    /**
     * Tag used both to add the root and to find it again after the activity is recreated.
     */
    private static final String TAG_ROOT = "zhihu:host_activity:root";

    private ParentFragment rootFragment;
    /**
     * The page handlesBack is currently asking, or the page closing itself through backFrom; null
     * otherwise.
     */
    private Fragment askedPage;

    protected int getLayoutId() {
        return R.layout.activity_host;
    }

    /**
     * A subclass may return another ParentFragment class for the root; it is instantiated by name,
     * so it needs a public no-argument constructor.
     */
    protected Class<? extends ParentFragment> getFragmentClass() {
        return ParentFragment.class;
    }

    protected boolean shouldShowToolbar() {
        return false;
    }

    /**
     * The page this activity opens with: by default the ZHIntent in the launching intent.
     */
    protected ZHIntent createZHIntent(Intent intent) {
        // A null intent gives null, which onCreate treats as nothing to host.
        return intent != null ? (ZHIntent) intent.getParcelableExtra(EXTRA_ZHINTENT) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // After recreation the fragment manager has already restored the root, so it is only
        // looked up; adding it again would stack a second root.
        if (savedInstanceState != null) {
            rootFragment = (ParentFragment) getSupportFragmentManager().findFragmentByTag(TAG_ROOT);
            return;
        }
        ZHIntent zhIntent = createZHIntent(getIntent());
        // With nothing to host, the activity closes at once.
        if (zhIntent == null || zhIntent.getTargetClass() == null) {
            finish();
            return;
        }
        Bundle args = new Bundle();
        // The root receives the page's class name and arguments under ParentFragment's keys, with
        // force_initialize set.
        args.putString("zhihu:parent_fragment:host", zhIntent.getClassName());
        args.putBoolean("zhihu:parent_fragment:force_initialize", true);
        args.putBundle("zhihu:parent_fragment:extra_bundle", zhIntent.getArguments());
        rootFragment = (ParentFragment) Fragment.instantiate(this, getFragmentClass().getName(), args);
        // commitNow attaches the root before onCreate returns, so getRootFragment and back
        // handling see it right away.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, rootFragment, TAG_ROOT)
                .commitNow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the extra is read here: an overriding createZHIntent is not consulted for later
        // intents, and an intent without the extra is ignored.
        ZHIntent zhIntent = intent.getParcelableExtra(EXTRA_ZHINTENT);
        if (zhIntent != null) {
            handleZHIntent(zhIntent);
        }
    }

    public ParentFragment getRootFragment() {
        return rootFragment;
    }

    /**
     * The page on top: the last overlay page, else the top of the root's stack.
     */
    public Fragment getCurrentDisplayFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // The overlay container is checked only while the activity back stack has entries, since
        // overlays are the only fragments this class adds to it.
        if (fm.getBackStackEntryCount() > 0) {
            Fragment overlay = fm.findFragmentById(R.id.overlay_container);
            if (overlay != null) {
                return overlay;
            }
        }
        // With no overlay this is the root's top page; it is null before the root exists.
        return rootFragment != null ? rootFragment.getTopFragment() : null;
    }

    @Override
    public Fragment getCurrentFragment() {
        return getCurrentDisplayFragment();
    }

    public void startFragment(ZHIntent zhIntent) {
        startIntent(zhIntent);
    }

    /**
     * Opens a ZHIntent handed to this activity from outside, such as a push or a link.
     */
    public void handleZHIntent(ZHIntent zhIntent) {
        startIntent(zhIntent);
    }

    @Override
    public void startIntentForFragmentView(ZHIntent zhIntent, Fragment fragment, int requestCode, View view, boolean replaceTopItem) {
        // Calls without a target class, or made while finishing, are dropped silently.
        if (zhIntent == null || zhIntent.getTargetClass() == null || isFinishing()) {
            return;
        }
        if (zhIntent.isHideKeyboard()) {
            KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        }
        // A page registered with IntentRouteHelper opens in the activity its route names.
        Pair<Boolean, Class> route = IntentRouteHelper.resolveRoute(this, zhIntent);
        // When the route says true, the page opens in the activity the route names and no fragment
        // is made here.
        if (route.first) {
            startIntentActivity(zhIntent, route.second);
            return;
        }
        Fragment page = Fragment.instantiate(this, zhIntent.getClassName(), zhIntent.getArguments());
        if (fragment != null) {
            // The new page can send results back to the calling fragment with the given request
            // code.
            page.setTargetFragment(fragment, requestCode);
        }
        // Overlay pages, and every page when there is no root, go to the overlay container on the
        // activity back stack, named by their tag.
        if (zhIntent.isOverlay() || rootFragment == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.overlay_container, page, zhIntent.getTag())
                    .addToBackStack(zhIntent.getTag())
                    .commitAllowingStateLoss();
            return;
        }
        // replaceTopItem or a pop-self intent removes the root's current top before the new page
        // is added.
        if (replaceTopItem || zhIntent.isPopSelf()) {
            rootFragment.popFragment(true);
        }
        rootFragment.addFragment(page, zhIntent, zhIntent.getElementAnimation());
    }

    @Override
    public ViewGroup getFragmentContainer() {
        return findViewById(R.id.fragment_container);
    }

    @Override
    public boolean canHandleFragment(Fragment fragment) {
        return true;
    }

    @Override
    public View getContentView() {
        return findViewById(android.R.id.content);
    }

    /**
     * Back closes the top overlay page (unless it is a BackHandler that handles the back itself),
     * else pops the root's stack (unless its top page handles the back itself), else leaves the
     * activity.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment current = getCurrentDisplayFragment();
        // With an overlay open, back closes it unless the page handles the back itself;
        // afterBackPressed runs in both cases.
        if (fm.getBackStackEntryCount() > 0) {
            if (!handlesBack(current)) {
                fm.popBackStack();
            }
        } else if (!handlesBack(current) && (rootFragment == null || !rootFragment.popFragment(false))) {
            // Reached only with no overlay, a top page that did not handle the back, and a root
            // that reported nothing popped. A root whose popFragment(false) returns true keeps the
            // activity and runs afterBackPressed instead.
            super.onBackPressed();
            return;
        }
        afterBackPressed();
    }

    /**
     * Goes back as the back key does, for a page that closes itself: that page is not asked
     * whether it handles the back.
     */
    public void backFrom(Fragment page) {
        // The previous value is saved and restored, so a backFrom nested inside a canDismiss keeps
        // the outer state.
        Fragment asked = askedPage;
        askedPage = page;
        try {
            onBackPressed();
        } finally {
            askedPage = asked;
        }
    }

    /**
     * Asks a BackHandler page whether it handles the back, unless the back comes from the page
     * itself (see backFrom).
     */
    protected boolean handlesBack(Fragment page) {
        // Skipping the page held in askedPage stops a canDismiss that itself triggers a back from
        // asking the same page again and recursing.
        if (!(page instanceof BackHandler) || page == askedPage) {
            return false;
        }
        askedPage = page;
        try {
            // True means the page dealt with the back, so nothing is popped.
            return ((BackHandler) page).canDismiss();
        } finally {
            // Cleared rather than restored; backFrom's finally puts its own saved value back
            // afterwards.
            askedPage = null;
        }
    }

    /**
     * A back navigation (such as the toolbar's back arrow) closes the top page of the root's stack
     * when no overlay page is open, and leaves the activity only when there is none.
     */
    @Override
    public void popFragmentOrFinish(boolean logAction, boolean useBuiltInAnim) {
        // Only the root's stack is popped here; with an overlay open, or nothing to pop, the
        // inherited behaviour runs.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0 && rootFragment != null
                && rootFragment.popFragment(false)) {
            return;
        }
        super.popFragmentOrFinish(logAction, useBuiltInAnim);
    }

    /**
     * Runs after a back press that stayed in this activity.
     */
    protected void afterBackPressed() {
    }

    public void updateStatusBarColor() {
        applyStatusBarColor();
    }

    @Override
    public void onToolbarVisibilityChanged(boolean visibility, boolean animate) {
    }

    @Override
    public void onSnackbarShown(BaseTransientBottomBar.BaseCallback callback) {
    }

    @Override
    public void onSnackbarDismissed(BaseTransientBottomBar.BaseCallback callback) {
    }
}
