package com.huawei.phoneservice.feedback.mvp.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List of the attachment images shown in a feedback chat row; it shows the media adapters
 * (QuestionMediaAdapter, ReplyMediaAdapter).
 */
public class FeedbackCITListView extends RecyclerView {
    public FeedbackCITListView(Context context) {
        super(context);
    }

    public FeedbackCITListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackCITListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
