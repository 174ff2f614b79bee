/*
 * Forces an activity into portrait orientation on phones, while tablets and foldables whose
 * getDisplayMode() returns 1 keep their current orientation. ApplicationWrapper is initialized
 * before the device checks run, and a null activity is ignored.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.huawei.appgallery.aguikit.device.FoldScreenDeviceUtils;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.common.Logger;

public final class ActivityOrientationUtil {

    private static final String TAG = "j";

    /**
     * 锁定页面竖屏显示
     * @param activity Activity
     */
    public static void lockPortrait(Activity activity) {
        if (activity == null) {
            return;
        }
        // 应用上下文未初始化时先进行初始化
        if (ApplicationWrapper.getInstance() == null) {
            ApplicationWrapper.init(activity.getApplicationContext());
        }
        if (WorkKeyManager2.getInstance().isPad()) {
            return;
        }

        if (FoldScreenDeviceUtils.getInstance().isFoldable()
                && FoldScreenDeviceUtils.getInstance().getDisplayMode() == 1) {
            return;
        }
        // The call is skipped when portrait is already requested. Any exception from
        // setRequestedOrientation is logged and swallowed, so the caller never sees a failure.
        if (activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            try {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                Logger.e(TAG, "setActivityOriontation" + "  Exception.");
            }
        }
    }
}
