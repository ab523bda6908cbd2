/*
 * Builds an alert dialog from texts stored in the fragment arguments and shows it through
 * ConfirmDialogActivity, finishing the host activity when the dialog is dismissed. The create
 * overloads all end in one factory that fills the Bundle. onCreateDialog reads it back, always
 * adds a positive button, and adds negative and neutral buttons only when their text is given.
 * Button clicks, cancel, dismiss and show are forwarded to optional listeners. Style setters store
 * their value and, once the fragment is added, apply it to the platform alert views found by
 * system id. onStart reapplies every stored value once the dialog's views exist.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zhihu.android.accountapi.R;
import com.zhihu.android.base.util.DisplayUtils2;

public class MessageDialogFragment extends BaseDialogFragment implements DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    private ButtonClickListener positiveListener;
    private ButtonClickListener negativeListener;
    private ButtonClickListener neutralListener;
    private CancelListener cancelListener;
    private DismissListener dismissListener;
    private ShowListener showListener;
    /**
     * Colours are resource ids resolved through ContextCompat; 0 for colours and non-positive
     * sizes or line counts mean unset, so onStart skips them.
     */
    private int titleColor;
    private int messageColor;
    private int button1Color;
    private int button2Color;
    private int button3Color;
    private float messageSize;
    private float titleSize;
    private int messageMaxLines;
    /**
     * When true, onStart makes links in the message text clickable.
     */
    private boolean linkifyMessage;
    /**
     * Set by showInActivity; when true, onShow fixes the window width at 322dp.
     */
    private boolean fixedWidth;

    /**
     * A resource id of 0 means that part is left out; for example, negative 0 gives no negative
     * button.
     */
    public static MessageDialogFragment create(Context context, int title, int message, int positive, int negative, boolean cancelAble) {
        return create(context, title, message, positive, negative, 0, cancelAble);
    }

    /**
     * Each nonzero id is resolved with the given context, and 0 becomes null before the text
     * factory runs.
     */
    public static MessageDialogFragment create(Context context, int title, int message, int positive, int negative, int neutral, boolean cancelAble) {
        return create(title != 0 ? context.getString(title) : null,
                message != 0 ? context.getString(message) : null,
                positive != 0 ? context.getString(positive) : null,
                negative != 0 ? context.getString(negative) : null,
                neutral != 0 ? context.getString(neutral) : null,
                cancelAble);
    }

    public static MessageDialogFragment create(CharSequence title, CharSequence message, CharSequence positive, boolean cancelAble) {
        return create(title, message, positive, null, cancelAble);
    }

    public static MessageDialogFragment create(CharSequence title, CharSequence message, CharSequence positive, CharSequence negative, boolean cancelAble) {
        return create(title, message, positive, negative, null, cancelAble);
    }

    /**
     * Every overload ends here. Null texts are stored as null, and listeners and style values stay
     * in fields outside the Bundle, so they are not restored if the fragment is recreated.
     */
    public static MessageDialogFragment create(CharSequence title, CharSequence message, CharSequence positive, CharSequence negative, CharSequence neutral, boolean cancelAble) {
        MessageDialogFragment messageDialogFragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putCharSequence("extra_title", title);
        args.putCharSequence("extra_message", message);
        args.putCharSequence("extra_positive", positive);
        args.putCharSequence("extra_negative", negative);
        args.putCharSequence("extra_neutral", neutral);
        args.putBoolean("extra_cancelable", cancelAble);
        messageDialogFragment.setArguments(args);
        return messageDialogFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getCharSequence("extra_title"));
        builder.setMessage(getArguments().getCharSequence("extra_message"));
        // Cancelable defaults to true if the flag is absent.
        setCancelable(getArguments().getBoolean("extra_cancelable", true));
        // A null or missing positive text falls back to the platform OK label, so a positive
        // button is always present.
        builder.setPositiveButton(getArguments().getCharSequence("extra_positive", getContext().getString(android.R.string.ok)), this);
        if (getArguments().getCharSequence("extra_negative") != null)
            builder.setNegativeButton(getArguments().getCharSequence("extra_negative"), this);
        if (getArguments().getCharSequence("extra_neutral") != null)
            builder.setNeutralButton(getArguments().getCharSequence("extra_neutral"), this);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void dismiss() {
        // Dismissing without a fragment manager, for example before the fragment is added, is
        // ignored instead of reaching the superclass.
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Each button forwards to its listener only if one is set. The AlertDialog closes itself
        // after a button click, which then runs onDismiss.
        switch (i) {
            case DialogInterface.BUTTON_POSITIVE:
                if (positiveListener != null) {
                    positiveListener.onButtonClick();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (negativeListener != null) {
                    negativeListener.onButtonClick();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (neutralListener != null) {
                    neutralListener.onButtonClick();
                }
                break;
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel2();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss2();
        }
        // The hosting activity is finished on every dismissal; with showInActivity, that host is
        // the ConfirmDialogActivity launched for this dialog.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            fragmentActivity.finish();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (fixedWidth && getDialog() != null) {
            // The width is 322dp converted to pixels, and the height wraps the content.
            getDialog().getWindow().setLayout(DisplayUtils2.dpToPixel(getContext(), 322.0F), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        if (showListener != null) {
            showListener.onShow2();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Values set before the dialog's views existed are applied here, once the platform views
        // can be found.
        if (titleColor != 0) {
            setTitleColor(titleColor);
        }
        if (titleSize > 0) {
            setTitleSize(titleSize);
        }
        if (messageColor != 0) {
            setMessageColor(messageColor);
        }
        if (messageSize > 0) {
            setMessageSize(messageSize);
        }
        if (messageMaxLines > 0) {
            setMessageMaxLines(messageMaxLines);
        }
        // Platform button ids map as button1 to positive, button2 to negative and button3 to
        // neutral.
        if (button3Color != 0) {
            setButton3Color(button3Color);
        }
        if (button2Color != 0) {
            setButton2Color(button2Color);
        }
        if (button1Color != 0) {
            setButton1Color(button1Color);
        }

        if (linkifyMessage) {
            linkMessageText();
        }
    }

    /**
     * Stores the colour resource. Once added, it recolours the platform button found by system id;
     * if no view is found, only the stored value remains.
     */
    public void setButton3Color(int color) {
        this.button3Color = color;
        if (isAdded()) {
            int button3ID = Resources.getSystem().getIdentifier("button3", "id", "android");
            Button button = getDialog().findViewById(button3ID);
            if (button != null) {
                button.setTextColor(ContextCompat.getColor(getContext(), this.button3Color));
            }
        }
    }

    public void setButton2Color(int color) {
        this.button2Color = color;
        if (isAdded()) {
            int button2ID = Resources.getSystem().getIdentifier("button2", "id", "android");
            Button button = getDialog().findViewById(button2ID);
            if (button != null) {
                button.setTextColor(ContextCompat.getColor(getContext(), this.button2Color));
            }
        }
    }

    public void setButton1Color(int color) {
        this.button1Color = color;
        if (isAdded()) {
            int button1ID = Resources.getSystem().getIdentifier("button1", "id", "android");
            Button button = getDialog().findViewById(button1ID);
            if (button != null) {
                button.setTextColor(ContextCompat.getColor(getContext(), this.button1Color));
            }
        }
    }

    /**
     * The size is in scaled pixels, because TextView.setTextSize(float) uses sp units.
     */
    public void setTitleSize(float size) {
        this.titleSize = size;
        if (isAdded()) {
            int titleID = Resources.getSystem().getIdentifier("alertTitle", "id", "android");
            TextView textView = getDialog().findViewById(titleID);
            if (textView != null) {
                textView.setTextSize(titleSize);
            }
        }
    }

    public void setTitleColor(int color) {
        this.titleColor = color;
        if (isAdded()) {
            int titleID = Resources.getSystem().getIdentifier("alertTitle", "id", "android");
            TextView textView = getDialog().findViewById(titleID);
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(getContext(), this.titleColor));
            }
        }
    }

    /**
     * Text longer than maxLines is cut off with a trailing ellipsis.
     */
    public void setMessageMaxLines(int maxLines){
        this.messageMaxLines = maxLines;
        if(isAdded()){
            int messageID = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView textView = getDialog().findViewById(messageID);
            if (textView != null) {
                textView.setMaxLines(messageMaxLines);
                textView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    public void setMessageSize(float size) {
        this.messageSize = size;
        if (isAdded()) {
            int messageID = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView textView = getDialog().findViewById(messageID);
            if (textView != null) {
                textView.setTextSize(messageSize);
            }
        }
    }

    public void setMessageColor(int color) {
        this.messageColor = color;
        if (isAdded()) {
            int messageID = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView textView = getDialog().findViewById(messageID);
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(getContext(), this.messageColor));
            }
        }
    }

    /**
     * The given manager is ignored; like showDialog, this shows through a host activity at natural
     * width.
     */
    @Deprecated
    public void show(FragmentManager fragmentManager) {
        showInActivity(false);
    }

    public void showDialog() {
        showInActivity(false);
    }

    public void setPositiveListener(ButtonClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(ButtonClickListener listener) {
        this.negativeListener = listener;
    }

    public void setNeutralListener(ButtonClickListener listener) {
        this.neutralListener = listener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setShowListener(ShowListener listener) {
        this.showListener = listener;
    }

    /**
     * Records fixedWidth for onShow, then hands the fragment to ConfirmDialogActivity, which shows
     * it once its host activity is created.
     */
    public void showInActivity(boolean isFixedWidth) {
        this.fixedWidth = isFixedWidth;
        ConfirmDialogActivity.show(this);
    }

    public interface ButtonClickListener {
        void onButtonClick();
    }

    public interface CancelListener {
        void onCancel2();
    }

    public interface DismissListener {
        void onDismiss2();
    }

    public interface ShowListener {
        void onShow2();
    }

    /**
     * Makes links in the message tappable and gives them a fixed link colour; has no effect before
     * the fragment is added or if the message view is not found.
     */
    private void linkMessageText() {
        if (isAdded()) {
            int messageID = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView textView = getDialog().findViewById(messageID);
            if (textView != null) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_ff0077d9));
            }
        }
    }
}
