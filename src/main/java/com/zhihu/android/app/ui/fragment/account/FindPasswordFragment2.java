/*
 * Shows a bottom-sheet menu with two actions. One pops the sheet and returns a result to the
 * caller; the other logs an analytics event and opens the appeal page in a web view. On creation
 * it hides the topmost child fragment of its parent, so only the sheet appears over it. The result
 * reaches the caller through onActivityResult on the target fragment, and only when that target
 * was set with request code 17768.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.zhihu.android.account.R;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.ui.widget.ActionSheet;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;

@RouteTarget(target = "account")
public class FindPasswordFragment2 extends BottomSheetMenuFragment {

    /**
     * Builds the intent that opens this sheet with the find_password menu as menu type 0, with
     * overlay turned off.
     */
    public static ZHIntent animateSheetOffset(){
        Bundle args = new Bundle();
        args.putInt("extra_menu_type", 0);
        args.putInt("extra_menu_resource_id", R.menu.find_password);

        ZHIntent intent = new ZHIntent(FindPasswordFragment2.class, args, "menu-find-password");
        intent.setOverlay(false);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVisibleHeight();
    }

    @Override
    protected void setupMenu() {
        // A null item is reported as unhandled; any other item, including unknown ids, counts as
        // handled.
        menuView = new ActionSheet(getActivity(), menuType, menuTitle, item -> {
            if(item == null) {
                return false;
            }
            int id = item.getItemId();
            if (id == R.id.action_find_password) {
                // Pops this sheet before delivering the result to the target fragment.
                popBack();
                goBackWithResult();
            } else if (id == R.id.action_artificial_appeal) {
                openAppeal();
            }
            return true;
        });
        menuView.inflateMenu(menuResId);
        sheetLayout.showWithSheetView(menuView, new SheetDimTransformer(this));
    }

    // hides the topmost child fragment of the parent fragment
    private void getVisibleHeight() {
        // Does nothing unless the parent is a ParentFragment with at least one child fragment.
        if (getParentFragment() instanceof ParentFragment) {
            FragmentManager fragmentManager = ((ParentFragment) getParentFragment()).getChildFragmentManager();
            if (fragmentManager.getFragments().size() >= 1) {
                Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
    }

    /**
     * Logs the link click first, then opens the same address in a web view.
     */
    private void openAppeal() {
        ((ActionBuilder) Analytics.action(Action.Type.OpenUrl)
                 .setElementType(Element.Type.Link)
                 .setElementId(getString(R.string.text_artificial_appeal))
                 .addExtraInfos(
                         new ZaExtraInfo[]{
                                 new LinkAttr("https://www.forum.example/account/appeal?utm_source=android", null)
                         }
                 )).build();
        PageRouter.openWebView(getActivity(), "https://www.forum.example/account/appeal?utm_source=android", false, true, true);
    }

    private void goBackWithResult(){
        setResultAndFinish(1);
    }

    /**
     * Calls the target's onActivityResult directly with result code -1 and an empty Intent. This
     * happens only when a target exists and its request code is 17768; otherwise nothing is
     * delivered.
     */
    private void setResultAndFinish(int result) {
        Fragment caller = getTargetFragment();
        if (caller != null && 17768 == getTargetRequestCode()) {
            Intent data = new Intent();
            caller.onActivityResult(getTargetRequestCode(), -1, data);
        }
    }
}
