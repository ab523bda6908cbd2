/*
 * Decides whether a signed-in, non-guest user should be prompted to bind a phone, and then opens
 * the account password page or shows a dialog. refreshBindPhoneState caches the bound state in
 * AppPreferences, and shouldSkipBindPrompt reads it back. Two static fields throttle prompts:
 * lastPromptTime is the earliest time a prompt may show again, set when the dialog is cancelled,
 * and bindPhoneTipShown blocks a second dialog until the first is dismissed. The server-provided
 * bindPhoneStatus on AppAccountHolder's user supplies the tip text, continueStep, continueTime and
 * skipUtVerification.
 */
package com.zhihu.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.api.model.People;
import com.zhihu.android.api.model.UserInfo;
import com.zhihu.android.app.AppAccountHolder;
import com.zhihu.android.app.accounts.AccountManager;
import com.zhihu.android.app.event.BindPhoneEvent;
import com.zhihu.android.app.router.PageRouter;
import com.zhihu.android.app.router.ZhihuRouter;
import com.zhihu.android.app.ui.activity.BaseFragmentActivity;
import com.zhihu.android.app.ui.dialog.OrgNeedsKnowDialog;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;
import com.zhihu.za.proto.Module;

/**
 * Check if phone number binded
 */
public class BindPhoneHelper {

    /**
     * Epoch milliseconds; only honoured when continueStep is nonzero. The value 0 allows a prompt
     * immediately.
     */
    private static long lastPromptTime = 0;
    /**
     * Set when the dialog is shown and cleared in onDismiss.
     */
    private static boolean bindPhoneTipShown = false;

    /**
     * Returns null when the user or any part of the status chain is missing.
     */
    public static String getBindPhoneTip() {
        UserInfo userInfo = AppAccountHolder.getInstance().getUser();
        if (userInfo != null && userInfo.status != null && userInfo.status.bindPhoneStatus != null) {
            return userInfo.status.bindPhoneStatus.tip;
        } else {
            return null;
        }
    }

    /**
     * Signed-out or guest users are marked as bound; otherwise the state follows the account's
     * isBindedPhone.
     */
    public static void refreshBindPhoneState(Context context, boolean resetPromptTime) {
        if (context == null) {
            return;
        }
        if (!AccountManager.getInstance().isSignedIn() || AccountManager.getInstance().isGuest()) {
            AppPreferences.setAccountBindedPhone(context, true);
        } else {
            // Copies the account's isBindedPhone flag into AppPreferences, which
            // shouldSkipBindPrompt reads on the next check.
            boolean isMobile = AccountManager.getInstance().getAccount().getPeople().isBindedPhone;

            if (isMobile) {
                AppPreferences.setAccountBindedPhone(context, true);
            } else {
                AppPreferences.setAccountBindedPhone(context, false);
            }
        }

        // Zeroing lastPromptTime lets canPromptNow pass immediately.
        if (resetPromptTime) {
            lastPromptTime = 0;
        }
    }

    /**
     * Branches on the account's email and phone. With no email and no phone, or no phone and an
     * inactive account, it opens the password setting page without a dialog. With no phone and an
     * active account, it builds the dialog. An account that has a phone gets nothing.
     */
    public static void showBindPhoneDialog(BaseFragmentActivity context) {
        if (context == null || shouldSkipBindPrompt(context)) {
            return;
        }
        KeyboardUtils.hideKeyboard(context, context.getFragmentContainer().getWindowToken());
        People people = AccountManager.getInstance().getAccount().getPeople();
        OrgNeedsKnowDialog dialog = null;
        if (TextUtils.isEmpty(people.email) && TextUtils.isEmpty(people.phoneNo)) {
            PageRouter.openAccountPasswordSetting(context, true);
        } else if (TextUtils.isEmpty(people.phoneNo) && !people.isActive) {
            PageRouter.openAccountPasswordSetting(context, true);
        } else if (TextUtils.isEmpty(people.phoneNo) && people.isActive) {

            dialog = OrgNeedsKnowDialog.newInstance(new OrgNeedsKnowDialog.NeedsKnowListener() {

                @Override
                public void onKnowMore() {
                    RxBus.getInstance().post(new BindPhoneEvent());
                    //ZA: Bind_Phone_Form
                    Analytics.actionBuilder().setActionType(Action.Type.OpenUrl)
                            .setElementId(context.getString(R.string.text_know_more))
                            .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder()
                                    .setModuleType(Module.Type.BindPhoneForm)})
                            .build();
                    //open url
                    ZhihuRouter.openUrlWith(context, "https://columns.qa-site.example/p/27257715", true);

                }

                @Override
                public void onConfirm() {
                    RxBus.getInstance().post(new BindPhoneEvent());
                    //confirm
                    //ZA: Bind_Phone_Form
                    Analytics.actionBuilder().setActionType(Action.Type.OpenUrl)
                            .setElementId(context.getString(R.string.dialog_text_bind_phone_email_active_confirm))
                            .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder()
                                    .setModuleType(Module.Type.BindPhoneForm)})
                            .build();
                    //jump to set account no & pwd page
                    PageRouter.openAccountPasswordSetting(context, true);

                }

