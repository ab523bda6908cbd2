/*
 * Shows a bottom-sheet menu of account unlock methods: phone, email, password and a manual appeal
 * page. The caller decides through buildIntent which of the first three are visible. Tapping one
 * of them posts an IntValueHolder with 1, 2 or 3 on RxBus and dismisses the sheet. The appeal item
 * opens a web view and leaves the sheet open. Risk-control dialogs are switched off while this
 * sheet is resumed.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.os.Bundle;
import android.view.MenuItem;

import com.zhihu.android.account.R;
import com.zhihu.android.app.accounts.RiskControlHandler;
import com.zhihu.android.app.common.model.IntValueHolder;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.ui.fragment.bottomsheet.BottomSheetMenuFragment;
import com.zhihu.android.app.ui.widget.ActionSheet;
import com.zhihu.android.app.ui.widget.share.SheetDimTransformer;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.extra.LinkAttr;
import com.zhihu.android.data.analytics.extra.ZaExtraInfo;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Element;

@RouteTarget(target = "account")
public class UnlockChoiceFragment extends BottomSheetMenuFragment implements ParentFragment.BackHandler {
    private boolean showEmail;
    private boolean showPassword;
    private boolean showPhone;

    /**
     * Packs the three visibility flags, menu type 0 and the unlock_choice_action menu resource
     * into the arguments for BottomSheetMenuFragment to read.
     */
    public static ZHIntent buildIntent(boolean showPhone, boolean showEmail, boolean showPassword) {
        Bundle args = new Bundle();
        args.putInt("extra_menu_type", 0);
        args.putInt("extra_menu_resource_id", R.menu.unlock_choice_action);
        args.putBoolean("extra_show_phone", showPhone);
        args.putBoolean("extra_show_email", showEmail);
        args.putBoolean("extra_show_password", showPassword);
        ZHIntent intent = new ZHIntent(UnlockChoiceFragment.class, args, "unlock-choice-action-sheet");
        intent.setOverlay(true);
        return intent;
    }

    @Override
    protected void setupMenu() {
        // The listener returns false only for a null item. Every non-null item, known or not, is
        // reported as handled.
        this.menuView = new ActionSheet(getActivity(), this.menuType, this.menuTitle, new ActionSheet.OnActionItemClickListener() {
            @Override
            public boolean onActionItemClick(MenuItem item) {
                if (item != null) {
                    int itemId = item.getItemId();
                    if (itemId == R.id.action_phone) {
                        UnlockChoiceFragment.this.selectPhone();
                        UnlockChoiceFragment.this.sheetLayout.dismissSheet();
                        return true;
                    } else if (itemId == R.id.action_email) {
                        UnlockChoiceFragment.this.selectEmail();
                        UnlockChoiceFragment.this.sheetLayout.dismissSheet();
                        return true;
                    } else if (itemId == R.id.action_password) {
                        UnlockChoiceFragment.this.selectPassword();
                        UnlockChoiceFragment.this.sheetLayout.dismissSheet();
                        return true;
                    } else if (itemId == R.id.action_artificial_appeal) {
                        UnlockChoiceFragment.this.openAppeal();
                        return true;
                    }
                    // Any other non-null item still counts as handled
                    return true;
                }
                return false;
            }
        });
        this.menuView.inflateMenu(this.menuResId);
        // Positions 0, 1 and 2 are taken to be phone, email and password in that order. Reordering
        // the menu resource would toggle the wrong items.
        MenuItem phoneItem = this.menuView.getMenu().getItem(0);
        MenuItem emailItem = this.menuView.getMenu().getItem(1);
        MenuItem passwordItem = this.menuView.getMenu().getItem(2);
        phoneItem.setVisible(this.showPhone);
        emailItem.setVisible(this.showEmail);
        passwordItem.setVisible(this.showPassword);
        this.menuView.addCustomMenuItem();
        // The sheet is shown only after the visibility flags are applied, so hidden items never
        // appear.
        this.sheetLayout.showWithSheetView(this.menuView, new SheetDimTransformer(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBoolean defaults to false, so an absent flag hides its item.
        this.showPhone = getArguments().getBoolean("extra_show_phone");
        this.showEmail = getArguments().getBoolean("extra_show_email");
        this.showPassword = getArguments().getBoolean("extra_show_password");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the dialogs are off only while this sheet is in front and are
        // turned back on when it pauses.
        RiskControlHandler.setDialogsEnabled(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        RiskControlHandler.setDialogsEnabled(true);
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    private void selectPhone() {
        postChoice(1);
    }

    private void selectEmail() {
        postChoice(2);
    }

    private void selectPassword() {
        postChoice(3);
    }

    private void openAppeal() {
        // The same address is logged as an OpenUrl link event and then opened. The sheet is not
        // dismissed on this path.
        Analytics.action(Action.Type.OpenUrl).setElementType(Element.Type.Link).addExtraInfos(new ZaExtraInfo[]{new LinkAttr("https://www.qa-site.example/account/appeal?utm_source=android", null)}).build();
        PageRouter.openWebView(getActivity(), "https://www.qa-site.example/account/appeal?utm_source=android", false, true, true);
    }

    // Broadcasts the chosen unlock method: 1 phone, 2 email, 3 password
    private void postChoice(int index) {
        RxBus.getInstance().post(new IntValueHolder(index));
    }
}
