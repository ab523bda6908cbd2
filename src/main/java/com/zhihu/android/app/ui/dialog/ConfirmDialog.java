/*
 * Shows a platform alert with a title, a message and up to three buttons, built from the arguments
 * Bundle in onCreateDialog. Callers set button and cancel callbacks, which onClick and onCancel
 * invoke. The style setters store their values in fields and also change the platform views by
 * their system ids. Because of this, a value set before the views exist is still applied later in
 * onResume. onShow can pin the window to a fixed width. onDismiss finishes the hosting activity.
 */
package com.zhihu.android.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.res.R2;

public class ConfirmDialog extends BaseDialogFragment implements
        DialogInterface.OnClickListener, DialogInterface.OnShowListener {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_MESSAGE = "extra_message";
    private static final String EXTRA_POSITIVE = "extra_positive";
    private static final String EXTRA_NEGATIVE = "extra_negative";
    private static final String EXTRA_NEUTRAL = "extra_neutral";
    private static final String EXTRA_CANCELABLE = "extra_cancelable";

    /**
     * A resource id of 0 becomes null. For example, negative = 0 gives no negative button, and
     * positive = 0 falls back to the platform OK label in onCreateDialog.
     */
    public static ConfirmDialog newInstanceFromResIds(Context context, int title, int message,
                                                      int positive, int negative,
                                                      int neutral, boolean cancelable) {
        return newInstance(title != 0 ? context.getString(title) : null,
                message != 0 ? context.getString(message) : null,
                positive != 0 ? context.getString(positive) : null,
                negative != 0 ? context.getString(negative) : null,
                neutral != 0 ? context.getString(neutral) : null, cancelable);
    }

    /**
     * Passes 0 for the neutral id, which becomes null, so only positive and negative buttons can
     * appear.
     */
    public static ConfirmDialog newInstanceFromResIdsNoNeutral(Context context, int title, int message,
                                                               int positive, int negative,
                                                               boolean cancelable) {
        return newInstanceFromResIds(context, title, message, positive, negative, 0, cancelable);
    }

    /**
     * Every value, null included, goes into the Bundle. onCreateDialog treats a null negative or
     * neutral label as no button, and a null positive label as the OK label.
     */
    public static ConfirmDialog newInstance(CharSequence title, CharSequence message,
                                            CharSequence positive, CharSequence negative,
                                            CharSequence neutral, boolean cancelable) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putCharSequence(EXTRA_TITLE, title);
        args.putCharSequence(EXTRA_MESSAGE, message);
        args.putCharSequence(EXTRA_POSITIVE, positive);
        args.putCharSequence(EXTRA_NEGATIVE, negative);
        args.putCharSequence(EXTRA_NEUTRAL, neutral);
        args.putBoolean(EXTRA_CANCELABLE, cancelable);
        confirmDialog.setArguments(args);
        return confirmDialog;
    }

    public static ConfirmDialog newInstanceNoNeutral(CharSequence title, CharSequence message,
                                                     CharSequence positive, CharSequence negative,
                                                     boolean cancelable) {
        return newInstance(title, message, positive, negative, null, cancelable);
    }

    /**
     * Looks up the platform "message" TextView by its system id and makes links in it clickable
     * with LinkMovementMethod. Link color comes from a color resource. Nothing happens until the
     * fragment is added, or if the view is absent.
     */
    private void linkifyMessage() {
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView messageView = getDialog().findViewById(id);
            if (messageView != null) {
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setLinkTextColor(ContextCompat.getColor(getContext(),
                        R2.ColorRes.color_ff0077d9));
            }
        }
    }

    private ButtonCallback positiveListener;
    private ButtonCallback neutralListener;
    private ButtonCallback negativeListener;
    private CancelCallback cancelListener;
    private DismissCallback dismissListener;
    private ShowCallback showListener;
    private int titleColor;
    private float titleSize;
    private int messageColor;
    private float messageSize;
    private int messageMaxLines;
    private int button1Color;
    private int button2Color;
    private int button3Color;
    /**
     * Stored styling fields let onResume() reapply values that were set before the dialog's views
     * existed.
     */
    private boolean linkifyMessage;
    private boolean fixedWidth;

    /**
     * Zero and non-positive values mean "never set", so a color resource id of 0, a size of 0 or a
     * max line count of 0 can never be reapplied.
     */
    @Override
    public void onResume() {
        super.onResume();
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
            setMaxLines(messageMaxLines);
        }
        if (button3Color != 0) {
            setButton3Color(button3Color);
        }
        if (button1Color != 0) {
            setButton1Color(button1Color);
        }
        if (button2Color != 0) {
            setButton2Color(button2Color);
        }
        if (linkifyMessage) {
            linkifyMessage();
        }
    }

    /**
     * Stores the size before touching the view, so a call made too early still takes effect when
     * onResume() runs. The size is passed to TextView.setTextSize(float), which reads it as sp.
     */
    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        if (isAdded()) {
            // The null check below covers a dialog layout that has no view with the platform
            // "alertTitle" id.
            int id = Resources.getSystem().getIdentifier("alertTitle", "id", "android");
            TextView titleView = getDialog().findViewById(id);
            if (titleView != null) {
                titleView.setTextSize(this.titleSize);
            }
        }
    }

    /**
     * The argument is a color resource id, not an ARGB value, because it is resolved through
     * ContextCompat.getColor. Passing a raw color int would fail the resource lookup.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("alertTitle", "id", "android");
            TextView titleView = getDialog().findViewById(id);
            if (titleView != null) {
                titleView.setTextColor(ContextCompat.getColor(getContext(), this.titleColor));
            }
        }
    }

    /**
     * The FragmentManager argument is not used. The call clears fixedWidth and passes this dialog
     * to ConfirmDialogActivity.show, exactly as setFixedWidth(false) does.
     */
    @Deprecated
    public void show(android.support.v4.app.FragmentManager fm) {
        setFixedWidth(false);
    }

    /**
     * Uses the runtime class name as the fragment tag, so subclasses get their own tag.
     */
    protected void showWithTag(android.support.v4.app.FragmentManager fm) {
        super.show(fm, getClass().getName());
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setPositiveListener(ButtonCallback positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNeutralListener(ButtonCallback neutralListener) {
        this.neutralListener = neutralListener;
    }

    public void setNegativeListener(ButtonCallback negativeListener) {
        this.negativeListener = negativeListener;
    }

    /**
     * Goes through the overridden dismiss(), so the same null FragmentManager guard applies.
     */
    public void dismissDialog() {
        dismiss();
    }

    /**
     * super.dismiss() is skipped when getFragmentManager() returns null.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            super.dismiss();
        }
    }

    /**
     * super.dismissAllowingStateLoss() is skipped when getFragmentManager() returns null.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }

    /**
     * Also sets end ellipsizing, so a message longer than maxLines ends in an ellipsis instead of
     * being cut mid-line.
     */
    public void setMaxLines(int maxLines) {
        this.messageMaxLines = maxLines;
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView messageView = getDialog().findViewById(id);
            if (messageView != null) {
                messageView.setMaxLines(maxLines);
                messageView.setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }

    /**
     * Like the title size, the value is read as sp by TextView.setTextSize(float).
     */
    public void setMessageSize(float messageSize) {
        this.messageSize = messageSize;
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView messageView = getDialog().findViewById(id);
            if (messageView != null) {
                messageView.setTextSize(this.messageSize);
            }
        }
    }

    public void setMessageColor(int messageColor) {
        this.messageColor = messageColor;
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("message", "id", "android");
            TextView messageView = getDialog().findViewById(id);
            if (messageView != null) {
                messageView.setTextColor(ContextCompat.getColor(getContext(), this.messageColor));
            }
        }
    }

    /**
     * In an AlertDialog, button1 is the positive button, button2 the negative and button3 the
     * neutral. The argument is a color resource id.
     */
    public void setButton1Color(int color) {
        this.button1Color = color;
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("button1", "id", "android");
            Button button1 = getDialog().findViewById(id);
            if (button1 != null) {
                button1.setTextColor(ContextCompat.getColor(getContext(), this.button1Color));
            }
        }
    }

    public void setButton2Color(int color) {
        this.button2Color = color;
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("button2", "id", "android");
            Button button2 = getDialog().findViewById(id);
            if (button2 != null) {
                button2.setTextColor(ContextCompat.getColor(getContext(), this.button2Color));
            }
        }
    }

    /**
     * A neutral button exists only when a neutral label was given. Without one, the lookup returns
     * null and nothing changes.
     */
    public void setButton3Color(int color) {
        this.button3Color = color;
        if (isAdded()) {
            int id = Resources.getSystem().getIdentifier("button3", "id", "android");
            Button button3 = getDialog().findViewById(id);
            if (button3 != null) {
                button3.setTextColor(ContextCompat.getColor(getContext(), this.button3Color));
            }
        }
    }

    /**
     * The flag is read later by onShow. Setting it also hands this dialog to
     * ConfirmDialogActivity.show, so it is more than a plain setter.
     */
    public void setFixedWidth(boolean fixedWidth) {
        this.fixedWidth = fixedWidth;
        ConfirmDialogActivity.show(this);
    }

    /**
     * A missing EXTRA_CANCELABLE key means cancelable. A positive button is always added, because
     * getCharSequence with a default returns the OK label for both a missing and a null value.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getArguments().getCharSequence(EXTRA_TITLE));
        builder.setMessage(getArguments().getCharSequence(EXTRA_MESSAGE));
        setCancelable(getArguments().getBoolean(EXTRA_CANCELABLE, true));
        builder.setPositiveButton(getArguments().getCharSequence(EXTRA_POSITIVE,
                getContext().getString(android.R.string.ok)), this);
        // The negative and neutral buttons are added only when their labels are non-null, which is
        // how the NoNeutral factories leave out a button.
        if (getArguments().getCharSequence(EXTRA_NEGATIVE) != null) {
            builder.setNegativeButton(getArguments().getCharSequence(EXTRA_NEGATIVE), this);
        }
        if (getArguments().getCharSequence(EXTRA_NEUTRAL) != null) {
            builder.setNeutralButton(getArguments().getCharSequence(EXTRA_NEUTRAL), this);
        }
        AlertDialog dialog = builder.create();
        // The show listener lets onShow resize the window after the dialog is shown;
        // onCreateDialog has no window size to change yet.
        dialog.setOnShowListener(this);
        return dialog;
    }

    /**
     * The framework calls this only when the dialog is cancelable and the user cancels it, for
     * example with back. Button clicks arrive in onClick instead.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancelled();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (positiveListener != null) {
                    positiveListener.onClicked();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                if (negativeListener != null) {
                    negativeListener.onClicked();
                }
                break;
            case DialogInterface.BUTTON_NEUTRAL:
                if (neutralListener != null) {
                    neutralListener.onClicked();
                }
                break;
        }
    }

    /**
     * Every dismissal, whether by button, cancel or dismiss(), reaches this method. It finishes
     * the hosting activity unless that activity is already finishing or the fragment is detached.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
        android.app.Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * With fixedWidth set, the window becomes 322 dp wide, converted to pixels for the current
     * display, with wrapped height. Otherwise the platform width is kept.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (this.fixedWidth && getDialog() != null) {
            // fixed dialog width
            getDialog().getWindow().setLayout(DisplayUtils2.dpToPixel(getContext(), 322f), android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        if (showListener != null) {
            showListener.onShown();
        }
    }

    /**
     * Each callback interface has a single method, so callers can pass lambdas; a null callback is
     * skipped wherever it would be invoked.
     */
    public interface ButtonCallback {
        void onClicked();
    }

    public interface CancelCallback {
        void onCancelled();
    }

    public interface DismissCallback {
        void onDismissed();
    }

    public interface ShowCallback {
        void onShown();
    }

}
