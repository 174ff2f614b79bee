/*
 * Builds its whole layout in code rather than from a resource. It is a padded vertical column
 * holding a title and, under it, the scanned text filling the rest of the space.
 */
package com.huawei.appgallery.scankit.ui;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * Shows what a scanned code holds when the app cannot act on it: extra "scan_result" is the text,
 * extra "scan_result_type" the kind of code. The text can be selected and copied.
 */
public class ScanResActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SafeIntent intent = new SafeIntent(getIntent());
        String result = intent.getStringExtra("scan_result");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp is turned into pixels with the screen density; for example, density 3.0 gives 48
        // px. The same value pads the column and separates the text from the title.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(this);
        title.setText(StringResources.scanserv_scan_result);
        title.setTextSize(20);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView content = new TextView(this);
        // A missing extra gives an empty field.
        content.setText(result == null ? "" : result);
        content.setTextIsSelectable(true);
        // Long results scroll inside the text view while staying selectable for copying.
        content.setMovementMethod(new ScrollingMovementMethod());
        content.setPadding(0, padding, 0, 0);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        setContentView(root);
    }
}
