package com.huawei.appgallery.quicknotekit;

/**
 * 资源释放接口
 *
 */
public interface Releasable2 {

    /**
     * 释放资源
     */
    void release();

}
