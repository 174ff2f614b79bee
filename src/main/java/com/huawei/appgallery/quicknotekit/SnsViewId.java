package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class SnsViewId {
    public static final int cancel_view = R.id.cancel_view;
    public static final int text_progress = R.id.text_progress;
    public static final int upload_progress = R.id.upload_progress;
}
