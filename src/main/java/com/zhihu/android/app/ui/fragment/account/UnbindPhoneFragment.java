/*
 * Shows the user that a phone number is already bound to another account and lets them cancel or
 * unbind it from that account. The phone number and both user names arrive as arguments built by
 * newIntent and are read back in onCreate. The confirm button works in two stages held by the
 * confirming flag: the first tap swaps in a warning text, the next one calls the unbind service.
 * Cancel, dismissal and a successful unbind report back to the target fragment through
 * onActivityResult.
 */
package com.zhihu.android.app.ui.fragment.account;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.FragmentBindPhoneFailedBinding;
import com.zhihu.android.api.callback.ApiCallback;
import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.api.service.AccountService2;
import com.zhihu.android.app.contract.BackHandler;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseToolbarFragment;
import com.zhihu.android.app.ui.fragment.ParentFragment;
import com.zhihu.android.app.util.NetworkUtils;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.app.util.UnlockTicketManager;
import com.zhihu.android.app.util.ViewTracker;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.base.graphics.drawable.TintedDrawable;
import com.zhihu.android.base.util.rx.ClickUtils;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ModuleInfoBuilder;
import com.zhihu.za.proto.Action;

import okhttp3.ResponseBody;

@RouteTarget(target = "account")
public class UnbindPhoneFragment extends BaseToolbarFragment implements BackHandler,ParentFragment.BackHandler {

    /**
     * Set in createContent, which runs before onViewCreated calls initViews, so each view access
     * below happens after inflation.
     */
    private FragmentBindPhoneFailedBinding binding;

    private static final String EXTRA_USERNAME = "extra_username";

    private static final String EXTRA_PHONE_NO = "extra_phoneno";

    private static final String EXTRA_REPLACE_USERNAME = "extra_replace_username";

    private String phoneNo;

    private String username;

    private String replaceUsername;

    private AccountService2 accountService;

    /**
     * Only ever set to true in the shown code, so once the warning is shown every later confirm
     * tap, including a retry after a failed request, goes straight to the request.
     */
    private boolean confirming = false;

