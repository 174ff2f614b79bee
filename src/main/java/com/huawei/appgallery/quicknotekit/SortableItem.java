package com.huawei.appgallery.quicknotekit;

/**
 * 可排序元素接口
 */
public interface SortableItem<T extends Comparable<? super T>> extends Range2<T> {}
