package com.huawei.appgallery.quicknotekit;

/**
 * 区间，支持可比较类型的数值范围
 * @param <T>
 */
public interface Range2<T extends Comparable<? super T>> {

    /**
     * 获取区间起点
     * @return 起点
     */
    T getStart();

    /**
     * 获取区间终点
     * @return 终点
     */
    T getEnd();
}
