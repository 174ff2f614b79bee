// Stand-in for the UI kit widget com.huawei.uikit.hwsearchview.widget.HwSearchView (not served): a plain SearchView.
package com.huawei.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HwSearchView extends androidx.appcompat.widget.SearchView {
    public HwSearchView(Context context) {
        super(context);
        addBackButton(context);
    }

    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addBackButton(context);
    }

    // The widget starts with a back button that screens look up by the id "hwsearchview_back_button".
    private void addBackButton(Context context) {
        ImageView backButton = new ImageView(context);
        backButton.setId(context.getResources()
            .getIdentifier("hwsearchview_back_button", "id", context.getPackageName()));
        addView(backButton, 0);
    }
}
