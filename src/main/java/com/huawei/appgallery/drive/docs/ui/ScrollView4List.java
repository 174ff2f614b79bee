/*
 * A ScrollView whose canScrollVertically answers true in both directions even when its content
 * fits, so any scrollability check treats it as scrollable.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollView4List extends ScrollView {

    public ScrollView4List(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Always reports that vertical scrolling is possible
    @Override
    public boolean canScrollVertically(int direction) {
        return true;
    }
}
