// Stand-in for the UI kit widget com.huawei.uikit.hwedittext.widget.HwErrorTipTextLayout (not served): a
// vertical layout that shows an error text below its children while an error is set.
package com.huawei.uikit.hwedittext.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HwErrorTipTextLayout extends LinearLayout {
    private static final int ERROR_COLOR = Color.rgb(0xE8, 0x40, 0x26);

    private final TextView errorView;

    public HwErrorTipTextLayout(Context context) {
        this(context, null);
    }

    public HwErrorTipTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        errorView = new TextView(context);
        errorView.setTextColor(ERROR_COLOR);
        errorView.setVisibility(View.GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children come after the error text: it goes back to the bottom.
        removeView(errorView);
        addView(errorView);
    }

    /**
     * Shows the error text, or hides it when the text is empty.
     *
     * @param error the error text, may be null
     */
    public void setError(CharSequence error) {
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
    }

    public CharSequence getError() {
        return errorView.getVisibility() == View.VISIBLE ? errorView.getText() : null;
    }
}
