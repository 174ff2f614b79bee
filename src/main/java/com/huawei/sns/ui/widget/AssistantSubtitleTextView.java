package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Title of an assistant subheading row. Outside select mode it takes its row's pressed and
 * selected state, so the title colour follows a tap on the row; in select mode it keeps its own.
 */
public class AssistantSubtitleTextView extends TextView {
    public AssistantSubtitleTextView(Context context) {
        super(context);
    }

    public AssistantSubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistantSubtitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSingleSelectedFlag(boolean singleSelected) {
        setDuplicateParentStateEnabled(singleSelected);
        refreshDrawableState();
    }
}
