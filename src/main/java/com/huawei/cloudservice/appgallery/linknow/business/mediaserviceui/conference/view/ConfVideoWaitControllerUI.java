/*
 * Video waiting-screen view that adds nothing to BaseConfVideoWaitControllerUI; its three
 * constructors let it be built from code or inflated from XML, all ending in the three-argument
 * base constructor.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view;

import android.content.Context;
import android.util.AttributeSet;

public class ConfVideoWaitControllerUI extends BaseConfVideoWaitControllerUI {
    public ConfVideoWaitControllerUI(Context context) {
        this(context, null);
    }

    public ConfVideoWaitControllerUI(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConfVideoWaitControllerUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