                @Override
                public void onCancel() {
                    //not bind now
                    //ZA: Bind_Phone_Form
                    Analytics.actionBuilder().setActionType(Action.Type.Cancel)
                            .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder()
                                    .setModuleType(Module.Type.BindPhoneForm)})
                            .build();

                    //not continue step, then no need to notice user time
                    if (!isNoContinueStep()) {
                        UserInfo userInfo = AppAccountHolder.getInstance().getUser();
                        long continueTime = 0;
                        if (userInfo != null && userInfo.status != null && userInfo.status.bindPhoneStatus != null && userInfo.status.bindPhoneStatus.continueStep != 0) {
                            continueTime = userInfo.status.bindPhoneStatus.continueTime;
                        }
                        // Converts continueTime from seconds to milliseconds and adds the current
                        // time. For example, continueTime 3600 blocks prompts for one hour.
                        lastPromptTime = continueTime * 1000 + System.currentTimeMillis();
                    }

                }

                @Override
                public void onDismiss() {
                    bindPhoneTipShown = false;
                }
            }, context.getString(R.string.dialog_text_bind_phone_email_active_title),
                    TextUtils.isEmpty(getBindPhoneTip()) ? context.getString(R.string.dialog_text_bind_phone_email_active_content) : getBindPhoneTip(),
                    context.getString(R.string.text_know_more),
                    context.getString(R.string.dialog_text_bind_phone_email_active_confirm),
                    isNoContinueStep() ? context.getString(R.string.dialog_text_bind_phone_email_active_cancel_0) : context.getString(R.string.dialog_text_bind_phone_email_active_cancel_1), true);

        }


        // The impression event is logged only when the dialog is actually shown, not when one is
        // already open.
        if (dialog != null && !bindPhoneTipShown) {
            dialog.show(context.getSupportFragmentManager(), "bind_phone_tips");
            bindPhoneTipShown = true;
            //ZA: Bind_Phone_Form
            Analytics.elementBuilder()
                    .addModuleInfos(new ModuleInfoBuilder[]{new ModuleInfoBuilder()
                            .setModuleType(Module.Type.BindPhoneForm)})
                    .build();
        }
    }

    /**
     * Skips the prompt for a null context, a signed-out or guest user, a cached bound state, or an
     * active throttle.
     */
    private static boolean shouldSkipBindPrompt(Context context) {
        return context == null || !AccountManager.getInstance().isSignedIn() || AccountManager.getInstance().isGuest()
                || AppPreferences.isAccountBindedPhone(context) || !canPromptNow();
    }

    public static boolean isNoContinueStep() {
        UserInfo userInfo = AppAccountHolder.getInstance().getUser();
        // The value 0, or any missing part of the chain, means no continue step, which disables
        // the time throttle.
        return userInfo == null || userInfo.status == null || userInfo.status.bindPhoneStatus == null || userInfo.status.bindPhoneStatus.continueStep == 0;

    }


    /**
     * Check if the user bind the phone number
     *
     * @return true when no prompt is needed, false when the bind phone dialog was shown
     */
    public static boolean checkBindPhone(BaseFragmentActivity context) {
        // Every case not skipped returns false after calling showBindPhoneDialog, whichever branch
        // that call takes.
        if (context == null || shouldSkipBindPrompt(context)) {
            return true;
        }
        showBindPhoneDialog(context);
        return false;
    }

    public static boolean isSkipUtVerification(){
        UserInfo userInfo = AppAccountHolder.getInstance().getUser();
        return userInfo != null && userInfo.status != null && userInfo.status.bindPhoneStatus != null && userInfo.status.bindPhoneStatus.skipUtVerification != 0;
    }

    /**
     * True when no continue step is configured, or once the current time has reached
     * lastPromptTime.
     */
    public static boolean canPromptNow() {
        return isNoContinueStep() || (lastPromptTime <= System.currentTimeMillis());
    }

}
