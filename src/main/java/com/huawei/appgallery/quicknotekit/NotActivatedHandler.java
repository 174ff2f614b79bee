/*
 * Error handler that shows the course-service-not-activated tip for one specific error code.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * 提示课程服务未开通
 *
 * 
 */
public class NotActivatedHandler extends ErrorHandler {
    private int code;

    private Context context;

    private boolean flag;

    public NotActivatedHandler(int code, Context context, boolean showToast) {
        this.code = code;
        this.context = context;
        this.flag = showToast;
    }

    @Override
    protected boolean handle() {
        if (this.code == 1076166409) {
            showTip(this.context, this.flag, StringRes2.course_service_no_activated);
            return true;
        }
        return false;
    }
}
