package com.huawei.appgallery.drive.docs.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.R;

/**
 * The transfer list button of the title bar: a transfer icon with a badge that shows how many
 * uploads and downloads are running. The badge is hidden when none is.
 */
public class FileTransferButtonView extends FrameLayout {
    /**
     * Counts above this show as "99+".
     */
    private static final int MAX_SHOWN_COUNT = 99;

    private final TextView countView;

    public FileTransferButtonView(Context context) {
        super(context);
        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.docskit_toolbar_status_download);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        countView = new TextView(context);
        countView.setBackgroundResource(R.drawable.docskit_transfer_button_corner_shape);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        countView.setGravity(Gravity.CENTER);
        countView.setVisibility(View.GONE);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
    }

    public void setTaskCount(int count) {
        if (count <= 0) {
            countView.setVisibility(View.GONE);
            return;
        }
        countView.setText(count > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(count));
        countView.setVisibility(View.VISIBLE);
    }
}
