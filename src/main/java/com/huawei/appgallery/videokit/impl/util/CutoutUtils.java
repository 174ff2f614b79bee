/*
 * Lets a window lay out into the display cutout by reflectively wrapping its layout params in a
 * vendor LayoutParamsEx and calling addHwFlags on it.
 */
package com.huawei.appgallery.videokit.impl.util;

import android.view.Window;
import android.view.WindowManager;

import com.huawei.appgallery.quicknotekit.VideoKitLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public final class CutoutUtils {

    public final static CutoutUtils INSTANCE = new CutoutUtils();

    private CutoutUtils() {
    }

    public void applyCutoutFlag(Window window){
        if (window == null) {
            return;
        }

        // The call is skipped when window is null or the EmuiVersion code is below 17, which
        // leaves the window untouched.
        if (EmuiVersion.Companion.getInstance().getEmuiVersionCode() < 17) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 尝试获取 LayoutParamsEx 类
        try {
            Class<?> layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor<?> con = layoutParamsExClass
                    .getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExClass
                    .getMethod("addHwFlags", int.class);
            // 调用 addHwFlags 方法
            // FLAG_NOTCH_SUPPORT为刘海屏支持常量
            method.invoke(layoutParamsExObj, 0x00010000);
        } catch (Exception e) {
            // Any reflection failure, such as an absent class or method, is logged and swallowed,
            // so callers never see an exception.
            VideoKitLog.error("VideoCutoutUtils", "can not find hwFlags");
        }
    }
}
