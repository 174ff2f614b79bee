package com.huawei.appgallery.foundation.ui.framework.cardframe.constant;

/**
 * 页签的风格类型.
 *
 */
public enum TabStyle {

    /**
     * 首页一级页签.
     */
    HOME_TAB,
    /**
     * 二级列表页二级页签.
     */
    SECONDARY_LIST_TAB,

    /**
     * 二级多列表页二级页签.
     */
    SECONDARY_MULTI_TAB,

    /**
     * 三级页签.
     */
    THIRD_TAB
}
