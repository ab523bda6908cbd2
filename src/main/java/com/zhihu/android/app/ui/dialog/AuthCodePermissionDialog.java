/*
 * Asks the user to grant permission to another app, showing that app's name and icon. newInstance
 * stores the name and icon in the arguments, makes the dialog non-cancelable and attaches the
 * listener. onCreate reads the arguments back, and onViewCreated binds them to the layout and
 * stretches the window to full width. A button tap reports true or false to the listener and then
 * disables both buttons.
 */
package com.zhihu.android.app.ui.dialog;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.databinding.DialogAuthCodePermissionBinding;
import com.zhihu.android.app.util.BitmapUtils;

public class AuthCodePermissionDialog extends BaseDialogFragment implements View.OnClickListener {

    private String appName;
    private byte[] appIcon;

    public static AuthCodePermissionDialog newInstance(String appName,byte[] icon, PermissionResultListener listener) {
        AuthCodePermissionDialog dialog = new AuthCodePermissionDialog();
        Bundle args = new Bundle();
        args.putString("EXTRA_ZHIHU_APPNAME", appName);
        args.putByteArray("EXTRA_ZHIHU_ICON",icon);
        dialog.setArguments(args);
        // Back presses and outside taps can't close it, so it ends only through a button.
        dialog.setCancelable(false);
        dialog.setListener(listener);
        return dialog;
    }

    private DialogAuthCodePermissionBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_auth_code_permission, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if(b != null){
            appName = b.getString("EXTRA_ZHIHU_APPNAME");
            appIcon = b.getByteArray("EXTRA_ZHIHU_ICON");
        }else{
            // Without arguments there is nothing to show, so the request is reported as denied and
            // the dialog closes.
            listener.onPermissionResult(false);
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.authCodeButtonAccept.setOnClickListener(this);
        binding.authCodeButtonCancel.setOnClickListener(this);
        binding.authCodeAppName.setText(appName);
        binding.authCodeTipContent.setText(getString(R.string.permission_auth_tip_content,appName));
        binding.authAppLogo.setImageBitmap(BitmapUtils.process(BitmapUtils.decodeBytes(appIcon)));
        // The window spans the full screen width and its height wraps the content.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    private PermissionResultListener listener;

    public void setListener(PermissionResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            // A recreated dialog has no listener to receive the result, so it is simply closed.
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.auth_code_button_accept) {
            // Accept does not dismiss; the dialog stays open while the accept button shows its
            // loading state.
            binding.authCodeButtonAccept.startLoading();
            listener.onPermissionResult(true);
        } else if (id == R.id.auth_code_button_cancel) {
            listener.onPermissionResult(false);
            dismiss();
        }
        // Both buttons are disabled after either choice, so a second tap can't deliver another
        // result.
        binding.authCodeButtonAccept.setEnabled(false);
        binding.authCodeButtonCancel.setEnabled(false);
    }

    /**
     * Receives true on accept, and false on cancel or when the arguments are missing.
     */
    public interface PermissionResultListener {
        void onPermissionResult(boolean result);
    }
}
