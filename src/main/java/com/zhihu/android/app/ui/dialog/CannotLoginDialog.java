/*
 * Offers two ways forward from a failed sign-in: resetting the password or signing in by phone.
 * newInstance stores a callback URI and a login username in the fragment arguments, onCreate reads
 * them back, and onViewCreated wires both buttons and widens the window. A click opens the
 * matching next dialog with the same two values and then dismisses this one.
 */
package com.zhihu.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zhihu.android.account.R;
import com.zhihu.android.databinding.DialogCannotLoginBinding;

public class CannotLoginDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String EXTRA_CALLBACK_URI = "extra_callback_uri";
    private static final String EXTRA_LOGIN_USERNAME = "extra_login_username";

    private DialogCannotLoginBinding binding;

    /**
     * The values go into the arguments Bundle rather than fields, so the framework can restore
     * them if it recreates the fragment.
     */
    public static CannotLoginDialog newInstance(String callbackUri, String loginUsername) {
        CannotLoginDialog dialog = new CannotLoginDialog();
        Bundle args = new Bundle();
        args.putString(EXTRA_CALLBACK_URI, callbackUri);
        args.putString(EXTRA_LOGIN_USERNAME, loginUsername);
        dialog.setArguments(args);
        return dialog;
    }

    private String callbackUri;
    private String loginUsername;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_cannot_login, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog built with the bare constructor has no arguments, so getArguments() returns
        // null here and this line throws.
        callbackUri = getArguments().getString(EXTRA_CALLBACK_URI);
        loginUsername = getArguments().getString(EXTRA_LOGIN_USERNAME);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setTitle(getResources().getString(R.string.dialog_text_cannot_login));
        binding.btnResetPassword.setOnClickListener(this);
        binding.btnUseDigitsLogin.setOnClickListener(this);
        // The window size is set here because getDialog() exists once the view is created; -1 is
        // MATCH_PARENT for full width and -2 is WRAP_CONTENT for height.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = -1;
        params.height = -2;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    /**
     * The next dialog is shown before dismiss() is called. Each next dialog uses its own tag.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_reset_password) {
            // Both values read in onCreate are forwarded unchanged, so the next dialog continues
            // the same sign-in.
            ResetPasswordDialog.newInstance(callbackUri, loginUsername).show(getFragmentManager(),
                    "dialog_reset_verify");
            dismiss();
        } else if (id == R.id.btn_use_digits_login) {
            PhoneDigitsLoginDialog.newInstance(callbackUri, loginUsername).show(getFragmentManager(),
                    "dialog_phone_digits_login");
            dismiss();
        }
    }
}
