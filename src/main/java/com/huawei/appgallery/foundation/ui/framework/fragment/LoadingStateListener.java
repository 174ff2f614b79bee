package com.huawei.appgallery.foundation.ui.framework.fragment;

/**
 * 加载页面的标记接口
 */
public interface LoadingStateListener {
}
