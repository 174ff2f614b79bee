// Stand-in for the UI kit widget com.huawei.uikit.hwedittext.widget.HwEditText (not served): a plain EditText.
package com.huawei.uikit.hwedittext.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

public class HwEditText extends android.widget.EditText {
    public HwEditText(Context context) {
        super(context);
    }

    public HwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Tints the text cursor with the given colour (from Android 10 on, where the cursor drawable can be set). */
    public void setTextCursorColor(int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Drawable cursor = getTextCursorDrawable();
        if (cursor != null) {
            cursor = cursor.mutate();
            cursor.setTint(color);
            setTextCursorDrawable(cursor);
        }
    }
}
