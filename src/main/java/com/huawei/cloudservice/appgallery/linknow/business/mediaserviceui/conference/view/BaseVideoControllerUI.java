/*
 * Abstract base for video control bars that only chains the three constructors to BaseControllerUI
 * and adds an empty onVideoClick hook for layouts to bind.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 视频控制条基类
 */

public abstract class BaseVideoControllerUI extends BaseControllerUI {

    public BaseVideoControllerUI(Context context) {
        this(context, null);
    }

    public BaseVideoControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void onVideoClick(View view) {
        // reserve
    }
}
