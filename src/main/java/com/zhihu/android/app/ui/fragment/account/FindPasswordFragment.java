/*
 * Shows a bottom-sheet help menu for the forgot-password flow and routes each chosen item to a
 * help or appeal page. The static factory packs the menu type and menu resource into the arguments
 * that the base sheet fragment reads into menuType and menuResId. On creation the sheet hides the
 * last child fragment of its ParentFragment host so that only the sheet stays visible. setupMenu
 * then builds the ActionSheet from those fields, inflates the menu and shows it with a dimming
 * transformer.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.RouterRequest;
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

/**
 * 忘记密码的底部的消息提示
 */
@RouteTarget(target = "account")
public class FindPasswordFragment extends BottomSheetMenuFragment {
    /**
     * Builds the non-overlay intent that opens this sheet, with menu type 0 and the
     * register_need_help menu as its items.
     */
    public static ZHIntent animateSheetOffset() {
        Bundle arguments = new Bundle();
        arguments.putInt("extra_menu_type", 0);
        arguments.putInt("extra_menu_resource_id", R.menu.register_need_help);
        ZHIntent intent = new ZHIntent(FindPasswordFragment.class, arguments, "menu-find-password");
        intent.setOverlay(false);
        return intent;
    }

    /**
     * Runs from onCreate and does nothing unless the parent is a ParentFragment with at least one
     * child, so an empty child list never reaches the index lookup.
     */
    private void getVisibleHeight() {
        // 对父 Fragment 中最后一个子 Fragment 提交事务
        if (getParentFragment() instanceof ParentFragment) {
            FragmentManager fragmentManager = ((ParentFragment) getParentFragment()).getChildFragmentManager();
            if (fragmentManager.getFragments().size() >= 1) {
                // Takes the most recently added child, because getFragments keeps insertion order.
                Fragment fragment = fragmentManager.getFragments().get(fragmentManager.getFragments().size() - 1);
                fragmentManager.beginTransaction().hide(fragment).commit();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getVisibleHeight();
    }

    @Override
    protected void setupMenu() {
        // A null item is reported as unhandled, while any other item, even one with an unmatched
        // id, is consumed by returning true.
        this.menuView = new ActionSheet(getActivity(), this.menuType, this.menuTitle, (MenuItem item) -> {
            if (item == null) {
                return false;
            }
            int itemId = item.getItemId();
            if (itemId == R.id.action_other_account_questions) {
                openHelpCenter();
            } else if (itemId == R.id.action_rebind_mobile) {
                openAppealPage();
            }
            return true;
        });
        // The menu has to be inflated into the sheet view before the layout shows it, or the sheet
        // would open empty.
        this.menuView.inflateMenu(this.menuResId);
        this.sheetLayout.showWithSheetView(this.menuView, new SheetDimTransformer(this));
    }

    private void openHelpCenter() {
        RouterRequest.emptyBuilder().setScheme("zhihu").setAuthority("hybrid").appendQuery("zh_url", "https://www.app.example/appview/help_center/question_type/2").putExtraBoolean("extra_can_share", false).setOverlay(true).open(getActivity());
    }

    private void openAppealPage() {
        ((ActionBuilder) Analytics.action(Action.Type.OpenUrl).setElementId(getString(R.string.text_artificial_appeal)).setElementType(Element.Type.Link).addExtraInfos(new ZaExtraInfo[]{new LinkAttr("https://www.app.example/account/appeal?utm_source=android", null)})).build();
        PageRouter.openWebView(getActivity(), "https://www.app.example/account/appeal?utm_source=android", false, true, true);
    }
}