    /**
     * The three values are stored under the EXTRA_ keys that onCreate reads back; any of them may
     * be null, and then they format into the tip strings as "null".
     */
    public static ZHIntent newIntent(String phoneNo, String username, String replaceUsername) {
        ZHIntent intent = new ZHIntent(UnbindPhoneFragment.class
                , null, "UnbindPhone");
        Bundle args = new Bundle();
        args.putString(EXTRA_USERNAME, username);
        args.putString(EXTRA_PHONE_NO, phoneNo);
        args.putString(EXTRA_REPLACE_USERNAME, replaceUsername);
        intent.setArguments(args);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setSystemBarEnabled(false);
        // Expects the arguments bundle from newIntent; without it args is null and the getString
        // calls throw.
        Bundle args = getArguments();
        username = args.getString(EXTRA_USERNAME);
        phoneNo = args.getString(EXTRA_PHONE_NO);
        replaceUsername = args.getString(EXTRA_REPLACE_USERNAME);
        accountService = NetworkUtils.createService(AccountService2.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the decrement in onPause so the tracker count returns to its earlier value
        // once this page leaves the foreground.
        ViewTracker.getInstance().increment();
    }

    @Override
    public void onPause() {
        super.onPause();

        ViewTracker.getInstance().decrement();
    }

    @Override
    protected String getPageName() {
        return "UnbindPhone";
    }

    @Override
    public View createContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater
                , R.layout.fragment_bind_phone_failed, container, false);
        return binding.getRoot();
    }

    /**
     * Only sends the result and does not close the screen, so each caller pops the fragment
     * itself; true maps to RESULT_OK and false to RESULT_CANCELED, with an empty Intent.
     */
    private void finishWithResult(boolean result) {
        Fragment target = getTargetFragment();
        // only report back to a target that started this screen with the unbind request code
        if (target != null && 39303 == getTargetRequestCode()) {
            target.onActivityResult(getTargetRequestCode(), result ? Activity.RESULT_OK :
                    Activity.RESULT_CANCELED, new Intent());
        }
    }

    @Override
    public boolean handleBack() {
        return false;
    }

    @Override
    public boolean canDismiss() {
        // Sends a cancel result on every call before returning false.
        finishWithResult(false);
        return false;
    }

    private void initViews() {
        // The back arrow is tinted and placed at the start of the header text, which also acts as
        // a back button below.
        Drawable drawable = ResourcesCompat.getDrawable(binding.getRoot().getResources()
                , R.drawable.ic_login_backarrow, binding.getRoot().getContext().getTheme());
        TintedDrawable tintedDrawable = new TintedDrawable(drawable);
        tintedDrawable.setTintColorRes(binding.getRoot().getResources(), R.color.color_ff546e7a);
        binding.btnCancel.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_btn_guide_enter_active));
        binding.btnConfirm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_ffffffff_ff37474f));
        binding.textCode.setCompoundDrawablesRelativeWithIntrinsicBounds(tintedDrawable, null, null, null);
        // The message joins three formatted strings with blank lines, the last in bold: the first
        // takes phoneNo and username, the second replaceUsername, the third username.
        binding.viewTips.setText(Html.fromHtml(getString(R.string.text_bind_phone_faile_content_1,phoneNo, username)
                + "<br/><br/>" + getString(R.string.text_bind_phone_faile_content_2,replaceUsername)
                + "<br/><br/><b>" + getString(R.string.text_bind_phone_faile_content_3,username)  + "</b>"));
        // Leaves without calling finishWithResult, unlike the cancel button.
        ClickUtils.setDebouncedClickRunnable(binding.textCode, this::popBack);
        ClickUtils.setDebouncedClickRunnable(binding.btnCancel,
                () -> {
                    // The event uses the button label as element id and the current header text as
                    // module title, so after the first confirm tap it carries the warning title
                    // instead.
                    Analytics.action(Action.Type.Cancel).setElementId(binding.btnCancel.getText().toString()).addModuleInfos(
                            new ModuleInfoBuilder().setTitle(binding.textCode.getText().toString())).build();
                    finishWithResult(false);
                    popBack();
                });
        ClickUtils.setDebouncedClickRunnable(binding.btnConfirm, () -> {
            Analytics.action(Action.Type.Ok).setElementId(binding.btnConfirm.getText().toString()).addModuleInfos(
                    new ModuleInfoBuilder().setTitle(binding.textCode.getText().toString())).build();
            // the first tap only asks for confirmation, the second one unbinds
            if (confirming) {
                requestUnbind();
            } else {
                confirming = true;
                // Replaces the header and the tips with the warning text so the next tap acts on
                // an informed choice.
                binding.textCode.setText(R.string.text_unbind_phone_title);
                binding.viewTips.setText(Html.fromHtml("<b>" + getString(R.string.text_bind_phone_faile_content_confirm_1) + "</b><br/><br/>"
                        + getString(R.string.text_bind_phone_faile_content_confirm_2,username)
                ));
            }
        });
    }

    private void requestUnbind() {
        // Sends the unlock ticket held by UnlockTicketManager; bindLifecycleAndScheduler ties the
        // request to this fragment's lifecycle and threads, and the callback gets the application
        // context.
        accountService.unbindPhone(UnlockTicketManager.getUnlockTicket())
                .compose(bindLifecycleAndScheduler())
                .subscribe(new ApiCallback<SimpleResult>(getContext().getApplicationContext()) {
                    @Override
                    public void onSuccess(SimpleResult simpleResult) {
                        // On success the screen is popped and the target receives RESULT_OK; when
                        // the flag is false a toast is shown and the screen stays, ready for a
                        // retry.
                        if(simpleResult.success){
                            popBack();
                            finishWithResult(true);
                        } else {
                            ToastUtils.showLongToast(getContext(), R.string.text_bind_phone_failed_title);
                        }
                    }

                    @Override
                    public void onRequestError(ResponseBody error) {
                        // The server's error body is passed on for display as an error toast.
                        ToastUtils.showError(getContext(),error);
                    }

                    @Override public void onRequestFailure(Throwable throwable) {
                        // errors are ignored here
                    }
                });
    }
    }
