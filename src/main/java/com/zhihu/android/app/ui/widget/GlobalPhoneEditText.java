/*
 * Builds a horizontal row in code: a text view holding the calling code, and a phone-type
 * DrawableClickEditText that takes the remaining width. setRegion keeps the stored code and its
 * label in step. getText joins that code to the typed digits with the spaces stripped.
 */
package com.zhihu.android.app.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhihu.android.base.widget.ZHTextView;

/** A phone field with its region's calling code in front; a tap on the code opens the region list. */
public class GlobalPhoneEditText extends LinearLayout {
    private final TextView regionCodeView;
    private final DrawableClickEditText editText;
    /**
     * These defaults are shown until setRegion is called.
     */
    private String regionName = "CN";
    private String regionCode = "+86";

    public GlobalPhoneEditText(Context context) {
        // Both shorter constructors chain to the three-argument one, where the children are built,
        // so the final fields are set on every path.
        this(context, null);
    }

    public GlobalPhoneEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GlobalPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        regionCodeView = new ZHTextView(context);
        regionCodeView.setText(regionCode);
        addView(regionCodeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new DrawableClickEditText(context);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // Zero width with weight 1 makes the field fill whatever width the code label leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setRegion(String regionName, String regionCode) {
        this.regionName = regionName;
        this.regionCode = regionCode;
        regionCodeView.setText(regionCode);
    }

    public void setPhoneRegionClickListener(View.OnClickListener listener) {
        regionCodeView.setOnClickListener(listener);
    }

    public String getRegionCode() {
        return regionCode;
    }

    /** The number as typed, without the calling code. */
    public String getNumber() {
        // Only spaces are removed; for example, "138 0000 0000" becomes "13800000000".
        return editText.getText().toString().replace(" ", "");
    }

    /** The number with the calling code, as the sign-in endpoints take it. */
    public String getText() {
        // With the defaults this is "+86" followed by the digits, for example "+8613800000000".
        return regionCode + getNumber();
    }

    public DrawableClickEditText getZHEditText() {
        return editText;
    }

    public TextView getGlobalRegionCodeView() {
        return regionCodeView;
    }
}
