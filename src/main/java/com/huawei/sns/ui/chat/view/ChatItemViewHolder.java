/*
 * Plain holder of package-private view references for one chat message row; nothing here fills
 * them.
 */
package com.huawei.sns.ui.chat.view;

import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ChatItemViewHolder {
    ProgressBar progressBar;

    ImageView pictureView;

    TextView contentText;

    TextView timeText;

    ViewStub translateStub;

    LinearLayout translateLayout;

    ImageView statusIcon;

    LinearLayout extraLayout;

    View contentContainer;

    LinearLayout bubbleLayout;

    CheckBox selectCheckBox;

    View divider;

    /**
     * Java already starts every field as null, so these two assignments leave the state unchanged.
     */
    public ChatItemViewHolder() {
        timeText = null;
        translateLayout = null;
    }
}
