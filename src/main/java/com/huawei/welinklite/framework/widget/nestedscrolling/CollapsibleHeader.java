package com.huawei.welinklite.framework.widget.nestedscrolling;

/**
 * 表示一个可以折叠/展开的可滑动项
 */
public interface CollapsibleHeader {

    /**
     * 设置当前的折叠程度
     *
     * @param progress 当前的折叠进度
     */
    void applyScrollProgress(float progress);

    /**
     * 返回这个headerView可以展开的最大高度
     *
     * @return headerView的最大高度
     */
    int getMaxHeight();

    /**
     * 返回headerView的最小高度，内容部分的高度按此高度计算
     *
     * @return headerView的最小高度
     */
    int getMinHeight();
}
