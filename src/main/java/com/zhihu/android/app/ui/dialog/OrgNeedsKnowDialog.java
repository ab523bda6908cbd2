/*
 * Builds a three-button alert from strings stored in the fragment arguments and reports each
 * button and every dismissal to one listener. newInstance must be used, because it fills the
 * arguments that onCreateDialog reads and sets the listener field. A button tap also dismisses the
 * alert, so the listener hears the choice first and then onDismiss.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * A notice with three choices: read more, go on (confirm) and not now (cancel). The listener hears
 * the choice and the dismissal.
 */
public class OrgNeedsKnowDialog extends DialogFragment {

    public interface NeedsKnowListener {
        void onKnowMore();

        void onConfirm();

        void onCancel();

        void onDismiss();
    }

    /**
     * Held only in a field, not in the arguments, so a fragment recreated by the system has a null
     * listener and its buttons just close the dialog.
     */
    private NeedsKnowListener listener;

    public static OrgNeedsKnowDialog newInstance(NeedsKnowListener listener, String title, String content,
                                                 String knowMore, String confirm, String cancel, boolean cancelable) {
        OrgNeedsKnowDialog dialog = new OrgNeedsKnowDialog();
        Bundle args = new Bundle();
        args.putString("extra_title", title);
        args.putString("extra_content", content);
        args.putString("extra_know_more", knowMore);
        args.putString("extra_confirm", confirm);
        args.putString("extra_cancel", cancel);
        dialog.setArguments(args);
        // When cancelable, the back key or an outside tap closes the dialog without any button, so
        // the listener gets onDismiss alone.
        dialog.setCancelable(cancelable);
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These are the arguments put by newInstance; a missing string gives a null title, message
        // or button text.
        Bundle args = getArguments();
        return new AlertDialog.Builder(getContext())
                .setTitle(args.getString("extra_title"))
                .setMessage(args.getString("extra_content"))
                .setNeutralButton(args.getString("extra_know_more"), (d, which) -> {
                    if (listener != null) {
                        listener.onKnowMore();
                    }
                })
                .setPositiveButton(args.getString("extra_confirm"), (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(args.getString("extra_cancel"), (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
    }

    /**
     * Runs after the button callbacks and on every other way the dialog closes, including a cancel
     * by the back key.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
