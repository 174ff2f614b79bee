// Stand-in for the UI kit widget com.huawei.uikit.hwsearchview.widget.HwSearchView (not served): a plain SearchView.
package com.huawei.uikit.hwsearchview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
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

    // The widget starts with a back button that screens look up by the id "hwsearchview_back_button": a finger-sized
    // arrow (the app's back art).
    private void addBackButton(Context context) {
        ImageView backButton = new ImageView(context);
        backButton.setId(context.getResources()
            .getIdentifier("hwsearchview_back_button", "id", context.getPackageName()));
        backButton.setImageResource(context.getResources()
            .getIdentifier("aguikit_ic_public_back", "drawable", context.getPackageName()));
        int size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        int padding = size / 4;
        backButton.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(size, size);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(backButton, 0, params);
    }
}
