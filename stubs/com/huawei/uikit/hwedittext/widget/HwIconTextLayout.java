// Stand-in for the UI kit widget com.huawei.uikit.hwedittext.widget.HwIconTextLayout (not served): an edit
// text with an icon at its end, in one row.
package com.huawei.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class HwIconTextLayout extends LinearLayout {
    private final HwEditText editText;

    private final AppCompatImageView imageView;

    public HwIconTextLayout(Context context) {
        this(context, null);
    }

    public HwIconTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new HwEditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        imageView = new AppCompatImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public HwEditText getEditText() {
        return editText;
    }

    public AppCompatImageView getImageView() {
        return imageView;
    }
}
