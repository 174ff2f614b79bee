package com.huawei.appgallery.teamservice.stream.viewmodel;

/**
 * 视图状态
 */
public enum ViewState {
    /**
     * 完成
     */
    COMPLETE,

    /**
     * 错误
     */
    ERROR,

    /**
     * 加载中
     */
    LOADING,

    /**
     * 无数据
     */
    NO_DATA,

    /**
     * 最后一页
     */
    FINAL_PAGE,

    /**
     * 无效群
     */
    INVALID_GROUP
}
