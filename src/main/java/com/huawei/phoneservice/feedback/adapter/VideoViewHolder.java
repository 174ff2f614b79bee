package com.huawei.phoneservice.feedback.adapter;

import android.view.View;

import com.huawei.phoneservice.feedback.widget.ItemViewHolder;

/**
 * Holder of a video attachment row of the feedback media lists.
 */
public class VideoViewHolder extends ItemViewHolder {
    public VideoViewHolder(View view) {
        super(view);
    }
}
