package com.huawei.appgallery.quicknotekit;

/**
 * Resource ids of views, each the R field of the same name.
 */
public final class EduViewIds {
    public static final int fl_close_sign_in_pop = R.id.fl_close_sign_in_pop;
    public static final int ll_sign_in = R.id.ll_sign_in;
    public static final int tv_remain_seconds = R.id.tv_remain_seconds;
}
