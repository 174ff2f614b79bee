package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;

/**
 * 状态监听接口
 */
public interface StateListener3 {

    /**
     * 保存实例
     *
     * @param instanceState 需要保存的实例
     */
    void onSave(Bundle instanceState);

    /**
     * 恢复实例
     *
     * @param instanceState 需要恢复的实例
     */
    void onRestore(Bundle instanceState);
}
