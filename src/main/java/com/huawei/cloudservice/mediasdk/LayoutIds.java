package com.huawei.cloudservice.mediasdk;

import com.huawei.welinknow.R;

/**
 * Resource ids of layouts, each the R field of the same name.
 */
public final class LayoutIds {
    public static final int mediaservice_screen_share_service = R.layout.mediaservice_screen_share_service;
}
