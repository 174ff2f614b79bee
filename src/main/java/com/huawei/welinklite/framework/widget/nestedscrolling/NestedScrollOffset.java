package com.huawei.welinklite.framework.widget.nestedscrolling;

/**
 * 判断滑动状态
 */
public interface NestedScrollOffset {
    /**
     * 获取滑动偏移
     *
     * @return true:滑动了
     */
    boolean isScrolled();
}
