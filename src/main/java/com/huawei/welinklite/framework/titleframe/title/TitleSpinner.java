/*
 * A spinner that runs an extra listener each time it is clicked, after the spinner's normal click
 * handling.
 */
package com.huawei.welinklite.framework.titleframe.title;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.ExtendClickListener;
import com.huawei.uikit.phone.hwspinner.widget.HwSpinner;

public class TitleSpinner extends HwSpinner {
    private ExtendClickListener extendClick = null;

    public TitleSpinner(Context context) {
        super(context);
    }

    public TitleSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // The spinner's own click handling runs first, and its result is returned unchanged
        // whether or not the extra listener fires.
        boolean res = super.performClick();
        if (extendClick != null) {
            extendClick.onExtendClick();
        }
        return res;
    }

    /**
     * Passing null turns the extra callback off.
     */
    public void setExtendClick(ExtendClickListener extendClick) {
        this.extendClick = extendClick;
    }
}
