package com.huawei.welinklite.framework.widget.nestedscrolling;

/**
 * scroll down 监听
 */
public interface ScrollDownListenable {
    /**
     * setScrollDownListener
     *
     * @param scrollDownCallback scrollDown
     */
    void setScrollDownListener(ScrollDownCallback scrollDownCallback);
}
