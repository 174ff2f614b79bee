package com.huawei.appgallery.quicknotekit;

import android.content.Context;

/**
 * Layout相关的工具类。
 *
 */
public abstract class LayoutUtils {
    /**
     * 判断布局是否为RTL的。
     *
     * @param context 上下文环境
     * @return boolean true：右到左布局 false：左到右布局
     */
    public static boolean isLayoutRtl(Context context) {
        // Reads a boolean resource, so the result follows the resource qualifiers of the context's
        // configuration, not any one view's layout direction.
        return context.getResources().getBoolean(QuickNoteBoolResources.is_ldrtl);
    }
}
