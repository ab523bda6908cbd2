/*
 * Confirmation dialog for unbinding a social account, showing a title and message taken from its
 * arguments. The caller sets an UnbindListener before showing it. The unbind button calls
 * onConfirm and marks the dialog confirmed; any other close is reported in onDestroy as onCancel.
 */
package com.zhihu.android.lite.fragment.profile.settings;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zhihu.android.app.ui.dialog.BaseDialogFragment;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.binding.DialogConfirmUnbindSocialBinding;

public class UnbindSocialDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_MESSAGE = "extra_message";
    private DialogConfirmUnbindSocialBinding dialogBinding;
    private String dialogTitle;
    private String dialogMessage;
    /**
     * Set only after onConfirm has run; onDestroy reads it to decide whether to report a cancel.
     */
    private boolean confirmed;
    /**
     * Set through setListener and not saved in the arguments, so a recreated dialog starts without
     * it.
     */
    private UnbindListener listener;

    /**
     * Title and message go into the arguments so they survive recreation, unlike the listener.
     */
    public static UnbindSocialDialog newInstance(String title, String message) {
        UnbindSocialDialog dialog = new UnbindSocialDialog();

        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Closing the dialog in any way other than confirming, including back or a tap outside, is
        // reported as a cancel when the dialog is destroyed, unless it is only being recreated for a
        // configuration change.
        boolean changingConfigurations = getActivity() != null && getActivity().isChangingConfigurations();
        if (!confirmed && !changingConfigurations && listener != null) {
            listener.onCancel();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialogBinding = (DialogConfirmUnbindSocialBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_confirm_unbind_social, container, false);
        return dialogBinding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogTitle = getArguments().getString(EXTRA_TITLE);
        dialogMessage = getArguments().getString(EXTRA_MESSAGE);
        // Reset on every creation, so a recreated dialog counts as unconfirmed again.
        confirmed = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dialog recreated after a configuration change has lost its listener, so a confirm on it
        // would reach nobody; it is closed instead and the switch can be tapped again.
        if (listener == null) {
            dismiss();
        }
    }

    public void showDialog(FragmentManager manager) {
        // Shown with the class name as its fragment tag.
        show(manager, UnbindSocialDialog.class.getName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(dialogTitle);
        dialogBinding.unbindMessage.setText(dialogMessage);
        dialogBinding.btnAccountUnbind.setOnClickListener(this);
        dialogBinding.btnCancel.setOnClickListener(this);

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the full width at its
        // content height.
        params.width = -1;
        params.height = -2;
        getDialog().getWindow().setAttributes(params);
    }

    public void setListener(UnbindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_account_unbind:
                // Without a listener the unbind button only dismisses; confirmed stays false, but
                // onDestroy has no listener to report to either.
                if (listener != null) {
                    listener.onConfirm();
                    confirmed = true;
                }
                dismiss();
                break;
            // Only dismisses here; the onCancel call comes later from onDestroy.
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface UnbindListener {
        void onConfirm();

        void onCancel();
    }
}
