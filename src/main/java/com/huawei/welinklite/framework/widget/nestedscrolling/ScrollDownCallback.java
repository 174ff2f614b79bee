package com.huawei.welinklite.framework.widget.nestedscrolling;

/**
 * 列表到顶部后手指继续下滑时的拖拽监听
 */
public interface ScrollDownCallback {
    /**
     * 开始拖拽
     */
    void onDragStart();

    /**
     * 拖拽过程中调用
     *
     * @param yDelta 开始拖拽的y坐标到当前位置之间的距离
     */
    void onDragProgress(float yDelta);

    /**
     * 结束拖拽
     */
    void onDragEnd();
}
