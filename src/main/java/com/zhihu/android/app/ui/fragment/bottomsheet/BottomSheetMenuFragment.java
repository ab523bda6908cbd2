/*
 * Shows a menu inside a bottom sheet, built from the fragment's arguments: the menu type, menu
 * resource, title and a content bundle. onCreate reads the arguments, onCreateView finds the sheet
 * layout, and onViewCreated wires the hide listener and calls setupMenu, so arguments and layout
 * must both exist before the menu is built. A tapped item either finishes the host and opens the
 * item's intent URI through the router, or posts a MenuItemInfo on RxBus and dismisses the sheet.
 * The keyboard observer is registered in onViewCreated and unregistered in onDestroyView; while
 * registered, each keyboard show or hide re-animates the sheet's vertical offset.
 */
package com.zhihu.android.app.ui.fragment.bottomsheet;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.ui.widget.ActionSheet;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.KeyboardHeightObserver;
import com.zhihu.android.app.util.KeyboardUtils;
import com.zhihu.android.base.ThemeManager;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.menu.R;

public class BottomSheetMenuFragment extends BaseFragment implements BackHandler, KeyboardHeightObserver.KeyboardCallback {
    /**
     * When true, the sheet reaching HIDDEN pops this fragment or finishes the activity; a subclass
     * that sets it false keeps the host open after the sheet hides.
     */
    protected boolean closeOnHidden = true;
    private Bundle contentInfo;
    /**
     * The activity's content view, assigned in onViewCreated; getVisibleHeight reads the window
     * frame through it, so keyboard callbacks must not arrive before it is set.
     */
    View contentView;
    private KeyboardHeightObserver menuHelper;
    protected ActionSheet.MenuType menuType;
    protected ActionSheet menuView;
    protected int menuResId;
    protected CharSequence menuTitle;
    protected BottomSheetLayout sheetLayout;

    // Keeps the bottom of the sheet at the bottom of the visible window area.
    private void animateSheetOffset() {
        final View sheetView;
        if (sheetLayout != null && (sheetView = sheetLayout.getSheetView()) != null) {
            // The animation is posted so the sheet's measured height is available; the target is
            // visible height minus sheet height, for example 1128 - 500 gives translationY 628.
            sheetView.post(() -> runOnlyOnAdded(activity -> ObjectAnimator.ofFloat(sheetView, View.TRANSLATION_Y,
                    ((float) getVisibleHeight()) - ((float) sheetView.getHeight())).start()));
        }
    }

    @Override
    public boolean canDismiss() {
        // Returns false when no sheet is showing; otherwise it starts the dismissal and consumes
        // the back press, and the HIDDEN listener may then close the host.
        if (!sheetLayout.isSheetShowing()) {
            return false;
        }
        sheetLayout.dismissSheet();
        return true;
    }

    /**
     * The height of the window's visible frame, which shrinks while the keyboard is up, for
     * example bottom 1200 minus top 72 gives 1128; it is 0 once the fragment is detached.
     */
    private int getVisibleHeight() {
        if (getActivity() != null) {
            Rect r = new Rect();
            contentView.getWindowVisibleDisplayFrame(r);
            return r.bottom - r.top;
        }
        return 0;
    }

    public Bundle getContentInfo() {
        return this.contentInfo;
    }

    @Override
    protected String getScreenName() {
        return "SCREEN_NAME_NULL";
    }

    /**
     * Hook for subclasses, called after the menu resource is inflated; returning true appends the
     * ActionSheet's custom item.
     */
    protected boolean hasCustomMenu(Menu menu) {
        return false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Entering slides the sheet in; exit uses the default animation.
        return enter ? AnimationUtils.loadAnimation(getContext(), R.anim.bottom_sheet_slide_in) : super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bottom_sheet, container, false);
        this.sheetLayout = (BottomSheetLayout) v.findViewById(R.id.bottom_sheet);
        return v;
    }

    @Override
    public void onKeyboardHidden() {
        animateSheetOffset();
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        animateSheetOffset();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing type also reads as 0 and gives LIST; any other value gives GRID. Without
            // arguments, menuType stays null and menuResId stays 0.
            if (bundle.getInt("extra_menu_type") == 0) {
                this.menuType = ActionSheet.MenuType.LIST;
            } else {
                this.menuType = ActionSheet.MenuType.GRID;
            }
            this.menuResId = bundle.getInt("extra_menu_resource_id");
            this.menuTitle = bundle.getCharSequence("extra_menu_title");
            this.contentInfo = bundle.getBundle("extra_menu_content_info");
        }
        // Only created here; it observes nothing until register is called in onViewCreated.
        this.menuHelper = new KeyboardHeightObserver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.menuHelper.register(getActivity(), this);
        this.contentView = getActivity().findViewById(android.R.id.content);
        this.sheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                if (state == BottomSheetLayout.State.HIDDEN && closeOnHidden) {
                    // runOnlyOnAdded skips the pop if the fragment has already left its activity.
                    runOnlyOnAdded(new ActivityCallback() {
                        @Override
                        public void call(BaseFragmentActivity activity) {
                            activity.popFragmentOrFinish(false, false);
                        }
                    });
                }
            }
        });
        KeyboardUtils.hideKeyboard(view);
        // Needs sheetLayout from onCreateView and the menu fields from onCreate.
        setupMenu();
        getActivity().setRequestedOrientation(-2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.menuHelper.unregister();
    }

    protected void setupMenu() {
        this.menuView = new ActionSheet(getActivity(), this.menuType, this.menuTitle, new ActionSheet.OnActionItemClickListener() {
            @Override
            public boolean onActionItemClick(MenuItem item) {
                Intent intent = item.getIntent();
                // An item that carries an intent leaves the sheet: the activity finishes and the
                // router opens the intent's data URI.
                if (intent != null) {
                    runOnlyOnAdded(new ActivityCallback() {
                        @Override
                        public void call(BaseFragmentActivity activity) {
                            activity.finish();
                            ZhihuRouter.openUriWith(activity, intent.getData(), true);
                        }
                    });
                } else {
                    // Other items are reported on RxBus, carrying the content bundle from the
                    // arguments so subscribers know which content the menu was opened for.
                    MenuItemInfo menuItemInfo = new MenuItemInfo(item.getItemId(), item.getTitle(), contentInfo);
                    RxBus.getInstance().post(menuItemInfo);
                    sheetLayout.dismissSheet();
                }
                return true;
            }
        });
        this.menuView.inflateMenu(this.menuResId);
        Menu menu = this.menuView.getMenu();
        if (hasCustomMenu(menu)) {
            this.menuView.addCustomMenuItem();
        }
        boolean isLight = ThemeManager.isLightTheme();
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            if (item.getIcon() != null) {
                // Tints every icon with a theme-dependent colour, one for the light theme and
                // another otherwise.
                item.getIcon().setColorFilter(getResources().getColor(isLight ? R.color.color_89000000 : R.color.color_89ffffff), PorterDuff.Mode.SRC_IN);
            }
        }
        this.sheetLayout.showWithSheetView(this.menuView, new SheetDimTransformer(this));
    }

    protected boolean isStatusBarTransparent() {
        return true;
    }

    /**
     * The RxBus event posted for a tapped item that has no intent.
     */
    public static class MenuItemInfo {
        public Bundle itemExtras;
        public int itemId;
        public CharSequence itemTitle;

        public MenuItemInfo(int itemId, CharSequence title, Bundle itemExtras) {
            this.itemId = itemId;
            this.itemTitle = title;
            this.itemExtras = itemExtras;
        }
    }
}
